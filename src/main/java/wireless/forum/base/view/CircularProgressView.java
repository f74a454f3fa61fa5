/*
 * A ring showing a progress from 0 to 100 (the floating audio player's play position): a faint
 * full ring with the played arc drawn over it clockwise from the top.
 */
package wireless.forum.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressView extends View {

    /**
     * Paints the faint full ring that stays visible under the arc, so the track shows even at 0
     * percent.
     */
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Two density-independent pixels turned into screen pixels, shared by both paints; at
        // density 3 the stroke is 6 px wide.
        float stroke = 2 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#1890FF"));
    }

    /** Percent played, clamped to 0..100. */
    public void setProgress(int percent) {
        // Out-of-range input is pinned rather than rejected: 150 becomes 100 and -5 becomes 0;
        // invalidate then schedules onDraw with the new value.
        progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = progressPaint.getStrokeWidth() / 2;
        // A stroke is centred on its path, so the oval is inset by half the stroke width to keep
        // the ring inside the padding; a 40 px view with a 6 px stroke gets the rect from 3 to 37.
        rect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(rect, backPaint);
        // Angle 0 is three o'clock, so -90 starts at the top; the sweep is 3.6 degrees per
        // percent, so 25 gives 90 degrees, ending at three o'clock, and useCenter false draws only
        // the arc, not a wedge.
        canvas.drawArc(rect, -90, 360f * progress / 100, false, progressPaint);
    }
}
