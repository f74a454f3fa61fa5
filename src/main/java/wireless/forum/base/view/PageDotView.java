/*
 * A row of page dots under a pager: one dot per real item, the one of the current page (page
 * modulo the item count, so looping pagers with many pages work) drawn checked. setDotSize sets
 * the gap on each side of a dot; setCheckBg the checked/unchecked drawables (default
 * dot_page_light_f / dot_page_light_n). Call removeAllViews before binding a pager again.
 */
package wireless.forum.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import wireless.forum.R;

public class PageDotView extends LinearLayout {

    private int dotMargin;
    private int checkedRes = R.drawable.dot_page_light_f;
    private int uncheckedRes = R.drawable.dot_page_light_n;
    private int count;
    private ViewPager pager;

    private final ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            check(position);
        }
    };

    public PageDotView(Context context) {
        this(context, null);
    }

    public PageDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setDotSize(int gapPx) {
        dotMargin = gapPx;
    }

    public void setCheckBg(int checkedRes, int uncheckedRes) {
        this.checkedRes = checkedRes;
        this.uncheckedRes = uncheckedRes;
    }

    public void bindPgeView(ViewPager viewPager, int count) {
        if (pager != null) {
            pager.removeOnPageChangeListener(listener);
        }
        pager = viewPager;
        this.count = count;
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(dotMargin, 0, dotMargin, 0);
            addView(dot, params);
        }
        viewPager.addOnPageChangeListener(listener);
        check(viewPager.getCurrentItem());
    }

    void check(int page) {
        if (count <= 0) {
            return;
        }
        int current = page % count;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == current ? checkedRes : uncheckedRes);
        }
    }
}
