/*
 * The "广告" tag on an ad. It is shown when the ad asks for its label; when the ad may be closed,
 * tapping the tag opens a small "关闭广告" popup under it, and choosing that tells the
 * AdClosecallback (the ad's owner removes it).
 */
package net.duohuo.magappx.common.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.duohuo.core.util.IUtil;

public class AdTagClosePopupWindow extends PopupWindow {

    public interface AdClosecallback {
        void callback();
    }

    public AdTagClosePopupWindow(Context context, final AdClosecallback callback) {
        super(context);
        TextView closeV = new TextView(context);
        closeV.setText("关闭广告");
        closeV.setTextColor(Color.parseColor("#333333"));
        closeV.setBackgroundColor(Color.WHITE);
        int pad = IUtil.dip2px(context, 10);
        closeV.setPadding(pad * 2, pad, pad * 2, pad);
        closeV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.callback();
            }
        });
        setContentView(closeV);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static void setAdTag(final ImageView tagV, boolean showLabel, boolean isCanclose, final AdClosecallback callback) {
        tagV.setVisibility(showLabel || isCanclose ? View.VISIBLE : View.GONE);
        if (!isCanclose) {
            tagV.setOnClickListener(null);
            tagV.setClickable(false);
            return;
        }
        tagV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AdTagClosePopupWindow(tagV.getContext(), callback).showAsDropDown(tagV);
            }
        });
    }
}
