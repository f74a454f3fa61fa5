/*
 * Rows of a pick-one list pop: each item's name centred in a 50dp row with a thin line below; a
 * tap hands the item to the callback.
 */
package wireless.forum.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.duohuo.core.util.IUtil;

import java.util.ArrayList;
import java.util.List;

import wireless.forum.bean.PopListBean;

public class PopListAdapter extends RecyclerView.Adapter<PopListAdapter.Holder> {

    public interface OnItemClickCallBack {
        void onClick(PopListBean bean);
    }

    private final Context context;
    private final OnItemClickCallBack callBack;
    /**
     * Rows the adapter owns: setData copies the caller's elements in, so later edits to the
     * caller's list do not show until setData is called again.
     */
    private final List<PopListBean> data = new ArrayList<>();

    public PopListAdapter(Context context, OnItemClickCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    /**
     * A null list leaves the adapter empty, and every row is rebound afterwards.
     */
    public void setData(List<PopListBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView.LayoutParams make the row span the list's width, and its height wraps to
        // the 50dp name cell plus the separator line.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setBackgroundColor(Color.WHITE);
        TextView nameV = new TextView(context);
        nameV.setGravity(Gravity.CENTER);
        nameV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nameV.setTextColor(Color.parseColor("#1F1F1F"));
        row.addView(nameV, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IUtil.dip2px(context, 50)));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // This height of 1 is in raw pixels rather than dp, so the separator is one physical pixel
        // thick on any screen density.
        row.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return new Holder(row, nameV);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final PopListBean bean = data.get(position);
        holder.nameV.setText(bean.getName());
        // The listener is set again on every bind, because a recycled row must hand over the bean
        // it now shows and not the one it was created for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback, a tap does nothing.
                if (callBack != null) {
                    callBack.onClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Keeps the name TextView, because the row is built in code and has no ids to look it up by.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameV;

        Holder(View itemView, TextView nameV) {
            super(itemView);
            this.nameV = nameV;
        }
    }
}
