/*
 * Assigns SearchResultDataView's rank and content text views from the source by id; the lookup
 * fails if either view is missing or is not a TextView. unbind clears both fields and the target,
 * and throws if called a second time.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class SearchResultDataView_ViewBinding implements Unbinder {
    private SearchResultDataView target;

    public SearchResultDataView_ViewBinding(SearchResultDataView target, View source) {
        this.target = target;

        target.indexV = Utils.findRequiredViewAsType(source, R.id.index, "field 'indexV'", TextView.class);
        target.contentV = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentV'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchResultDataView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indexV = null;
        target.contentV = null;
    }
}
