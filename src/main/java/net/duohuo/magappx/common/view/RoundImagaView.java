/*
 * ImageView whose picture is drawn with rounded corners (6dp).
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import net.duohuo.core.util.IUtil;

/**
 * Draws the picture clipped to a rounded rectangle the size of the view, with a fixed 6dp corner
 * radius.
 */
public class RoundImagaView extends AppCompatImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public RoundImagaView(Context context) {
        this(context, null);
    }

    public RoundImagaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 6dp radius is turned into pixels once, when the view is built.
        radius = IUtil.dip2px(context, 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw from the current size, so the clip follows resizes
        // while the same Path and RectF are reused.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
