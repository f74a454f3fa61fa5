/*
 * Shows a titled horizontal list of special items backed by CzSpecialListAdapter, with a more
 * button leading to the module's target. The constructor creates the layout manager and adapter
 * once. bindView sets the title, replaces the adapter's items with widget_items, and installs the
 * item click listener again. Taps go through JumpUtil.go: an item tap passes the item's
 * redirectable object, and the more button passes the module's.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.index.adapter.CzSpecialListAdapter;
import wireless.forum.utils.JumpUtil;

public class CzSpecialListDataView extends DataView<JSONObject> {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.title)
    TextView title;

    private CzSpecialListAdapter mAdapter;
    private String _moduleName;
    private String mId;

    public CzSpecialListDataView(Context context) {
        super(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        ViewGroup mView = (ViewGroup) mInflater.inflate(R.layout.cz_special_list_dataview, null);
        setView(mView);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new CzSpecialListAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void bindView(JSONObject data) {
        _moduleName = SafeJsonUtil.getString(data, "_moduleName");
        mId = SafeJsonUtil.getString(data, "hash_id");
        title.setText(SafeJsonUtil.getString(data, "title"));
        mAdapter.setData(SafeJsonUtil.getJSONArray(data, "widget_items"));
        mAdapter.setClickListener(new CzSpecialListAdapter.ItemClickListener() {
            @Override
            public void onClick(JSONObject object) {
                // Only the item's redirectable object is passed, whereas CzEarlierDataView also
                // passes the item itself.
                JumpUtil.go(getContext(),SafeJsonUtil.getJSONObject(object, "redirectable"));
            }
        });
    }


    /**
     * The more button has no field here; it exists only as a click target, so the binding class
     * holds the only reference to it.
     */
    @OnClick(R.id.more_btn)
    public void onViewClicked() {
        JumpUtil.go(getContext(),SafeJsonUtil.getJSONObject(getData(), "redirectable"));
    }
}
