/*
 * Binds LongContentEditTextActivity's edit text and face-panel fields and routes clicks on the at,
 * face and back views to onAt, onFace and back. Every click goes through a
 * DebouncingOnClickListener, and the three clicked views are kept in fields so unbind can detach
 * their listeners.
 */
package wireless.forum.forum;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magappx.common.view.FaceLayout;

import wireless.forum.R;

public class LongContentEditTextActivity_ViewBinding implements Unbinder {
  private LongContentEditTextActivity target;

  private View view7f080082;

  private View view7f080188;

  private View view7f0802e7;

  public LongContentEditTextActivity_ViewBinding(LongContentEditTextActivity target) {
    // Uses the window's decor view as the search root, so the views can be found anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public LongContentEditTextActivity_ViewBinding(final LongContentEditTextActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when an id is absent or has another type, so the layout must
    // contain all five ids.
    target.editTextV = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editTextV'", EditText.class);
    target.facelayout = Utils.findRequiredViewAsType(source, R.id.facelayout, "field 'facelayout'", FaceLayout.class);
    view = Utils.findRequiredView(source, R.id.at, "method 'onAt'");
    view7f080082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAt();
      }
    });
    view = Utils.findRequiredView(source, R.id.face, "method 'onFace'");
    view7f080188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFace(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_back, "method 'back'");
    view7f0802e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    LongContentEditTextActivity target = this.target;
    // A second unbind throws because the first one nulled target; after unbind, the activity's two
    // bound fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextV = null;
    target.facelayout = null;

    view7f080082.setOnClickListener(null);
    view7f080082 = null;
    view7f080188.setOnClickListener(null);
    view7f080188 = null;
    view7f0802e7.setOnClickListener(null);
    view7f0802e7 = null;
  }
}
