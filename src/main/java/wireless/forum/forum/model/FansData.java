/*
 * One row of a fans or follows list: the user (id, name, head, certification badge, read by
 * UserNameDataView through the User fields) plus the relation status, where 2 means the two
 * users follow each other.
 */
package wireless.forum.forum.model;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.common.dataview.model.User;

public class FansData extends User {

    /** 2: mutual follow; any other value: one-way. */
    public int status;

    @JSONField(name = "user_id")
    public void setUserId(int userId) {
        setId(userId);
    }

    public int getUserId() {
        return getId();
    }
}
