/*
 * A RecyclerView adapter over a paged list url, with the paging of the list adapters (DataPage:
 * next() loads the following page, refresh() starts again at page 1, a DataBuilder may turn each
 * answer into rows, load callbacks get every page attempt). Rows are bound by the subclass's
 * MagViewHolder.bindValue. By default each element of the answer's list becomes an object of the
 * bean class. getLRecyclerViewAdapter() is the adapter to put on the list: it shows this one's
 * rows between a refresh header (position 0, collapsed) and a load-more footer (while rows exist),
 * and getInnerAdapter() gives this adapter back.
 */
package wireless.forum.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.net.Result;
import net.duohuo.czinfo.base.view.MagLoadingFooter;
import net.duohuo.czinfo.base.view.MagRefreshHeader;

import java.util.ArrayList;
import java.util.List;

public abstract class DataPageRecycleAdapter extends RecyclerView.Adapter<DataPageRecycleAdapter.MagViewHolder> {

    public abstract static class MagViewHolder<T> extends RecyclerView.ViewHolder {

        public MagViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The row is passed through an unchecked cast, so a holder's T must match what the
         * DataBuilder produced: bean objects, or the raw JSON elements.
         */
        public abstract void bindValue(T data, int position);
    }

    protected Context context;
    /**
     * Rows in inner positions; in the wrapping adapter each one sits one position lower, after the
     * header.
     */
    public final List<Object> vaules = new ArrayList<>();
    private final DataPage dataPage;
    private WrapAdapter wrapAdapter;

    public DataPageRecycleAdapter(Context context, String url, final Class<?> beanClass) {
        this.context = context;
        // Page 1 replaces the rows and later pages append. For example, a first page of 20
        // followed by a second of 20 gives 40 rows. notifyDataSetChanged reaches the WrapAdapter
        // through its observer.
        dataPage = new DataPage(url, null) {
            @Override
            protected void showPage(int page, List<?> list) {
                if (page == 1) {
                    vaules.clear();
                }
                vaules.addAll(list);
                notifyDataSetChanged();
            }
        };
        dataPage.setDataBuilder(new DataPage.DataBuilder<Object>() {
            @Override
            public List<Object> buildList(Result result, int page) {
                JSONArray list = result.getList();
                if (list == null) {
                    return null;
                }
                // With no bean class, or JSONObject or Object, the elements are kept as fastjson
                // returns them. Otherwise toJavaList converts each element to the bean class, and
                // the copy into a new ArrayList gives the List<Object> type the builder must
                // return.
                if (beanClass == null || beanClass == JSONObject.class || beanClass == Object.class) {
                    List<Object> rows = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        rows.add(list.get(i));
                    }
                    return rows;
                }
                return new ArrayList<Object>(list.toJavaList(beanClass));
            }
        });
    }

    @Override
    public abstract MagViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(MagViewHolder holder, int position) {
        holder.bindValue(vaules.get(position), position);
    }

    @Override
    public int getItemCount() {
        return vaules.size();
    }

    public void next() {
        dataPage.next();
    }

    public void refresh() {
        dataPage.refresh();
    }

    /**
     * This replaces the default builder, so the beanClass given to the constructor is no longer
     * used.
     */
    public void setDataBuilder(DataPage.DataBuilder dataBuilder) {
        dataPage.setDataBuilder(dataBuilder);
    }

    public void setTempOnLoadSuccessCallBack(DataPage.OnLoadSuccessCallBack callBack) {
        dataPage.setTempOnLoadSuccessCallBack(callBack);
    }

    public boolean hasMore() {
        return dataPage.hasMore();
    }

    /**
     * The wrapper is built once and reused, because its constructor registers an observer on this
     * adapter; a new wrapper on each call would add another observer.
     */
    public WrapAdapter getLRecyclerViewAdapter() {
        if (wrapAdapter == null) {
            wrapAdapter = new WrapAdapter(this);
        }
        return wrapAdapter;
    }

    /**
     * This adapter's rows with a refresh header before them and a load-more footer after them
     * (the footer reads "没有更多了" once the list has no more pages).
     */
    public static class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The header and footer use the two lowest int values, so they stay apart from the
         * subclass's view types as long as it does not use these values.
         */
        static final int TYPE_HEADER = Integer.MIN_VALUE;
        static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

        private final DataPageRecycleAdapter inner;

        WrapAdapter(DataPageRecycleAdapter inner) {
            this.inner = inner;
            // Inner change events are shifted by one for the header. Inserts, removals and moves
            // become a full refresh, because whether the footer exists, and its text, depend on
            // the row count.
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // For example, a change to inner row 0 is reported at outer position 1.
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + 1, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        public DataPageRecycleAdapter getInnerAdapter() {
            return inner;
        }

        /**
         * An empty list shows only the header, with no footer.
         */
        private boolean hasFooter() {
            return inner.getItemCount() > 0;
        }

        @Override
        public int getItemCount() {
            // For example, 0 rows give a count of 1. 5 rows give 7: the header at 0, the rows at 1
            // to 5 and the footer at 6.
            return 1 + inner.getItemCount() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            // With 5 rows, only position 6 passes this test and becomes the footer.
            if (position > inner.getItemCount()) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                MagRefreshHeader header = new MagRefreshHeader(parent.getContext());
                // The height of 0 keeps the refresh header collapsed inside the list.
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                return new RecyclerView.ViewHolder(header) {
                };
            }
            if (viewType == TYPE_FOOTER) {
                MagLoadingFooter footer = new MagLoadingFooter(parent.getContext());
                footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(footer) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The footer text is decided from hasMore at bind time. Each page load triggers a full
            // rebind through the observer, so the text is read again after every page.
            int type = getItemViewType(position);
            if (type == TYPE_FOOTER) {
                ((MagLoadingFooter) holder.itemView).setText(inner.hasMore() ? "正在加载..." : "没有更多了");
            } else if (type != TYPE_HEADER) {
                // Subtracting 1 undoes the header offset before handing the row to the inner
                // adapter.
                inner.onBindViewHolder((MagViewHolder) holder, position - 1);
            }
        }
    }
}
