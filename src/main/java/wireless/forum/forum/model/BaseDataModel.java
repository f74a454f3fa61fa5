/*
 * The base of the forum list models: the text of the entry and the link its row opens
 * (ReplyModel adds the reply fields). Read by fastjson from the "content" and "link" keys.
 */
package wireless.forum.forum.model;

public class BaseDataModel {

    private String content;

    private String link;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
