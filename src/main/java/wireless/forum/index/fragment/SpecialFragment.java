/*
 * Shows a single-page list of recommended accounts, with a cover image header above them.
 * onCreateView inflates and binds the layout only once and then keeps returning the same view.
 * onActivityCreated builds an adapter that uses SpecialDataView for its rows, adds the header,
 * loads the one page and attaches the adapter.
 */
package wireless.forum.index.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;
import wireless.forum.index.dataview.SpecialDataView;

public class SpecialFragment extends Fragment {

    private View view;
    private View headView;

    @BindView(R.id.listview)
    MagListView listV;
    DataPageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so when the fragment's view is created again, the already-bound
        // layout is reused instead of being inflated anew.
        if(view == null) {
            view = inflater.inflate(R.layout.index_politics_fragment, null);
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DataPageAdapter adapter =  new DataPageAdapter(getActivity(), "http://portal.example/api/timeline/recommend_accounts", JSONObject.class,  SpecialDataView.class);
        // The header is inflated with no parent; it is attached through addHeaderFromBottom on the
        // next line.
        if (headView == null) {
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.special_head_view, null);
            listV.addHeaderFromBottom(headView);
            FrescoImageView conver = headView.findViewById(R.id.conver);
            conver.loadView("http://pic.cdn.example/pic/20190830/qi_niu_1567133879419_524_798_521.png", R.color.image_def);
        }
        // Single-page mode is set before next(), so the very first load already runs in that mode.
        adapter.singlePage();
        adapter.next();
        listV.setAdapter(adapter);
        listV.hideMoreView();
    }
}
