/*
 * One post of the "you may like" box on the post detail page ("interest" of showViewv2): author,
 * pictures, text, applaud state and count, and the link a tap opens. Articles (class_id 3, the
 * class the article editor publishes with) get the article label; a post with a video URL gets
 * the play mark.
 */
package wireless.forum.forum.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.User;

public class ShowInterestedItem {

    /** Class id of posts written with the article editor. */
    static final int CLASS_ARTICLE = 3;

    private String id;

    private String content;

    private User user;

    private List<Pic> pics;

    @JSONField(name = "applaud_count")
    private int applaudCount;

    @JSONField(name = "is_applaud")
    private boolean applaud;

    @JSONField(name = "video_url")
    private String videoUrl;

    @JSONField(name = "class_id")
    private int classId;

    private String linkurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<Pic> getPics() {
        return pics;
    }

    public void setPics(List<Pic> pics) {
        this.pics = pics;
    }

    public int getPicsCount() {
        return pics == null ? 0 : pics.size();
    }

    public int getApplaud_count() {
        return applaudCount;
    }

    public void setApplaud_count(int applaudCount) {
        this.applaudCount = applaudCount;
    }

    public boolean isApplaud() {
        return applaud;
    }

    public void setApplaud(boolean applaud) {
        this.applaud = applaud;
    }

    public String getVideo_url() {
        return videoUrl;
    }

    public void setVideo_url(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isVideo() {
        return !TextUtils.isEmpty(videoUrl);
    }

    public void setClass_id(int classId) {
        this.classId = classId;
    }

    public boolean isShowArticleStyle() {
        return classId == CLASS_ARTICLE;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }
}
