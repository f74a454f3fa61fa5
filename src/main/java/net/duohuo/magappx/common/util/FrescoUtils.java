/*
 * Fresco display helpers.
 */
package net.duohuo.magappx.common.util;

import android.graphics.Color;

import com.facebook.drawee.generic.RoundingParams;

import net.duohuo.core.fresco.FrescoImageView;

/**
 * Adds a one-pixel light-grey border to a Fresco picture, reusing the view's existing rounding
 * settings when present so any corners or circle shape it already has are kept.
 */
public class FrescoUtils {

    /** Draws a thin light-grey border around the picture. */
    public static void setBorder(FrescoImageView view) {
        if (view == null) {
            return;
        }
        RoundingParams params = view.getHierarchy().getRoundingParams();
        if (params == null) {
            params = new RoundingParams();
        }
        params.setBorder(Color.parseColor("#E5E5E5"), 1f);
        view.getHierarchy().setRoundingParams(params);
    }
}
