/*
 * Binds NomalWeb1Activity's annotated view fields to views found under a root view, and clears
 * them again on unbind. Each lookup requires the view to exist, and the typed lookups also require
 * the given class.
 */
package wireless.forum.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class NomalWeb1Activity_ViewBinding implements Unbinder {
    private NomalWeb1Activity target;

    public NomalWeb1Activity_ViewBinding(NomalWeb1Activity target) {
        // Uses the activity window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public NomalWeb1Activity_ViewBinding(NomalWeb1Activity target, View source) {
        this.target = target;

        target.zw = Utils.findRequiredViewAsType(source, R.id.zw, "field 'zw'", ImageView.class);
        target.collectI = Utils.findRequiredViewAsType(source, R.id.collect_i, "field 'collectI'", ImageView.class);
        target.shareI = Utils.findRequiredViewAsType(source, R.id.share_i, "field 'shareI'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
        // padding_view is bound as a plain View, so no type is checked.
        target.padding_view = Utils.findRequiredView(source, R.id.content_layout, "field 'padding_view'");
        target.countT = Utils.findRequiredViewAsType(source, R.id.count, "field 'countT'", TextView.class);
        target.gifView = Utils.findRequiredViewAsType(source, R.id.gifView, "field 'gifView'", ImageView.class);
    }

    @Override
    public void unbind() {
        NomalWeb1Activity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so any later unbind reaches the
        // check above.
        this.target = null;

        target.zw = null;
        target.collectI = null;
        target.shareI = null;
        target.toolbar = null;
        target.padding_view = null;
        target.countT = null;
        target.gifView = null;
    }
}
