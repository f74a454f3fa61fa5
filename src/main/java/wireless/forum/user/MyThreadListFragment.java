/*
 * Shows either the user's posts or the user's replies in a paging list, chosen by a tab label
 * stored in the fragment's arguments. newInstance writes the label, onCreateView inflates and
 * binds the list once, and onActivityCreated builds, starts and attaches the adapter that matches
 * the label.
 */
package wireless.forum.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.duohuo.core.adapter.DataPageAdapter;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;
import wireless.forum.forum.dataview.ReplyDataView;
import wireless.forum.forum.model.ReplyModel;

public class MyThreadListFragment extends Fragment {
    @BindView(R.id.listview)
    MagListView listV;
    private View view;
    String tab;
    /**
     * The label is kept in arguments so it survives fragment re-creation. onActivityCreated reads
     * it back.
     */
    public static MyThreadListFragment newInstance(String  tab) {
        Bundle bundle = new Bundle();
        bundle.putString("tab", tab);
        MyThreadListFragment fragment = new MyThreadListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is reused across view re-creation, so the bind call runs once per instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_cz_follow_list, null);
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DataPageAdapter adapter;
        // This needs the fragment to come from newInstance; otherwise getArguments is null here.
        tab = getArguments().getString("tab");
        // The first label uses the content-list endpoint with a named item layout and keeps the
        // "more" footer.
        if ("发帖".equals(tab)){
            adapter = new DataPageAdapter(getActivity(), "https://forum.example/mag/user/v1/user/userContentList", "info_item");
            adapter.param("type", 2);
            adapter.next();
            listV.setAdapter(adapter);
            listV.getEmptyView().setContentText("先去发点帖子吧");
        } else {
            // The second label uses the typed reply model and hides the footer. Any other label
            // creates no adapter, so the list stays unset.
            if ("回帖".equals(tab)){
                adapter = new DataPageAdapter(getActivity(), "https://forum.example/mag/user/v1/User/userReplyList", ReplyModel.class, ReplyDataView.class);
                adapter.param("type", 2);
                adapter.next();
                listV.setAdapter(adapter);
                listV.hideMoreView();
                listV.getEmptyView().setContentText("先去看看文章，发点评论吧");
            }
        }

    }
}
