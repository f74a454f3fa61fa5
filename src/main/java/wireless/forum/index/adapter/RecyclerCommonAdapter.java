/*
 * Adapter whose rows all use one layout: each row is inflated from layoutId and filled by the
 * subclass's convert. setmDatas swaps the list; the caller then notifies the change.
 */
package wireless.forum.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class RecyclerCommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected final int mLayoutId;

    public RecyclerCommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new RecyclerViewHolder(itemView);
    }

    public void setmDatas(List<T> datas) {
        mDatas = datas;
    }
}
