/*
 * The app's link router. A link "<scheme>://<route>?k=v&..." opens the screen registered for
 * <route> in the route table built by initJson(): an Activity gets every query parameter as a
 * String extra (read by the screen's @Extra fields), a Fragment gets them as String arguments
 * and is shown in FragmentDisplayActivity. http(s) links open the in-app web screen
 * (OutHtmlWebActivity), which also receives the redirect object and share settings when given.
 */
package net.duohuo.magappx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.LogUtil;

import java.util.Set;

import wireless.forum.R;

public class UrlScheme {

    /**
     * The app's own link scheme (R.string.app_code), set by initJson.
     */
    public static String appcode = "";

    /**
     * Route name → {"class": screen class name, "type": "activity" | "fragment"}. Class names are
     * resolved when a link is opened, so a route whose screen is not in the build is simply
     * unknown. Filled from ROUTE_TABLE at class load and again by initJson.
     */
    static JSONObject routes;

    static final String ROUTE_TABLE = "{"
            + "\"showView\":{\"class\":\"wireless.forum.forum.ShowDetailActivity\",\"type\":\"activity\"},"
            + "\"showCommentDetail\":{\"class\":\"wireless.forum.forum.ShowCommentDetailActivity\",\"type\":\"activity\"},"
            + "\"showList\":{\"class\":\"wireless.forum.forum.ShowListActivity\",\"type\":\"activity\"},"
            + "\"showPost\":{\"class\":\"wireless.forum.forum.ShowPostActivity\",\"type\":\"activity\"},"
            + "\"articlePost\":{\"class\":\"wireless.forum.forum.RichContentPostActivity\",\"type\":\"activity\"},"
            + "\"draftBox\":{\"class\":\"wireless.forum.forum.DraftBoxActivity\",\"type\":\"activity\"},"
            + "\"atFans\":{\"class\":\"wireless.forum.forum.AtFansActivity\",\"type\":\"activity\"},"
            + "\"videoRecord\":{\"class\":\"wireless.forum.forum.VideoRecordActivity\",\"type\":\"activity\"},"
            + "\"userHome\":{\"class\":\"wireless.forum.forum.UserHomeActivity\",\"type\":\"activity\"},"
            + "\"useredit\":{\"class\":\"wireless.forum.user.account.UserInfoActivity\",\"type\":\"activity\"},"
            + "\"login\":{\"class\":\"wireless.forum.user.login.LoginActivity\",\"type\":\"activity\"},"
            + "\"accountSecurity\":{\"class\":\"wireless.forum.user.account.AccountSafeIndexActivity\",\"type\":\"activity\"},"
            + "\"privacySetting\":{\"class\":\"wireless.forum.user.JurisdictionManageActivity\",\"type\":\"activity\"},"
            + "\"infoNotification\":{\"class\":\"wireless.forum.user.MoreSettingActivity\",\"type\":\"activity\"},"
            + "\"shortSearch\":{\"class\":\"wireless.forum.web.NormalWebActivity\",\"type\":\"activity\"},"
            + "\"comment\":{\"class\":\"net.duohuo.magappx.common.activity.CommentActivity\",\"type\":\"activity\"},"
            + "\"quickcomment\":{\"class\":\"net.duohuo.magappx.circle.forum.CommentPostWindow\",\"type\":\"activity\"},"
            + "\"showMultiplelist\":{\"class\":\"wireless.forum.forum.ShowMultipleFragment\",\"type\":\"fragment\"},"
            + "\"infolist\":{\"class\":\"wireless.forum.forum.InfoListFragment\",\"type\":\"fragment\"},"
            + "\"userDynamic\":{\"class\":\"wireless.forum.forum.UserDynamicFragment\",\"type\":\"fragment\"}"
            + "}";

    static {
        routes = JSON.parseObject(ROUTE_TABLE);
    }

    /**
     * Builds the route table and reads the app's scheme. Called once from the application's init.
     */
    public static void initJson() {
        routes = JSON.parseObject(ROUTE_TABLE);
        Context context = Ioc.getApplicationContext();
        if (context != null) {
            appcode = context.getString(R.string.app_code);
        }
    }

    public static void toUrl(Context context, String url) {
        toUrl(context, url, null, null);
    }

    /**
     * Opens url. For web links the redirect object goes along as the "redirectJo" extra and the
     * share settings as "data" when they carry "share_config" (as JumpUtil's external branch does).
     */
    public static void toUrl(Context context, String url, JSONObject redirectable, JSONObject share) {
        Intent intent = toIntent(context, url);
        if (intent == null) {
            return;
        }
        if (isWebUrl(url)) {
            if (redirectable != null) {
                intent.putExtra("redirectJo", redirectable.toJSONString());
            }
            if (share != null && share.containsKey("share_config")) {
                intent.putExtra("data", share.toJSONString());
            }
        }
        start(context, intent, -1);
    }

    /**
     * The Intent that opens url, or null when the link is empty or names no known screen.
     */
    public static Intent toIntent(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        url = url.trim();
        if (isWebUrl(url)) {
            Intent intent = new Intent();
            intent.setClassName(context, "wireless.forum.web.OutHtmlWebActivity");
            intent.putExtra("url", url);
            return intent;
        }
        JSONObject route = routeOf(url);
        Class<?> cls = route == null ? null : classOf(route);
        if (cls == null) {
            LogUtil.i("UrlScheme", "no screen for " + url);
            return null;
        }
        Intent intent;
        if (Fragment.class.isAssignableFrom(cls)) {
            intent = new Intent();
            intent.setClassName(context, "wireless.forum.forum.FragmentDisplayActivity");
            intent.putExtra("url", url);
        } else {
            intent = new Intent(context, cls);
            intent.putExtras(getParamMap(url));
        }
        return intent;
    }

    /**
     * Starts intent from context; a request code of 0 or more needs an Activity and asks for a
     * result. A non-Activity context (application, service) starts it in a new task.
     */
    public static void start(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            if (requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The Fragment registered for the link's route with the query as its arguments, or null when
     * the route is unknown or is not a fragment.
     */
    public static Fragment urlToFragment(String url) {
        if (TextUtils.isEmpty(url) || isWebUrl(url)) {
            return null;
        }
        JSONObject route = routeOf(url);
        Class<?> cls = route == null ? null : classOf(route);
        if (cls == null || !Fragment.class.isAssignableFrom(cls)) {
            return null;
        }
        try {
            Fragment fragment = (Fragment) cls.newInstance();
            fragment.setArguments(getParamMap(url));
            return fragment;
        } catch (Exception e) {
            LogUtil.e("UrlScheme", "cannot create " + cls.getName() + ": " + e);
            return null;
        }
    }

    /**
     * The link's query parameters, decoded, as String values. Empty for a link without a query.
     */
    public static Bundle getParamMap(String url) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(url)) {
            return bundle;
        }
        Uri uri = Uri.parse(url.trim());
        if (uri.isOpaque()) {
            return bundle;
        }
        Set<String> names = uri.getQueryParameterNames();
        for (String name : names) {
            String value = uri.getQueryParameter(name);
            bundle.putString(name, value == null ? "" : value);
        }
        return bundle;
    }

    static boolean isWebUrl(String url) {
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * The route entry named by the link's host. Any scheme other than http(s) is accepted, since
     * stored links carry the scheme of the app that wrote them.
     */
    static JSONObject routeOf(String url) {
        Uri uri = Uri.parse(url.trim());
        String host = uri.getHost();
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(uri.getScheme())) {
            return null;
        }
        return routes.getJSONObject(host);
    }

    static Class<?> classOf(JSONObject route) {
        try {
            return Class.forName(route.getString("class"));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
