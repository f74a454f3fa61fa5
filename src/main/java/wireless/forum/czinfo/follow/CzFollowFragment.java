/*
 * A fragment that shows one paged list of follow items, and the id it is created with picks the
 * list's URL. newInstance stores the id in the arguments bundle, and onActivityCreated reads it
 * back. The ids "user" and "recommend" map to fixed endpoints, and any other id is put into the
 * media-account list path. The URL then goes to a DataPageAdapter, which shows each JSON row as a
 * FollowItemView.
 */
package wireless.forum.czinfo.follow;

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

public class CzFollowFragment extends Fragment {
    private static final String ID_KEY = "id";
    /**
     * Caches the inflated layout so that a repeated onCreateView returns the same view and binding
     * instead of inflating and binding again.
     */
    private View view;
    private String mId;
    @BindView(R.id.listview)
    MagListView listV;

    public static CzFollowFragment newInstance(String id){
        CzFollowFragment fragment = new CzFollowFragment();
        Bundle data = new Bundle();
        data.putString(ID_KEY, id);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_cz_follow_list, null);
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // For an ordinary id the id fills %s, so id "12" gives .../lists/12; the two special ids
        // below replace this URL entirely.
        String structure = "https://api.example/api/media_account/lists/%s";
        // Assumes the fragment was made through newInstance; without arguments getArguments()
        // returns null here.
        mId = getArguments().getString(ID_KEY);
        String url = String.format(structure, mId);
        if(ID_TYPE_USER.equals(mId)){
            url = "https://api.example/api/user/subscriptions";
        }else if(ID_TYPE_RECOMMEND.equals(mId)){
            url = "https://api.example/api/timeline/recommend_accounts";
        }
        DataPageAdapter adapter = new DataPageAdapter(getActivity(), url, JSONObject.class, FollowItemView.class);
        // Requests the first page before the adapter is attached to the list.
        adapter.next();
        listV.setAdapter(adapter);
    }

    public static final String ID_TYPE_USER = "user";
    public static final String ID_TYPE_RECOMMEND = "recommend";
}
