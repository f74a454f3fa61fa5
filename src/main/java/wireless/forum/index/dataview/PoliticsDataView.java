/*
 * Shows one of two alternative layouts in a list row, picked by the row's position: even rows show
 * layout1 with pic1, odd rows show layout2 with pic2. The visible picture is rounded with a 5dp
 * corner. The choice depends only on getPosition(), so rows 0 and 2 look alike and row 1 differs.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;

import wireless.forum.R;

public class PoliticsDataView extends DataView<JSONObject> {
    @BindView(R.id.layout1)
    View layout1;
    @BindView(R.id.layout2)
    View layout2;
    @BindView(R.id.text1)
    TextView text1V;
    @BindView(R.id.text2)
    TextView text2V;
    @BindView(R.id.pic1)
    FrescoImageView pic1V;
    @BindView(R.id.pic2)
    FrescoImageView pic2v;

    public PoliticsDataView(Context context) {
        super(context);
        setView((ViewGroup) LayoutInflater.from(context).inflate(R.layout.politics_item_view, null));
    }

    @Override
    public void bindView(JSONObject data) {
        if (getPosition() % 2 == 0) {
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            pic1V.asCircle(IUtil.dip2px(context, 5));
        } else {
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            pic2v.asCircle(IUtil.dip2px(context, 5));
        }
    }


}
