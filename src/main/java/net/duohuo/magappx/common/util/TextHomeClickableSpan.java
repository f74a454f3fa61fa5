/*
 * A name in a text that opens that user's home page when tapped; drawn in the link colour
 * without underline.
 */
package net.duohuo.magappx.common.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import net.duohuo.core.build.UrlSchemeProxy;

public class TextHomeClickableSpan extends ClickableSpan {

    final Context context;
    final String userId;

    public TextHomeClickableSpan(Context context, Object userId) {
        this.context = context;
        this.userId = userId == null ? "" : String.valueOf(userId);
    }

    @Override
    public void onClick(View widget) {
        UrlSchemeProxy.userHome(context).userId(userId).go();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(TextFaceUtil.LINK_COLOR);
        ds.setUnderlineText(false);
    }
}
