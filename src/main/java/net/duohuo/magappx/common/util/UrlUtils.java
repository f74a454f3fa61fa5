/*
 * Helpers for web addresses: query parameters, base address, host, and whether a host is an IP
 * address or one of the configured domains.
 */
package net.duohuo.magappx.common.util;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtils {

    /** Appends "k=v" to url's query (after its path, before any "#fragment"). */
    public static String addGetUrlParameter(String url, String keyValue) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(keyValue)) {
            return url;
        }
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        String sep = url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?";
        return url + sep + keyValue + fragment;
    }

    /**
     * Removes the parameter "k=v" (or every "k=..." when only "k" or "k=" is given) from url's
     * query.
     */
    public static String deleteGetUrlParameter(String url, String keyValue) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(keyValue)) {
            return url;
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return url;
        }
        String fragment = "";
        int hash = url.indexOf('#', q);
        String query = hash >= 0 ? url.substring(q + 1, hash) : url.substring(q + 1);
        if (hash >= 0) {
            fragment = url.substring(hash);
        }
        boolean wholeKey = !keyValue.contains("=") || keyValue.endsWith("=");
        String key = keyValue.contains("=") ? keyValue.substring(0, keyValue.indexOf('=')) : keyValue;
        StringBuilder kept = new StringBuilder();
        for (String part : query.split("&")) {
            boolean drop = wholeKey ? part.equals(key) || part.startsWith(key + "=") : part.equals(keyValue);
            if (!drop && !part.isEmpty()) {
                if (kept.length() > 0) {
                    kept.append('&');
                }
                kept.append(part);
            }
        }
        return url.substring(0, q) + (kept.length() > 0 ? "?" + kept : "") + fragment;
    }

    /** "scheme://host[:port]" of url; url itself when it has no host. */
    public static String getBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getAuthority() == null) {
            return url;
        }
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    /** The host of url, "" when none. */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /** True when url's host is an IPv4 address. */
    public static boolean isHostIP(String url) {
        return getHost(url).matches("\\d{1,3}(\\.\\d{1,3}){3}");
    }

    /**
     * True when host is one of domains (a comma/space separated list or a JSON array text) or a
     * subdomain of one of them.
     */
    public static boolean isWhiteDomain(String domains, String host) {
        if (TextUtils.isEmpty(domains) || TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase();
        for (String domain : domains.split("[\\s,\"\\[\\]]+")) {
            domain = domain.trim().toLowerCase();
            if (domain.startsWith(".")) {
                domain = domain.substring(1);
            }
            if (!domain.isEmpty() && (host.equals(domain) || host.endsWith("." + domain))) {
                return true;
            }
        }
        return false;
    }
}
