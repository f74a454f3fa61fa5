/*
 * The signed-in user's fans (extra type 1) or followed users (type 0) in one paged list of
 * FansFollowsDataView rows. The adapter key isFan tells the rows which list they are in (button
 * "回关"/"互相关注" for fans, "已关注"/"互相关注" for follows); a follow or unfollow from a row
 * refreshes the list.
 */
package wireless.forum.forum;

import android.os.Bundle;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.main.login.UserPreference;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.base.view.MagListView;
import wireless.forum.forum.dataview.FansFollowsDataView;
import wireless.forum.forum.model.FansData;

public class MyFansActivity extends CzinfoBaseActivity {

    /** Extra type: 1 lists the fans, any other value the followed users. */
    public static final int TYPE_FANS = 1;

    @BindView(R.id.listview)
    MagListView listV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        boolean isFan = getIntent().getIntExtra("type", TYPE_FANS) == TYPE_FANS;
        setTitle(isFan ? "我的粉丝" : "我的关注");
        DataPageAdapter adapter = new DataPageAdapter(this,
                isFan ? "https://forum.example/api/v1/forum/fans" : "https://forum.example/api/v1/forum/follows",
                FansData.class, FansFollowsDataView.class);
        adapter.set("isFan", isFan);
        adapter.param("user_id", Ioc.get(UserPreference.class).getUserId());
        adapter.next();
        listV.setAdapter(adapter);
        listV.getEmptyView().setContentText(isFan ? "还没有粉丝" : "还没有关注任何人");
    }
}
