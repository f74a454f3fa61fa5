/*
 * Keeps the unsent posts of the three editors and moves a post to another circle.
 * Drafts are DraftBean rows (forumType 1 show post, 2 long-content post, 3 article; userid is the
 * signed-in user, timestamp the time of the last save), which the draft box lists and reopens in
 * the matching editor. While a post that did not come from the draft box is being written, a
 * draft message (a local SystemNotifyDbBean with code "draft") records it until it is posted or
 * dropped. toChangeForum reopens the editor of the same type in the chosen circle with the text
 * and media so far and the same draft ids, and closes the current one.
 */
package wireless.forum.forum;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.main.login.UserPreference;

import wireless.forum.forum.model.DraftBean;
import wireless.forum.forum.model.SystemNotifyDbBean;

public class PostHelper {

    /** The editors; value is the DraftBean forumType the draft box opens them by. */
    public enum ForumType {
        Show(1), LongContent(2), Article(3);

        public final int value;

        ForumType(int value) {
            this.value = value;
        }
    }

    /** SystemNotifyDbBean code of draft messages. */
    static final String DRAFT_MESSAGE_CODE = "draft";

    private final Activity activity;
    private final ForumType forumType;
    private JSONObject predata;

    public PostHelper(Activity activity, ForumType forumType) {
        this.activity = activity;
        this.forumType = forumType;
    }

    public PostHelper setPredata(JSONObject predata) {
        this.predata = predata;
        return this;
    }

    /**
     * Opens the editor of this type for the circle circleId (title = circle title), handing over
     * the text and media so far and the ids of the draft and draft message, and finishes the
     * current editor.
     */
    public void toChangeForum(String fid, String circleId, String title, long draftId, long draftMessageId, boolean isFromDraftBox) {
        Intent intent;
        if (forumType == ForumType.Show) {
            intent = new Intent(activity, ShowPostActivity.class);
            intent.putExtra("circle_id", circleId);
            intent.putExtra("circleTitle", title);
        } else {
            intent = new Intent(activity, forumType == ForumType.Article ? RichContentPostActivity.class : LongContentPostAcitivity.class);
            intent.putExtra("circleId", circleId);
            intent.putExtra("title", title);
        }
        intent.putExtra("fid", fid);
        if (predata != null) {
            intent.putExtra("predata", predata.toJSONString());
        }
        intent.putExtra("draftid", draftId);
        intent.putExtra("draftMessageid", draftMessageId);
        intent.putExtra("isFromDraftBox", isFromDraftBox);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Writes the draft of the current user: a new row when draftId is -1 (or its row is gone),
     * else the row draftId. Returns the row's id.
     */
    public static long saveDraft(ForumType forumType, JSONObject draft, String circleId, String fid, String circleTitle, long draftId) {
        DhDB db = Ioc.get(DhDB.class);
        DraftBean bean = null;
        if (draftId != -1) {
            List<DraftBean> rows = db.queryList(DraftBean.class, ":pkId=?", draftId);
            bean = rows.isEmpty() ? null : rows.get(0);
        }
        boolean isNew = bean == null;
        if (isNew) {
            bean = new DraftBean();
        }
        bean.draft = draft == null ? "{}" : draft.toJSONString();
        bean.title = circleTitle;
        bean.forumType = forumType.value;
        bean.fid = fid;
        bean.circleId = circleId;
        bean.userid = String.valueOf(Ioc.get(UserPreference.class).getUserId());
        bean.timestamp = System.currentTimeMillis();
        if (isNew) {
            db.save(bean);
        } else {
            db.update(bean);
        }
        return bean.pkId;
    }

    /**
     * Writes the draft message of an unsent post: a new one when draftMessageId is -1 (or it is
     * gone), else that one. Returns its id.
     */
    public static long saveDraftMessageBean(ForumType forumType, JSONObject draft, long draftMessageId) {
        DhDB db = Ioc.get(DhDB.class);
        SystemNotifyDbBean bean = null;
        if (draftMessageId != -1) {
            List<SystemNotifyDbBean> rows = db.queryList(SystemNotifyDbBean.class, ":id=? AND :code=?", draftMessageId, DRAFT_MESSAGE_CODE);
            bean = rows.isEmpty() ? null : rows.get(0);
        }
        boolean isNew = bean == null;
        if (isNew) {
            bean = new SystemNotifyDbBean();
        }
        long now = System.currentTimeMillis();
        bean.code = DRAFT_MESSAGE_CODE;
        bean.type = forumType.name();
        bean.title = "草稿";
        bean.content = draft == null ? "{}" : draft.toJSONString();
        bean.userId = Ioc.get(UserPreference.class).getUserId();
        bean.create_time = now;
        bean.time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(now));
        bean.isRead = 0;
        if (isNew) {
            db.save(bean);
        } else {
            db.update(bean);
        }
        return bean.id;
    }

    /** Removes the draft message draftMessageId (nothing when it is -1). */
    public static void delectDraftMessageBean(long draftMessageId) {
        if (draftMessageId == -1) {
            return;
        }
        DhDB db = Ioc.get(DhDB.class);
        for (SystemNotifyDbBean bean : db.queryList(SystemNotifyDbBean.class, ":id=? AND :code=?", draftMessageId, DRAFT_MESSAGE_CODE)) {
            db.delete(bean);
        }
    }
}
