/*
 * Shows one page of the user's own comments in a paging list, for one tab of a tabbed screen.
 * newInstance stores the tab label in the arguments. onCreateView inflates and binds the list once
 * and reuses it. onActivityCreated reads the label back and picks the endpoint and row layout that
 * match it.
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

public class MyCommentListFragment extends Fragment {
    @BindView(R.id.listview)
    MagListView listV;
    private View view;
    String tab;

    /**
     * Passing the label through arguments rather than a field keeps it across fragment
     * re-creation, and onActivityCreated depends on it being there.
     */
    public static MyCommentListFragment newInstance(String  tab) {
        Bundle bundle = new Bundle();
        bundle.putString("tab", tab);
        MyCommentListFragment fragment = new MyCommentListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so when the fragment is shown again the same view is
        // returned and the binding is not repeated.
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
        // This requires the fragment to be built through newInstance; without arguments,
        // getArguments returns null here.
        tab = getArguments().getString("tab");
        // Label matching picks the source: the first label uses a portal endpoint with a named
        // item layout, the second uses the forum reply list with typed model and view classes, and
        // any other label falls back to the media endpoint.
        if ("中吴网".equals(tab)){
            adapter = new DataPageAdapter(getActivity(), "https://portal.example/api/v1/user/comments", "my_comment_item");
        } else {
            if ("论坛".equals(tab)){
                adapter = new DataPageAdapter(getActivity(), "https://forum.example/mag/user/v1/User/userReplyList", ReplyModel.class, ReplyDataView.class);
                adapter.param("type", 2);
            } else {
                adapter = new DataPageAdapter(getActivity(), "https://media.example/api/user/comments", "my_cz_comment_item");
            }
        }
        // The first page request starts before the adapter is attached, so loading overlaps with
        // list setup.
        adapter.next();
        listV.setAdapter(adapter);
        // The "more" footer is hidden and a custom empty-state prompt is set for every tab.
        listV.hideMoreView();
        listV.getEmptyView().setContentText("先去看看文章，发点评论吧");
    }
}
