/*
 * One forum notification as notifyList sends it (head, content, pic, quote, create_time in
 * milliseconds, title, link, video_url as 0/1, from_num_str, id). The notice lists copy it field by
 * field into SystemNotifyDbBean, so the types follow that table's columns.
 */
package wireless.forum.forum.model;

public class SystemNotifyBean {

    private long id;

    private String head;

    private String content;

    private String pic;

    private String quote;

    private long create_time;

    private String title;

    private String link;

    private int video_url;

    private String from_num_str;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getVideo_url() {
        return video_url;
    }

    public void setVideo_url(int video_url) {
        this.video_url = video_url;
    }

    public String getFrom_num_str() {
        return from_num_str;
    }

    public void setFrom_num_str(String from_num_str) {
        this.from_num_str = from_num_str;
    }
}
