/*
 * Sheet of choices that slides up from the bottom of the screen, with a "取消" row under them.
 * Rows are numbered from 0 in the order they are shown: first the views given with addItemView
 * (a caller makes one of them a choice by tagging it with its number as a String and setting
 * this sheet as its click listener; untagged ones are titles), then one row per text of
 * setItems. Choosing a row closes the sheet and tells the listener the row's number.
 */
package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.core.util.IUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows share one click handler, this sheet, which reads each row's number from its String tag, so
 * the tag is the only link between a row and the number reported.
 */
public class ActionSheet implements View.OnClickListener {

    /**
     * Receives the chosen row's number, boxed as Integer when this sheet reports it.
     */
    public interface OnActionClickListener<T> {
        void onAction(T action);
    }

    private final Context context;
    private final List<View> itemViews = new ArrayList<>();
    /**
     * Starts empty so show() loops zero times without a null check, and setItems maps null back to
     * this same empty array.
     */
    private String[] items = new String[0];
    private OnActionClickListener<Integer> onActionClickListener;
    /**
     * Dialog from the latest show(); it stays null until then, and each show() replaces it, so
     * dismiss() only reaches the newest one.
     */
    private Dialog dialog;

    public ActionSheet(Context context) {
        this.context = context;
    }

    public void addItemView(View view) {
        itemViews.add(view);
    }

    public void setItems(String[] items) {
        this.items = items == null ? new String[0] : items;
    }

    public void setOnActionClickListener(OnActionClickListener<Integer> listener) {
        this.onActionClickListener = listener;
    }

    /**
     * Builds a new layout and Dialog on every call, so views added or items set before a call all
     * appear in it.
     */
    public void show(Activity activity) {
        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.parseColor("#f2f2f2"));
        for (View view : itemViews) {
            // A view can have only one parent, so a view still inside the sheet from an earlier
            // show() is detached first; addView would throw otherwise.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addRow(sheet, view);
        }
        for (int i = 0; i < items.length; i++) {
            TextView itemV = rowText(activity, items[i]);
            // Text rows are numbered after the added views: with 2 item views and items {"a","b"},
            // "a" is tagged "2" and "b" "3".
            itemV.setTag(String.valueOf(itemViews.size() + i));
            itemV.setOnClickListener(this);
            addRow(sheet, itemV);
        }
        // Cancel has its own listener, so it closes the sheet without reporting a number; it skips
        // addRow, so no divider comes before it, and its 8dp top margin shows the grey sheet
        // background as a gap instead.
        TextView cancelV = rowText(activity, "取消");
        cancelV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = IUtil.dip2px(activity, 8);
        sheet.addView(cancelV, cancelParams);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(sheet);
        // A touch outside the sheet also closes it without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        // The window can be null, in which case the sheet keeps the default dialog look and
        // position.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private void addRow(LinearLayout sheet, View row) {
        // A 1px divider goes only between rows, never above the first one.
        if (sheet.getChildCount() > 0) {
            View line = new View(sheet.getContext());
            line.setBackgroundColor(Color.parseColor("#e5e5e5"));
            sheet.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        sheet.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView rowText(Context context, String text) {
        TextView textV = new TextView(context);
        textV.setText(text);
        textV.setTextSize(16);
        textV.setTextColor(Color.parseColor("#333333"));
        textV.setGravity(Gravity.CENTER);
        textV.setBackgroundColor(Color.WHITE);
        int pad = IUtil.dip2px(context, 15);
        textV.setPadding(pad, pad, pad, pad);
        return textV;
    }

    public void dismiss() {
        // Does nothing before the first show() or once the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The sheet closes before the listener runs, and only tagged views report; a tag that is
        // not a whole number makes Integer.parseInt throw.
        dismiss();
        Object tag = v.getTag();
        if (onActionClickListener != null && tag != null) {
            onActionClickListener.onAction(Integer.parseInt(tag.toString()));
        }
    }
}
