/*
 * Binds SearchPositionActivity's list, query field and clear button to its fields, and routes text
 * changes and clicks to its handlers. The query field gets a TextWatcher that calls onTextChanged
 * on every edit, and the clear, back and search buttons get debouncing click listeners. The bound
 * views and the watcher are kept in fields so unbind can detach exactly what was attached; unbind
 * throws if called twice.
 */
package wireless.forum.forum;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class SearchPositionActivity_ViewBinding implements Unbinder {
    private SearchPositionActivity target;

    private View view7f090112;

    private View view7f090175;

    private View view7f090173;

    private View view7f090058;

    /**
     * Kept because removing a TextWatcher needs the same instance that was added.
     */
    private TextWatcher view7f090058TextWatcher;

    public SearchPositionActivity_ViewBinding(SearchPositionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchPositionActivity_ViewBinding(final SearchPositionActivity target, View source) {
        this.target = target;

        View view;
        target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
        // One lookup serves both the contentV field and the text-change handler. castView then
        // fails construction if the view is not an EditText.
        view = Utils.findRequiredView(source, R.id.content, "field 'contentV' and method 'onTextChanged'");
        target.contentV = Utils.castView(view, R.id.content, "field 'contentV'", EditText.class);
        view7f090058 = view;
        view7f090058TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // The activity reads contentV itself, so the change details passed to the watcher
                // are dropped.
                target.onTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f090058TextWatcher);
        // search_clear is both a field and a click target, and onClear receives the clicked view.
        view = Utils.findRequiredView(source, R.id.search_clear, "field 'searchClearV' and method 'onClear'");
        target.searchClearV = view;
        view7f090175 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClear(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_navi_back, "method 'cancelClick'");
        view7f090112 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "method 'searchClick'");
        view7f090173 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchClick();
            }
        });
    }

    @Override
    public void unbind() {
        SearchPositionActivity target = this.target;
        // Guards against unbinding twice, since the watcher and view fields below would already be
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listV = null;
        target.contentV = null;
        target.searchClearV = null;

        ((TextView) view7f090058).removeTextChangedListener(view7f090058TextWatcher);
        // The watcher is removed from the field before both references are dropped, so later edits
        // no longer call into the activity.
        view7f090058TextWatcher = null;
        view7f090058 = null;
        view7f090175.setOnClickListener(null);
        view7f090175 = null;
        view7f090112.setOnClickListener(null);
        view7f090112 = null;
        view7f090173.setOnClickListener(null);
        view7f090173 = null;
    }
}
