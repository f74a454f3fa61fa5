/*
 * Binds the fragment's list field from the root passed to ButterKnife.bind in onCreateView, and
 * clears it on unbind; a second unbind throws.
 */
package wireless.forum.user.question;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class QuestionIndexFragment_ViewBinding implements Unbinder {
  private QuestionIndexFragment target;

  public QuestionIndexFragment_ViewBinding(QuestionIndexFragment target, View source) {
    this.target = target;

    // Throws if the root has no listview id or the view is not a MagListView.
    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
  }

  @Override
  public void unbind() {
    QuestionIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
  }
}
