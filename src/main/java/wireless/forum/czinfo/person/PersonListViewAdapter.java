/*
 * RecyclerView adapter for a selectable list of people. Each row wraps a PersonNodeBean whose data
 * is a BaseFollowBean. Selection lives in the node beans, not in the views, and every change
 * redraws all rows so that each mark is reset from isSelect on bind. Avatar taps toggle a row only
 * after setIsClick(true) and report through onClick. selectAll and selectReverse change every row
 * and report through onListChange.
 */
package wireless.forum.czinfo.person;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.util.ListUtil;

import wireless.forum.R;
import wireless.forum.czinfo.bean.BaseFollowBean;

public class PersonListViewAdapter extends RecyclerView.Adapter<PersonListViewAdapter.ViewHolder> {

    private Context mContext;
    private List<PersonNodeBean> mData;
    private OnItemClickCallBack mOnItemClickCallBack;
    /**
     * Width given to each PersonItemView through setViewWith when its holder is created.
     */
    private int mViewItemWith;

    /**
     * False by default, so avatar taps do nothing until setIsClick(true) is called.
     */
    private boolean mIsCanClick = false;

    public PersonListViewAdapter(Context context, int with, OnItemClickCallBack onItemClickCallBack) {
        mContext = context;
        mOnItemClickCallBack = onItemClickCallBack;
        mViewItemWith = with;
    }

    public void setData(List<PersonNodeBean> data) {
        // Keeps the caller's list itself, not a copy; selection changes are written into its node
        // beans.
        mData = data;
        notifyDataSetChanged();
    }

    public void setIsClick(boolean isCanClick) {
        mIsCanClick = isCanClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_person_list_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The node's data must be a BaseFollowBean; any other type fails on this cast.
        PersonNodeBean nodeBean = mData.get(position);
        BaseFollowBean baseData = (BaseFollowBean) nodeBean.getData();
        holder.percenView.setData(baseData);
        // A new callback is set on every bind and replaces the one left from the row's previous
        // position.
        holder.percenView.setCallBack(new PersonItemView.ICallBack() {
            @Override
            public void onClick(Object obj) {
                if (!mIsCanClick) {
                    return;
                }
                // Toggles, so a second tap on the same avatar deselects it; onClick still fires
                // with the bean either way.
                setSelect(position);
                notifyDataSetChanged();
                if (mOnItemClickCallBack != null) {
                    mOnItemClickCallBack.onClick(baseData);
                }
            }
        });
        holder.percenView.setClicked(nodeBean.isSelect());
    }

    @Override
    public int getItemCount() {
        if (ListUtil.isEmpty(mData)) {
            return 0;
        }
        return mData.size();
    }

    private void setSelect(int position) {
        if (ListUtil.isEmpty(mData)) {
            return;
        }
        // A position past the end of the list is ignored instead of throwing.
        if (mData.size() <= position) {
            return;
        }
        mData.get(position).setSelect(!mData.get(position).isSelect());
    }

    /**
     * 获取选中的数据
     */
    public <T> List<T> getSelectList() {
        List<T> list = new ArrayList<>();
        if (ListUtil.isEmpty(mData)) {
            return list;
        }
        for (PersonNodeBean i : mData) {
            if (i.isSelect()) {
                // The cast is unchecked, and the caller picks T, as in List<BaseFollowBean> sel =
                // adapter.getSelectList(); a wrong T only fails later, when an element is used.
                list.add((T) i.getData());
            }
        }
        return list;
    }

    /**
     * 全选
     */
    public void selectAll() {
        if (ListUtil.isEmpty(mData)) {
            return;
        }
        for (PersonNodeBean nodeBean : mData) {
            // Sets every node to selected, even ones already selected, then redraws all rows and
            // calls onListChange once.
            nodeBean.setSelect(true);
        }
        notifyDataSetChanged();
        if (mOnItemClickCallBack != null) {
            mOnItemClickCallBack.onListChange();
        }
    }

    /**
     * 反选
     */
    public void selectReverse() {
        if (ListUtil.isEmpty(mData)) {
            return;
        }
        for (int i = 0; i < mData.size(); ++i) {
            // Flips each row: states [true, false, false] become [false, true, true].
            setSelect(i);
        }
        notifyDataSetChanged();
        if (mOnItemClickCallBack != null) {
            mOnItemClickCallBack.onListChange();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private PersonItemView percenView;

        public ViewHolder(View itemView) {
            super(itemView);
            percenView = itemView.findViewById(R.id.percen_view);
            // The width is applied once per holder, not on each bind.
            percenView.setViewWith(mViewItemWith);
        }

    }

    /**
     * onClick receives the tapped row's bean; onListChange fires after bulk selection changes.
     */
    public interface OnItemClickCallBack<T> {
        void onClick(T baseData);

        void onListChange();
    }
}
