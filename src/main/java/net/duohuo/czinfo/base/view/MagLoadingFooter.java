/*
 * Footer row of paged lists: a spinner and a status text. Lists recognise it by type to tell it from content rows.
 */
package net.duohuo.czinfo.base.view;

import android.content.Context;
import android.util.AttributeSet;

public class MagLoadingFooter extends StatusRow {

    public MagLoadingFooter(Context context) {
        this(context, null);
    }

    public MagLoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs, "正在加载...");
    }

    public void setText(String text) {
        textV.setText(text);
    }
}
