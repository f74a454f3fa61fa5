/*
 * Binds the list view field of CzRankingFragment from a root view and clears it again; the lookup
 * fails if R.id.listview is missing.
 */
package wireless.forum.czinfo.ranking;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class CzRankingFragment_ViewBinding implements Unbinder {
  private CzRankingFragment target;

  public CzRankingFragment_ViewBinding(CzRankingFragment target, View source) {
    this.target = target;

    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
  }

  @Override
  public void unbind() {
    CzRankingFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
  }
}
