/*
 * Shows the received-praise list under a header that displays a total count. A DataPageAdapter
 * loads the pages. After each successful load, the callback reads data.meta.total from the
 * response JSON and writes it into the header's praise_count text.
 */
package wireless.forum.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class GetPraiseListFragment extends Fragment {

    @BindView(R.id.listview)
    MagListView listV;

    private View mHeadView;

    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and bound once, then reused on later onCreateView calls.
        if (view == null){
            view=inflater.inflate(R.layout.fragment_cz_follow_list,null);
            ButterKnife.bind(this,view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mHeadView != null) {
            return;
        }

        // The header is built once, with the reused view, and its count text is tinted with the
        // app's main color before any count is set.
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.view_my_praise_head,null);
        ((TextView)mHeadView.findViewById(R.id.praise_count)).setTextColor(SystemIconsUtil.getInstance().getMainColorInt(getContext()));

        DataPageAdapter adapter = new DataPageAdapter(getActivity(),"https://news.example/api/v1/user/received-likes", "praise_list");
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int flag) {
                JSONObject object = task.getResult().json();
                // Replaces the count text after every successful load, not only after the first.
                String count =  SafeJsonUtil.getString(object, "data.meta.total");
                ((TextView)mHeadView.findViewById(R.id.praise_count)).setText(count);
            }
        });
        // Loading starts before the adapter is attached and the header is added; the callback only
        // touches mHeadView, which is already set by this point.
        adapter.next();
        listV.setAdapter(adapter);
        listV.addHeaderFromBottom(mHeadView);
    }

}
