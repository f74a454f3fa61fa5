/*
 * Shows up to four channel entries and keeps one of them highlighted. setData fills each entry
 * from a JSON object and stores its id and image URLs in view tags, then selects a starting entry.
 * setCheck reads those tags back to switch logos and colors and to pass the selection to the
 * listener. Entries sit at the even child positions of the channel layout.
 */
package wireless.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.utils.SystemIconsUtil;

/**
 * 四个栏目的选择布局
 */
public class ChannelView extends LinearLayout {
    private Context mContext;
    LinearLayout channelV;
    OnCheckListener onCheckListener;


    public ChannelView(Context context) {
        super(context);
        init(context, null);
    }

    public ChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        View contentView = View.inflate(context, R.layout.view_channel, null);
        channelV = contentView.findViewById(R.id.channel_layout);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only the first selectPos value is used, and only when it is 0 to 3; otherwise entry 0 is
     * selected, so setData(arr, 5) selects entry 0.
     */
    public void setData(JSONArray data, int... selectPos) {
        if (data == null || data.size() == 0) {
            return;
        }
        // The loop stops after four entries, and entry i comes from child i * 2, so entry 3 is
        // child 6.
        for (int i = 0; i < data.size() && i <= 3; i++) {
            JSONObject item = SafeJsonUtil.getJSONObjectFromArray(data, i);
            final LinearLayout channelItem = (LinearLayout) channelV.getChildAt(i * 2);
            channelItem.setVisibility(View.VISIBLE);
            // The channel id is kept as the entry's tag and passed to the listener when the entry
            // is selected.
            channelItem.setTag(SafeJsonUtil.getString(item, "id"));
            final FrescoImageView channelLogoImg = (FrescoImageView) channelItem.getChildAt(0);
            // Entries start with the gray logo, and the colored logo URL is kept in the image tag
            // for when the entry is selected.
            channelLogoImg.loadView(SafeJsonUtil.getString(item, "channel_logo_gray"), R.drawable.icon_big_video_logo, false);
            channelLogoImg.setTag(SafeJsonUtil.getString(item, "channel_logo"));

            final TextView channelTitleTv = (TextView) channelItem.getChildAt(1);
            channelTitleTv.setText(SafeJsonUtil.getString(item, "channel_name"));
            final TextView channelBgImgTv = (TextView) channelItem.getChildAt(2);
            channelBgImgTv.setTag(SafeJsonUtil.getString(item, "channel_bg_image"));

            // The title's tag holds the gray logo URL so setCheck can put the gray logo back when
            // the entry is deselected.
            channelTitleTv.setTag(SafeJsonUtil.getString(item, "channel_logo_gray"));

            final int index = i;
            channelItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap passes isClick as true, while the selection made by setData passes
                    // false.
                    setCheck(index, true);
                }
            });
        }
        if (selectPos != null && selectPos.length > 0 && selectPos[0] < 4 && selectPos[0] >= 0) {
            setCheck(selectPos[0], false);
        } else {
            setCheck(0, false);
        }
    }

    /**
     * Positions above 3 are ignored. A negative position matches no entry, so every entry turns
     * gray and the listener is not called. Only the selected entry reports to the listener, using
     * the values stored in the tags by setData.
     */
    public void setCheck(int pos, boolean isClick) {
        if (pos > 3)
            return;
        TextView channelTitleTv;
        TextView channelBgImgTv;
        FrescoImageView channelLogoImg;
        LinearLayout channelItem;

        for (int i = 0; i < 4; i++) {
            channelItem = (LinearLayout) channelV.getChildAt(i * 2);
            channelLogoImg = (FrescoImageView) channelItem.getChildAt(0);
            channelTitleTv = (TextView) channelItem.getChildAt(1);
            channelBgImgTv = (TextView) channelItem.getChildAt(2);
            if (channelTitleTv.getTag() == null) {
                continue;
            }
            if (i == pos) {
                channelTitleTv.setTextColor(SystemIconsUtil.getInstance().getMainColorInt(mContext));
                channelLogoImg.loadView(channelLogoImg.getTag().toString(), R.drawable.icon_big_video_logo, false);
                if (onCheckListener != null) {
                    onCheckListener.onCheck(channelTitleTv.getText().toString(), channelItem.getTag().toString(), channelLogoImg.getTag().toString(), channelBgImgTv.getTag().toString(), isClick);
                }
            } else {
                channelTitleTv.setTextColor(mContext.getResources().getColor(R.color.text_gery_9c));
                channelLogoImg.loadView(channelTitleTv.getTag().toString(), R.drawable.icon_big_video_logo, false);
            }
        }
    }

    public OnCheckListener getOnCheckListener() {
        return onCheckListener;
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public interface OnCheckListener {
        void onCheck(String title, String channelId, String channelLogo, String channelBgImg, boolean isClick);
    }

}
