/*
 * Strip of second-level tabs (a circle's tabs) that scrolls sideways. Each Tab shows its name;
 * once bound to a pager, tapping a tab shows its page and the current page's tab is
 * highlighted and scrolled into view.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.common.model.Tab;

import java.util.List;

/**
 * Scrolling row of text tabs, one per Tab name, in which the selected tab is dark and bold and the
 * rest grey. The selected index is kept in current, and select restyles every tab and scrolls the
 * chosen one toward the centre. After bindPage, a tap moves the pager and the pager's page change
 * calls select. Before that, a tap calls select directly.
 */
public class SecTabView extends HorizontalScrollView {

    private final LinearLayout tabBox;
    private ViewPager pager;
    /**
     * Index of the last selected tab; it outlives addTabs so a refreshed list keeps its selection
     * where it can.
     */
    private int current;

    public SecTabView(Context context) {
        this(context, null);
    }

    public SecTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabBox = new LinearLayout(context);
        tabBox.setGravity(Gravity.CENTER_VERTICAL);
        addView(tabBox, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addTabs(List<Tab> tabs) {
        tabBox.removeAllViews();
        int pad = IUtil.dip2px(getContext(), 12);
        // A null list leaves the strip empty.
        for (int i = 0; tabs != null && i < tabs.size(); i++) {
            final int index = i;
            TextView tabV = new TextView(getContext());
            tabV.setText(tabs.get(i).name);
            tabV.setTextSize(15);
            tabV.setGravity(Gravity.CENTER);
            tabV.setPadding(pad, 0, pad, 0);
            tabV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pager != null) {
                        pager.setCurrentItem(index);
                    } else {
                        select(index);
                    }
                }
            });
            tabBox.addView(tabV, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Clamps the kept index to the new count, e.g. current 5 with 3 tabs selects 2; with no
        // tabs it selects 0, which only resets current.
        select(Math.min(current, Math.max(tabBox.getChildCount() - 1, 0)));
    }

    public void bindPage(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Matches the highlight to the page the pager already shows.
        select(pager.getCurrentItem());
    }

    void select(int index) {
        current = index;
        for (int i = 0; i < tabBox.getChildCount(); i++) {
            TextView tabV = (TextView) tabBox.getChildAt(i);
            boolean selected = i == index;
            tabV.setTextColor(Color.parseColor(selected ? "#333333" : "#999999"));
            tabV.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        // Skips scrolling for a position with no tab, such as a page beyond the tab count.
        if (index < tabBox.getChildCount()) {
            final View tabV = tabBox.getChildAt(index);
            // Posted so the scroll runs after layout, when the tab's position and the widths are
            // known.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab: left 400, tab 100 wide and strip 300 wide give 400 - (300 -
                    // 100) / 2 = 300; tabs near the start clamp to 0.
                    smoothScrollTo(Math.max(0, tabV.getLeft() - (getWidth() - tabV.getWidth()) / 2), 0);
                }
            });
        }
    }
}
