package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * Stands in for the scaling title of the MagicIndicator variant the app calls (not served). While
 * the pager scrolls, its colour blends between the normal and selected colours; its text size
 * moves between the normal and selected sizes when both are set, otherwise the whole title scales
 * between {@link #MIN_SCALE} and full size.
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {

    private static final float MIN_SCALE = 0.8f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected() {
        onScroll(1f);
    }

    @Override
    public void onDeselected() {
        onScroll(0f);
    }

    @Override
    public void onScroll(float fraction) {
        setTextColor(blend(mNormalColor, mSelectedColor, fraction));
        if (mNormalSize > 0 && mSelectedSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalSize + (mSelectedSize - mNormalSize) * fraction);
        } else {
            float scale = MIN_SCALE + (1f - MIN_SCALE) * fraction;
            setScaleX(scale);
            setScaleY(scale);
        }
    }

    private static int blend(int from, int to, float fraction) {
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * fraction),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * fraction),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction));
    }
}
