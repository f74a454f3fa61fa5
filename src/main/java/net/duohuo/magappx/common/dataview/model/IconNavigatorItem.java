/*
 * An icon row of a list (type "icon_navigation"): its icons, each a picture with a title and
 * where a tap goes.
 */
package net.duohuo.magappx.common.dataview.model;

import java.util.List;

public class IconNavigatorItem {

    public List<PicSlideItem.Item> widget_items;
}
