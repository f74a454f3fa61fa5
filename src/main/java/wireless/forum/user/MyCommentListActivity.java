/*
 * Shows the user's comments in two tabs, building one MyCommentListFragment per title in order and
 * wiring them through a BaseFragmentPageAdapter to the pager and indicator via TabUtils. It
 * inflates the same layout as the collection screen, so that layout must keep view_pager and
 * magicIndicator.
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

public class MyCommentListActivity extends CzinfoBaseActivity {
  @BindView(R.id.view_pager)
  ViewPager mViewPager;
  @BindView(R.id.magicIndicator)
  MagicIndicator magicIndicator;
  BaseFragmentPageAdapter adapter;

  /**
   * Each title is passed to newInstance for its fragment, and the adapter receives the same titles
   * as page labels.
   */
  String[] tabs = new String[]{"中吴网", "常州号"};
  List<Fragment> fragmentList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_get_praise_list);
    initView();
  }

  private void initView() {
    setTitle("我的评论");
    List<String> stringList = Arrays.asList(tabs);
    for(String tab : tabs){
      fragmentList.add(MyCommentListFragment.newInstance(tab));
    }
    adapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), fragmentList, stringList);
    TabUtils.initTabLayout(this, tabs, mViewPager, magicIndicator, adapter);
  }
}
