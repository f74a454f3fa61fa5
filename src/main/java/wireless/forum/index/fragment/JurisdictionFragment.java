/*
 * Shows one page of recommended accounts in a MagListView, with each JSONObject row drawn by
 * VideoInfoDataView. The layout is inflated and bound once, and later onCreateView calls return
 * the cached view. The adapter is built in onActivityCreated, which runs after binding has set
 * listV.
 */
package wireless.forum.index.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPageAdapter;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;
import wireless.forum.index.dataview.VideoInfoDataView;

public class JurisdictionFragment extends Fragment {
    @BindView(R.id.listview)
    MagListView listV;

    DataPageAdapter adapter;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Caching the view keeps ButterKnife binding to a single pass for each fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.index_politics_fragment, null);
            ButterKnife.bind(this, view);

        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DataPageAdapter adapter = new DataPageAdapter(getActivity(),//数据可使用fastjson 开源控件动态解析 json来获得 相应的字段的值
                "http://mp.newsportal.example/api/timeline/recommend_accounts",
                JSONObject.class, VideoInfoDataView.class);

        // singlePage is set on the adapter before next starts the first load.
        adapter.singlePage();
        adapter.next();
        listV.setAdapter(adapter);
        listV.hideMoreView();//隐藏加载更多

    }
}
