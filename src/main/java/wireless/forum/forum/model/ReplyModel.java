/*
 * Adds to BaseDataModel the fields a reply entry carries: publish time text, reply info and
 * content, forum name and pictures. Each field is read from the snake_case JSON key named in its
 * JSONField.
 */
package wireless.forum.forum.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.magappx.common.dataview.model.Pic;

public class ReplyModel extends BaseDataModel {

    @JSONField(name = "pubdate_str")
    public String pubdateStr;

    @JSONField(name = "reply_info")
    public String replyInfo;

    @JSONField(name = "reply_content")
    public String replyContent;

    @JSONField(name = "forumname")
    public String forumName;

    @JSONField(name = "pic_arr")
    public List<Pic> pics;

}
