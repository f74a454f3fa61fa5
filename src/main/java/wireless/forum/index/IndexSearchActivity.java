/*
 * Search screen that first shows a single page of hot-search entries and, once a search is
 * submitted, swaps to a three-tab pager of result lists. Typing is debounced through a Handler and
 * Runnable pair: only when the box stays unchanged for 500 ms and is empty does the screen fall
 * back to the hot list. Submitting does not query here. It switches the views and fires a
 * "searchRefresh" event carrying the text, and each IndexSearchFragment tab listens for that event
 * to reload its own list.
 */
package wireless.forum.index;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;
import net.lucode.hackware.magicindicator.MagicIndicator;

import wireless.forum.R;
import wireless.forum.adapter.ServiceSearchAdapter;
import wireless.forum.base.BaseFragmentPageAdapter;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.base.view.MagListView;
import wireless.forum.czinfo.TabUtils;
import wireless.forum.index.dataview.SearchResultDataView;
import wireless.forum.utils.JumpUtil;

public class IndexSearchActivity extends CzinfoBaseActivity {

    @BindView(R.id.listview)
    MagListView listV;

    @BindView(R.id.content)
    EditText contentE;

    @BindView(R.id.recommend_des)
    TextView recommend_desT;

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Message code posted by mRunnable and matched in mHandler; any other what value is ignored.
     */
    final int EDIT_OK = 100;

    DataPageAdapter adapter;


    /**
     * Order must match the fragments added to fragmentList below, because the labels are passed as
     * page titles alongside that list and each fragment also picks its search URL from the same
     * label.
     */
    String[] tabs = new String[]{"综合", "常州号", "论坛"};
    List<Fragment> fragmentList = new ArrayList<>();
    BaseFragmentPageAdapter pageAdapter;
    IndexSearchFragment kczFragment;
    IndexSearchFragment czFragment;
    IndexSearchFragment dzFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_search_activity);
        // Hot-search list: singlePage keeps it to one page, and next requests the first page
        // before the adapter is attached to the list.
        adapter = new DataPageAdapter(getActivity(), "https://news.example/api/v1/hot-search", JSONObject.class, SearchResultDataView.class);
        adapter.singlePage();
        adapter.next();
        listV.setAdapter(adapter);
        listV.hideMoreView();//隐藏加载更多
        listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored while a ServiceSearchAdapter is on the list; otherwise the
                // lookup below subtracts header views because ListView positions count headers
                // first, e.g. with one header a click at position 1 is adapter item 0.
                if (listV.getAdapter() instanceof ServiceSearchAdapter) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) ((TypeBean) adapter.getItem(position - listV.getHeaderViewsCount())).data;
                // The navigation target comes from the clicked item's redirectable object.
                JumpUtil.go(mActivity, SafeJsonUtil.getJSONObject(jsonObject, "redirectable"));
            }
        });
        contentE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Debounce: each change cancels the pending check and restarts the 500 ms wait, so
                // typing three letters quickly yields one EDIT_OK, 500 ms after the last letter.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 500);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        List<String> titles = Arrays.asList(tabs);
        kczFragment = IndexSearchFragment.newInstance("综合");
        czFragment = IndexSearchFragment.newInstance("常州号");
        dzFragment = IndexSearchFragment.newInstance("论坛");
        fragmentList.add(kczFragment);
        fragmentList.add(czFragment);
        fragmentList.add(dzFragment);
        pageAdapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), fragmentList, titles);
        // A limit of 5 exceeds the two neighbours that three pages need, so all tabs stay created
        // and none is rebuilt on swipe.
        mViewPager.setOffscreenPageLimit(5);
        TabUtils.initTabLayout(this, tabs, mViewPager, magicIndicator, pageAdapter);
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EDIT_OK:
                    // Only an emptied box restores the hot list; non-empty text leaves the current
                    // view until the search button is pressed.
                    if (TextUtils.isEmpty(contentE.getText().toString())) {
                        listV.setAdapter(adapter);
                        changeView(0);
                    }
                    break;
            }
        }
    };
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(EDIT_OK);
        }
    };



    /**
     * 0 shows the hot list and its caption; any other value shows the tab indicator and result
     * pager.
     */
    private void changeView(int model) {
        if (model == 0) {
            //热搜
            listV.setVisibility(View.VISIBLE);
            recommend_desT.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            magicIndicator.setVisibility(View.GONE);
        } else {
            listV.setVisibility(View.GONE);
            recommend_desT.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            magicIndicator.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.cancle)
    public void onSearch(View view) {
        changeView(1);
        // Fragments registered under searchRefresh take the first event parameter as their
        // keywords and reload.
        Ioc.get(EventBus.class).fireEvent("searchRefresh",contentE.getText().toString());
    }

    @OnClick(R.id.navi_back)
    public void oncancle() {
        finish();
    }

}
