/*
 * The app's network image view: a Fresco SimpleDraweeView that loads a URL or a local file with a
 * placeholder (drawable or colour resource, also shown on failure). Settings made before a load
 * apply to it and later loads: setAnim (fade in), setWidthAndHeight (decode at that size),
 * setControllerListener, asCircle / asCircle(radius) / setCircle(overlay colour) for rounding.
 * loadView(url, res, true) also rounds the image as a circle (avatars). GIFs play on their own.
 * An empty URL shows just the placeholder.
 */
package net.duohuo.core.fresco;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class FrescoImageView extends SimpleDraweeView {

    private static final int FADE_MS = 300;

    private ControllerListener controllerListener;
    private ResizeOptions resizeOptions;
    private boolean roundAsCircle;
    private float cornerRadius;
    private Integer overlayColor;

    public FrescoImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public FrescoImageView(Context context) {
        super(context);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrescoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadView(String url, int placeholderRes) {
        load(TextUtils.isEmpty(url) ? null : Uri.parse(url), placeholderRes);
    }

    public void loadView(String url, int placeholderRes, boolean circle) {
        if (circle) {
            asCircle();
        }
        loadView(url, placeholderRes);
    }

    public void loadLocalImage(String path, int placeholderRes) {
        load(TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path)), placeholderRes);
    }

    public void setAnim(boolean anim) {
        getHierarchy().setFadeDuration(anim ? FADE_MS : 0);
    }

    public void setWidthAndHeight(int width, int height) {
        resizeOptions = width > 0 && height > 0 ? new ResizeOptions(width, height) : null;
    }

    public void setControllerListener(ControllerListener listener) {
        this.controllerListener = listener;
    }

    public void asCircle() {
        roundAsCircle = true;
        applyRounding();
    }

    public void asCircle(int radiusPx) {
        roundAsCircle = false;
        cornerRadius = radiusPx;
        applyRounding();
    }

    /** Colour painted outside the rounded shape (the background the view sits on). */
    public void setCircle(int color) {
        overlayColor = color;
        applyRounding();
    }

    private void applyRounding() {
        RoundingParams params = roundAsCircle ? RoundingParams.asCircle() : RoundingParams.fromCornersRadius(cornerRadius);
        if (overlayColor != null) {
            params.setOverlayColor(overlayColor);
        }
        getHierarchy().setRoundingParams(params);
    }

    private void load(Uri uri, int placeholderRes) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (placeholderRes != 0) {
            hierarchy.setPlaceholderImage(ContextCompat.getDrawable(getContext(), placeholderRes), ScalingUtils.ScaleType.CENTER_CROP);
            hierarchy.setFailureImage(ContextCompat.getDrawable(getContext(), placeholderRes), ScalingUtils.ScaleType.CENTER_CROP);
        }
        if (uri == null) {
            setController(null);
            hierarchy.reset();
            return;
        }
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(uri);
        if (resizeOptions != null) {
            request.setResizeOptions(resizeOptions);
        }
        setController(Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setImageRequest(request.build())
                .setControllerListener(controllerListener)
                .setAutoPlayAnimations(true)
                .build());
    }
}
