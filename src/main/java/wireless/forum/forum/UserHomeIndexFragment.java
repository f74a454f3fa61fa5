/*
 * Shows a user's home index as a list whose header carries either a privacy notice or a user info
 * box. onCreateView inflates and binds the layout once and reuses it after that. onActivityCreated
 * reads the user id from the arguments and calls init, which sets up the paging adapter and asks
 * the server for the user's info. While the fragment is resumed, a SEND_GIFT listener reloads the
 * list; onStop removes it. updateUserInfor repeats the info request later to refresh the box
 * already shown.
 */
package wireless.forum.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.dataview.InfoDataView;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;
import wireless.forum.forum.dataview.UserInforBoxDataView;
import wireless.forum.forum.tab.BaseFragment;

public class UserHomeIndexFragment extends BaseFragment {

    /**
     * Bound in onCreateView; both init and getAdapter rely on it being set.
     */
    @BindView(R.id.listview)
    MagListView listView;
    /**
     * JSON text of the data from the last successful updateUserInfor response; null until one
     * succeeds.
     */
    String userInfor;
    /**
     * The root view is kept across onCreateView calls, so the layout is inflated and bound only on
     * the first call.
     */
    View view;

    /**
     * Header inflated once in init. It contains the privacy_layout and privacy_des views that the
     * info response fills.
     */
    View listHeadView;
    LinearLayout[] layouts = new LinearLayout[5];
    String userid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            // Inflating with a null parent means no layout params from container are applied to
            // the root.
            view = inflater.inflate(R.layout.include_listview, null);
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must hold a "userid" entry. Its value is sent as user_id by the list
        // adapter and by both info requests.
        userid = getArguments().getString("userid");
        init();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is keyed by this class's simple name. The same key in onStop removes it,
        // and each later resume registers again under that key.
        Ioc.get(EventBus.class).registerListener("SEND_GIFT", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // Refreshing makes the adapter fetch the list again after a gift is sent.
                UserHomeIndexFragment.this.getAdapter().refresh();
                return super.doInUI(event);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        Ioc.get(EventBus.class).unregisterListener("SEND_GIFT", getClass().getSimpleName());
    }

    public void init() {
        DataPageAdapter adapter = new DataPageAdapter(getActivity(), "", JSONObject.class, InfoDataView.class, this);
        adapter.param("user_id", userid);
        adapter.cache();
        // This guard stops a repeated init call from adding the header a second time.
        if (listHeadView == null) {
            listHeadView = LayoutInflater.from(getContext()).inflate(R.layout.user_home_index_list_head, null);
            listView.addHeaderView(listHeadView);
        }
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int position) {

            }
        });
        // Pull-to-refresh is turned off, so reloads happen only through the SEND_GIFT listener.
        listView.isRefreshAble(false);
        listView.setAdapter(adapter);
        Net net = Net.url(API.User.getUserInfoV3);
        net.param("user_id", userid);
        net.showProgress(false);
        // The request shows no progress, and the callback acts only on a successful result.
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // If is_privacy is 1, the privacy block is shown with the server message. Any
                    // other value reads the data array instead, and the privacy layout keeps the
                    // visibility set in its layout.
                    if (SafeJsonUtil.getInteger(result.jo, "is_privacy") == 1) {
                        listHeadView.findViewById(R.id.privacy_layout).setVisibility(View.VISIBLE);
                        ((TextView) listHeadView.findViewById(R.id.privacy_des)).setText(result.msg());
                    } else {
                        JSONArray array = SafeJsonUtil.getJSONArray(result.jo, "data");
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject jo = SafeJsonUtil.getJSONObjectFromArray(array, i);
                            // Only entries typed "info" are used. On the first such entry the box
                            // is created and added as a second header; later entries just replace
                            // its data.
                            if (SafeJsonUtil.getString(jo, "type").equals("info")) {
                                if (userInforBoxDataView == null) {
                                    userInforBoxDataView = new UserInforBoxDataView(getActivity());
                                    listView.addHeaderView(userInforBoxDataView.getRootView());
                                }
                                userInforBoxDataView.setData(SafeJsonUtil.getJSONArray(jo, "data"));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Created lazily by init's callback, so it stays null until a response contains an info entry.
     * While it is null, updateUserInfor skips updating it.
     */
    UserInforBoxDataView userInforBoxDataView;

    public void updateLabel(Intent data) {

    }

    public void updateUserInfor(String LabelJSON) {
        Net net = Net.url(API.User.getUserInfoV3);
        net.showProgress(false);
        net.param("user_id", userid);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // data is the array init reads: its entry typed "info" fills the box again.
                    JSONArray array = SafeJsonUtil.getJSONArray(result.jo, "data");
                    userInfor = array.toJSONString();
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject jo = SafeJsonUtil.getJSONObjectFromArray(array, i);
                        if ("info".equals(SafeJsonUtil.getString(jo, "type")) && userInforBoxDataView != null) {
                            userInforBoxDataView.setData(SafeJsonUtil.getJSONArray(jo, "data"));
                        }
                    }
                }
            }
        });
    }

    @Override
    public DataPageAdapter getAdapter() {
        // If reading the list's page adapter throws, the BaseFragment adapter is returned instead.
        try {
            return listView.getPageAdapter();
        } catch (Exception e) {
            return super.getAdapter();
        }
    }
}
