/*
 * Binds AgreementPop's three views to its fields and connects the agree, decline and close buttons
 * to its shared click handler, then clears all of these on unbind. Views are looked up by id, and
 * a missing one fails at bind time rather than on first use.
 */
package wireless.forum.views.pop;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class AgreementPop_ViewBinding implements Unbinder {
    private AgreementPop target;

    private View view2131230802;

    private View view2131232111;

    private View view2131230991;

    /**
     * Looks views up in the dialog window's decor view, so it can only succeed after the content
     * view is set, as AgreementPop.onCreate does before binding.
     */
    public AgreementPop_ViewBinding(AgreementPop target) {
        this(target, target.getWindow().getDecorView());
    }

    public AgreementPop_ViewBinding(final AgreementPop target, View source) {
        this.target = target;

        // layout is required but kept as a plain View, so no cast is applied.
        target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
        target.contentT = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentT'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);

        View view;
        // Each button's view is kept in a field so unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.agree, "method 'onViewClicked'");
        view2131230802 = view;
        // Debouncing listeners treat a quick double tap on agree as a single click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.un_agree, "method 'onViewClicked'");
        view2131232111 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
        view2131230991 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AgreementPop target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the views, including the WebView, from the dialog object.
        target.layout = null;
        target.contentT = null;
        target.webView = null;

        view2131230802.setOnClickListener(null);
        view2131230802 = null;
        view2131232111.setOnClickListener(null);
        view2131232111 = null;
        view2131230991.setOnClickListener(null);
        view2131230991 = null;
    }
}
