/*
 * What is stored when the user collects a post: its key ("show_<id>"), title, picture, circle
 * name, in-app link and author id.
 */
package net.duohuo.magappx.common.comp.share;

public class Collect {
    private String key;
    private String title;
    private String pic;
    private String catName;
    private String link;
    private String userId;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getCatName() { return catName; }
    public void setCatName(String catName) { this.catName = catName; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
}
