/*
 * Holds one comment for a detail view, parsed by fastjson with JSONField names mapping the
 * snake_case keys, and exposes its data through getters and setters. Unlike Comment, it keeps no
 * spannable cache, and getName returns only the stored name with no fallback to user. getContent
 * returns an empty string for missing text without writing it back. getVoice still derives a link
 * from contentId and writes it into the stored voice object.
 */
package wireless.forum.forum.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.util.TextFaceUtil;

/**
 * 评论详情的实体类
 */
public class CommentDetail {
    private String name;

    @JSONField(name = "user_id")
    private int userId;
    @JSONField(name = "id")
    private int id;
    @JSONField(name = "is_hot")
    public boolean hot;

    private String content;

    @JSONField(name = "is_divinity")
    private boolean isDivinity;

    @JSONField(name = "pic_count")
    private int picCount;

    @JSONField(name = "is_reply")
    private boolean isReply;

    @JSONField(name = "reply_name")
    private String replyName;

    @JSONField(name = "reply_id")
    private int replyId;

    @JSONField(name = "top_time")
    private long topTime;
    public long getTopTime() {
        return topTime;
    }
    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    /**
     * Raw string from JSON; getIsVoice converts it to a boolean on each call.
     */
    @JSONField(name = "is_voice")
    private String isVoice;// 是否有语音

    public boolean getIsVoice() {
        return SafeJsonUtil.getBoolean(isVoice);
    }

    public void setIsVoice(String isVoice) {
        this.isVoice = isVoice;
    }

    private JSONObject voice;//语音

    public JSONObject getVoice() {
        // Mutates the stored voice object, so the link key persists and is rewritten with the
        // current contentId on every call. A null voice is returned as null with nothing added.
        JSONObject jo = voice;
        if(jo != null){
            jo.put("link", "magapp://showView?id=" + getContentId());
        }
        return voice;
    }

    public void setVoice(JSONObject voice) {
        this.voice = voice;
    }


    public boolean isDivinity() {
        return isDivinity;
    }

    public void setDivinity(boolean isDivinity) {
        this.isDivinity = isDivinity;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * No fallback to user here: a comment parsed without a name key returns null even when user
     * carries a name.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        // Returns an empty string without storing it, so content stays null and removeALabel only
        // runs on real text.
        if (content == null) {
            return "";
        }
        return TextFaceUtil.removeALabel(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    /**
     * Both is_reply() and isReply() read the same isReply field.
     */
    public boolean is_reply() {
        return isReply;
    }

    public void setReply(boolean is_reply) {
        this.isReply = is_reply;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }


    public boolean isReply() {
        return isReply;
    }

    /**
     * Public field, also reached through getUser and setUser.
     */
    public User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @JSONField(name = "content_id")
    public String contentId;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @JSONField(name = "applaud_count")
    public int applaudCount;

    public int getApplaudCount() {
        return applaudCount;
    }

    public void setApplaudCount(int applaudCount) {
        this.applaudCount = applaudCount;
    }

    @JSONField(name = "is_applaud")
    public boolean isApplaud;

    public boolean isApplaud() {
        return isApplaud;
    }

    public void setApplaud(boolean isApplaud) {
        this.isApplaud = isApplaud;
    }

    @JSONField(name = "pubdate_str")
    public String createTimeStr;

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public List<Pic> pic_arr;

    public List<Pic> getPic_arr() {
        return pic_arr;
    }

    public void setPic_arr(List<Pic> pic_arr) {
        this.pic_arr = pic_arr;
    }

    @JSONField(name = "reply_info")
    public String replyInfo;

    public String getReplyInfo() {
        return replyInfo;
    }

    public void setReplyInfo(String replyInfo) {
        this.replyInfo = replyInfo;
    }

    @JSONField(name = "reply_content")
    public String replyContent;

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    /**
     * Public field with no JSONField name and no accessors, read directly by callers.
     */
    public String video_url;

}
