/*
 * Full-screen reply page, opened under the "comment" scheme, where the user writes text, adds
 * emoji and pictures, and publishes through the navigator's action button. When postUrl is given,
 * the text and picture values are posted there under configurable parameter names, together with
 * every other intent extra except the page's own settings; without postUrl nothing is sent and the
 * text goes straight to the static callBack. On success the callback gets the content 100 ms later
 * and the page closes. A layout listener hides or shows the comment bar as its top edge moves.
 */
package net.duohuo.magappx.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.LayoutChangeLayout;

import wireless.forum.R;

/**
 * 评论的activity
 */
@SchemeName("comment")
public class CommentActivity extends MagBaseActivity implements View.OnClickListener {

    /**
     * Set by the opener before launch; fired at most once and then cleared.
     */
    public static CommentCallBack callBack;

    @BindView(R.id.picuploadlayout)
    PicUploadLayout picuploadlayout;
    @BindView(R.id.face)
    @ClickAlpha
    ImageView faceV;
    @BindView(R.id.content)
    EditText contentV;
    @Extra
    String postUrl;
    /**
     * Parameter names for the picture values and the text in the POST request, defaulting to
     * "pics" and "content".
     */
    @Extra(def = "pics")
    String picsKey;
    @Extra(def = "content")
    String contentKey;
    @BindView(R.id.facelayout)
    FaceLayout facelayout;
    @Extra(def = "输入回复内容")
    String hint;
    @BindView(R.id.comment_bar)
    LayoutChangeLayout commentBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        picuploadlayout.setTypeCamera();
        setSwipeBackEnable(false);
        ButterKnife.bind(this);
        setTitle("回复");
        contentV.setHint(hint);
        // lastTop remembers the bar's previous top. If the bar moves down while the emoji panel is
        // closed, it is hidden; otherwise it is shown when its top is more than 60 dp above the
        // display bottom. Example with a 1920 px display and 60 dp = 180 px: top 1000 gives 920
        // and shows the bar, while moving up from 1850 to 1800 gives 120 and leaves visibility
        // unchanged.
        commentBar.setOnLayoutChangeListener(new LayoutChangeLayout.OnLayoutChangeListener() {
            int lastTop = 0;

            @Override
            public void onLayoutChange(boolean changed, int l, int t, int r, int b) {
                if (t > lastTop && facelayout.getVisibility() != View.VISIBLE) {
                    //设置隐藏
                    commentBar.setVisibility(View.INVISIBLE);
                } else if (IUtil.getDisplayHeight() - t > IUtil.dip2px(getActivity(), 60)) {
                    //设置显示
                    commentBar.setVisibility(View.VISIBLE);
                }
                lastTop = t;
            }
        });
        facelayout.bindContentView(contentV);
        // The navigator's action routes to onClick below, which is why the activity implements
        // View.OnClickListener.
        getNavigator().setActionText("发布", this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including a cancelled one, is passed on to the picture layout.
        picuploadlayout.onActivityResult( requestCode,  resultCode, data);
    }

    @OnClick(R.id.face)
    public void onFace(View view) {
        // Toggles the emoji panel; the keyboard is hidden only when the panel opens, and closing
        // the panel leaves the keyboard as it is.
        if (facelayout.isShow()) {
            facelayout.hide();
        } else {
            facelayout.show();
            IUtil.hideSoftInput(contentV);
        }
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(contentV.getText())) {
            showToast("请输入回复内容");
        } else if (!picuploadlayout.checkUploadOk()) {
            showToast("图片上传中...");
        } else {
            if (!TextUtils.isEmpty(postUrl)) {
                Net net = Net.url(postUrl);
                net.param(contentKey, contentV.getText().toString());
                net.param(picsKey, picuploadlayout.getValues());
                // All remaining extras are sent as request parameters; the names excluded below
                // are the page's own settings and are kept out of the request.
                Bundle bundle = getIntent().getExtras();
                for (String bkey : bundle.keySet()) {
                    Object obj = bundle.get(bkey);
                    if (!bkey.equals("commentPicsKey") && !bkey.equals("commentContentKey") && !bkey.equals("commentUrl") && !bkey.equals("hint")
                            && !bkey.equals("postUrl") && !bkey.equals("picsKey") && !bkey.equals("contentKey")) {
                        net.param(bkey, obj);
                    }
                }
                net.post(new Task<Result>() {

                    @Override
                    public void onResult(Result result) {
                        // On a failed result the page stays open with the text intact.
                        if (result.success()) {
                            onCommentSuccess();
                            finish();
                        }
                    }
                });
            } else {
                onCommentSuccess();
                finish();
            }
        }
    }

    /**
     * Runs the callback 100 ms later through postDelay, reading the text and picture values at
     * that time.
     */
    public void onCommentSuccess() {
        if (callBack != null) {
            postDelay(new Runnable() {
                @Override
                public void run() {
                    callBack.onCommentSuccess(contentV.getText().toString(), picuploadlayout.getValues());
                    callBack = null;
                }
            }, 100);
        }
    }

    public interface CommentCallBack {
        void onCommentSuccess(String content, String pics);
    }
}
