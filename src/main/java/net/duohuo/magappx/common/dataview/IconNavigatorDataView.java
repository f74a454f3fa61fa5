/*
 * List row of type "icon_navigation": an IconNavigatorItem shown by the home page's icon row
 * (IconsDataView), whose icons open their targets.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magappx.common.dataview.model.IconNavigatorItem;

import wireless.forum.index.dataview.IconsDataView;

public class IconNavigatorDataView extends DataView<IconNavigatorItem> {

    final IconsDataView iconsView;

    public IconNavigatorDataView(Context context) {
        super(context);
        iconsView = new IconsDataView(context);
        setView(iconsView.getRootView());
    }

    @Override
    public void bindView(IconNavigatorItem item) {
        iconsView.setData(item == null ? new JSONObject() : (JSONObject) JSON.toJSON(item));
    }
}
