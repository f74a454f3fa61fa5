/*
 * One forum favourite of the "my collections" list (userCollectList rows: key, title, pic, name =
 * circle name, create_time_str, link, to_user_id). getPic gives null when the favourite has no
 * picture, which makes the row use its text-only layout.
 */
package wireless.forum.forum.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class UserCollectItem {

    private String key;

    private String title;

    private String pic;

    private String name;

    @JSONField(name = "create_time_str")
    private String createTimeStr;

    private String link;

    @JSONField(name = "to_user_id")
    private String toUserId;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return TextUtils.isEmpty(pic) ? null : pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
