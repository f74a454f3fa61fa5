/*
 * Shows a circle's content as a set of swipeable tabs: it resolves the circle id, requests the
 * circle's configuration, and builds one tab and one lazily created fragment per tab entry in the
 * response. init() fills the parallel tabs and fragments lists, which the pager adapter and
 * naviBarClick() both index by page position. While the request is in flight a looping animation
 * covers the screen. The navigator's post button reuses circleId and the circle title that init()
 * stores.
 */
package wireless.forum.forum;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.model.Tab;
import net.duohuo.magappx.common.view.SecTabView;
import net.duohuo.magappx.main.login.UserApi;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;

public class ShowListActivity extends CzinfoBaseActivity {

    /**
     * Filled by the generated proxy from the injection container; not read in this class.
     */
    EventBus bus;
    @BindView(R.id.navi_action)
    ImageView naviAction;

    @BindView(R.id.tabs)
    SecTabView tabsBox;

    @BindView(R.id.page)
    ViewPager viewPager;

    @Extra
    String circleId;

    /**
     * Declared but not assigned or read here.
     */
    JSONObject circleJson;

    /**
     * Starts empty and is set by init(), so a post opened before the config request returns gets
     * an empty title.
     */
    String circleTitle = "";

    private boolean isJoin;
    private boolean isWhite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_show_multiple_activity);

        // The proxy turns a missing extra into an empty string, so this check catches both an
        // absent and an empty id. The site config's tab content is tried first, then a fixed
        // literal, so the request always carries some circle_id.
        if (TextUtils.isEmpty(circleId)) {
            final SiteConfig configR = Ioc.get(SiteConfig.class);
            if (configR.tabcontent != null) {
                circleId = configR.tabcontent.getString("circle_id");
            }
            if (TextUtils.isEmpty(circleId)) {
                circleId = "tab_circle_id";
            }
        }

        // Started before the request so the user sees progress, since the request's own progress
        // dialog is turned off below.
        ImageView forground = (ImageView) findViewById(R.id.forground);
        ((AnimationDrawable) forground.getDrawable()).start();

        Net net = Net.url(API.Show.circleConfig);
        net.param("circle_id",circleId);
        net.showProgress(false);
        net.get(new Task<Result>() {

            @Override
            public void onResult(Result result) {
                // The animation is stopped and hidden whether or not the request succeeded, but
                // tabs are only built on success, so a failed request leaves the pager empty.
                ImageView forground = (ImageView) findViewById(R.id.forground);
                ((AnimationDrawable) forground.getDrawable()).stop();
                forground.setVisibility(View.GONE);
                if (result.success()) {
                    init(result);
                }
            }

        });


        getNavigator().setAction(R.drawable.channel_post,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting requires a logged-in user; the post screen opens only once login
                // completes, carrying this circle's id and current title.
                UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                            UrlSchemeProxy.articlePost(getActivity()).circleId(circleId).title(circleTitle).go();
                    }
                });

            }
        });

    }

    /**
     * Kept at the same length as tabs; a null entry means the page's fragment hasn't been created
     * yet.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    private List<Tab> tabs = new ArrayList<Tab>();

    /**
     * Rebuilds tabs and pages from a config response: parses the tab list, sets the title, gives
     * each tab a link, pads fragments with nulls, then attaches a fresh pager adapter. The adapter
     * captures r, so pages created later still read this response.
     */
    public void init(final Result r) {
        fragments.clear();
        tabs.clear();
        tabs = SafeJsonUtil.parseList(r.getList(), Tab.class);
        circleTitle =  SafeJsonUtil.getString(r.json(), "circle_basic_information.des");
        setTitle(SafeJsonUtil.getString(r.json(), "circle_basic_information.des"));

        // When the response has no tabs, one tab with a fixed name is added so the pager still
        // shows one page.
        if (tabs == null || tabs.isEmpty()) {
            Tab tab = new Tab();
            tab.name = "默认";
            tabs.add(tab);
        }
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            if (!"1".equals(tab.is_info)) {
                if("grid".equals(tab.style_type)) {
                    tab.link = getResources().getString(R.string.app_code) + "://showStaggeredVideoListFragment";
                }else {
                    tab.link = getResources().getString(R.string.app_code) + "://showMultiplelist";
                }
            }
            tabs.set(i,tab);
            // One null placeholder per tab, so getItem() and naviBarClick() can index fragments by
            // position.
            fragments.add(null);
        }

        // The tab strip is hidden when there is only one tab.
        tabsBox.setVisibility(tabs.size() > 1 ? View.VISIBLE : View.GONE);

        tabsBox.addTabs(tabs);

        tabsBox.bindPage(viewPager);

        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(
                getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Returns the cached fragment so each position is built only once per init() call.
                if(fragments.get(position) != null) {
                    return fragments.get(position);
                }
                Fragment fragment = UrlScheme.urlToFragment(tabs.get(position).link);

                // A link that maps to no fragment gets an empty placeholder, which isn't cached
                // and is rebuilt on every call.
                if (fragment == null) {
                    return new Fragment();
                }
                Bundle args = fragment.getArguments();
                if (args == null) {
                    args = new Bundle();
                }
                args.putString("style_type",tabs.get(position).style_type);
                // Only the first page receives the circle's header sections from the response;
                // every page gets its style type, optional tab params as a JSON string, and the
                // circle id.
                if(position == 0) {
                    args.putString("circle_basic_information", SafeJsonUtil.getString(r.json(), "circle_basic_information"));
                    args.putString("circle_active_list", SafeJsonUtil.getString(r.json(), "circle_active_list"));
                    args.putString("circle_top_forum", SafeJsonUtil.getString(r.json(), "circle_top_forum"));
                    args.putString("circle_index_assembly", SafeJsonUtil.getString(r.json(), "circle_index_assembly"));
                    args.putString("circle_index_config", SafeJsonUtil.getString(r.json(), "circle_index_config"));
                }
                if(tabs.get(position).params != null){
                    args.putString("multiple_params", tabs.get(position).params.toJSONString());
                }

                args.putString("circle_id", circleId);
                fragment.setArguments(args);
                fragments.set(position, fragment);

                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public void finishUpdate(ViewGroup container) {
                // A NullPointerException from the base class's finishUpdate is swallowed here, so
                // it does not propagate out of the pager.
                try {
                    super.finishUpdate(container);
                } catch (NullPointerException nullPointerException) {
                    // ignored
                }
            }

            @Override
            public int getItemPosition(Object object) {
                // Treats every page as changed, so the pager re-requests all pages whenever the
                // adapter reports a data change.
                return POSITION_NONE;
            }
        };

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * Tapping the navigation bar scrolls the current page's list back to the top. This works only
     * when that page's fragment exists, has a view, and contains a view with id listview.
     */
    @OnClick(R.id.navi_bar)
    public void naviBarClick() {
        // The size check keeps the index in range before init() has filled fragments.
        Fragment fragment = fragments.size() > viewPager.getCurrentItem() ? fragments.get(viewPager.getCurrentItem()) : null;
        ListView listView = null;
        if (fragment != null && null != fragment.getView()) {
            listView = fragment.getView().findViewById(R.id.listview);
        }
        if (listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }


}
