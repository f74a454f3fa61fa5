/*
 * The GIF marker listener under the name the framework-layer views import; the behaviour is the
 * app's wireless.forum.forum.GifsControllerListener.
 */
package net.duohuo.magappx.common.util;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;

public class GifsControllerListener extends wireless.forum.forum.GifsControllerListener {

    public GifsControllerListener(SimpleDraweeView draweeView, Context context) {
        super(draweeView, context);
    }
}
