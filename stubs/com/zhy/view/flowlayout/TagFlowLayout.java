package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stands in for FlowLayout's TagFlowLayout (library not served): a flow layout showing an
 * adapter's tags with one tag selected at a time. Tapping a tag selects it (the previously
 * selected tag is unselected) and then reports it to the tag click listener.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.attach(null);
        }
        this.adapter = adapter;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        adapter.attach(this);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
        applySelection();
    }

    private void select(int position) {
        adapter.setSelectedList(position);
    }

    /** Shows the adapter's selection on the tags. */
    @SuppressWarnings("unchecked")
    void applySelection() {
        for (int i = 0; i < getChildCount(); i++) {
            if (adapter.getSelected().contains(i)) {
                adapter.onSelected(i, getChildAt(i));
            } else {
                adapter.unSelected(i, getChildAt(i));
            }
        }
    }
}
