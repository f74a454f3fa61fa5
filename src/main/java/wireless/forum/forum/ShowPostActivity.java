/*
 * Runs the screen for composing a post in a circle and submitting it, either as a new post or as
 * an edit of an existing one. onCreate restores any preset or draft content from predata. For a
 * new post it then calls setData and loadClassType directly; for an edit it first loads the post
 * detail and calls them from the detail callback. loadClassType builds the toolbar through
 * setPublishConfig and, when editing, fills in the old content through showSecondEditContent.
 * Picked media comes back through onActivityResult, which switches mediatype between pictures and
 * video and calls setUnexitTool to dim tools that cannot be combined with it. Publishing runs
 * toCheck, then an optional pay confirmation, then toPost; for new posts a SaveDraftUtil lifecycle
 * observer saves drafts through saveDraf.
 */
package wireless.forum.forum;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.comp.share.SharePostPopWindow;
import net.duohuo.magappx.common.model.Topic;
import net.duohuo.magappx.common.service.file.FileUploader;
import net.duohuo.magappx.common.service.file.Video;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.util.OnClickUtil;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.LayoutChangeLayout;
import net.duohuo.magappx.common.view.VideoUploadView;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.UserPreference;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.forum.model.AtUser;
import wireless.forum.forum.model.LocationBean;
import wireless.forum.forum.model.ThreadPostItem;
import wireless.forum.utils.SystemIconsUtil;

/**
 * 发布秀
 */

public class ShowPostActivity extends CzinfoBaseActivity implements View.OnClickListener {
    /**
     * Request code for switching circle; onActivityResult sends the current text and media to
     * PostHelper.toChangeForum and does nothing if the same circle comes back.
     */
    private static final int CHOOSE_FORUM = 2999;//切换圈子
    // 键盘上控制工具栏
    public static final int TYPE_PIC = 1;//图片
    /**
     * Tool type values are stored as Integer view tags by setPublishConfig and matched against
     * these constants in toolClickListener and setUnexitTool.
     */
    public static final int TYPE_AT = 2;//@
    public static final int TYPE_TOPIC = 3;//话题
    public static final int TYPE_MIC = 4;//语音
    public static final int TYPE_FACE = 5;//表情
    public static final int TYPE_VOTE = 6;//投票
    public static final int TYPE_ATTACHMENT = 7;//附件
    public static final int TYPE_LINK = 8;//链接
    public static final int TYPE_LONGCONTENT = 9;//长文
    public static final int TYPE_GOODS = 10;//选取商品
    public static final int TYPE_REPRINT = 11;//转载文章
    public static final int TYPE_PC_POST = 12;//电脑端编写文章

    // 配置工具栏样式
    public static int[] TYPE_PIC_UNEXIT_COLUMN = {TYPE_VOTE, TYPE_MIC, TYPE_REPRINT}; //上传多张图片互斥
    /**
     * setUnexitTool matches these rule arrays by reference (==), not by content, so the same
     * static array instance must be passed both to add a rule and to remove it; a copy with equal
     * values would never be removed.
     */
    public static int[] TYPE_MIC_UNEXIT_COLUMN = {TYPE_PIC, TYPE_LINK, TYPE_REPRINT, TYPE_MIC, TYPE_LONGCONTENT}; //语音互斥
    public static int[] TYPE_VOTE_UNEXIT_COLUMN = {TYPE_PIC, TYPE_LINK, TYPE_REPRINT, TYPE_VOTE, TYPE_LONGCONTENT}; //投票互斥
    public static int[] TYPE_LINK_UNEXIT_COLUMN = {TYPE_MIC, TYPE_VOTE, TYPE_GOODS, TYPE_LINK, TYPE_REPRINT, TYPE_ATTACHMENT, TYPE_LONGCONTENT}; //链接
    public static int[] TYPE_GOODS_UNEXIT_COLUMN = {TYPE_LINK, TYPE_REPRINT, TYPE_LONGCONTENT}; //选取商品互斥
    public static int[] TYPE_ATTACHMENT_UNEXIT_COLUMN = {TYPE_LINK, TYPE_REPRINT, TYPE_LONGCONTENT}; //选取附件互斥

    @BindView(R.id.content) EditText contentV;
    boolean isFromDraftBox;
    @Extra(def = "") String token;
    /**
     * JSON with an optional "vest" object and a "richContent" array whose first element holds
     * "content" text and a "pic" array; saveDraf and the circle switch in onActivityResult build
     * the same shape.
     */
    @Extra(def = "") String predata; //预设内容

    @BindView(R.id.facelayout) FaceLayout facelayout;
    @BindView(R.id.more) ImageView moreToolV;
    @BindView(R.id.panel) View panel;
    @BindView(R.id.panel_box) ViewGroup panelBoxV;
    /**
     * Two rows of four cells inside the "more" box; setPublishConfig fills them with any tools
     * beyond the first imageNum, and each cell's child 0 is the icon and child 1 the label.
     */
    @BindViews({R.id.child_one, R.id.child_two}) LinearLayout[] toolLayouts;
    /**
     * Six inline toolbar icons; img6 also has the onMoreClick binding, but setPublishConfig calls
     * setOnClickListener on whichever icons it fills, and that replaces any listener already on
     * the view.
     */
    @BindViews({R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6}) ImageView[] imageTools;
    @BindView(R.id.comment_bar) LayoutChangeLayout commentBar;
    @BindView(R.id.mark) View markV;
    @BindView(R.id.morebox) View moreboxV;
    @BindView(R.id.video_layout) View videoLayoutV;
    @BindView(R.id.video_thumbnail) VideoUploadView videoThumbnailV;
    /**
     * Shown for picture posts and hidden while a video is attached; setUnexitTool also hides it
     * whenever the picture tool itself is dimmed.
     */
    @BindView(R.id.picuploadlayout) PicUploadLayout picUploadLayoutV;//图片上传与现实View
    @BindView(R.id.sort_box) LinearLayout sortBox;//主题分类列表
    @BindView(R.id.show_toast) TextView showToastV;//是否收费提示
    @BindView(R.id.rl_record_box) View recordBoxV;
    @BindView(R.id.iv_record_img) View ivRecordImgV;
    FileUploader fileUploader;
    /**
     * Theme main colour as an int, used to fill the round record button at the end of onCreate.
     */
    int link;
    private ColorStateList cls;
    @BindColor(R.color.grey_dark) int grey_dark;//深灰色
    @BindColor(R.color.white) int white;//白色

    @Extra(def = "") String showCamera;
    @Extra(def = "") String showPhotos;

    @Extra(def = "") String showVote;
    @BindView(R.id.blank) View typeLineV;//分类分割线
    @Extra(def = "") String type;//来源标识 near
    @Extra(def = "") String topicContentStr;
    @Extra(def = "0") String disableSwitchCircle;  //"1"不可以点 "0"可以点
    @Extra(def = "") String circle_id;//圈子ID
    @Extra(def = "") String circleTitle;
    @Extra(def = "") String latitude;
    @Extra(def = "") String longitude;
    @BindView(R.id.loc_icon) ImageView locIconV;
    @BindView(R.id.locplace) TextView locPlaceV;
    @BindView(R.id.location) View locationLayout;
    /**
     * These flags are compared only against the literal string "true"; the proxy turns a missing
     * or empty extra into "false".
     */
    @Extra(def = "false") String addVideoFromLocal;
    @Extra(def = "false") String addVideoFromCamera;
    @Extra(def = "false") String addPicFromCamera;
    @Extra(def = "false") String addPicFromPick;
    @Extra String topicTitle;
    /**
     * A non-empty value means editing an existing post: onCreate fetches its detail, toPost uses
     * the edit endpoint, no SaveDraftUtil is created, and the exit dialog offers to discard edits
     * instead of saving a draft.
     */
    @Extra String contentId;//二次编辑的帖子ID
    @Extra(def = "false") String jumpTo;

    @BindView(R.id.address_close) View addressCloseV;//选取位置

    @Extra(def = "内容") String hint;
    SiteConfig siteConfig;
    int pad;
    /**
     * Blocks a second submit while a request is in flight; toPost clears it before posting, and it
     * is restored only on a failed result or an error.
     */
    boolean canPost = true;
    //当前顶层浮窗view
    private View latelyFrontView;
    /**
     * 0 means no media yet, 1 means pictures and 2 means video; toPost sends picture aids for 1,
     * and for 2 it sends the video aid plus the thumbnail aid under "pics".
     */
    int mediatype = 0;

    private ArrayList<Topic> mList = new ArrayList<Topic>();
    /**
     * Set by loadAllTopic; onActivityResult retries loadAllTopic after the first media pick while
     * this is still false.
     */
    boolean hasShowRecommendTopic = false;

    private SharePostPopWindow sharePostPopWindow;
    private LocationBean locationBean = new LocationBean();
    private String typeId;
    private boolean typeRequire;
    //@功能集合主要是判断二次编辑模式下@用户是否需要重复添加
    List<AtUser> atUsers = new ArrayList<>();
    /**
     * true:二次编辑下加载过投票内容
     * false:二次编辑下未加载过投票内容
     */
    boolean hasVoteOnSecondEdit = false;
    /**
     * true:二次编辑下加载过附件内容
     * false:二次编辑下未加载过附件内容
     */
    boolean hasAttachOnSecondEdit = false;
    JSONObject linkJo;//链接内容 传给服务端的字段
    private JSONObject goodsJo;//商品内容 传给服务端的字段
    JSONObject voteJo;//投票内容 传给服务端的字段
    JSONObject voiceConfigJo;
    JSONObject attachConfigJo;
    String vest_user_id;
    String vest_name = "";
    String vest_head = "";

    //@过后相关
    //这一次@的用户的id包括修改过的
    String atUserIdsStr = "";

    /**
     * -1 when the intent carries no "draftid"; replaced by the id that SaveDraftUtil.saveDraft
     * returns on each save.
     */
    long drafid;//草稿箱id 一进来自动保存
    boolean isLocation = false;
    /**
     * Read once, when the field is initialised, from the SiteConfig registered with Ioc.
     */
    boolean isOpenTopic = "1".equals(Ioc.get(SiteConfig.class).global_is_open_topic);//全局是否开启话题
    private boolean niming_config_is_open = false;
    Video video;
    long draftMessageid;
    SaveDraftUtil saveDraftUtil;

    Double lat;
    Double lng;
    private String location;
    String videoPath;
    /**
     * Kept from the edit-detail request so that showSecondEditContent can run later, once the
     * circle config has arrived.
     */
    Result result;//二次编辑时加载的帖子详情

    /**
     * Replaced by the circle's pay_config in loadClassType, and only for new posts; an is_open_pay
     * of 1 triggers the confirmation dialog before posting.
     */
    JSONObject payConfig = new JSONObject();//是否收费的pay_config


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_post);
        // Must be read before the ShapeUtil call at the end of onCreate, which colours the record
        // button with it.
        link = SystemIconsUtil.getInstance().getMainColorInt(this);


        // The panel must be a child of a CoordinatorLayout for BottomSheetBehavior.from to
        // succeed.
        behavior = BottomSheetBehavior.from(panel);
        // An empty listener still makes the panel clickable, so taps on the sheet are consumed
        // instead of reaching the views underneath.
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // isIntobehavior mirrors the expanded state so that showPostFinish can collapse the sheet
        // instead of leaving the screen; every state change also hides the keyboard.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                IUtil.hideSoftInput(contentV);
                if (newState == BottomSheetBehavior.STATE_HIDDEN || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    markV.setVisibility(View.GONE);
                    isIntobehavior = false;
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    markV.setVisibility(View.VISIBLE);
                    isIntobehavior = true;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {


            }
        });

        // Draft ids default to -1, which is passed on to SaveDraftUtil when there is no draft.
        drafid = getIntent().getLongExtra("draftid", -1);
        draftMessageid = getIntent().getLongExtra("draftMessageid", -1);
        isFromDraftBox = getIntent().getBooleanExtra("isFromDraftBox", false);
        setSwipeBackEnable(false);
        IUtil.init(this);


        videoThumbnailV.setUploadType("1");

        picUploadLayoutV.setUploadType("1");//有图片类型的 参数

        // A count of exactly 1 removes every copy of the picture rule; any other count appends
        // another copy, so repeated changes can stack duplicates until the next count of 1 clears
        // them all.
        picUploadLayoutV.setOnChildrenCountChangeListener(new PicUploadLayout.OnChildrenCountChangeListener() {
            @Override
            public void onChange(int count) {
                if (count == 1) {
                    setUnexitTool(false, TYPE_PIC_UNEXIT_COLUMN);
                } else {
                    setUnexitTool(true, TYPE_PIC_UNEXIT_COLUMN);
                }
            }
        });


        // When the screen is opened for a vote, the showCamera and showPhotos extras are ignored;
        // otherwise a value of "1" is turned into the matching auto-start flag.
        if (!"1".equals(showVote)) {//不是从投票进入时
            if ("1".equals(showCamera))
                addVideoFromCamera = "true";
            if ("1".equals(showPhotos))
                addPicFromPick = "true";
        }
        // Pressed state maps to white and every other state to grey_light.
        cls = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{0}}, new int[]{
                ContextCompat.getColor(getActivity(), R.color.white),
                ContextCompat.getColor(getActivity(), R.color.grey_light)});

        pad = IUtil.dip2px(this, 5);
        // Opens the photo picker at once; its result comes back through onActivityResult.
        if ("true".equals(addPicFromPick)) {//如果是进来直接就选择了图片
            picUploadLayoutV.setVisibility(View.VISIBLE);
            picUploadLayoutV.getPicFromPhoto();
            videoLayoutV.setVisibility(View.GONE);
        }
        // Opening the camera uses request code 4099, the same code picDefSelect uses. In that case
        // topic loading and the keyboard wait until onActivityResult, where hasShowRecommendTopic
        // is still false.
        if ("true".equals(addVideoFromCamera)) {
            UrlSchemeProxy.videoRecord(this).uploadType("1").goForResult(LongContentPostAcitivity.REQUEST_RECORD);
        } else {//如果不拍视频 加载所有的话题
            loadAllTopic();
            IUtil.delayShowSoftInput(contentV);
        }
        facelayout.setShowPost(true);//设置只显示系统标准表情

        // Restores a draft or preset. Only the first richContent element is read. A pic array with
        // exactly one entry whose isPic is false is treated as a video and shown only if its file
        // still exists; any other non-empty array is restored as pictures. For example
        // [{"isPic":false,"videoFilePath":p}] gives mediatype 2, and two picture entries give
        // mediatype 1.
        if (!TextUtils.isEmpty(predata)) {//如果带有预设内容
            JSONObject jo = JSON.parseObject(predata);
            JSONObject vest = SafeJsonUtil.getJSONObject(jo, "vest");
            vest_user_id = SafeJsonUtil.getString(vest, "vest_id");
            if (!TextUtils.isEmpty(vest_user_id)) {
                vest_name = SafeJsonUtil.getString(vest, "name");
                vest_head = SafeJsonUtil.getString(vest, "head");
            }
            JSONArray richContent = jo.getJSONArray("richContent");

            if (richContent != null && richContent.size() > 0) {
                JSONObject jsonObject = richContent.getJSONObject(0);
                if (jsonObject != null) {
                    if (!TextUtils.isEmpty(jsonObject.getString("content"))) {
                        contentV.setText(TextFaceUtil.parseFaceLink(jsonObject.getString("content")));
                        contentV.setSelection(contentV.length());
                    }
                    JSONArray picsArr = jsonObject.getJSONArray("pic");
                    if (picsArr.size() > 0) {
                        // The name is misleading: true here means the single entry is a video, not
                        // a picture.
                        boolean hasImgData = (picsArr.size() == 1 && !picsArr.getJSONObject(0).getBoolean("isPic"));

                        if (hasImgData) {
                            File videoFile = new File(picsArr.getJSONObject(0).getString("videoFilePath"));
                            if (videoFile.exists()) {
                                picUploadLayoutV.setVisibility(View.GONE);
                                videoLayoutV.setVisibility(View.VISIBLE);
                                videoThumbnailV.setValue(picsArr);
                                mediatype = 2;
                                videoPath = picsArr.getJSONObject(0).getString("videoFilePath");
                            }
                        } else {
                            picUploadLayoutV.setVisibility(View.VISIBLE);
                            videoLayoutV.setVisibility(View.GONE);
                            picUploadLayoutV.setValue(picsArr);
                            mediatype = 1;
                        }
                    }
                }

            }
        }

        // For a new post with both a circle and a topic, the topic is wrapped so that "abc"
        // becomes " #abc# " before it is turned into a topic link. A title that already starts
        // with "#" is used unchanged.
        if (TextUtils.isEmpty(contentId)) {
            setData();
            loadClassType();
            if (!TextUtils.isEmpty(circle_id) && !TextUtils.isEmpty(topicTitle)) {
                if (!topicTitle.startsWith("#")) {
                    topicTitle = " #" + topicTitle + "# ";
                }
                contentV.setText(TextFaceUtil.parseTopicLink(topicTitle));
                contentV.setSelection(contentV.length());

            }
        } else {
            // In edit mode circle_id, circleTitle and typeId come from the server. setData and
            // loadClassType run only after the detail request succeeds, so the publish action does
            // not exist until then.
            Net net = Net.url(API.Show.editContentDetail);
            net.param("content_id", contentId);
            net.get(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    if (result.success()) {
                        ShowPostActivity.this.result = result;
                        circle_id = SafeJsonUtil.getString(result.getData(), "circle_id");
                        circleTitle = SafeJsonUtil.getString(result.getData(), "circle_name");
                        typeId = SafeJsonUtil.getString(result.getData(), "type_id");
                        setData();
                        loadClassType();
                    }
                }
            });
        }
        if (TextUtils.isEmpty(contentId)) {
            // Drafts are autosaved only for new posts. The callback moves to the UI thread before
            // touching views, and it skips saving when there is no text, no picture and no visible
            // video, the same emptiness test used by toCheck and showPostFinish.
            saveDraftUtil = new SaveDraftUtil(drafid, draftMessageid, isFromDraftBox, new SaveDraftUtil.TimeEndCallback() {
                @Override
                public void onEnd() {
                    ShowPostActivity.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(contentV.getText().toString()) && picUploadLayoutV.getPics().size() < 1
                                    && videoLayoutV.getVisibility() != View.VISIBLE) {
                            } else {
                                saveDraf();
                            }
                        }
                    });
                }
            });
            // Registering as a lifecycle observer lets SaveDraftUtil follow this activity's
            // lifecycle.
            getLifecycle().addObserver(saveDraftUtil);
        }

        ShapeUtil.shapeOval(ivRecordImgV, 0, link);
    }

    /**
     * Sets the drawable's bounds to 16dp square because setCompoundDrawables draws with whatever
     * bounds the drawable already has.
     */
    public void setDrawableLeft(TextView view, int resId) {
        Drawable drawable = ContextCompat.getDrawable(getActivity(), resId);
        drawable.setBounds(0, 0, IUtil.dip2px(getActivity(), 16), IUtil.dip2px(getActivity(), 16));
        view.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Fills the editor with an existing post's media and text. It is called only from
     * loadClassType, so in edit mode it runs after both the detail request and the circle config
     * request have succeeded. The text is set even when pics_arr is empty.
     */
    private void showSecondEditContent() {
        if (result == null) return;
        JSONArray jo = SafeJsonUtil.getJSONArray(result.getData(), "pics_arr");
        if (jo.size() > 0) {
            String videoUrl = SafeJsonUtil.getString(result.getData(), "video_url");
            String video = SafeJsonUtil.getString(result.getData(), "video");
            // Video is chosen only when both video_url and video are non-empty; the first pics_arr
            // entry then supplies the thumbnail url and aid.
            if (!TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(video)) {
                JSONObject picJo = SafeJsonUtil.getJSONObjectFromArray(jo, 0);
                videoPath = videoUrl;
                mediatype = 2;
                picUploadLayoutV.setVisibility(View.GONE);
                videoLayoutV.setVisibility(View.VISIBLE);
                videoThumbnailV.showOnSecondEdit(videoPath, video, SafeJsonUtil.getString(picJo, "url"), SafeJsonUtil.getString(picJo, "aid"));

                setUnexitTool(true, TYPE_PIC_UNEXIT_COLUMN);
            } else {
                mediatype = 1;
                picUploadLayoutV.setVisibility(View.VISIBLE);
                videoLayoutV.setVisibility(View.GONE);

                // Each old picture gets an Observable that produces {"aid", "path"} for a local
                // copy, so that picUploadLayoutV can handle it like a freshly picked file.
                List<Observable<JSONObject>> downObs = new ArrayList<>();
                for (int i = 0; i < jo.size(); i++) {
                    JSONObject picJo = SafeJsonUtil.getJSONObjectFromArray(jo, i);
                    String pic = SafeJsonUtil.getString(picJo, "url");
                    String aid = SafeJsonUtil.getString(picJo, "aid");
                    //提前异步下载图片供后期的图片上传使用
                    downObs.add(Observable.create(new ObservableOnSubscribe<JSONObject>() {
                        @Override
                        public void subscribe(final ObservableEmitter<JSONObject> e) throws Exception {
                            // The cache file is named after the MD5 of the URL, so a picture
                            // downloaded in an earlier edit is reused without a new request.
                            final File file = new File(FileUtil.getDownloadDir(), StrUtil.md5(pic) + ".jpg");
                            if (file.exists()) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("aid", aid);
                                jsonObject.put("path", file.getAbsolutePath());
                                e.onNext(jsonObject);
                                e.onComplete();
                            } else {
                                Net.url(pic).download(file.getAbsolutePath(), new Task<File>() {
                                    @Override
                                    public void onError() {
                                        super.onError();
                                        e.onNext(new JSONObject());
                                        e.onComplete();
                                    }

                                    @Override
                                    public void onResult(File file1) {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("aid", aid);
                                        jsonObject.put("path", file.getAbsolutePath());
                                        e.onNext(jsonObject);
                                        e.onComplete();
                                    }
                                });
                            }
                        }
                    }));
                }

                // merge emits results as downloads finish, so the collected array can be in a
                // different order from pics_arr. The collector keeps only non-null entries.
                Observable.mergeDelayError(downObs).collect(new Callable<JSONArray>() {
                    @Override
                    public JSONArray call() throws Exception {
                        return new JSONArray();
                    }
                }, new BiConsumer<JSONArray, JSONObject>() {
                    @Override
                    public void accept(JSONArray jsonArray, JSONObject jsonObject) throws Exception {
                        if (jsonObject != null && !jsonObject.isEmpty()) {
                            jsonArray.add(jsonObject);
                        }
                    }
                }).subscribe(new Consumer<JSONArray>() {
                    @Override
                    public void accept(JSONArray jsonArray) throws Exception {
                        // The picture rule is added and the pictures are shown only when at least
                        // one local copy was collected.
                        if (jsonArray.size() > 0) {
                            setUnexitTool(true, TYPE_PIC_UNEXIT_COLUMN);
                            picUploadLayoutV.showOnSecondEdit(jsonArray);
                        }
                    }
                });

            }
        }
        String content = SafeJsonUtil.getString(result.getData(), "content");
        JSONArray topicJa = SafeJsonUtil.getJSONArray(result.getData(), "topic");
        List<Topic> ts = SafeJsonUtil.parseList(topicJa, Topic.class);
        // The topic list from the detail lets parseFaceLink turn the matching names in the text
        // into topic links.
        contentV.setText(TextFaceUtil.parseFaceLink(content, ts));
    }


    /**
     * 互斥工具栏 视频选图片, 选图片选视频
     * true 存在互斥
     * false 不存在互斥
     *
     * @param isExit
     * @param unExitType 互斥类型
     */
    List<int[]> setToolList = new ArrayList<>();
    /**
     * Filled only by setPublishConfig, and every view in it carries an Integer tool type tag;
     * setUnexitTool relies on that tag when it casts with (int).
     */
    List<View> toolList = new ArrayList<>(); //适配器格子列表，快速找到点击下标的

    /**
     * Keeps a list of active rule arrays. true appends one (duplicates allowed); false removes
     * every entry that is the same array instance. All registered tools are then reset to enabled
     * at full alpha, and tools named by any active rule are dimmed to 0.5 with no listener. For
     * example, with only TYPE_PIC_UNEXIT_COLUMN active, the tools tagged 6, 4 and 11 are dimmed
     * and the picture tool stays usable.
     */
    public void setUnexitTool(boolean isExit, int[] unExitType) {
        if (isExit)
            setToolList.add(unExitType);
        else {
            List<int[]> deleteList = new ArrayList<>();
            for (int i = 0; i < setToolList.size(); i++) {
                if (unExitType == setToolList.get(i)) {
                    deleteList.add(setToolList.get(i));
                }
            }
            setToolList.removeAll(deleteList);
        }

        List<View> unExitViewList = new ArrayList<>();
        for (int i = 0; i < setToolList.size(); i++) {
            int[] type = setToolList.get(i);
            for (int j = 0; j < type.length; j++) {
                for (int k = 0; k < toolList.size(); k++) {
                    View view = toolList.get(k);
                    if ((int) view.getTag() == type[j]) {
                        unExitViewList.add(view);
                    }
                }
            }
        }

        //设置列表数据
        for (int i = 0; i < toolList.size(); i++) {
            View view = toolList.get(i);
            view.setOnClickListener(toolClickListener);
            view.setAlpha(1);
        }
        boolean isInt = true;
        for (int i = 0; i < unExitViewList.size(); i++) {
            View view = unExitViewList.get(i);
            view.setOnClickListener(null);
            view.setAlpha((float) 0.5);
            if ((int) view.getTag() == TYPE_PIC) {//如果有互斥的图片
                isInt = false;
            }
        }
        // The upload layout shows only if the picture tool is not dimmed and no video layout is
        // showing; this runs even before setPublishConfig has registered any tools.
        picUploadLayoutV.setVisibility(isInt && videoLayoutV.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

    }


    /**
     * Loads the circle's publishing config: the input hint (with a built-in fallback), the pay
     * notice for new posts, and the privacy, voice and attachment settings. It then builds the
     * toolbar, and in edit mode it finally shows the old content.
     */
    private void loadClassType() {//圈子类型
        Net net = Net.url(API.Show.circleTypeClass);
        net.param("circle_id", circle_id);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    String publish_tips_text = SafeJsonUtil.getString(result.json(), "publish_tips_text");
                    contentV.setHint(TextUtils.isEmpty(publish_tips_text) ? "来吧，尽情发挥…" : publish_tips_text);
                    if (TextUtils.isEmpty(contentId)) {
                        payConfig = SafeJsonUtil.getJSONObject(result.json(), "pay_config");
                        // The fee notice shows for any non-null is_open_pay other than -1; a
                        // missing pay_num is shown as 0.
                        showToastV.setVisibility(payConfig.getInteger("is_open_pay") != null && payConfig.getInteger("is_open_pay") != -1 ? View.VISIBLE : View.GONE);
                        String num = payConfig.getString("pay_num");
                        if (TextUtils.isEmpty(num)) num = "0";
                        showToastV.setText("该圈子发帖需要付费" + num + "元");
                    }

                    JSONObject jsonObject = SafeJsonUtil.getJSONObject(result.jo, "user_publish_privacy");
                    niming_config_is_open = SafeJsonUtil.getBoolean(jsonObject, "niming_config.is_open");
                    voiceConfigJo = SafeJsonUtil.getJSONObject(jsonObject, "voice_config");
                    attachConfigJo = SafeJsonUtil.getJSONObject(jsonObject, "attach_config");

                    SafeJsonUtil.getBoolean(jsonObject, "show_content_privacy");
                    setPublishConfig(jsonObject);

                    if (!TextUtils.isEmpty(contentId) && ShowPostActivity.this.result != null) {//二次编辑状态下
                        showSecondEditContent();

                    }
                }
            }
        });


    }


    /**
     * TYPE_PIC = 1;//图片
     * TYPE_AT = 2;//@
     * TYPE_TOPIC = 3;//话题
     * TYPE_MIC = 4;//语音
     * TYPE_FACE = 5;//表情
     * TYPE_VOTE = 6;//投票
     * TYPE_ATTACHMENT = 7;//附件
     * TYPE_LINK = 8;//链接
     * TYPE_LONGCONTENT=9;//长文
     * TYPE_GOODS=10;//商品
     * TYPE_REPRINT=11;//转载
     * TYPE_PC_POST=12;//电脑端发文章
     */
    public void setPublishConfig(JSONObject allConfig) {
        // Builds the tool list (picture, @, face) and places it in the six inline slots plus the
        // "more" grid. With three tools: imageNum is 6 and unShowNum is 3, so img4, img5 and img6
        // get picture, @ and face, img1 to img3 stay untouched, and nothing goes into the grid.
        JSONArray typeArr = new JSONArray();

        JSONObject picTool = new JSONObject();
        picTool.put("name", "图片");
        picTool.put("type", TYPE_PIC);
        picTool.put("res", R.drawable.editor_toolbar_btn_picture_n);
        typeArr.add(picTool);

        JSONObject atTool = new JSONObject();
        atTool.put("name", "at");
        atTool.put("type", TYPE_AT);
        atTool.put("res", R.drawable.editor_toolbar_btn_at_n);
        typeArr.add(atTool);

        JSONObject toFaceTool = new JSONObject();
        toFaceTool.put("name", "表情");
        toFaceTool.put("type", TYPE_FACE);
        toFaceTool.put("res", R.drawable.editor_toolbar_btn_expressione_n);
        typeArr.add(toFaceTool);

        // The more button appears only when there are more than six tools, and in that case the
        // sixth inline icon is hidden to make room for it.
        moreToolV.setVisibility(typeArr.size() > 6 ? View.VISIBLE : View.GONE);

        imageTools[5].setVisibility(typeArr.size() < 6 ? View.VISIBLE : View.GONE);

        // With fewer than six tools all six slots are used and the tools are pushed right by
        // unShowNum empty slots; with six or more, five slots are filled from index 0.
        int imageNum = typeArr.size() < 6 ? 6 : 5;
        int unShowNum = typeArr.size() < 6 ? 6 - typeArr.size() : 0;
        int columnNum = (unShowNum + 2) == 5 ? 3 : 2;
        int topWidth = (IUtil.getDisplayWidth() * columnNum) / 6;

        for (int i = 0; i < imageNum; i++) {
            // Slot i shows tool i - unShowNum, provided that index exists in typeArr.
            if (i >= unShowNum && typeArr.size() > (i - unShowNum)) {
                JSONObject conObj = SafeJsonUtil.getJSONObjectFromArray(typeArr, i - unShowNum);
                imageTools[i].setImageResource(SafeJsonUtil.getInteger(conObj, "res"));
                imageTools[i].setTag(SafeJsonUtil.getInteger(conObj, "type"));
                imageTools[i].setOnClickListener(toolClickListener);
                toolList.add(imageTools[i]);
            }
        }

        // Tools after the first imageNum go into the grid at index w * 4 + imageNum + j. For
        // example, with 9 tools imageNum is 5 and row 0 gets entries 5 to 8.
        for (int w = 0; w < toolLayouts.length; w++) {
            for (int j = 0; j < 4; j++) {
                LinearLayout ll_c = (LinearLayout) toolLayouts[w].getChildAt(j);
                if (typeArr.size() > (w * 4 + imageNum + j)) {
                    JSONObject conObj = SafeJsonUtil.getJSONObjectFromArray(typeArr, w * 4 + imageNum + j);

                    ImageView iv = (ImageView) ll_c.getChildAt(0);
                    TextView tv = (TextView) ll_c.getChildAt(1);
                    iv.setImageResource(SafeJsonUtil.getInteger(conObj, "res"));
                    tv.setText(SafeJsonUtil.getString(conObj, "name"));

                    ll_c.setTag(SafeJsonUtil.getInteger(conObj, "type"));
                    ll_c.setOnClickListener(toolClickListener);
                    toolList.add(ll_c);
                }
            }
        }
    }


    /**
     * 点击工具事件
     */
    View.OnClickListener toolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Dispatches on the tag that setPublishConfig set. The picture tool opens the
            // shoot-or-album sheet, @ opens the user picker, face toggles the emoji panel, and the
            // PC-post tool opens a URL.
            int type = (int) v.getTag();
            switch (type) {
                case TYPE_PIC:
                    picDefSelect();
                    break;
                case TYPE_AT:
                    onAt();
                    break;
                case TYPE_TOPIC:
                    break;
                case TYPE_MIC:
                    break;
                case TYPE_FACE:
                    onFace(v);
                    break;
                case TYPE_VOTE:
                    break;
                case TYPE_ATTACHMENT:
                    if (hasAttachOnSecondEdit) {
                        showToast("暂不支持编辑");
                    }
                    break;
                case TYPE_LINK:
                    break;
                case TYPE_LONGCONTENT:
                    break;
                case TYPE_GOODS:

                    break;
                case TYPE_REPRINT:
                    break;
                case TYPE_PC_POST:
                    UrlScheme.toUrl(getActivity(), API.Show.pcPosterArticle);
                    break;
            }
        }
    };


    /**
     * Rebuilds the type chips in sortBox. The chip whose id equals the current typeId starts
     * selected, and tapping a chip recolours every chip and copies the tapped chip's TypesBean id
     * into typeId.
     */
    private void bindType(List<ThreadPostItem.TypesBean> data) {
        sortBox.removeAllViews();
        IUtil.dip2px(this, 8);
        int m = IUtil.dip2px(this, 10);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击后反显主题样式
                ViewGroup parent = (ViewGroup) v.getParent();
                for (int j = 0; j < parent.getChildCount(); j++) {
                    TextView chidV = (TextView) parent.getChildAt(j);
                    chidV.setBackgroundResource(chidV.equals(v) ? R.drawable.show_post_type_btn_round_link : R.drawable.show_post_type_bg_round_grey);
                    chidV.setTextColor(chidV.equals(v) ? white : grey_dark);

                    ThreadPostItem.TypesBean data = (ThreadPostItem.TypesBean) v.getTag();
                    if (data == null) return;
                    typeId = data.getId() + "";
                }

            }
        };

        for (int i = 0; i < data.size(); i++) {
            // Inflated without a parent, so the layout params come from addView: wrap_content for
            // both sizes (-2) and a 10dp left margin.
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.text_sort, null);
            tv.setTextColor(grey_dark);
            tv.setText(data.get(i).getName());

            if (!TextUtils.isEmpty(typeId) && typeId.equals(data.get(i).getId() + "")) {
                tv.setBackgroundResource(R.drawable.show_post_type_btn_round_link);
                tv.setTextColor(white);
            } else
                tv.setBackgroundResource(R.drawable.show_post_type_bg_round_grey);

            tv.setOnClickListener(onClickListener);
            tv.setTag(data.get(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.leftMargin = m;
            sortBox.addView(tv, params);
        }
    }

    /**
     * 新发帖且开启话题时标记话题已初始化
     */
    private void loadAllTopic() {
        // Only marks topics as initialised, and only for a new post in a known circle while topics
        // are enabled globally; in every other case the flag stays false and onActivityResult
        // calls this again.
        if (!TextUtils.isEmpty(contentId)) return;
        if (TextUtils.isEmpty(circle_id)) return;
        if (!isOpenTopic) return;
        hasShowRecommendTopic = true;
    }

    final static String[] PERMISSIONS =
            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};


    /**
     * Sets up the publish action. Taps within 1000 ms of each other are ignored, toCheck must
     * pass, and when is_open_pay is exactly 1 a dialog shows the fee and posts only on
     * BUTTON_POSITIVE.
     */
    private void setData() {
        setTitle("发布");
        getNavigator().setActionText("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnClickUtil.isFastDoubleClick(1000)) return;
                if (toCheck()) {
                    try {
                        if (payConfig != null && payConfig.getInteger("is_open_pay") != null && payConfig.getInteger("is_open_pay") == 1) {
                            String num = payConfig.getString("pay_num");
                            if (TextUtils.isEmpty(num)) num = "0";
                            Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "当前发布圈子需要支付" + num + "元，确认发布？", "取消", "确认", new DialogCallBack() {
                                @Override
                                public void onClick(int action) {
                                    if (action == DialogInterface.BUTTON_POSITIVE) {
                                        toPost();
                                    }
                                }
                            });
                        } else toPost();
                    } catch (Exception e) {
                        e.getMessage();
                    }

                }
            }
        });
        contentV.setHint(hint);
        facelayout.bindContentView(contentV);
        // Touching the text field closes any bottom tool panel; returning false still lets the
        // EditText handle the touch normally.
        contentV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideToolbarOperation();
                return false;
            }
        });
    }

    /**
     * Checks run in order and the first failure shows its toast: no content at all, a required
     * type that is missing, pictures still uploading, video still uploading, and finally a post
     * already in flight.
     */
    private boolean toCheck() {
        if (TextUtils.isEmpty(contentV.getText().toString()) && picUploadLayoutV.getPics().size() < 1 && videoLayoutV.getVisibility() != View.VISIBLE) {
            showToast("请添加内容或图片!");
            return false;
        }

        if (typeRequire && TextUtils.isEmpty(typeId)) {
            showToast("请选择主题分类");
            return false;
        }
        if (!picUploadLayoutV.isUploadOk()) {
            showToast("图片上传中…请稍后");
            return false;
        }

        if (!videoThumbnailV.checkUploadVideoOk()) {
            showToast("视频正在上传中…请稍后");
            return false;
        }
        if (!canPost) {
            return false;
        }
        return true;
    }

    /**
     * Offers shooting or the album. Case 0 starts video recording with request code 4099, the same
     * code onCreate uses, and case 1 opens the photo picker; both results arrive in
     * onActivityResult.
     */
    public void picDefSelect() {
        IUtil.hideSoftInput(contentV);
        ActionSheet actionSheet = new ActionSheet(getActivity());

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item_select_pic, null);
        ((TextView) view.findViewById(R.id.name)).setText(R.string.post_shooting);
        ((TextView) view.findViewById(R.id.des)).setVisibility(View.GONE);
        View photo = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item_select_pic, null);
        ((TextView) photo.findViewById(R.id.name)).setText(R.string.post_album);
        ((TextView) photo.findViewById(R.id.des)).setVisibility(View.GONE);
        view.setOnClickListener(actionSheet);
        view.setTag("0");
        photo.setTag("1");
        photo.setOnClickListener(actionSheet);
        actionSheet.addItemView(view);
        actionSheet.addItemView(photo);
        actionSheet.show(getActivity());
        actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer action) {
                switch (action) {
                    case 0:
                        UrlSchemeProxy.videoRecord(getActivity()).uploadType("1").goForResult(LongContentPostAcitivity.REQUEST_RECORD);
                        break;
                    case 1:
                        picUploadLayoutV.getPicFromPhoto();
                        break;
                }
            }
        });
    }

    /**
     * canPost is checked again because the pay dialog can call this some time after toCheck ran.
     * checkUser must run first because it fills atUserIdsStr, which is sent as "users".
     */
    private void toPost() {
        if (!canPost) {
            return;
        }

        checkUser();
        canPost = false;
        Net net = Net.url("https://api.forum.example/mag/circle/v1/Show/contentAdd");

        // An edit goes to the edit endpoint with content_id and sends no circle_id; a new post
        // sends circle_id.
        if (!TextUtils.isEmpty(contentId)) {
            net = Net.url(API.Show.editContent);
            net.param("content_id", contentId);
        } else
            net.param("circle_id", circle_id);
        net.param("content", TextFaceUtil.addALabel(contentV.getText().toString()));
        if (!TextUtils.isEmpty(vest_user_id)) {
            net.param("vest_id", vest_user_id);
        }
        if (mediatype == 1) {
            net.param("pics", picUploadLayoutV.getPicAids());
        }
        if (goodsJo != null) {
            net.param("goods_info", goodsJo.toJSONString());
        }
        if (voteJo != null) {
            net.param("vote_content", voteJo.toJSONString());
        }

        net.param("type_id", typeId);

        if (linkJo != null) {
            net.param("rel_attach_info", linkJo.toJSONString());
        }

        if (!TextUtils.isEmpty(atUserIdsStr)) {
            net.param("users", atUserIdsStr);
        }

        // For video, "pics" carries the thumbnail aid; since mediatype can only be 1 or 2, this
        // never overlaps with the picture aids.
        if (mediatype == 2 && videoThumbnailV.getPic() != null) {
            net.param("video", videoThumbnailV.getPic().videoAid);
            net.param("pics", videoThumbnailV.getPic().thumbAid);
        }
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // Only a successful new post sets RESULT_OK, fires the near_post event (for type
                // "near" or when isLocation is set) and the show_post event (unless jumpTo is
                // "true"), and tells SaveDraftUtil about it; an edit just finishes. Any failure
                // result re-enables posting.
                if (result.success()) {
                    if (TextUtils.isEmpty(contentId)) {
                        ShowPostActivity.this.setResult(RESULT_OK);
                        if ("near".equals(type) || isLocation)
                            Ioc.get(EventBus.class).fireEvent("near_post");
                        if (!"true".equals(jumpTo)) {
                            Ioc.get(EventBus.class).fireEvent("show_post");
                        }
                        saveDraftUtil.postSuccess();
                    }
                    getActivity().finish();
                } else {
                    canPost = true;
                }
                // The server message is shown for every result except code "10001".
                if (!"10001".equals(result.code()))
                    showToast(result.msg());
                hideProgress();
            }

            @Override
            public void onError() {
                super.onError();
                canPost = true;
                hideProgress();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result that is not RESULT_OK is ignored, including cancelled picks.
        if (resultCode != RESULT_OK) return;
        if (requestCode == PicUploadLayout.REQUEST_PICK || requestCode == LongContentPostAcitivity.REQUEST_ALBUM || requestCode == LongContentPostAcitivity.REQUEST_RECORD) {//选取图片或拍摄视频
            // A result with mediatype 2 is a video whose path is the first entry of the "result"
            // JSON array. Anything else, including a null intent, is treated as pictures and
            // forwarded to picUploadLayoutV.
            if (data != null && data.getIntExtra("mediatype", 0) == 2) {
                JSONArray jsonArray = JSONArray.parseArray(data.getStringExtra("result"));
                videoPath = jsonArray.getString(0);
                mediatype = 2;
                picUploadLayoutV.setVisibility(View.GONE);
                videoLayoutV.setVisibility(View.VISIBLE);
                videoThumbnailV.onActivityResult(requestCode, resultCode, data);
            } else {
                mediatype = 1;
                picUploadLayoutV.setVisibility(View.VISIBLE);
                videoLayoutV.setVisibility(View.GONE);
                picUploadLayoutV.onActivityResult(requestCode, resultCode, data);
            }
            // On the first media result, topics are initialised and the keyboard is shown; the
            // picture rule is added after every media result.
            if (!hasShowRecommendTopic) {//首次选择图片,去刷新话题
                IUtil.delayShowSoftInput(contentV);
                loadAllTopic();
            }

            setUnexitTool(true, TYPE_PIC_UNEXIT_COLUMN);

        } else if (requestCode == 4153) {
            videoThumbnailV.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 4160 || requestCode == 4161 || requestCode == 4162
                || requestCode == IntentUtils.code_image_zoom) {
            //无需处理
        } else if (requestCode == 4101) {//选择话题
            // If doDeal is set, the last character of the whole text is removed before the topic
            // is inserted at the cursor.
            if (data.getBooleanExtra("doDeal", false)) {
                if (!TextUtils.isEmpty(contentV.getText().toString()))
                    contentV.getText().delete(contentV.length() - 1, contentV.length());//删除最后输入的字符
            }
            String topic = data.getStringExtra("name");
            int orginSize = contentV.getSelectionStart();
            Editable edit = contentV.getText();
            SpannableString spanString = TextFaceUtil.getSpanTopic(SpannableString.valueOf(" " + topic + " "), "");
            edit.insert(orginSize, spanString);
            // The cursor is moved past the insert only if that position is still within the text
            // length.
            if (orginSize + spanString.length() <= contentV.getText().length()) {
                contentV.setSelection(orginSize + spanString.length());
            }
            Topic topicObj = new Topic();
            topicObj.setName(topic);
            mList.add(topicObj);
        } else if (requestCode == 4100) {
            //无需处理
        } else if (requestCode == IntentUtils.code_select_name) {
            // The @ picker started from typing removes the last character of the whole text, not
            // the character at the cursor, and then inserts "@name " at the cursor.
            if (!TextUtils.isEmpty(contentV.getText().toString()))
                contentV.getText().delete(contentV.length() - 1, contentV.length());//删除@
            String atName = data.getStringExtra("atName");
            addUser(atName, data.getStringExtra("atUerId"));
            SpannableString spanBuilder = TextFaceUtil.getSpanAt(SpannableString.valueOf("@" + atName + " "), "");
            int orginSelection = contentV.getSelectionStart();
            contentV.getText().insert(orginSelection, spanBuilder);
            if (orginSelection + spanBuilder.length() <= contentV.getText().length()) {
                contentV.setSelection(orginSelection + spanBuilder.length());
            }
            IUtil.delayShowSoftInput(contentV);
        } else if (requestCode == IntentUtils.code_select_name_click) {
            String atName1 = data.getStringExtra("atName");
            addUser(atName1, data.getStringExtra("atUerId"));
            SpannableString spanBuilder1 = TextFaceUtil.getSpanAt(SpannableString.valueOf("@" + atName1 + " "), "");
            int orginSelection1 = contentV.getSelectionStart();
            contentV.getText().insert(orginSelection1, spanBuilder1);
            if (orginSelection1 + spanBuilder1.length() <= contentV.getText().length()) {
                contentV.setSelection(orginSelection1 + spanBuilder1.length());
            }
            IUtil.delayShowSoftInput(contentV);
        } else if (requestCode == CHOOSE_FORUM) {
            String cId = data.getStringExtra("circleId");
            if (circle_id.equals(cId)) return;//选择的还是当前的，不处理
            String fid = data.getStringExtra("fid");
            String circleTitle = data.getStringExtra("title");
            JSONObject predata = new JSONObject();
            JSONArray rs = new JSONArray();
            // Sends whichever media is showing, plus the current text and any goods, through
            // PostHelper so that the post can be carried over to the new circle with the same
            // draft ids.
            if (videoLayoutV.getVisibility() != View.VISIBLE) {
                rs.add(picUploadLayoutV.getRichContentToJo(contentV.getText().toString()));
            } else {
                rs.add(videoThumbnailV.getRichContentToJo(contentV.getText().toString()));
            }

            if (goodsJo != null) {
                predata.put("goods", goodsJo);
            }
            predata.put("richContent", rs);

            new PostHelper(getActivity(), PostHelper.ForumType.Show).setPredata(predata).toChangeForum(fid, cId, circleTitle, drafid, saveDraftUtil.getDraftMessageId(), isFromDraftBox);
        } else if (requestCode == IntentUtils.code_video_delete) {
            // Returning from the video preview with a delete result goes back to picture mode and
            // removes the picture rule added when the video was picked.
            picUploadLayoutV.setVisibility(View.VISIBLE);
            videoLayoutV.setVisibility(View.GONE);
            videoThumbnailV.setPic(null);

            setUnexitTool(false, TYPE_PIC_UNEXIT_COLUMN);
        } else if (requestCode == 4151) {
            //无需处理
        } else if (requestCode == 4168) {
            picUploadLayoutV.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every pick appends an entry, even for a user already added; duplicates are dropped later in
     * checkUser as far as AtUser's equality allows.
     */
    public void addUser(String name, String uId) {
        AtUser atUser = new AtUser();
        atUser.setName(name);
        atUser.setUserId(uId);
        atUsers.add(atUser);
    }

    List<AtUser> newList = new ArrayList<>();
    HashSet<AtUser> set = new HashSet<>();

    public String checkUser() {
        for (AtUser atUser : atUsers) {
            if (set.add(atUser)) {//去除重复的@用户
                newList.add(atUser);
            }
        }
        String content = contentV.getText().toString();
        atUserIdsStr = "";
        for (AtUser at : newList) {//判断当前单击的@是否已经被删除
            if (!TextUtils.isEmpty(at.getName()) && content.indexOf(at.getName()) != -1) {
                atUserIdsStr = atUserIdsStr + at.getUserId() + ",";
            }
        }

        return atUserIdsStr;
    }

    boolean isInput = true;

    /**
     * Returns false when choose_topic_max is empty or 0. Otherwise it is true once the text holds
     * at least that many topics; with "3" and three topics in the text, the result is true.
     */
    public boolean isMaxTopic() {
        return !TextUtils.isEmpty(siteConfig.choose_topic_max)
                && SafeJsonUtil.getInteger(siteConfig.choose_topic_max) != 0
                && TextFaceUtil.getMatchTopicCount(contentV.getText().toString()) >= SafeJsonUtil.getInteger(siteConfig.choose_topic_max);
    }

    /**
     * Inserts " name " as a topic span at the cursor and records the topic in mList; a topic with
     * an empty name is ignored.
     */
    private void toContent(Topic topic) {
        if (TextUtils.isEmpty(topic.getName())) {
            return;
        }
        int orginSize = contentV.getSelectionStart();
        Editable edit = contentV.getText();
        SpannableString spanString = TextFaceUtil.getSpanTopic(SpannableString.valueOf(" " + topic.getName() + " "), "");
        edit.insert(orginSize, spanString);//在光标所在位置插入文字
        if (orginSize + spanString.length() <= contentV.getText().length()) {
            contentV.setSelection(orginSize + spanString.length());
        }
        mList.add(topic);
    }

    boolean isIntobehavior;
    BottomSheetBehavior behavior;

    @Override
    public void onClick(View v) {

    }

    public void onFace(View v) {

        toolbarOperation(facelayout);
    }

    @OnClick(R.id.img6)
    public void onMoreClick(View v) {
        toolbarOperation(moreboxV); //更多

    }

    /**
     * 显示下方浮窗,如果下方浮窗没有显示则进入浮窗操作设置,延迟200毫秒显示下方浮窗
     *
     * @param frontView 指定下方浮窗内容
     */
    private void toolbarOperation(final View frontView) {
        // Tapping the same tool again either closes its open panel and brings back the keyboard,
        // or reopens the panel 200 ms after hiding the keyboard. A different tool hides the
        // keyboard and, 200 ms later, closes the other panels and shows its own.
        if (latelyFrontView == frontView) {
            if (frontView.getVisibility() == View.VISIBLE) {
                hideToolbarOperation();
                IUtil.showSoftInput(contentV);
            } else {
                IUtil.hideSoftInput(contentV);
                //延迟200毫秒避免软件盘和下方工具栏同时弹出
                frontView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frontView.setVisibility(View.VISIBLE);
                        frontView.bringToFront();
                    }
                }, 200);
            }
        } else {
            IUtil.hideSoftInput(contentV);
            frontView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideToolbarOperation();
                    frontView.setVisibility(View.VISIBLE);
                    frontView.bringToFront();
                }
            }, 200);

        }
        latelyFrontView = frontView;

        // Posted at 210 ms, after the 200 ms visibility change on the same view, so the more icon
        // reflects the new state of moreboxV.
        frontView.postDelayed(new Runnable() {
            @Override
            public void run() {

                moreToolV.setImageResource(moreboxV.getVisibility() == View.VISIBLE ? R.drawable.show_post_more_f : R.drawable.show_post_more_n);

            }
        }, 210);

    }

    /**
     * 隐藏下方浮窗
     */
    private void hideToolbarOperation() {
        // Hides every child of panelBoxV, so only one panel is shown at a time when
        // toolbarOperation later shows one.
        for (int i = 0; i < panelBoxV.getChildCount(); i++) {
            panelBoxV.getChildAt(i).setVisibility(View.GONE);
        }
    }

    @OnTextChanged(R.id.content)
    public void onContentTextChanged() {
        if (TextUtils.isEmpty(contentV.getText().toString())) {
            return;
        }
        contentV.getText().toString().contains("#");
    }



    /**
     * Opens the preview only when a video path is known; the preview's delete option comes back as
     * code_video_delete.
     */
    @OnClick(R.id.video_layout)
    public void videoLayoutClick() {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        Intent intent = new Intent(this, VideoPicActivity.class);
        intent.putExtra("url", videoPath);
        intent.putExtra("isDelete", "1");
        startActivityForResult(intent, IntentUtils.code_video_delete);
        overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
    }

    @Override
    public void onBackPressed() {
        showPostFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (picUploadLayoutV.getVisibility() != View.VISIBLE) {
            videoLayoutV.getVisibility();
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick(R.id.navi_back)
    public void naviBackClick() {
        showPostFinish();
    }

    /**
     * Handles leaving the screen, in priority order: collapse an expanded sheet, dismiss an open
     * share popup, leave at once if there is no content, and otherwise ask first.
     */
    public void showPostFinish() {
        if (isIntobehavior) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return;
        }
        if (sharePostPopWindow != null && sharePostPopWindow.isShowing()) {
            sharePostPopWindow.dismiss();
            return;
        }
        if (TextUtils.isEmpty(contentV.getText().toString()) && picUploadLayoutV.getPics().size() < 1 && videoLayoutV.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        } else {
            if (TextUtils.isEmpty(contentId)) {
                // SaveDraftUtil is told the chosen action first. BUTTON_POSITIVE leaves without
                // saving; any other action saves a draft and finishes.
                Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "内容还没有发布，确定退出？", "保存草稿", "直接退出", new DialogCallBack() {
                    @Override
                    public void onClick(int action) {
                        saveDraftUtil.exitTip(action);
                        if (action == DialogInterface.BUTTON_POSITIVE) {
                            ShowPostActivity.super.onBackPressed();
                        } else {
                            saveDraf();
                            finish();
                        }
                    }

                });
            } else {
                // In edit mode any action other than BUTTON_POSITIVE closes the screen without
                // saving; BUTTON_POSITIVE keeps the user editing.
                Ioc.get(IDialog.class).showDialog(getActivity(), "是否退出二次编辑", "退出后将不保留修改内容", "放弃编辑", "继续编辑", new DialogCallBack() {
                    @Override
                    public void onClick(int action) {
                        if (action != DialogInterface.BUTTON_POSITIVE) {
                            finish();
                        }
                    }

                });
            }
        }
    }

    /**
     * 保存当前编辑内容为草稿
     */
    public void saveDraf() {
        // Builds the predata shape that onCreate reads back: a single richContent entry from
        // whichever media view is showing, plus the vest when one is set. The returned draft id
        // replaces drafid.
        JSONObject predata = new JSONObject();
        JSONArray rs = new JSONArray();
        if (videoLayoutV.getVisibility() != View.VISIBLE) {
            rs.add(picUploadLayoutV.getRichContentToJo(contentV.getText().toString()));
        } else {
            rs.add(videoThumbnailV.getRichContentToJo(contentV.getText().toString()));
        }
        predata.put("richContent", rs);
        if (!TextUtils.isEmpty(vest_user_id)) {
            JSONObject vest = new JSONObject();
            vest.put("vest_id", vest_user_id);
            vest.put("name", vest_name);
            vest.put("head", vest_head);
            predata.put("vest", vest);
        }
        drafid = saveDraftUtil.saveDraft(PostHelper.ForumType.Show, predata, circle_id, "", circleTitle);
    }

    /**
     * Not logged in goes to login instead; the picker is given the current user's id and returns
     * with code_select_name_click.
     */
    public void onAt() {
        if (UserApi.checkLogin()) {
            UrlSchemeProxy.atFans(this).user_id(Ioc.get(UserPreference.class).getUserId() + "").goForResult(IntentUtils.code_select_name_click);
        } else {
            UrlSchemeProxy.login(this).go();
        }
    }

    private void initLocation() {

    }


    @OnClick(R.id.iv_record_img)
    public void ivRcordLayoutClick() {

    }
}
