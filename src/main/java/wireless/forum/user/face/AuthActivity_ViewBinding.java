/*
 * Finds AuthActivity's name and code views in its layout and assigns them to its fields; unbind()
 * clears them again.
 */
package wireless.forum.user.face;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.views.ClearEditText;

public class AuthActivity_ViewBinding implements Unbinder {
  private AuthActivity target;

  public AuthActivity_ViewBinding(AuthActivity target) {
    // The decor view is the default search root, so ids anywhere in the window's content resolve.
    this(target, target.getWindow().getDecorView());
  }

  public AuthActivity_ViewBinding(AuthActivity target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", ClearEditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    AuthActivity target = this.target;
    // target is nulled on the first call, so a second unbind() throws instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.code = null;
  }
}
