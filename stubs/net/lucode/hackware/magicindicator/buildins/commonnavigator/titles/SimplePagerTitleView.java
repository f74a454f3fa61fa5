package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Stands in for MagicIndicator's SimplePagerTitleView in the modified variant the app calls (not
 * served; the variant adds normal and selected text sizes). A centred one-line text title that
 * switches colour, and size when sizes are set, the moment it is selected or deselected.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    protected int mNormalColor;
    protected int mSelectedColor;
    /** Text sizes in pixels; 0 keeps the size set with setTextSize. */
    protected float mNormalSize;
    protected float mSelectedSize;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    /** Unselected text size in sp. */
    public void setNormalSize(int sp) {
        mNormalSize = spToPx(sp);
    }

    /** Selected text size in sp. */
    public void setSelectedSize(int sp) {
        mSelectedSize = spToPx(sp);
    }

    private float spToPx(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    public void onSelected() {
        setTextColor(mSelectedColor);
        if (mSelectedSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectedSize);
        }
    }

    @Override
    public void onDeselected() {
        setTextColor(mNormalColor);
        if (mNormalSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalSize);
        }
    }

    @Override
    public void onScroll(float selectedFraction) {
    }
}
