/*
 * Page dots under a pager: the same view as wireless.forum.base.view.PageDotView (one dot per
 * real item, the current page's checked; setDotSize, setCheckBg, bindPgeView), under the name
 * the framework's screens use.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;

public class PageDotView extends wireless.forum.base.view.PageDotView {

    public PageDotView(Context context) {
        super(context);
    }

    public PageDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
