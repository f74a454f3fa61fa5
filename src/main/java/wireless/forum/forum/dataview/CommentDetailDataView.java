/*
 * Shows one comment in a list row and handles the actions on it: applauding, replying, copying the
 * text, and several moderation requests. The constructor inflates the row layout and creates child
 * views for the avatar, the name and the pictures. bindView then fills every view from a
 * CommentDetail each time the row receives data. The URLs for applaud, reply and delete requests
 * come from a CommentInfo, which bindView looks up under commenttag on this view or on its
 * adapter, so the click handlers depend on bindView having run. Request results are written back
 * into the same CommentDetail or into the adapter, which is then refreshed.
 */
package wireless.forum.forum.dataview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.comp.comment.CommentInfo;
import net.duohuo.magappx.common.dataview.HeadDataView;
import net.duohuo.magappx.common.dataview.PicBoxDataView;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.model.InputBean;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.popup.CoupPopWin;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.UserPreference;

import wireless.forum.R;
import wireless.forum.forum.model.CommentDetail;
import wireless.forum.utils.SystemIconsUtil;

public class CommentDetailDataView  extends DataView<CommentDetail> {

    /**
     * Key read through get: when its value is "1", a successful delete closes the activity and
     * fires comment_delete instead of refreshing a list.
     */
    public static String HEADVIEW_KEY= "headview";

    @BindView(R.id.applauds_count)
    TextView applaudsCountV;
    @BindView(R.id.applauds_icon)
    ImageView applaudsIconV;

    @BindView(R.id.time)
    TextView timeV;
    @BindView(R.id.reply_info)
    TextView replyInfoV;
    @BindView(R.id.reply_content)
    TextView replyContentV;
    @BindView(R.id.reply_box)
    LinearLayout replyBoxV;
    @BindView(R.id.content)
    TextView contentV;
    @BindViews({R.id.reply_lzl_first, R.id.reply_lzl_second})
    TextView[] replyLzLs;

    @BindView(R.id.reply_lzl_box)
    View replyLzlBox;

    @BindView(R.id.icon_divine)
    ImageView iconDivineV;


    @BindView(R.id.item_view)
    View itemV;
    @BindView(R.id.cert_des)
    TextView certDesV;
    @BindView(R.id.top)
    View topV;
    @BindView(R.id.top_icon)
    View topIconV;

    @BindView(R.id.more)
    ImageView moreV;

    HeadDataView headDataView;
    UserNameDataView nameDataView;
    PicBoxDataView picBoxDataView;

    /**
     * Main theme colour, used for the applaud count when the comment is applauded; grey is used
     * otherwise.
     */
    int  link;
    @BindColor(R.color.grey_light)
    int grey;

    private boolean openLzl;
    private boolean isSelf;
    /**
     * Read when a posted reply is added to the list. When it is false, the new item's reply info
     * is cleared so that no quoted reply is shown.
     */
    private boolean replyBoxVisible = true;
    UserPreference preference;
    Context mContext;

    /**
     * Key under which the CommentInfo holding the request URLs is stored, either on this view or
     * on its adapter.
     */
    public static final String commenttag = "commenttag";
    CommentInfo commentInfo;

    public CommentDetailDataView(Context context) {
        super(context);
        this.mContext=context;
        // Inflated without a parent; setView makes it the root of this data view.
        View view = LayoutInflater.from(context).inflate(R.layout.data_view_comment, null);

        setView(view);

        link =SystemIconsUtil.getInstance().getMainColorInt(context);

        // The child views are found in the layout just inflated, so these ids must exist in
        // data_view_comment.
        headDataView = new HeadDataView(context, view.findViewById(R.id.head_box));
        nameDataView = new UserNameDataView(context, view.findViewById(R.id.name_box));
        picBoxDataView = new PicBoxDataView(context, view.findViewById(R.id.pic_box));
        // Picture box width is the screen width minus 110dp. For example, 1080 px at density 3
        // gives 1080 - 330 = 750 px.
        picBoxDataView.width(IUtil.getDisplayWidth() - IUtil.dip2px(context, 110));
        preference = Ioc.get(UserPreference.class);

    }


    @Override
    public void bindView(final CommentDetail comment) {
        // A null comment leaves the row showing whatever it was bound to before.
        if (comment == null) {
            return;
        }
        // The top markers are changed only when hasSetTop is "1". Otherwise their visibility stays
        // as the layout or an earlier bind left it.
        if ("1".equals(get("hasSetTop"))) {
            topV.setVisibility(comment.getTopTime()>0 ? View.VISIBLE : View.GONE);
            topIconV.setVisibility(comment.getTopTime()>0 ? View.VISIBLE : View.GONE);
        }
        if (comment.getUser() != null) {
            // The author is flagged as the house user when their id equals the cached ISHOUSE
            // value. The flag is written onto the comment's user object.
            boolean isHouse = CacheUtils.getInt(context, "ISHOUSE") == comment.getUser().getId();
            comment.getUser().setHouser(isHouse);
        }

        // Looked up again on every bind so the handlers use the current list's URLs. When nothing
        // is stored, an empty CommentInfo is used.
        commentInfo = getCommentInfo();
        if (null == commentInfo) {
            commentInfo = new CommentInfo();
        }

        timeV.setText(comment.getCreateTimeStr());

        if (comment.getUser() != null && SafeJsonUtil.getBoolean(comment.getUser().getShowCertInfo()) && !TextUtils.isEmpty(comment.getUser().getCertDes())) {
            certDesV.setText(comment.getUser().getCertDes());
            certDesV.setVisibility(View.VISIBLE);
        } else {
            certDesV.setVisibility(View.GONE);
        }

        headDataView.setData(comment.getUser());
        nameDataView.setData(comment.getUser());
        // For a video comment, the video URL is stored on the first picture before the list goes
        // to the picture box. If the comment has no pictures, the URL is not passed on.
        if (!TextUtils.isEmpty(comment.video_url)) {
            List<Pic> pic_arr = comment.getPic_arr();
            if (null != pic_arr && pic_arr.size() > 0) {
                pic_arr.get(0).setVideoThumbnail(comment.video_url);
                comment.setPic_arr(pic_arr);
            }

        }
        picBoxDataView.setData(comment.getPic_arr());

        // A positive count shows the number, for example 3 gives "3". Zero or less shows the fixed
        // label instead.
        applaudsCountV.setText(comment.getApplaudCount() > 0 ? comment.getApplaudCount()+"" :"赞");

        applaudsIconV.setImageResource(comment.isApplaud()?R.drawable.list_weibo_icon_praise_f:R.drawable.list_weibo_icon_praise_n);

        applaudsCountV.setTextColor(comment.isApplaud() ? link : grey);

        // The box is hidden when there is no reply info, but replyInfoV is filled in every case.
        replyBoxV.setVisibility(!TextUtils.isEmpty(comment.getReplyInfo()) ? View.VISIBLE : View.GONE);
        replyInfoV.setText(TextFaceUtil.parseFaceLink(comment.getReplyInfo() + "："+comment.getReplyContent(), false));
        contentV.setVisibility(TextUtils.isEmpty(comment.getContent()) ? View.GONE : View.VISIBLE);
        contentV.setText(TextFaceUtil.parseFaceLink(comment.getContent(), true));
        // LinkMovementMethod makes spans respond to touch. The touch listener set next also fires
        // taps on links and records the touch point used by the copy popup.
        contentV.setMovementMethod(LinkMovementMethod.getInstance());
        contentV.setOnTouchListener(new LinkMovementMethodOverride());
        // The long-press copy listener is attached only when the parsed content is not empty.
        if(!TextUtils.isEmpty(contentV.getText().toString())){
            contentV.setOnLongClickListener(onLongClickListener);
        }

        TextFaceUtil.addLinks(contentV);
        TextFaceUtil.stripUnderlines(contentV);
        //是否显示神评标签
        iconDivineV.setVisibility(comment.isDivinity() ? View.VISIBLE : View.GONE);
    }

    /**
     * A value stored on this view wins over the adapter's. Any exception, such as a failed cast or
     * a null adapter, yields a new empty CommentInfo; if neither holds a value, null is returned.
     */
    private CommentInfo getCommentInfo() {
        try {
            return (CommentInfo) (get(commenttag) != null ? get(commenttag) : getAdapter().get(commenttag));
        } catch (Exception e) {
            return new CommentInfo();
        }
    }

    /**
     * The context must be an Activity for the cast. The reply screen is opened from the onLogin
     * callback passed to UserApi.afterLogin.
     */
    @OnClick({R.id.item_view, R.id.content})
    public void itemClick(View view) {
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {

            @Override
            public void onLogin() {
                CommentDetail comment = getData();
                toComment(comment);
            }
        });
    }

    /**
     * Uses the cancel URL when the comment is already applauded and the add URL otherwise. On a
     * successful result it flips the flag and moves the count by one: for example, an applauded comment with
     * 5 becomes not applauded with 4, and notifyChange follows.
     */
    @OnClick({R.id.applauds_count, R.id.applauds_icon})
    public void onZan(){
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {

            @Override
            public void onLogin() {
                Net net = Net.url(getData().isApplaud ? commentInfo.getCommentApplaudCancelUrl() : commentInfo.getCommentApplaudAddUrl());
                net.param("content_id", getData().getContentId());
                net.param("comment_id", getData().getId());
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        if (!result.success()) {
                            return;
                        }
                        if (getData().isApplaud) {
                            getData().setApplaudCount(getData().getApplaudCount() - 1);
                        } else {
                            getData().setApplaudCount(getData().getApplaudCount() + 1);
                        }
                        getData().isApplaud = !getData().isApplaud;
                        notifyChange();
                    }
                });
            }
        });
    }

    @OnClick(R.id.more)
    public void onClick(View view){
    }



    /**
     * Cancels the pin when the comment has a positive top time and pins it otherwise. On any
     * result, the list reloads if the adapter is a DataPageAdapter.
     */
    private void addOrCancleTop(CommentDetail comment) {
        Net net = Net.url(comment.getTopTime() > 0 ? API.Show.cancelTop : API.Show.setTop);
        net.param("content_id", comment.getContentId());
        net.param("comment_id", comment.getId());
        net.post(new Task() {
            @Override
            public void onResult(Object obj) {
                if (getAdapter() != null && getAdapter() instanceof DataPageAdapter) {
                    ((DataPageAdapter) getAdapter()).refresh();
                }
            }
        });
    }

    /**
     * Marks the comment as divine. Like the other moderation requests, it posts the content and
     * comment ids and then reloads a paging adapter.
     */
    private void setDivine(CommentDetail comment) {
        Net net = Net.url(API.Show.setDivinityComment);
        net.param("content_id", comment.getContentId());
        net.param("comment_id", comment.getId());
        net.post(new Task() {
            @Override
            public void onResult(Object obj) {
                if (getAdapter() != null && getAdapter() instanceof DataPageAdapter) {
                    ((DataPageAdapter) getAdapter()).refresh();
                }
            }
        });
    }

    /**
     * Clears the divine mark; the request and reload follow the same steps as setDivine.
     */
    private void cancelDivine(CommentDetail comment) {
        Net net = Net.url(API.Show.cancelDivinityComment);
        net.param("content_id", comment.getContentId());
        net.param("comment_id", comment.getId());
        net.post(new Task() {
            @Override
            public void onResult(Object obj) {
                if (getAdapter() != null && getAdapter() instanceof DataPageAdapter) {
                    ((DataPageAdapter) getAdapter()).refresh();
                }
            }
        });
    }

    /**
     * Posts the limit-hot request for this comment, then reloads a paging adapter the same way.
     */
    private void toLimitCommentHot(CommentDetail comment) {
        Net net = Net.url(API.Show.limitCommentHot);
        net.param("content_id", comment.getContentId());
        net.param("comment_id", comment.getId());
        net.post(new Task() {
            @Override
            public void onResult(Object obj) {
                if (getAdapter() != null && getAdapter() instanceof DataPageAdapter) {
                    ((DataPageAdapter) getAdapter()).refresh();
                }
            }
        });
    }

    /**
     * Deletes through the URL from CommentInfo. On success, a list row reloads its adapter, while
     * a row whose HEADVIEW_KEY is "1" closes its activity and fires comment_delete. A failed
     * result changes nothing.
     */
    private void toDeleteComment(final CommentDetail comment) {
        Net net = Net.url(commentInfo.getDeleteComment());
        net.param("content_id", comment.getContentId());
        net.param("comment_id", comment.getId());
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    if (!"1".equals(get(HEADVIEW_KEY))) {
                        toRefresh(result);
                    } else {
                        ((Activity) getContext()).finish();
                        Ioc.get(EventBus.class).fireEvent("comment_delete");
                    }
                }
            }
        });
    }

    /**
     * The cast has no type check, so the adapter must be a DataPageAdapter or null. isDelete is
     * set to "1" on the adapter before the reload.
     */
    private void toRefresh(Result result) {
        DataPageAdapter adapter = (DataPageAdapter) getAdapter();
        if (adapter != null) {
            adapter.set("isDelete","1");
            adapter.hideProgress();
            adapter.refresh();
        }
    }


    /**
     * Opens the reply screen for the given comment and stores a static callback on
     * CommonCommentActivity that posts the reply. Each call replaces that callback, so only the
     * row that opened the screen most recently receives the result.
     */
    public void toComment(final CommentDetail comment) {
        Intent intent = new Intent(Ioc.getCurrentActivity(), CommonCommentActivity.class);
        intent.putExtra("picupload", "open");
        // get returns an Object that is cast to CharSequence for the empty check, so commentConfig
        // must be stored as text.
        if (!TextUtils.isEmpty((CharSequence) get("commentConfig"))) {
            intent.putExtra("commentConfig", get("commentConfig").toString());
        }
        // fromType is show_detail only when detailType is "0"; any other or missing value gives an
        // empty string.
        intent.putExtra("fromType", "0".equals(get("detailType")) ?
                "show_detail" : "");
        if (comment.getUser() != null) {
            intent.putExtra("toUserName", comment.getUser().getName());
            intent.putExtra("toUserId", comment.getUser().getId());
        }
        intent.putExtra("uploadType", "1");
        CommonCommentActivity.commonCommentCallBack = new CommonCommentActivity.CommonCommentCallBack() {
            @Override
            public void onCommentSuccess(InputBean inputBean) {
                UserPreference preference = Ioc.get(UserPreference.class);
                Net net = Net.url(commentInfo.getCommentUrl());
                net.param("content", inputBean.getContent());
                net.param("content_id", comment.getContentId());
                net.param("comment_id", comment.getId());
                net.param("users", inputBean.getAtUserIds());
                net.param("vest_id", inputBean.getVestUserId());
                // Media type 1 sends picture ids. Type 2 sends the video id plus its thumbnail as
                // pics. Type 3 sends the voice id and duration. Any other type posts text only.
                if (inputBean.getMediaType() == 1) {
                    net.param("pics", inputBean.getPicAids());
                } else if (inputBean.getMediaType() == 2) {
                    net.param("video", inputBean.videoAid);
                    net.param("pics", inputBean.thumbAid);
                } else if (inputBean.getMediaType() == 3) {
                    net.param("voice", inputBean.getAudioAid());
                    net.param("voice_duration", inputBean.duration);
                }
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        if (result.success()) {
                            // After a successful reply, the cached draft text and the cached list
                            // of @-mentioned users are reset.
                            CacheUtils.putString(context, CacheUtils.commentKey,  "");
                            CacheUtils.putString(context, CacheUtils.commentAtUsers, new JSONArray().toJSONString());
                            CommentDetail detail = SafeJsonUtil.parseBean(result.json().getString("comment"), CommentDetail.class);

                            // The parsed reply is appended only while this view still has an
                            // adapter; without one, the reply is posted but not shown.
                            if (getAdapter() != null) {
                                if (!replyBoxVisible) {
                                    detail.setReplyInfo(null);
                                }
                                getAdapter().add(detail);
                                final ListView listView = (ListView) getAdapter().get("listView");
                                if (listView != null) {
                                    // Delayed by 100 ms to give the list time to take the new row
                                    // before it scrolls.
                                    listView.postDelayed(new Runnable() {
                                        public void run() {
                                            listView.smoothScrollToPosition(listView.getCount() - listView.getFooterViewsCount() - 1);
                                        }
                                    }, 100);
                                }
                            }
                        }
                    }
                });
            }
        };
        // Started from the current activity rather than from this view's context, with a fade
        // transition.
        Ioc.getCurrentActivity().startActivity(intent);
        Ioc.getCurrentActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * Last touch point inside contentV in view coordinates. LinkMovementMethodOverride writes it,
     * and it is used to place the copy popup.
     */
    int x;
    int y;
    /**
     * The text is read when the long press starts. Tapping the popup's action then copies that
     * text, trimmed, to the clipboard and shows a short toast.
     */
    View.OnLongClickListener onLongClickListener=new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            final String textC;
            textC = contentV.getText().toString();
            CoupPopWin win =new CoupPopWin(mContext,x,y);
            win.setOnClickCallback(new CoupPopWin.OnClickCallback() {
                @Override
                public void onClic() {
                    ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText(null, textC.trim()));
                    Ioc.get(IDialog.class).showToastShort(getContext(), "复制成功");
                    win.dismiss();
                }
            });
            win.show(v);
            return true;
        }
    };

    // Remembers the touch point for the copy popup and passes taps on links to their spans.
    public class LinkMovementMethodOverride implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Stored before any checks, so every touch, including one on plain text, updates the
            // popup position.
            x=((int)event.getX());
            y=((int)event.getY());
            TextView widget=(TextView) v;
            Object text = widget.getText();
            if (text instanceof Spanned) {
                Spanned buffer = (Spanned) text;

                int action = event.getAction();

                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    // Local copies shadow the fields. They are moved into text layout coordinates
                    // by subtracting padding and adding scroll: a touch at x 50 with left padding
                    // 10 and no scroll gives 40.
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    // Finds the clickable spans that cover the character under the touch; only the
                    // first one is used.
                    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                    // On a link, both down and up are consumed, but only up fires the click, so
                    // one press and release triggers the link once. Other actions, and touches off
                    // links, return false so the view still handles them, including long press.
                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget);
                        }
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Affects only replies posted later through toComment; bindView does not read it.
     */
    public void setReplyBoxVisible(boolean replyBoxVisible) {
        this.replyBoxVisible = replyBoxVisible;
    }

}
