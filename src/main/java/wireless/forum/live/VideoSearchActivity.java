/*
 * A live-video search screen with a debounced input. Every text change cancels and re-posts a 500
 * ms runnable. When that delay passes, the runnable sends an EDIT_OK message to the handler. The
 * handler clears the list if the text is empty; otherwise it stores the text as the keyword and
 * reloads the adapter. Each page of results is regrouped into two-column rows before it is shown.
 */
package wireless.forum.live;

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

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.net.Result;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.base.view.MagListView;

public class VideoSearchActivity extends CzinfoBaseActivity {

    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.content)
    EditText contentE;
    @BindView(R.id.listview)
    MagListView listV;
    DataPageAdapter adapter;
    /**
     * Message code that tells the handler a debounce delay has passed.
     */
    final int EDIT_OK = 100;
    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_search);
        initView();
    }

    private void initView() {
        adapter = new DataPageAdapter(getActivity(), "https://app.example/api/v1/live/index", "yi_live_item");
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int resultType) {
                JSONArray rows = result.getList();
                JSONArray resultRows = new JSONArray();
                JSONObject rightRow = null;
                // pair consecutive items into rows with a "left" and a "right" entry
                for (int i = 0; i < rows.size(); i++) {
                    if (i % 2 == 0) {
                        rightRow = new JSONObject();
                        resultRows.add(rightRow);
                        rightRow.put("left", rows.getJSONObject(i));
                        continue;
                    }
                    rightRow.put("right", rows.getJSONObject(i));
                }
                return TypeBean.parseList(resultRows.toJSONString(), JSONObject.class);
            }
        });
        // step=3 is sent with every request; the keyword is added only once the user has typed.
        adapter.param("step", 3);
        listV.setAdapter(adapter);
        listV.getEmptyView().setBtnGone();
        contentE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Removing the pending runnable before posting restarts the 500 ms wait, so only
                // the last keystroke in a burst starts a search.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 500); // 毫秒为单位，在这里就可以设置等待时间
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The input takes focus only on the first resume; on later resumes, such as returning from
        // another screen, focus is cleared.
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

    private void search(String trim) {
        adapter.param("keyword", trim);
        adapter.refreshWithLoading();
    }

    /**
     * Created in a field initializer, this handler is tied to the thread that builds the activity.
     * The runnable's message is therefore handled on that thread as well.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (EDIT_OK == msg.what) {
                // Empty text empties the list without a request; any other text, including
                // whitespace-only text, is sent unchanged as the keyword.
                if (TextUtils.isEmpty(contentE.getText().toString())) {
                    adapter.clear();
                } else {
                    search(contentE.getText().toString());
                }
            }
        }
    };
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(EDIT_OK);
        }
    };

    @OnClick(R.id.cancle)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.cancle) {
            finish();
        }
    }
}
