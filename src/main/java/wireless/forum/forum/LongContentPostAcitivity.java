/*
 * The long-post editor: a title and a list of paragraphs, each a text block with an optional
 * picture or video, in a RecyclerView driven by LongContentAdapter (rows: header 1001, paragraphs
 * 1000, footer 1002) and reordered by dragging through LongContentItemCallback. Tapping a
 * paragraph's text opens LongContentEditTextActivity (result "text" = {content, atuser},
 * "position"); its media slot picks a picture from the album or records one (PicPickAlbumActivity,
 * videoRecord), which is uploaded at once (row upload 1 while uploading, 2 when done, aid stored).
 * A paragraph's menu adds a text, picture or video paragraph after it; the footer adds one at the
 * end. The circle's config (circleTypeClass: pay notice, tips) is loaded for the header. New posts
 * are saved as drafts (forumType 2) every 15 s and on pause through SaveDraftUtil and restored
 * from predata ({title, richContent:[{content, loca_pic, aid, isVideo}]}). "发布" posts the title
 * and the paragraphs (JSON array of {content, aid, isVideo}) with circle_id, type_id and the
 * mentioned users to /api/v1/forum/long-content (the code names no endpoint for it).
 */
package wireless.forum.forum;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.util.FileUploaderUtil;
import net.duohuo.magappx.common.util.OnClickUtil;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.RichContent;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.forum.adapter.LongContentAdapter;
import wireless.forum.forum.swipcallback.LongContentItemCallback;

public class LongContentPostAcitivity extends CzinfoBaseActivity {

    /**
     * Endpoint for the publish request, which publish builds from the title, the paragraph JSON
     * and the optional content_id, type_id and users parameters.
     */
    static final String PUBLISH_URL = "https://circle.forum.example/api/v1/forum/long-content";

    /**
     * Values of each row's item_type. restoreRows keeps the header row first and the footer row
     * last, and the footer's "add" inserts at rows.size() - 1 on that basis.
     */
    static final int TYPE_HEADER = 1001;
    static final int TYPE_NORMAL = 1000;
    static final int TYPE_FOOTER = 1002;

    /**
     * Request codes that onActivityResult switches on. REQUEST_ALBUM and REQUEST_RECORD results
     * are handled the same way, as one media path.
     */
    static final int REQUEST_TEXT = 4170;
    static final int REQUEST_ALBUM = 4098;
    static final int REQUEST_RECORD = 4099;

    @Extra
    String contentId;
    @Extra
    String predata;
    @Extra(def = "0")
    String disableSwitchCircle;
    @Extra(def = "false")
    String jumpTo;
    @Extra
    String circleId;
    @Extra
    String title;
    @Extra
    String topicTitle;
    SiteConfig siteConfig;

    RecyclerView recyclerView;
    LongContentAdapter adapter;
    /**
     * The same list instance is handed to LongContentAdapter and LongContentItemCallback, so
     * drags, inserts and removals all change the rows that publish and draftJo read. Each change
     * here is followed by notifyDataSetChanged.
     */
    final List<JSONObject> rows = new ArrayList<>();
    /**
     * Set through the adapter's getEditText callback; until then titleText falls back to
     * LongContentAdapter.charSequence.
     */
    EditText titleV;
    /**
     * Chosen through onClickType and sent as type_id only when non-empty.
     */
    String typeId;
    /** Paragraph whose media slot asked for a picture or video. */
    int mediaPosition = -1;
    /**
     * Filled from each text result's atuser list. The set drops a user mentioned in several
     * paragraphs and keeps first-seen order for the comma-joined users parameter.
     */
    final Set<String> atUserIds = new LinkedHashSet<>();

    SaveDraftUtil saveDraftUtil;
    /**
     * -1 until a draft row exists; replaced by the id returned from each saveDraft, so later saves
     * update the same row.
     */
    long drafid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_content_post);
        setTitle(TextUtils.isEmpty(title) ? "发长文" : title);
        // Cleared before restoreRows, because that field is static and would otherwise still hold
        // a title from an earlier editor; restoreRows may set it again from the draft.
        LongContentAdapter.charSequence = null;
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getNavigator().setActionText("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 1000 ms of the last one are ignored, so a double tap does not send
                // two publish requests.
                if (!OnClickUtil.isFastDoubleClick(1000)) {
                    publish();
                }
            }
        });

        // Ids handed over by PostHelper.toChangeForum or the draft box; -1 means no draft row or
        // draft message exists yet.
        drafid = getIntent().getLongExtra("draftid", -1);
        long draftMessageid = getIntent().getLongExtra("draftMessageid", -1);
        boolean isFromDraftBox = getIntent().getBooleanExtra("isFromDraftBox", false);
        // Rows are built before any adapter exists; the adapter is created later, in bindList,
        // once the circle config request returns.
        restoreRows(SafeJsonUtil.parseJSONObject(predata));
        // Only new posts get periodic drafts; editing existing content (contentId set) never
        // creates a SaveDraftUtil, and onBackPressed relies on that null.
        if (TextUtils.isEmpty(contentId)) {
            saveDraftUtil = new SaveDraftUtil(drafid, draftMessageid, isFromDraftBox, new SaveDraftUtil.TimeEndCallback() {
                @Override
                public void onEnd() {
                    // The timer callback is posted to the UI thread because draftJo reads the
                    // title EditText and the rows list the adapter also uses.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An untouched editor (no title, text or media) is not written as a
                            // draft.
                            if (hasInput()) {
                                drafid = saveDraftUtil.saveDraft(PostHelper.ForumType.LongContent, draftJo(), circleId, "", title);
                            }
                        }
                    });
                }
            });
            // Registered as a lifecycle observer so the helper can react to the activity's
            // lifecycle (the pause save) without further calls here.
            getLifecycle().addObserver(saveDraftUtil);
        }
        loadCircleConfig();
    }

    /** Header, the paragraphs of the draft (or one empty paragraph), footer. */
    void restoreRows(JSONObject draft) {
        // Example: a draft with two paragraphs yields [header, p0, p1, footer]; a draft with none
        // yields [header, empty paragraph, footer].
        rows.clear();
        rows.add(row(TYPE_HEADER));
        JSONArray rich = SafeJsonUtil.getJSONArray(draft, "richContent");
        for (int i = 0; i < rich.size(); i++) {
            JSONObject p = rich.getJSONObject(i);
            JSONObject r = paragraph();
            r.put("content", SafeJsonUtil.getString(p, "content"));
            String pic = SafeJsonUtil.getString(p, "loca_pic");
            if (!TextUtils.isEmpty(pic)) {
                r.put("loca_pic", pic);
                r.put("aid", SafeJsonUtil.getString(p, "aid"));
                r.put("isVideo", SafeJsonUtil.getBoolean(p, "isVideo"));
                // A restored medium with an aid is marked done (2). Without an aid it stays 0, and
                // publish uploads it from loca_pic before sending.
                r.put("upload", TextUtils.isEmpty(SafeJsonUtil.getString(p, "aid")) ? 0 : 2);
            }
            rows.add(r);
        }
        // Only the header has been added, so the draft had no paragraphs and one empty paragraph
        // is supplied to keep at least one.
        if (rows.size() == 1) {
            rows.add(paragraph());
        }
        rows.add(row(TYPE_FOOTER));
        if (draft != null && !TextUtils.isEmpty(draft.getString("title"))) {
            LongContentAdapter.charSequence = draft.getString("title");
        }
    }

    static JSONObject row(int type) {
        JSONObject jo = new JSONObject();
        jo.put("item_type", type);
        return jo;
    }

    static JSONObject paragraph() {
        JSONObject jo = row(TYPE_NORMAL);
        // Defaults for a new paragraph: empty text, no media and upload state 0 (nothing uploaded
        // or in flight).
        jo.put("isShow", true);
        jo.put("content", "");
        jo.put("upload", 0);
        return jo;
    }

    void loadCircleConfig() {
        Net net = Net.url(API.Show.circleTypeClass);
        net.param("circle_id", circleId);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On failure the list is still bound, with a null config, so the editor shows
                // either way.
                bindList(result.success() ? result : null);
            }
        });
    }

    void bindList(Result config) {
        adapter = new LongContentAdapter(this, recyclerView, rows, config, contentId);
        // The callback and the adapter share rows, so a drag reorders the same list that
        // paragraphs() later serialises.
        LongContentItemCallback callback = new LongContentItemCallback(adapter, recyclerView, rows, null);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
        callback.setItemTouchHelper(helper);
        adapter.setLongContentItemCallback(callback);
        adapter.setOnClickCallbackListener(new LongContentAdapter.OnClickCallbackListener() {
            @Override
            public void addView(View view, boolean hasVideo, int position) {
                showAddMenu(position);
            }

            @Override
            public void removeView(int position) {
                // At least one paragraph must remain; paragraphCount ignores the header and
                // footer.
                if (paragraphCount() <= 1) {
                    showToast("至少保留一个段落");
                    return;
                }
                // position indexes rows directly, header included, so paragraph indexes start at
                // 1.
                rows.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onClickType(String id) {
                typeId = id;
            }

            @Override
            public void uploadPic(int position) {
                pickMedia(position, true);
            }

            @Override
            public void onClickPic(boolean isVideo, int position) {
                // Tapping existing media replaces it with the same kind: a picture with a picture,
                // a video with a video.
                pickMedia(position, !isVideo);
            }

            @Override
            public void getEditText(EditText editText) {
                titleV = editText;
            }

            @Override
            public void onSetCover(int position) {
            }

            @Override
            public void onClick() {
                // Inserts just before the footer, which stays the last row.
                rows.add(rows.size() - 1, paragraph());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onClcikText(int position) {
                editText(position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    int paragraphCount() {
        int n = 0;
        for (JSONObject r : rows) {
            if (SafeJsonUtil.getInteger(r, "item_type") == TYPE_NORMAL) {
                n++;
            }
        }
        return n;
    }

    /** Adds after position a text paragraph, or one whose picture or video is picked at once. */
    void showAddMenu(final int position) {
        ActionSheet sheet = new ActionSheet(this);
        sheet.setItems(new String[]{"添加文字", "添加图片", "添加视频"});
        sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer action) {
                // The paragraph is inserted before the text editor or picker opens, so it remains,
                // empty, if that screen is cancelled. Action 0 is text, 1 picture and 2 video;
                // action == 1 passes isPic true only for 1.
                rows.add(position + 1, paragraph());
                adapter.notifyDataSetChanged();
                if (action == 0) {
                    editText(position + 1);
                } else {
                    pickMedia(position + 1, action == 1);
                }
            }
        });
        sheet.show(this);
    }

    void editText(int position) {
        // Only the paragraph's current text is sent; the mentions it already has are not passed
        // back in.
        JSONObject pre = new JSONObject();
        pre.put("content", SafeJsonUtil.getString(rows.get(position), "content"));
        Intent intent = new Intent(this, LongContentEditTextActivity.class);
        intent.putExtra("precontent", pre.toJSONString());
        intent.putExtra("circle_id", circleId);
        intent.putExtra("hint", "点击添加文字");
        // Echoed back in the result so the edited text goes to the row it came from.
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_TEXT);
    }

    /** Shooting or the album, for a picture or (isPic false) a video. */
    void pickMedia(int position, final boolean isPic) {
        // Kept in a field because the picker and recorder results do not carry the row;
        // onActivityResult reads it.
        mediaPosition = position;
        ActionSheet sheet = new ActionSheet(this);
        sheet.setItems(new String[]{getString(R.string.post_shooting), getString(R.string.post_album)});
        sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer action) {
                if (action == 0) {
                    // onlytype "1" restricts the recorder to pictures and "2" to videos.
                    UrlSchemeProxy.videoRecord(getActivity()).uploadType("1").onlytype(isPic ? "1" : "2").goForResult(REQUEST_RECORD);
                } else {
                    Intent intent = new Intent(getActivity(), PicPickAlbumActivity.class);
                    if (isPic) {
                        intent.putExtra("iscamera", 1);
                    } else {
                        intent.putExtra("onlyLoaderVideo", "1");
                    }
                    startActivityForResult(intent, REQUEST_ALBUM);
                }
            }
        });
        sheet.show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results leave the rows unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_TEXT) {
            int position = data.getIntExtra("position", -1);
            JSONObject text = SafeJsonUtil.parseJSONObject(data.getStringExtra("text"));
            // Rejects a position that no longer fits the rows list, or a result whose text could
            // not be parsed.
            if (position < 0 || position >= rows.size() || text == null) {
                return;
            }
            rows.get(position).put("content", text.getString("content"));
            JSONArray atUsers = SafeJsonUtil.getJSONArray(text, "atuser");
            for (int i = 0; i < atUsers.size(); i++) {
                atUserIds.add(SafeJsonUtil.getString(atUsers.getJSONObject(i), "userId"));
            }
            adapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_ALBUM || requestCode == REQUEST_RECORD) {
            JSONArray paths = SafeJsonUtil.parseJSONArray(data.getStringExtra("result"));
            // Only the first returned path is used; one paragraph holds one medium.
            if (paths == null || paths.isEmpty() || mediaPosition < 0 || mediaPosition >= rows.size()) {
                return;
            }
            // A mediatype of 2 marks the result as a video; any other value, or none, is treated
            // as a picture.
            upload(rows.get(mediaPosition), new File(paths.getString(0)), data.getIntExtra("mediatype", 0) == 2);
        }
    }

    /** Shows the file in its paragraph and uploads it; the paragraph keeps the aid. */
    void upload(final JSONObject paragraph, File file, boolean isVideo) {
        // The previous medium is saved so a failed upload can put it back.
        final String oldPic = SafeJsonUtil.getString(paragraph, "loca_pic");
        final String oldAid = SafeJsonUtil.getString(paragraph, "aid");
        final boolean oldIsVideo = SafeJsonUtil.getBoolean(paragraph, "isVideo");
        paragraph.put("loca_pic", file.getAbsolutePath());
        paragraph.put("isVideo", isVideo);
        paragraph.put("upload", 1);
        // The stale aid is removed and upload set to 1, so publish refuses to send while this
        // upload is in flight.
        paragraph.remove("aid");
        adapter.notifyDataSetChanged();
        RichContent.Pic pic = new RichContent.Pic();
        pic.isPic = !isVideo;
        if (isVideo) {
            pic.videoFile = file;
        } else {
            pic.url = file.getAbsolutePath();
        }
        pic.setMediaUploadCallback(new RichContent.Pic.MediaUploadCallback() {
            @Override
            public void sucess(RichContent.Pic remote) {
                paragraph.put("upload", 2);
                // Pictures and videos come back with their ids in different fields; the paragraph
                // keeps whichever matches the uploaded kind.
                paragraph.put("aid", remote.isPic ? remote.aid : remote.videoAid);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(RichContent.Pic remote) {
                // Example: replacing an uploaded picture (aid set) with a video that then fails
                // restores the old picture, its aid and state 2. A first upload that fails empties
                // the slot and resets it to 0.
                if (TextUtils.isEmpty(oldAid)) {
                    paragraph.put("upload", 0);
                    paragraph.remove("loca_pic");
                } else {
                    paragraph.put("loca_pic", oldPic);
                    paragraph.put("aid", oldAid);
                    paragraph.put("isVideo", oldIsVideo);
                    paragraph.put("upload", 2);
                }
                adapter.notifyDataSetChanged();
                showToast("上传失败");
            }
        });
        FileUploaderUtil.getFileUploader("1", pic).uploadPic(pic);
    }

    String titleText() {
        // The live EditText wins once the adapter has supplied it; before that the static title
        // restored from the draft is used, or "" when none exists.
        return titleV == null ? (LongContentAdapter.charSequence == null ? "" : LongContentAdapter.charSequence.toString()) : titleV.getText().toString().trim();
    }

    boolean hasInput() {
        if (!TextUtils.isEmpty(titleText())) {
            return true;
        }
        for (JSONObject r : rows) {
            // A picked medium counts as input even before its upload has finished.
            if (!TextUtils.isEmpty(SafeJsonUtil.getString(r, "content")) || !TextUtils.isEmpty(SafeJsonUtil.getString(r, "loca_pic"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drafts also keep loca_pic so restoreRows can show and re-upload the media; the published
     * content carries only the text, the aid and the isVideo flag.
     */
    JSONArray paragraphs(boolean forDraft) {
        JSONArray arr = new JSONArray();
        for (JSONObject r : rows) {
            if (SafeJsonUtil.getInteger(r, "item_type") != TYPE_NORMAL) {
                continue;
            }
            JSONObject p = new JSONObject();
            p.put("content", SafeJsonUtil.getString(r, "content"));
            p.put("aid", SafeJsonUtil.getString(r, "aid"));
            p.put("isVideo", SafeJsonUtil.getBoolean(r, "isVideo"));
            if (forDraft) {
                p.put("loca_pic", SafeJsonUtil.getString(r, "loca_pic"));
            }
            arr.add(p);
        }
        return arr;
    }

    JSONObject draftJo() {
        JSONObject jo = new JSONObject();
        jo.put("title", titleText());
        jo.put("richContent", paragraphs(true));
        return jo;
    }

    void publish() {
        // Checks run in order: title, any upload in flight, media never uploaded, then empty
        // content.
        if (TextUtils.isEmpty(titleText())) {
            showToast("请输入标题");
            return;
        }
        boolean empty = true;
        boolean pending = false;
        for (JSONObject r : rows) {
            // Any row with upload 1 aborts at once, before later rows are looked at.
            if (SafeJsonUtil.getInteger(r, "upload") == 1) {
                showToast("上传中");
                return;
            }
            String pic = SafeJsonUtil.getString(r, "loca_pic");
            // Example: a restored draft whose picture has loca_pic but no aid starts its upload on
            // the first tap, which then stops at "上传中"; a later tap, after the upload succeeds,
            // publishes.
            if (SafeJsonUtil.getInteger(r, "item_type") == TYPE_NORMAL && !TextUtils.isEmpty(pic) && TextUtils.isEmpty(SafeJsonUtil.getString(r, "aid"))) {
                upload(r, new File(pic), SafeJsonUtil.getBoolean(r, "isVideo"));
                pending = true;
            }
            // A paragraph counts as content if it has text or an uploaded aid; a local file alone
            // does not.
            if (!TextUtils.isEmpty(SafeJsonUtil.getString(r, "content")) || !TextUtils.isEmpty(SafeJsonUtil.getString(r, "aid"))) {
                empty = false;
            }
        }
        // The uploads just started run in the background; the user must tap publish again once
        // they finish.
        if (pending) {
            showToast("上传中");
            return;
        }
        if (empty) {
            showToast("请输入内容");
            return;
        }
        Net net = Net.url(PUBLISH_URL);
        net.param("circle_id", circleId);
        net.param("title", titleText());
        // Serialised without loca_pic, so local file paths are never sent.
        net.param("content", paragraphs(false).toJSONString());
        if (!TextUtils.isEmpty(contentId)) {
            net.param("content_id", contentId);
        }
        if (!TextUtils.isEmpty(typeId)) {
            net.param("type_id", typeId);
        }
        if (!atUserIds.isEmpty()) {
            net.param("users", TextUtils.join(",", atUserIds));
        }
        net.showProgress(true);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (!result.success()) {
                    showToast(result.msg());
                    return;
                }
                showToast("发布成功");
                if (saveDraftUtil != null) {
                    // Only new posts have a draft helper; it is told the post succeeded.
                    saveDraftUtil.postSuccess();
                }
                if (!"true".equals(jumpTo)) {
                    Ioc.get(EventBus.class).fireEvent("show_post");
                }
                // Returns RESULT_OK to a caller that started this screen for a result.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Nothing typed or picked: leave without asking.
        if (!hasInput()) {
            super.onBackPressed();
            return;
        }
        // Without a draft helper (editing existing content) only a discard prompt is shown; the
        // activity finishes only on BUTTON_NEGATIVE, and any other choice keeps the editor open.
        if (saveDraftUtil == null) {
            Ioc.get(IDialog.class).showDialog(this, "提示", "是否放弃编辑？", "放弃编辑", "继续编辑", new DialogCallBack() {
                @Override
                public void onClick(int which) {
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        finish();
                    }
                }
            });
            return;
        }
        Ioc.get(IDialog.class).showDialog(this, "提示", "是否保存草稿？", "保存草稿", "直接退出", new DialogCallBack() {
            @Override
            public void onClick(int which) {
                // BUTTON_NEGATIVE writes a final draft and cancels the timer first, so the
                // periodic save cannot fire after finish. BUTTON_POSITIVE hands the choice to
                // exitTip and leaves.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    drafid = saveDraftUtil.saveDraft(PostHelper.ForumType.LongContent, draftJo(), circleId, "", title);
                    saveDraftUtil.cancleTimer();
                    finish();
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    saveDraftUtil.exitTip(which);
                    finish();
                }
            }
        });
    }
}
