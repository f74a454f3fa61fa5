/*
 * Edits the text of one content block and returns it to the caller as JSON holding the text and
 * the @-mentioned users. The incoming "content" may contain <a href> anchors: matchLinkSpan strips
 * each one down to its title and records its offsets in linkSpanInfoArray, and
 * resolveMatchLinkSpan then lays LinkSpans over those offsets. Topics, @-users and links chosen on
 * other screens arrive through onActivityResult, which inserts text and spans and records topics
 * in mList and users in atUsers. getTrueContent turns LinkSpans back into anchors, both for saving
 * and for comparing with the original content when the user leaves.
 */
package wireless.forum.forum;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.model.Topic;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.UserPreference;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.forum.model.AtUser;

/**
 * 编辑文字   链接   话题
 *
 */
public class LongContentEditTextActivity extends CzinfoBaseActivity {

    @BindView(R.id.edit)
    EditText editTextV;
    @BindView(R.id.facelayout)
    FaceLayout facelayout;///表情管理

    @Extra
    String hint;

    @Extra
    String precontent;

    /**
     * Topics inserted in this session, in insertion order; the delete-key handler uses it to
     * remove a topic name as one unit.
     */
    private ArrayList<Topic> mList = new ArrayList<>();
    /**
     * Every user added through addUser, duplicates included; saved as the "atuser" array.
     */
    List<AtUser> atUsers = new ArrayList<>();
    @Extra
    String circle_id = "102";// 默认圈子id
    /**
     * The "content" field of the precontent JSON, anchors included; stays empty when there is no
     * precontent. back() compares the current text against it.
     */
    String content = "";
    /**
     * Read from the "position" int extra in onCreate and returned unchanged on save; defaults to
     * -1.
     */
    private int position = -1;
    /**
     * Filled by matchLinkSpan with start, end, content and link for each stripped anchor, then
     * read by resolveMatchLinkSpan.
     */
    JSONArray linkSpanInfoArray = new JSONArray();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_longcontent_text_edit);
        findViewById(R.id.blank_for_statue).setVisibility(View.GONE);
        setTitle("编辑文字");
        // Posted so it runs after onCreate has set the text, which puts the cursor at the end of
        // the prefilled content.
        editTextV.post(new Runnable() {
            @Override
            public void run() {
                IUtil.showSoftInput(editTextV);
                editTextV.setSelection(editTextV.getText().length());
            }
        });
        if (!TextUtils.isEmpty(precontent)) {
            JSONObject contentObj = SafeJsonUtil.parseJSONObject(precontent);
            content = SafeJsonUtil.getString(contentObj, "content");
        }

        getNavigator().setActionText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is rejected and the screen stays open.
                if (TextUtils.isEmpty(editTextV.getText().toString())) {
                    showToast("请输入内容");
                    return;
                }
                JSONObject obj = new JSONObject();
                // Uses getTrueContent so links are saved as anchors rather than as their bare
                // titles.
                obj.put("content", getTrueContent());
                obj.put("atuser", JSONArray.toJSON(atUsers));
                Intent intent = new Intent();
                intent.putExtra("text", obj.toJSONString());
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        if (getIntent() != null) {
            position = getIntent().getIntExtra("position", -1);
        }
        if (!TextUtils.isEmpty(hint)) {
            editTextV.setHint(hint);
        }

        // The order matters: anchors must be stripped and their offsets recorded before
        // resolveMatchLinkSpan spans the text, and those offsets refer to the stripped text.
        CharSequence charSequence = resolveMatchLinkSpan((SpannableString) TextFaceUtil.parseTopicLink(matchLinkSpan(content)));
        editTextV.setText(charSequence);
        boolean openTopic = "1".equals(Ioc.get(SiteConfig.class).global_is_open_topic);///话题吗
        facelayout.bindContentView(editTextV);
        editTextV.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on delete key-down. Returning true consumes the event so the default
                // one-character delete does not also run; returning false lets it run.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    int startIndex = editTextV.getSelectionStart();
                    int start = 0;
                    for (int i = 0; i < mList.size(); i++) {
                        // Each search starts from the previous match's offset, so topics are
                        // looked for in the order they appear in mList.
                        start = editTextV.getText().toString().indexOf(mList.get(i).getName(), start);
                        if (start == -1) {
                            start = 0;
                            continue;
                        }
                        // The cursor must sit after the name's first character and no further than
                        // its end. For example, a 4-character name found at 3 is removed as a
                        // whole, covering 3 to 7, when the cursor is anywhere from 4 to 7.
                        if (startIndex > start && startIndex <= start + mList.get(i).getName().length()) {
                            editTextV.getText().delete(start, start + mList.get(i).getName().length());
                            mList.remove(i);
                            editTextV.setSelection(start);
                            return true;

                        }
                    }
                }
                return false;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        // Topic result: when doDeal is true and the text is non-empty, the last character is
        // dropped first; then the name is appended with a space on each side and topic links are
        // re-parsed over the whole text.
        if (requestCode == 4101) {
            String topicName = data.getStringExtra("name");
            if (data.getBooleanExtra("doDeal", false) && !TextUtils.isEmpty(editTextV.getText().toString())) {
                editTextV.getText().delete(editTextV.length() - 1, editTextV.length());
            }
            editTextV.getText().append(" " + topicName + " ");
            editTextV.setText(TextFaceUtil.parseTopicLink(editTextV.getText()));
            editTextV.setSelection(editTextV.length());
            Topic topic = new Topic();
            topic.setName(topicName);
            mList.add(topic);
        } else if (requestCode == IntentUtils.code_select_name) {
            String name = data.getStringExtra("atName");
            String userId = data.getStringExtra("atUerId");
            addUser(name, userId);
            // The name is inserted at the cursor with a trailing space, and the cursor moves past
            // it: index 5 with name "amy" gives 5+3+1 = 9.
            int index = editTextV.getSelectionStart();
            editTextV.getText().insert(index, name + " ");
            editTextV.setText(parseFaceLink(editTextV.getText(), null));
            editTextV.setSelection(index + name.length() + 1);
            IUtil.delayShowSoftInput(editTextV);

        } else if (requestCode == IntentUtils.code_select_name_click) {
            String name = data.getStringExtra("atName");
            String userId = data.getStringExtra("atUerId");
            addUser(name, userId);
            int index = editTextV.getSelectionStart();
            // Same as the branch above but with "@" in front, so the cursor skips one more
            // character: index 5 with "amy" inserts "@amy " and lands at 10.
            editTextV.getText().insert(index, "@" + name + " ");
            editTextV.setText(parseFaceLink(editTextV.getText(), null));
            editTextV.setSelection(index + name.length() + 2);
            IUtil.delayShowSoftInput(editTextV);
        } else if (requestCode == 4167) {////添加链接
            int index = 0;

            // getSelectionStart is -1 when there is no selection; the link is then inserted at 0.
            if (editTextV.getSelectionStart() >= 0) {
                index = editTextV.getSelectionStart();
            }
            String result = data.getStringExtra("result");
            String title = data.getStringExtra("content");
            String linkUrl = data.getStringExtra("link");
            Editable linkText = editTextV.getText();
            // The title is padded with a space on each side, and the span covers both spaces:
            // index 0 with title "abc" inserts " abc " spanned from 0 to 5.
            linkText.insert(index, " " + title + " ");
            editTextV.setText(setLinkSpan((SpannableString) parseFaceLink(editTextV.getText(), null),
                    linkUrl, title, index, index + title.length() + 2));
            editTextV.setSelection(linkText.length());
            IUtil.delayShowSoftInput(editTextV);
        } else if (requestCode == 4169) {////编辑链接
            Editable linkText = editTextV.getText();
            String title = data.getStringExtra("content");
            String linkUrl = data.getStringExtra("link");
            // start and end come back from the link editor; if both default to 0, nothing is
            // deleted and the new title is inserted at the start of the text.
            int start = data.getIntExtra("start", 0);
            int end = data.getIntExtra("end", 0);
            linkText.delete(start, end);
            // The new span covers exactly the new title with no padding, unlike the add-link
            // branch.
            linkText.insert(start, editLinkSpan(linkUrl, title, 0, title.length()));
        }
    }

    /**
     * Returns "" for null or empty input; otherwise applies face and @ spans, and topic spans only
     * when topicNames is non-null. Every call in this class passes null.
     */
    public static CharSequence parseFaceLink(CharSequence str, List<Topic> topicNames) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        SpannableString spannableString = SpannableString.valueOf(str);
        TextFaceUtil.getFace(spannableString, str);
        TextFaceUtil.getSpanAt(spannableString, str);
        if (topicNames != null) {
            TextFaceUtil.getTopic(spannableString, str, topicNames);
        }
        return spannableString;
    }

    public void addUser(String name, String userId) {
        AtUser atuser = new AtUser();
        atuser.setName(name);
        atuser.setUserId(userId);
        atUsers.add(atuser);
    }

    /**
     * Mutates and returns the given content. With INCLUSIVE_EXCLUSIVE, text typed right at the
     * span's start becomes part of the link, while text typed at its end does not.
     */
    public CharSequence setLinkSpan(SpannableString content, String link, String title, int start, int end) {
        LinkSpan linkSpan = new LinkSpan(link, title);
        content.setSpan(linkSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return content;
    }

    /**
     * Builds a fresh spannable from title alone, so start and end are indexes within title.
     */
    public CharSequence editLinkSpan(String link, String title, int start, int end) {
        SpannableString spanStrTitle = SpannableString.valueOf(title);
        LinkSpan linkSpan = new LinkSpan(link, title);
        spanStrTitle.setSpan(linkSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanStrTitle;
    }

    /**
     * Recursive: each call strips the first remaining anchor down to its title and recurses until
     * none is left. For example, "ab<a href=\"u\">xy</a>" records start 2, end 4, content "xy",
     * link "u" and returns "abxy". Because earlier anchors are already stripped when a later one
     * is matched, every recorded offset refers to the final text.
     */
    public String matchLinkSpan(String str) {
        String regex = "<a href=\"(.*?)\">(.*?)</a>";
        Pattern compile = Pattern.compile(regex);
        Matcher matcher = compile.matcher(str);
        if(matcher.find()){
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("start",matcher.start());
            jsonObject.put("end",matcher.start() + matcher.group(2).length());
            jsonObject.put("content",matcher.group(2));
            jsonObject.put("link",matcher.group(1));
            linkSpanInfoArray.add(jsonObject);

            str = str.replaceFirst("<a href=\"(.*?)\">(.*?)</a>","$2");
            return matchLinkSpan(str);
        }
        return str;
    }

    /**
     * Mutates content in place. With EXCLUSIVE_EXCLUSIVE, text typed at either edge stays outside
     * the link, which differs from spans made by setLinkSpan.
     */
    public CharSequence resolveMatchLinkSpan(SpannableString content) {

        for (int i = 0; i < linkSpanInfoArray.size(); i++) {
            JSONObject linkSpanObj = linkSpanInfoArray.getJSONObject(i);
            LinkSpan linkSpan = new LinkSpan(SafeJsonUtil.getString(linkSpanObj, "link"), SafeJsonUtil.getString(linkSpanObj, "content"));
            content.setSpan(linkSpan, SafeJsonUtil.getInteger(linkSpanObj, "start"), SafeJsonUtil.getInteger(linkSpanObj, "end"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return content;
    }

    /**
     * A marker span that only carries the link and title for getTrueContent: onClick does nothing,
     * and drawing just recolors the text and removes the underline.
     */
    class LinkSpan extends ClickableSpan {
        String link;
        String content;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public LinkSpan(String link, String content) {
            this.link = link;
            this.content = content;
        }

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#586b94"));
            ds.setUnderlineText(false);
        }
    }

    @OnClick(R.id.at)
    public void onAt() {
        // The picked user comes back with code_select_name_click, whose branch inserts an "@"
        // prefix; a user who is not logged in is sent to login instead.
        if (UserApi.checkLogin()) {
            UrlSchemeProxy.atFans(this).user_id(Ioc.get(UserPreference.class).getUserId() + "").goForResult(IntentUtils.code_select_name_click);

        } else {
            UrlSchemeProxy.login(this).go();
        }
    }

    @OnClick(R.id.face)//表情的响应事件     关闭软键盘   开启表情输入    不做默认选择
    public void onFace(View view) {
        // Acts as a toggle: showing the face panel hides the soft keyboard, but hiding the panel
        // does not reopen it.
        if (facelayout.isShow()) {
            facelayout.hide();
        } else {
            facelayout.show();
            IUtil.hideSoftInput(editTextV);
        }
    }

    @OnClick(R.id.navi_back)
    public void back() {//判断输入内容是否改变   若改变   弹窗对用户进行反馈
        // Compares the serialized text, with anchors restored, against the loaded content so that
        // unchanged links do not count as edits. In the dialog, only BUTTON_NEGATIVE finishes the
        // screen; any other choice keeps editing.
        if (!getTrueContent().equals(content)) {
            Ioc.get(IDialog.class).showDialog(getActivity(), "是否退出当前文字编辑页？",
                    "退出后将不保留本次编辑或修改的文字内容", "放弃编辑", "继续编辑", new DialogCallBack() {
                        @Override
                        public void onClick(int which) {
                            if (DialogInterface.BUTTON_NEGATIVE == which) {
                                finish();
                            }
                        }
                    });
        } else {
            finish();
        }
    }

    /**
     * Copies the text, then replaces each LinkSpan's range with <a href="link">title</a>, using
     * the span's stored title rather than the text the span now covers. Any exception stops the
     * loop, and the text built so far is returned with the remaining spans left as plain text.
     */
    public String getTrueContent() {
        SpannableStringBuilder builder = new SpannableStringBuilder(editTextV.getText());
        try {
            int length = editTextV.length();
            LinkSpan[] links = builder.getSpans(0, length, LinkSpan.class);
            String link;
            String content;
            for (LinkSpan span : links) {
                link = span.getLink();
                content = span.getContent();
                link = "<a href=\"" + link + "\">" + content + "</a>";
                builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), link);
            }
        } catch (Exception e) {
        }

        return builder.toString();
    }
}
