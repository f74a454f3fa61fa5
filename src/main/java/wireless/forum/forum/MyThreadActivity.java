/*
 * The user's own forum activity in two tabs, "发帖" (threads posted) and "回帖" (replies), one
 * MyThreadListFragment per title, wired through a BaseFragmentPageAdapter to the pager and
 * indicator via TabUtils, on the same tab layout as the other "my" lists.
 */
package wireless.forum.forum;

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
import wireless.forum.user.MyThreadListFragment;

public class MyThreadActivity extends CzinfoBaseActivity {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;

    String[] tabs = new String[]{"发帖", "回帖"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_praise_list);
        setTitle("我的帖子");
        List<Fragment> fragmentList = new ArrayList<>();
        for (String tab : tabs) {
            fragmentList.add(MyThreadListFragment.newInstance(tab));
        }
        BaseFragmentPageAdapter adapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), fragmentList, Arrays.asList(tabs));
        TabUtils.initTabLayout(this, tabs, mViewPager, magicIndicator, adapter);
    }
}
