/*
 * Hosts three praise tabs in a ViewPager with a MagicIndicator strip, and each tab is backed by
 * its own list fragment.
 */
package wireless.forum.user;

import android.os.Bundle;

import androidx.annotation.Nullable;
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

public class GetPraiseListActivity extends CzinfoBaseActivity {

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * The order of these labels decides which fragment each one gets, so reordering them means
     * changing the index checks below.
     */
    String[] tabs = new String[]{"资讯", "自媒体", "论坛"};

    List<Fragment> fragmentList = new ArrayList<>();
    BaseFragmentPageAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_praise_list);
        initView();
    }

    private void initView() {
        setTitle("获赞");
        List<String> tab = Arrays.asList(tabs);
        // Index 0 gets GetPraiseListFragment, index 2 gets GetPraiseDzListFragment, and every
        // other index (here only 1) gets GetCzPraiseListFragment, so fragmentList is built in the
        // same order as tabs.
        for (int i = 0; i < tabs.length; i++) {
            if (i == 0) {
                fragmentList.add(new GetPraiseListFragment());
            } else if (i == 2){
                fragmentList.add(new GetPraiseDzListFragment());
            }else {
                fragmentList.add(new GetCzPraiseListFragment());
            }
        }
        // The fragment list and the title list are passed together and line up by index.
        adapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), fragmentList, tab);
        TabUtils.initTabLayout(this, tabs, mViewPager, magicIndicator,
                adapter);

    }

}
