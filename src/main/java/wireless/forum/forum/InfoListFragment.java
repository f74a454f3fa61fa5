/*
 * Shows a paged info list inside a tab, fed by an IncludeEmptyAdapter that fetches pages from a
 * remote list endpoint. onViewCreated builds the request parameters from the fragment arguments,
 * registers two callbacks that carry state from one page to the next, and then starts the first
 * load. A successful page 1 stores the "totalList" array, and each later page derives its
 * "content_id" parameter from that array and its page number. refresh and getAdapter expose the
 * adapter to the tab container; both see null until the view has been created.
 */
package wireless.forum.forum;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.util.FilterUtil;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;
import wireless.forum.forum.tab.TabFragment;

public class InfoListFragment extends TabFragment {
    @BindView(R.id.listview)
    MagListView listView;
    private IncludeEmptyAdapter adapter;
    private JSONArray totalArray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so it gets no layout params from container.
        return inflater.inflate(R.layout.include_listview, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // When the argument is missing, pull-to-refresh stays enabled.
        listView.isRefreshAble(getArguments().getBoolean("refreshable", true));
        adapter = new IncludeEmptyAdapter(getActivity(), "https://circle.example/mag/info/v3/info/infoListByCatId", "info_item", this);
        String uniqId = getArguments().getString("uniqid");
        // uniqid and tab are sent only when the uniqid argument is non-empty; tab comes from the
        // "position" string argument.
        if(!TextUtils.isEmpty(uniqId)){
            adapter.param("uniqid", uniqId);
            adapter.param("tab", getArguments().getString("position"));
        }
        adapter.param("cat_id", getArguments().getString("cat_id"));
        adapter.param("channel_id", getArguments().getString("channel_id"));
        // Starts at 1 and is switched to -1 after the first successful non-cached response, so
        // only requests made before a fresh network result carry 1.
        adapter.param("is_app_first", 1);
        adapter.cache();
        adapter.hideProgress();
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int pageNo) {
                if (task.getResult().success()) {
                    if (pageNo == 1) {
                        // Only page 1 replaces totalArray; later pages reuse the array from the
                        // last page 1.
                        totalArray = (JSONArray) task.getResult().get("totalList");
                    }
                    if(!task.getResult().isCache()){
                        adapter.param("is_app_first", -1);
                    }
                }
            }
        });
        adapter.setOnLoadPageListener(new DataPage.OnLoadPageListener() {
            @Override
            public void onLoadPageListener(int pageNo) {
                // Page 1 is requested without content_id; page 2, for example, gets
                // filterVideoIds(2, totalArray). If page 1 has not yet succeeded, totalArray is
                // still null here.
                if(pageNo != 1){
                    String contentId = FilterUtil.filterVideoIds(pageNo, totalArray);
                    adapter.param("content_id", contentId);
                }
            }
        });
        listView.setAdapter(adapter);
        // Both callbacks are registered before next(), so the first page already reaches them.
        adapter.next();
        listView.setAutoLoad();
    }

    @Override
    public void refresh() {
        super.refresh();
        // adapter is null before onViewCreated; in that case only super.refresh runs.
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    public IncludeEmptyAdapter getAdapter() {
        return adapter;
    }
}
