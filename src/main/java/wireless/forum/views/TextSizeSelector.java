/*
 * Draws a horizontal track with four tick marks labelled 小, 标准, 大 and 超大 and a bitmap thumb the
 * user drags along it. On release it snaps the thumb to the nearest tick and reports "small",
 * "normal", "heavy" or "super" through the Leve callback. onSizeChanged computes every tick
 * position from the view width and places the thumb from the stored "htmlContentSize" preference.
 * onDraw reads those points, and onTouchEvent changes only currentPoint.x and requests redraws.
 * onDraw dereferences the points, so it relies on onSizeChanged running first, which the view
 * system does before the first draw of a laid-out view.
 */
package wireless.forum.views;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

import wireless.forum.CzinfoApplication;
import wireless.forum.R;
import wireless.forum.utils.SharedPreferencesUtils;

public class TextSizeSelector extends View {

    /**
     * Pixel sizes converted from dp once in the constructor; MarginLeft is the left inset of the
     * track and is also subtracted a second time when width is computed, giving an equal right
     * inset.
     */
    private int MarginLeft;
    private int MarginTop;
    private int marginright;
    private int marginText;
    private int lineWidth;
    private int lineHeigth;
    private int textWidth;
    private int circleRadius;

    private Paint linePaint;
    private Paint paint1;
    private Paint paint2;
    private Paint paint5;
    /**
     * Track length in pixels, set in onSizeChanged; for example, a 1080px view with MarginLeft of
     * 72px gives 1080 - 144 - 0 = 936.
     */
    private int width;
    /**
     * Each pointN_1 is the top and pointN_2 the bottom of tick N, and the pointN_2 values are
     * where the thumb snaps; point5_1 and point5_2 are the ends of the baseline.
     */
    private Point point1_1;
    private Point point1_2;
    private Point point2_1;
    private Point point2_2;
    private Point point3_1;
    private Point point3_2;
    private Point point4_1;
    private Point point4_2;
    private Point point5_1;
    private Point point5_2;
    private ValueAnimator valueAnimator;
    private int textSize = 12;
    /**
     * Thumb centre. Its y stays on the baseline and only x moves; onDraw highlights a label only
     * when x equals that tick's x exactly.
     */
    private Point currentPoint;
    private Bitmap mDefResbitmap;
    private Context context;
    /**
     * Receives the level string on finger release; when it is null, a release only animates the
     * thumb.
     */
    private Leve leve;
    private int lastTextSize;


    public TextSizeSelector(Context context) {
        this(context, null);
    }

    public TextSizeSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Converts all dimensions from dp up front and loads the thumb bitmap once, so onDraw does no
     * decoding per frame.
     */
    public TextSizeSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        MarginLeft = dp2px(context, 24);
        marginright = dp2px(context, 0);
        MarginTop = dp2px(context, 60);
        lineWidth = dp2px(context, 3);
        textWidth = dp2px(context, 1);
        lineHeigth = dp2px(context, 10);
        marginText = dp2px(context, 12);
        circleRadius = dp2px(context, 12);
        linePaint = new Paint();
        paint1 = new Paint();
        paint2 = new Paint();
        paint5 = new Paint();

        int color = Color.parseColor("#222222");
        // Text sizes are the rounded screen density times a base value, e.g. density 2.75 rounds
        // to 3, so the labels are 36px. linePaint's stroke width is set after setMyPaint because
        // setMyPaint would otherwise overwrite it with textWidth.
        setMyPaint(linePaint, getScreenDensity() * 16, Color.parseColor("#DEDEDE"));
        linePaint.setStrokeWidth(lineWidth);
        setMyPaint(paint1, getScreenDensity() * 12, Color.parseColor("#222222"));
        setMyPaint(paint2, getScreenDensity() * 12, Color.parseColor("#1890FF"));
        mDefResbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_seek_orange);

    }

    /**
     * Gives every paint round caps, anti-aliasing and a stroke width of textWidth; callers needing
     * another stroke width must set it afterwards.
     */
    public void setMyPaint(Paint p, int textSize, int color) {
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setAntiAlias(true);  // 设置画笔为抗锯齿
        p.setColor(color);  // 设置画笔颜色
        p.setStrokeWidth(textWidth);  // 设置线宽
        p.setTextSize(textSize);// 设置文字大小

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w - (MarginLeft * 2) - marginright;
        //小
        point1_1 = new Point(MarginLeft, MarginTop);
        point1_2 = new Point(MarginLeft, lineHeigth + MarginTop);
        //标准
        point2_1 = new Point(MarginLeft + width / 3, MarginTop);
        point2_2 = new Point(MarginLeft + width / 3, lineHeigth + MarginTop);
        //大
        point3_1 = new Point((MarginLeft + width * 2 / 3), MarginTop);
        point3_2 = new Point((MarginLeft + width * 2 / 3), lineHeigth + MarginTop);
        //超大
        point4_1 = new Point(MarginLeft + width, MarginTop);
        point4_2 = new Point(MarginLeft + width, lineHeigth + MarginTop);
        //底部横线
        point5_1 = new Point(MarginLeft, lineHeigth + MarginTop);
        point5_2 = new Point(MarginLeft + width, lineHeigth + MarginTop);
        //小圆部分;
        currentPoint = new Point();
        // The thumb starts at the tick matching the saved level; any other stored value leaves
        // currentPoint at (0,0), the default of new Point().
        String htmlContentSize = (String) SharedPreferencesUtils.get(CzinfoApplication.mContext, "htmlContentSize", "small");
        //初始距离
        if (htmlContentSize.equals("small")) {
            currentPoint.x = point1_2.x;
            currentPoint.y = point1_2.y;
        } else if (htmlContentSize.equals("normal")) {
            currentPoint.x = point2_2.x;
            currentPoint.y = point2_2.y;
        } else if (htmlContentSize.equals("heavy")) {
            currentPoint.x = point3_2.x;
            currentPoint.y = point3_2.y;
        } else if (htmlContentSize.equals("super")) {
            currentPoint.x = point4_2.x;
            currentPoint.y = point4_2.y;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制刻度
        canvas.drawLine(point1_1.x, point1_1.y + lineHeigth / 2, point1_2.x, point1_2.y + lineHeigth / 2, linePaint);
        canvas.drawLine(point2_1.x, point2_1.y + lineHeigth / 2, point2_2.x, point2_2.y + lineHeigth / 2, linePaint);
        canvas.drawLine(point3_1.x, point3_1.y + lineHeigth / 2, point3_2.x, point3_2.y + lineHeigth / 2, linePaint);
        canvas.drawLine(point4_1.x, point4_1.y + lineHeigth / 2, point4_2.x, point4_2.y + lineHeigth / 2, linePaint);
        //底部横线部分
        canvas.drawLine(point5_1.x, point5_1.y, point5_2.x, point5_2.y, linePaint);

        // Labels are shifted left by a fixed 18px or 36px for one or two characters and sit
        // marginText above the tick tops. While the thumb is between ticks, no x matches, so every
        // label uses the dark paint1.
        canvas.drawText("小", point1_1.x - 18, point1_1.y - marginText, currentPoint.x == point1_1.x ? paint2 : paint1);
        canvas.drawText("标准", point2_1.x - 36, point2_1.y - marginText, currentPoint.x == point2_1.x ? paint2 : paint1);
        canvas.drawText("大", point3_1.x - 18, point3_1.y - marginText, currentPoint.x == point3_1.x ? paint2 : paint1);
        canvas.drawText("超大", point4_1.x - 36, point4_1.y - marginText, currentPoint.x == point4_1.x ? paint2 : paint1);

        //绘制移动的小点部分;
        canvas.drawBitmap(mDefResbitmap, currentPoint.x - mDefResbitmap.getWidth() / 2, currentPoint.y - mDefResbitmap.getHeight() / 2, paint5);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionMasked = event.getAction();
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                float downX = event.getX();
                float downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getX();
                int moveY = (int) event.getX();
                //条件判断
                if (moveX < MarginLeft || moveX > MarginLeft + width + marginright) {
                    break;
                }
                if (moveX < currentPoint.x - circleRadius || moveX > currentPoint.x + circleRadius) {
                    break;
                }
                currentPoint.x = moveX;
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getX();
                int upY = (int) event.getX();
                //判断区域
                if (upX > 0 && upX < point1_2.x + width / 6) {
                    if (leve != null) {
                        leve.textSizeLeve("small");
                    }
                    valueAnimator = ValueAnimator.ofInt(currentPoint.x, point1_2.x);
                } else if (upX > point2_2.x - width / 6 && upX < point2_2.x + width / 6) {
                    valueAnimator = ValueAnimator.ofInt(currentPoint.x, point2_2.x);
                    if (leve != null) {
                        leve.textSizeLeve("normal");
                    }
                } else if (upX > point3_2.x - width / 6 && upX < point3_2.x + width / 6) {
                    if (leve != null) {
                        leve.textSizeLeve("heavy");
                    }
                    valueAnimator = ValueAnimator.ofInt(currentPoint.x, point3_2.x);
                } else if (upX > point4_2.x - width / 6 && upX < point4_2.x + width / 6) {
                    if (leve != null) {
                        leve.textSizeLeve("super");
                    }
                    valueAnimator = ValueAnimator.ofInt(currentPoint.x, point4_2.x);
                }
                // Released outside every area before any animator was created
                if (valueAnimator == null) {
                    break;
                }
                // Steps currentPoint.x from where the finger left it to the chosen tick over
                // 250ms, redrawing on each frame; when the thumb lands exactly on the tick x,
                // onDraw highlights that label. The callback above has already fired before the
                // animation starts.
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int animatedValue = (Integer) animation.getAnimatedValue();
                        currentPoint.x = animatedValue;
                        postInvalidate();
                    }
                });
                valueAnimator.setDuration(250).start();
                break;
        }
        // Consuming every event, including ACTION_DOWN, is what makes the MOVE and UP events of
        // the gesture reach this view.
        return true;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //为wrap_content设置默认大小
        int height = measureDimension(heightMeasureSpec);
        int width = measureDimension(widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * wrap_content 默认值，自己可根据需求调整，默认为260
     */
    private int measureDimension(int wrapStatus) {
        int result = 0;
        int specSize = MeasureSpec.getSize(wrapStatus);
        int specMode = MeasureSpec.getMode(wrapStatus);
        if (specMode == MeasureSpec.EXACTLY) {
            // match_parent 或固定尺寸
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {
                // wrap_content
                result = Math.min(260, specSize);
            } else {
                result = 260;
            }
        }
        return result;
    }

    /**
     * 获取屏幕密度
     */
    public static int getScreenDensity() {
        Application application = getApplication();
        WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int density = Math.round(displayMetrics.density);//屏幕像素密度
        return density;
    }

    /**
     * 全局获取Application
     *
     * @return application
     */
    public static Application getApplication() {
        try {
            Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread");
            Method getApplicationMethod = activityThreadClazz.getMethod("currentApplication");
            return (Application) getApplicationMethod.invoke(null, (Object[]) null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Converts dp to pixels and truncates the result, e.g. 24dp at density 2.75 gives 66px.
     */
    public static int dp2px(Context context, float value) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());

    }


    /**
     * Callback that receives one of "small", "normal", "heavy" or "super" when the finger lifts
     * inside a zone.
     */
    public interface Leve {
        void textSizeLeve(String textSizeLeve);
    }

    public void setOnTextSizeLeveClickListener(Leve leve) {
        this.leve = leve;
    }
}
