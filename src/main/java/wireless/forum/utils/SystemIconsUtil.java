/*
 * The app's theme and bottom-bar configuration. initIcons (run by the splash) fetches it from
 * CONFIG_URL and keeps the answer's data (JSON text in SharedPreferencesUtils "SystemIcons"), so
 * the tabs built later, and the next starts, use it; until an answer arrived the built-in
 * defaults apply. The data object:
 *   greyable      1 = mourning mode (grey screens)
 *   main_color    "#rrggbb" main colour (default #1890FF)
 *   customize     {open: 1, topbg, bottombg, logo (image URLs), bar_selected_color, bar_unselected_color}
 *   wenzheng      {searchbar_show, searchbar_icon, searchbar_redirect_to} (home search-bar entry)
 *   tabs          up to 5 of {type, title, select_icon, unselect_icon}; type index | live | czh |
 *                 service | channel | my picks the fragment. A missing or unknown tab falls back
 *                 to the default of its position: 首页, 直播, 常州号, 服务, 我的 with bundled icons.
 */
package wireless.forum.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import wireless.forum.R;
import wireless.forum.bean.SystemIconBean;
import wireless.forum.czinfo.CzInfoFragment;
import wireless.forum.forum.ChannelIndexListFragment;
import wireless.forum.index.IndexFragment;
import wireless.forum.live.LiveFragment;
import wireless.forum.service.ServiceFragment;
import wireless.forum.user.UserFragment;

public class SystemIconsUtil {

    public static final String CONFIG_URL = "https://app.example/api/v1/system/icons";
    static final String PREF_KEY = "SystemIcons";
    static final String DEFAULT_MAIN_COLOR = "#1890FF";

    /** The tab types by position when the configuration names none. */
    static final String[] DEFAULT_TYPES = {"index", "live", "czh", "service", "my"};

    private static SystemIconsUtil instance;

    private JSONObject config;

    public static synchronized SystemIconsUtil getInstance() {
        if (instance == null) {
            instance = new SystemIconsUtil();
        }
        return instance;
    }

    SystemIconsUtil() {
        JSONObject stored = SafeJsonUtil.parseJSONObject((String) SharedPreferencesUtils.get(Ioc.getApplicationContext(), PREF_KEY, ""));
        config = stored != null ? stored : new JSONObject();
    }

    public void initIcons() {
        Net.url(CONFIG_URL).showProgress(false).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                JSONObject data = result.success() ? result.getData() : null;
                if (data != null) {
                    setConfig(data);
                }
            }
        });
    }

    void setConfig(JSONObject data) {
        config = data;
        SharedPreferencesUtils.put(Ioc.getApplicationContext(), PREF_KEY, data.toJSONString());
    }

    public boolean isGreyable() {
        return SafeJsonUtil.getInteger(config, "greyable") == 1;
    }

    public boolean isCustomize() {
        return SafeJsonUtil.getInteger(config, "customize.open") == 1;
    }

    public String getCustomizeTopbg() {
        return SafeJsonUtil.getString(config, "customize.topbg");
    }

    public String getCustomizeBottombg() {
        return SafeJsonUtil.getString(config, "customize.bottombg");
    }

    public String getCustomizeLogo() {
        return SafeJsonUtil.getString(config, "customize.logo");
    }

    public String getCustomizeBarSelecteColor() {
        return color(SafeJsonUtil.getString(config, "customize.bar_selected_color"), DEFAULT_MAIN_COLOR);
    }

    public String getCustomizeBarUnselecteColor() {
        return color(SafeJsonUtil.getString(config, "customize.bar_unselected_color"), "#7C7C7C");
    }

    public int getMainColorInt(Context context) {
        return Color.parseColor(color(SafeJsonUtil.getString(config, "main_color"), DEFAULT_MAIN_COLOR));
    }

    public JSONObject getWenzhengJo() {
        return SafeJsonUtil.getJSONObject(config, "wenzheng");
    }

    /** The tab at position 0..4; never null. */
    public SystemIconBean getIconBean(int position) {
        JSONArray tabs = SafeJsonUtil.getJSONArray(config, "tabs");
        JSONObject tab = tabs != null ? SafeJsonUtil.getJSONObjectFromArray(tabs, position) : new JSONObject();
        String type = SafeJsonUtil.getString(tab, "type");
        Tab def = TABS.get(type);
        if (def == null) {
            def = TABS.get(DEFAULT_TYPES[Math.max(0, Math.min(position, DEFAULT_TYPES.length - 1))]);
        }
        String title = SafeJsonUtil.getString(tab, "title");
        return new SystemIconBean(TextUtils.isEmpty(title) ? def.title : title,
                SafeJsonUtil.getString(tab, "select_icon"), SafeJsonUtil.getString(tab, "unselect_icon"),
                def.selectRes, def.unSelectRes, def.fragmentClass);
    }

    /** A colour text when it parses, else the fallback. */
    private static String color(String value, String fallback) {
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            Color.parseColor(value);
            return value;
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private static final class Tab {
        final String title;
        final int selectRes;
        final int unSelectRes;
        final Class<? extends Fragment> fragmentClass;

        Tab(String title, int selectRes, int unSelectRes, Class<? extends Fragment> fragmentClass) {
            this.title = title;
            this.selectRes = selectRes;
            this.unSelectRes = unSelectRes;
            this.fragmentClass = fragmentClass;
        }
    }

    private static final Map<String, Tab> TABS = new LinkedHashMap<>();

    static {
        TABS.put("index", new Tab("首页", R.drawable.tab_index_s, R.drawable.tab_index_n, IndexFragment.class));
        TABS.put("live", new Tab("直播", R.drawable.tab_live_s, R.drawable.tab_live_n, LiveFragment.class));
        TABS.put("czh", new Tab("常州号", R.drawable.tab_czh_s, R.drawable.tab_czh_n, CzInfoFragment.class));
        TABS.put("service", new Tab("服务", R.drawable.tab_service_s, R.drawable.tab_service_n, ServiceFragment.class));
        TABS.put("channel", new Tab("社区", R.drawable.tab_channel_s, R.drawable.tab_channel_n, ChannelIndexListFragment.class));
        TABS.put("my", new Tab("我的", R.drawable.tab_my_s, R.drawable.tab_my_n, UserFragment.class));
    }
}
