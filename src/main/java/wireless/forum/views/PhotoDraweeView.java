/*
 * A Fresco drawee whose picture can be zoomed (pinch, or double tap stepping 1x, 2x, 3x and back)
 * and dragged while zoomed. update(width, height) tells it the picture's size once loaded, which
 * resets the zoom; a single tap on the picture reaches the OnPhotoTapListener with the tap's place
 * as fractions (0..1) of the picture's width and height.
 */
package wireless.forum.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

import uk.co.senab.photoview.lately.OnPhotoTapListener;

public class PhotoDraweeView extends SimpleDraweeView {

    static final float MAX_SCALE = 3f;

    private final Matrix matrix = new Matrix();
    private final RectF rect = new RectF();
    private int imageWidth;
    private int imageHeight;
    private OnPhotoTapListener onPhotoTapListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                matrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                fixBounds();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() > 1f) {
                    matrix.postTranslate(-dx, -dy);
                    fixBounds();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target = scale < 2f ? 2f : scale < MAX_SCALE ? MAX_SCALE : 1f;
                matrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                fixBounds();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF shown = getDisplayRect();
                if (onPhotoTapListener != null && shown.contains(e.getX(), e.getY())) {
                    onPhotoTapListener.onPhotoTap(PhotoDraweeView.this,
                            (e.getX() - shown.left) / shown.width(), (e.getY() - shown.top) / shown.height());
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    /** The loaded picture's size; the zoom starts again from the whole picture. */
    public void update(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        matrix.reset();
        invalidate();
    }

    public float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getScale() > 1f && getParent() != null) {
            // While zoomed the drags move the picture, not an enclosing pager.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    /** Where the picture is shown (fitted in the view, then zoomed and moved). */
    RectF getDisplayRect() {
        float w = getWidth();
        float h = getHeight();
        if (imageWidth > 0 && imageHeight > 0 && w > 0 && h > 0) {
            float fit = Math.min(w / imageWidth, h / imageHeight);
            float sw = imageWidth * fit;
            float sh = imageHeight * fit;
            rect.set((w - sw) / 2, (h - sh) / 2, (w + sw) / 2, (h + sh) / 2);
        } else {
            rect.set(0, 0, w, h);
        }
        matrix.mapRect(rect);
        return rect;
    }

    /** Keeps the zoomed picture covering the view where it can, centred where it is smaller. */
    private void fixBounds() {
        if (getScale() <= 1f) {
            matrix.reset();
            invalidate();
            return;
        }
        RectF shown = getDisplayRect();
        float dx = 0;
        float dy = 0;
        if (shown.width() <= getWidth()) {
            dx = (getWidth() - shown.width()) / 2 - shown.left;
        } else if (shown.left > 0) {
            dx = -shown.left;
        } else if (shown.right < getWidth()) {
            dx = getWidth() - shown.right;
        }
        if (shown.height() <= getHeight()) {
            dy = (getHeight() - shown.height()) / 2 - shown.top;
        } else if (shown.top > 0) {
            dy = -shown.top;
        } else if (shown.bottom < getHeight()) {
            dy = getHeight() - shown.bottom;
        }
        matrix.postTranslate(dx, dy);
        invalidate();
    }
}
