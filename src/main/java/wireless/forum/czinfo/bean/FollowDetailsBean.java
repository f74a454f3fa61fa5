/*
 * The profile of one media account (data of GET /api/media_account/{hash_id}): header texts and
 * counters, follow state (1 = followed), card and background images, and the categories that
 * become the profile's tabs (categories.data, shown when is_show is 1).
 */
package wireless.forum.czinfo.bean;

import java.util.List;

import wireless.forum.index.model.IndexColumnBean;

/**
 * Extending BaseFollowBean lets one JSON object fill both the shared account fields (hash id,
 * avatar, title, summary) and the profile fields below.
 */
public class FollowDetailsBean extends BaseFollowBean {

    private String card_url;

    private String bg_img;

    /**
     * The counters are ints, so a key missing from the response reads as 0, just like a real zero.
     */
    private int posts_count;

    private int follower_count;

    private int hot;

    /**
     * Any value other than 1 is read as not followed; it defaults to 0 when absent.
     */
    private int follow_state;

    /**
     * The tab list is nested one level down, under this object's data key, so callers go through
     * getCategories().getData() and must allow either to be null.
     */
    private CategoriesBean categories;

    public String getCard_url() {
        return card_url;
    }

    public void setCard_url(String card_url) {
        this.card_url = card_url;
    }

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public int getPosts_count() {
        return posts_count;
    }

    public void setPosts_count(int posts_count) {
        this.posts_count = posts_count;
    }

    public int getFollower_count() {
        return follower_count;
    }

    public void setFollower_count(int follower_count) {
        this.follower_count = follower_count;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public int getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(int follow_state) {
        this.follow_state = follow_state;
    }

    public CategoriesBean getCategories() {
        return categories;
    }

    public void setCategories(CategoriesBean categories) {
        this.categories = categories;
    }

    public static class CategoriesBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Takes over the category fields used by the index columns and adds only is_show, so
         * profile tabs can be handled as index categories.
         */
        public static class DataBean extends IndexColumnBean.CategoriesBean {

            /**
             * Defaults to 0 when missing, so a category without the key is hidden, as only 1
             * shows.
             */
            private int is_show;

            public int getIs_show() {
                return is_show;
            }

            public void setIs_show(int is_show) {
                this.is_show = is_show;
            }
        }
    }
}
