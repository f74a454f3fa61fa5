/*
 * Binds and clears GuideActivity's mViewPage field. The field is found by id R.id.view_page in the
 * given root view, or in the window's decor view when no root is passed, and unbind sets it back
 * to null.
 */
package wireless.forum;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    // Uses the decor view so the lookup covers the whole window content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // This lookup throws if R.id.view_page is missing or is not a ViewPager, so it never leaves
    // the field silently null.
    target.mViewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'mViewPage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // The target is cleared on the first call, so a second unbind fails instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPage = null;
  }
}
