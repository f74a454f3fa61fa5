/*
 * Shows one ranked search result: a 1-based rank number and the item's "title". Positions 0 to 2
 * (ranks 1 to 3) get one highlight color and every later rank gets another.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;

public class SearchResultDataView extends DataView<JSONObject> {

    @BindView(R.id.index)
    TextView indexV;
    @BindView(R.id.content)
    TextView contentV;

    public SearchResultDataView(Context context) {
        super(context);
        setView((ViewGroup) LayoutInflater.from(context).inflate(R.layout.index_search_result_item_dataview, null));
    }

    @Override
    public void bindView(JSONObject data) {
        // Evaluation runs left to right, so 1 is added before the string concatenation: position 0
        // shows "1", not "01".
        indexV.setText(getPosition() + 1 + "");
        if (getPosition() < 3) {
            indexV.setTextColor(Color.parseColor("#E54A36"));
        } else {
            indexV.setTextColor(Color.parseColor("#FDAF33"));
        }
        contentV.setText(SafeJsonUtil.getString(data, "title"));
    }
}
