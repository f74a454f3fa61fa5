/*
 * What a screen's comment parts share about one commented thing (a post): where comments,
 * applauds and deletes are sent (with the extra parameters a comment carries), the applaud
 * state and counts, the comment config and the red packets. The bottom bar (CommentApplaudView)
 * and the comment rows (found under "commenttag" on their adapter) hold the same object, so a
 * change made by one shows in the other; notifyChange redraws the views that listen.
 */
package net.duohuo.magappx.common.comp.comment;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommentInfo {

    /** Whether the current user applauds the commented thing. */
    public boolean isApplaud;
    /** Text the comment bar shows for the comments, e.g. "已有3条回复". */
    public String commentText;
    /** The thing's red packet ("red_packet" of the detail answer). */
    public JSONObject redPacket;
    /** The red packet a reply can win ("reply_red_packet" of the detail answer). */
    public JSONObject replyRedPacket;

    private String commentUrl;
    private final Map<String, String> commentExtras = new LinkedHashMap<>();
    private String applaudAddUrl;
    private String applaudCancelUrl;
    private String applaudKey;
    private String applaudValue;
    private String shareUrl;
    private int applaudCount;
    private int commentCount;
    private String commentApplaudAddUrl;
    private String commentApplaudCancelUrl;
    private String deleteComment;
    private String commentConfig;

    private final List<Runnable> changeListeners = new ArrayList<>();

    /** Runs listener on every notifyChange. */
    public void addChangeListener(Runnable listener) {
        if (!changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    public void notifyChange() {
        for (Runnable listener : new ArrayList<>(changeListeners)) {
            listener.run();
        }
    }

    public String getCommentUrl() {
        return commentUrl;
    }

    public void setCommentUrl(String commentUrl) {
        this.commentUrl = commentUrl;
    }

    /** A parameter sent with every comment (e.g. content_id); a later value replaces the earlier. */
    public void addCommentExtra(String key, String value) {
        commentExtras.put(key, value);
    }

    public Map<String, String> getCommentExtras() {
        return commentExtras;
    }

    public String getApplaudAddUrl() {
        return applaudAddUrl;
    }

    public void setApplaudAddUrl(String applaudAddUrl) {
        this.applaudAddUrl = applaudAddUrl;
    }

    public String getApplaudCancelUrl() {
        return applaudCancelUrl;
    }

    public void setApplaudCancelUrl(String applaudCancelUrl) {
        this.applaudCancelUrl = applaudCancelUrl;
    }

    /** Name of the parameter that names the applauded thing (e.g. content_id). */
    public String getApplaudKey() {
        return applaudKey;
    }

    public void setApplaudKey(String applaudKey) {
        this.applaudKey = applaudKey;
    }

    public String getApplaudValue() {
        return applaudValue;
    }

    public void setApplaudValue(String applaudValue) {
        this.applaudValue = applaudValue;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getApplaudCount() {
        return applaudCount;
    }

    public void setApplaudCount(int applaudCount) {
        this.applaudCount = applaudCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /** Where applauding one comment is sent. */
    public String getCommentApplaudAddUrl() {
        return commentApplaudAddUrl;
    }

    public void setCommentApplaudAddUrl(String commentApplaudAddUrl) {
        this.commentApplaudAddUrl = commentApplaudAddUrl;
    }

    public String getCommentApplaudCancelUrl() {
        return commentApplaudCancelUrl;
    }

    public void setCommentApplaudCancelUrl(String commentApplaudCancelUrl) {
        this.commentApplaudCancelUrl = commentApplaudCancelUrl;
    }

    /** Where deleting one comment is sent. */
    public String getDeleteComment() {
        return deleteComment;
    }

    public void setDeleteComment(String deleteComment) {
        this.deleteComment = deleteComment;
    }

    /** The detail answer's "comment_config", handed on to the comment editor. */
    public String getCommentConfig() {
        return commentConfig;
    }

    public void setCommentConfig(String commentConfig) {
        this.commentConfig = commentConfig;
    }
}
