/*
 * One followed user offered by the "@" picker (MyFollowsList rows: user_id, name, head). The
 * picker also keeps the last users picked as a JSON list of these, so two entries are the same
 * user when their user ids match.
 */
package wireless.forum.forum.model;

import com.alibaba.fastjson.annotation.JSONField;

public class AtFansData {

    @JSONField(name = "user_id")
    private String userId;

    private String name;

    private String head;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AtFansData)) {
            return false;
        }
        AtFansData other = (AtFansData) o;
        return userId == null ? other.userId == null : userId.equals(other.userId);
    }

    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }
}
