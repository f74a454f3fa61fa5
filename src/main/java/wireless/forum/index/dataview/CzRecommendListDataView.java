/*
 * Shows a titled, horizontally scrolling list of recommended items backed by
 * CzRecommendListAdapter, plus an optional more button. The constructor builds the layout manager
 * and adapter once. Each bindView replaces the adapter's items with widget_items, sets the item
 * click listener again, and uses widget_config to decide whether the more button and title are
 * visible. Item taps and the more button both navigate through JumpUtil.go: an item tap passes
 * that item's redirectable object, and the more button passes the module's.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import wireless.forum.index.adapter.CzRecommendListAdapter;
import wireless.forum.utils.JumpUtil;

public class CzRecommendListDataView extends DataView<JSONObject> {


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.more_btn)
    TextView mMoreBtn;
    @BindView(R.id.title)
    TextView mTitle;

    private CzRecommendListAdapter mAdapter;
    private String _moduleName;
    private String mId;

    public CzRecommendListDataView(Context context) {
        super(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        ViewGroup mView = (ViewGroup) mInflater.inflate(R.layout.cz_recommend_list_dataview, null);
        setView(mView);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The bound recycler view is used directly after setView, so the field must already be
        // bound at that point.
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new CzRecommendListAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void bindView(JSONObject data) {
        _moduleName = SafeJsonUtil.getString(data, "_moduleName");
        mId = SafeJsonUtil.getString(data, "hash_id");
        mAdapter.setData(SafeJsonUtil.getJSONArray(data, "widget_items"));
        mAdapter.setClickListener(new CzRecommendListAdapter.ItemClickListener() {
            @Override
            public void onClick(JSONObject object) {
                JumpUtil.go(getContext(),SafeJsonUtil.getJSONObject(object, "redirectable"));
            }
        });
        //是否显示更多
        String more = SafeJsonUtil.getString(data, "widget_config.show_more");
        // An absent or empty flag counts as shown, and so does "2"; any other value hides the
        // button. For example, "1" gives GONE, while "" or "2" give VISIBLE.
        mMoreBtn.setVisibility(TextUtils.isEmpty(more) || "2".equals(more) ? View.VISIBLE : View.GONE);
        //是否显示标题
        String showTitle = SafeJsonUtil.getString(data, "widget_config.show_title");
        // The title follows the same rule as the more button, but its text is set whether or not
        // it is visible.
        mTitle.setVisibility(TextUtils.isEmpty(showTitle) || "2".equals(showTitle) ? View.VISIBLE : View.GONE);
        mTitle.setText(SafeJsonUtil.getString(data, "title"));
    }


    @OnClick(R.id.more_btn)
    public void onViewClicked() {
        JumpUtil.go(getContext(),SafeJsonUtil.getJSONObject(getData(), "redirectable"));
    }
}
