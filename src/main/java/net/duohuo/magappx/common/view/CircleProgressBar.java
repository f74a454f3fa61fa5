/*
 * Draws a filled disc with a clockwise progress arc on top, both centred in the view. Styling is
 * read once from the layout attributes in the constructor: stroke width, the two colours and
 * whether the arc has round caps. These values go into two Paint objects that onDraw reuses. The
 * radius comes only from setBarSize, while setProgress stores the value and schedules a redraw, so
 * each draw uses the latest radius and progress.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import wireless.forum.R;

/**
 * 绘制圆形的进度条
 * 
 */
public class CircleProgressBar extends View {

    private Paint ringPaint;// 画圆环的画笔
    private Paint circlePaint;// 画圆圈的画笔

    private int totalProgress = 100;// 总进度
    private float strokeWidth;// 圆圈的宽度
    private float radius;// 圆的半径
    private float currentProgress;// 当前进度
    private int ringColor;// 圆环的颜色
    private int circleColor; // 圆圈的颜色
    private int barSize = 0;
    private boolean openRound;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initVariable();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are fetched by index from the styleable array, each with a fallback value,
        // and the array is recycled once all of them are read.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CircleProgressbar, 0, 0);
        strokeWidth = typedArray.getDimension(10, 15.0f);
        ringColor = typedArray.getColor(8,
                Color.parseColor("#48BB5B"));
        circleColor = typedArray.getColor(0, Color.parseColor("#a0ffffff"));
        barSize = typedArray.getDimensionPixelOffset(7, 130);
        
        openRound = typedArray.getBoolean(4, true);
        typedArray.recycle();
    }

    private void initVariable() {
        // 画弧线的环
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);// 防抖动
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE); // 空心，也是描边
        // Round caps extend both ends of the arc by half the stroke width, so the arc looks
        // slightly longer than its sweep.
        if (openRound) {
            ringPaint.setStrokeCap(Paint.Cap.ROUND); // 断点处形状 圆边
        }
        ringPaint.setStrokeWidth(strokeWidth); // 设置线宽

        // 画圈
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);// 设置抗锯齿
        circlePaint.setDither(true);
        circlePaint.setStyle(Paint.Style.FILL);// 设置填充样式
        circlePaint.setColor(circleColor);
    }

    private void drawRing(Canvas canvas, RectF rect) {
        canvas.drawArc(rect, 0, 0, false, ringPaint);
        // The sweep is progress as a fraction of totalProgress, times 360. It starts at -90
        // (twelve o'clock) and runs clockwise, so 25 of 100 gives 90 degrees and ends at three
        // o'clock. currentProgress is a float, so the division is not truncated.
        canvas.drawArc(rect, -90, currentProgress / totalProgress * 360, false,
                ringPaint); // 绘制圆弧
    }

    private void drawCircle(Canvas canvas) {
        int centerX = canvas.getWidth() / 2;
        int centerY = canvas.getHeight() / 2;
        // 外围白色圈
        canvas.drawCircle(centerX, centerY, radius+5, circlePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The disc is drawn first so the arc paints over it, and its radius is five pixels larger
        // than the arc's. The arc is skipped entirely while progress is zero or negative.
        drawCircle(canvas);

        if (currentProgress > 0) {
            RectF oval = new RectF();
            oval.left = getWidth() / 2 - radius;
            oval.top = getHeight() / 2 - radius;
            oval.right = getWidth() / 2 + radius;
            oval.bottom = getHeight() / 2 + radius;
            drawRing(canvas, oval);
        }

    }

    /**
     * 设置当前进度
     * 
     * @param currentProgress
     *            当前进度
     */
    public void setProgress(float currentProgress) {
        this.currentProgress = currentProgress;
        this.postInvalidate(); // 在非主线程中使用
    }

    /**
     * 设置圆圈半径
     * 
     * @param barSize
     *            半径
     */
    public void setBarSize(int barSize) {
        // This takes effect only at the next draw, because no invalidate is issued here. Until it
        // is called, radius stays 0.
        radius = barSize;
    }

}
