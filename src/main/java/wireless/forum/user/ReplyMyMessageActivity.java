/*
 * Screen for replies the user received, built as a two-tab pager. initView makes one fragment per
 * tab label: index 1 gets the database-backed notification list, and every other index gets the
 * plain received-comments list. It then wraps the fragments and labels in a page adapter and hands
 * them to TabUtils, which ties the pager to the indicator.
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
import wireless.forum.base.view.MagListView;
import wireless.forum.czinfo.TabUtils;

public class ReplyMyMessageActivity extends CzinfoBaseActivity {

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Created in initView. It owns the fragment list together with the matching tab titles.
     */
    BaseFragmentPageAdapter adapter;

    /**
     * Declared for a list view, but its binding is optional, so it stays null when the layout has
     * no such view.
     */
    @BindView(R.id.listview)
    MagListView listV;
    /**
     * The order of the labels must match fragmentList, because the page adapter pairs them by
     * index.
     */
    String[] tabs = new String[]{"同城资讯", "论坛"};
    List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_praise_list);
        initView();
    }

    private void initView() {
        setTitle("回复我的");
        List<String> tabList = Arrays.asList(tabs);
        for (int i = 0; i < tabs.length; i++) {
            // Index 1, the second label, gets the fragment that caches its notifications locally.
            if (i == 1) {
                MyReplyDzListFragment fragment1 = new MyReplyDzListFragment();
                fragmentList.add(fragment1);
            } else {
                MyReplyListFragment fragment = new MyReplyListFragment();
                fragmentList.add(fragment);
            }
        }
        // The support fragment manager is passed so that pages are hosted by this activity's
        // manager.
        adapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), fragmentList, tabList);
        TabUtils.initTabLayout(this, tabs, mViewPager, magicIndicator, adapter);
    }
}
