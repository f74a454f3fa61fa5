/*
 * The chat notification settings under the name the chat listener imports; the settings store
 * itself is net.duohuo.magappx.common.util.SharedPreferencesUtil.
 */
package net.duohuo.magappx.video.videorecord.util;

public class SharedPreferencesUtil extends net.duohuo.magappx.common.util.SharedPreferencesUtil {
}
