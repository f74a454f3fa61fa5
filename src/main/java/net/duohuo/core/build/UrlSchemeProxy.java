/*
 * Typed launchers for the app's link routes. Each factory returns a builder for one route whose
 * setters are named after the target screen's @Extra fields; go() opens the screen through
 * UrlScheme with the values as String extras, goForResult(code) does the same for a result.
 */
package net.duohuo.core.build;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import net.duohuo.magappx.UrlScheme;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each Route keeps the caller's Context, the route name and its parameters as strings in the order
 * they were set. Subclasses add one typed setter per parameter, and each setter goes through put.
 * url() turns the name and parameters into a link. go and goForResult hand that link to UrlScheme
 * to resolve and open, so every launch, with or without a result, takes the same path.
 */
public class UrlSchemeProxy {

    /**
     * The self type B lets setters inherited from Route return the concrete builder, so calls
     * chain without casts.
     */
    public static class Route<B extends Route<B>> {
        final Context context;
        final String name;
        /**
         * Insertion order fixes the query order; setting a key again replaces its value but keeps
         * its first position.
         */
        final Map<String, String> params = new LinkedHashMap<>();

        Route(Context context, String name) {
            this.context = context;
            this.name = name;
        }

        @SuppressWarnings("unchecked")
        protected B put(String key, Object value) {
            // A null value is still sent, as an empty string ("k="), and any other object is sent
            // as its String.valueOf text.
            params.put(key, value == null ? "" : String.valueOf(value));
            return (B) this;
        }

        /**
         * The link this builder stands for: "<appcode>://<route>?k=v".
         */
        public String url() {
            Uri.Builder builder = new Uri.Builder().scheme(scheme()).authority(name);
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
            return builder.build().toString();
        }

        public void go() {
            goForResult(-1);
        }

        public void goForResult(int requestCode) {
            Intent intent = UrlScheme.toIntent(context, url());
            // When UrlScheme finds no intent for the link, nothing opens and the caller gets no
            // signal.
            if (intent != null) {
                UrlScheme.start(context, intent, requestCode);
            }
        }

        static String scheme() {
            // A null or empty appcode falls back to the scheme "app".
            return UrlScheme.appcode == null || UrlScheme.appcode.isEmpty() ? "app" : UrlScheme.appcode;
        }
    }

    /**
     * Builder for routes that take no parameters, such as login and the settings screens.
     */
    public static class Plain extends Route<Plain> {
        Plain(Context context, String name) {
            super(context, name);
        }
    }

    public static class AtFans extends Route<AtFans> {
        AtFans(Context context) {
            super(context, "atFans");
        }

        /**
         * The key must match the target screen's extra name exactly, so this one stays in
         * snake_case.
         */
        public AtFans user_id(String userId) {
            return put("user_id", userId);
        }
    }

    public static class VideoRecord extends Route<VideoRecord> {
        VideoRecord(Context context) {
            super(context, "videoRecord");
        }

        public VideoRecord uploadType(String uploadType) {
            return put("uploadType", uploadType);
        }

        public VideoRecord onlytype(String onlytype) {
            return put("onlytype", onlytype);
        }
    }

    public static class ArticlePost extends Route<ArticlePost> {
        ArticlePost(Context context) {
            super(context, "articlePost");
        }

        public ArticlePost circleId(String circleId) {
            return put("circleId", circleId);
        }

        public ArticlePost title(String title) {
            return put("title", title);
        }
    }

    public static class UserHome extends Route<UserHome> {
        UserHome(Context context) {
            super(context, "userHome");
        }

        /**
         * Takes any object so numeric ids can be passed directly; a Long 42 is sent as "42".
         */
        public UserHome userId(Object userId) {
            return put("userId", userId);
        }
    }

    public static class ShortSearch extends Route<ShortSearch> {
        ShortSearch(Context context) {
            super(context, "shortSearch");
        }

        /**
         * This overload sets the "url" parameter; the inherited no-argument url() still builds the
         * link.
         */
        public ShortSearch url(String url) {
            return put("url", url);
        }
    }

    public static Plain login(Context context) {
        return new Plain(context, "login");
    }

    public static AtFans atFans(Context context) {
        return new AtFans(context);
    }

    public static VideoRecord videoRecord(Context context) {
        return new VideoRecord(context);
    }

    public static ArticlePost articlePost(Context context) {
        return new ArticlePost(context);
    }

    public static UserHome userHome(Context context) {
        return new UserHome(context);
    }

    public static ShortSearch shortSearch(Context context) {
        return new ShortSearch(context);
    }

    public static Plain privacySetting(Context context) {
        return new Plain(context, "privacySetting");
    }

    public static Plain accountSecurity(Context context) {
        return new Plain(context, "accountSecurity");
    }

    public static Plain infoNotification(Context context) {
        return new Plain(context, "infoNotification");
    }
}
