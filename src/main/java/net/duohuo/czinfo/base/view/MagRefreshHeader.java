/*
 * Header row of pull-to-refresh lists: a spinner and a status text. Lists recognise it by type to tell it from content rows.
 */
package net.duohuo.czinfo.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MagRefreshHeader extends LinearLayout {

    TextView textV;

    public MagRefreshHeader(Context context) {
        this(context, null);
    }

    public MagRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progress);
        textV = new TextView(context);
        textV.setPadding(pad, 0, 0, 0);
        textV.setText("下拉刷新");
        addView(textV);
    }

    public void setText(String text) {
        textV.setText(text);
    }
}
