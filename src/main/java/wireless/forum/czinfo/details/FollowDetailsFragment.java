/*
 * Shows one category tab of an account's timeline as a paged list. newInstance stores the account
 * hash id and the category id in the arguments. onActivityCreated reads them and builds a
 * DataPageAdapter that requests the timeline, tags each item with a module name and with a view
 * type chosen from metas.list_template, and then starts loading. The inflated view is cached in a
 * field, so a recreated view hierarchy reuses it.
 */
package wireless.forum.czinfo.details;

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
import net.duohuo.core.net.Result;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class FollowDetailsFragment extends Fragment {

    private static final String HASH_ID_KEY = "hash_id";
    private static final String ID_KEY = "id";
    @BindView(R.id.listview)
    MagListView listV;

    private String mHashId;
    private String mId;
    private View view;

    /**
     * The ids travel in an arguments Bundle because arguments survive fragment recreation.
     */
    public static FollowDetailsFragment newInstance(String hashId, String id) {
        Bundle args = new Bundle();
        args.putString(ID_KEY, id);
        args.putString(HASH_ID_KEY, hashId);
        FollowDetailsFragment fragment = new FollowDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once; later calls return the same view, already
        // bound.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_cz_follow_details, null);
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The ids are read here, after the view exists, because initView needs listV.
        mId = getArguments().getString(ID_KEY);
        mHashId = getArguments().getString(HASH_ID_KEY);
        initView();
    }

    private void initView() {
        DataPageAdapter adapter = new DataPageAdapter(getActivity(), String.format("https://api.media.example/api/media_account/%s/timeline", mHashId), "single_pic_info");
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int index) {
                JSONArray array = result.getList();
                // A response without a list yields an empty page rather than null.
                if (array == null) {
                    return new ArrayList();
                }
                for (int i = 0; i < array.size(); i++) {
                    JSONObject json = SafeJsonUtil.getJSONObjectFromArray(array, i);
                    // Each item is tagged in place, so the list keeps the server's order.
                    json.put("_moduleName", "czRecommend");
                    // The template value maps as follows: 1 and 2 give single_pic_info, 3 gives
                    // big_pic_info, 4 gives three_pic_info, and any other value gives text_info.
                    int metaType = SafeJsonUtil.getInteger(SafeJsonUtil.getJSONObject(json, "metas"), "list_template");
                    if (1 == metaType) {
                        json.put("_type", "single_pic_info");
                    } else if (2 == metaType) {
                        json.put("_type", "single_pic_info");
                    } else if (3 == metaType) {
                        json.put("_type", "big_pic_info");
                    } else if (4 == metaType) {
                        json.put("_type", "three_pic_info");
                    } else {
                        json.put("_type", "text_info");
                    }
                }
                // The tagged array is serialized again and parsed back into a list of JSONObject
                // items.
                return TypeBean.parseList(array.toJSONString(), JSONObject.class);
            }
        });
        // hash_id and category_id are added as request parameters.
        adapter.param("hash_id", mHashId);
        adapter.param("category_id", mId);
        // Loading starts before the adapter is attached to the list.
        adapter.next();
        listV.setAdapter(adapter);
        listV.hideMoreView();
    }

}
