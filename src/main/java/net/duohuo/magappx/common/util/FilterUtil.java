/*
 * Paging helper of the info lists: the page's content_id is the ids of the items the first page
 * announced ("totalList") that belong to the requested page, so later pages skip what was shown.
 */
package net.duohuo.magappx.common.util;

import com.alibaba.fastjson.JSONArray;

public class FilterUtil {

    public static final int PAGE_SIZE = 10;

    /**
     * Comma-separated ids of totalList's entries on page pageNo (1-based, PAGE_SIZE per page);
     * entries may be ids or objects with "id". "" when there are none.
     */
    public static String filterVideoIds(int pageNo, JSONArray totalList) {
        if (totalList == null || pageNo < 1) {
            return "";
        }
        StringBuilder ids = new StringBuilder();
        int from = (pageNo - 1) * PAGE_SIZE;
        for (int i = from; i < from + PAGE_SIZE && i < totalList.size(); i++) {
            Object item = totalList.get(i);
            String id = item instanceof com.alibaba.fastjson.JSONObject
                    ? ((com.alibaba.fastjson.JSONObject) item).getString("id") : String.valueOf(item);
            if (id == null || id.isEmpty()) {
                continue;
            }
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(id);
        }
        return ids.toString();
    }
}
