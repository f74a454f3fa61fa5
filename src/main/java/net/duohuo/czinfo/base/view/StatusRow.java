/*
 * A centred row of a small spinner and a status text: the shape shared by the paged lists'
 * header (MagRefreshHeader) and footer (MagLoadingFooter).
 */
package net.duohuo.czinfo.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.duohuo.core.util.IUtil;

abstract class StatusRow extends LinearLayout {

    final TextView textV;

    StatusRow(Context context, AttributeSet attrs, String text) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = IUtil.dip2px(context, 12);
        setPadding(0, pad, 0, pad);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progress);
        textV = new TextView(context);
        textV.setPadding(pad, 0, 0, 0);
        textV.setText(text);
        addView(textV);
    }
}
