/*
 * Addresses of the forum ("mag" style) endpoints that the code names only through these
 * constants, plus two helpers for image URLs and the WebView user agent. The host is the one the
 * code's own forum calls use; the network layer swaps it for the configured server.
 */
package net.duohuo.magappx;

import android.text.TextUtils;

import net.duohuo.core.util.AppUtil;

public class API {

    public static final String HOST = "https://circle.forum.example";

    public static class Show {
        public static String getContentPrivacy = HOST + "/mag/circle/v1/show/getContentPrivacy";
        public static String buyContent = HOST + "/mag/circle/v1/show/buyContent";
        public static String myAuditContent = HOST + "/mag/circle/v1/show/myAuditContent";
        public static String detailArticleRelease = HOST + "/mag/circle/v1/show/detailArticleRelease";
        public static String editArticle = HOST + "/mag/circle/v1/show/editArticle";
        public static String pcArticlePublish = HOST + "/mag/circle/v1/show/pcArticlePublish";
        /** A web page (opened through UrlScheme), not a data endpoint. */
        public static String pcPosterArticle = HOST + "/mag/wap/v1/wap/show/pcPosterArticle";
        public static String commentDetail = HOST + "/mag/circle/v2/show/commentDetail";
        public static String circleConfig = HOST + "/mag/circle/v1/circle/circleConfig";
        public static String circleTypeClass = HOST + "/mag/circle/v1/circle/circleTypeClass";
        public static String editContentDetail = HOST + "/mag/circle/v1/show/editContentDetail";
        public static String editContent = HOST + "/mag/circle/v1/show/editContent";
        public static String setTop = HOST + "/mag/circle/v1/show/setTop";
        public static String cancelTop = HOST + "/mag/circle/v1/show/cancelTop";
        public static String setDivinityComment = HOST + "/mag/circle/v1/show/setDivinityComment";
        public static String cancelDivinityComment = HOST + "/mag/circle/v1/show/cancelDivinityComment";
        public static String limitCommentHot = HOST + "/mag/circle/v1/show/limitCommentHot";
    }

    public static class Collection {
        public static String createCollect = HOST + "/mag/circle/v1/collect/createCollect";
        public static String editCollect = HOST + "/mag/circle/v1/collect/editCollect";
        public static String setCollectPrice = HOST + "/mag/circle/v1/collect/setCollectPrice";
        public static String serialOrFinish = HOST + "/mag/circle/v1/collect/serialOrFinish";
        public static String collectDelete = HOST + "/mag/circle/v1/collect/collectDelete";
        public static String setOrder = HOST + "/mag/circle/v1/collect/setOrder";
        public static String getContentNextPage = HOST + "/mag/circle/v1/collect/getContentNextPage";
    }

    public static class User {
        public static String getUserInfoV3 = HOST + "/mag/user/v3/user/getUserInfo";
        public static String userActivityPage = HOST + "/mag/user/v2/User/userActivityPage";
        public static String dayReadFinish = HOST + "/mag/user/v1/user/dayReadFinish";
        public static String addUserToBlack = HOST + "/mag/user/v1/User/addUserToBlack";
    }

    public static class Common {
        public static String shareCallBack = HOST + "/mag/circle/v1/Show/shareCallBack";
    }

    /**
     * Makes an image address loadable: null becomes "", a scheme-relative "//host/x" gets https,
     * a path "/x" gets the forum host; anything else is returned unchanged.
     */
    public static String fixUrl(String url) {
        if (url == null) {
            return "";
        }
        url = url.trim();
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        if (url.startsWith("/")) {
            return HOST + url;
        }
        return url;
    }

    /**
     * The part the app adds to a WebView's user agent so its pages know the app, its version and
     * the signed-in user's token (empty when logged out).
     */
    public static String getUserAgent(String token) {
        String version = AppUtil.getVersionName();
        return UrlScheme.appcode + "app/" + (version == null ? "" : version)
                + " token/" + (TextUtils.isEmpty(token) ? "" : token);
    }
}
