/*
 * A tab page that lists circle content from a paged adapter. Extra query parameters come from the
 * multiple_params JSON string set by ShowListActivity, and circle_id comes from the activity's
 * intent. Views and the adapter are created in onViewCreated, so refresh() and getAdapter() see
 * null before that.
 */
package wireless.forum.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;
import wireless.forum.forum.tab.TabFragment;

public class ShowMultipleFragment extends TabFragment {

    @BindView(R.id.listview)
    MagListView listView;

    String circleId;

    private JSONArray totalArray;

    private JSONObject params;

    private IncludeEmptyAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // multiple_params is a JSON string written by the owning activity; tabs without params
        // leave it unset, and this parse call receives null.
        params =  SafeJsonUtil.parseJSONObject(getArguments().getString("multiple_params"));
        // The circle comes with the link's query or from the host, as the circle_id argument.
        circleId =  getArguments().getString("circle_id");
        return inflater.inflate(R.layout.include_listview, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Pull-to-refresh stays on unless the arguments set refreshable to false.
        listView.isRefreshAble(getArguments().getBoolean("refreshable",true));
        adapter = new IncludeEmptyAdapter(getActivity(), "https://circle.example/mag/circle/v1/show/contentNewv3", "info_item", this);
        // Each tab-specific parameter is added before circle_id and before the first load, so the
        // very first request already carries them.
        if(params !=null && params.size() > 0){
            for(Map.Entry<String, Object> entry:params.entrySet()){
                adapter.param(entry.getKey(), entry.getValue());
            }
        }
        adapter.param("circle_id", circleId);
        adapter.cache();
        adapter.hideProgress();
        listView.setAdapter(adapter);
        // Starts the first page load once the adapter is attached to the list.
        adapter.next();
        listView.setAutoLoad();
    }

    @Override
    public void refresh() {
        super.refresh();
        // The null check covers a refresh that arrives before the view, and so the adapter,
        // exists.
        if(adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    public IncludeEmptyAdapter getAdapter() {
        return adapter;
    }
}
