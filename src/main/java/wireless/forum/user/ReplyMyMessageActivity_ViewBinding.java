/*
 * Binds the indicator, pager and list view of a ReplyMyMessageActivity, all as optional lookups. A
 * view that is missing from the layout leaves its field null instead of failing. unbind clears all
 * three fields and detaches the activity, so it works only once.
 */
package wireless.forum.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class ReplyMyMessageActivity_ViewBinding implements Unbinder {
  private ReplyMyMessageActivity target;

  @UiThread
  public ReplyMyMessageActivity_ViewBinding(ReplyMyMessageActivity target) {
    // An activity has no inflated root of its own, so the decor view is searched to reach its
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyMyMessageActivity_ViewBinding(ReplyMyMessageActivity target, View source) {
    this.target = target;

    // Unlike the other bindings, these lookups do not require the views to exist. Callers must
    // therefore tolerate null fields.
    target.magicIndicator = Utils.findOptionalViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.listV = Utils.findOptionalViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyMyMessageActivity target = this.target;
    // target was already cleared by the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.listV = null;
  }
}
