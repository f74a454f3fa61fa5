/*
 * Lists the pictures related to one article, putting the "id" argument into the request URL. A
 * DataPageAdapter fetches the response, and its DataBuilder reshapes it: it takes the first
 * element of data.data, reads materials.gallery from it and groups the gallery into rows of two.
 * Each row is a JSONArray of one or two picture objects drawn by PicDataView.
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
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.net.Result;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;
import wireless.forum.index.dataview.PicDataView;

public class PhotoRelatedFragment extends Fragment {

    @BindView(R.id.listview)
    MagListView listV;
    DataPageAdapter adapter;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.include_listview, null);
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fragment must be created with an arguments bundle holding "id".
        String id = getArguments().getString("id");
        adapter = new DataPageAdapter(getActivity(),//数据可使用fastjson 开源控件动态解析 json来获得 相应的字段的值
                String.format("https://media.tvstation.example/api/v1/article/%s/related", id),
                JSONArray.class, PicDataView.class);

        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int from) { //对于数据的二次处理
                List list = new ArrayList();
                // A failed result yields an empty list, so no rows are shown.
                if (result.success()) {
                    //返回的数据通过 SafeJsonUtil 可以逐级解析
                    JSONArray data = SafeJsonUtil.getJSONArray(SafeJsonUtil.getJSONObject(result.jo, "data"), "data");
                    JSONObject jsonObject = SafeJsonUtil.getJSONObjectFromArray(data, 0);
                    JSONArray gallery = SafeJsonUtil.getJSONArray(SafeJsonUtil.getJSONObject(jsonObject, "materials"), "gallery");

                    // two pictures per row
                    int pageSize = gallery.size() / 2 + gallery.size() % 2;
                    for (int i = 0; i < pageSize; i++) {
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.add(SafeJsonUtil.getJSONObjectFromArray(gallery, i * 2));
                        // The last row of an odd-sized gallery holds only one picture.
                        if ((i * 2 + 1) < gallery.size()) {
                            jsonArray.add(SafeJsonUtil.getJSONObjectFromArray(gallery, i * 2 + 1));
                        }
                        list.add(jsonArray);
                    }
                }
                return list;
            }
        });
        // The data builder is set before next, so even the first load passes through it.
        adapter.next();
        listV.setAdapter(adapter);
    }

}
