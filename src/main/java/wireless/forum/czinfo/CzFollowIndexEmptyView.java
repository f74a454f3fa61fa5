/*
 * Shows a grid of recommended accounts that the user can tick and follow together, used when the
 * user follows nobody. Construction inflates the layout and builds the adapter, then makes the
 * first fetch of recommendations; a successful fetch replaces the adapter's data. The follow
 * button posts the ticked accounts' hash ids as one comma-separated value and, on success, tells
 * the registered CallBack. The change button fetches again and the more button opens
 * FollowListActivity.
 */
package wireless.forum.czinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.player.aliyunplayer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.ListUtil;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

import wireless.forum.R;
import wireless.forum.czinfo.bean.BaseFollowBean;
import wireless.forum.czinfo.follow.FollowListActivity;
import wireless.forum.czinfo.person.PersonListViewAdapter;
import wireless.forum.czinfo.person.PersonNodeBean;

public class CzFollowIndexEmptyView extends LinearLayout {
    /**
     * Column count of the grid, also used to divide the usable width into item widths.
     */
    private final int itemCount = 3;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private CallBack mCallBack;
    private PersonListViewAdapter mAdapter;

    public CzFollowIndexEmptyView(Context context) {
        this(context, null);
    }

    public CzFollowIndexEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CzFollowIndexEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run before sysData, because sysData returns at once while mAdapter is
        // null.
        initView();
        sysData();
    }

    /**
     * Without a callback, a successful follow does nothing further.
     */
    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_cz_follow_empty_view, this);
        ButterKnife.bind(this, rootView);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), itemCount));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(UIUtil.dip2px(getContext(), 20f)));
        // Usable width is the screen width less four 20dp gaps, split over three columns; e.g. on
        // a 1080px screen where 20dp is 60px this gives (1080 - 240) / 3 = 280px per item.
        int width = UIUtil.getScreenWidth(getContext()) - UIUtil.dip2px(getContext(), 20f) * 4;
        int itemWidth = width / itemCount;
        mAdapter = new PersonListViewAdapter(getContext(), itemWidth, new PersonListViewAdapter.OnItemClickCallBack<BaseFollowBean>() {
            @Override
            public void onClick(BaseFollowBean bean) {

            }

            @Override
            public void onListChange() {
                // Only shows the string form of the current selection as a toast after each
                // change.
                Toast.makeText(getContext(), "" + mAdapter.getSelectList(), Toast.LENGTH_SHORT).show();
            }
        });
        mAdapter.setIsClick(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Adds space only below each item; the left, right and top offsets stay zero.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
        }
    }

    @OnClick({R.id.more, R.id.follow, R.id.change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more:
                Intent intent = new Intent(getContext(), FollowListActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.follow:
                followBatch();
                break;
            case R.id.change:
                sysData();
                break;
        }
    }

    private void followBatch() {
        if (mAdapter == null) {
            return;
        }
        // An empty selection stops here with a prompt, so the join below always has at least one
        // id.
        List<BaseFollowBean> selectList = mAdapter.getSelectList();
        if (ListUtil.isEmpty(selectList)) {
            ToastUtils.show(getContext(), "请先勾选关注");
            return;
        }
        String hashId = "";
        // Joins the ids with a trailing comma, which is cut off afterwards; e.g. ids a and b build
        // "a,b," and then "a,b".
        for (BaseFollowBean baseFollowBean : selectList) {
            hashId += baseFollowBean.getHash_id() + ",";
        }

        if (TextUtils.isEmpty(hashId)) {
            return;
        }
        //去掉最后的逗号
        hashId = hashId.substring(0, hashId.length() - 1);
        Net net = new Net();
        net.showProgress(true);
        net.setUrl("https://api.newsapp.example/api/media_account/subscriptions");
        net.param("hash_ids", hashId);
        // A failed request leaves the selection as it is and the callback uncalled.
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    if (mCallBack != null) {
                        mCallBack.followComplete();
                    }
                }
            }
        });

    }

    /**
     * Fetches recommended accounts and replaces the adapter's data only on success; a failure
     * leaves the current grid shown.
     */
    private void sysData() {
        if (mAdapter == null) {
            return;
        }
        Net net = new Net();
        net.setUrl("https://api.newsapp.example/api/timeline/recommend_accounts");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    mAdapter.setData(handleData(result.getList(BaseFollowBean.class)));
                }
            }
        });
    }

    /**
     * Wraps each account in a PersonNodeBean with the flag true, keeping the server's order.
     */
    private List<PersonNodeBean> handleData(List<BaseFollowBean> list) {
        List<PersonNodeBean> data = new ArrayList<>();
        for (BaseFollowBean baseFollowBean : list) {
            PersonNodeBean node = new PersonNodeBean(baseFollowBean, true);
            data.add(node);
        }
        return data;
    }

    /**
     * Lets the owner react after a batch follow succeeds, for instance by reloading its
     * subscription data.
     */
    public interface CallBack {
        void followComplete();
    }

}
