/*
 * Looks up MyCollectListActivity's pager and tab indicator in the activity's decor view and stores
 * them in its fields. It fails with the quoted description if either is missing or has the wrong
 * type. unbind clears both fields and may run only once.
 */
package wireless.forum.user;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import wireless.forum.R;

public class MyCollectListActivity_ViewBinding implements Unbinder {
  private MyCollectListActivity target;

  public MyCollectListActivity_ViewBinding(MyCollectListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectListActivity_ViewBinding(MyCollectListActivity target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyCollectListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields are cleared, so a repeated unbind reaches the exception above.
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
  }
}
