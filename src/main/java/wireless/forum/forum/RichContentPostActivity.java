/*
 * Hosts a rich-text editor page in a web view, drives it with "javascript:RE.*" calls and gets its
 * HTML back through the rich-content callback, which is stored in richContent. The page calls back
 * through a bridge object named MagAndroidClient. Picked pictures are compressed and uploaded in
 * parallel, tracked in a shared state array, and inserted into the editor only once all have
 * finished. Videos are uploaded with a frame as thumbnail. Uploaded aids and urls collect in
 * pics_arr, which the cover screen, draft saving and the publish request all read. Publishing goes
 * to the edit endpoint when contentId is set and to the publish endpoint otherwise; only new posts
 * get a lifecycle-bound draft saver.
 */
package wireless.forum.forum;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.util.FileUploaderUtil;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.util.OnClickUtil;
import net.duohuo.magappx.common.util.OperationHelper;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.common.web.MagBizWebView;
import net.duohuo.magappx.main.login.UserPreference;

import top.zibin.luban.OnCompressListener;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.forum.window.RichContentToolPopWin;

public class RichContentPostActivity extends CzinfoBaseActivity {

    /**
     * Toolbar buttons in a fixed order; onClick tints imageViews[0] for bold and imageViews[1] for
     * italic, so that order must match the ids here.
     */
    @BindViews({R.id.bold, R.id.italic, R.id.face, R.id.image, R.id.video, R.id.more, R.id.back, R.id.go})
    ImageView[] imageViews;

    //上面一个回退 一个取消回退

    @Extra
    String contentId;

    /**
     * JSON of a saved draft (title, richContent array, cover_arr, pics_arr, picAids, cover_type)
     * that is restored into the editor after startup; the same shape that saveDraf writes.
     */
    @Extra(def = "")
    String predata;

    @Extra(def = "")
    String circleId;

    @Extra(def = "")
    String title;


    /**
     * Draft ids come from the intent and are -1 when absent; saveDraftUtil stays null when editing
     * existing content, so every use of it must allow for that.
     */
    SaveDraftUtil saveDraftUtil;
    long drafid;
    long draftMessageid;
    boolean isFromDraftBox;

    @BindView(R.id.facelayout)
    FaceLayout facelayout;

    /**
     * Maps each inserted user-home URL to its user id. At publish time only entries whose URL
     * still appears in richContent are sent, so mentions deleted in the editor drop out.
     */
    Map<String, String> atUserMap = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_content_post);

        // All toolbar icons start grey and dimmed to 0.2 alpha; the web view's focus listener
        // makes them opaque and clickable only while the editor itself has focus.
        for (int i = 0; i < imageViews.length; i++) {

            // Wrapping gives a drawable that DrawableCompat can tint on every API level the
            // library supports.
            Drawable drawable = DrawableCompat.wrap(imageViews[i].getDrawable());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(getActivity(), R.color.grey_dark));
            imageViews[i].setImageDrawable(drawable);
            imageViews[i].setAlpha(0.2f);
        }

        webView = findViewById(R.id.webView);

        webView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    facelayout.hide();
                }

                // Tool state follows editor focus, so while the title field has focus the
                // formatting buttons cannot be clicked.
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[i].setAlpha(hasFocus ? 1.0f : 0.2f);
                    imageViews[i].setClickable(hasFocus);
                }
            }
        });

        titleV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    facelayout.hide();
                }
            }
        });

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                facelayout.hide();
                // Returning false leaves the touch unconsumed, so the web view still handles it
                // after the face panel is hidden.
                return false;
            }
        });

        titleV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                facelayout.hide();
                return false;
            }
        });

        // richContent is the activity's only copy of the editor HTML; publish, draft saving and
        // the exit prompt all read it.
        webView.setRichContentCallback(new MagBizWebView.RichContentCallback() {
            @Override
            public void reCallback(String content) {
                richContent = content;
            }
        });

        facelayout.setFaceClickCallback(new FaceLayout.FaceClickCallback() {
            @Override
            public void callback(String text) {

                // The face name is used as the image file name, and the resulting URL is handed to
                // the editor's insertExpression.
                String url = "https://circle.example/public/emotion/" + text + ".png";
                webView.loadUrl("javascript:RE.insertExpression('" + url + "');");
            }

            @Override
            public void doDelete() {
                webView.loadUrl("javascript:RE.deleteContent();");
            }
        });

        //回填传入的预置内容
        postDelay(new Runnable() {
            @Override
            public void run() {

                // Runs 500 ms after startup so the editor page has time to load before setContent
                // is called. cover_type falls back to -1, which means no cover has been chosen and
                // the cover type is worked out from the picture count later.
                if (!TextUtils.isEmpty(predata)) {

                    JSONObject jsonObject = SafeJsonUtil.parseJSONObject(predata);
                    cover_arr = SafeJsonUtil.getJSONArray(jsonObject, "cover_arr");
                    pics_arr = SafeJsonUtil.getJSONArray(jsonObject, "pics_arr");
                    picAids = SafeJsonUtil.getString(jsonObject, "picAids");
                    cover_type = SafeJsonUtil.getInteger(jsonObject, "cover_type", -1);

                    if (!TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject, "title"))) {
                        titleV.setText(SafeJsonUtil.getString(jsonObject, "title"));
                    }

                    JSONArray rcArr = SafeJsonUtil.getJSONArray(jsonObject, "richContent");

                    // Only the first richContent entry is restored, because saveDraf always writes
                    // a one-element array.
                    if (rcArr.size() > 0) {
                        JSONObject rcJo = SafeJsonUtil.getJSONObjectFromArray(rcArr, 0);
                        setContent(SafeJsonUtil.getString(rcJo, "content"));
                    }
                }

            }
        }, 500);


        // Editing existing content: the loaded article fills the title, editor and cover fields.
        // The response's pics_arr goes into cover_arr and its aids_arr into pics_arr.
        if (!TextUtils.isEmpty(contentId)) {

            final Net net1 = Net.url(API.Show.detailArticleRelease);
            net1.param("id", contentId);
            net1.get(new Task<Result>() {
                @Override
                public void onResult(Result result) {

                    if (result.success()) {

                        String titleData = SafeJsonUtil.getString(result.getData(), "content");
                        if (!TextUtils.isEmpty(titleData)) {
                            titleV.setText(titleData);
                        }

                        String richData = SafeJsonUtil.getString(result.getData(), "article_content");
                        if (!TextUtils.isEmpty(richData)) {
                            setContent(richData);
                            // Set directly as well, so the publish and exit checks see the loaded
                            // text without relying on the editor callback.
                            richContent = richData;
                        }

                        cover_type = SafeJsonUtil.getInteger(result.getData(), "cover_type");
                        cover_arr = SafeJsonUtil.getJSONArray(result.getData(), "pics_arr");
                        pics_arr = SafeJsonUtil.getJSONArray(result.getData(), "aids_arr");

                    } else {
                        showToast(result.msg());
                    }
                }
            });
        }


        //草稿
        drafid = getIntent().getLongExtra("draftid", -1);
        // Both ids default to -1 when the launching intent did not supply them.
        draftMessageid = getIntent().getLongExtra("draftMessageid", -1);
        isFromDraftBox = getIntent().getBooleanExtra("isFromDraftBox", false);

        // Drafts exist only for new posts. The saver's timer callback moves to the UI thread
        // before checking richContent and reading views in saveDraf, and it saves only when there
        // is content.
        if (TextUtils.isEmpty(contentId)) {

            saveDraftUtil = new SaveDraftUtil(drafid, draftMessageid, isFromDraftBox, new SaveDraftUtil.TimeEndCallback() {
                @Override
                public void onEnd() {
                    //判断是否有内容
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(richContent)) {
                                saveDraf();
                            }
                        }
                    });
                }
            });
            getLifecycle().addObserver(saveDraftUtil);
        }


        webView.loadUrl("file:///android_asset/editor/index.html");

        // Bridge object exposed to the page as MagAndroidClient. WebView calls these methods on a
        // thread other than the main one, so each one posts its view work with runOnUiThread.
        webView.addJavascriptInterface(new Object() {

            // Opens a remark dialog filled with the current remark. Only non-empty text is sent
            // back, through jsCallBack with the key remarkCallback.
            @JavascriptInterface
            public void showImageRemarkLayer(String content) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_mark_input, null);
                        EditText editText = view.findViewById(R.id.edit);
                        if (!TextUtils.isEmpty(content)) {
                            editText.setText(content);
                        }

                        new AlertDialog.Builder(getActivity()).setTitle("注释")
                                .setView(view)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        if (!TextUtils.isEmpty(editText.getText().toString())) {
                                            jsCallBack("remarkCallback", editText.getText().toString());
                                        }
                                    }
                                }).create().show();

                        editText.requestFocus();
                    }
                });

            }

            @JavascriptInterface
            public void focus() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        facelayout.hide();
                        IUtil.delayShowSoftInput(webView);
                    }
                });

            }

            // Receives the editor's current image list as a JSON array of objects with a url. It
            // drops uploads no longer in the editor from pics_arr, then opens SetCoverActivity
            // with the title, pictures and cover settings; the answer arrives through
            // activityResultLauncher.
            @JavascriptInterface
            public void getAllImageList(String json) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONArray imags = SafeJsonUtil.parseJSONArray(json);

                        Intent intent = new Intent(getActivity(), SetCoverActivity.class);

                        JSONObject jo = new JSONObject();
                        jo.put("title", titleV.getText().toString());

                        //去除被删掉的图片
                        JSONArray removeAy = new JSONArray();


                        // Matches by url. Entries are collected into removeAy first and removed in
                        // one call, so pics_arr is not changed while it is being iterated.
                        for (int i = 0; i < pics_arr.size(); i++) {

                            JSONObject picjo = SafeJsonUtil.getJSONObjectFromArray(pics_arr, i);

                            boolean  isShow = false;

                            for (int j = 0; j < imags.size(); j++) {

                                JSONObject imageJo= SafeJsonUtil.getJSONObjectFromArray(imags, j);

                                if(SafeJsonUtil.getString(picjo,"url").equals(SafeJsonUtil.getString(imageJo,"url"))){

                                    isShow = true;
                                    break;
                                }
                            }

                            if(!isShow){
                                removeAy.add(picjo);
                            }
                        }

                        pics_arr.removeAll(removeAy);


                        // Replaces the title put above: an empty title becomes a default line
                        // built from the user's name.
                        jo.put("title", TextUtils.isEmpty(titleV.getText().toString()) ? Ioc.get(UserPreference.class).name + "发布了一条动态" : titleV.getText().toString());
                        jo.put("pics_arr", pics_arr);
                        // No cover chosen yet, so the cover is derived from the picture count:
                        // with 2 pictures the type is 1 and the cover is the first picture; with 4
                        // the type is 2 and the cover is the first three.
                        if (cover_type == -1) {

                            JSONArray ay = new JSONArray();
                            int type = caculateCoverType();
                            if (type == 1) {//一张图
                                JSONObject picjo = SafeJsonUtil.getJSONObjectFromArray(pics_arr, 0);
                                ay.add(picjo);
                            } else if (type == 2) { //三张图

                                JSONObject picjo1 = SafeJsonUtil.getJSONObjectFromArray(pics_arr, 0);
                                JSONObject picjo2 = SafeJsonUtil.getJSONObjectFromArray(pics_arr, 1);
                                JSONObject picjo3 = SafeJsonUtil.getJSONObjectFromArray(pics_arr, 2);
                                ay.add(picjo1);
                                ay.add(picjo2);
                                ay.add(picjo3);
                            }

                            jo.put("cover_type", type);
                            jo.put("cover_arr", ay);
                        } else {

                            jo.put("cover_type", cover_type);
                            jo.put("cover_arr", cover_arr);
                        }

                        jo.put("cover_type", cover_type == -1 ? caculateCoverType() : cover_type);
                        intent.putExtra("config_data", jo.toJSONString());
                        activityResultLauncher.launch(intent);

                    }
                });

            }

        }, "MagAndroidClient");

        webView.requestFocusFromTouch();

        setTitle(title);

        getNavigator().setActionText("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps within 1000 ms of the last one are dropped.
                if (OnClickUtil.isFastDoubleClick(1000)) {
                    return;
                }

                // pics holds uploads still in flight, so publishing waits until every upload
                // callback has removed its entry.
                if (pics.size() > 0) {
                    showToast("图片或视频上传中，请稍候...");
                    return;
                }

                if (TextUtils.isEmpty(richContent)) {
                    showToast("请输入内容");
                    return;
                }

                // canPost blocks a second request while one is running; it is set back to true on
                // failure or error, and the activity finishes on success.
                if (!canPost) {
                    return;
                }

                canPost = false;

                Net net = Net.url(!TextUtils.isEmpty(contentId) ? API.Show.editArticle : API.Show.pcArticlePublish);

                if (!TextUtils.isEmpty(contentId)) {
                    net.param("content_id", contentId);
                }

                String userIds = "";

                // Builds a comma list with a trailing comma: if two mapped URLs are both still in
                // the content, with ids 12 and 34, userIds becomes "12,34," (order follows the
                // HashMap).
                for (String key : atUserMap.keySet()) {
                    if (richContent.contains(key)) {
                        userIds = userIds + atUserMap.get(key) + ",";
                    }
                }

                if (!TextUtils.isEmpty(userIds)) {
                    net.param("users", userIds);
                }

                net.param("type", "1");
                net.param("circle_id", circleId);
                // Editing sends the body as "content" and a new post sends it as "article_text".
                // The replace joins paragraphs that the editor separated with a newline.
                net.param(!TextUtils.isEmpty(contentId) ? "content" : "article_text", richContent.replaceAll("</p>\\n<p", "</p><p"));
                net.param("title", titleV.getText().toString());
                net.param("class_id", "3");
                // cover_type goes out as "0" by default. When a real cover type is set (neither 0
                // nor -1), the cover aids and the actual type are added as well.
                net.param("cover_type", "0");
                if (!(cover_type == 0 || cover_type == -1)) {
                    net.param(!TextUtils.isEmpty(contentId) ? "pics" : "cover_pics", picAids);
                    net.param("cover_type", cover_type);
                }
                // Comma-joins the aids without a trailing comma: aids 5, 7, 9 give "5,7,9"; an
                // empty pics_arr gives "".
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < pics_arr.size(); i++) {
                    JSONObject pic = SafeJsonUtil.getJSONObjectFromArray(pics_arr, i);
                    builder.append(SafeJsonUtil.getString(pic, "aid"));

                    if (i < pics_arr.size() - 1) {
                        builder.append(",");
                    }
                }

                net.param("aids", builder.toString());

                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {

                        if (result.success()) {

                            showToast("发布成功");

                            // Null when editing existing content, because no draft saver is
                            // created then.
                            if (saveDraftUtil != null) {
                                saveDraftUtil.postSuccess();
                            }
                            finish();
                        } else {
                            canPost = true;
                            showToast(result.msg());
                        }
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        canPost = true;
                    }
                });
            }
        });

    }

    /**
     * Result of SetCoverActivity: a JSON string in the "result" extra that supplies picAids,
     * cover_type and cover_arr. Anything other than RESULT_OK leaves the cover state unchanged.
     */
    private final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        JSONObject jsonObject = SafeJsonUtil.parseJSONObject(result.getData().getStringExtra("result"));
                        picAids = SafeJsonUtil.getString(jsonObject, "pics");
                        cover_type = SafeJsonUtil.getInteger(jsonObject, "cover_type");
                        cover_arr = SafeJsonUtil.getJSONArray(jsonObject, "cover_arr");
                    }

                }
            }
    );


    /**
     * Bold and italic flip local flags that only choose the icon tint (link colour while on); the
     * editor itself toggles the style.
     */
    @OnClick({R.id.bold, R.id.italic, R.id.face, R.id.image, R.id.video, R.id.more, R.id.back, R.id.go})
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.bold) {

            webView.loadUrl("javascript:RE.setBold();");

            isBold = !isBold;

            Drawable drawable0 = imageViews[0].getDrawable();
            DrawableCompat.setTint(drawable0, ContextCompat.getColor(getActivity(), isBold ? R.color.link : R.color.grey_dark));
            imageViews[0].setImageDrawable(drawable0);


        } else if (id == R.id.italic) {

            webView.loadUrl("javascript:RE.setItalic();");

            isItalic = !isItalic;

            Drawable drawable1 = imageViews[1].getDrawable();
            DrawableCompat.setTint(drawable1, ContextCompat.getColor(getActivity(), isItalic ? R.color.link : R.color.grey_dark));
            imageViews[1].setImageDrawable(drawable1);


        } else if (id == R.id.image) {

            addPic(true);
        } else if (id == R.id.video) {

            addPic(false);

        } else if (id == R.id.more) {

            RichContentToolPopWin pop = new RichContentToolPopWin(getActivity());

            pop.setOnClickCallback(new RichContentToolPopWin.OnClickCallback() {
                @Override
                public void setCoverCallback() {
                    // "Set cover" asks the page to call getAllImageList on the bridge. "@" opens
                    // the fan picker, whose result is handled in the default branch of
                    // onActivityResult.
                    webView.loadUrl("javascript:mag.getAllImageList();");
                }

                @Override
                public void atCallback() {
                    //@好友
                    UrlSchemeProxy.atFans(RichContentPostActivity.this).user_id(Ioc.get(UserPreference.class).getUserId() + "").goForResult(IntentUtils.code_select_name_click);
                }
            });
            pop.show(findViewById(R.id.more));
        } else if (id == R.id.face) {

            // The face panel and the soft keyboard are kept exclusive: showing the panel hides the
            // keyboard.
            if (facelayout.isShow()) {
                facelayout.hide();
            } else {
                facelayout.show();
                IUtil.hideSoftInput(webView);
            }

        } else if (id == R.id.back) {

            webView.loadUrl("javascript:RE.undo();");

        } else if (id == R.id.go) {

            webView.loadUrl("javascript:RE.redo();");
        }


    }

    /**
     * Shows a two-item sheet whose items are tagged "0" and "1". Item 0 opens the recorder,
     * restricted to pictures ("1") or video ("2"). Item 1 opens the album through getPicFromPhoto.
     * Both results come back to onActivityResult.
     */
    public void addPic(boolean isPic) {

        IUtil.hideSoftInput(webView);

        ActionSheet actionSheet = new ActionSheet(getActivity());

        View item0 = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item_select_pic, null);
        ((TextView) item0.findViewById(R.id.name)).setText(R.string.post_shooting);
        ((TextView) item0.findViewById(R.id.des)).setVisibility(View.GONE);

        View item1 = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item_select_pic, null);
        ((TextView) item1.findViewById(R.id.name)).setText(R.string.post_album);
        ((TextView) item1.findViewById(R.id.des)).setVisibility(View.GONE);
        item0.setOnClickListener(actionSheet);
        item0.setTag("0");
        item1.setTag("1");

        item1.setOnClickListener(actionSheet);
        actionSheet.addItemView(item0);
        actionSheet.addItemView(item1);
        actionSheet.show(getActivity());
        actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer i) {
                switch (i) {
                    case 0: {
                        UrlSchemeProxy.videoRecord(getActivity()).uploadType("1").onlytype(isPic ? "1" : "2").goForResult(LongContentPostAcitivity.REQUEST_RECORD);
                    }
                    break;
                    case 1:

                        getPicFromPhoto(isPic);
                        break;
                }
            }
        });
    }

    /**
     * Picture mode passes iscamera and video mode passes onlyLoaderVideo to the album picker.
     */
    public void getPicFromPhoto(boolean isPic) {

        Intent intent = new Intent(getActivity(), PicPickAlbumActivity.class);
        if (isPic) {
            intent.putExtra("iscamera", 1);
        } else {
            intent.putExtra("onlyLoaderVideo", "1");
        }
        startActivityForResult(intent, LongContentPostAcitivity.REQUEST_ALBUM);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {

            // All three media request codes fall through to the same handling.
            case PicUploadLayout.REQUEST_PICK:

            case LongContentPostAcitivity.REQUEST_ALBUM:

            case LongContentPostAcitivity.REQUEST_RECORD://图片或者视频

                // mediatype 2 means video, and only the first returned path is uploaded. Otherwise
                // "result" is a JSON array of image paths; each gets a state entry (index, state
                // 0) before its compression starts.
                if (data != null && data.getIntExtra("mediatype", 0) == 2) {

                    JSONArray paths = SafeJsonUtil.parseJSONArray(data.getStringExtra("result"));
                    if (paths != null && paths.size() > 0) {
                        displayVideo(new File(paths.getString(0)));
                    }
                } else {
                    String result = data.getStringExtra("result");

                    JSONArray picStateArray = new JSONArray();

                    // One progress dialog is shared by all uploads and created only if none is
                    // showing.
                    if (dialogFragment == null) {
                        dialogFragment = Ioc.get(IDialog.class).showProgress(getActivity(), "上传中");
                    }

                    JSONArray arr = JSONArray.parseArray(result);
                    for (int i = 0; i < arr.size(); i++) {

                        JSONObject picStateJo = new JSONObject();
                        picStateJo.put("index", i);
                        picStateJo.put("state", 0);
                        picStateArray.add(picStateJo);
                        compressPhoto(arr.getString(i), picStateArray, picStateJo);
                    }
                }

                break;

            default:
                // Mention picked: builds the user's home URL, records it against the id for
                // publishing, and escapes both URL and name for the single-quoted JS arguments.
                if (requestCode == IntentUtils.code_select_name_click) {
                    String atNanme = data.getStringExtra("atName");
                    String atUerId = data.getStringExtra("atUerId");

                    String url = "https://circle.example/mag/wap/v1/wap/waphome/userhome?userid=" + atUerId;

                    atUserMap.put(url, atUerId);

                    //转义后放入js字符串
                    if (atNanme != null) {
                        atNanme = escapeJsString(atNanme);
                    }

                    webView.loadUrl("javascript:RE.insertAt('" + escapeJsString(url) + "' ,' " + atNanme + "');");
                }
                break;
        }
    }

    /**
     * Compresses, then uploads through addImage. If compression fails the entry is marked -1 and
     * checked at once, so a failed picture cannot keep the progress dialog open.
     */
    public void compressPhoto(String filePath, JSONArray picStateArray, JSONObject picStateJo) {


        OperationHelper.compress(getActivity(), filePath, new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                addImage(file, picStateArray, picStateJo);

            }

            @Override
            public void onError(Throwable e) {

                picStateJo.put("state", -1);
                checkAllPicState(picStateArray);
            }
        });
    }

    /**
     * Uses a frame of the video as thumbnail when one can be taken. The Pic stays in pics until a
     * callback removes it, which blocks publishing meanwhile. On success the video JSON is
     * inserted into the editor and the thumbnail's aid and url go into pics_arr, so it can serve
     * as a cover.
     */
    public void displayVideo(File video) {
        if (dialogFragment == null) {
            dialogFragment = Ioc.get(IDialog.class).showProgress(getActivity(), "上传中");
        }

        Bitmap bitmap = PhotoUtil.getVideoAtTime(video.getAbsolutePath());
        String picPath = "";

        if (bitmap != null) {
            picPath = ImageUtil.saveBitmapFile(bitmap);
        }

        final RichContent.Pic mpic = new RichContent.Pic();
        pics.add(mpic);

        mpic.setMediaUploadCallback(new RichContent.Pic.MediaUploadCallback() {

            @Override
            public void sucess(RichContent.Pic remoteFile) {

                //视频上传成功

                JSONObject jo = new JSONObject();
                jo.put("pic_url", remoteFile.pic_url);
                jo.put("video_url", remoteFile.video_url);
                jo.put("pic_key", remoteFile.thumbAid + ".jpg");
                jo.put("video_key", remoteFile.videoAid + ".mp4");
                jo.put("width", remoteFile.width);
                jo.put("height", remoteFile.height);

                //记录封面图的aid和url

                JSONObject picJo = new JSONObject();
                picJo.put("aid", remoteFile.thumbAid);
                picJo.put("url", remoteFile.pic_url);
                pics_arr.add(picJo);


                webView.loadUrl("javascript:RE.insertVideo('" + escapeJsString(jo.toJSONString()) + "');");
                hideDialogFragment();
                pics.remove(mpic);
            }

            @Override
            public void failed(RichContent.Pic remoteFile) {

                hideDialogFragment();

                pics.remove(mpic);

            }
        });


        if (!TextUtils.isEmpty(picPath)) {
            mpic.thumbFile = new File(picPath);
        }


        mpic.isUpload = false;
        mpic.isPic = false;
        mpic.videoFile = video;
        FileUploaderUtil.getFileUploader("1", mpic).uploadPic(mpic);
    }


    /**
     * Shared progress dialog; null means none is showing, and the next upload creates one.
     */
    DialogFragment dialogFragment;

    /**
     * Uploads one compressed picture. Success stores the editor insert payload in the state entry
     * and sets it to 1; failure sets it to -1. Either way checkAllPicState decides whether the
     * whole batch is done.
     */
    private void addImage(File file, JSONArray picStateArray, JSONObject picStateJo) {

        final RichContent.Pic mpic1 = new RichContent.Pic();
        pics.add(mpic1);

        mpic1.url = file.getAbsolutePath();

        mpic1.setMediaUploadCallback(new RichContent.Pic.MediaUploadCallback() {

            @Override
            public void sucess(RichContent.Pic remoteFile) {

                picStateJo.put("state", 1);

                JSONObject jo = new JSONObject();
                jo.put("name", remoteFile.aid + ".jpg");
                jo.put("key", remoteFile.uploadkey);
                jo.put("width", remoteFile.width);
                jo.put("height", remoteFile.height);
                jo.put("url", remoteFile.pic_url);
                jo.put("thumbnail", "xxxx");

                JSONArray jsonArray = new JSONArray();
                jsonArray.add(jo);

                JSONObject picJo = new JSONObject();
                picJo.put("aid", remoteFile.aid);
                picJo.put("url", remoteFile.pic_url);
                // Recording the aid and url lets the cover screen and the publish "aids" list
                // include this picture.
                pics_arr.add(picJo);

                pics.remove(remoteFile);

                picStateJo.put("insertContent", jsonArray);
                picStateJo.put("state", 1);
                checkAllPicState(picStateArray);
            }

            @Override
            public void failed(RichContent.Pic remoteFile) {

                pics.remove(remoteFile);
                picStateJo.put("state", -1);
                checkAllPicState(picStateArray);
            }
        });
        FileUploaderUtil.getFileUploader("1", mpic1).uploadPic(mpic1);
    }


    /**
     * Returns while any entry is still 0. Once all are 1 or -1 it closes the dialog and inserts
     * each entry's payload in array order, not finishing order: with states 1, 0, 1 it returns,
     * and when the middle one finishes all three are inserted.
     */
    public void checkAllPicState(JSONArray picStateArray) {

        for (int i = 0; i < picStateArray.size(); i++) {

            int state = SafeJsonUtil.getInteger(SafeJsonUtil.getJSONObjectFromArray(picStateArray, i), "state");
            if (state == 0) { //图片还在上传
                return;
            }
        }

        //关闭弹窗
        hideDialogFragment();

        for (int i = 0; i < picStateArray.size(); i++) {

            JSONObject picStateJo = SafeJsonUtil.getJSONObjectFromArray(picStateArray, i);
            webView.loadUrl("javascript:RE.insertAllImages('" + escapeJsString(SafeJsonUtil.getJSONArray(picStateJo, "insertContent").toJSONString()) + "');");
        }

    }

    /**
     * Exceptions from the dialog are swallowed, and finally always clears the reference, so the
     * next upload shows a fresh dialog.
     */
    public void hideDialogFragment() {
        try {
            if (dialogFragment != null) {
                if (dialogFragment.getDialog().isShowing()) {
                    dialogFragment.dismissAllowingStateLoss();
                    dialogFragment = null;
                }
            }
        } catch (Exception e) {

        } finally {
            dialogFragment = null;
        }
    }

    /**
     * Uploads in progress; publishing is refused while this is non-empty.
     */
    List<RichContent.Pic> pics = new ArrayList<>();

    JSONArray cover_arr = new JSONArray();
    JSONArray pics_arr = new JSONArray();
    String picAids = "";
    /**
     * -1 means no cover chosen; 0, 1 and 2 match caculateCoverType's no-picture, one-picture and
     * three-picture cases.
     */
    int cover_type = -1;

    /**
     * Writes the same JSON shape that the predata branch of onCreate reads, so reopening a draft
     * restores the title, content and cover state. The returned id replaces drafid. Callers must
     * ensure saveDraftUtil is non-null.
     */
    public void saveDraf() {

        //将标题 内容保存成json进行处理
        JSONObject jo = new JSONObject();

        JSONArray richContent = new JSONArray();

        if (!TextUtils.isEmpty(titleV.getText())) {
            jo.put("title", titleV.getText().toString());
        }

        JSONObject richJo = new JSONObject();
        richJo.put("content", this.richContent);
        richContent.add(richJo);

        jo.put("richContent", richContent);
        jo.put("cover_arr", cover_arr);
        jo.put("pics_arr", pics_arr);
        jo.put("picAids", picAids);
        jo.put("cover_type", cover_type);

        drafid = saveDraftUtil.saveDraft(PostHelper.ForumType.Article, jo, circleId, "", title);
    }

    public void setContent(String text) {
        // Escaping keeps quotes and newlines in the HTML from ending the single-quoted JS literal.
        webView.loadUrl("javascript:RE.setContent('" + escapeJsString(text) + "');");
    }

    private static String escapeJsString(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }


    protected MagBizWebView webView;

    @BindView(R.id.title)
    EditText titleV;

    /**
     * A null value is sent as an empty string; key and value are both escaped into single-quoted
     * arguments.
     */
    public void jsCallBack(String key, Object text) {

        if (text == null) {
            text = "";
        }
        webView.loadUrl("javascript:mag.jsCallBack('" + escapeJsString(key) + "','" + escapeJsString(text.toString()) + "');");
    }

    String richContent;
    boolean canPost = true;
    boolean isBold = false;
    boolean isItalic = false;

    /**
     * Back presses go through the exit prompt instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        showPostFinish();
    }

    /**
     * The navigation bar's back control goes through the same exit prompt.
     */
    @OnClick(2131231463)
    public void naviBackClick() {
        showPostFinish();
    }

    public void showPostFinish() {

        // Nothing typed means no prompt: the activity closes straight away.
        if (TextUtils.isEmpty(titleV.getText().toString()) && TextUtils.isEmpty(richContent)) {
            super.onBackPressed();
        } else {

            // New post: the draft saver is told the choice first. BUTTON_POSITIVE leaves without
            // saving; any other choice saves a draft and finishes. When editing existing content,
            // any choice other than BUTTON_POSITIVE finishes and discards the changes.
            if (TextUtils.isEmpty(contentId)) {
                Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "内容还没有发布，确定退出？", "保存草稿", "直接退出", new DialogCallBack() {
                    @Override
                    public void onClick(int which) {

                        saveDraftUtil.exitTip(which);


                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            RichContentPostActivity.super.onBackPressed();
                            return;
                        }

                        //保存草稿
                        saveDraf();
                        finish();
                    }
                });
            } else {
                Ioc.get(IDialog.class).showDialog(getActivity(), "是否退出二次编辑", "退出后将不保留修改内容", "放弃编辑", "继续编辑", new DialogCallBack() {
                    @Override
                    public void onClick(int which) {

                        if (which != DialogInterface.BUTTON_POSITIVE) {
                            finish();
                        }
                    }
                });
            }

        }
    }

    @OnClick(R.id.location)
    public void locationClick() {

        // Opens the position picker for a result.
        startActivityForResult(new Intent(this, ShowPositionActivity.class), 4100);
    }

    /**
     * Maps the picture count to a cover type: 0 pictures give 0, 1 or 2 give 1, and 3 or more give
     * 2.
     */
    private int caculateCoverType() {
        if (pics_arr.size() == 0) {//无图
            return 0;
        } else if (pics_arr.size() < 3) {//一张图
            return 1;
        } else {
            return 2;
        }
    }
}
