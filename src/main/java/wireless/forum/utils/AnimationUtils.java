/*
 * Animates a view's layout height between zero and a target to show or hide it, rewriting the
 * LayoutParams on every frame. A height of 0 asks the method to measure the view's natural height
 * first. The view must already have layout params, because every frame reads and writes them.
 */
package wireless.forum.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class AnimationUtils {
    public static void visibleAnimator(View view, int height) {
        if (view == null) {
            return;
        }
        int targetHeight;
        // Passing 0 measures the view with no size limits and takes its natural height. Any other
        // value is used as given.
        if(height==0){
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            targetHeight = view.getMeasuredHeight();
        }else {
            targetHeight= height;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0,targetHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (int) animation.getAnimatedValue();
                view.setLayoutParams(params);
                // Visibility is set on every frame, so a view that starts gone appears as soon as
                // the first frame runs.
                view.setVisibility(View.VISIBLE);
            }
        });
        valueAnimator.start();
    }

    public static void invisibleAnimator( View view,int height) {
        if (view == null) {
            return;
        }
        int originHeight;
        if(height==0){
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            originHeight= view.getMeasuredHeight();
        }else {
            originHeight=height;
        }
        // The collapse never changes visibility, so the view stays visible with a height of 0 at
        // the end.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(originHeight,0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (int) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        valueAnimator.start();
    }
}
