package com.layoutscroll.layoutscrollcontrols.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Stands in for EasyLayoutScroll (library not served): a vertical marquee showing one of its rows
 * at a time. While scrolling, every {@link #INTERVAL_MS} the shown row slides up and out and the
 * next slides in from below, wrapping after the last. A tap on a row reports its position.
 */
public class EasyLayoutScroll extends ViewFlipper {

    static final int INTERVAL_MS = 3000;
    private static final int SLIDE_MS = 500;

    private EasyLayoutListener.OnItemClickListener onItemClickListener;

    public EasyLayoutScroll(Context context) {
        this(context, null);
    }

    public EasyLayoutScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MS);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        animation.setDuration(SLIDE_MS);
        return animation;
    }

    /** Shows these views as the rows, the first one now. */
    public void setEasyViews(List<View> views) {
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            View row = views.get(i);
            if (row.getParent() instanceof ViewGroup) {
                ((ViewGroup) row.getParent()).removeView(row);
            }
            final int position = i;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v);
                    }
                }
            });
            addView(row);
        }
    }

    /** Starts moving through the rows; a single row just stays. */
    public void startScroll() {
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void stopScroll() {
        stopFlipping();
    }

    public void setOnItemClickListener(EasyLayoutListener.OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
