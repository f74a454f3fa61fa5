/*
 * Shows up to two picture cards side by side from a JSON array. The view arrays are parallel:
 * index i of layouts, picLayouts, pics and texts all belong to the same card. The constructor
 * sizes each picture area once from the screen width, bindView fills the cards from the first two
 * array entries, and tapping either card opens PhotosActivity.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.index.PhotosActivity;

public class PicDataView extends DataView<JSONArray> {

    @BindViews({R.id.layout1, R.id.layout2})
    View[] layouts;
    @BindViews({R.id.piclayout1, R.id.piclayout2})
    View[] picLayouts;
    @BindViews({R.id.pic1, R.id.pic2})
    FrescoImageView[] pics;
    @BindViews({R.id.text1, R.id.text2})
    TextView[] texts;


    public PicDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.pic_dataview_item, null));

        // Each card gets half of the screen width that remains after 40dp of spacing, and its
        // picture height is that width times 95/168. Example: a 1080px screen at density 3 gives
        // (1080 - 120) / 2 = 480, and 480 * 95 / 168 = 271 with integer division.
        int width = (IUtil.getDisplayWidth() - IUtil.dip2px(getContext(), 10 * 4)) / 2;
        width = width * 95 / 168;

        for (int i = 0; i < layouts.length; i++) {
            IUtil.touchAlpha(layouts[i]);
            ViewGroup.LayoutParams params = picLayouts[i].getLayoutParams();
            params.height = width;
            picLayouts[i].setLayoutParams(params);
        }

    }

    @Override
    public void bindView(JSONArray data) {
        for (int i = 0; i < layouts.length; i++) {
                if (i < data.size()) {
                    layouts[i].setVisibility(View.VISIBLE);
                    JSONObject obj =  SafeJsonUtil.getJSONObjectFromArray(data,i);
                    texts[i].setText(SafeJsonUtil.getString(obj,"title"));
                    pics[i].loadView(SafeJsonUtil.getString(obj,"src"), R.color.image_def);
                } else {
                    // INVISIBLE, unlike GONE, keeps the missing card's space in the layout.
                    layouts[i].setVisibility(View.INVISIBLE);
                }
        }
    }

    /**
     * Both click handlers start PhotosActivity with no extras, so the activity is not told which
     * card or item was tapped.
     */
    @OnClick(R.id.layout1)
    public void firstLayoutClick(){
        Intent intent = new Intent(getContext(), PhotosActivity.class);
        getContext().startActivity(intent);
    }

    @OnClick(R.id.layout2)
    public void secondLayoutClick(){
        Intent intent = new Intent(getContext(), PhotosActivity.class);
        getContext().startActivity(intent);
    }


}
