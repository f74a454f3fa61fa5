/*
 * Builds the header placed above the recommend feed. On construction it inflates its layout into
 * itself, then fires two independent GET requests. One fills a vertical list of recommended rows,
 * choosing a row view from each item's list_template. The other fills up to three account slots
 * with avatar, title and hot count, and remembers each slot's hash_id. Clicks on the avatars read
 * those remembered ids to open a detail screen, so their values depend on the account request
 * having finished; the rank button opens the ranking screen.
 */
package wireless.forum.czinfo;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.czinfo.details.FollowDetailsActivity;
import wireless.forum.czinfo.ranking.RankingActivity;
import wireless.forum.index.dataview.BigPicInfoDataView;
import wireless.forum.index.dataview.CardDataView;
import wireless.forum.index.dataview.SinglePicInfoDataView;
import wireless.forum.index.dataview.TextInfoDataView;
import wireless.forum.index.dataview.ThreePicInfoDataView;

public class CzRecommendHeadView extends LinearLayout {

    @BindView(R.id.top_layout)
    ConstraintLayout mTopLayout;
    @BindView(R.id.list_layout)
    LinearLayout listLayout;
    @BindView(R.id.top_one_head)
    FrescoImageView mTopOneHead;
    @BindView(R.id.top_one_title)
    TextView mTopOneTitle;
    @BindView(R.id.top_one_hot_count)
    TextView mTopOneHotCount;
    @BindView(R.id.top_two_head)
    FrescoImageView mTopTwoHead;
    @BindView(R.id.top_two_title)
    TextView mTopTwoTitle;
    @BindView(R.id.top_two_hot_count)
    TextView mTopTwoHotCount;
    @BindView(R.id.top_three_head)
    FrescoImageView mTopThreeHead;
    @BindView(R.id.top_three_title)
    TextView mTopThreeTitle;
    @BindView(R.id.top_three_hot_count)
    TextView mTopThreeHotCount;
    private LayoutInflater mInflater;

    public CzRecommendHeadView(Context context) {
        this(context, null);
    }

    public CzRecommendHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CzRecommendHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Binding has to follow the inflate call, because the bound views only exist once the layout
     * has been added to this view. Both requests start after binding, since their callbacks write
     * to bound fields.
     */
    private void initView() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.view_cz_recommend_head,
                this);
        ButterKnife.bind(this, view);
        initListView();
        initGovernment();
    }

    /**
     * These are the account ids for the three slots, filled asynchronously. Until the request
     * succeeds, or when fewer than three accounts come back, the affected ids stay null and a
     * click passes them on as null.
     */
    private String hashId1, hashId2, hashId3;

    private void initGovernment() {
        Net net = new Net();
        net.setUrl("https://apiczh.cztv.tv/api/timeline/government_accounts");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On failure the whole top block is hidden. On success with a null or empty list,
                // the method returns and leaves the block's visibility as the layout sets it.
                if (result.success()) {
                    JSONArray list = result.getList();
                    if (list == null || list.isEmpty()) return;
                    // The top block is shown only once there is at least one account.
                    mTopLayout.setVisibility(VISIBLE);
                    JSONObject object;
                    // 只展示前三个账号
                    for (int i = 0; i < list.size(); i++) {
                        // With only two accounts, for example, the loop ends after index 1 and the
                        // third slot keeps its layout content.
                        if (i >= 3) break;
                        object = SafeJsonUtil.getJSONObjectFromArray(list, i);
                        // Each index writes only to its own slot, so index 0 fills the first
                        // avatar, title, hot count and hashId1.
                        if (i == 0) {
                            hashId1 = SafeJsonUtil.getString(object, "hash_id");
                            mTopOneHead.loadView(SafeJsonUtil.getString(object, "avatar"), R.color.image_def, true);
                            mTopOneTitle.setText(SafeJsonUtil.getString(object, "title"));
                            mTopOneHotCount.setText(SafeJsonUtil.getString(object, "hot"));
                        } else if (i == 1) {
                            hashId2 = SafeJsonUtil.getString(object, "hash_id");
                            mTopTwoHead.loadView(SafeJsonUtil.getString(object, "avatar"), R.color.image_def, true);
                            mTopTwoTitle.setText(SafeJsonUtil.getString(object, "title"));
                            mTopTwoHotCount.setText(SafeJsonUtil.getString(object, "hot"));
                        } else if (i == 2) {
                            hashId3 = SafeJsonUtil.getString(object, "hash_id");
                            mTopThreeHead.loadView(SafeJsonUtil.getString(object, "avatar"), R.color.image_def, true);
                            mTopThreeTitle.setText(SafeJsonUtil.getString(object, "title"));
                            mTopThreeHotCount.setText(SafeJsonUtil.getString(object, "hot"));
                        }
                    }
                } else {
                    mTopLayout.setVisibility(GONE);
                }
            }
        });
    }

    private void initListView() {
        Net net = new Net();
        net.setUrl("https://apiczh.cztv.tv/api/timeline/recommends");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // Old rows are cleared only on success. A failed request therefore leaves the
                    // previous rows in place, and a repeated success does not duplicate them.
                    listLayout.removeAllViews();
                    JSONArray list = result.getList();
                    if (list != null) {
                        JSONObject object;
                        for (int i = 0; i < list.size(); i++) {
                            object = SafeJsonUtil.getJSONObjectFromArray(list, i);
                            // Items get the same module tag as the feed rows in the fragment.
                            object.put("_moduleName", "czRecommend");
                            JSONObject metas = SafeJsonUtil.getJSONObject(object, "metas");
                            // This uses the same template mapping as the feed: 1 and 2 use the
                            // single-picture row, 3 the big picture, 4 three pictures, 7 a card,
                            // and anything else a text row. For example, template 4 adds a
                            // ThreePicInfoDataView.
                            int list_template = SafeJsonUtil.getInteger(metas, "list_template");
                            if(1 == list_template){
                                SinglePicInfoDataView infoDataView = new SinglePicInfoDataView(getContext());
                                infoDataView.setData(object);
                                // Each item gets a fresh data view whose root is added to the
                                // list, in response order.
                                listLayout.addView(infoDataView.getRootView());
                            }else if(2 == list_template){
                                SinglePicInfoDataView infoDataView = new SinglePicInfoDataView(getContext());
                                infoDataView.setData(object);
                                listLayout.addView(infoDataView.getRootView());
                            }else if(3 == list_template){
                                BigPicInfoDataView bigPicInfoDataView = new BigPicInfoDataView(getContext());
                                bigPicInfoDataView.setData(object);
                                listLayout.addView(bigPicInfoDataView.getRootView());
                            }else if(4 == list_template){
                                ThreePicInfoDataView threePicInfoDataView = new ThreePicInfoDataView(getContext());
                                threePicInfoDataView.setData(object);
                                listLayout.addView(threePicInfoDataView.getRootView());
                            }else if(7 == list_template){
                                CardDataView cardDataView = new CardDataView(getContext());
                                cardDataView.setData(object);
                                listLayout.addView(cardDataView.getRootView());
                            }else {
                                TextInfoDataView infoDataView = new TextInfoDataView(getContext());
                                infoDataView.setData(object);
                                listLayout.addView(infoDataView.getRootView());
                            }
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.top_one_head, R.id.top_three_head, R.id.top_two_head, R.id.all_rank_btn})
    public void onViewClicked(View view) {
        // One handler serves all four clickable views, chosen by id. Each avatar passes its slot's
        // stored id under the hash_id extra.
        switch (view.getId()) {
            case R.id.top_one_head:
                // The intent variable declared in this case is reused by the later cases, which
                // share the switch block's scope.
                Intent intent = new Intent(getContext(), FollowDetailsActivity.class);
                intent.putExtra("hash_id", hashId1);
                getContext().startActivity(intent);
                break;
            case R.id.top_three_head:
                intent = new Intent(getContext(), FollowDetailsActivity.class);
                intent.putExtra("hash_id", hashId3);
                getContext().startActivity(intent);
                break;
            case R.id.top_two_head:
                intent = new Intent(getContext(), FollowDetailsActivity.class);
                intent.putExtra("hash_id", hashId2);
                getContext().startActivity(intent);
                break;
            case R.id.all_rank_btn:
                // The ranking screen is started without extras.
                intent = new Intent(getContext(), RankingActivity.class);
                getContext().startActivity(intent);
                break;
        }
    }
}
