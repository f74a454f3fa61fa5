/*
 * Header row of pull-to-refresh lists: a spinner and a status text. Lists recognise it by type to tell it from content rows.
 */
package net.duohuo.czinfo.base.view;

import android.content.Context;
import android.util.AttributeSet;

public class MagRefreshHeader extends StatusRow {

    public MagRefreshHeader(Context context) {
        this(context, null);
    }

    public MagRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, "下拉刷新");
    }
}
