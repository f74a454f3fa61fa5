/*
 * Binds the list view of GetCzPraiseListFragment from a given root view; unbind clears it and
 * throws if called twice.
 */
package wireless.forum.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class GetCzPraiseListFragment_ViewBinding implements Unbinder {
    private GetCzPraiseListFragment target;

    /**
     * Only the root-view form exists because a fragment has no window; the fragment passes in its
     * inflated root.
     */
    public GetCzPraiseListFragment_ViewBinding(GetCzPraiseListFragment target, View source) {
        this.target = target;

        target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
    }

    @Override
    public void unbind() {
        GetCzPraiseListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listV = null;
    }
}
