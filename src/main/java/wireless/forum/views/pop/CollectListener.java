/*
 * An interface that hands a JSON object to whatever implements collect.
 */
package wireless.forum.views.pop;

import com.alibaba.fastjson.JSONObject;

public interface CollectListener {
    void collect(JSONObject data);
}
