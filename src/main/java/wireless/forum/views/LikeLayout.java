/*
 * The layer over a playing short video that answers a double tap with a heart popping up where
 * the finger was (rising, growing and fading out). It watches the touches before any touch
 * listener of its own sees them, so the screen's own tap handling keeps working.
 */
package wireless.forum.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import net.duohuo.core.util.IUtil;

import wireless.forum.R;

public class LikeLayout extends FrameLayout {

    static final int HEART_DP = 80;

    private final GestureDetector detector;

    public LikeLayout(Context context) {
        this(context, null);
    }

    public LikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                showHeart(e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    void showHeart(float x, float y) {
        int size = IUtil.dip2px(getContext(), HEART_DP);
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.icon_cz_share_like_s);
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = (int) x - size / 2;
        params.topMargin = (int) y - size;
        addView(heart, params);
        heart.setRotation((float) (Math.random() * 40 - 20));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(heart, "scaleX", 0.6f, 1.4f),
                ObjectAnimator.ofFloat(heart, "scaleY", 0.6f, 1.4f),
                ObjectAnimator.ofFloat(heart, "translationY", 0, -size),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        set.setDuration(700);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        set.start();
    }
}
