/*
 * Binds the content frame view and the grey_bg color onto UserHomeActivity, looking them up from
 * the window's decor view or from a given root view.
 */
package wireless.forum.forum;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class UserHomeActivity_ViewBinding implements Unbinder {
    private UserHomeActivity target;

    public UserHomeActivity_ViewBinding(UserHomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserHomeActivity_ViewBinding(UserHomeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if R.id.content_frame is missing or is not a FrameLayout.
        target.framelayoutV = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'framelayoutV'", FrameLayout.class);
        Context context = source.getContext();
        target.grey_bg = ContextCompat.getColor(context, R.color.grey_bg);
    }

    @Override
    public void unbind() {
        UserHomeActivity target = this.target;
        // unbind may run only once; a second call throws. It clears only the view field, because
        // the color is a plain int.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.framelayoutV = null;
    }
}
