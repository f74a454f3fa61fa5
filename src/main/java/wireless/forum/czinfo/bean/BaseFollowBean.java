/*
 * A media account as the account lists send it (recommend_accounts rows): hash id, avatar, title
 * and summary.
 */
package wireless.forum.czinfo.bean;

public class BaseFollowBean {

    private String hash_id;

    private String avatar;

    private String title;

    private String summary;

    public String getHash_id() {
        return hash_id;
    }

    public void setHash_id(String hash_id) {
        this.hash_id = hash_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
