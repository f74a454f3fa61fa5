/*
 * One page tab of a circle or user home: its name, the link of the page it shows, and the
 * page's settings.
 */
package net.duohuo.magappx.common.model;

import com.alibaba.fastjson.JSONObject;

public class Tab {
    public String name;
    public String link;
    public String is_info;
    public String style_type;
    public JSONObject params;
    public int system;
    public int config_id;
}
