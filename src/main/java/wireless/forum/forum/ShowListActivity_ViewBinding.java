/*
 * Binds ShowListActivity's views by id and hooks the navigation bar click to naviBarClick().
 * Binding fails if a required view is missing from the layout. unbind() then clears those
 * references and the listener, and must be called only once.
 */
package wireless.forum.forum;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magappx.common.view.SecTabView;

import wireless.forum.R;

public class ShowListActivity_ViewBinding implements Unbinder {
    private ShowListActivity target;

    /**
     * Holds the clicked view so unbind() can remove its listener.
     */
    private View view2131231465;

    public ShowListActivity_ViewBinding(ShowListActivity target) {
        // Binds against the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ShowListActivity_ViewBinding(final ShowListActivity target, View source) {
        this.target = target;

        View view;
        target.naviAction = Utils.findRequiredViewAsType(source, R.id.navi_action, "field 'naviAction'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.page, "field 'viewPager'", ViewPager.class);
        target.tabsBox = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabsBox'", SecTabView.class);
        view = Utils.findRequiredView(source, R.id.navi_bar, "method 'naviBarClick'");
        view2131231465 = view;
        // The debouncing listener drops rapid repeat taps before naviBarClick() runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.naviBarClick();
            }
        });
    }

    @Override
    public void unbind() {
        ShowListActivity target = this.target;
        // A second unbind() throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.naviAction = null;
        target.viewPager = null;
        target.tabsBox = null;

        view2131231465.setOnClickListener(null);
        view2131231465 = null;
    }
}
