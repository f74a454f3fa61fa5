/*
 * Lists the user's drafts in a view pager that holds one DraftOrAuditFragment for each entry in
 * tabs, and hides the tab indicator. TabUtils then connects the pager, the indicator and the
 * adapter.
 */
package wireless.forum.forum;

import android.os.Bundle;
import android.view.View;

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

public class DraftBoxActivity extends CzinfoBaseActivity {


    /**
     * Each title is passed to DraftOrAuditFragment, which shows local drafts only for this exact
     * string; any other title gives the audit list instead.
     */
    String[] tabs = new String[]{"草稿"};
    BaseFragmentPageAdapter adapter;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    List<Fragment> fragmentList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_praise_list);
        magicIndicator.setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        setTitle("我的草稿");
        List<String> titleList = Arrays.asList(tabs);

        for (int i = 0; i < tabs.length; i++) {
            fragmentList.add(DraftOrAuditFragment.newInstance(tabs[i]));
        }


        // fragmentList and titleList share indexes, so the first title labels the first fragment.
        adapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), fragmentList, titleList);


        TabUtils.initTabLayout(this, tabs, mViewPager, magicIndicator, adapter);
    }


}
