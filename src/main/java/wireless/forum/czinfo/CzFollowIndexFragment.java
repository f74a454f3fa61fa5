/*
 * Shows the logged-in user's followed accounts as a row of header items above a paged list of
 * their posts, or shows the recommendation view when the user follows nobody. Each onResume
 * rebuilds the list adapter and, if the user is logged in, fetches subscriptions. That result
 * chooses which of the two views is visible, refills the header and starts the list refresh. The
 * empty view's callback runs this fetch again after a batch follow. The root view and the header
 * view are created once and reused across resumes.
 */
package wireless.forum.czinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;
import wireless.forum.czinfo.details.FollowDetailsActivity;
import wireless.forum.czinfo.follow.FollowListActivity;
import wireless.forum.present.UserLoginPresenter;

public class CzFollowIndexFragment extends Fragment {
    @BindView(R.id.empty_view)
    CzFollowIndexEmptyView emptyView;
    @BindView(R.id.listview)
    MagListView listV;
    /**
     * Keeps the header from being added to the list more than once, since initView runs on every
     * resume.
     */
    boolean isAddHead = false;
    private View view;
    private View mHeaderView;
    public static final String TAG = "CzFollowIndexFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is inflated and bound only once, and the same view is returned on later
        // calls.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_cz_follow_index, null);
            ButterKnife.bind(this, view);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView runs first, so the new adapter is already set when getUserFollowData starts the
        // list refresh.
        initView();
        if (UserLoginPresenter.getInstance().checkLogin(getActivity())) {
            getUserFollowData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        if (!UserLoginPresenter.getInstance().checkLogin(getActivity())) {
            return;
        }
        // A successful follow from the empty view reloads subscriptions, which switches to the
        // list when any exist.
        emptyView.setCallBack(new CzFollowIndexEmptyView.CallBack() {
            @Override
            public void followComplete() {
                getUserFollowData();
            }
        });
        getHeadView();
        DataPageAdapter adapter = new DataPageAdapter(getActivity(), "https://api.newsapp.example/api/user/subscription_posts", "single_pic_info");
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int currentpage) {
                JSONArray array = result.getList();
                if (array != null) {
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject jsonObject = SafeJsonUtil.getJSONObjectFromArray(array, i);
                        jsonObject.put("_moduleName", "follow");
                        JSONObject meta = SafeJsonUtil.getJSONObject(jsonObject, "metas");
                        int listTemplate = SafeJsonUtil.getInteger(meta, "list_template");
                        // Tags every item with _moduleName "follow" and a _type from
                        // metas.list_template: 1 or 2 give single_pic_info, 3 gives big_pic_info,
                        // and any other value gives text_info.
                        if (1 == listTemplate || 2 == listTemplate) {
                            jsonObject.put("_type", "single_pic_info");
                        } else if (3 == listTemplate) {
                            jsonObject.put("_type", "big_pic_info");
                        } else {
                            jsonObject.put("_type", "text_info");
                        }
                    }
                }
                return array == null ? null : TypeBean.parseList(array.toJSONString(), JSONObject.class);
            }
        });
        adapter.next();
        listV.setAdapter(adapter);
        if (!isAddHead) {
            listV.addHeader(mHeaderView);
            isAddHead = true;
        }
        listV.getEmptyView().setContentText("去看看有没有喜欢的常州号吧");
    }


    /**
     * 获取用户关注数据
     */
    private void getUserFollowData() {
        Net net = new Net();
        net.setUrl("https://api.newsapp.example/api/user/subscriptions");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (!result.success()) {
                    setFollowViewVisibility(false);
                    return;
                }
                JSONArray list = result.getList();
                // For a successful result, visibility depends only on whether the list is empty,
                // so a result with no list also shows the empty view.
                if (list == null || list.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    listV.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    listV.setVisibility(View.VISIBLE);
                    //刷新关注列表
                    refreshHeadData(list);
                    listV.autoRefresh();
                }
            }

            @Override
            public void onError() {
                setFollowViewVisibility(false);
            }
        });
    }

    private void setFollowViewVisibility(boolean isEmpey) {
        if (isEmpey) {
            emptyView.setVisibility(View.VISIBLE);
            listV.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取listview头数据
     */
    private void getHeadView() {
        // 头部只添加一次，保留已添加的视图以便后续刷新
        if (mHeaderView == null) {
            mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.head_fragment_cz_follow_view, null);
        }
    }

    /**
     * 刷新头数据
     */
    private void refreshHeadData(JSONArray list) {
        // Rebuilds the header from scratch each time, so entries from an earlier call never
        // remain.
        LinearLayout linearLayout = mHeaderView.findViewById(R.id.head_layout);
        linearLayout.removeAllViews();

        if (list == null) {
            list = new JSONArray();
        }
        // Inserts an empty object at the front of the given array, which also changes the caller's
        // array; that object becomes the "关注全部" entry. E.g. two subscriptions give three header
        // items.
        list.add(0, new JSONObject());
        for (int i = 0; i < list.size(); i++) {
            JSONObject jsonObject = list.getJSONObject(i);
            // Null entries are skipped.
            if (jsonObject == null) {
                continue;
            }
            String hashId = SafeJsonUtil.getString(jsonObject, "hash_id");
            View view1 = LayoutInflater.from(getContext()).inflate(R.layout.item_fragment_cz_follow_view, null);
            TextView name = view1.findViewById(R.id.name);
            name.setText(SafeJsonUtil.getString(jsonObject, "title"));
            FrescoImageView head = view1.findViewById(R.id.head);
            head.loadView(SafeJsonUtil.getString(jsonObject, "avatar"), R.color.image_def, true);
            // For the empty object, the follow-all label and icon replace the title and avatar set
            // above.
            if (jsonObject.isEmpty()) {
                name.setText("关注全部");
                head.setImageResource(R.drawable.icon_follow_all);
            }

            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entries with a hash_id open their detail page; the follow-all entry has none
                    // and opens the full FollowListActivity.
                    if (!TextUtils.isEmpty(hashId)) {
                        Intent intent = new Intent(getContext(), FollowDetailsActivity.class);
                        intent.putExtra("hash_id", hashId);
                        getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), FollowListActivity.class);
                        getContext().startActivity(intent);
                    }

                }
            });
            linearLayout.addView(view1);
        }
    }


}
