/*
 * Builds a tab strip for a ViewPager. A CommonNavigator supplies one scaling title per tab string
 * plus a short rounded line indicator. It is attached to the MagicIndicator and bound so that the
 * indicator follows page scrolling. The pager adapter is set last, and tapping a title moves the
 * pager to that title's index.
 */
package wireless.forum.czinfo;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import wireless.forum.utils.SystemIconsUtil;

public class TabUtils {

  /**
   * 初始化标签
   */
  public static void initTabLayout(final Context context, final String[] tabs,
      final ViewPager mViewPager, final MagicIndicator indicator, PagerAdapter adapter) {
    CommonNavigator commonNavigator = new CommonNavigator(context);
    // Adjust mode spreads the titles across the strip's width instead of scrolling them. The pivot
    // places the selected title at 65% of the width whenever scrolling applies.
    commonNavigator.setScrollPivotX(0.65f);
    commonNavigator.setAdjustMode(true);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        // A null tabs array yields no titles instead of a failure.
        return null == tabs ? 0 : tabs.length;
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        titleView.setText(tabs[index]);
        // Titles are 17sp, grey_shallow when unselected and grey_dark when selected. The scale
        // variant also resizes the text between the two states.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        titleView.setNormalColor(context.getResources().getColor(R.color.grey_shallow));
        titleView.setSelectedColor(context.getResources().getColor(R.color.grey_dark));
        titleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mViewPager.setCurrentItem(index);
          }
        });
        return titleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the set width of 13dp under each title, rather than at
        // the title's width. The line is 3dp tall with 1dp rounded corners.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setLineWidth(UIUtil.dip2px(context, 13));
        indicator.setRoundRadius(UIUtil.dip2px(context, 1));
        // As the line moves between tabs, its leading edge accelerates and its trailing edge
        // decelerates.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        // The line takes the app's main color.
        indicator.setColors(SystemIconsUtil.getInstance().getMainColorInt(context));
        return indicator;
      }
    });
    indicator.setNavigator(commonNavigator);
    // The title container exists only after setNavigator has attached the navigator, so this
    // lookup must come after that call.
    LinearLayout titleContainer = commonNavigator.getTitleContainer();
    titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    // Forwards the pager's scroll and selection events to the indicator.
    ViewPagerHelper.bind(indicator, mViewPager);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {
      }

      @Override
      public void onPageSelected(int i) {
      }

      @Override
      public void onPageScrollStateChanged(int i) {
      }
    });

    // The adapter is set and notified last, after the indicator is already listening to the pager.
    mViewPager.setAdapter(adapter);
    adapter.notifyDataSetChanged();
  }
}
