/*
 * Binds PersonRecommendDataView's two head image fields to the head1 and head2 views. Each lookup
 * fails if its id is missing or the view is not a FrescoImageView. unbind sets both fields to null
 * and throws if the bindings were already cleared.
 */
package wireless.forum.index.dataview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class PersonRecommendDataView_ViewBinding implements Unbinder {
  private PersonRecommendDataView target;

  public PersonRecommendDataView_ViewBinding(PersonRecommendDataView target, View source) {
    this.target = target;

    target.firstHeadV = Utils.findRequiredViewAsType(source, R.id.head1, "field 'firstHeadV'", FrescoImageView.class);
    target.secondHeadV = Utils.findRequiredViewAsType(source, R.id.head2, "field 'secondHeadV'", FrescoImageView.class);
  }

  @Override
  public void unbind() {
    PersonRecommendDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstHeadV = null;
    target.secondHeadV = null;
  }
}
