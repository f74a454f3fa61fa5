/*
 * Renders a row of icons whose slots are fixed by the icons_dataview layout. Each child of
 * container is a slot with an image at child index 0 and a title at child index 1. bindView fills
 * slot i from item i of widget_items and hides any slot without an item, so the number shown is
 * the smaller of the slot count and the array size.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.utils.JumpUtil;

public class IconsDataView extends DataView<JSONObject> {


    @BindView(R.id.container)
    LinearLayout container;


    public IconsDataView(Context context) {
        super(context);
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.icons_dataview, null);
        setView(view);
    }

    @Override
    public void bindView(JSONObject data) {

        JSONArray array = SafeJsonUtil.getJSONArray(data,"widget_items");

        // Example: with five slots and three items, slots 0 to 2 are shown, and slots 3 and 4 are
        // set to GONE so they take no space.
        for (int i = 0; i < container.getChildCount(); i++) {
            ViewGroup layout = (ViewGroup) container.getChildAt(i);
            if (i < array.size()) {
                layout.setVisibility(View.VISIBLE);
                JSONObject icon = SafeJsonUtil.getJSONObjectFromArray(array,i);
                ((FrescoImageView)layout.getChildAt(0)).loadView(SafeJsonUtil.getString(icon,"image"),R.color.image_def);
                ((TextView)layout.getChildAt(1)).setText(SafeJsonUtil.getString(icon,"title"));
                // A new listener is set on every bind, which replaces the listener from whatever
                // item this view showed before. It passes the icon's redirectable object to
                // JumpUtil.go.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpUtil.go(getContext(), SafeJsonUtil.getJSONObject(icon,"redirectable"));
                    }
                });
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

}
