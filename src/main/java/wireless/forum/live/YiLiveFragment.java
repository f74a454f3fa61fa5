/*
 * Shows paged items two per row under a header view that two separate requests fill. onCreateView
 * inflates and binds the layout once and caches it. onActivityCreated, which needs listV already
 * bound, then wires the adapter, the header, a scroll listener that drives a pinned label, and
 * login/logout listeners. The header requests run once directly, again on every later page-1 load,
 * and after each login event, and each response is applied only on success. Listeners registered
 * here are removed in onDestroy under the same keys.
 */
package wireless.forum.live;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;
import wireless.forum.index.dataview.YiLiveHeaderDataView;

public class YiLiveFragment extends Fragment {

    private View view;

    @BindView(R.id.listview)
    MagListView listV;
    @BindView(R.id.fixed_top_view)
    TextView fixedTopView;
    /**
     * The generated binder does not set this field; onCreateView looks it up by id, so the layout
     * must contain fixed_top_view222.
     */
    TextView pinnedSectionTitle;
    /**
     * Stays true until the first load-success callback, so that first page-1 load skips the header
     * requests that onActivityCreated already makes directly.
     */
    boolean isFirst = true;
    YiLiveHeaderDataView headV;
    TextView liveTitle;
    TextView contentTitle;
    LinearLayout liveLayoutParent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept when the view is recreated, so inflation, the manual lookup
        // and binding happen once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.yi_live_fragment, null);
            pinnedSectionTitle=(TextView) view.findViewById(R.id.fixed_top_view222);
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final DataPageAdapter adapter = new DataPageAdapter(getActivity(), "https://live.example/api/v1/live/index", "yi_live_item");
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result rs, int pageSize) {
                JSONArray arr = rs.getList();
                JSONArray array = new JSONArray();
                JSONObject jsonObject = null;
                // pair items into rows with a left and an optional right entry
                for (int i = 0; i < arr.size(); i++) {
                    // Example: five items give rows {left:0,right:1}, {left:2,right:3}, {left:4},
                    // and an empty page gives an empty list; an odd index always follows an even
                    // one, so jsonObject is set before 'right' is put.
                    if (i % 2 == 0) {
                        jsonObject = new JSONObject();
                        array.add(jsonObject);
                        jsonObject.put("left", arr.getJSONObject(i));
                    } else {
                        jsonObject.put("right", arr.getJSONObject(i));
                    }
                }
                // The rows are serialized and parsed back so the adapter receives a List of
                // JSONObject.
                return TypeBean.parseList(array.toJSONString(), JSONObject.class);
            }
        });
        // The list asks the index endpoint for step 3, while getPreData asks the same endpoint for
        // step 2.
        adapter.param("step", 3);
        adapter.next();
        if (headV == null) {
            headV =new YiLiveHeaderDataView(getContext());
        }
        liveTitle=(TextView) headV.findViewById(R.id.live_title);
        contentTitle=(TextView) headV.findViewById(R.id.content_title);
        liveLayoutParent=(LinearLayout) headV.findViewById(R.id.live_layout_parent);
        // The header is added only while the list reports exactly two headers; once it is added
        // the count is three, so a later pass does not attach a second copy.
        if(  listV.getHeaderViewsCount() == 2) {
            listV.addHeaderView(headV);
        }
        listV.setAdapter(adapter);
        listV.hideMoreView();
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int pageindex) {
                // Page-1 loads after the first one, such as those from adapter.refresh in the
                // login listeners, also refetch both header sections.
                if (pageindex == 1) {
                    if(!isFirst){
                        getLiveData();
                        getPreData();
                    }
                }
                isFirst = false;

            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 5000);
        listV.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The rects are compared in screen coordinates, and a title that is off screen can
                // leave rect.top at 0, which is handled the same as the title being below the
                // pinned label.
                Rect rect = new Rect();
                liveTitle.getGlobalVisibleRect(rect);
                Rect rect2 = new Rect();
                pinnedSectionTitle.getGlobalVisibleRect(rect2);
                // While the live title is hidden or below the pinned label, the label shows the
                // first text only when the first visible position is past 1; otherwise it is
                // invisible but keeps its space.
                if (rect.top == 0 || rect.top > rect2.top) {
                    if(firstVisibleItem>1){
                        pinnedSectionTitle.setVisibility(View.VISIBLE);
                        pinnedSectionTitle.setText("内容回顾");
                    }else{
                        pinnedSectionTitle.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // The live title has reached the pinned label. If the live section is shown,
                    // the label reads the live text until contentTitle reaches it (for example,
                    // label top 200 and contentTitle top 180 switch it). If the live section is
                    // not shown, the label appears only then and is GONE before.
                    Rect rect3=new Rect();
                    contentTitle.getGlobalVisibleRect(rect3);
                    if(liveLayoutParent.getVisibility()==View.VISIBLE){
                        pinnedSectionTitle.setVisibility(View.VISIBLE);
                        pinnedSectionTitle.setText("正在直播");
                        if(rect3.top <= rect2.top){
                            pinnedSectionTitle.setText("内容回顾");
                        }
                    }else{
                        if(rect3.top <= rect2.top) {
                            pinnedSectionTitle.setVisibility(View.VISIBLE);
                            pinnedSectionTitle.setText("内容回顾");
                        }else{
                            pinnedSectionTitle.setVisibility(View.GONE);
                        }

                    }

                }

            }


        });
        // Initial header fill; these requests run alongside the first page load, and each one
        // writes only its own part of headV.
        getLiveData();
        getPreData();
        // Both listeners are keyed by the simple class name, the same key onDestroy removes, and
        // each reloads the list and both header sections.
        Ioc.get(EventBus.class).registerListener("loginSuccess", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                getLiveData();
                getPreData();
                return super.doInUI(event);
            }
        });
        Ioc.get(EventBus.class).registerListener("loginOut", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                getLiveData();
                getPreData();
                return super.doInUI(event);
            }
        });
    }

    /**
     * Requests step 2 of the index endpoint and passes the result's rData array to the header; a
     * failed result leaves the header unchanged.
     */
    private void getPreData() {
        final Net net = new Net();
        net.setUrl("https://live.example/api/v1/live/index");
        net.param("step","2");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()){
                    JSONArray rDataArray=result.getRDataArray();
                    headV.setPreData(rDataArray);
                }
            }
        });
    }
    /**
     * Follows the same flow as getPreData against the list endpoint and feeds the live section of
     * the header.
     */
    private void getLiveData() {
        final Net net = new Net();
        net.setUrl("https://live.example/api/v1/live/list");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()){
                    JSONArray rDataArray=result.getRDataArray();
                    headV.setLiveData(rDataArray);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Ioc.get(EventBus.class).unregisterListener("loginSuccess", getClass().getSimpleName());
        Ioc.get(EventBus.class).unregisterListener("loginOut", getClass().getSimpleName());
    }

}
