/*
 * The home page's column configuration. loadPage() fetches the columns from the backend and
 * caches them (CacheManager) under "indexColumns" (the columns shown as home tabs) and
 * "optionColumns" (the others the user can add); loadPage(key) returns the cached JSON text, ""
 * until the first answer arrived. The user's own choice (written by AllColumnPopuView under the
 * same keys) is kept: a refresh keeps the chosen columns in the chosen order, drops those the
 * server no longer has, and offers new ones among the optional columns.
 */
package wireless.forum;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.net.cache.CacheManager;
import net.duohuo.core.util.SafeJsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigService {

    public static final String COLUMNS_URL = "https://api.example/api/v1/config/columns";

    static final String INDEX = "indexColumns";
    static final String OPTION = "optionColumns";

    /**
     * Fetches the column configuration; the answer's data has "indexColumns" and "optionColumns" arrays.
     */
    public void loadPage() {
        Net.url(COLUMNS_URL).showProgress(false).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                JSONObject data = result.success() ? result.getData() : null;
                if (data == null) {
                    return;
                }
                JSONArray index = data.getJSONArray(INDEX);
                JSONArray option = data.getJSONArray(OPTION);
                store(index == null ? new JSONArray() : index, option == null ? new JSONArray() : option);
            }
        });
    }

    public String loadPage(String key) {
        String value = Ioc.get(CacheManager.class).get(key);
        return value == null ? "" : value;
    }

    void store(JSONArray index, JSONArray option) {
        JSONArray chosen = SafeJsonUtil.parseJSONArray(loadPage(INDEX));
        if (chosen != null && !chosen.isEmpty()) {
            Map<String, JSONObject> byId = new LinkedHashMap<>();
            for (JSONArray part : new JSONArray[]{index, option}) {
                for (int i = 0; i < part.size(); i++) {
                    JSONObject column = part.getJSONObject(i);
                    byId.put(column.getString("id"), column);
                }
            }
            JSONArray keptIndex = new JSONArray();
            for (int i = 0; i < chosen.size(); i++) {
                JSONObject column = byId.remove(SafeJsonUtil.getString(chosen.getJSONObject(i), "id"));
                if (column != null) {
                    keptIndex.add(column);
                }
            }
            if (!keptIndex.isEmpty()) {
                index = keptIndex;
                option = new JSONArray();
                option.addAll(byId.values());
            }
        }
        CacheManager cacheManager = Ioc.get(CacheManager.class);
        cacheManager.create(INDEX, null, index.toJSONString());
        cacheManager.create(OPTION, null, option.toJSONString());
    }
}
