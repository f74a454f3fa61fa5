/*
 * Shows a video page as a list with a header view on top and a title bar fixed over it. The list
 * adapter loads video columns as a single page and regroups them two per row for
 * NewWatchTVDataView. Every page-1 load after the first also refreshes the header. While the list
 * scrolls, the bar shows the title of the last header section that has reached the bar, or hides
 * near the top.
 */
package wireless.forum.live.newlive;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class NewWatchTVFragment extends Fragment {
    /**
     * Cached root view. Later onCreateView calls return it, so the bind and the header setup run
     * only once.
     */
    private View view;

    @BindView(R.id.listview)
    MagListView listV;
    NewWatchTVHeadView headV;
    /**
     * Stays true until the first successful load, which lets that load skip the header refresh.
     */
    boolean isFirst = true;

    @BindView(R.id.fixed_top_view)
    TextView fixedTopView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.new_watch_tv_fragment, null);
            ButterKnife.bind(this, view);
            headV = new NewWatchTVHeadView(getContext());
            // Adding the header inside the null check keeps it from being added a second time when
            // the cached view is returned.
            listV.addHeaderView(headV);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DataPageAdapter adapter = new DataPageAdapter(getActivity(), "https://media.example/api/v1/video/columns", "new_watch_tv_item");
        adapter.setDataBuilder(new DataPage.DataBuilder() {

            @Override
            public List buildList(Result result, int page) {
                JSONArray list = result.getList();
                // Pairs consecutive items: [A, B, C, D, E] becomes [{left A, right B}, {left C,
                // right D}, {left E}]. The last row's missing right key then hides that tile in
                // NewWatchTVDataView.
                JSONArray tempMatch = new JSONArray();
                JSONObject tempObject = null;
                //处理俩个一组
                for (int i = 0; i < list.size(); i++) {
                    if (i % 2 == 0) {
                        tempObject = new JSONObject();
                        tempMatch.add(tempObject);
                        tempObject.put("left", list.getJSONObject(i));
                    } else {
                        // An odd index always follows an even one, so tempObject is the pair
                        // created one step earlier.
                        tempObject.put("right", list.getJSONObject(i));
                    }

                }
                // The pairs are serialized and parsed back into a list of JSONObject for the
                // adapter.
                return TypeBean.parseList(tempMatch.toJSONString(), JSONObject.class);
            }
        });
        adapter.next();
        adapter.singlePage();
        listV.setAdapter(adapter);
        listV.hideMoreView();
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                // A page-1 load after the first one reloads the list from the top, so the header
                // refreshes with it. The very first load does not refresh the header.
                if (page==1&&!isFirst){
                  headV.refreshData();
                }
                isFirst = false;
            }
        });
        listV.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Global rects put the header titles and the bar in the same screen coordinates,
                // so their tops can be compared directly.
                Rect bodyRect = new Rect();
                headV.getRecommendTitle().getGlobalVisibleRect(bodyRect);
                Rect parentRect = new Rect();
                fixedTopView.getGlobalVisibleRect(parentRect);
                // A top of 0 counts as off screen, and a title at or above the bar's top has
                // scrolled under it. Example: with the bar's top at 200, the recommend title at
                // 150 and the live title at 500, the bar shows the recommend title.
                if (bodyRect.top != 0 && bodyRect.top <= parentRect.top) {
                    Rect rect1 = new Rect();
                    headV.getTvLiveTitle().getGlobalVisibleRect(rect1);
                    fixedTopView.setText(headV.getRecommendTitle().getText());
                    // Titles are checked in header order, so each later title that has passed
                    // overwrites the text set by an earlier one.
                    if (rect1.top <= parentRect.top) {
                        fixedTopView.setText(headV.getTvLiveTitle().getText());
                        Rect rect3 = new Rect();
                        headV.getCarefullyTitle().getGlobalVisibleRect(rect3);
                        if (rect3.top <= parentRect.top) {
                            fixedTopView.setText(headV.getCarefullyTitle().getText());
                        }
                    }
                    fixedTopView.setVisibility(View.VISIBLE);

                } else {
                    // When the recommend title gives no usable rect, the first visible item
                    // decides instead. Past position 1 the carefully title stays pinned; otherwise
                    // the bar hides.
                    if (firstVisibleItem > 1) {
                        fixedTopView.setVisibility(View.VISIBLE);
                        fixedTopView.setText(headV.getCarefullyTitle().getText());

                    } else {
                        fixedTopView.setVisibility(View.INVISIBLE);
                    }
                }

            }
        });
    }

}
