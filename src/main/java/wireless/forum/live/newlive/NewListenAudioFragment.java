/*
 * Shows a single page of audio items two per row below a NewListenAudioHeadView, with a pinned
 * label that takes its text from the header's titles as the list scrolls. onCreateView inflates
 * and binds the layout, attaches the header once and caches the view. onActivityCreated then
 * builds the adapter, starts the load and wires the callbacks. Page-1 loads after the first one
 * ask the header to refresh its own data; the first one does not.
 */
package wireless.forum.live.newlive;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class NewListenAudioFragment extends Fragment {

    private View view;

    @BindView(R.id.listview)
    MagListView listV;
    @BindView(R.id.fixed_top_view)
    TextView fixedTopView;
    /**
     * The first load-success callback clears this flag, so only later reloads trigger
     * headV.refreshData.
     */
    boolean isFirst = true;
    NewListenAudioHeadView headV;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The header is created inside this block, so a recreated view reuses the cached list and
        // never gets the header twice.
        if (view == null) {
            view = inflater.inflate(R.layout.new_listen_audio_fragment, null);
            ButterKnife.bind(this, view);
            headV =new  NewListenAudioHeadView(getContext());
            listV.addHeaderView(headV);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final DataPageAdapter adapter = new DataPageAdapter(getActivity(), "https://live.example/api/v1/audio/columns", "new_listen_audio_item");

        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result rs, int pageSize) {
                JSONArray arr = rs.getList();
                JSONArray array = new JSONArray();
                JSONObject jsonObject = null;
                // pair items into rows with a left and an optional right entry
                for (int i = 0; i < arr.size(); i++) {
                    // Uses the same pairing as the row layout expects: three items give
                    // {left:0,right:1} and {left:2}.
                    if (i % 2 == 0) {
                        jsonObject = new JSONObject();
                        array.add(jsonObject);
                        jsonObject.put("left", arr.getJSONObject(i));
                    } else {
                        jsonObject.put("right", arr.getJSONObject(i));
                    }
                }
                return TypeBean.parseList(array.toJSONString(), JSONObject.class);
            }
        });
        adapter.next();
        adapter.singlePage();

        listV.setAdapter(adapter);
        listV.hideMoreView();

        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int pageindex) {
                if (pageindex == 1) {
                    if(!isFirst){
                        headV.refreshData();
                    }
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
                // The rects are in screen coordinates; a top of 0 for the header's live title is
                // treated the same as the title being below the pinned label.
                Rect rect = new Rect();
                headV.getTvLiveTitle().getGlobalVisibleRect(rect);
                Rect rect2 = new Rect();
                fixedTopView.getGlobalVisibleRect(rect2);
                // Before the live title reaches the pinned label, the label shows the header's
                // second title only when the first visible position is past 1; otherwise it is
                // invisible.
                if (rect.top == 0 || rect.top > rect2.top) {
                    if(firstVisibleItem>1){
                        fixedTopView.setVisibility(View.VISIBLE);
                        fixedTopView.setText(headV.getCarefullymTitle().getText());
                    }else{
                        fixedTopView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // After that, the label shows the live title and switches to the second title
                    // once its top reaches the label; for example, label top 200 and title top 190
                    // give the second title.
                    fixedTopView.setVisibility(View.VISIBLE);
                    fixedTopView.setText(headV.getTvLiveTitle().getText());
                    Rect rect3=new Rect();
                    headV.getCarefullymTitle().getGlobalVisibleRect(rect3);
                    if(rect3.top <= rect2.top) {
                        fixedTopView.setText(headV.getCarefullymTitle().getText());
                    }
                }

            }


        });
    }
}
