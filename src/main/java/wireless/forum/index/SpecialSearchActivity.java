/*
 * Searches the article titles of one topic as the user types. Each text change restarts a 500 ms
 * timer. When it fires, mRunnable sends EDIT_OK to mHandler, which clears the results if the input
 * is empty or else calls search. search stores the keywords, sets the title parameter and reloads
 * the list. The overridden refresh applies the stored keywords again, so later refreshes keep the
 * current query, and the data builder stamps each result with those keywords.
 */
package wireless.forum.index;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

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
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.base.view.MagListView;
import wireless.forum.index.dataview.SpecialSearchDataView;

public class SpecialSearchActivity extends CzinfoBaseActivity {
    String mId;
    @BindView(R.id.content)
    EditText contentE;
    @BindView(R.id.listview)
    MagListView listV;

    @BindView(R.id.search)
    LinearLayout search;
    /**
     * Message code that links mRunnable to the handler case below.
     */
    private final int EDIT_OK = 100;
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EDIT_OK:
                    // Empty input clears the list instead of querying with an empty title.
                    if (TextUtils.isEmpty(contentE.getText().toString())) {
                        adapter.clear();
                        return;
                    }
                    search(contentE.getText().toString());
                    break;
            }
        }
    };
    /**
     * Latest query, read by the refresh override and copied into each result item; search sets it
     * before reloading so both see the new value.
     */
    String keywords;
    DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_search);
        initView();
    }

    private void initView() {
        mId = getIntent().getStringExtra("id");

        (adapter = new DataPageAdapter(getActivity(), String.format("https://news.example/api/v1/special/%s/articles", mId), JSONObject.class, SpecialSearchDataView.class) {
            @Override
            public void refresh() {
                // Applies the stored keywords again on every refresh, so any refresh keeps the
                // current query.
                param("title", keywords);
                super.refresh();
            }
        }).param("title", "");
        adapter.setDataBuilder(new DataPage.DataBuilder<JSONObject>() {
            @Override
            public List<JSONObject> buildList(Result result, int totalPage) {
                JSONArray array = SafeJsonUtil.getJSONArray(result.getData(), "data");
                // A response without a data array yields an empty page.
                if (array == null) {
                    return new ArrayList<>();
                }
                for (int i = 0; i < array.size(); i++) {
                    JSONObject jo = SafeJsonUtil.getJSONObjectFromArray(array, i);
                    jo.put("_keywords", keywords);
                }
                return TypeBean.parseList(array.toJSONString(), JSONObject.class);
            }
        });
        listV.setAdapter(adapter);
        listV.getEmptyView().setBtnGone();

        contentE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removing the pending runnable before posting again makes the search wait for a
                // 500 ms pause: typing "a" and then "ab" within that time runs only one search,
                // for "ab".
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 500);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(EDIT_OK);
        }
    };

    /**
     * Lets onResume focus the input only on the first resume; on later resumes, such as coming
     * back from another screen, focus is cleared instead.
     */
    boolean isFirst = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            contentE.requestFocus();
            isFirst = false;
        } else {
            contentE.clearFocus();
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void search(String s) {
        keywords = s;
        adapter.param("title", s);
        adapter.refreshWithLoading();
    }


    /**
     * Only the cancel view is wired here, and it closes the screen.
     */
    @OnClick({R.id.cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancle:
                finish();
                break;
        }
    }
}
