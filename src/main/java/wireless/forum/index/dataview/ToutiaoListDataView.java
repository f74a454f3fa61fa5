/*
 * Renders a headline widget as a container holding one inflated row per entry of widget_items.
 * Each row shows a title, a shared tag label and a publish time, and taps through to its own
 * redirectable target. The tag text and color come from widget_config on the outer object, not
 * from the row.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.utils.JumpUtil;

public class ToutiaoListDataView extends DataView<JSONObject> {
    @BindView(R.id.container)
    ViewGroup containerV;

    public ToutiaoListDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.toutiao_list_dataview,null));
    }

    @Override
    public void bindView(JSONObject data) {
        JSONArray jsonArray = SafeJsonUtil.getJSONArray(data,"widget_items");
        // Rows are rebuilt on every bind, so clearing first keeps rows from a previously bound
        // item from piling up.
        containerV.removeAllViews();
        for (int i = 0; i < jsonArray.size(); i++) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.toutiao_list_item, null);
            JSONObject jsonObject = SafeJsonUtil.getJSONObjectFromArray(jsonArray,i);
            containerV.addView(inflate);
            TextView titleV = inflate.findViewById(R.id.title);
            TextView tagV = inflate.findViewById(R.id.tag);
            TextView timeV = inflate.findViewById(R.id.time);
            titleV.setText(SafeJsonUtil.getString(jsonObject,"title"));
            // When has_color equals 2, the title is drawn in widget_config.label_color; any other
            // value uses grey_dark. label_color must be a string that Color.parseColor accepts, or
            // this call throws.
            titleV.setTextColor(SafeJsonUtil.getInteger(jsonObject,"has_color")==2 ? Color.parseColor(SafeJsonUtil.getString(data,"widget_config.label_color")) : ContextCompat.getColor(getContext(),R.color.grey_dark));
            tagV.setTextColor(Color.parseColor(SafeJsonUtil.getString(data,"widget_config.label_color")));
            tagV.setText(SafeJsonUtil.getString(data,"widget_config.label_text"));
            timeV.setText(SafeJsonUtil.getString(jsonObject,"published_at_human"));
            // Each listener captures its own row's object, so a tap routes to that row's target.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpUtil.go(getContext(),SafeJsonUtil.getJSONObject(jsonObject,"redirectable"));
                }
            });
        }
    }


}
