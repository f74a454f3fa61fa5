/*
 * Shows one user's activity feed as a paged list, with a header for privacy or empty messages and
 * footers for the user's role text and a login hint. onActivityCreated reads the userid and
 * userInfor arguments, sets up the adapter and these extra views, and registers a load callback
 * that decides after each page which of them is visible. Event-bus listeners added in onResume and
 * removed in onStop reload the list after login and scroll back to the top on request.
 */
package wireless.forum.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.API;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.UserPreference;

import wireless.forum.R;
import wireless.forum.base.BaseFragment;
import wireless.forum.base.view.MagListView;
import wireless.forum.forum.dataview.UserHintLoginDataView;

public class UserDynamicFragment extends BaseFragment {
    @BindView(R.id.listview)
    MagListView listView;
    DataPageAdapter adapter;
    String userid;
    EventBus bus;
    String userInfor;
    JSONObject userJo;

    View listHeadView;
    View rolelayoutV;
    UserHintLoginDataView userHintLoginDataView;
    TextView roleDesV;

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_listview,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must carry userid; it is compared as a string against the logged-in id
        // throughout.
        userid = getArguments().getString("userid");
        bus = Ioc.get(EventBus.class);
        adapter = new DataPageAdapter(getActivity(), API.User.userActivityPage, "info_item", this);
        // The logged-in id is turned into a string before comparing, e.g. 42 becomes "42", so
        // isShowDigest is true only on the viewer's own profile.
        adapter.set("isShowDigest", (Ioc.get(UserPreference.class).getUserId() + "").equals(userid));
        userInfor = getArguments().getString("userInfor");
        // Parsed once; the role checks below read data.role_type and data.role_des from it.
        userJo = SafeJsonUtil.parseJSONObject(userInfor);
        adapter.param("user_id",userid);
        adapter.param("config_id","4");
        adapter.cache();
        // next starts loading the first page, whose result reaches the load callback below.
        adapter.next();

        listHeadView = LayoutInflater.from(getContext()).inflate(R.layout.user_home_dongtai_index_list_head,null);
        listView.addHeaderView(listHeadView);
        // The privacy block starts hidden; the load callback decides whether to show it.
        listHeadView.findViewById(R.id.privacy_layout).setVisibility(View.GONE);


        rolelayoutV = LayoutInflater.from(getActivity()).inflate(R.layout.userhome_role_foot_view, null);
        roleDesV = rolelayoutV.findViewById(R.id.roleDes);
        listView.addFooterView(rolelayoutV);
        listView.ignoEmptyView(true);
        // The login hint is added only for visitors who are not logged in, so setData always
        // receives true here.
        if(!UserApi.checkLogin()){
            userHintLoginDataView = new UserHintLoginDataView(getActivity());
            userHintLoginDataView.setData(!UserApi.checkLogin());
            listView.addFooterView(userHintLoginDataView.getRootView());
            userHintLoginDataView.setMoreClickListener(new UserHintLoginDataView.MoreClickListener() {
                @Override
                public void onClick() {
                    // Tapping more reloads the list and drops the hint footer.
                    adapter.refresh();
                    listView.removeFooterView(userHintLoginDataView.getRootView());
                }
            });
        }

        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int pageIndex) {
                if(task.getResult().success()) {
                    // A privacy flag of 1 wins on any page: the header shows the no-permission
                    // image with the server's message.
                    if(SafeJsonUtil.getInteger(task.getResult().jo, "is_privacy")==1) {
                        View view = listHeadView.findViewById(R.id.privacy_layout);
                        ImageView imageView = listHeadView.findViewById(R.id.image);
                        imageView.setImageResource(R.drawable.exception_no_permission);
                        TextView privacy_des = listHeadView.findViewById(R.id.privacy_des);
                        privacy_des.setText(task.getResult().msg());
                        view.setVisibility(View.VISIBLE);
                    }else if(pageIndex==1){
                        View view = listHeadView.findViewById(R.id.privacy_layout);
                        if(task.getResult().getList().size()>0) {
                            view.setVisibility(View.GONE);
                            if(UserApi.checkLogin() && !userid.equals("" + Ioc.get(UserPreference.class).getUserId()) && SafeJsonUtil.getInteger(userJo, "data.role_type")!=0){
                                roleDesV.setVisibility(View.VISIBLE);
                                roleDesV.setText(SafeJsonUtil.getString(userJo, "data.role_des"));
                            }
                        }else if(UserApi.checkLogin() && !userid.equals("" + Ioc.get(UserPreference.class).getUserId()) && SafeJsonUtil.getInteger(userJo, "data.role_type")!=0){
                            roleDesV.setVisibility(View.VISIBLE);
                            roleDesV.setText(SafeJsonUtil.getString(userJo, "data.role_des"));
                            view.setVisibility(View.GONE);
                        }else{
                            roleDesV.setVisibility(View.GONE);
                            view.setVisibility(View.VISIBLE);
                            TextView privacy_des = listHeadView.findViewById(R.id.privacy_des);
                            // The message differs between the viewer's own profile and someone
                            // else's.
                            privacy_des.setText(userid.equals("" + Ioc.get(UserPreference.class).getUserId()) ? "\u5feb\u53bb\u53d1\u5e03\u52a8\u6001\u5427" : "\u8be5\u7528\u6237\u8fd8\u6ca1\u6709\u53d1\u5e03\u8fc7\u52a8\u6001");
                            // Null when the user was logged in at creation, since no hint footer
                            // was added then.
                            if (userHintLoginDataView != null) {
                                listView.removeFooterView(userHintLoginDataView.getRootView());
                            }
                        }
                    } else if(task.getResult()!=null){
                        List list = task.getResult().getList();
                        // Later pages show role text only when the page is empty and the same
                        // visitor and role conditions hold; otherwise it is hidden.
                        if(UserApi.checkLogin() && list != null && list.size() == 0 && !userid.equals("" + Ioc.get(UserPreference.class).getUserId()) && SafeJsonUtil.getInteger(userJo, "data.role_type")!=0){
                            roleDesV.setVisibility(View.VISIBLE);
                            roleDesV.setText(SafeJsonUtil.getString(userJo, "data.role_des"));
                        }else{
                            roleDesV.setVisibility(View.GONE);
                        }
                    }

                }


            }

        });

        listView.isRefreshAble(false);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are keyed by event name and this class's simple name, matching the unregister
        // calls in onStop, so each resume registers them again after the previous stop removed
        // them.
        bus.registerListener("loginSuccess", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // After login the feed is reloaded and the login hint is removed, since it no
                // longer applies.
                adapter.refresh();
                if(userHintLoginDataView!=null) {
                    listView.removeFooterView(userHintLoginDataView.getRootView());
                }
                return super.doInUI(event);
            }
        });

        bus.registerListener("refresh_dynamic_userhome", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // Scrolls back to the first row, which is the header.
                listView.setSelection(0);
                return super.doInUI(event);
            }
        });
    }

    @Override
    public void onStop() {
        bus.unregisterListener("loginSuccess", getClass().getSimpleName());
        bus.unregisterListener("refresh_dynamic_userhome", getClass().getSimpleName());
        super.onStop();
    }
}
