/*
 * Vertical layout of a profile-style page: a header, a tab bar (the observer view) and a pager.
 * Scrolling up first moves the header away until the tab bar sticks at the top, then the page
 * inside the pager scrolls; scrolling down does the reverse once that page is back at its top.
 * The pager is sized to the layout's height less the tab bar. ScrollStatedChange hears, after
 * every move, whether the tab bar is stuck and how far (0..1) the header has gone. Pulling down
 * while the header is fully shown stretches it: the refresh view moves down with the pull and
 * RefreshStateCallback hears the pull distance (onChangeY), the steps of the spring back
 * (onChange, negative) and its end (onEnd).
 */
package net.duohuo.magappx.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.duohuo.core.util.IUtil;

public class StickyNavLayout extends LinearLayout {

    public interface RefreshStateCallback {
        /** The pull changed by progress pixels (negative while springing back). */
        void onChange(int progress);

        /** The pull is now maxY pixels. */
        void onChangeY(int maxY);

        void onEnd();
    }

    public interface ScrollStatedChange {
        void onChange(boolean isStaticPosition, float scaled);
    }

    private View observerView;
    private int observerOffset;
    private View refreshView;
    private int topHeight = -1;
    private RefreshStateCallback refreshStateCallback;
    private ScrollStatedChange scrollStatedChange;

    private final int touchSlop;
    private final int maxPull;
    private float lastY;
    private float downY;
    private boolean dragging;
    private int pull;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxPull = IUtil.dip2px(context, 200);
    }

    /** The tab bar: it sticks at the top once the header is gone. */
    public void setObserverView(View observerView) {
        this.observerView = observerView;
        requestLayout();
    }

    /** Pixels of the header that stay when the tab bar sticks. */
    public void setObserveroffset(int observerOffset) {
        this.observerOffset = observerOffset;
    }

    public void setRefresView(View refreshView) {
        this.refreshView = refreshView;
    }

    /** Height of the header that scrolls away. */
    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
    }

    public void setRefreshStateCallback(RefreshStateCallback refreshStateCallback) {
        this.refreshStateCallback = refreshStateCallback;
    }

    public void setScrollStatedChangeListener(ScrollStatedChange scrollStatedChange) {
        this.scrollStatedChange = scrollStatedChange;
    }

    int scrollRange() {
        int range = topHeight >= 0 ? topHeight : observerView != null ? observerView.getTop() : 0;
        return Math.max(0, range - observerOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewPager pager = pager();
        if (pager != null) {
            int tabHeight = observerView != null && observerView.getVisibility() != GONE ? observerView.getMeasuredHeight() : 0;
            int height = getMeasuredHeight() - tabHeight - observerOffset;
            pager.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
        }
    }

    private ViewPager pager() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            ViewPager pager = pagerIn(getChildAt(i));
            if (pager != null) {
                return pager;
            }
        }
        return null;
    }

    /** The view itself when it is a ViewPager, else the first ViewPager inside it, or null. */
    private static ViewPager pagerIn(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager pager = pagerIn(group.getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    /** Whether the page shown in the pager can still scroll towards its top. */
    boolean innerCanScrollUp() {
        ViewPager pager = pager();
        if (pager == null) {
            return false;
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX() && canScrollUp(page)) {
                return true;
            }
        }
        return false;
    }

    private static boolean canScrollUp(View view) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    boolean headerShown = getScrollY() < scrollRange();
                    // Up: take it while the header is still to be moved away. Down: take it when
                    // the page is at its top (to bring the header back, or to pull).
                    if ((dy < 0 && headerShown) || (dy > 0 && !innerCanScrollUp())) {
                        dragging = true;
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                move((int) dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Moves by dy pixels of finger movement (positive = down). */
    void move(int dy) {
        if (dy > 0 && getScrollY() == 0) {
            setPull(Math.min(maxPull, pull + dy / 2));
            return;
        }
        if (dy < 0 && pull > 0) {
            setPull(Math.max(0, pull + dy));
            return;
        }
        scrollTo(0, getScrollY() - dy);
    }

    private void setPull(int newPull) {
        int change = newPull - pull;
        pull = newPull;
        if (refreshView != null) {
            refreshView.setTranslationY(pull);
        }
        if (refreshStateCallback != null) {
            if (change < 0 && !dragging) {
                refreshStateCallback.onChange(change);
            }
            refreshStateCallback.onChangeY(pull);
        }
    }

    void release() {
        if (pull <= 0) {
            return;
        }
        ValueAnimator back = ValueAnimator.ofInt(pull, 0);
        back.setDuration(250);
        back.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPull((Integer) animation.getAnimatedValue());
                if (pull == 0 && refreshStateCallback != null) {
                    refreshStateCallback.onEnd();
                }
            }
        });
        back.start();
    }

    @Override
    public void scrollTo(int x, int y) {
        int range = scrollRange();
        super.scrollTo(x, Math.max(0, Math.min(y, range)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollStatedChange != null) {
            int range = scrollRange();
            scrollStatedChange.onChange(range > 0 && t >= range, range > 0 ? (float) t / range : 0f);
        }
    }
}
