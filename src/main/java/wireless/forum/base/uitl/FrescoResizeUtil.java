/*
 * Loads an image into a FrescoImageView decoded at the size the view is laid out with (its layout
 * params, a width not given in pixels counting as the screen width), so large pictures in narrow
 * boxes take no more memory than shown.
 */
package wireless.forum.base.uitl;

import android.view.ViewGroup;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;

import wireless.forum.R;

public class FrescoResizeUtil {

    public static void loadPic(FrescoImageView picV, String url) {
        ViewGroup.LayoutParams params = picV.getLayoutParams();
        int width = params != null && params.width > 0 ? params.width : IUtil.getDisplayWidth();
        int height = params != null && params.height > 0 ? params.height : width;
        picV.setWidthAndHeight(width, height);
        picV.loadView(url, R.color.image_def);
    }
}
