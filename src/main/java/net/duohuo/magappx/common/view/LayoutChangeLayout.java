/*
 * Bar (a LinearLayout) that reports every layout pass with its new bounds, so a screen can tell
 * when the soft keyboard pushed it up or let it down.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LayoutChangeLayout extends LinearLayout {

    public interface OnLayoutChangeListener {
        void onLayoutChange(boolean changed, int l, int t, int r, int b);
    }

    private OnLayoutChangeListener onLayoutChangeListener;

    public LayoutChangeLayout(Context context) {
        super(context);
    }

    public LayoutChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLayoutChangeListener(OnLayoutChangeListener listener) {
        this.onLayoutChangeListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (onLayoutChangeListener != null) {
            onLayoutChangeListener.onLayoutChange(changed, l, t, r, b);
        }
    }
}
