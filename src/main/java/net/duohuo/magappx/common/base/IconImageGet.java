/*
 * Image getter for the HTML of comments: an <img> there is a face or a small icon, named by the
 * file name of its src (".../emotion/face_smile.png" → face_smile). Known names are drawn with
 * the app's drawable of that name at text size; others take no room.
 */
package net.duohuo.magappx.common.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;

public class IconImageGet implements Html.ImageGetter {

    private static IconImageGet instance;

    public static synchronized IconImageGet instance() {
        if (instance == null) {
            instance = new IconImageGet();
        }
        return instance;
    }

    /** The drawable name an img src stands for: its file name without folder and extension. */
    static String iconName(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        String name = source;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    @Override
    public Drawable getDrawable(String source) {
        Context context = Ioc.getApplicationContext();
        String name = iconName(source);
        int id = context == null || TextUtils.isEmpty(name) ? 0
                : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            Drawable none = new ColorDrawable(Color.TRANSPARENT);
            none.setBounds(0, 0, 0, 0);
            return none;
        }
        Drawable drawable = context.getResources().getDrawable(id);
        int size = IUtil.dip2px(context, 18);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
