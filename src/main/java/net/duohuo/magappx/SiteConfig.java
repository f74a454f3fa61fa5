/*
 * Site-wide settings from the backend (topic limits, share task, web domains allowed to receive
 * the user's token, search/help pages, task seconds, picture compression). Kept as an Ioc
 * singleton; the last answer is stored in SharedPreferences so the values are there at once on
 * the next start, and refresh() fetches them again.
 */
package net.duohuo.magappx;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

public class SiteConfig {

    public static final String URL = "https://api.example/api/v1/config/site";

    static final String PREFS = "site_config";

    /** Most topics one post may carry (a number as text). */
    public String choose_topic_max = "";
    /** "1" when topics can be added to posts. */
    public String global_is_open_topic = "";
    /** The forum tab's settings; "circle_id" is the circle it shows. */
    public JSONObject tabcontent;
    /** "1" when the share task is on. */
    public String is_open_share_task = "";
    public String share_task_rule_link = "";
    /** Domains (comma separated or a JSON array) whose pages get the user's token. */
    public String domainWhite = "";
    /** Domains whose pages get a union token. */
    public String domainCooperation = "";
    public String seekUrl = "";
    public String helpUrl = "";

    JSONObject config = new JSONObject();

    public SiteConfig() {
        Context context = Ioc.getApplicationContext();
        if (context != null) {
            apply(SafeJsonUtil.parseJSONObject(prefs(context).getString("json", "")));
        }
    }

    /**
     * Fetches the settings; on success they replace the current ones and are stored.
     */
    public void refresh() {
        Net.url(URL).showProgress(false).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (!result.success() || result.getData() == null) {
                    return;
                }
                JSONObject data = result.getData();
                apply(data);
                Context context = Ioc.getApplicationContext();
                if (context != null) {
                    prefs(context).edit().putString("json", data.toJSONString()).apply();
                }
            }
        });
    }

    void apply(JSONObject data) {
        if (data == null) {
            return;
        }
        config = data;
        choose_topic_max = SafeJsonUtil.getString(data, "choose_topic_max");
        global_is_open_topic = SafeJsonUtil.getString(data, "global_is_open_topic");
        tabcontent = SafeJsonUtil.getJSONObject(data, "tabcontent");
        is_open_share_task = SafeJsonUtil.getString(data, "is_open_share_task");
        share_task_rule_link = SafeJsonUtil.getString(data, "share_task_rule_link");
        domainWhite = listText(data, "domainWhite");
        domainCooperation = listText(data, "domainCooperation");
        seekUrl = SafeJsonUtil.getString(data, "seekUrl");
        helpUrl = SafeJsonUtil.getString(data, "helpUrl");
    }

    static String listText(JSONObject data, String key) {
        Object value = data.get(key);
        if (value == null) {
            return "";
        }
        return value instanceof String ? (String) value : JSON.toJSONString(value);
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Seconds of reading an article that complete the read task; 0 = task off. */
    public int getReadContentSecond() {
        return SafeJsonUtil.getInteger(config, "read_content_second");
    }

    public int getWatchVideoSecond() {
        return SafeJsonUtil.getInteger(config, "watch_video_second");
    }

    public int getWatchSmallVideoSecond() {
        return SafeJsonUtil.getInteger(config, "watch_small_video_second");
    }

    public int getReadCircleContentSecond() {
        return SafeJsonUtil.getInteger(config, "read_circle_content_second");
    }

    /**
     * JPEG quality for compressed pictures (1..100); 80 when the site sets none or an invalid one.
     */
    public int getPicCompressRatio() {
        int ratio = SafeJsonUtil.getInteger(config, "pic_compress_ratio");
        return ratio > 0 && ratio <= 100 ? ratio : 80;
    }
}
