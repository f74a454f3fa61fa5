/*
 * Head of a post's detail page: the author (round avatar, name, follow button unless the post
 * is the user's own), then the post's content blocks in order — text with faces, topics and
 * links, pictures at full width (a tap opens the viewer over all pictures of the post) and
 * videos by their cover (a tap plays them) — then the post's tags. The content is the JSON
 * array text of ShowDetail.getContent ({type: "text"|"img"|"video", …}); plain text is shown as
 * it is. Following or unfollowing the author (after login; unfollowing asks first) tells the
 * ShowHeadListener the new state and asks for the head to be reloaded through OnRefreshHead.
 * The hosting screen implements ShowCommentBox.
 */
package net.duohuo.magappx.common.dataview;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.common.dataview.model.ShowDetail;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.UserPreference;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;

import java.util.ArrayList;
import java.util.List;

import wireless.forum.R;

/**
 * Each bindView rebuilds the content blocks from scratch but reuses the avatar, name, button and
 * tags views made here. The isAttention field mirrors the follow button and decides which request
 * a tap sends.
 */
public class ShowDetailHeadDataView extends DataView<ShowDetail> {

    /**
     * Optional. When it is unset, a successful follow or unfollow only redraws the button through
     * openState.
     */
    public interface OnRefreshHead {
        void onRefresh();
    }

    public interface ShowHeadListener {
        /**
         * Receives the state after the change, so true means the viewer now follows the author. It
         * is called before OnRefreshHead.onRefresh.
         */
        void attentionClick(boolean isAttention);
    }

    /** Implemented by the screen that shows the head: opens its comment editor. */
    public interface ShowCommentBox {
        void commentClick();
    }

    /**
     * Both addresses are requested with GET and a user_id parameter. The unfollow request also
     * sends remove_his=true (see attentionToNet).
     */
    static final String FOLLOW_URL = "https://circle.forum.example/mag/user/v1/UserRelation/fansAdd";
    static final String UNFOLLOW_URL = "https://circle.forum.example/mag/user/v1/UserRelation/removeRelation";

    final FrescoImageView headV;
    final TextView nameV;
    final TextView attentionV;
    final LinearLayout contentBox;
    final TextView tagsV;
    /**
     * Set through setOnRefreshHead and read only after a successful follow request, so it may stay
     * null.
     */
    private OnRefreshHead onRefreshHead;
    private ShowHeadListener showHeadListener;
    /**
     * Written only by openState. bindView sets it from ShowDetail.isFans, and each successful
     * request flips it. While it is false a tap follows at once; while it is true a tap asks for
     * confirmation and then unfollows.
     */
    private boolean isAttention;

    public ShowDetailHeadDataView(Activity activity) {
        super(activity);
        // The 15 dp is used for the root padding, the content's top margin, the tags' top padding
        // and the button's side padding. The 30 dp that addPic and addVideo subtract from the
        // display width is this padding on both sides.
        int pad = IUtil.dip2px(activity, 15);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout userRow = new LinearLayout(activity);
        userRow.setGravity(Gravity.CENTER_VERTICAL);
        headV = new FrescoImageView(activity);
        int head = IUtil.dip2px(activity, 40);
        userRow.addView(headV, new LinearLayout.LayoutParams(head, head));
        nameV = new TextView(activity);
        nameV.setTextSize(15);
        nameV.setTextColor(Color.parseColor("#333333"));
        nameV.setPadding(IUtil.dip2px(activity, 10), 0, 0, 0);
        // Weight 1 with zero width gives the name all the space the avatar and button leave, which
        // pushes the button to the row's end.
        userRow.addView(nameV, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        attentionV = new TextView(activity);
        attentionV.setTextSize(13);
        attentionV.setPadding(pad, IUtil.dip2px(activity, 4), pad, IUtil.dip2px(activity, 4));
        userRow.addView(attentionV);
        root.addView(userRow);

        contentBox = new LinearLayout(activity);
        contentBox.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = pad;
        root.addView(contentBox, contentParams);
        tagsV = new TextView(activity);
        tagsV.setTextColor(TextFaceUtil.LINK_COLOR);
        tagsV.setPadding(0, pad, 0, 0);
        root.addView(tagsV);
        // The root fills the parent's width and wraps its content, so its height grows with the
        // number of content blocks.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setView(root);

        View.OnClickListener toUser = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap can come before the first bind or on a post without a user, so nothing
                // opens in those cases.
                if (getData() != null && getData().getUser() != null) {
                    UrlSchemeProxy.userHome(getContext()).userId(getData().getUser().getId()).go();
                }
            }
        };
        headV.setOnClickListener(toUser);
        nameV.setOnClickListener(toUser);
        attentionV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attentionClick();
            }
        });
    }

    public void setOnRefreshHead(OnRefreshHead onRefreshHead) {
        this.onRefreshHead = onRefreshHead;
    }

    public void setShowHeadListener(ShowHeadListener showHeadListener) {
        this.showHeadListener = showHeadListener;
    }

    /** Height of the head as laid out, in pixels (0 before the first layout). */
    public int getViewHeight() {
        return getRootView().getHeight();
    }

    /** Draws the follow button for the given state. */
    public void openState(boolean isAttention) {
        // The state is stored before the button is redrawn because attentionClick and
        // attentionToNet read the field, not the button text.
        this.isAttention = isAttention;
        attentionV.setText(isAttention ? "已关注" : "关注");
        attentionV.setTextColor(Color.parseColor(isAttention ? "#999999" : "#ff5a5f"));
    }

    @Override
    public void bindView(ShowDetail detail) {
        // Only the content blocks are cleared before the null check. A null detail therefore
        // leaves the avatar, name, button and tags of the previous bind as they were.
        contentBox.removeAllViews();
        if (detail == null) {
            return;
        }
        User user = detail.getUser();
        headV.loadView(user == null ? "" : user.getHead(), R.drawable.default_avatar, true);
        nameV.setText(user == null ? "" : user.getName());
        // The button is hidden when there is no user or when the author's id equals the logged-in
        // user's id, so nobody can follow themselves.
        boolean self = user == null || user.getId() == Ioc.get(UserPreference.class).getUserId();
        attentionV.setVisibility(self ? View.GONE : View.VISIBLE);
        openState(detail.isFans());

        JSONArray blocks = null;
        String content = detail.getContent();
        // Only text that begins with "[" after trimming is parsed. For example, "hello" skips
        // parsing and becomes one text block, and "[{\"type\":\"text\",…}]" becomes blocks. A
        // parse failure falls back to showing the raw text.
        if (content != null && content.trim().startsWith("[")) {
            try {
                blocks = JSON.parseArray(content);
            } catch (Exception e) {
                blocks = null;
            }
        }
        // This also covers null content, which addText skips, so no block is added.
        if (blocks == null) {
            addText(content);
        } else {
            // This list collects every picture URL of the post in content order, across all img
            // blocks. Each picture's tap listener holds this same list, so a tap opens the viewer
            // over all of them. For example, img blocks with 2 and then 1 pictures give indexes 0,
            // 1 and 2, and a tap on the third opens index 2 of 3.
            List<String> pics = new ArrayList<>();
            for (int i = 0; i < blocks.size(); i++) {
                JSONObject block = blocks.getJSONObject(i);
                if ("img".equals(block.getString("type"))) {
                    JSONArray list = block.getJSONArray("list");
                    for (int j = 0; list != null && j < list.size(); j++) {
                        JSONObject pic = list.getJSONObject(j);
                        pics.add(pic.getString("pic_url"));
                        addPic(pic, pics.size() - 1, pics);
                    }
                } else if ("video".equals(block.getString("type"))) {
                    JSONArray list = block.getJSONArray("list");
                    for (int j = 0; list != null && j < list.size(); j++) {
                        addVideo(list.getJSONObject(j));
                    }
                } else {
                    String text = block.getString("content");
                    addText(text != null ? text : block.getString("text"));
                }
            }
        }
        List<String> tags = detail.getTags();
        if (tags == null || tags.isEmpty()) {
            tagsV.setVisibility(View.GONE);
        } else {
            StringBuilder tagText = new StringBuilder();
            for (String tag : tags) {
                // The separator is left out before the first tag. For example, ["a", "b"] becomes
                // "#a  #b" with two spaces between the tags.
                tagText.append(tagText.length() == 0 ? "#" : "  #").append(tag);
            }
            tagsV.setText(tagText);
            tagsV.setVisibility(View.VISIBLE);
        }
    }

    private void addText(String text) {
        // Null or empty text adds no view, so it leaves no empty gap in the content.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView textV = new TextView(context);
        textV.setTextSize(16);
        textV.setTextColor(Color.parseColor("#333333"));
        textV.setLineSpacing(0, 1.3f);
        textV.setText(TextFaceUtil.parseFaceLink(text, true));
        // Without this movement method, the topic and link spans built by parseFaceLink would not
        // receive taps.
        textV.setMovementMethod(LinkMovementMethod.getInstance());
        contentBox.addView(textV, blockParams());
    }

    private void addPic(JSONObject pic, final int index, final List<String> pics) {
        FrescoImageView picV = new FrescoImageView(context);
        // This is the content width: the display width minus the root's left and right padding.
        int width = IUtil.getDisplayWidth() - IUtil.dip2px(context, 30);
        int w = SafeJsonUtil.getInteger(pic, "width");
        int h = SafeJsonUtil.getInteger(pic, "height");
        picV.loadView(pic.getString("pic_url"), R.color.image_def);
        picV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoPagerActivity.class);
                // The viewer gets the whole post's URL array and the position of the tapped
                // picture.
                intent.putExtra("pics", pics.toArray(new String[0]));
                intent.putExtra("index", index);
                context.startActivity(intent);
            }
        });
        LinearLayout.LayoutParams params = blockParams();
        // The width is multiplied before dividing to keep integer precision. Example: a 990 px
        // content width with an 800×600 picture gives 990*600/800 = 742. A missing or zero size
        // falls back to 3:4, also 742 here.
        params.height = w > 0 && h > 0 ? width * h / w : width * 3 / 4;
        contentBox.addView(picV, params);
    }

    private void addVideo(JSONObject video) {
        final String url = video.getString("video_url");
        FrameLayout videoV = new FrameLayout(context);
        FrescoImageView coverV = new FrescoImageView(context);
        // The cover is loaded from the block's "pic_aid" value. The centred "▶" label is drawn
        // over it in the same frame.
        coverV.loadView(video.getString("pic_aid"), R.color.image_def);
        videoV.addView(coverV, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView playV = new TextView(context);
        playV.setText("▶");
        playV.setTextSize(36);
        playV.setTextColor(Color.WHITE);
        videoV.addView(playV, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A video without "video_url" still shows its cover, but a tap on it does nothing.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(context, VideoPicActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        });
        LinearLayout.LayoutParams params = blockParams();
        // The height is 16:9 of the content width. For example, 990 px gives 990*9/16 = 556.
        params.height = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 30)) * 9 / 16;
        contentBox.addView(videoV, params);
    }

    /**
     * A new LayoutParams is created for each call because every block view needs its own. Each
     * block gets a 10 dp gap below it.
     */
    private LinearLayout.LayoutParams blockParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = IUtil.dip2px(context, 10);
        return params;
    }

    void attentionClick() {
        // There is nobody to follow before binding or on a post without a user. attentionToNet
        // depends on this check.
        if (getData() == null || getData().getUser() == null) {
            return;
        }
        // The callback runs once the user is logged in. Following is sent directly. Unfollowing is
        // sent only when the confirmation dialog returns the positive button.
        UserApi.afterLogin(context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                if (!isAttention) {
                    attentionToNet(FOLLOW_URL, false);
                } else {
                    Ioc.get(IDialog.class).showDialog(context, "提示", "是否取消关注好友?", new DialogCallBack() {
                        @Override
                        public void onClick(int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                attentionToNet(UNFOLLOW_URL, true);
                            }
                        }
                    });
                }
            }
        });
    }

    void attentionToNet(String url, boolean remove) {
        Net net = Net.url(url);
        // Precondition: getData() and its user are not null, which attentionClick checks before
        // any request.
        net.param("user_id", getData().getUser().getId());
        if (remove) {
            net.param("remove_his", true);
        }
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On failure the server's message is shown as a short toast. The button and
                // isAttention stay unchanged, and neither listener is called.
                if (!result.success()) {
                    Ioc.get(IDialog.class).showToastShort(context, result.msg());
                    return;
                }
                // The new state is the opposite of isAttention at the moment the result arrives.
                // This updates the field before the listener reads it. The listener, if set, then
                // gets the new state, and the refresh callback runs last.
                openState(!isAttention);
                if (showHeadListener != null) {
                    showHeadListener.attentionClick(isAttention);
                }
                if (onRefreshHead != null) {
                    onRefreshHead.onRefresh();
                }
            }
        });
    }
}
