/*
 * Floating magnet view that inflates float_window_view into itself, supplying the child views the
 * base class looks up.
 */
package wireless.forum.index.floatview;

import android.content.Context;

import wireless.forum.R;

public class EnFloatingView extends FloatingMagnetView {

    public EnFloatingView(Context context) {
        super(context, null);
        inflate(context, R.layout.float_window_view, this);
    }

    public void setIconImage(int avatarRes) {
    }
}
