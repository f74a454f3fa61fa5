/*
 * Shows a column's videos two to a row. The data builder groups each page of result items into
 * JSONArray rows of at most two objects, and VideosDataView draws each row. The layout is inflated
 * and bound only once, then reused on later onCreateView calls. onActivityCreated reads the column
 * id from the arguments, loads the first page and attaches the adapter.
 */
package wireless.forum.index.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.net.Result;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;
import wireless.forum.index.dataview.VideosDataView;
import wireless.forum.listener.HomeScrollListener;

public class VideoFragment extends Fragment {

    private View view;

    @BindView(R.id.listview)
    MagListView listV;
    DataPageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.index_video_fragment, null);
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final String id = getArguments().getString("id");
        // The column id comes from the fragment arguments, which must be present. Rows are typed
        // as JSONArray to match the pairs that the builder produces.
        DataPageAdapter adapter = new DataPageAdapter(getActivity(), String.format("https://news.example/api/v1/homepage/column/%s", id), JSONArray.class, VideosDataView.class);
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int page) {
                List list = new ArrayList();
                // A failed result gives an empty list for that page instead of throwing.
                if (result.success()) {
                    JSONArray jsonArray = result.getList();
                    // two items per row
                    int size = jsonArray.size() / 2 + jsonArray.size() % 2;
                    // size is n/2 rounded up. For example, 5 items give 5/2 + 5%2 = 2 + 1 = 3
                    // rows.
                    for (int i = 0; i < size; i++) {
                        JSONArray ja = new JSONArray();
                        ja.add(SafeJsonUtil.getJSONObjectFromArray(jsonArray, i * 2));
                        // For an odd count, the last row holds one item. With 5 items, row 2 takes
                        // index 4, and index 5 fails the check, so it is not added.
                        if ((i * 2 + 1) < jsonArray.size()) {
                            ja.add(SafeJsonUtil.getJSONObjectFromArray(jsonArray, i * 2 + 1));
                        }
                        list.add(ja);
                    }
                }
                return list;
            }
        });
        adapter.next();
        listV.setAdapter(adapter);
        listV.hideMoreView();

        listV.setOnScrollListener(new HomeScrollListener());
    }


}
