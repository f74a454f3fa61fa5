/*
 * Shows a quick reply box, opened under the "quickcomment" scheme, where the user types text, can
 * add emoji or pictures, and posts. Typed text is kept as a draft in CacheUtils under commentKey:
 * onCreate restores it, a tap on the background saves it, and a finished upload blanks it. Posting
 * uploads the picked pictures through FileUploader, then hands the text and picture ids to the
 * static callBack after a short delay and closes. Opening either panel hides the other panel and
 * the soft keyboard, touching the text field hides both panels, and the toolbar icons follow the
 * panel in use.
 */
package net.duohuo.magappx.circle.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.service.file.FileUploader;
import net.duohuo.magappx.common.service.file.UploadCallBack;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.RichContent;

import wireless.forum.R;

@SchemeName("quickcomment")
public class CommentPostWindow extends Activity {
    /**
     * Static so the opener can set it before starting the activity; it is cleared after it fires,
     * so each assignment serves one successful post.
     */
    public static CommentCallBack callBack;
    Handler handler;
    /**
     * Filled from the launching intent by ProxyTool.inject; shown only when there is no saved
     * draft.
     */
    @Extra
    String hint;
    @BindView(R.id.img)
    ImageView picV;
    @BindView(R.id.cancel)
    TextView cancelV;
    @BindView(R.id.picuploadlayout)
    PicUploadLayout picUploadLayout;
    @BindView(R.id.post)
    TextView postV;
    @BindView(R.id.face)
    ImageView faceV;
    @BindView(R.id.content)
    EditText contentV;
    @BindView(R.id.facelayout)
    FaceLayout faceLayout;
    FileUploader fileUploader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_box_layout);
        ButterKnife.bind(this);
        IUtil.init(this);
        ProxyTool.inject(this);
        fileUploader = Ioc.get(FileUploader.class);
        picUploadLayout.threadCommentType(true);
        IUtil.touchAlpha(postV);
        IUtil.touchAlpha(cancelV);
        // A saved draft takes priority over the hint, and the cursor is moved to its end so typing
        // continues after the restored text.
        String content = CacheUtils.getString(this, CacheUtils.commentKey);
        if (!TextUtils.isEmpty(content)) {
            contentV.setText(content);
            contentV.setSelection(contentV.getText().length());
        } else if(!TextUtils.isEmpty(hint)){
            contentV.setHint(hint);
        }
        faceLayout = (FaceLayout) findViewById(R.id.facelayout);
        faceLayout.bindContentView(contentV);
        // Touching the field closes both panels and resets both icons; returning false lets the
        // EditText still handle the touch, so focus and the keyboard behave as usual.
        contentV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                faceLayout.setVisibility(View.GONE);
                picUploadLayout.setVisibility(View.GONE);
                faceV.setImageResource(R.drawable.toolbar_icon_emotion_n_big);
                picV.setImageResource(R.drawable.toolbar_icon_pics_n);
                return false;
            }
        });
        // Tapping the dimmed background saves whatever is typed, even empty text, so the next
        // opening restores it.
        findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheUtils.putString(CommentPostWindow.this, CacheUtils.commentKey,contentV.getText().toString());
                finish();
            }
        });
    }

    @OnClick(R.id.cancel)
    public void onCancel() {
        finish();
    }

    @OnClick(R.id.face)
    public void onFace(View view) {
        picUploadLayout.setVisibility(View.GONE);
        faceLayout.show();
        faceV.setImageResource(R.drawable.toolbar_icon_emotion_f_big);
        picV.setImageResource(R.drawable.toolbar_icon_pics_n);

        IUtil.hideSoftInput(contentV);
    }

    @OnClick(R.id.img)
    public void onImg() {
        faceLayout.hide();
        picUploadLayout.setVisibility(View.VISIBLE);
        faceV.setImageResource(R.drawable.toolbar_icon_emotion_n_big);
        picV.setImageResource(R.drawable.toolbar_icon_pics_f);

        IUtil.hideSoftInput(contentV);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks reach the picture layout; a cancelled pick leaves it unchanged.
        if (resultCode == RESULT_OK) {
            picUploadLayout.onActivityResult( requestCode,  resultCode, data);
        }
    }

    @OnClick(R.id.post)
    public void onPost() {
        // Empty text blocks posting with a toast, even when pictures are chosen.
        if (TextUtils.isEmpty(contentV.getText())) {
            Ioc.get(IDialog.class).showToastShort(this, "请输入回复内容");
        } else {
            // The draft is blanked and the window closed only inside onUploaded; onPicFail has no
            // body, so after a failed picture the window stays open with the text in place.
            fileUploader.upload(picUploadLayout.getPics(), new UploadCallBack() {
                @Override
                public void onUploaded() {
                    onCommentSuccess();
                    CacheUtils.putString(CommentPostWindow.this, CacheUtils.commentKey,"");
                    finish();
                }
                @Override
                public void onPicFail(List<RichContent.Pic> unUplodads) {
                }
            });
        }
    }

    /**
     * The callback runs 100 ms later on the Handler and reads contentV at that moment, after
     * finish has been called; the null check inside the Runnable means that if two runs are
     * queued, only the first delivers and clears callBack.
     */
    public void onCommentSuccess() {
        if (callBack != null) {
            postDelay(new Runnable() {
                @Override
                public void run() {
                    if(callBack != null){
                        callBack.onCommentSuccess(contentV.getText().toString(), picUploadLayout.getPicAids());
                        callBack = null;
                    }
                }
            }, 100);
        }
    }

    public interface CommentCallBack {
        void onCommentSuccess(String content, String pics);
    }


    /**
     * The Handler is created on first use, tied to the looper of the calling thread, which is the
     * main thread for the callers here.
     */
    public void postDelay(Runnable runnable, long delayMills) {
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(runnable, delayMills);
    }
}
