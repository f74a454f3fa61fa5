/*
 * Binds one comment to a row view: the author head and name, certification text, pictures (with a
 * video thumbnail on the first), like count, quoted reply, body text and up to two nested replies.
 * bindView reads the Comment and sets every child view. The click handlers then act on getData(),
 * send requests through Net, and either rebind this row through notifyChange or reload the whole
 * DataPageAdapter. The touch listener writes the last touch position into the shared x and y
 * fields, and the long-press copy popup uses them to place itself. openLzl turns on nested-reply
 * display once the view sits in an adapter, and it also decides whether a new reply is shown
 * nested or appended to the list.
 */
package wireless.forum.forum.dataview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.SpannableString;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.IDialog;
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
import net.duohuo.magappx.common.util.TextHomeClickableSpan;
import net.duohuo.magappx.common.view.popup.CoupPopWin;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.UserPreference;

import wireless.forum.R;
import wireless.forum.forum.ShowCommentDetailActivity;
import wireless.forum.forum.ShowDetailActivity;
import wireless.forum.forum.model.Comment;
import wireless.forum.utils.SystemIconsUtil;

/**
 * 通用视图， 评论， 组合
 */
public class CommentDataView extends DataView<Comment> {

    /**
     * Key looked up first on this view and then on its adapter to fetch the CommentInfo that
     * supplies the applaud URLs and the comment config.
     */
    public final static String commenttag = "commenttag";

    @BindView(R.id.more)
    ImageView moreV;

    @BindView(R.id.time)
    TextView timeV;

    @BindView(R.id.top_icon)
    View topIconV;
    @BindView(R.id.top)
    View topV;

    @BindView(R.id.content)
    TextView contentV;
    @BindView(R.id.cert_des)
    TextView certDesV;

    @BindView(R.id.item_view)
    View itemV;

    @BindView(R.id.reply_box)
    LinearLayout replyBoxV;
    @BindView(R.id.reply_info)
    TextView replyInfoV;
    @BindView(R.id.reply_content)
    TextView replyContentV;

    /**
     * Color of the like count when the viewer has not liked the comment; link holds the color used
     * when they have.
     */
    @BindColor(R.color.grey_light)
    int grey;

    @BindView(R.id.applauds_icon)
    ImageView applaudsIconV;
    @BindView(R.id.applauds_count)
    TextView applaudsCountV;

    @BindView(R.id.reply_lzl_box)
    View replyLzlBox;
    /**
     * Holds exactly two rows, so at most two nested replies are drawn; bindView caps its loop at
     * two to match.
     */
    @BindViews({R.id.reply_lzl_first, R.id.reply_lzl_second})
    TextView[] replyLzLs;
    @BindView(R.id.reply_more)
    View replyMoreV;

    @BindView(R.id.icon_divine)
    ImageView iconDivineV;

    HeadDataView headDataView;
    UserNameDataView nameDataView;
    PicBoxDataView picBoxDataView;

    Context mContext;
    private boolean isSelf;
    UserPreference preference;

    /**
     * Main theme color, read once in the constructor and used for the like count when liked.
     */
    int link;

    /**
     * Set to true in bindView whenever an adapter is attached and never cleared in this class, so
     * it stays on for the life of the view.
     */
    private boolean openLzl;

    public CommentDataView(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        // Inflated without a parent; setView makes this layout the view, and the child data views
        // below take their boxes from it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.data_view_comment, null);
        setView(view);
        link = SystemIconsUtil.getInstance().getMainColorInt(mContext);

        headDataView = new HeadDataView(mContext, view.findViewById(R.id.head_box));
        nameDataView = new UserNameDataView(mContext, view.findViewById(R.id.name_box));
        picBoxDataView = new PicBoxDataView(mContext, view.findViewById(R.id.pic_box));
        // Pictures get the display width minus 110dp; e.g. a 1080px screen at density 3 gives 1080
        // - 330 = 750px.
        picBoxDataView.width(IUtil.getDisplayWidth() - IUtil.dip2px(mContext, 110));
        preference = Ioc.get(UserPreference.class);
    }

    @Override
    public void bindView(Comment comment) {
        Comment data = getData();
        if (comment == null) {
            return;
        }
        data.setClick(false);
        // The pinned marker views are set only when hosted by ShowDetailActivity; in other screens
        // their visibility is left as it was.
        if (context instanceof ShowDetailActivity) {
            topV.setVisibility(comment.getTopTime() > 0 ? View.VISIBLE : View.GONE);
            topIconV.setVisibility(comment.getTopTime() > 0 ? View.VISIBLE : View.GONE);
        }
        if (getAdapter() != null) {
            if (comment.getUser() != null) {
                // Marks the author with setHouser when the cached ISHOUSE id equals the author id;
                // this is skipped when no adapter is attached.
                boolean IsHouse = CacheUtils.getInt(context, "ISHOUSE") == comment.getUser().getId() ? true : false;
                comment.getUser().setHouser(IsHouse);
            }
        }
        // The certification line appears only when the user exists, the showCertInfo flag reads
        // true and the description is non-empty; otherwise it is hidden so text from an earlier
        // binding does not remain.
        if (comment.getUser() != null && SafeJsonUtil.getBoolean(comment.getUser().getShowCertInfo())
                && !TextUtils.isEmpty(comment.getUser().getCertDes())) {
            certDesV.setText(comment.getUser().getCertDes());
            certDesV.setVisibility(View.VISIBLE);
        } else {
            certDesV.setVisibility(View.GONE);
        }

        headDataView.setData(comment.getUser());
        nameDataView.setData(comment.getUser());
        // For a video comment the first picture entry becomes the video thumbnail before the
        // picture box is bound; with no pictures there is nothing to attach it to.
        if (!TextUtils.isEmpty(comment.video_url)) {
            //视频评论：首张图片显示为视频缩略图
            List<Pic> picArr = comment.getPic_arr();
            if (picArr != null && picArr.size() > 0) {
                picArr.get(0).setVideoThumbnail(comment.video_url);
                comment.setPic_arr(picArr);
            }
        }
        picBoxDataView.setData(comment.getPic_arr());

        // Shows the number when above zero and the fixed label otherwise; e.g. 0 likes shows the
        // label, 12 shows "12".
        applaudsCountV.setText(comment.getApplaudCount() > 0 ? comment.getApplaudCount() + "" : "赞");
        applaudsIconV.setImageResource(comment.isApplaud() ? R.drawable.list_weibo_icon_praise_f : R.drawable.list_weibo_icon_praise_n);
        applaudsCountV.setTextColor(comment.isApplaud() ? link : grey);
        replyBoxV.setVisibility(TextUtils.isEmpty(comment.getReplyInfo()) ? View.GONE : View.VISIBLE);
        // The quoted reply is rendered as info, a full-width colon, then content, with faces
        // parsed; the text is set even when the box is hidden for empty info.
        replyInfoV.setText(TextFaceUtil.parseFaceLink(comment.getReplyInfo() + "：" + comment.getReplyContent(), false));
        contentV.setVisibility(TextUtils.isEmpty(comment.getContent()) ? View.GONE : View.VISIBLE);
        contentV.setText(TextFaceUtil.parseFaceLink(comment.getContent(), true));
        // LinkMovementMethod makes the parsed links clickable, and the override touch listener
        // records the touch point for the popup and lets taps outside links reach the row's click
        // handlers.
        contentV.setMovementMethod(LinkMovementMethod.getInstance());
        contentV.setOnTouchListener(new LinkMovementMethodOverride());
        TextFaceUtil.addLinks(contentV);
        TextFaceUtil.stripUnderlines(contentV);
        // The copy popup is attached only when there is text to copy.
        if (!TextUtils.isEmpty(contentV.getText().toString())) {
            contentV.setOnLongClickListener(onLongClickListener);
        }
        timeV.setText(comment.getCreateTimeStr());

        if (getAdapter() != null) {
            openLzl = true;
        }
        // Nested replies need openLzl and at least one item. The more link needs replyCount above
        // 2, because only two rows fit; e.g. 5 replies shows two rows plus the more link.
        replyLzlBox.setVisibility(openLzl && comment.getReply_item() != null
                && comment.getReply_item().size() > 0 ? View.VISIBLE : View.GONE);
        replyMoreV.setVisibility(openLzl &&
                comment.getReply_item() != null
                && comment.getReplyCount() > 2 ? View.VISIBLE : View.GONE);

        if (comment.getReply_item() != null && comment.getReply_item().size() > 0 && openLzl) {
            // Caps the count at the two available rows; with one item, row 0 is filled and the
            // loop below hides row 1.
            int maxSize = comment.getReply_item().size() > 2 ? 2 : comment.getReply_item().size();
            for (int i = 0; i < maxSize; i++) {
                replyLzLs[i].setVisibility(View.VISIBLE);
                int lengthFir = 0;
                Comment.ReplyItem replyItem = comment.getReply_item().get(i);
                if (!TextUtils.isEmpty(replyItem.getName())) {
                    lengthFir = replyItem.getName().length();
                }
                // Text is the author name, the reply marker, @, the target name, a full-width
                // colon and the content; a missing name becomes empty, so the text starts at the
                // reply marker.
                String content = (TextUtils.isEmpty(replyItem.getName()) ? "" : replyItem.getName()) + "回复" + "@"
                        + replyItem.getReply_name() + "：" + replyItem.getContent();
                CharSequence contentStr = TextFaceUtil.parseFaceLink(content, true);
                SpannableString spannableString = new SpannableString(contentStr);
                // Span offsets count characters of the raw string built above. The author span
                // covers 0 to the name length. The target span starts at lengthFir + 2, past the
                // two-character reply marker, and ends after @ and the target name. E.g. author
                // Amy (3) and target Bo give spans 0-3 and 5-8, covering Amy and @Bo.
                if (!TextUtils.isEmpty(replyItem.getName())) {
                    TextHomeClickableSpan textHomeClickableSpan1 = new TextHomeClickableSpan(context, replyItem.getUser_id());
                    spannableString.setSpan(textHomeClickableSpan1, 0, lengthFir, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                if (!TextUtils.isEmpty(replyItem.getReply_name())) {
                    TextHomeClickableSpan textHomeClickableSpan2 = new TextHomeClickableSpan(context, replyItem.getReply_id());
                    spannableString.setSpan(textHomeClickableSpan2, lengthFir + 2, lengthFir + 3 + replyItem.getReply_name().length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                //重新赋值
                replyLzLs[i].setText(spannableString);
                replyLzLs[i].setMovementMethod(LinkMovementMethod.getInstance());
                replyLzLs[i].setOnTouchListener(new LinkMovementMethodOverride());
                // A tap outside the spans goes to itemClick, which opens the detail screen or the
                // reply editor.
                replyLzLs[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClick();
                    }
                });
            }
            for (int i = maxSize; i < replyLzLs.length; i++) {
                replyLzLs[i].setVisibility(View.GONE);
            }
        }
        // The divine icon follows isDivinity on every binding.
        iconDivineV.setVisibility(comment.isDivinity() ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the CommentInfo stored under commenttag on this view, else the one on the adapter.
     * Any exception while fetching or casting, such as when no adapter is attached, yields a fresh
     * empty CommentInfo.
     */
    private CommentInfo getCommentInfo() {
        CommentInfo commentInfo;
        try {
            commentInfo = (CommentInfo) (get(commenttag) != null ? get(commenttag) : getAdapter().get(commenttag));
        } catch (Exception e) {
            commentInfo = new CommentInfo();
        }
        return commentInfo;
    }

    /**
     * Last touch position inside a text view, written by LinkMovementMethodOverride on every
     * touch. The long-press popup reads it, so it depends on the touch that began the press having
     * been recorded first.
     */
    int x, y;
    View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Text is read when the press happens, so the copy takes the content bound at that
            // moment; it is trimmed before it goes to the clipboard.
            String textC = contentV.getText().toString();
            final CoupPopWin win = new CoupPopWin(mContext, x, y);
            win.setOnClickCallback(new CoupPopWin.OnClickCallback() {
                @Override
                public void onClic() {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, textC.trim()));
                    Ioc.get(IDialog.class).showToastShort(getContext(), "复制成功");
                    win.dismiss();
                }
            });
            win.show(v);
            // Returning true consumes the long press, so the click does not also fire.
            return true;
        }
    };

    @OnClick(R.id.more)
    public void onClick(View v) {
    }

    @OnClick({R.id.reply_lzl_box, R.id.reply_more})
    public void itemClick() {
        // In ShowDetailActivity with nested replies on, this opens the comment detail screen with
        // the comment serialized as JSON, the pin flag and the comment config. Anywhere else a tap
        // on the replies acts like a tap on the comment and starts a reply.
        if (openLzl && context instanceof ShowDetailActivity) {
            Intent intent = new Intent(getContext(), ShowCommentDetailActivity.class);
            Comment comment = getData();
            intent.putExtra("headComment", JSON.toJSONString(getData()));
            if (context instanceof ShowDetailActivity) {
                intent.putExtra("hasSetTop", "1");
            }
            intent.putExtra("commentConfig", getCommentInfo().getCommentConfig());
            ((Activity) getContext()).startActivity(intent);
        } else {
            replyClick();
        }
    }

    @OnClick({R.id.item_view, R.id.content})
    public void replyClick() {
        // The reply flow runs only after login, and the comment is reread from getData() inside
        // the callback, so it is the one bound when login completes.
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                final Comment comment = getData();
                if (comment != null) {
                    toComment(comment);
                }
            }
        });
    }

    @OnClick({R.id.applauds_icon, R.id.applauds_count})
    public void onZan() {
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            public void onLogin() {
                CommentInfo commentInfo = getCommentInfo();
                // Uses the add URL when not yet liked and the cancel URL when liked, both from the
                // CommentInfo of this view or its adapter.
                Net net = Net.url(!getData().isApplaud ? commentInfo.getCommentApplaudAddUrl() : commentInfo.getCommentApplaudCancelUrl());
                net.param("content_id", getData().getContentId());
                net.param("comment_id", getData().getId());
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        // On a successful response the local count and flag are flipped and the row
                        // rebinds; e.g. unliked with 5 becomes liked with 6, and a second tap
                        // returns to unliked with 5.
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

    /**
     * 添加或取消置顶
     */
    private void addOrCancleTop(Comment comment) {
        // Chooses cancel when the comment is already pinned (topTime above zero) and set
        // otherwise; the list reloads on the response instead of editing this row.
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
     * 设置神评论
     */
    private void setDivine(Comment comment) {
        // Sends the content and comment ids, then reloads the whole list when the adapter is a
        // DataPageAdapter.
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
     * 取消神评论
     */
    private void cancelDivine(Comment comment) {
        // Same request shape as setDivine; the divine icon changes only after the list reloads.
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
     * 评论热议
     */
    private void toLimitCommentHot(Comment comment) {
        // Sends the content and comment ids and reloads the paged list on the response.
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
     * 删除评论
     */
    private void toDeleteComment(Comment comment) {
        // Sent only from ShowDetailActivity; on success the list is reloaded through toRefresh.
        if (context instanceof ShowDetailActivity) {
            Net net = Net.url("https://api.forum.example/mag/circle/v1/Show/commentDelete");
            net.param("content_id", comment.getContentId());
            net.param("comment_id", comment.getId());
            net.post(new Task<Result>() {
                @Override
                public void onResult(Result r) {
                    if (r.success()) {
                        toRefresh(r);
                    }
                }
            });
        }
    }

    /**
     * 刷新
     */
    private void toRefresh(Result r) {
        // Stores isDelete = 1 on the adapter, hides its progress indicator and reloads it; nothing
        // happens when no adapter is attached.
        DataPageAdapter adapter = (DataPageAdapter) getAdapter();
        if (adapter != null) {
            adapter.set("isDelete", "1");
            adapter.hideProgress();
            adapter.refresh();
        }
    }

    /**
     * 回复评论
     */
    public void toComment(final Comment comment) {
        // Opens the shared comment editor. In ShowDetailActivity it also passes the source type,
        // comment config and picture upload switch; the reply target comes from the comment's
        // user.
        Intent intent = new Intent(Ioc.getCurrentActivity(), CommonCommentActivity.class);
        if (context instanceof ShowDetailActivity) {
            intent.putExtra("fromType", "show_detail_comment");
            intent.putExtra("commentConfig", getCommentInfo().getCommentConfig());
        }
        if (context instanceof ShowDetailActivity) {
            intent.putExtra("picupload", "open");
        }
        if (comment.getUser() != null) {
            intent.putExtra("toUserName", comment.getUser().getName());
            intent.putExtra("toUserId", comment.getUser().getId());
        }
        intent.putExtra("uploadType", "1");
        // The editor reports back through this static callback, so it must be set before the
        // activity starts, and each later call replaces it.
        CommonCommentActivity.commonCommentCallBack = new CommonCommentActivity.CommonCommentCallBack() {
            @Override
            public void onCommentSuccess(InputBean inputBean) {
                UserPreference preference = Ioc.get(UserPreference.class);
                if (context instanceof ShowDetailActivity) {
                    // Posts the reply against the comment's content and comment ids, with mentions
                    // and vest id. Media params depend on mediaType: 1 sends pictures, 2 sends the
                    // video with its thumbnail as pics, 3 sends voice with duration. Outside
                    // ShowDetailActivity the callback sends nothing.
                    Net net = Net.url("https://api.forum.example/mag/circle/v2/show/contentAddComment");
                    net.param("content", inputBean.getContent());
                    net.param("content_id", comment.getContentId());
                    net.param("comment_id", comment.getId());
                    net.param("users", inputBean.getAtUserIds());
                    net.param("vest_id", inputBean.getVestUserId());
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
                        public void onResult(Result r) {
                            if (r.success()) {
                                // After success the cached draft text and mention list are reset
                                // to an empty string and an empty JSON array.
                                CacheUtils.putString(context, CacheUtils.commentKey, "");
                                CacheUtils.putString(context, CacheUtils.commentAtUsers, new JSONArray().toJSONString());
                                Comment comment = SafeJsonUtil.parseBean(r.json().getString("comment"), Comment.class);
                                // With nested replies on, the new reply is inserted into this
                                // comment's reply rows. Otherwise it is appended to the adapter as
                                // a new list item, and the list scrolls after a 100 ms delay.
                                if (openLzl) {
                                    disposeComment(comment);
                                } else {
                                    if (getAdapter() != null) {
                                        getAdapter().add(comment);
                                        getAdapter().notifyDataSetChanged();
                                        ListView listView = (ListView) getAdapter().get("listView");
                                        if (listView != null) {
                                            listView.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    listView.smoothScrollToPosition(listView.getCount() - listView.getFooterViewsCount() - 1);
                                                }
                                            }, 100);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }

            }
        };
        Ioc.getCurrentActivity().startActivity(intent);
        // Fade transition for opening the editor.
        Ioc.getCurrentActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * 处理楼中楼评论
     */
    public void disposeComment(Comment replyComment) {
        // A null reply leaves the row unchanged.
        if (replyComment == null) {
            return;
        }

        // Works on the bound comment's reply list, creating one if absent, and stores it back with
        // setReply_item.
        List<Comment.ReplyItem> replyItems = getData().getReply_item();
        if (replyItems == null) {
            replyItems = new ArrayList<>();
        }
        Comment.ReplyItem replyItem = new Comment.ReplyItem();
        if (replyComment.getUser() != null) {
            replyItem.setUser_id(replyComment.getUser().getId() + "");
        }
        if (replyComment.getUser() != null && !TextUtils.isEmpty(replyComment.getUser().getName())) {
            replyItem.setName(replyComment.getUser().getName());
        }
        replyItem.setReply_name(replyComment.getReplyName());
        replyItem.setReply_id(replyComment.getReplyId() + "");
        // Appends one media marker, checked in the order video, pictures, voice, so a video reply
        // that also has pictures is tagged only as video.
        StringBuilder sb = new StringBuilder(replyComment.getContent());
        if (!TextUtils.isEmpty(replyComment.video_url)) {
            sb.append("[视频]");
        } else if (replyComment.getPicCount() > 0 && replyComment.getPic_arr() != null && replyComment.getPic_arr().size() > 0) {
            sb.append("[图片]");
        } else if (replyComment.getIsVoice()) {
            sb.append("[语音]");
        }
        replyItem.setContent(sb.toString());
        // Inserted at index 0, so the newest reply fills the first of the two visible rows;
        // notifyChange then rebinds this view.
        replyItems.add(0, replyItem);
        getData().setReply_item(replyItems);
        notifyChange();
    }

    /**
     * 记录触点位置，并让文字中的可点击片段响应点击
     */
    public class LinkMovementMethodOverride implements View.OnTouchListener {
        /**
         * Handles touches on the body and nested-reply text views so that taps on spans fire their
         * onClick while other taps reach the views' own listeners.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Stores the raw view coordinates in the outer fields for the popup before any span
            // handling.
            x = (int) event.getX();
            y = (int) event.getY();
            TextView tv = (TextView) v;
            Object text = tv.getText();
            if (text instanceof Spanned) {
                Spanned buffer = (Spanned) text;

                int action = event.getAction();

                if (action == MotionEvent.ACTION_UP ||
                        action == MotionEvent.ACTION_DOWN) {
                    // These locals shadow the outer x and y. The touch is converted to text
                    // coordinates by removing padding and adding scroll; e.g. x 50 with total left
                    // padding 10 and no scroll gives 40.
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    x -= tv.getTotalPaddingLeft();
                    y -= tv.getTotalPaddingTop();

                    x += tv.getScrollX();
                    y += tv.getScrollY();

                    Layout layout = tv.getLayout();
                    // Maps the point to a line and then to a character offset; ClickableSpans
                    // covering that offset are the link under the finger.
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                    // Over a link, DOWN is consumed and UP fires the first span's onClick. Both
                    // return true, so the view's own click and long-click do not also run;
                    // elsewhere false lets them run.
                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(tv);
                        }
                        return true;
                    }
                }
            }

            return false;
        }
    }

}
