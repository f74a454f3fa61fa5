/*
 * Shows a swipeable guide of four full-screen pages in a ViewPager: three image pages followed by
 * an inflated closing page. initView builds all four pages up front and hands the list to
 * GuideAdapter, which adds and removes those same View instances as the pager asks for them. Only
 * the last page reacts to a tap, opening IndexTabActivity and closing the guide.
 */
package wireless.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import wireless.forum.base.CzinfoBaseActivity;

public class GuideActivity extends CzinfoBaseActivity {


  @BindView(R.id.view_page)
  ViewPager mViewPage;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initView uses mViewPage, so the layout holding R.id.view_page must be set before initView
    // runs.
    setContentView(R.layout.activity_guide);

    initView();
  }

  private void initView() {


    List<View> viewList = new ArrayList<>();
    ImageView view1 = new ImageView(mActivity);
    view1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    view1.setImageResource(R.drawable.icon_guide_1);

    // The white background fills the area around the image wherever the drawable does not cover
    // the full-screen view.
    view1.setBackgroundColor(getResources().getColor(R.color.white));
    viewList.add(view1);

    ImageView view2 = new ImageView(mActivity);
    view2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    view2.setImageResource(R.drawable.icon_guide_2);
    view2.setBackgroundColor(getResources().getColor(R.color.white));
    viewList.add(view2);

    ImageView view3 = new ImageView(mActivity);
    view3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    view3.setImageResource(R.drawable.icon_guide_3);
    view3.setBackgroundColor(getResources().getColor(R.color.white));
    viewList.add(view3);

    // Inflating with a null parent drops the layout_ attributes on the guide_last root, so the
    // ViewPager applies its own layout params when it adds the view.
    View view = LayoutInflater.from(mActivity).inflate(R.layout.guide_last,null);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent toIndex = new Intent(mActivity, IndexTabActivity.class);
        GuideActivity.this.startActivity(toIndex);
        // finish removes the guide from the back stack, so pressing back from the index screen
        // does not return to it.
        GuideActivity.this.finish();
      }
    });
    viewList.add(view);


    mViewPage.setAdapter(new GuideAdapter(viewList));

    mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {



      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }

    });
  }

  /**
   * Serves views that already exist instead of creating them, so getCount is 4 here, and each page
   * object is the View itself.
   */
  class GuideAdapter extends PagerAdapter{
    List<View> mList;
    public GuideAdapter(List<View> mList){
      this.mList = mList;
    }
    @Override
    public int getCount() {
      return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
      // Identity comparison works because instantiateItem returns the very view it added.
      return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      ((ViewPager) container).addView(mList.get(position));
      // A View can only be added while it has no parent, which holds because destroyItem removes
      // the same instance before the pager instantiates that position again.
      return mList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      ((ViewPager) container).removeView(mList.get(position));
    }
  }
}
