/*
 * A ListView that reports over-pulls: dragging down while the list is at its top, or up while it
 * is at its end, does not scroll but calls onUpdateTop / onUpdateBottom with the pull as a
 * fraction (half the finger travel over PULL_RANGE_DP, so the subclasses' boxes follow at half
 * speed), and releasing the finger calls onTopUp / onBottomUp with the last fraction. Subclasses
 * (MagListView, DataBdListView) turn these into refresh and load-more; the hooks here do nothing.
 */
package wireless.forum.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import net.duohuo.core.util.IUtil;

public class ScrollListView extends ListView {

    static final int PULL_RANGE_DP = 120;

    private static final int NONE = 0;
    private static final int TOP = 1;
    private static final int BOTTOM = 2;

    private int pulling = NONE;
    private float startY = -1;
    private float lastOffset;

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pulling = NONE;
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                if (startY < 0) {
                    startY = ev.getY();
                }
                float dy = ev.getY() - startY;
                if (pulling == NONE) {
                    if (dy > 0 && isAtTop()) {
                        pulling = TOP;
                    } else if (dy < 0 && isAtBottom()) {
                        pulling = BOTTOM;
                    } else {
                        // Scrolling normally: a later over-pull is measured from here.
                        startY = ev.getY();
                        break;
                    }
                }
                float offset = pullOffset(pulling == TOP ? dy : -dy);
                if (offset <= 0) {
                    // The finger went back past the start: the list scrolls again.
                    update(0);
                    pulling = NONE;
                    startY = ev.getY();
                    break;
                }
                lastOffset = offset;
                update(offset);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int released = pulling;
                pulling = NONE;
                startY = -1;
                if (released == TOP) {
                    onTopUp(lastOffset);
                    return true;
                } else if (released == BOTTOM) {
                    onBottomUp(lastOffset);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void update(float offset) {
        if (pulling == TOP) {
            onUpdateTop(offset);
        } else if (pulling == BOTTOM) {
            onUpdateBottom(offset);
        }
    }

    private float pullOffset(float distance) {
        return distance / 2f / IUtil.dip2px(getContext(), PULL_RANGE_DP);
    }

    /** True when the first row is shown with its top inside the list. */
    protected boolean isAtTop() {
        if (getChildCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        return getFirstVisiblePosition() == 0 && first.getTop() >= getListPaddingTop();
    }

    /** True when the last row is shown with its bottom inside the list. */
    protected boolean isAtBottom() {
        int count = getCount();
        if (count == 0 || getChildCount() == 0) {
            return false;
        }
        View last = getChildAt(getChildCount() - 1);
        return getLastVisiblePosition() == count - 1 && last.getBottom() <= getHeight() - getListPaddingBottom();
    }

    /** Pull-down at the top, offset from 0 (none) growing with the pull. */
    public void onUpdateTop(float offset) {
    }

    /** Pull-up at the end, offset from 0 (none) growing with the pull. */
    public void onUpdateBottom(float offset) {
    }

    /** The finger left during a pull-down; true when handled. */
    public boolean onTopUp(float offset) {
        return false;
    }

    /** The finger left during a pull-up; true when handled. */
    public boolean onBottomUp(float offset) {
        return false;
    }
}
