/*
 * Shows one of two lists, chosen by the tab argument. For the draft title it shows drafts stored
 * locally for the current user, ten per page. For any other title it shows the user's audit
 * content fetched from API.Show.myAuditContent. onCreateView inflates the matching layout, and
 * onActivityCreated, which runs after it, finds the list view in that layout and attaches the
 * adapter.
 */
package wireless.forum.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.view.DataBdListView;
import net.duohuo.magappx.main.login.UserPreference;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;
import wireless.forum.forum.adapter.DbBeanAdapter;
import wireless.forum.forum.adapter.DbDataPage;
import wireless.forum.forum.dataview.DraftDataView;
import wireless.forum.forum.dataview.ThreadLinkDataView;
import wireless.forum.forum.model.DraftBean;

public class DraftOrAuditFragment extends Fragment {

    String tab;
    private View view;

    /**
     * Keeping the tab in the arguments bundle lets it survive when the system recreates the
     * fragment.
     */
    public static DraftOrAuditFragment newInstance(String tab) {
        Bundle args = new Bundle();
        args.putString("tab", tab);
        DraftOrAuditFragment fragment = new DraftOrAuditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is cached, so a later onCreateView on the same instance returns it
        // instead of inflating again.
        if (view == null) {
            if ("草稿".equals(getArguments().getString("tab"))) {
                view = inflater.inflate(R.layout.fragment_db_draftbox_list, null);
            } else {
                view = inflater.inflate(R.layout.fragment_cz_follow_list, null);
            }
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!"草稿".equals(getArguments().getString("tab"))) {
            DataPageAdapter adapter = new DataPageAdapter(getActivity(), API.Show.myAuditContent, JSONObject.class, ThreadLinkDataView.class);
            // The first page is requested as soon as the adapter exists, before the list view is
            // attached to it.
            adapter.next();
            MagListView listV = getView().findViewById(R.id.listview);
            listV.setAdapter(adapter);
            listV.hideMoreView();
            listV.getEmptyView().setContentText("暂无内容");
        }else {
            final UserPreference userPreference = Ioc.get(UserPreference.class);
            DbBeanAdapter adapter = new DbBeanAdapter(getActivity(), DraftBean.class, DraftDataView.class);
            // The ? placeholder takes the row offset and 10 is the page size, so each page holds
            // up to ten of this user's drafts, newest timestamp first.
            adapter.setQueryNextSql("userid='" + userPreference.getUserId() + "' ORDER BY timestamp desc LIMIT ? ,10");
            final DataBdListView listV = getView().findViewById(R.id.listview);
            listV.setAdapter(adapter);
            listV.getEmptyView().setContentText("暂无草稿");
            // Registered before next() so the first load reaches it. The empty view shows only
            // when page 0 returns no rows; an empty later page after ten drafts leaves it hidden.
            adapter.addOnLoadSuccessCallBack(new DbDataPage.OnLoadSuccessCallBack() {
                @Override
                public void onLoadSuccess(int currentPage, List list) {
                    if (currentPage == 0 && list.size() == 0)
                        listV.setListEmptyViewVisibility(View.VISIBLE);
                    else
                        listV.setListEmptyViewVisibility(View.GONE);

                }
            });
            adapter.next();
        }


    }
}
