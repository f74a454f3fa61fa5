/*
 * Shows one pushed-message row with a title, a source, a formatted push time, an image and a day
 * label above the row. bindView reads every value from the JSON item. It compares this item's day
 * label with the label of the item just before it in the adapter, so a run of messages from the
 * same day shows the label only on the first row of that run. Clicking the row hands the whole
 * item to JumpUtil.go.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.utils.JumpUtil;
import wireless.forum.utils.TimerUtils;

public class HistoryMessageDataView extends DataView<JSONObject>{

    @BindView(R.id.date_tv)
    TextView dateTV;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.update_title_tv)
    TextView updateTitleTv;
    @BindView(R.id.update_time_tv)
    TextView updateTimeTv;
    @BindView(R.id.img)
    FrescoImageView img;
    @BindView(R.id.item_view)
    View itemV;

    public HistoryMessageDataView(Context context){
        super(context);
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.history_message_list_item, null);
        setView(view);
    }

    @Override
    public void bindView(JSONObject data) {
        titleTv.setText(SafeJsonUtil.getString(data,"title"));
        String pushTime = SafeJsonUtil.getString(data,"push_time");
        updateTitleTv.setText(SafeJsonUtil.getString(data,"source"));
        updateTimeTv.setText(TimerUtils.snsFormat(TimerUtils.parseDate(pushTime).getTime()));
        String dateV = TimerUtils.getNowTimePastDays(TimerUtils.parseDate(pushTime));
        dateTV.setText(dateV);
        img.loadView(SafeJsonUtil.getString(data,"img"),R.color.image_def);
        // Row 0 has no predecessor, so it always shows its label. For later rows, the previous
        // item is read from the adapter as a TypeBean whose data is a JSONObject. If both rows
        // produce the same label, this row hides it.
        if (getPosition() > 0) {
            JSONObject lastData = (JSONObject) ((TypeBean) getAdapter().getItem(getPosition()-1)).getData();
            String lastDateV = "";
            // If reading or parsing the previous item's push_time fails, lastDateV stays empty,
            // and an empty label never hides this row's header.
            try {
                lastDateV = TimerUtils.getNowTimePastDays(TimerUtils.parseDate(SafeJsonUtil.getString(lastData, "push_time")));
            } catch (Exception e){
            }
            dateTV.setVisibility(dateV.equals(lastDateV) && !TextUtils.isEmpty(lastDateV) ? View.GONE : View.VISIBLE);
        } else {
            dateTV.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.item_view)
    public void onClick() {
        JumpUtil.go(getContext(),getData());
    }
}
