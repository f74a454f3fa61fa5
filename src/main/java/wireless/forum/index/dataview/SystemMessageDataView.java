/*
 * Shows one system notification with its formatted time, title and content. A tap sends a request
 * to mark the notification read and then navigates using the whole bound object.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.utils.JumpUtil;
import wireless.forum.utils.TimerUtils;

public class SystemMessageDataView extends DataView<JSONObject> {
    @BindView(R.id.date_tv)
    TextView dateTV;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.item_view)
    View itemV;

    public SystemMessageDataView(Context context) {
        super(context);
        setView((ViewGroup) LayoutInflater.from(context).inflate(R.layout.system_message_list_item, null));
    }

    @Override
    public void bindView(JSONObject data) {
        // The timestamp is in seconds and is scaled to milliseconds before formatting, so
        // 1700000000 becomes 1700000000000.
        dateTV.setText(TimerUtils.snsFormatDef(SafeJsonUtil.getLong(data, "created_at_timestamp") * 1000L, "yyyy-MM-dd HH:mm"));
        titleTv.setText(SafeJsonUtil.getString(data, "title"));
        contentTv.setText(SafeJsonUtil.getString(data, "content"));
    }

    @OnClick(R.id.item_view)
    public void onClick() {
        String id = SafeJsonUtil.getString(getData(), "id");
        Net net = new Net();
        net.setUrl(String.format("https://api.example/api/v1/notify/%s/read", id));
        // The callback is empty, so the result is ignored and the navigation below does not wait
        // for the request to finish.
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result rs) {

            }
        });
        // Passes the full data object, not its redirectable part as the info views do.
        JumpUtil.go(getContext(), getData());
    }
}
