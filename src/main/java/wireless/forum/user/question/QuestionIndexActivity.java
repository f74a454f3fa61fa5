/*
 * Screen that lists question entries from a paged remote endpoint, with a header row that opens
 * the question entry page in a web view. On each page, every item is tagged with a _type of
 * wz_no_image or wz_right_image, depending on whether it has a first media path, so the adapter
 * can pick the matching row view. wz_no_image is also passed as the adapter's default type.
 */
package wireless.forum.user.question;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.net.Result;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.base.view.MagListView;
import wireless.forum.web.NormalWebActivity;

/**
 * 问政活动列表页
 *
 */
public class QuestionIndexActivity extends CzinfoBaseActivity {

    @BindView(R.id.listview)
    MagListView listV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_index);
        initView();
    }

    private void initView() {
        setTitle("问政");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.head_question, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), NormalWebActivity.class);
                intent.putExtra("url", "https://h5.portal.example/h5/#politics/entry");
                startActivity(intent);
            }
        });
        listV.addHeaderView(view);

        DataPageAdapter adapter = new DataPageAdapter(getActivity(), "https://api.portal.example/api/v1/list-policy", "wz_no_image");
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List<JSONObject> buildList(Result result, int pageno) {
                JSONArray data = result.getList();
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject ad = data.getJSONObject(i);
                        JSONArray jsonArray = SafeJsonUtil.getJSONArray(ad, "media_paths");
                        // The empty default means a missing media_paths, an empty array, or an
                        // empty first entry all count as no image.
                        String string = "";
                        if (jsonArray != null && jsonArray.size() != 0)
                            string = jsonArray.getString(0);
                        // Example: media_paths ["a.jpg"] gives wz_right_image, while media_paths
                        // [] gives wz_no_image.
                        if (TextUtils.isEmpty(string)) {
                            ad.put("_type", "wz_no_image");
                        } else {
                            ad.put("_type", "wz_right_image");
                        }
                    }
                }
                // Items are tagged in place in the result array, which is then reparsed into a
                // list of JSONObject for the adapter.
                return TypeBean.parseList((data != null ? data : new JSONArray()).toJSONString(), JSONObject.class);
            }
        });

        // Requests the first page before the adapter is attached to the list.
        adapter.next();

        listV.setAdapter(adapter);
        listV.setAutoLoad();
    }

}
