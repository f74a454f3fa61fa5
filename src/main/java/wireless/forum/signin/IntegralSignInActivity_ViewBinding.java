/*
 * Wires IntegralSignInActivity to its layout. The constructor looks up the three container views
 * into the activity's fields and puts debouncing click listeners on three more views, each
 * forwarding to onViewClicked. The clicked views are kept so that unbind can detach their
 * listeners and clear every field; a second unbind throws.
 */
package wireless.forum.signin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class IntegralSignInActivity_ViewBinding implements Unbinder {
    private IntegralSignInActivity target;

    /**
     * Held only so unbind can remove the listener.
     */
    private View integralTvView;

    private View naviBackView;

    private View buttonView;

    public IntegralSignInActivity_ViewBinding(IntegralSignInActivity target) {
        // Searches from the window's decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public IntegralSignInActivity_ViewBinding(final IntegralSignInActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field if the id is missing or the
        // view has another type.
        target.mWeekList = Utils.findRequiredViewAsType(source, R.id.week_list, "field 'mWeekList'", LinearLayout.class);
        target.mTaskList = Utils.findRequiredViewAsType(source, R.id.task_list, "field 'mTaskList'", LinearLayout.class);
        target.integralT = Utils.findRequiredViewAsType(source, R.id.integral, "field 'integralT'", TextView.class);
        view = Utils.findRequiredView(source, R.id.integral_tv, "method 'onViewClicked'");
        integralTvView = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so one tap yields
        // one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_navi_back, "method 'onViewClicked'");
        naviBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button, "method 'onViewClicked'");
        buttonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        IntegralSignInActivity target = this.target;
        // Guards against a second unbind; the target reference is cleared first, so later calls
        // hit this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWeekList = null;
        target.mTaskList = null;
        target.integralT = null;

        // Removing the listeners drops their references to the activity.
        integralTvView.setOnClickListener(null);
        integralTvView = null;
        naviBackView.setOnClickListener(null);
        naviBackView = null;
        buttonView.setOnClickListener(null);
        buttonView = null;
    }
}
