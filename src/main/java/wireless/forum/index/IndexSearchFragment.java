/*
 * One result tab of the search screen: a paged list whose endpoint and response shape depend on
 * the tab label passed through the arguments. Keywords arrive only through the "searchRefresh"
 * event, which is registered while resumed and removed on stop. They are stored in a field that
 * the adapter rereads on every refresh. Each returned item is tagged with the tab and keywords
 * before parsing, so the row views can see which search produced it.
 */
package wireless.forum.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Result;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;
import wireless.forum.index.dataview.ServiceSearchDataView;

public class IndexSearchFragment extends Fragment {

    private View view;
    @BindView(R.id.listview)
    MagListView listV;

    String tab;
    String keywords;

    /**
     * The label is stored in the arguments so it survives fragment re-creation; onActivityCreated
     * reads it back.
     */
    public static IndexSearchFragment newInstance(String tab) {
        Bundle args = new Bundle();
        args.putString("tab", tab);
        IndexSearchFragment fragment = new IndexSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public IndexSearchFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and returned again when the pager re-creates this fragment's
        // view, so the list and its binding are made once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search_result, null);
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tab = getArguments().getString("tab");
        String url;
        // Any label other than the first and last tab, including the middle one, falls to the last
        // URL.
        if ("综合".equals(tab)) {
            url = "https://news.example/api/v1/search";
        } else if ("论坛".equals(tab)) {
            url = "https://forum.example/mag/circle/v1/circle/seekCircle";
        } else {
            url = "https://channel.example/api/search";
        }
        DataPageAdapter adapter = new DataPageAdapter(getActivity(), url, JSONObject.class, ServiceSearchDataView.class) {
            @Override
            public void refresh() {
                param("keywords", keywords);
                super.refresh();
            }
        };
        adapter.param("keywords", keywords);
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int index) {
                JSONArray jsonArray = null;
                // The first tab's result nests the array under data; the other endpoints return it
                // as the result list.
                if ("综合".equals(tab)) {
                    //返回列表json
                    jsonArray = SafeJsonUtil.getJSONArray(result.getData(), "data");
                } else {
                    //返回列表json
                    jsonArray = result.getList();
                }
                // A missing array yields an empty page rather than null.
                if (jsonArray == null) {
                    return new ArrayList();
                }
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject item = SafeJsonUtil.getJSONObjectFromArray(jsonArray, i);
                    item.put("_tab", tab);
                    item.put("_keywords", keywords);
                }
                return TypeBean.parseList(jsonArray.toJSONString(), JSONObject.class);
            }
        });
        adapter.next();
        listV.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key joins the class name and tab label, so the three tabs register separately and
        // onStop removes only its own listener.
        Ioc.get(EventBus.class).registerListener("searchRefresh", getClass().getSimpleName() + tab, new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                keywords = (String) event.getParams()[0];
                listV.autoRefresh();
                return super.doInUI(event);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        Ioc.get(EventBus.class).unregisterListener("searchRefresh", getClass().getSimpleName() + tab);
    }
    public void search(String word, int index) {

    }

}
