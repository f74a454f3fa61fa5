/*
 * Shows one ranking list in a paging list view, chosen by an id passed in the fragment arguments.
 * The view is inflated and bound once, then reused on later onCreateView calls. Once the activity
 * exists, the id is read back and a paging adapter is built for the ranking address with that id.
 * The adapter loads items as JSON objects and renders them with RankingItemView.
 */
package wireless.forum.czinfo.ranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPageAdapter;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class CzRankingFragment extends Fragment {

    private static final String ID_KEY = "id";

    @BindView(R.id.listview)
    MagListView listV;

    private View view;

    private String mId;

    /**
     * Stores the id in the arguments so it survives recreation; the total tab passes an empty
     * string, which leaves the last path segment empty.
     */
    public static CzRankingFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString(ID_KEY, id);
        CzRankingFragment fragment = new CzRankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the view is cached, a second call returns the already bound view instead of
        // inflating again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_cz_ranking_list, null);
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mId = getArguments().getString(ID_KEY);
        DataPageAdapter adapter = new DataPageAdapter(getActivity(),
                String.format("https://apiczh.cztv.tv/api/media_account/ranking/%s", mId),
                JSONObject.class, RankingItemView.class);
        // next() requests the first page before the adapter is attached to the list.
        adapter.next();
        listV.setAdapter(adapter);
        listV.hideMoreView();
    }
}
