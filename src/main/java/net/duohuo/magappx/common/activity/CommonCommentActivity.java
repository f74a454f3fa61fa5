/*
 * Comment editor shown over the screen that opened it (layout comment_box_layout): text with
 * faces, @-mentions (typing "@" opens the follow list) and, with extra picupload "open",
 * pictures uploaded as they are added (upload type from extra uploadType). The hint is extra
 * "hint", else "回复<toUserName>:". "发送" hands the result as an InputBean to the static
 * commonCommentCallBack, set by the opener just before it starts this screen, and closes; the
 * opener sends the comment and clears the draft. Leaving without sending keeps the text under
 * CacheUtils.commentKey and the mentioned users under CacheUtils.commentAtUsers, which the next
 * editor restores.
 */
package net.duohuo.magappx.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.model.InputBean;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.main.login.UserPreference;

import java.util.ArrayList;
import java.util.List;

import wireless.forum.R;
import wireless.forum.forum.model.AtFansData;

/**
 * Editor screen whose result goes only to the static callback below, never through setResult.
 */
public class CommonCommentActivity extends MagBaseActivity {

    public interface CommonCommentCallBack {
        void onCommentSuccess(InputBean inputBean);
    }

    /** Told once about the next comment written; cleared after. */
    public static CommonCommentCallBack commonCommentCallBack;

    EditText contentV;
    FaceLayout faceLayout;
    PicUploadLayout picUploadLayout;
    View picV;
    /** Users picked with @ for this comment. */
    List<AtFansData> atUsers = new ArrayList<>();
    /**
     * Set by send() just before finish(), so finish() does not store the sent text again as a
     * draft; clearing the draft is left to the opener.
     */
    private boolean sent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasNavigatorBar(false);
        setContentView(R.layout.comment_box_layout);
        contentV = findViewById(R.id.content);
        faceLayout = findViewById(R.id.facelayout);
        picUploadLayout = findViewById(R.id.picuploadlayout);
        picV = findViewById(R.id.img);

        String hint = getIntent().getStringExtra("hint");
        String toUserName = getIntent().getStringExtra("toUserName");
        // Example: no "hint" extra and toUserName "x" gives "回复x:"; with neither extra the hint is
        // "输入回复内容".
        if (TextUtils.isEmpty(hint)) {
            hint = TextUtils.isEmpty(toUserName) ? "输入回复内容" : "回复" + toUserName + ":";
        }
        contentV.setHint(hint);
        String draft = CacheUtils.getString(this, CacheUtils.commentKey);
        if (!TextUtils.isEmpty(draft)) {
            contentV.setText(TextFaceUtil.parseFaceLink(draft, false));
            contentV.setSelection(contentV.length());
            // Mentions are restored only together with a draft text; a missing list parses to
            // null, which the check skips.
            List<AtFansData> cached = JSON.parseArray(CacheUtils.getString(this, CacheUtils.commentAtUsers), AtFansData.class);
            if (cached != null) {
                atUsers.addAll(cached);
            }
        }

        // The face panel starts hidden and the picture panel stays gone until the picture button
        // is tapped; that button is shown only when the extra picupload is "open".
        faceLayout.bindContentView(contentV);
        faceLayout.hide();
        picUploadLayout.setUploadType(getIntent().getStringExtra("uploadType"));
        picUploadLayout.threadCommentType(true);
        picUploadLayout.setVisibility(View.GONE);
        picV.setVisibility("open".equals(getIntent().getStringExtra("picupload")) ? View.VISIBLE : View.GONE);

        contentV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a single inserted "@" opens the follow list. Typing "@" after "hi " gives
                // start 3 and count 1, so it opens; pasting "a@b" gives count 3, so it does not.
                if (count == 1 && s.charAt(start) == '@') {
                    UrlSchemeProxy.atFans(CommonCommentActivity.this)
                            .user_id(Ioc.get(UserPreference.class).getUserId() + "")
                            .goForResult(IntentUtils.code_select_name);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        contentV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text returns to the keyboard, so both panels close.
                faceLayout.hide();
                picUploadLayout.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.face).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picUploadLayout.setVisibility(View.GONE);
                // The face panel and the soft keyboard take turns: showing one hides the other.
                if (faceLayout.isShow()) {
                    faceLayout.hide();
                    IUtil.showSoftInput(contentV);
                } else {
                    faceLayout.show();
                    IUtil.hideSoftInput(contentV);
                }
            }
        });
        picV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceLayout.hide();
                IUtil.hideSoftInput(contentV);
                picUploadLayout.setVisibility(View.VISIBLE);
                // The first tap with no pictures goes straight to the photo picker; later taps
                // only reveal the panel with the pictures already picked.
                if (picUploadLayout.getPics().isEmpty()) {
                    picUploadLayout.getPicFromPhoto();
                }
            }
        });
        View.OnClickListener leave = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both cancel and a tap on the background go through finish(), which stores the
                // draft.
                finish();
            }
        };
        findViewById(R.id.cancel).setOnClickListener(leave);
        findViewById(R.id.bg).setOnClickListener(leave);
        findViewById(R.id.post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        IUtil.delayShowSoftInput(contentV);
    }

    void send() {
        String content = contentV.getText().toString();
        // Blank text is accepted when there is at least one picture; blank text with no picture is
        // refused.
        if (TextUtils.isEmpty(content.trim()) && picUploadLayout.getPics().isEmpty()) {
            showToast("请输入回复内容");
            return;
        }
        // Sending waits until every picture has finished uploading, because the bean carries the
        // uploaded picture aids.
        if (!picUploadLayout.isUploadOk()) {
            showToast("图片上传中...");
            return;
        }
        final InputBean inputBean = new InputBean();
        inputBean.setContent(content);
        if (!picUploadLayout.getPics().isEmpty()) {
            inputBean.setMediaType(InputBean.MEDIA_PIC);
            inputBean.setPicAids(picUploadLayout.getPicAids());
        }
        inputBean.setAtUserIds(atUserIds(content));
        sent = true;
        // The callback is read and cleared before anything else, so a second tap cannot deliver
        // the same comment twice and a later editor does not reach this opener.
        final CommonCommentCallBack callBack = commonCommentCallBack;
        commonCommentCallBack = null;
        IUtil.hideSoftInput(contentV);
        // finish() runs while sent is true, so the draft is not rewritten; the callback then runs
        // as this screen closes.
        finish();
        if (callBack != null) {
            callBack.onCommentSuccess(inputBean);
        }
    }

    /** Ids of the picked users whose "@name" is still in the text, comma-separated, each once. */
    String atUserIds(String content) {
        // Example: atUsers holds {a,1}, {a,1} and {b,2} and the content is "@a hi". This gives
        // "1": b was deleted from the text, and the duplicate pick of a is counted once.
        List<String> ids = new ArrayList<>();
        for (AtFansData user : atUsers) {
            if (content.contains("@" + user.getName()) && !ids.contains(user.getUserId())) {
                ids.add(user.getUserId());
            }
        }
        return TextUtils.join(",", ids);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled @-pick or picture pick changes nothing, and the "@" typed to open the list
        // stays in the text.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == IntentUtils.code_select_name && data != null) {
            String name = data.getStringExtra("atName");
            // The "@" typed to open the list is replaced by the mention.
            int end = contentV.getSelectionStart();
            Editable text = contentV.getText();
            // Example: with text "hi @" and the cursor at 4, the "@" at 3 is deleted and the
            // mention is inserted at 3, giving "hi @name ".
            if (end > 0 && text.charAt(end - 1) == '@') {
                text.delete(end - 1, end);
                end--;
            }
            SpannableString mention = TextFaceUtil.getSpanAt(SpannableString.valueOf("@" + name + " "), "");
            // getSelectionStart() is -1 when there is no cursor, so the insert falls back to the
            // start of the text.
            text.insert(Math.max(end, 0), mention);
            AtFansData user = new AtFansData();
            user.setName(name);
            // The id is read from the extra "atUerId", the key the follow list returns it under.
            user.setUserId(data.getStringExtra("atUerId"));
            // The user is only added here; atUserIds() drops them again if their "@name" is later
            // deleted.
            atUsers.add(user);
            IUtil.delayShowSoftInput(contentV);
        } else {
            // Any other request code is taken as a picture result and handed to the upload layout,
            // which is shown so the new pictures are visible.
            picUploadLayout.setVisibility(View.VISIBLE);
            picUploadLayout.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        if (!sent) {
            // The text is stored even when empty, so clearing the box and leaving also erases the
            // previous draft.
            CacheUtils.putString(this, CacheUtils.commentKey, contentV.getText().toString());
            CacheUtils.putString(this, CacheUtils.commentAtUsers, JSON.toJSONString(atUsers));
        }
        super.finish();
        // The fade pair replaces the default transition, since this editor sits over the opener's
        // screen.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }
}
