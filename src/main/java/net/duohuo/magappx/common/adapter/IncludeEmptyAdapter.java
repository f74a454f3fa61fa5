/*
 * DataPageAdapter that shows one empty-state row when the first page came back without rows:
 * the picture set under EMPTY_KEY_PIC (a drawable id) above the text set under EMPTY_KEY_HINT.
 * The row goes away as soon as the adapter holds values again (a later page, a refresh, add).
 */
package net.duohuo.magappx.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;

public class IncludeEmptyAdapter extends DataPageAdapter {

    public static final String EMPTY_KEY_HINT = "EMPTY_KEY_HINT";
    public static final String EMPTY_KEY_PIC = "EMPTY_KEY_PIC";

    /** True once a first page was answered with success; the empty row is shown only after that. */
    private boolean firstPageLoaded;

    public IncludeEmptyAdapter(Context context, String url, String type) {
        super(context, url, type);
        watchFirstPage();
    }

    public IncludeEmptyAdapter(Context context, String url, String type, Fragment host) {
        super(context, url, type, host);
        watchFirstPage();
    }

    public IncludeEmptyAdapter(Context context, String url, Class<?> beanClass, Class<? extends DataView> dataViewClass) {
        super(context, url, beanClass, dataViewClass);
        watchFirstPage();
    }

    public IncludeEmptyAdapter(Context context, String url, Class<?> beanClass, Class<? extends DataView> dataViewClass, Fragment host) {
        super(context, url, beanClass, dataViewClass, host);
        watchFirstPage();
    }

    private void watchFirstPage() {
        addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                if (page == 1 && task != null && task.getResult() != null && task.getResult().success()) {
                    firstPageLoaded = true;
                    notifyDataSetChanged();
                }
            }
        });
    }

    private boolean showsEmpty() {
        return firstPageLoaded && getValues().isEmpty();
    }

    @Override
    public int getCount() {
        return showsEmpty() ? 1 : super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return showsEmpty() ? null : super.getItem(position);
    }

    /** The empty row is made anew each time rather than recycled. */
    @Override
    public int getItemViewType(int position) {
        return showsEmpty() ? IGNORE_ITEM_VIEW_TYPE : super.getItemViewType(position);
    }

    @Override
    public boolean isEnabled(int position) {
        return !showsEmpty() && super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!showsEmpty()) {
            return super.getView(position, convertView, parent);
        }
        LinearLayout emptyV = new LinearLayout(context);
        emptyV.setOrientation(LinearLayout.VERTICAL);
        emptyV.setGravity(Gravity.CENTER);
        int pad = IUtil.dip2px(context, 40);
        emptyV.setPadding(pad, pad, pad, pad);
        emptyV.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Object pic = get(EMPTY_KEY_PIC);
        if (pic instanceof Integer) {
            ImageView picV = new ImageView(context);
            picV.setImageResource((Integer) pic);
            emptyV.addView(picV);
        }
        TextView hintV = new TextView(context);
        Object hint = get(EMPTY_KEY_HINT);
        hintV.setText(hint == null ? "暂无内容" : hint.toString());
        hintV.setTextColor(Color.parseColor("#999999"));
        hintV.setTextSize(14);
        hintV.setGravity(Gravity.CENTER);
        hintV.setPadding(0, IUtil.dip2px(context, 10), 0, 0);
        emptyV.addView(hintV);
        return emptyV;
    }
}
