/*
 * A header view that inflates its own layout, binds its child views, and fills two rows of four
 * cards from two separate GET requests started as soon as the view is built. Each response is
 * handled on its own: the list result fills the recommend cards and decides whether the "more"
 * link shows, and the data-array result fills the TV cards. Calling refreshData again repeats both
 * requests and rebinds text, images and click listeners on the same fixed views. Card clicks open
 * other screens through the view's own Context.
 */
package wireless.forum.live.newlive;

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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.index.VideoList3Activity;
import wireless.forum.index.WatchTvActivity;

public class NewWatchTVHeadView extends ConstraintLayout {

    @BindView(R.id.recommend_title)
    TextView mRecommendTitle;
    @BindView(R.id.recommend_more)
    TextView mRecommendMore;
    /**
     * Each of the four recommend layouts and four TV cards must hold an image view at child 0 and
     * a text view at child 1, because the handlers cast children by position; reordering them in
     * the layout breaks the casts.
     */
    @BindView(R.id.recommend_layout_1)
    ConstraintLayout mRecommendLayout1;
    @BindView(R.id.recommend_layout_2)
    ConstraintLayout mRecommendLayout2;
    @BindView(R.id.recommend_layout_3)
    ConstraintLayout mRecommendLayout3;
    @BindView(R.id.recommend_layout_4)
    ConstraintLayout mRecommendLayout4;
    @BindView(R.id.tv_live_card_1)
    LinearLayout mTvLiveCard1;
    @BindView(R.id.tv_live_card_2)
    LinearLayout mTvLiveCard2;
    @BindView(R.id.tv_live_card_3)
    LinearLayout mTvLiveCard3;
    @BindView(R.id.tv_live_card_4)
    LinearLayout mTvLiveCard4;
    @BindView(R.id.tv_live_title)
    TextView mTvLiveTitle;
    @BindView(R.id.carefully_title)
    TextView mCarefullyTitle;

    public NewWatchTVHeadView(Context context) {
        this(context, null);
    }

    public NewWatchTVHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so building the view from XML or from code both inflate the
     * layout and start both requests.
     */
    public NewWatchTVHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Inflating with this view as the root attaches the layout's children under it, which is
        // why the binder can find them in inflate.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.new_watch_tv_head_view, this);
        // Binding must come before anything that reads the fields; the listener below and
        // refreshData both use them.
        ButterKnife.bind(NewWatchTVHeadView.this, inflate);
        mRecommendMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "more" link sends only the flag, with no recommend_index, unlike a card
                // click.
                Intent intent = new Intent(getContext(), VideoList3Activity.class);
                intent.putExtra("isFromRecommend", true);
                getContext().startActivity(intent);
            }
        });
        // The requests start during construction, so merely creating the view causes network
        // traffic.
        refreshData();
    }

    /**
     * The two requests run independently and may finish in either order; each handler writes only
     * to its own set of views.
     */
    public void refreshData() {
        refreshRecommendData();
        refreshTvLiveCardData();
    }

    /**
     * 刷新推荐数据
     */
    private void refreshRecommendData() {
        Net net = new Net();
        net.setUrl("https://api.example/api/v1/video/lists");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // A failed result is dropped without notice, so the cards keep what they showed
                // before, or the layout's defaults on the first load.
                if (result.success()) {
                    handleRecommendData(result.getList());
                }
            }
        });
    }

    private void handleRecommendData(JSONArray recommendData) {
        if (null == recommendData) {
            return;
        }
        List<ConstraintLayout> mRecommendLayouts = new ArrayList<>();
        mRecommendLayouts.add(mRecommendLayout1);
        mRecommendLayouts.add(mRecommendLayout2);
        mRecommendLayouts.add(mRecommendLayout3);
        mRecommendLayouts.add(mRecommendLayout4);
        int count = mRecommendLayouts.size();
        int listSize = recommendData.size();
        // The link shows only when the server returned more items than there are cards: 5 items
        // against 4 cards shows it, while 4 or fewer hide it.
        mRecommendMore.setVisibility(listSize > count ? View.VISIBLE : View.GONE);
        // The loop always walks all four cards rather than the list length; with 2 items, indices
        // 2 and 3 are still read through SafeJsonUtil, and a card is hidden whenever what it
        // returns is empty.
        for (int i = 0; i < count; i++) {
            JSONObject item = SafeJsonUtil.getJSONObjectFromArray(recommendData, i);
            ConstraintLayout layout = mRecommendLayouts.get(i);
            layout.setVisibility(VISIBLE);
            // GONE collapses an empty card so the remaining ones close up, unlike the TV cards,
            // which use INVISIBLE and keep their space.
            layout.setVisibility(item.isEmpty() ? GONE : VISIBLE);
            FrescoImageView picV = (FrescoImageView) layout.getChildAt(0);
            TextView nameTv = (TextView) layout.getChildAt(1);
            picV.loadView(SafeJsonUtil.getString(item, "thumbnails.0.src"), R.color.image_def);
            nameTv.setText(SafeJsonUtil.getString(item, "title"));
            // The loop index is copied into a final local so the listener can capture it; the
            // third card, for example, sends recommend_index 2.
            final int position = i;
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), VideoList3Activity.class);
                    intent.putExtra("isFromRecommend", true);
                    intent.putExtra("recommend_index", position);
                    getContext().startActivity(intent);
                }
            });
        }
    }


    private void refreshTvLiveCardData() {
        Net net = new Net();
        net.setUrl("https://api.example/api/v1/channel/tv");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    handleTvLiveCardData(result.getRDataArray());
                }
            }
        });
    }

    private void handleTvLiveCardData(JSONArray recommendData) {
        if (null == recommendData) {
            return;
        }
        List<LinearLayout> mRecommendLayouts = new ArrayList<>();
        mRecommendLayouts.add(mTvLiveCard1);
        mRecommendLayouts.add(mTvLiveCard2);
        mRecommendLayouts.add(mTvLiveCard3);
        mRecommendLayouts.add(mTvLiveCard4);
        int count = mRecommendLayouts.size();
        for (int i = 0; i < count; i++) {
            JSONObject item = SafeJsonUtil.getJSONObjectFromArray(recommendData, i);
            LinearLayout layout = mRecommendLayouts.get(i);
            // INVISIBLE keeps a missing channel's slot, so the four-card row keeps its shape when
            // fewer channels arrive.
            layout.setVisibility(item.isEmpty() ? INVISIBLE : VISIBLE);
            FrescoImageView picV = (FrescoImageView) layout.getChildAt(0);
            TextView nameTv = (TextView) layout.getChildAt(1);
            picV.loadView(SafeJsonUtil.getString(item, "channel_logo"),R.drawable.icon_big_video_logo,false);
            nameTv.setText(SafeJsonUtil.getString(item, "channel_name"));
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The card opens the channel it shows: its entry's id is sent as channelId.
                    String channelId = SafeJsonUtil.getString(item, "id");
                    Intent intent = new Intent(getContext(), WatchTvActivity.class);
                    intent.putExtra("channelId", channelId);
                    getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * These getters let the owner of the header change the section titles' text or visibility
     * without reaching into the layout.
     */
    public TextView getRecommendTitle() {
        return mRecommendTitle;
    }

    public TextView getTvLiveTitle() {
        return mTvLiveTitle;
    }

    public TextView getCarefullyTitle() {
        return mCarefullyTitle;
    }
}
