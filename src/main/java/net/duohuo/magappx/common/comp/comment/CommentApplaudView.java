/*
 * Applaud, comment-count and share buttons added to the end of a screen's bottom comment bar
 * (the root given; the bar's own write-a-comment box stays the screen's). They draw the bound
 * CommentInfo and redraw on its notifyChange. Applaud (after login) posts the applaud key/value
 * to the info's add or cancel address, flips the state and count on success and tells the
 * ApplaudCallBck the new state. The comment count opens the comment editor (CommentActivity)
 * on the info's comment address with its extra parameters; a comment sent there reaches the
 * CommentCallBack. Share is handed to the shareListenClick.
 */
package net.duohuo.magappx.common.comp.comment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.common.activity.CommentActivity;
import net.duohuo.magappx.main.login.UserApi;

import java.util.Map;

import wireless.forum.R;

public class CommentApplaudView {

    public interface ApplaudCallBck {
        void onApplaudCallBck(Boolean isApplaud);
    }

    public interface shareListenClick {
        void shareClick();
    }

    private final Activity activity;
    private final TextView commentCountV;
    private final ImageView applaudIconV;
    private final TextView applaudCountV;
    private CommentInfo info;
    private CommentActivity.CommentCallBack commentCallBack;
    private ApplaudCallBck applaudCallback;
    private shareListenClick shareListen;
    private boolean applauding;

    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            notifyChange();
        }
    };

    public CommentApplaudView(Activity activity, View root) {
        this.activity = activity;
        ViewGroup bar = (ViewGroup) root;
        int pad = IUtil.dip2px(activity, 10);

        commentCountV = new TextView(activity);
        commentCountV.setTextColor(Color.parseColor("#666666"));
        commentCountV.setGravity(Gravity.CENTER);
        commentCountV.setPadding(pad, 0, pad, 0);
        commentCountV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComment();
            }
        });
        bar.addView(commentCountV, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout applaudBox = new LinearLayout(activity);
        applaudBox.setGravity(Gravity.CENTER);
        applaudBox.setPadding(pad, 0, pad, 0);
        applaudIconV = new ImageView(activity);
        applaudCountV = new TextView(activity);
        applaudCountV.setPadding(IUtil.dip2px(activity, 3), 0, 0, 0);
        applaudBox.addView(applaudIconV);
        applaudBox.addView(applaudCountV);
        applaudBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applaud();
            }
        });
        bar.addView(applaudBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView shareV = new ImageView(activity);
        shareV.setImageResource(R.drawable.icon_share_more);
        shareV.setPadding(pad, 0, pad, 0);
        shareV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListen != null) {
                    shareListen.shareClick();
                }
            }
        });
        bar.addView(shareV, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        notifyChange();
    }

    public void setData(CommentInfo info) {
        this.info = info;
        info.addChangeListener(redraw);
        notifyChange();
    }

    public void setCommentCallBack(CommentActivity.CommentCallBack commentCallBack) {
        this.commentCallBack = commentCallBack;
    }

    public void setApplaudCallback(ApplaudCallBck applaudCallback) {
        this.applaudCallback = applaudCallback;
    }

    public void setShareListen(shareListenClick shareListen) {
        this.shareListen = shareListen;
    }

    /** Draws the info's counts and applaud state again. */
    public void notifyChange() {
        boolean isApplaud = info != null && info.isApplaud;
        int applaudCount = info == null ? 0 : info.getApplaudCount();
        int commentCount = info == null ? 0 : info.getCommentCount();
        applaudIconV.setImageResource(isApplaud ? R.drawable.list_weibo_icon_praise_f : R.drawable.list_weibo_icon_praise_n);
        applaudCountV.setText(applaudCount > 0 ? String.valueOf(applaudCount) : "赞");
        applaudCountV.setTextColor(Color.parseColor(isApplaud ? "#ff5a5f" : "#666666"));
        commentCountV.setText(commentCount > 0 ? "评论 " + commentCount : "评论");
    }

    void applaud() {
        if (info == null || applauding) {
            return;
        }
        UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                final boolean add = !info.isApplaud;
                String url = add ? info.getApplaudAddUrl() : info.getApplaudCancelUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                applauding = true;
                Net net = Net.url(url);
                net.param(info.getApplaudKey(), info.getApplaudValue());
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        applauding = false;
                        if (!result.success()) {
                            Ioc.get(IDialog.class).showToastShort(activity, result.msg());
                            return;
                        }
                        info.isApplaud = add;
                        info.setApplaudCount(Math.max(0, info.getApplaudCount() + (add ? 1 : -1)));
                        info.notifyChange();
                        if (applaudCallback != null) {
                            applaudCallback.onApplaudCallBck(add);
                        }
                    }

                    @Override
                    public void onError() {
                        applauding = false;
                    }
                });
            }
        });
    }

    void openComment() {
        if (info == null || TextUtils.isEmpty(info.getCommentUrl())) {
            return;
        }
        UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                Intent intent = new Intent(activity, CommentActivity.class);
                intent.putExtra("postUrl", info.getCommentUrl());
                for (Map.Entry<String, String> extra : info.getCommentExtras().entrySet()) {
                    intent.putExtra(extra.getKey(), extra.getValue());
                }
                CommentActivity.callBack = commentCallBack;
                activity.startActivity(intent);
            }
        });
    }
}
