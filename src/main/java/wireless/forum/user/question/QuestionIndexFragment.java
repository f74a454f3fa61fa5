/*
 * Fragment form of the question list: it builds the same header and paged adapter as the activity,
 * tagging each item with wz_no_image or wz_right_image by whether it has a first media path. The
 * root view is inflated and bound once and kept in a field, so later onCreateView calls return
 * that same view instead of rebuilding it. The adapter is created in onActivityCreated, after
 * onCreateView, and a fresh adapter is set each time that callback runs.
 */
package wireless.forum.user.question;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import wireless.forum.web.NormalWebActivity;

/**
 * 问政活动列表页
 *
 */
public class QuestionIndexFragment extends Fragment {

    @BindView(R.id.listview)
    MagListView listV;

    private View view;

    /**
     * Stores test under the key "id" in the fragment's arguments, which are kept when the system
     * recreates the fragment.
     */
    public static QuestionIndexFragment newInstance(String test) {
        Bundle args = new Bundle();
        args.putString("id", test);
        QuestionIndexFragment fragment = new QuestionIndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached view avoids inflating and binding a second time, and keeps a second
        // header from being built.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_question_list, null);
            ButterKnife.bind(this, view);
            //添加头
            View headView = LayoutInflater.from(getContext()).inflate(R.layout.head_question, null);
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), NormalWebActivity.class);
                    intent.putExtra("url", "https://h5.portal.example/h5/#politics/entry");
                    startActivity(intent);
                }
            });
            // The header is added only while the list has at most two header rows; a list that
            // already has more gets no new one.
            if (listV.getHeaderViewsCount() <=2){
                listV.addHeaderView(headView);
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // listV was bound in onCreateView, which runs before this callback, so it is set by the
        // time it is used here.
        DataPageAdapter adapter = new DataPageAdapter(getActivity(), "https://api.portal.example/api/v1/list-policy", "wz_no_image");
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List<JSONObject> buildList(Result result, int pageno) {
                JSONArray data = result.getList();
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject ad = data.getJSONObject(i);
                        JSONArray jsonArray = SafeJsonUtil.getJSONArray(ad, "media_paths");
                        String string = "";
                        if (jsonArray != null && jsonArray.size() != 0)
                            string = jsonArray.getString(0);
                        // Example: media_paths ["x.png"] yields wz_right_image, while a missing or
                        // empty array yields wz_no_image.
                        if (TextUtils.isEmpty(string)) {
                            ad.put("_type", "wz_no_image");
                        } else {
                            ad.put("_type", "wz_right_image");
                        }
                    }
                }
                return data == null ? new ArrayList<JSONObject>() : TypeBean.parseList(data.toJSONString(), JSONObject.class);
            }
        });
        adapter.next();
        listV.setAdapter(adapter);
        listV.setAutoLoad();
    }
}
