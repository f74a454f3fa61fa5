/*
 * Binds CertificationActivity's two text fields and its confirm button, and routes confirm clicks
 * to onViewClicked. unbind clears the fields and the listener, and throws if called twice.
 */
package wireless.forum.user;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.views.ClearEditText;

public class CertificationActivity_ViewBinding implements Unbinder {
    private CertificationActivity target;

    private View confirmView;

    public CertificationActivity_ViewBinding(CertificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
        this.target = target;

        View view;
        target.nameE = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameE'", ClearEditText.class);
        target.codeE = Utils.findRequiredViewAsType(source, R.id.code, "field 'codeE'", ClearEditText.class);
        // One lookup serves both the complete field and the click handler, so the description
        // names both for the error message.
        view = Utils.findRequiredView(source, R.id.confirm, "field 'complete' and method 'onViewClicked'");
        // castView checks that the found view is a Button before assigning it.
        target.complete = Utils.castView(view, R.id.confirm, "field 'complete'", Button.class);
        confirmView = view;
        // Debounced, so taps that come in quick succession produce one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CertificationActivity target = this.target;
        // The target is nulled before the fields are cleared, so a second call sees null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameE = null;
        target.codeE = null;
        target.complete = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
