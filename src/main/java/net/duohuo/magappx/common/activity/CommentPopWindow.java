/*
 * Small popup that collects a text-only comment with emoji and keeps it as a draft in CacheUtils
 * under commentKey. The keyboard opens on start, and a saved draft is restored, or else the
 * optional "hint" extra is shown. Tapping the blank area saves the text and closes; sending saves
 * the text, closes, and passes it to the static commentCallBack with no pictures.
 */
package net.duohuo.magappx.common.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.view.FaceLayout;

import wireless.forum.R;

public class CommentPopWindow extends Activity {
    /**
     * Static and never cleared here, so it stays set for later sends until the opener replaces it.
     */
    public static CommentCallBack commentCallBack;

    @BindView(R.id.contentV)
    EditText contentV;
    @BindView(R.id.faceV)
    @ClickAlpha
    ImageView faceV;
    @BindView(R.id.faceLayout)
    FaceLayout faceLayout;
    @BindView(R.id.send)
    TextView send;
    Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_pop_win);
        ButterKnife.bind(this);
        faceLayout.bindContentView(contentV);
        IUtil.showSoftInput(contentV);

        String content = CacheUtils.getString(this, CacheUtils.commentKey);
        if (!TextUtils.isEmpty(content)) {
            contentV.setText(content);
            contentV.setSelection(contentV.getText().length());
        } else {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("hint"))) {
                contentV.setHint(getIntent().getStringExtra("hint"));
            }
        }
    }

    /**
     * Toggles the emoji panel and swaps it with the keyboard: opening the panel hides the
     * keyboard, closing it shows the keyboard again.
     */
    @OnClick(R.id.faceV)
    public void onFace() {
        faceLayout.setVisibility(faceLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        IUtil.hideSoftInput(contentV);
        if (faceLayout.getVisibility() == View.VISIBLE) {
            IUtil.hideSoftInput(contentV);
        } else {
            IUtil.showSoftInput(contentV);
        }
    }

    @OnClick(R.id.send)
    public void onSend() {
        if (TextUtils.isEmpty(contentV.getText().toString())) {
            Toast.makeText(this, "评论不可为空", Toast.LENGTH_SHORT).show();
        } else {
            // finish only schedules the close, so contentV can still be read for the callback just
            // after it; pics is passed as null because this window has no picture picker.
            CacheUtils.putString(this, CacheUtils.commentKey, contentV.getText().toString());
            finish();
            if (commentCallBack != null) {
                commentCallBack.onCommentSuccess(contentV.getText().toString(), null);
            }
        }
    }

    /**
     * The blank area outside the box saves the current text, even if empty, as the draft before
     * closing.
     */
    @OnClick(R.id.blank)
    public void onClick() {
        CacheUtils.putString(this, CacheUtils.commentKey, contentV.getText().toString());
        finish();
    }

    public interface CommentCallBack {
        void onCommentSuccess(String content, String pics);
    }
}
