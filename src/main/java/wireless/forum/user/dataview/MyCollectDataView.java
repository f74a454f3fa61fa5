/*
 * Shows one saved-item row. bindView fills the title and the time from the item's JSON and puts a
 * fixed text on the middle line. A tap on the row hands the item's "redirectable" object to
 * JumpUtil.go. The layout is inflated without a parent in the constructor and given to setView,
 * and the annotated fields refer to views inside it.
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

public class MyCollectDataView extends DataView<JSONObject> {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.update_title_tv)
    TextView updateTitleTv;
    @BindView(R.id.update_time_tv)
    TextView updateTimeTv;
    @BindView(R.id.item_view)
    View itemV;

    public MyCollectDataView(Context context) {
        super(context);

        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_my_collect, null);
        setView(view);
    }

    @Override
    public void bindView(final JSONObject data) {


        titleTv.setText(SafeJsonUtil.getString(data, "favable_title"));
        // The middle line is a constant literal and is never read from data.
        updateTitleTv.setText("示例社区");
        updateTimeTv.setText(SafeJsonUtil.getString(data, "created_at_human"));



    }

    @OnClick(R.id.item_view)
    public void onClick() {
        // The jump target is read from getData() when tapped, not captured during bindView.
        JumpUtil.go(getContext(), SafeJsonUtil.getJSONObject(getData(),"redirectable"));
    }
}
