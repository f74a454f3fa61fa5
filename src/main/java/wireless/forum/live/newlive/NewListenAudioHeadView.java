/*
 * Builds the header block for an audio listening screen. It inflates its own layout into this
 * ConstraintLayout, binds the child views, then fills two sections from two separate network
 * requests. The recommendation request fills up to five title rows and keeps the full array in
 * jsonArray. The play-all button and every row click pass that array to AudioPlayActivity as a
 * JSON string with a start index. The channel request fills four fixed cards with a logo and a
 * name, and each card opens ListenAudioAcitivity with the id of the channel it shows.
 * refreshData runs both requests and can be called again by an owner.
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
import butterknife.OnClick;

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
import wireless.forum.index.AudioPlayActivity;
import wireless.forum.index.ListenAudioAcitivity;

public class NewListenAudioHeadView extends ConstraintLayout {

    @BindView(R.id.play_all)
    TextView play_all;

    @BindView(R.id.top_content)
    TextView top_content;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.recommend_list)
    LinearLayout recommend_list;
    @BindView(R.id.recommend_more)
    TextView mRecommendMore;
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
    TextView mCarefullymTitle;

    /**
     * Last recommendation array received. handleRecommendData writes it, and playAll and the row
     * click handlers read it; the readers do nothing while it is null or empty.
     */
    JSONArray jsonArray;


    public NewListenAudioHeadView(Context context) {
        this(context, null);
    }

    public NewListenAudioHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated and bound however the view is
     * created, from code or from XML.
     */
    public NewListenAudioHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With this as the root, inflate attaches the layout and returns this, so the bind below
        // works on the same tree the fields refer to.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.new_listen_audio_head_view, this);
        ButterKnife.bind(this, view);
        // Opens RecommendListActivity with type ListenAudio. The button only becomes visible when
        // the list has more than five entries.
        mRecommendMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), RecommendListActivity.class);
                intent.putExtra("type", "ListenAudio");
                getContext().startActivity(intent);
            }
        });
        // The requests start first. The call after them seeds the cards with an empty array, so
        // their click handlers and visibility are set without waiting for the channel reply.
        refreshData();
        this.handleListenCardData(new JSONArray());
    }

    public void refreshData() {
        refreshRecommendData();
        refreshListenCardData();
    }


    /**
     * A reply that is not a success is ignored, so the previous rows and jsonArray stay in place.
     */
    private void refreshRecommendData() {
        Net net = new Net();
        net.setUrl("https://media.example/api/v1/audio/lists");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    handleRecommendData(result.getList());
                }
            }
        });

    }

    /**
     * Sets the fixed section texts and stores the array before building the rows. A null array
     * still overwrites jsonArray, which turns play-all into a no-op. The old rows stay because
     * handleRecommendList returns early on null.
     */
    private void handleRecommendData(JSONArray array) {
        top_content.setText("为您推荐最新最动听的声音");
        top_title.setText("最新推荐");
        jsonArray = array;
        handleRecommendList(array);
    }

    /**
     * Starts playback at index 0 with the whole array. The extras match those of a row click
     * except for the index.
     */
    @OnClick(R.id.play_all)
    public void playAll(View view) {
        if (jsonArray != null && jsonArray.size() > 0) {
            Intent intent = new Intent(getContext(), AudioPlayActivity.class);
            intent.putExtra("id", "recommend");
            intent.putExtra("newtype", 2);
            intent.putExtra("index", 0);
            intent.putExtra("audioArray", jsonArray.toString());
            getContext().startActivity(intent);
        }
    }

    private void handleRecommendList(JSONArray array) {
        if (array == null) {
            return;
        }
        // Clearing first stops a refresh from stacking the new rows under the old ones.
        recommend_list.removeAllViews();
        int length = array.size();
        // At most five rows are built. With 7 entries, rows 0 to 4 appear and the more button
        // shows; with exactly 5 entries, the button stays gone.
        mRecommendMore.setVisibility(length > 5 ? VISIBLE : View.GONE);
        for (int i = 0; i < length && i < 5; i++) {
            JSONObject object = SafeJsonUtil.getJSONObjectFromArray(array, i);
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_new_listen_audio_recommend, null);
            TextView contentView = itemView.findViewById(R.id.content);
            contentView.setText(SafeJsonUtil.getString(object, "title"));
            // The tag carries the row position to the click handler. That position indexes the
            // full jsonArray, which may hold more entries than the five rows shown.
            itemView.setTag(i);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (jsonArray != null && jsonArray.size() > 0) {
                        int position = (int) v.getTag();
                        Intent intent = new Intent(getContext(), AudioPlayActivity.class);
                        intent.putExtra("id", "recommend");
                        intent.putExtra("newtype", 2);
                        intent.putExtra("index", position);
                        intent.putExtra("audioArray", jsonArray.toString());
                        getContext().startActivity(intent);
                    }
                }
            });
            recommend_list.addView(itemView);
        }
    }

    /**
     * Unlike the recommendation request, this one reads the reply's data array rather than its
     * list.
     */
    private void refreshListenCardData() {
        Net net = new Net();
        net.setUrl("https://media.example/api/v1/channel/fm");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    handleListenCardData(result.getRDataArray());
                }
            }
        });
    }

    private void handleListenCardData(JSONArray array) {
        if (array == null) {
            return;
        }
        // Cards are matched to entries by position: card 1 takes entry 0, and so on up to card 4
        // taking entry 3. Entries after the fourth are ignored.
        List<LinearLayout> liveLayoutList = new ArrayList<>();
        liveLayoutList.add(mTvLiveCard1);
        liveLayoutList.add(mTvLiveCard2);
        liveLayoutList.add(mTvLiveCard3);
        liveLayoutList.add(mTvLiveCard4);

        int length = liveLayoutList.size();
        for (int i = 0; i < length; i++) {
            JSONObject object = SafeJsonUtil.getJSONObjectFromArray(array, i);
            LinearLayout linearLayout = liveLayoutList.get(i);
            // INVISIBLE rather than GONE keeps an empty card's space, so the other cards keep
            // their places.
            linearLayout.setVisibility(object.isEmpty() ? INVISIBLE : VISIBLE);

            // Requires each card's first child to be a FrescoImageView and its second a TextView.
            // Any other child order fails here with a ClassCastException.
            FrescoImageView logoView = (FrescoImageView) linearLayout.getChildAt(0);
            TextView titleView = (TextView) linearLayout.getChildAt(1);

            logoView.loadView(SafeJsonUtil.getString(object, "channel_logo"), R.drawable.icon_big_video_logo, false);
            titleView.setText(SafeJsonUtil.getString(object, "channel_name"));
            // The listener is replaced on every call, so it opens the channel just bound.
            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card opens the channel it shows: its entry's id is sent as channelId.
                    String channelId = SafeJsonUtil.getString(object, "id");
                    Intent intent = new Intent(getContext(), ListenAudioAcitivity.class);
                    intent.putExtra("channelId", channelId);
                    getContext().startActivity(intent);
                }
            });
        }


    }


    /**
     * Exposes two section title views so an owner can read their text or change them.
     */
    public TextView getCarefullymTitle() {
        return mCarefullymTitle;
    }

    public TextView getTvLiveTitle() {
        return mTvLiveTitle;
    }
}
