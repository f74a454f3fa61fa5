/*
 * Shows a paging list of comments received by the user, from one fixed endpoint with a named row
 * layout. The view is inflated and bound once and then reused, and loading starts once the host
 * activity exists.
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

public class MyReplyListFragment extends Fragment {

    @BindView(R.id.listview)
    MagListView listV;
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view keeps the binding from running again each time the fragment's view is
        // recreated.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_cz_follow_list, null);
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Unlike the sibling fragments, this one has no tab argument and sets no custom
        // empty-state text.
        DataPageAdapter adapter = new DataPageAdapter(getActivity(), "https://portal.example/api/v1/user/received-comments", "reply_my_message");
        adapter.next();
        listV.setAdapter(adapter);
    }
}
