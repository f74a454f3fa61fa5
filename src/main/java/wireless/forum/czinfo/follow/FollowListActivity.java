/*
 * Screen that builds follow-list tabs from the server. onCreate sets the layout and title, then
 * requests the section list. The result callback adds two fixed tabs for the ids "user" and
 * "recommend", followed by one tab for each section whose is_show is true, each backed by a
 * CzFollowFragment for that id. Titles and fragments are added in step, so index i of tabList
 * always matches index i of fragmentList.
 */
package wireless.forum.czinfo.follow;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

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

public class FollowListActivity extends CzinfoBaseActivity {

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    BaseFragmentPageAdapter adapter;
    List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_list);
        initView();
        getData();
    }

    private void initView(){
        setTitle("关注列表");
    }

    private void getData(){
        Net net = new Net();
        net.setUrl("https://api.example/api/media_account/sections");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // The list may be null; addTabList handles that case.
                JSONArray jsonArray = result.getList();
                addTabList(jsonArray);
            }
        });
    }

    private void addTabList(JSONArray jsonArray){
        // A missing or empty section list returns early, so the pager gets no tabs at all, not
        // even the two fixed ones.
        if(jsonArray == null || jsonArray.isEmpty()){
            return;
        }
        List<String> tabList = new ArrayList<>();
        tabList.add("我的");
        tabList.add("推荐");
        // These ids equal CzFollowFragment.ID_TYPE_USER and ID_TYPE_RECOMMEND, which choose the
        // fixed endpoints there.
        fragmentList.add(CzFollowFragment.newInstance("user"));
        fragmentList.add(CzFollowFragment.newInstance("recommend"));

        for(int i = 0; i < jsonArray.size(); ++i){
            JSONObject obj = jsonArray.getJSONObject(i);
            boolean isShow = obj.getBoolean("is_show");
            // Hidden sections get neither a title nor a fragment. For example, three sections with
            // one hidden give five tabs in all.
            if(!isShow){
                continue;
            }
            tabList.add(obj.getString("title"));
            fragmentList.add(CzFollowFragment.newInstance(obj.getString("id")));
        }
        // An array copy of the titles for TabUtils; the list itself goes to the page adapter.
        String[] tabArray = tabList.toArray(new String[tabList.size()]);
        adapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), fragmentList, tabList);
        TabUtils.initTabLayout(mActivity, tabArray, mViewPager, magicIndicator, adapter);
    }
}
