/*
 * Shows one page of recommended accounts, drawn by PoliticsDataView, under a header inflated from
 * politics_hotline_headview. The layout is inflated and bound once, and later onCreateView calls
 * return the cached view. The adapter, header and list are wired in onActivityCreated, after
 * binding has set listV.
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
import wireless.forum.index.dataview.PoliticsDataView;

public class PoliticsFragment extends Fragment {
    @BindView(R.id.listview)
    MagListView listV;

    DataPageAdapter adapter;
    private View view;
    private View headView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reusing the cached view avoids inflating and binding again when the fragment's view is
        // recreated.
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
                JSONObject.class, PoliticsDataView.class);
        // The header is inflated with a null parent, so the layout_ attributes on its root are not
        // applied.
        if (headView == null) {
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.politics_hotline_headview,null);
            // The header is attached before the adapter is set on the list.
            listV.addHeaderFromBottom(headView);
        }
        // singlePage is set before next starts the first load.
        adapter.singlePage();
        adapter.next();
        listV.setAdapter(adapter);
        listV.hideMoreView();//隐藏加载更多

    }
}
