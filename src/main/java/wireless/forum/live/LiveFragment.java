/*
 * Hosts a three-tab pager: a MagicIndicator title strip drives a NoScrollViewPager whose pages are
 * child fragments kept in the fragments list. The root view is inflated and bound once, then
 * reused on later onCreateView calls. onActivityCreated rebuilds the navigator, the fragment list
 * and the adapter each time it runs, and it must come after binding because it uses the bound
 * views. A listener registered on the event bus in onResume locks or unlocks paging and shows or
 * hides the title bar; onDestroy removes it with the same keys. The search icon opens
 * VideoSearchActivity, and the share popup reads a ShareBean from the current page's fragment.
 */
package wireless.forum.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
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
import wireless.forum.base.view.NoScrollViewPager;
import wireless.forum.bean.ShareBean;
import wireless.forum.czinfo.share.CzSharePop;
import wireless.forum.czinfo.share.IShareCallBack;
import wireless.forum.live.newlive.NewListenAudioFragment;
import wireless.forum.live.newlive.NewWatchTVFragment;
import wireless.forum.utils.ShareUtils;
import wireless.forum.utils.SystemIconsUtil;

public class LiveFragment extends Fragment {
    /**
     * The order of this array fixes the page indices used everywhere else: index 0 is the page
     * with the search button, and indices 1 and 2 get a "type" argument of 1. Both the title count
     * and the number of fragments built come from its length.
     */
    String[] tabs = new String[]{"壹直播", "看电视",  "听广播"};
    FragmentPagerAdapter adapter;
    @BindView(R.id.page)
    NoScrollViewPager pageView;
    @BindView(R.id.more)
    ImageView moreI;
    @BindView(R.id.search_btn)
    ImageView search_btn;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    /**
     * Cached root view, kept in the field so the hierarchy is inflated and the views bound only
     * once for the life of this fragment instance.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Inflating with a null parent returns a detached view, so the layout_* attributes on
            // the root element are not applied from a parent here.
            view = inflater.inflate(R.layout.live_fragment, null);
            ButterKnife.bind(this, view);
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IUtil.init(getActivity());
        // The more button is hidden, so the share popup in onViewClicked cannot be opened from it
        // while it stays hidden.
        moreI.setVisibility(View.GONE);
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reports zero titles if tabs is null, so the navigator builds no titles instead
                // of throwing.
                return tabs == null ? 0 : tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabs[index]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.grey_shallow));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.grey_dark));
                // The index is captured per title, so tapping the third title calls
                // setCurrentItem(2).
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
                // In MODE_EXACTLY the indicator line uses the fixed width set below (13dp) rather
                // than the width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 13));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(SystemIconsUtil.getInstance().getMainColorInt(context));  //可以调用主题颜色管理
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // Draws dividers only between titles, not before the first or after the last.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Links the indicator to the pager's scroll and selection events so the underline and
        // title colors follow paging.
        ViewPagerHelper.bind(magicIndicator, pageView);
        // The list is filled only once because this method can run again on the same instance
        // while the list field and the child fragment manager keep the pages the pager reuses.
        if (fragments.isEmpty()) {
        // Each index gets exactly one fragment; an index beyond 2 would add a null entry, so extra
        // tabs need a branch here.
        for (int i = 0; i < tabs.length; i++) {
            Fragment fragment = null;
            //壹直播
            if (i == 0) {
                fragment = new YiLiveFragment();
            }
            // 看电视
            if (i == 1) {
                fragment = new NewWatchTVFragment();
                Bundle data = new Bundle();
                data.putInt("type", 1);
                fragment.setArguments(data);
            }
            //听广播
            if (i == 2) {
                fragment = new NewListenAudioFragment();
                Bundle data = new Bundle();
                data.putInt("type", 1);
                fragment.setArguments(data);
            }
            fragments.add(fragment);
        }
        }
        // Uses the child fragment manager, so the pages live inside this fragment's lifecycle.
        adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (fragments.get(position) != null) {
                    return fragments.get(position);
                }
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            public void finishUpdate(ViewGroup container) {
                // Any exception thrown while the base class commits the pending page transactions
                // is discarded, and the pager carries on.
                try {
                    super.finishUpdate(container);
                } catch (Exception e) {
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes every notifyDataSetChanged treat all current items as
                // changed, so the pager asks the adapter to instantiate them again.
                return PagerAdapter.POSITION_NONE;
            }

        };
        pageView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the first page shows the search button; selecting page 1 or 2 hides it.
                if (position == 0) {
                    search_btn.setVisibility(View.VISIBLE);
                } else {
                    search_btn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pageView.setAdapter(adapter);
        // A limit of 3 covers both neighbours of any page among three, so none of the pages is
        // destroyed while switching tabs.
        pageView.setOffscreenPageLimit(3);
        adapter.notifyDataSetChanged();
    }

    /**
     * Parses the string as a page index, for example "2" selects the third page. A non-numeric or
     * null string, or a call before the views are bound, throws inside the try and is ignored,
     * leaving the page unchanged.
     */
    public void changeToTab(String firstTab) {
        try {
            pageView.setCurrentItem(Integer.valueOf(firstTab));
        } catch (Exception e) {
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registered under an empty first key and this class's simple name, which are the same
        // keys onDestroy uses to remove it. The first event parameter must be a Boolean: true
        // locks paging and shows the title bar, false unlocks it and hides the bar. Any other type
        // fails the cast.
        Ioc.get(EventBus.class).registerListener("", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                boolean play = (boolean) event.getParams()[0];
                if (play) {
                    pageView.setNoScroll(true);
                    titleBar.setVisibility(View.VISIBLE);
                } else {
                    pageView.setNoScroll(false);
                    titleBar.setVisibility(View.GONE);
                }
                return super.doInUI(event);
            }
        });
    }

    @OnClick({R.id.more, R.id.search_btn, R.id.rl_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more:
                CzSharePop pop = new CzSharePop(getActivity());
                pop.setCallBack(new IShareCallBack() {
                    @Override
                    public void share(SHARE_MEDIA type) {
                        ShareBean shareBean = null;
                        // Only pages 1 and 2 supply a ShareBean; on page 0 the bean stays null and
                        // the method returns without feedback.
                        int currenPosition = pageView.getCurrentItem();
                        if (currenPosition == 1) {
                            shareBean = ((WatchTVFragment) fragments.get(currenPosition)).getShareBean();
                        } else if (currenPosition == 2) {
                            shareBean = ((ListenRadioFragment) fragments.get(currenPosition)).getShareBean();
                        }
                        if (shareBean == null){
                            return;
                        }
                        // Sharing needs all three fields non-empty; if any of image URL, title or
                        // web URL is missing, only a toast is shown.
                        if (!TextUtils.isEmpty(shareBean.getImageUrl()) && !TextUtils.isEmpty(shareBean.getTitle()) && !TextUtils.isEmpty(shareBean.getWebUrl())) {
                            ShareUtils.shareWeb(getActivity(), shareBean, type);
                        } else {
                            Toast.makeText(getActivity(), "暂不支持分享", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void collect(boolean isCollect) {

                    }

                    @Override
                    public void like(boolean isLike) {

                    }

                    @Override
                    public void refresh() {

                    }
                });
                pop.removeItem(3, 4, 5, 6, 7, 8);
                pop.show();
                break;
            case R.id.search_btn:
                Intent i = new Intent(getActivity(), VideoSearchActivity.class);
                startActivity(i);
                break;
        }
    }

    /**
     * Shared by the adapter, the share callback and onHiddenChanged; entry i always holds the page
     * for tabs[i].
     */
    List<Fragment> fragments = new ArrayList<>();


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (pageView.getCurrentItem() == 2) {
            fragments.get(2).onHiddenChanged(hidden);
        } else if (pageView.getCurrentItem() == 1) {
            fragments.get(1).onHiddenChanged(hidden);
        }
        LogUtil.i("dev","liveFragment: "+hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because removal happens only here, the listener stays registered while the fragment is
        // paused or stopped.
        Ioc.get(EventBus.class).unregisterListener("", getClass().getSimpleName());
    }
}
