/*
 * Supplies the tag views for a FlowLayout from a list of category beans, inflating one TextView
 * per category that shows its title. The TagAdapter base calls onSelected and unSelected as the
 * selection changes. These overrides swap the background drawable and the text color so the chosen
 * tag stands out.
 */
package wireless.forum.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

import wireless.forum.R;
import wireless.forum.index.model.IndexColumnBean;

public class MyFlowAdapter extends TagAdapter<IndexColumnBean.CategoriesBean> {

    private Context context;

    public MyFlowAdapter(Context context, List<IndexColumnBean.CategoriesBean> strings) {
        super(strings);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, IndexColumnBean.CategoriesBean s) {
        // The inflated root must be a TextView, because this cast and the casts in onSelected and
        // unSelected all depend on it.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flow, parent, false);
        tv.setText(s.getTitle());
        return tv;
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        view.setBackgroundResource(R.drawable.bg_type_selected);
        ((TextView) view).setTextColor(Color.parseColor("#F04040"));
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        view.setBackgroundResource(R.drawable.bg_type_unselected);
        ((TextView) view).setTextColor(context.getResources().getColor(R.color.text_black_1F));
    }
}
