package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Stands in for ConsecutiveScroller's ViewPager (library not served). A plain ViewPager: inside
 * {@link ConsecutiveScrollerLayout} the scrolling lists on its pages hand their scroll to the
 * layout through nested scrolling, so the pager itself needs nothing extra.
 */
public class ConsecutiveViewPager extends ViewPager {

    public ConsecutiveViewPager(Context context) {
        super(context);
    }

    public ConsecutiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
