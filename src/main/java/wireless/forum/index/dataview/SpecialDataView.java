/*
 * Shows one recommended topic as two lines of text, its short description and its name, taken from
 * the bound JSON object.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;

import wireless.forum.R;

/**
 * 专题推荐单个数据视图
 */
public class SpecialDataView extends DataView<JSONObject> {

    @BindView(R.id.content)
    TextView contentV;

    @BindView(R.id.name)
    TextView nameV;


    public SpecialDataView(Context context) {
        super(context);
        setView((ViewGroup) LayoutInflater.from(context).inflate(R.layout.special_item_dataview, null));

    }

    @Override
    public void bindView(JSONObject o) {
        // Reads o directly rather than through SafeJsonUtil, so o must not be null. A missing key
        // gives null, which TextView shows as empty text.
        contentV.setText(o.getString("simple_des"));
        nameV.setText(o.getString("name"));

    }
}
