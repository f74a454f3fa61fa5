/*
 * Hosts the popularity ranking screen: a set of CzRankingFragment tabs under a magic indicator,
 * plus a rule button in the navigation bar. onCreate sets the layout, labels the action text, then
 * fetches the section list. When that list returns, one tab per shown section is added after a
 * fixed total tab, and TabUtils wires up the pager and indicator. Tapping the rule text opens
 * RankingRulePop.
 */
package wireless.forum.czinfo.ranking;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.lucode.hackware.magicindicator.MagicIndicator;

import wireless.forum.R;
import wireless.forum.base.BaseFragmentPageAdapter;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.czinfo.TabUtils;

/**
 * 排行榜
 *
 * @Class: RankingActivity
 */
public class RankingActivity extends CzinfoBaseActivity {

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.navi_action_text)
    TextView mNaviActionText;

    /**
     * Filled only in addTabList, in the same order as the tab names, so index i in each refers to
     * the same tab.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    BaseFragmentPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);

        initView();
        getData();
    }

    private void initView() {
        setTitle("排行榜人气榜");
        mNaviActionText.setText("规则");
        mNaviActionText.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.navi_action_text)
    public void onViewClicked() {
        // A new popup is built on each tap.
        RankingRulePop pop = new RankingRulePop(mActivity);
        pop.show();
    }

    private void getData() {
        Net net = new Net();
        net.setUrl("https://apiczh.cztv.tv/api/media_account/sections");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // A null or empty list leaves the pager with no tabs at all, because addTabList
                // returns early.
                JSONArray sections = result.getList();
                addTabList(sections);
            }
        });
    }

    private void addTabList(JSONArray sections) {
        if (sections == null || sections.isEmpty()) {
            return;
        }
        List<String> names = new ArrayList<>();
        // The total tab always comes first and uses an empty id.
        names.add("总榜");
        fragmentList.add(CzRankingFragment.newInstance(""));
        for (int i = 0; i < sections.size(); i++) {
            JSONObject data = sections.getJSONObject(i);
            // Sections whose is_show is false are skipped; for example, three sections with the
            // second hidden give the tabs total, first and third.
            if (data.getBoolean("is_show")) {
                names.add(data.getString("title"));
                fragmentList.add(CzRankingFragment.newInstance(data.getString("id")));
            }
        }
        // The indicator gets the titles as an array, while the adapter gets the same names as a
        // list.
        String[] titles = names.toArray(new String[names.size()]);
        adapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), fragmentList, names);
        TabUtils.initTabLayout(mActivity, titles, mViewPager, magicIndicator, adapter);
    }

}
