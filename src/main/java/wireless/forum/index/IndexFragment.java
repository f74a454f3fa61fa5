/*
 * Builds the home screen: a tab strip over a pager whose columns come from a stored column list, a
 * search bar with an optional icon beside it, and a floating ad that slides away while lists
 * scroll. onCreateView inflates and binds the layout once, and onActivityCreated then runs init(0)
 * and initAdFloat. init parses the column JSON and rebuilds the indicator, adapter and page
 * listener only when the column ids changed; otherwise it only selects a tab. While the fragment
 * is resumed, two event bus listeners drive init with a tab index and drive the search bar and ad
 * animations with a scroll state; onStop removes both listeners.
 */
package wireless.forum.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.donkingliang.consecutivescroller.ConsecutiveViewPager;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.UrlScheme;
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

import wireless.forum.ConfigService;
import wireless.forum.R;
import wireless.forum.index.fragment.RecommendFragment;
import wireless.forum.index.fragment.VideoFragment;
import wireless.forum.index.model.IndexColumnBean;
import wireless.forum.index.popupwindow.AllColumnPopuView;
import wireless.forum.user.question.QuestionIndexFragment;
import wireless.forum.utils.AdverteUtils;
import wireless.forum.utils.AnimationUtils;
import wireless.forum.utils.JumpUtil;
import wireless.forum.utils.SystemIconsUtil;

public class IndexFragment extends Fragment {
    private View view;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.page)
    ConsecutiveViewPager pageView;
    @BindView(R.id.shadow_left)
    View shadowLeftV;
    @BindView(R.id.shadow_right)
    View shadowRightV;

    /**
     * Lazy cache indexed by pager position: init fills it with one null per column, and the
     * adapter's getItem creates each fragment on first request and stores it here.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Columns currently shown; init joins their ids and compares them with the stored list to
     * decide whether it must rebuild.
     */
    List<IndexColumnBean> tabs = new ArrayList<>();
    FragmentStatePagerAdapter adapter;
    @BindView(R.id.scrollerLayout)
    ConsecutiveScrollerLayout scrollerLayout;
    @BindView(R.id.lableLayout)
    LinearLayout lableLayout;
    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;
    ConfigService configService;
    /**
     * Raw column JSON from the last rebuild. It starts as an empty string, so the first init
     * compares ids; with tabs empty, oldids is "" and any non-empty column list forces a rebuild.
     */
    String tabstring = "";
    @BindView(R.id.ad_float)
    FrescoImageView adFloat;
    @BindView(R.id.ad_float_layout)
    RelativeLayout adFloatLayout;
    ViewPager.OnPageChangeListener onPageChangeListener;
    boolean indicatorBound = false;
    int lastTabPosition = 0;//上一次tab位置，便于跳转到其他fragment
    /**
     * Set once handleAdFloat has slid the ad away, so repeated hide states skip the animation;
     * state 0 always clears it.
     */
    boolean isAdFloatViewHide = false;

    @BindView(R.id.icon_wenzheng)
    FrescoImageView icon_wenzhengI;
    @BindView(R.id.logo)
    FrescoImageView logoV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, so binding, configService lookup and
        // the grey filter happen once per fragment instance and later calls return the same view.
        if (view == null) {
            view = inflater.inflate(R.layout.index_fragment, null);
            ButterKnife.bind(this, view);
            configService = Ioc.get(ConfigService.class);

            // In greyable mode a zero-saturation colour matrix renders the search bar and label
            // row in greyscale, because their hardware layers are drawn through this paint.
            if (SystemIconsUtil.getInstance().isGreyable()) {
                Paint paint = new Paint();
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                paint.setColorFilter(f);
                //第二个参数Paint.就是上面设置的Paint画笔
                searchLayout.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                lableLayout.setLayerType(View.LAYER_TYPE_HARDWARE, paint);

            }
        }
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IUtil.init(getActivity());
        getView().findViewById(R.id.more).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the all-columns popup, passing the pager's current position.
                AllColumnPopuView allColurnView = new AllColumnPopuView(getActivity(), "tabs.get(pageView.getCurrentItem()).uniqid", pageView.getCurrentItem());
                allColurnView.show(getActivity());
            }
        });
        // init needs the bound views and configService set in onCreateView, so it runs here, after
        // the view exists.
        init(0);
        initAdFloat();

    }

    /**
     * Reloads the column list and selects index if it is within range. It is called on activity
     * creation and from the "index_fragment_change" event. A rebuild resets lastTabPosition to 0.
     */
    public void init(int index) {

        if (SystemIconsUtil.getInstance().isCustomize()) {
            logoV.setBackground(null);
            logoV.loadView(SystemIconsUtil.getInstance().getCustomizeLogo(), R.color.transparent);
        }
        JSONObject wenzhengJo = SystemIconsUtil.getInstance().getWenzhengJo();
        if (wenzhengJo != null) {
            // A searchbar_show of 1 shows the icon and loads its image; any other value, or a
            // missing config object, hides the icon.
            int searchbarshow = SafeJsonUtil.getInteger(wenzhengJo, "searchbar_show");
            icon_wenzhengI.setVisibility(searchbarshow == 1 ? View.VISIBLE : View.GONE);
            if (searchbarshow == 1) {
                icon_wenzhengI.loadView(SafeJsonUtil.getString(wenzhengJo, "searchbar_icon"), R.drawable.default_1, false);
            }
        } else {
            icon_wenzhengI.setVisibility(View.GONE);
        }
        String cloumnstring = configService.loadPage(AllColumnPopuView.indexColumns);
        final List<IndexColumnBean> columnBeans = SafeJsonUtil.parseList(cloumnstring, IndexColumnBean.class);
        // Missing or unparseable column data leaves the current tabs and pager untouched.
        if (null == columnBeans) {
            return;
        }
        // Ids are joined with trailing commas, so ids 3 and 7 give "3,7,". Order matters: the same
        // ids in another order count as a change.
        String oldids = "";
        String nids = "";
        for (IndexColumnBean i : columnBeans) {
            nids += (i.getId() + ",");
        }
        for (IndexColumnBean i : tabs) {
            oldids += (i.getId() + ",");
        }
        // When tabstring is non-null and both id strings hash the same, init only moves to index
        // (if it is in range) and returns without rebuilding, so the existing child fragments
        // survive.
        if (!(tabstring == null || !StrUtil.md5(nids).equals(StrUtil.md5(oldids)))) {
            if (tabs.size() > 0 && tabs.size() > index) {
                pageView.setCurrentItem(index);
            }
            return;
        }
        tabs = columnBeans;
        tabstring = cloumnstring;
        lastTabPosition = 0;
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return columnBeans == null ? 0 : columnBeans.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title keeps its own position, and a click on it moves the pager there.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(columnBeans.get(index).getTitle());
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.grey_shallow));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.grey_dark));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageView.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the line use the fixed 13dp width instead of the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 13));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(SystemIconsUtil.getInstance().getMainColorInt(context));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Forwards the pager's scroll and selection to the indicator so the strip follows swipes.
        if (!indicatorBound) {
            ViewPagerHelper.bind(magicIndicator, pageView);
            indicatorBound = true;
        }
        // The cache is reset to nulls so getCount matches the new column count and getItem builds
        // fresh fragments for the new columns.
        fragments.clear();
        for (int i = 0; i < columnBeans.size(); i++) {
            fragments.add(null);
        }
        adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (fragments.get(position) != null) {
                    return fragments.get(position);
                }
                Fragment fragment;
                IndexColumnBean indc = columnBeans.get(position);
                // The template picks the page type: INFORMATION gives RecommendFragment, WENZHENG
                // gives QuestionIndexFragment, and anything else, REDIRECT included, gives
                // VideoFragment.
                if (indc.getTemplate().equals("INFORMATION")) {
                    fragment = new RecommendFragment();
                } else if (indc.getTemplate().equals("WENZHENG")) {
                    fragment = new QuestionIndexFragment();
                } else {
                    fragment = new VideoFragment();
                }


                Bundle ag = fragment.getArguments();
                if (ag == null) {
                    ag = new Bundle();
                }
                // Arguments are passed as strings; a column with id 12 at position 2 gets "12" and
                // "2", plus its categories as JSON.
                ag.putString("id", "" + indc.getId());
                ag.putString("index", "" + position);
                ag.putString("categories", indc.getCategories().toJSONString());
                fragment.setArguments(ag);
                fragments.set(position, fragment);
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void finishUpdate(ViewGroup container) {
                try {
                    super.finishUpdate(container);
                } catch (NullPointerException nullPointerException) {
                } catch (Exception e) {
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager treat every page as changed on
                // notifyDataSetChanged, so after a rebuild all pages come from the new adapter.
                return POSITION_NONE;
            }
        };
        // Keeps up to five pages alive on each side of the current one.
        pageView.setOffscreenPageLimit(5);
        // The old listener still refers to the previous column list, so it is removed before the
        // new one is added; otherwise both would react to selections.
        if (onPageChangeListener != null) {
            pageView.removeOnPageChangeListener(onPageChangeListener);
        }
        onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                IndexColumnBean indc = columnBeans.get(i);
                // Selecting a REDIRECT column opens its redirect_url and snaps the pager back to
                // lastTabPosition, so such a tab never stays selected. The snap-back fires
                // onPageSelected again for the previous page, which lands in the else branch.
                if (indc.getTemplate().equals("REDIRECT")) {
                    UrlScheme.toUrl(getActivity(), SafeJsonUtil.getString(indc.getRedirectable(), "redirect_url"), indc.getRedirectable(), null);
                    pageView.setCurrentItem(lastTabPosition);
                } else {
                    lastTabPosition = i;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };
        pageView.addOnPageChangeListener(onPageChangeListener);
        pageView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // An index past the end, such as 5 with 3 columns, leaves the pager on its default page.
        if (tabs.size() > 0 && tabs.size() > index) {
            pageView.setCurrentItem(index);
        }
    }

    private void initAdFloat() {
        // The image comes from the first advInfo entry; an empty url hides the whole float layout.
        JSONObject adData = AdverteUtils.getInstance().getAdData("rBGNO2");
        String url = SafeJsonUtil.getString(adData, "advInfo.0.thumb_img.src");
        if (TextUtils.isEmpty(url)) {
            adFloatLayout.setVisibility(View.GONE);
        } else {
            adFloatLayout.setVisibility(View.VISIBLE);
        }
        adFloat.loadView(url, R.color.transparent);
        adFloat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads the redirect target from the same adData captured when the ad
                // was set up.
                JumpUtil.go(getContext(), SafeJsonUtil.parseJSONObject(SafeJsonUtil.getString(adData, "advInfo.0.redirectable")));
            }
        });
    }

    /**
     * Selects the first tab whose title equals tagString; if none matches, index stays 0 and the
     * first tab is selected.
     */
    public void changeToTab(String tagString) {
        if (null != tabs) {
            int index = 0;
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i).getTitle().equals(tagString)) {
                    index = i;
                    break;
                }
            }
            pageView.setCurrentItem(index);
        }
    }

    @OnClick(R.id.search)
    public void toSearch(View view) {
        startActivity(new Intent(getActivity(), IndexSearchActivity.class));
    }

    @OnClick(R.id.icon_wenzheng)
    public void toWwenzheng(View view) {
        JSONObject wenzhengJo = SystemIconsUtil.getInstance().getWenzhengJo();
        // Without the config object the icon click does nothing.
        if (wenzhengJo != null) {
            JumpUtil.go(getActivity(), SafeJsonUtil.getJSONObject(wenzhengJo, "searchbar_redirect_to"));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both listeners are keyed by event name and this class's simple name, registered here and
        // removed in onStop, so events sent while the fragment is stopped are not handled.
        Ioc.get(EventBus.class).registerListener("index_fragment_change", getClass().getSimpleName(), //change fragment
                new OnEventListener() {
                    @Override
                    public boolean doInUI(Event event) {
                        // The first event parameter must be an Integer tab index, passed on to
                        // init.
                        init((Integer) event.getParams()[0]);
                        return super.doInUI(event);
                    }
                });

        Ioc.get(EventBus.class).registerListener("HomeListScrollChange", getClass().getSimpleName(), //滑动
                new OnEventListener() {
                    @Override
                    public boolean doInUI(Event event) {
                        // Scroll state 1 hides the 48dp search bar and 2 shows it. Every state
                        // then goes to handleAdFloat, where only 0 brings the ad back.
                        if ((int) event.getParams()[0] == 1) {
                            AnimationUtils.invisibleAnimator(searchLayout, IUtil.dip2px(getContext(), 48));
                        } else if ((int) event.getParams()[0] == 2) {
                            AnimationUtils.visibleAnimator(searchLayout, IUtil.dip2px(getContext(), 48));
                        }

                        handleAdFloat((int) event.getParams()[0]);
                        return super.doInUI(event);
                    }
                });
    }

    /**
     * For state 0 the ad slides in from one layout width to the right back to its place; any other
     * state slides it right by its width once. fillAfter keeps the end position, but a
     * TranslateAnimation does not move the view's real bounds, so clickability is toggled by hand
     * to match.
     */
    private void handleAdFloat(int state) {
        int fromX = 0, toX = 0;
        if (state == 0) {
            fromX = 0 + adFloatLayout.getWidth();
            toX = 0;
            isAdFloatViewHide = false;
            adFloat.setClickable(true);
        } else {
            // 广告已经隐藏了，就不再移动
            if (isAdFloatViewHide) {
                return;
            }
            fromX = 0;
            toX = adFloatLayout.getWidth();
            isAdFloatViewHide = true;
            adFloat.setClickable(false);

        }
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        // The slide lasts 500 ms.
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        adFloatLayout.startAnimation(animation);
    }

    @Override
    public void onStop() {
        super.onStop();
        Ioc.get(EventBus.class).unregisterListener("index_fragment_change", getClass().getSimpleName());
        Ioc.get(EventBus.class).unregisterListener("HomeListScrollChange", getClass().getSimpleName());
    }

}
