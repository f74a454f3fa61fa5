/*
 * A RelativeLayout that watches vertical drags passing through it (without taking them from its
 * children) and reports their direction: up (finger moving up, content scrolling on) or down.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class ChannelRelativeLayout extends RelativeLayout {

    OnFlingListener onFlingListener;
    float downY;
    /**
     * Makes each gesture report at most once, on the first move past the slop; ACTION_DOWN clears
     * it for the next gesture.
     */
    boolean reported;
    /**
     * System drag threshold in pixels, scaled for the screen density, below which movement is not
     * treated as a drag.
     */
    final int touchSlop;

    public ChannelRelativeLayout(Context context) {
        this(context, null);
    }

    public ChannelRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnFlingListener(OnFlingListener onFlingListener) {
        this.onFlingListener = onFlingListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                reported = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from where the finger went down: down at y=300 and a move
                // to y=280 give dy=-20, and with a slop of 16 that reports up=true.
                float dy = ev.getY() - downY;
                if (!reported && Math.abs(dy) > touchSlop && onFlingListener != null) {
                    reported = true;
                    onFlingListener.onFlingListener(dy < 0);
                }
                break;
            default:
                break;
        }
        // Every event is still passed on unchanged, so the children keep getting and handling all
        // touches.
        return super.dispatchTouchEvent(ev);
    }

    public interface OnFlingListener {
        void onFlingListener(boolean up);
    }
}
