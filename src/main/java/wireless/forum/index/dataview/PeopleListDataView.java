/*
 * Shows a horizontally scrolling list of people inside one feed item. The constructor gives the
 * RecyclerView a horizontal LinearLayoutManager and a single PeopleListAdapter that lasts as long
 * as this view. Each bindView gives the adapter the item's widget_items array, plus a click
 * listener that jumps to the tapped entry's redirectable target.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.index.adapter.PeopleListAdapter;
import wireless.forum.utils.JumpUtil;

public class PeopleListDataView extends DataView<JSONObject> {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Set from hash_id on each bind, and null until the first bind.
     */
    private String mId;
    private String _moduleName;
    private PeopleListAdapter mAdapter;


    public PeopleListDataView(Context context) {
        super(context);
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.people_list_dataview, null);
        setView(view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new PeopleListAdapter(context);
        mRecyclerView.setAdapter(mAdapter);

    }


    @Override
    public void bindView(JSONObject data) {
        _moduleName = SafeJsonUtil.getString(data,"_moduleName");
        mId = SafeJsonUtil.getString(data,"hash_id");

        // The same adapter is reused across binds, so rebinding replaces its data and listener
        // instead of building a new list.
        mAdapter.setData(SafeJsonUtil.getJSONArray(data,"widget_items"));
        mAdapter.setClickListener(new PeopleListAdapter.ItemClickListener() {
            @Override
            public void onClick(JSONObject data) {
                JumpUtil.go(getContext(), SafeJsonUtil.getJSONObject(data,"redirectable"));
            }
        });
    }


}
