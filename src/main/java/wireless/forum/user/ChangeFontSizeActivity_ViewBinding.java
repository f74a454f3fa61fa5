/*
 * Binds only the text size selector of ChangeFontSizeActivity; the web view is not bound here.
 * unbind clears that one field and throws on a second call.
 */
package wireless.forum.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.views.TextSizeSelector;

public class ChangeFontSizeActivity_ViewBinding implements Unbinder {
    private ChangeFontSizeActivity target;

    public ChangeFontSizeActivity_ViewBinding(ChangeFontSizeActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ChangeFontSizeActivity_ViewBinding(ChangeFontSizeActivity target, View source) {
        this.target = target;

        target.textselector = Utils.findRequiredViewAsType(source, R.id.textselector, "field 'textselector'", TextSizeSelector.class);
    }

    @Override
    public void unbind() {
        ChangeFontSizeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textselector = null;
    }
}
