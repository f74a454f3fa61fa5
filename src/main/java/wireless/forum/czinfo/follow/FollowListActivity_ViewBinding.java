/*
 * Binds the activity's tab indicator and view pager fields from a view tree and clears them on
 * unbind. The one-argument constructor searches the whole window decor view, so both views must
 * exist once the content view is set. A missing id or a view of the wrong type makes binding fail.
 */
package wireless.forum.czinfo.follow;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import wireless.forum.R;

public class FollowListActivity_ViewBinding implements Unbinder {
  private FollowListActivity target;

  public FollowListActivity_ViewBinding(FollowListActivity target) {
    // Uses the window's decor view as the search root, so the views are found anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public FollowListActivity_ViewBinding(FollowListActivity target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FollowListActivity target = this.target;
    // Throws on a second unbind, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
  }
}
