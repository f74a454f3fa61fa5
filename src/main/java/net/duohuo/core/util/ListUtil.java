/*
 * Null-safe list helpers.
 */
package net.duohuo.core.util;

import java.util.List;

public class ListUtil {
    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /** Appends src to dst; nothing happens when either is null. */
    @SuppressWarnings("unchecked")
    public static void addAll(List dst, List src) {
        if (dst != null && src != null) {
            dst.addAll(src);
        }
    }
}
