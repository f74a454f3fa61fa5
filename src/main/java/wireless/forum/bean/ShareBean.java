/*
 * Carries the content of one share action: page URL, title, description, image URL or image id, a
 * UMShareListener for the result, and a success URL. It only stores values; callers read them back
 * through the getters.
 */
package wireless.forum.bean;

import com.umeng.socialize.UMShareListener;

public class ShareBean {

    //网页地址
    private String WebUrl;
    //标题
    private String title;
    //描述
    private String description;
    //图片地址
    private String imageUrl;
    //图片id
    private String imageID;

    //分享结果
    private UMShareListener umShareListener;

    /**
     * Null unless setSuccessUrl was called, since no constructor sets it.
     */
    public String getSuccessUrl() {
        return successUrl;
    }

    //成功地址
    private String successUrl;

    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    /**
     * Leaves every field null; fill it in with the setters.
     */
    public ShareBean() {
    }

    /**
     * Sets the page URL, title, description and image URL; the listener and the success URL stay
     * null.
     */
    public ShareBean(String WebUrl, String title, String description, String imageUrl) {
        this.WebUrl = WebUrl;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.imageID = imageID;
    }

    /**
     * Sets every field except the success URL.
     */
    public ShareBean(String WebUrl, String title, String description, String imageUrl, String imageID,UMShareListener umShareListener) {
        this.WebUrl = WebUrl;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.imageID = imageID;
        this.umShareListener = umShareListener;
    }

    public String getWebUrl() {
        return WebUrl;
    }

    public void setWebUrl(String webUrl) {
        WebUrl = webUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageID() {
        return imageID;
    }

    public void setImageID(String imageID) {
        this.imageID = imageID;
    }

    /**
     * Null when the empty or four-argument constructor was used and no setter was called.
     */
    public UMShareListener getUmShareListener() {
        return umShareListener;
    }

    public void setUmShareListener(UMShareListener umShareListener) {
        this.umShareListener = umShareListener;
    }
}
