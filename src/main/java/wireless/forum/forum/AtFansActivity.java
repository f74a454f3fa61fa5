/*
 * Bottom-sheet screen that lists the users fetched for user_id and lets the list be filtered by
 * name. initView sets up a DataPageAdapter with the user_id parameter and makes this activity its
 * DataBuilder, so every loaded page passes through buildList. On the first page, buildList puts a
 * recent section read from CacheUtils and an all-followed header in front of the results.
 * Searching and clearing the field both change the adapter's name parameter and refresh, and
 * setemptyView keeps the empty box text in line with which case is showing.
 */
package wireless.forum.forum;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.Utils;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.net.Result;
import net.duohuo.core.util.ListUtil;
import net.duohuo.magappx.common.util.CacheUtils;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.base.view.MagListView;
import wireless.forum.forum.dataview.AtFansShowDataView;
import wireless.forum.forum.model.AtFansData;

public class AtFansActivity extends CzinfoBaseActivity implements DataPage.DataBuilder {

    /**
     * Filled in by AtFansActivity$$Proxy from the intent. It is never null afterwards and is empty
     * when the extra is missing.
     */
    @Extra(name = "user_id")
    String user_id;

    @BindView(R.id.coordinator)
    View coordinatorV;

    @BindView(R.id.listview)
    MagListView listView;

    @BindView(R.id.list_empty_text)
    TextView emptyTextV;

    @BindView(R.id.empty_box)
    View emptyBoxV;

    @BindView(R.id.list_empty_image)
    ImageView emptyImageV;

    @BindView(R.id.layout)
    View layoutV;

    @BindView(R.id.friend_search_edit)
    EditText contentV;

    private DataPageAdapter adapter;
    /**
     * Both keys are registered with adapter.setView and also added as plain string items by
     * buildList, so the two places must use the same values.
     */
    private static final String LASTLYATTITLE = "lastlyAtTitle";
    private static final String ALLATTITLE = "allAtTitle";
    /**
     * Read in buildList. While it is true, first-page results get no section headers and no cached
     * recent users.
     */
    private boolean hasInput = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_at_fans);
        findViewById(R.id.blank_for_statue).setBackgroundColor(Color.parseColor("#00000000"));
        setSwipeBackEnable(false);
        // Posted with zero delay, so the bottom-sheet setup runs on a later main-thread message,
        // after onCreate and initView have finished. Expanding the sheet tints the backdrop, and
        // dragging it to hidden or collapsed closes the activity.
        new Handler().postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(layoutV);
                                          bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                          bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                                              @Override
                                              public void onStateChanged(View bottomSheet, int newState) {
                                                  if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                                                      coordinatorV.setBackgroundColor(getResources().getColor(R.color.mark));
                                                  }
                                                  if (newState == BottomSheetBehavior.STATE_HIDDEN || newState == BottomSheetBehavior.STATE_COLLAPSED)
                                                      finish();
                                              }

                                              @Override
                                              public void onSlide(View bottomSheet, float slideOffset) {
                                                  //界面滑动的时候调用
                                              }
                                          });
                                      }
                                  }
                , 0);
        initView();
    }

    private void initView() {
        adapter = new DataPageAdapter(this, "https://circle.example/mag/user/v1/UserNotify/MyFollowsList", AtFansData.class, AtFansShowDataView.class);
        View titleView = LayoutInflater.from(this).inflate(R.layout.data_view_atfans_title, null);
        TextView title = titleView.findViewById(R.id.title);
        title.setText("全部已关注");
        adapter.setView(ALLATTITLE, titleView);

        View lTitleView = LayoutInflater.from(this).inflate(R.layout.data_view_atfans_title, null);
        TextView lTitle = lTitleView.findViewById(R.id.title);
        lTitle.setText("最近常@");
        adapter.setView(LASTLYATTITLE, lTitleView);
        setLastlyAddUser();
        adapter.param("user_id", user_id);
        // The builder must be set before next() starts the first load, so that the first page goes
        // through buildList.
        adapter.setDataBuilder(this);
        adapter.next();
        listView.setAdapter(adapter);
        // The empty box starts with the no-follows message; a search swaps it for the no-results
        // one.
        setemptyView(false);
        listView.setEmptyView(emptyBoxV);
        contentV.requestFocus();
        contentV.setFocusable(true);//设置输入框可聚集
        contentV.setFocusableInTouchMode(true);//设置触摸聚焦
        contentV.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search sends the current text as the name filter and reloads. Returning false
                // lets the IME's default handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hasInput = true;
                    adapter.param("name", contentV.getText());
                    adapter.refresh();
                    setemptyView(true);
                }
                return false;
            }
        });
    }

    @OnTextChanged(value = R.id.friend_search_edit)
    public void onTextChanged() {
        // Only a cleared field does any work: name is reset to empty and the full list is
        // reloaded. adapter stays null until initView has run, which is why it is checked here.
        if (TextUtils.isEmpty(contentV.getText().toString())) {
            if (adapter != null) {
                hasInput = false;
                adapter.param("name", "");
                adapter.refresh();
                setemptyView(false);
            }
        }
    }

    /**
     * When b is true, this picks the no-search-results image and a message quoting the current
     * query. When b is false, it picks the no-follows message. It does nothing while the views are
     * unbound.
     */
    private void setemptyView(boolean b) {
        if (emptyImageV != null && null != emptyTextV) {
            emptyImageV.setImageResource(b ? R.drawable.exception_no_search_results : R.drawable.exception_no_user);
            emptyTextV.setText(b ? "暂时没有与“" + contentV.getText() + "”相关的搜索结果" : "只能@已关注的人，目前没有关注任何人");
        }
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Utils.convertActivityToTranslucent(this);
    }

    private void setLastlyAddUser() {
        setLastlyAt();
    }

    /**
     * Parses the JSON array stored under CacheUtils.addAtUsers. It returns the list only when the
     * list has at least one entry. An empty cache, an empty array or a parse failure all give
     * null.
     */
    public List<AtFansData> setLastlyAt() {
        List<AtFansData> atFansDatas = null;
        String addAtUsers = CacheUtils.getString(this, CacheUtils.addAtUsers);
        if (!TextUtils.isEmpty(addAtUsers)) {
            boolean isCache = false;
            try {
                atFansDatas = JSON.parseArray(addAtUsers, AtFansData.class);
                if (atFansDatas != null && atFansDatas.size() > 0) {
                    isCache = true;
                }
                if (isCache) {
                    return atFansDatas;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    public List buildList(Result result, int tag) {
        List all_datas = new ArrayList();
        List<AtFansData> atFansDataList = TypeBean.parseList(result.getList().toJSONString(), AtFansData.class);
        if (tag == 1 && result.success() && atFansDataList != null && atFansDataList.size() > 0 && !hasInput) {
            List<AtFansData> datas = setLastlyAt();
            if (datas != null) {
                all_datas.add(LASTLYATTITLE);
                all_datas.addAll(datas);
            }
            all_datas.add(ALLATTITLE);
        }
        ListUtil.addAll(all_datas, atFansDataList);
        return all_datas;
    }

    @Override
    @OnClick(R.id.navi_back)
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
