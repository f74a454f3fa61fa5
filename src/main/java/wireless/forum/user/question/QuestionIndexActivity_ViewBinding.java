/*
 * Binds the activity's list field, either from the window's decor view or from a given root, and
 * clears it on unbind, which may run only once.
 */
package wireless.forum.user.question;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class QuestionIndexActivity_ViewBinding implements Unbinder {
  private QuestionIndexActivity target;

  public QuestionIndexActivity_ViewBinding(QuestionIndexActivity target) {
    // The one-argument form searches the whole window, so the list must already be part of the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionIndexActivity_ViewBinding(QuestionIndexActivity target, View source) {
    this.target = target;

    // Throws if no listview id is found or the view found is not a MagListView.
    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
  }

  @Override
  public void unbind() {
    QuestionIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
  }
}
