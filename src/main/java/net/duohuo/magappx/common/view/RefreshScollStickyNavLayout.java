/*
 * Vertical container of a channel page: header content, the tab strip and the pages. Pulling
 * down while the observed list is at its top shows a refresh bar ("下拉刷新" → "释放刷新"); let go
 * past the bar's height it calls the RefreshListener and shows "刷新中..." until onTopBack
 * reports the result, which is shown briefly before the bar closes. The last child (the pages)
 * gets the height left below the tab strip (the whole height minus initViewPagerHeight's offset
 * when there is no tab strip).
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.core.util.IUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RefreshScollStickyNavLayout extends LinearLayout {

    RefreshListener refreshListener;
    View observerView;
    TextView barV;
    int barHeight;
    int pagerOffset;
    boolean navi = true;
    int tabSize;
    long systemTime;
    boolean refreshing;
    boolean dragging;
    float downY;
    final int touchSlop;

    public RefreshScollStickyNavLayout(Context context) {
        this(context, null);
    }

    public RefreshScollStickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barHeight = IUtil.dip2px(context, 50);
        barV = new TextView(context);
        barV.setGravity(Gravity.CENTER);
        addView(barV, 0, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        setPadding(getPaddingLeft(), -barHeight, getPaddingRight(), getPaddingBottom());
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /** The scrolling view whose top position allows a pull. */
    public void setObserverView(View observerView) {
        this.observerView = observerView;
    }

    /** Height kept above the pages when there is no tab strip. */
    public void initViewPagerHeight(int offset) {
        this.pagerOffset = offset;
        requestLayout();
    }

    /** Whether the tab strip is shown (more than one tab). */
    public void hasNavi(boolean navi) {
        this.navi = navi;
        requestLayout();
    }

    public void setTabSize(int tabSize) {
        this.tabSize = tabSize;
    }

    /** Time of the last refresh, shown in the pull bar. */
    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    /** Opens the bar and refreshes as if the user had pulled. */
    public void autoRefresh() {
        startRefresh();
    }

    /** Ends a refresh: shows msg for a moment, then closes the bar. */
    public void onTopBack(boolean success, String msg) {
        barV.setText(msg);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                setBarOffset(0);
            }
        }, 500);
    }

    void startRefresh() {
        refreshing = true;
        barV.setText("刷新中...");
        setBarOffset(barHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    void setBarOffset(int offset) {
        setPadding(getPaddingLeft(), offset - barHeight, getPaddingRight(), getPaddingBottom());
    }

    boolean atTop() {
        return observerView == null || !observerView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && atTop()) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setBarOffset(Math.min(pulled, barHeight * 2));
                String time = systemTime > 0
                        ? "\n上次刷新 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(systemTime)) : "";
                barV.setText((pulled >= barHeight ? "释放刷新" : "下拉刷新") + time);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (pulled >= barHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    setBarOffset(0);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        if (count < 2) {
            return;
        }
        View pages = getChildAt(count - 1);
        int above = navi && count >= 3 ? getChildAt(count - 2).getMeasuredHeight() : pagerOffset;
        int height = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - above);
        pages.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public interface RefreshListener {
        void onRefresh();
    }
}
