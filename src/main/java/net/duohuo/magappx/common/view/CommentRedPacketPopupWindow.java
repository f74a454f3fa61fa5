/*
 * Card shown in the middle of the screen when a comment won a red packet (the "reply_red_packet"
 * object of the comment answer; type 1 = a reply's red packet). It shows the amount ("money")
 * and the text ("des") of the packet; "查看" opens its "link" when it has one. Tapping outside
 * or "关闭" closes it.
 */
package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.UrlScheme;

public class CommentRedPacketPopupWindow extends PopupWindow {

    /**
     * Only this value of type picks the reply title; any other value gets the plain title.
     */
    public static final int TYPE_REPLY = 1;

    /**
     * Builds the whole view at once; nothing appears until show(activity) is called.
     */
    public CommentRedPacketPopupWindow(final Activity activity, JSONObject redPacket, int type) {
        super(activity);
        // The shade covers the whole popup in a translucent dark colour, and a tap on it closes
        // the popup.
        FrameLayout shade = new FrameLayout(activity);
        shade.setBackgroundColor(Color.parseColor("#99000000"));
        shade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = IUtil.dip2px(activity, 20);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#e94e3c"));
        bg.setCornerRadius(IUtil.dip2px(activity, 10));
        card.setBackground(bg);
        // Making the card clickable consumes taps on it, so they don't fall through to the shade
        // and close the popup.
        card.setClickable(true);

        TextView titleV = text(activity, type == TYPE_REPLY ? "恭喜获得回复红包" : "恭喜获得红包", 18);
        card.addView(titleV);
        // The amount row is added only when "money" is present, so the card can show just title,
        // text and buttons.
        String money = SafeJsonUtil.getString(redPacket, "money");
        if (!TextUtils.isEmpty(money)) {
            card.addView(text(activity, money + "元", 32));
        }
        String des = SafeJsonUtil.getString(redPacket, "des");
        // When "des" is empty or missing, a fixed default line is shown in its place.
        card.addView(text(activity, TextUtils.isEmpty(des) ? "红包已放入你的账户" : des, 14));
        final String link = SafeJsonUtil.getString(redPacket, "link");
        if (!TextUtils.isEmpty(link)) {
            TextView lookV = text(activity, "查看", 16);
            lookV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is closed before the link is opened, so it doesn't stay over the
                    // screen that opens.
                    dismiss();
                    UrlScheme.toUrl(activity, link);
                }
            });
            card.addView(lookV);
        }
        TextView closeV = text(activity, "关闭", 14);
        closeV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        card.addView(closeV);

        // The card is three quarters of the display width, for example 810px on a 1080px-wide
        // screen, and its height follows its rows.
        int width = IUtil.getDisplayWidth() * 3 / 4;
        shade.addView(card, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(shade);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, the popup takes key input (such as Back) while it is shown.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Every line on the card shares this pale colour, centring and 6dp padding; only the size
     * differs.
     */
    private static TextView text(Activity activity, String text, int sp) {
        TextView textV = new TextView(activity);
        textV.setText(text);
        textV.setTextSize(sp);
        textV.setTextColor(Color.parseColor("#ffe9b0"));
        textV.setGravity(Gravity.CENTER);
        int pad = IUtil.dip2px(activity, 6);
        textV.setPadding(pad, pad, pad, pad);
        return textV;
    }

    public void show(Activity activity) {
        // Anchored to the activity's decor view and centred; the popup itself fills the screen, so
        // the card sits in the middle.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
