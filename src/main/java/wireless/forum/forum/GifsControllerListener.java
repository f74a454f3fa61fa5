/*
 * Marks animated images in a Fresco SimpleDraweeView. When the final image arrives with an
 * Animatable, the R.drawable.gif overlay is set on the view's hierarchy. Every other controller
 * event is ignored.
 */
package wireless.forum.forum;

import android.content.Context;
import android.graphics.drawable.Animatable;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

import wireless.forum.R;

public class GifsControllerListener implements ControllerListener {

    SimpleDraweeView draweeView;
    Context context;

    public GifsControllerListener(SimpleDraweeView draweeView, Context context) {
        this.draweeView = draweeView;
        this.context = context;
    }

    @Override
    public void onSubmit(String id, Object callerContext) {

    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // A null animatable means a still image, which gets no overlay; a null context also skips
        // it, because the drawable is loaded through that context.
        if (animatable != null && context != null) {
            //Gif在这里加上标识显示
            draweeView.getHierarchy().setControllerOverlay(ContextCompat.getDrawable(context, R.drawable.gif));
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {

    }

    @Override
    public void onRelease(String id) {

    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {

    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {

    }


}
