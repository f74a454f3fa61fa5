/*
 * Shows the user's collections as three swipeable tabs, one MyCollectListFragment per title.
 * initView builds the fragments from the tabs array in order, passes the fragments and titles to a
 * BaseFragmentPageAdapter, and lets TabUtils connect the pager with the indicator.
 */
package wireless.forum.user;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import wireless.forum.R;
import wireless.forum.base.BaseFragmentPageAdapter;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.czinfo.TabUtils;

public class MyCollectListActivity extends CzinfoBaseActivity {
  @BindView(R.id.view_pager)
  ViewPager mViewPager;
  @BindView(R.id.magicIndicator)
  MagicIndicator magicIndicator;
  BaseFragmentPageAdapter adapter;

  /**
   * These titles also choose each fragment's data source, so they must match the strings
   * MyCollectListFragment compares against.
   */
  String[] tabs = new String[]{"中吴网", "常州号", "论坛"};
  List<Fragment> fragmentList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must contain view_pager and magicIndicator, because the binding requires both.
    setContentView(R.layout.activity_get_praise_list);
    initView();
  }

  private void initView() {
    setTitle("我的收藏");
    List<String> stringList = Arrays.asList(tabs);
    for(String tab : tabs){
      fragmentList.add(MyCollectListFragment.newInstance(tab));
    }
    adapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), fragmentList, stringList);
    TabUtils.initTabLayout(this, tabs, mViewPager, magicIndicator, adapter);
  }

}
