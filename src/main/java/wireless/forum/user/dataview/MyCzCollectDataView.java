/*
 * Shows one saved manuscript row from nested JSON. The title comes from the item itself, the
 * source line from media_account, then data, then title, and the time from favorite_time, then
 * human_time. A tap opens the manuscript detail through JumpUtil.jumpToManuscriptDetatil. It
 * reuses the same collect layout as MyCollectDataView, so the bound ids match.
 */
package wireless.forum.user.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.utils.JumpUtil;

public class MyCzCollectDataView extends DataView<JSONObject> {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.update_title_tv)
    TextView updateTitleTv;
    @BindView(R.id.update_time_tv)
    TextView updateTimeTv;
    @BindView(R.id.item_view)
    View itemV;

    public MyCzCollectDataView(Context context) {
        super(context);

        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_my_collect, null);
        setView(view);
    }

    @Override
    public void bindView(final JSONObject data) {


        titleTv.setText(SafeJsonUtil.getString(data, "title"));

        // Two-level lookup: an item like {"media_account":{"data":{"title":"X"}}} shows X on the
        // source line.
        JSONObject media_account = SafeJsonUtil.getJSONObject(data, "media_account");

        JSONObject data3 = SafeJsonUtil.getJSONObject(media_account, "data");

        updateTitleTv.setText(SafeJsonUtil.getString(data3, "title"));

        // The time is a nested object, and only its human_time string is displayed.
        JSONObject favorite_time = SafeJsonUtil.getJSONObject(data, "favorite_time");
        updateTimeTv.setText(SafeJsonUtil.getString(favorite_time, "human_time"));


    }

    @OnClick(R.id.item_view)
    public void onClick() {
        // Both the item's hash_id string and the whole item object are passed to the detail jump,
        // read from getData() at tap time.
        JumpUtil.jumpToManuscriptDetatil(getContext(), SafeJsonUtil.getString(getData(), "hash_id"), getData());
    }
}
