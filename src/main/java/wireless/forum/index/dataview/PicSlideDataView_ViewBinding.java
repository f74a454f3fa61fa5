/*
 * Binds PicSlideDataView's pager, dot row and container fields to views found by id in the
 * inflated source, and the lookup fails at once when a required view is absent. unbind nulls those
 * fields so the target no longer holds the views.
 */
package wireless.forum.index.dataview;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.PageDotView;

public class PicSlideDataView_ViewBinding implements Unbinder {
    private PicSlideDataView target;

    public PicSlideDataView_ViewBinding(PicSlideDataView target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.dotV = Utils.findRequiredViewAsType(source, R.id.dots, "field 'dotV'", PageDotView.class);
        target.containerV = Utils.findRequiredView(source, R.id.container, "field 'containerV'");
    }

    @Override
    public void unbind() {
        PicSlideDataView target = this.target;
        // A second unbind throws, because the target reference is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.dotV = null;
        target.containerV = null;
    }
}
