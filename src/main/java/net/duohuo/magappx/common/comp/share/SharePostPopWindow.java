/*
 * Panel that rises from the bottom of the post editor over a dimmed screen, holding the given
 * share content; tapping the dimmed part closes it. The editor closes it first when Back is
 * pressed.
 */
package net.duohuo.magappx.common.comp.share;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class SharePostPopWindow extends PopupWindow {

    public SharePostPopWindow(Activity activity, View content) {
        super(activity);
        FrameLayout shade = new FrameLayout(activity);
        shade.setBackgroundColor(Color.parseColor("#80000000"));
        shade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.setClickable(true);
        shade.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(shade);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
