/*
 * Binds and releases the activity's single list field.
 */
package wireless.forum.live.newlive;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class RecommendListActivity_ViewBinding implements Unbinder {
  private RecommendListActivity target;

  public RecommendListActivity_ViewBinding(RecommendListActivity target) {
    // An activity is searched from its window's decor view, so binding must happen after
    // setContentView has placed the layout.
    this(target, target.getWindow().getDecorView());
  }

  public RecommendListActivity_ViewBinding(RecommendListActivity target, View source) {
    this.target = target;

    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
  }

  @Override
  public void unbind() {
    RecommendListActivity target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
  }
}
