/*
 * Gives views a drawn background: a rounded rectangle, a gradient shadow strip or an oval.
 */
package net.duohuo.magappx.common.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeUtil {

    /** Rounded rectangle of the given corner radius (px) filled with color ("#RRGGBB"). */
    public static void shapeRect(View view, int radius, String color) {
        shapeRect(view, radius, parse(color));
    }

    /** Rounded rectangle of the given corner radius (px) filled with an ARGB color. */
    public static void shapeRect(View view, int radius, int color) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        view.setBackground(drawable);
    }

    /** Gradient from startColor to endColor in the given direction, corners of radius px. */
    public static void shapeRectShadow(View view, String startColor, String endColor, int radius, GradientDrawable.Orientation orientation) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable(orientation, new int[]{parse(startColor), parse(endColor)});
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    /** Oval filled with color, with a stroke of strokeWidth px in the same color. */
    public static void shapeOval(View view, int strokeWidth, int color) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, color);
        }
        view.setBackground(drawable);
    }

    static int parse(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }
}
