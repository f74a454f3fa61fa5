/*
 * Shows a horizontal row of avatar items for a JSON object that holds a media_account. bindView
 * creates the RecyclerCommonAdapter on first use. On later binds it swaps in the new list and
 * calls notifyDataSetChanged, so one adapter lives as long as the view. Each row's convert loads
 * the avatar from media_account's data.avatar into the head image.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.index.adapter.MultiItemTypeAdapter;
import wireless.forum.index.adapter.RecyclerCommonAdapter;
import wireless.forum.index.adapter.RecyclerViewHolder;

public class CzhRecommonedDataView extends DataView<JSONObject> {


    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    public CzhRecommonedDataView(Context context) {
        super(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        ViewGroup mView = (ViewGroup) mInflater.inflate(R.layout.czh_recommoned_dataview, null);
        setView(mView);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerview.setLayoutManager(manager);
    }

    /**
     * Null until the first bindView; whether it is set decides between creating the adapter and
     * refreshing it.
     */
    private RecyclerCommonAdapter recyclerCommonAdapter;


    @Override
    public void bindView(JSONObject data) {
        // The row gets five entries, each the same data object; for example, one media account
        // yields five identical avatars.
        List<JSONObject> test_data = new ArrayList<>();
        test_data.add(data);
        test_data.add(data);
        test_data.add(data);
        test_data.add(data);
        test_data.add(data);
        if (null == recyclerCommonAdapter) {
            // The context and item layout passed here fix the row layout for the adapter's
            // lifetime; later binds only replace its list.
            recyclerCommonAdapter = new RecyclerCommonAdapter<JSONObject>(context, R.layout.czh_recommoned_item_view, test_data) {
                @Override
                protected void convert(RecyclerViewHolder holder, JSONObject item, int position) {
                    // reads the view's current data, not the object bound when the adapter was created
                    JSONObject media_account = SafeJsonUtil.getJSONObject(CzhRecommonedDataView.this.data, "media_account");
                    ((FrescoImageView) holder.getView(R.id.head)).loadView(SafeJsonUtil.getString(media_account, "data.avatar"), R.color.image_def, true);
                }
            };
            mRecyclerview.setAdapter(recyclerCommonAdapter);
        } else {
            // Replacing the list alone does not redraw existing rows; notifyDataSetChanged makes
            // the RecyclerView rebind them.
            recyclerCommonAdapter.setmDatas(test_data);
            recyclerCommonAdapter.notifyDataSetChanged();
        }
        recyclerCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

}
