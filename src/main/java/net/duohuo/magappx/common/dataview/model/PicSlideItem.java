/*
 * A carousel block of a list (type "pic_slide"): its slides, each a picture with a title and
 * where a tap goes.
 */
package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class PicSlideItem {

    public List<Item> widget_items;

    /** One slide, or one icon of an icon row. */
    public static class Item {
        public String image;
        public String title;
        /** Target of a tap, as JumpUtil.go reads it. */
        public JSONObject redirectable;
    }
}
