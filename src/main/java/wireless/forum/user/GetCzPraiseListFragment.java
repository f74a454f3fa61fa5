/*
 * Shows the list of likes the user has received, under a header holding the total count. A paging
 * adapter loads the list. Its success callback copies meta.pagination.total from each loaded
 * response into the header, and the first page is requested before the adapter is attached.
 */
package wireless.forum.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;
import wireless.forum.utils.SystemIconsUtil;

public class GetCzPraiseListFragment extends Fragment {

    @BindView(R.id.listview)
    MagListView listV;
    private View rootView;
    private View mHeadView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is kept, so a recreated view returns the same views and ButterKnife
        // binds only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_cz_follow_list, null);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        if (mHeadView != null) return;
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.view_my_praise_head, null);
        TextView count = mHeadView.findViewById(R.id.praise_count);
        // Colours the count with the main colour from SystemIconsUtil.
        count.setTextColor(SystemIconsUtil.getInstance().getMainColorInt(getContext()));

        DataPageAdapter adapter = new DataPageAdapter(getActivity(), "https://social.citynews.example/api/user/received_likes", "cz_praise_list");
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int type) {
                JSONObject data = task.getResult().json();
                String praiseCount = SafeJsonUtil.getString(data, "meta.pagination.total");
                TextView count1 = mHeadView.findViewById(R.id.praise_count);
                count1.setText(praiseCount);
            }
        });
        // Starts loading the first page.
        adapter.next();
        listV.setAdapter(adapter);
        listV.addHeaderFromBottom(mHeadView);
    }
}
