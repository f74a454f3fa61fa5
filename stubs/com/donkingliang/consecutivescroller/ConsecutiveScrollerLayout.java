/*
 * Stacks the visible children top to bottom and scrolls them as one column: a drag that starts
 * above the last child is taken over once it passes the touch slop, and nested scrolls from inside
 * the last child push the column up first and pull it down with what the child leaves over.
 */
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;

/**
 * Stands in for ConsecutiveScroller's layout (library not served): stacks its children vertically
 * (a match_parent child is as tall as the layout) and scrolls them as one column. Dragging on any
 * child but the last moves the column; nested-scrolling lists inside the last child (the pager's
 * pages) first scroll the column up until its end, and scroll it back down once they are at their
 * own top.
 */
public class ConsecutiveScrollerLayout extends ViewGroup implements NestedScrollingParent {

    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A wrap_content child gets all the height it asks for; the column scrolls over it.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            int heightSpec = lp.height == LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : childHeightSpec;
            child.measure(childWidthSpec, heightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            top += lp.topMargin;
            int left = getPaddingLeft() + lp.leftMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight() + lp.bottomMargin;
        }
        scrollTo(0, Math.min(getScrollY(), scrollRange()));
    }

    private int scrollRange() {
        int bottom = getPaddingBottom();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                bottom += child.getBottom() + ((MarginLayoutParams) child.getLayoutParams()).bottomMargin;
                break;
            }
        }
        return Math.max(0, bottom - getHeight());
    }

    /** Scrolls the column by dy within its range and returns how much it moved. */
    private int scrollColumn(int dy) {
        int target = Math.max(0, Math.min(getScrollY() + dy, scrollRange()));
        int moved = target - getScrollY();
        if (moved != 0) {
            scrollTo(0, target);
        }
        return moved;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop && !overLastChild(downY)) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollColumn((int) (lastY - ev.getY()));
                lastY = ev.getY();
                return true;
            default:
                dragging = false;
                return true;
        }
    }

    private boolean overLastChild(float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                return y + getScrollY() >= child.getTop();
            }
        }
        return false;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
    }

    @Override
    public void onStopNestedScroll(View target) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (dy > 0) {
            consumed[1] = scrollColumn(dy);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (dyUnconsumed < 0) {
            scrollColumn(dyUnconsumed);
        }
    }

    /**
     * This stub takes no fling, so a fling moves only the inner list and the column stays put,
     * whereas the library's layout carries a fling on through the column.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected MarginLayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT);
    }

    /**
     * Children get plain margin parameters here; the library's own layout parameters, which mark
     * sticky or non-consecutive children, are not read, so no child sticks to the top.
     */
    @Override
    public MarginLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected MarginLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
