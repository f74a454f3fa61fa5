/*
 * Looks up the tab indicator and the view pager of a MyThreadActivity by id under a root view
 * and stores them in the activity's fields. The lookup fails if either view is missing or has the
 * wrong type. unbind nulls both fields and detaches the activity, so the binding can be cleared
 * only once.
 */
package wireless.forum.forum;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import wireless.forum.R;

public class MyThreadActivity_ViewBinding implements Unbinder {
  private MyThreadActivity target;

  @UiThread
  public MyThreadActivity_ViewBinding(MyThreadActivity target) {
    // Activities have no single inflated root, so the window's decor view is used to search the
    // whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyThreadActivity_ViewBinding(MyThreadActivity target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyThreadActivity target = this.target;
    // target is nulled on the first call, which makes a second unbind throw instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
  }
}
