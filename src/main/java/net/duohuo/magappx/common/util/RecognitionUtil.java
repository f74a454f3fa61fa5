/*
 * Acts on the text read from a QR code (e.g. a long-pressed picture in a web page): a link is
 * opened through UrlScheme, other text is copied and announced.
 */
package net.duohuo.magappx.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.UrlScheme;

public class RecognitionUtil {

    public static void decode(Context context, String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        if (code.contains("://")) {
            UrlScheme.toUrl(context, code);
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("code", code));
        }
        Ioc.get(IDialog.class).showToastShort(context, "已复制：" + code);
    }
}
