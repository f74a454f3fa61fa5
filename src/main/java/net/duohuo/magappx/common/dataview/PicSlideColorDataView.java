/*
 * List row of type "pic_slide": a PicSlideItem shown by the home page's carousel
 * (PicSlideDataView), which pages through the slides by itself and opens a slide's target.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magappx.common.dataview.model.PicSlideItem;

import wireless.forum.index.dataview.PicSlideDataView;

public class PicSlideColorDataView extends DataView<PicSlideItem> {

    final PicSlideDataView slideView;

    public PicSlideColorDataView(Context context) {
        super(context);
        slideView = new PicSlideDataView(context);
        setView(slideView.getRootView());
    }

    @Override
    public void bindView(PicSlideItem item) {
        slideView.setData(item == null ? new JSONObject() : (JSONObject) JSON.toJSON(item));
    }
}
