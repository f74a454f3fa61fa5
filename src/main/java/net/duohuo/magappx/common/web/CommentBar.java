/*
 * The comment bar a TbsWebActivity adds under its page (into the include_comment_bar view):
 * an input and a send button. A sent comment goes to the page as
 * jsCallBack("commentBar", text); the input is then emptied and the keyboard closed.
 */
package net.duohuo.magappx.common.web;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.core.util.IUtil;

public class CommentBar {

    final TbsWebActivity activity;
    final EditText inputV;

    public CommentBar(TbsWebActivity activity, View bar) {
        this.activity = activity;
        int pad = IUtil.dip2px(activity, 8);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(pad, pad, pad, pad);
        inputV = new EditText(activity);
        inputV.setHint("写评论...");
        row.addView(inputV, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView sendV = new TextView(activity);
        sendV.setText("发送");
        sendV.setPadding(pad, pad, pad, pad);
        sendV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        row.addView(sendV, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ViewGroup) bar).addView(row);
    }

    void send() {
        String text = inputV.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            activity.showToast("请输入评论内容");
            return;
        }
        activity.webobj.jsCallBack("commentBar", text);
        inputV.setText("");
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputV.getWindowToken(), 0);
    }
}
