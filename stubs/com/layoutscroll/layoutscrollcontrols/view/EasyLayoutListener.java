package com.layoutscroll.layoutscrollcontrols.view;

import android.view.View;

/**
 * Stands in for EasyLayoutScroll's listener holder (library not served).
 */
public class EasyLayoutListener {

    /** Told which row of an {@link EasyLayoutScroll} was tapped. */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
