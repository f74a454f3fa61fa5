/*
 * Shows one fan's avatar and name in a picker; tapping it hands the fan's name and user id back to
 * the hosting Activity as its result and closes it. It also updates a cached JSON list of recently
 * mentioned users, newest first, capped at five entries.
 */
package wireless.forum.forum.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.common.util.CacheUtils;

import wireless.forum.R;
import wireless.forum.forum.model.AtFansData;

public class AtFansShowDataView extends DataView<AtFansData> {

    @BindView(R.id.fans_item)
    LinearLayout fansItem;
    @BindView(R.id.friend_fans_avatar)
    FrescoImageView friendFansAvatar;
    @BindView(R.id.user_name)
    TextView nameV;


    public AtFansShowDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.dataview_fans_show, null));


    }

    @OnClick(R.id.fans_item)
    void onClick() {
        // Nothing happens unless the context is an Activity and data has been bound.
        if (context instanceof Activity) {
            if (getData() == null) {
                return;
            }


            Activity activity = (Activity) context;
            // The result reuses the Activity's own launch Intent, adding "atName" and "atUerId";
            // the user id is turned into a string with + "".
            activity.getIntent().putExtra("atName", getData().getName());
            activity.getIntent().putExtra("atUerId", getData().getUserId() + "");
            activity.setResult(Activity.RESULT_OK, activity.getIntent());
            // finish() only requests the close, so the cache update below still runs within this
            // call.
            activity.finish();

            // 最近@过的人
            List<AtFansData> atFansDataList = new ArrayList<>();
            String data = CacheUtils.getString(context, CacheUtils.addAtUsers);
            if (!TextUtils.isEmpty(data)) {
                atFansDataList = SafeJsonUtil.parseList(data,AtFansData.class);
                // contains depends on AtFansData's equals; a user already in the list is not moved
                // to the front.
                if (atFansDataList != null && !atFansDataList.contains(getData())) {
                    atFansDataList.add(0, getData());
                }
            }else {
                atFansDataList.add(getData());
            }

            // At most one entry is dropped: a cached list of five plus the new front entry gives
            // six, and index 5, the oldest, is removed.
            if (atFansDataList.size() > 5) {
                atFansDataList.remove(5);
            }
            CacheUtils.putString(context, CacheUtils.addAtUsers, JSON.toJSONString(atFansDataList));
        }
    }

    @Override
    public void bindView(AtFansData atFansData) {
        // Reads from getData() rather than the atFansData argument.
        friendFansAvatar.loadView(getData().getHead(),R.color.image_def,true);
        nameV.setText(getData().getName());
    }

}
