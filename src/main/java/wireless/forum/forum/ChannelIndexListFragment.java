/*
 * Shows a channel page: it fetches the channel's config by id, fills a header box with operative
 * views, builds a tab strip and a ViewPager whose pages are created lazily from each tab's link,
 * and sets up a floating button as either an index floating ad or a channel button.
 * Pull-to-refresh reloads the header and the current page's list, and reports the result to the
 * sticky layout through the adapter's one-shot load callback or through delayed handler messages.
 * The tabs and fragments lists are indexed in parallel and are replaced together on each full
 * load. The floating button slides on flings only after updateFloatAdLayout has built its
 * animators.
 */
package wireless.forum.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.ChanelItem;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.PicAd;
import net.duohuo.magappx.common.service.ConfigService;
import net.duohuo.magappx.common.view.ChannelRelativeLayout;
import net.duohuo.magappx.common.view.RefreshScollStickyNavLayout;
import net.duohuo.magappx.main.login.UserApi;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import wireless.forum.R;
import wireless.forum.base.adapter.DataPageRecycleAdapter;
import wireless.forum.base.uitl.DataViewUtil;
import wireless.forum.forum.tab.BaseFragment;
import wireless.forum.forum.tab.TabFragment;
import wireless.forum.index.IndexSearchActivity;
import wireless.forum.utils.SystemIconsUtil;

public class ChannelIndexListFragment extends TabFragment {

    @BindView(R.id.observer)
    View observerV;

    @BindView(R.id.sticky)
    RefreshScollStickyNavLayout stickyNavLayout;

    @BindView(R.id.topbox)
    LinearLayout topBoxV;

    @BindView(R.id.id_stickynavlayout_indicator)
    MagicIndicator tabBox;

    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager viewPager;

    @BindView(R.id.channel_box)
    ChannelRelativeLayout channelRelativeLayout;

    @BindView(R.id.content)
    TextView contentV;

    /**
     * Read from the "channel_id" argument; when it is empty, loadChannelInfo sends "4" instead.
     */
    private String channelId;
    /**
     * Passed unchanged to every tab page as its "uniqid" argument.
     */
    private String uniqid;
    /**
     * Tab descriptors parsed from "info_config"; their order sets the page indexes.
     */
    private List<ChanelItem> tabs = new ArrayList<>();
    /**
     * Page cache parallel to tabs: it is filled with one null per tab, and getItem replaces each
     * null with a created page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Stays null until a config with at least one tab has loaded; onRefresh uses that null to tell
     * whether any page exists yet.
     */
    private FragmentStatePagerAdapter pagerAdapter;

    /**
     * When true, the index floating ad is tried first, and the channel button is only the
     * fallback.
     */
    private boolean defaultColumn = false;

    @BindView(R.id.float_ad)
    FrescoImageView floatAdV;
    /**
     * Styles passed to updateFloatAdLayout; only QUICK_POST_STYLE gets the small 48dp size, and
     * any other value gets 100dp.
     */
    private int INDEX_FLOAT_AD = 1;
    private int CHANNEL_AD_STYLE = 2;
    private int QUICK_POST_STYLE = 3;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in a field and bound with ButterKnife, so every @BindView field is
        // ready only after this runs.
        view = inflater.inflate(R.layout.fragment_channel_index_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is dereferenced directly, so this fragment must always be created with an
        // arguments Bundle.
        channelId = getArguments().getString("channel_id");
        uniqid = getArguments().getString("uniqid");
        defaultColumn = getArguments().getBoolean("defaultColumn");
        floatAdV.setAnim(true);
        // Gives the sticky layout a 120dp starting pager height, converted to pixels for this
        // screen.
        stickyNavLayout.initViewPagerHeight(IUtil.dip2px(getContext(), 120f));
        stickyNavLayout.setObserverView(observerV);

        stickyNavLayout.setOnRefreshListener(new RefreshScollStickyNavLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Any exception here, such as a ClassCastException when the current page is the
                // plain Fragment placeholder and not a BaseFragment, posts the failure message
                // after 500ms.
                try {
                    if (pagerAdapter != null){
                        // Passing true rebuilds only the header box, so tabs and pages stay as
                        // they are while the current page reloads its list.
                        loadChannelInfo(true);
                        DataPageAdapter dataPageAdapter = ((BaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).getAdapter();
                        if (dataPageAdapter!=null){
                            // When the result is null, the temporary callback reports the failure
                            // text to onTopBack.
                            dataPageAdapter.setTempOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
                                @Override
                                public void onLoadSuccess(Task task, int code) {
                                    if(task.getResult()==null) {
                                        stickyNavLayout.onTopBack(true, "刷新失败");
                                        return;
                                    }
                                    stickyNavLayout.onTopBack(true, task.getResult().success() ? "刷新完成":task.getResult().msg());
                                }
                            });
                            dataPageAdapter.refresh();
                        }else {
                            // Pages with no DataPageAdapter are tried as recycler pages; when
                            // neither adapter exists, nothing calls onTopBack.
                            DataPageRecycleAdapter recycleAdapter = ((BaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).getDataPageRecycleAdapter();
                            if (recycleAdapter != null) {
                                recycleAdapter.setTempOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
                                    @Override
                                    public void onLoadSuccess(Task task, int code) {
                                        // Only load code 1 is reported to the sticky layout; other
                                        // codes leave its refresh state unchanged.
                                        if(code == 1){
                                            if(task.getResult()==null) {
                                                stickyNavLayout.onTopBack(true, "刷新失败");
                                                return;
                                            }
                                            stickyNavLayout.onTopBack(true, task.getResult().success() ? "刷新完成":task.getResult().msg());
                                        }
                                    }
                                });
                                recycleAdapter.refresh();
                            }
                        }
                    } else {
                        // With no pager yet the whole config is loaded again, and the refresh ends
                        // after 500ms with the success message.
                        loadChannelInfo(false);
                        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_SUCCESS, 500);
                    }

                    }catch (Exception e){
                        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_FAIL, 500);
                }

            }

        });

        // The first load passes false, so tabs, pages and the floating button are all built from
        // the response.
        loadChannelInfo(false);
    }

    /**
     * start is minus 50dp in pixels and end is 0; the two animators run between them in opposite
     * directions.
     */
    private int start, end;
    private ValueAnimator showAnimator, hideAnimator;

    /**
     * Must run before showFloatAd or hideFloatAd, which use the animators it creates; each call
     * replaces both animators and the fling listener.
     */
    public void setScrollListener() {
        start = -IUtil.dip2px(getActivity(), 50);
        end = 0;
        showAnimator = ValueAnimator.ofFloat(start, 0);
        hideAnimator = ValueAnimator.ofFloat(end, start);
        channelRelativeLayout.setOnFlingListener(new ChannelRelativeLayout.OnFlingListener() {
            @Override
            public void onFlingListener(boolean up) {
                // An upward fling brings the floating button back, and any other fling hides it.
                if (up) {
                    showFloatAd();
                } else {
                    hideFloatAd();
                }
            }
        });
    }

    public void showFloatAd() {
        // A running animation ignores repeated flings, so fast flings do not restart the slide.
        if (showAnimator.isRunning() || isDetached()) {
            return;
        }
        LogUtil.d("dev", "show float");
        showAnimator.setTarget(floatAdV);
        showAnimator.removeAllListeners();
        showAnimator.removeAllUpdateListeners();
        showAnimator.setDuration(300).start();
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value goes from start to 0, and negating it and multiplying by 3 gives a
                // translation from 150dp to 0. At a density of 2, start is -100px, so the button
                // slides in from 300px right of its place.
                ViewHelper.setTranslationX(floatAdV, -(float) animation.getAnimatedValue() * 3);
            }
        });
    }

    public void hideFloatAd() {
        if (hideAnimator.isRunning() || isDetached()) {
            return;
        }
        LogUtil.d("dev", "hide float");
        hideAnimator.setTarget(floatAdV);
        hideAnimator.removeAllListeners();
        hideAnimator.removeAllUpdateListeners();
        hideAnimator.setDuration(300).start();
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value goes from 0 to start, so the translation grows from 0 to 150dp and
                // moves the button off to the right.
                ViewHelper.setTranslationX(floatAdV, -(float) animation.getAnimatedValue() * 3);
            }
        });
    }

    private void loadChannelInfo(boolean isFrash) {
        Net net = Net.url("https://api.example/mag/info/v2/channel/channelConfigById");
        net.showProgress(false);
        // Caching is enabled, so onResult can be given a cached result, which result.isCache()
        // detects below.
        net.cache();
        net.param("channel_id", (TextUtils.isEmpty(channelId) ? "4" : channelId));
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success() && getActivity() != null){
                    if (getActivity() instanceof FragmentDisplayActivity) {
                        // The channel name is shown as the title only when hosted by
                        // FragmentDisplayActivity; other hosts leave contentV as it is.
                        contentV.setText(SafeJsonUtil.getString(result.getData(), "channel_name"));
                    }
                    JSONArray topBoxs = result.getData().getJSONArray("operative_config");
                    // The header is cleared before views are added, so a refresh replaces the old
                    // operative views instead of adding to them.
                    topBoxV.removeAllViews();
                    DataViewUtil.addView(topBoxV, topBoxs);
                    // The extra wrap layout is added only when there is at least one operative
                    // entry, and it goes below them.
                    if (topBoxs.size()>0){
                        topBoxV.addView(LayoutInflater.from(getActivity()).inflate(R.layout.dataview_wrap_layout_q, null));
                    }
                    // A refresh stops here, after the header update, and does not rebuild tabs,
                    // pages or the floating button.
                    if(isFrash) {
                        return;
                    }
                    // A cached result is saved as a JSON string. A network result with exactly the
                    // same JSON then returns early, so a page built from the cache is not rebuilt
                    // for the same data.
                    if (result.isCache()) {
                        cacheData = result.getData().toJSONString();
                    } else if (!TextUtils.isEmpty(cacheData) && cacheData.equals(result.getData().toJSONString())) {
                        return;
                    }
                    // In the default column the index ad decides first: the callback gets false
                    // only when no ad came back, and only then is the channel button or quickPost
                    // used.
                    if (defaultColumn) {
                        loadAd(new AdvertCallBack() {
                            @Override
                            public void onLoadAdvertCallBack(boolean isFinish) {
                                if (!isFinish) {
                                    JSONObject jo = SafeJsonUtil.getJSONObject(result.getData(), "channel_config");
                                    if (SafeJsonUtil.getBoolean(jo, "is_open_button")) {
                                        loadChannelAd(jo);
                                    } else {
                                        quickPost();
                                    }
                                }
                            }
                        });
                    } else {
                        // Outside the default column the index ad is never requested, and the
                        // button appears only when "is_open_button" is true.
                        JSONObject jo = SafeJsonUtil.getJSONObject(result.getData(), "channel_config");
                        if (SafeJsonUtil.getBoolean(jo, "is_open_button")) {
                            loadChannelAd(jo);
                        }
                    }
                    tabs = SafeJsonUtil.parseList(result.getData().getJSONArray("info_config"), ChanelItem.class);
                    // The page cache is reset to one null slot per tab, so getItem builds new
                    // pages for the new tab list.
                    fragments.clear();
                    for (int i = 0; i < tabs.size(); i++) {
                        fragments.add(null);
                    }

                    // The tab strip is shown only when there are two or more tabs; a single tab
                    // shows its page without navigation.
                    stickyNavLayout.hasNavi(tabs.size() > 1);
                    stickyNavLayout.setTabSize(tabs.size());
                    tabBox.setVisibility(tabs.size() > 1 ? View.VISIBLE : View.GONE);
                    if (tabs.size() > 0) {
                        viewPager.setVisibility(View.VISIBLE);

                        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
                        // Adjust mode spreads the titles across the full width, and the pivot sets
                        // where the selected title sits when the strip scrolls.
                        commonNavigator.setAdjustMode(true);
                        commonNavigator.setScrollPivotX(0.65f);
                        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                            @Override
                            public int getCount() {
                                return tabs == null ? 0 : tabs.size();
                            }

                            @Override
                            public IPagerTitleView getTitleView(Context context, final int index) {
                                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                                simplePagerTitleView.setText(tabs.get(index).getCatName());
                                // Titles scale from 14 to 16 and darken when selected; tapping a
                                // title selects its page.
                                simplePagerTitleView.setNormalSize(14);
                                simplePagerTitleView.setSelectedSize(16);
                                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.grey_dark_3));
                                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.grey_dark));
                                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        viewPager.setCurrentItem(index);
                                    }
                                });
                                return simplePagerTitleView;
                            }

                            @Override
                            public IPagerIndicator getIndicator(Context context) {
                                LinePagerIndicator indicator = new LinePagerIndicator(context);
                                // MODE_EXACTLY keeps the underline a fixed 20dp wide and 2dp
                                // thick, with 1dp rounded ends, in the main theme color.
                                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                                indicator.setStartInterpolator(new AccelerateInterpolator());
                                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                                indicator.setColors(SystemIconsUtil
                                        .getInstance()
                                        .getMainColorInt(context));
                                return indicator;
                            }
                        });
                        tabBox.setNavigator(commonNavigator);

                        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

                        // Binds the indicator to the pager so the tab strip follows swipes and
                        // page changes.
                        ViewPagerHelper.bind(tabBox, viewPager);

                        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
                            @Override
                            public Fragment getItem(int i) {
                                // Pages are created once per index and then reused from the cache.
                                // The blank Fragment returned for an unknown link is never cached,
                                // so it is created again each time.
                                if (fragments.get(i) != null) {
                                    return fragments.get(i);
                                }
                                UrlScheme.getParamMap(tabs.get(i).getLink());

                                Fragment f;
                                // Links that contain "://infolist" always get an InfoListFragment;
                                // any other link is resolved by UrlScheme.urlToFragment.
                                if (tabs.get(i).getLink().contains("://infolist")) {
                                    f = new InfoListFragment();
                                } else {
                                    f = UrlScheme.urlToFragment(tabs.get(i).getLink());
                                }
                                if (f == null) {
                                    return new Fragment();
                                }
                                // The page's own arguments are kept and extended: its own refresh
                                // is turned off, and it gets the tab's cat_id, uniqid and this
                                // fragment's "position" argument as "tab".
                                Bundle bundle = f.getArguments();
                                if (bundle == null) {
                                    bundle = new Bundle();
                                }
                                bundle.putBoolean("refreshable", false);
                                bundle.putString("cat_id", tabs.get(i).getCatId());
                                bundle.putString("uniqid", uniqid);
                                bundle.putString("tab", getArguments().getString("position"));
                                f.setArguments(bundle);
                                fragments.set(i, f);
                                return fragments.get(i);
                            }

                            @Override
                            public int getCount() {
                                return tabs.size();
                            }

                            @Override
                            public void finishUpdate(ViewGroup container) {
                                // A NullPointerException from the base finishUpdate is caught and
                                // ignored, so the pager continues.
                                try {
                                    super.finishUpdate(container);
                                } catch (NullPointerException nullPointerException) {
                                }
                            }

                            @Override
                            public void restoreState(Parcelable state, ClassLoader loader) {
                            }

                            public void destroyItem(ViewGroup container, int position, Object object) {
                                super.destroyItem(container, position, object);
                            }

                            @Override
                            public int getItemPosition(Object object) {
                                // POSITION_NONE makes the ViewPager treat every page as changed on
                                // a data-set change, so it recreates pages instead of keeping old
                                // ones.
                                return POSITION_NONE;
                            }

                        };
                        viewPager.setAdapter(pagerAdapter);
                        viewPager.setCurrentItem(0);

                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int i) {
                                // The sticky layout gets a new timestamp on every page switch and
                                // again after each full build below.
                                stickyNavLayout.setSystemTime(System.currentTimeMillis());
                            }

                            @Override
                            public void onPageScrollStateChanged(int i) {

                            }
                        });
                    } else {
                        viewPager.setVisibility(View.GONE);
                    }
                    stickyNavLayout.setSystemTime(System.currentTimeMillis());
                }

            }
        });

    }

    private void loadAd(final AdvertCallBack advertCallBack) {
        // Asks ConfigService for ads in the "index_floating" position; only the first ad and its
        // first picture are used.
        Ioc.get(ConfigService.class).loadAd("index_floating", new Task<List<PicAd>>() {
            @Override
            public void onResult(List<PicAd> result) {
                // When the view is no longer bound, the method returns without calling the
                // callback, so no fallback button is set up.
                if (floatAdV == null) {
                    return;
                }
                if (result != null && result.size() > 0) {
                    // The callback gets true after the ad is drawn. If drawing fails, for
                    // example when the ad has no pictures, it gets false so the fallback runs.
                    try {
                        updateFloatAdLayout(INDEX_FLOAT_AD);
                        final PicAd ad = result.get(0);
                        final Pic pic = ad.getPics().get(0);
                        floatAdV.loadView(pic.getUrl(), R.color.transparent);
                        floatAdV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UrlScheme.toUrl(getActivity(), ad.getLink());
                            }
                        });
                        if (advertCallBack != null) {
                            advertCallBack.onLoadAdvertCallBack(true);
                        }
                    } catch (Exception e) {
                        if (advertCallBack != null) {
                            advertCallBack.onLoadAdvertCallBack(false);
                        }
                    }
                } else {
                    if (advertCallBack != null) {
                        advertCallBack.onLoadAdvertCallBack(false);
                    }
                }
            }
        });
    }

    /**
     * 加载小白点
     */
    public void loadChannelAd(final JSONObject channelConfig) {
        // Switches the button to the 100dp style and, through updateFloatAdLayout, creates the
        // fling animators.
        updateFloatAdLayout(CHANNEL_AD_STYLE);
        floatAdV.loadView(SafeJsonUtil.getString(channelConfig, "button_src"), R.color.transparent);
        floatAdV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // jump_url is read from channelConfig at click time, so the JSON object must stay
                // the same one passed in here.
                UrlScheme.toUrl(getActivity(), SafeJsonUtil.getString(channelConfig, "jump_url"));
            }
        });

        LogUtil.d("dev", "2 -- load ChannelAd");

    }

    /**
     * 更改悬浮按钮大小
     */
    public void updateFloatAdLayout(int style) {
        // Any failure, such as layout params that are not RelativeLayout params, is swallowed, and
        // the button keeps its old size.
        try {
            setScrollListener();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) floatAdV.getLayoutParams();
            if (QUICK_POST_STYLE == style) {
                params.width = IUtil.dip2px(getActivity(), 48);
                params.height = IUtil.dip2px(getActivity(), 48);
                // The quick-post style is 48dp square, 20dp from the right and 48dp from the
                // bottom; other styles are 100dp with no margins.
                params.setMargins(0, 0, IUtil.dip2px(getActivity(), 20), IUtil.dip2px(getActivity(), 48));
            } else {
                params.width = IUtil.dip2px(getActivity(), 100);
                params.height = IUtil.dip2px(getActivity(), 100);
                params.setMargins(0, 0, 0, 0);
            }
            floatAdV.setLayoutParams(params);
        } catch (Exception e) {

        }

    }

    @OnClick(R.id.search)
    public void toSearch(View view) {
        startActivity(new Intent(getActivity(), IndexSearchActivity.class));
    }

    @OnClick(R.id.quick_post)
    public void toPost(View view) {
        // Posting waits for a login. The editor opens only in the login callback, with a fixed
        // circle id and title.
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                UrlSchemeProxy.articlePost(getActivity()).circleId("109").title("示例论坛").go();
            }
        });
    }

    private void quickPost() {
    }

    @Override
    public void refresh() {
        super.refresh();
        // Hands the refresh to the sticky layout's own auto-refresh, after the base class's
        // refresh.
        stickyNavLayout.autoRefresh();
    }

    /**
     * Message codes for mHandler: 1 ends the refresh with the success text, and 2 with the failure
     * text.
     */
    private final int MSG_REFRESH_SUCCESS = 1;
    private final int MSG_REFRESH_FAIL = 2;
    /**
     * Holds the last cached channel JSON; an empty string means no cached result has arrived yet.
     */
    private String cacheData = "";
    /**
     * Bound to the main looper, so onTopBack runs on the UI thread even when posted from the
     * refresh path.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_REFRESH_SUCCESS:
                    stickyNavLayout.onTopBack(true, "刷新完成");
                    return;
                case MSG_REFRESH_FAIL:
                    stickyNavLayout.onTopBack(true, "刷新失败");
                    return;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mHandler!= null) {
            // Clears pending delayed refresh messages so none touch the sticky layout after the
            // fragment is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
