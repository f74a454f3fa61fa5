/*
 * Connects an AuditPop to its inflated views. The base binding runs first. Then the two text
 * fields are looked up, and the close and share views get click listeners that forward to
 * onViewClicked. unbind undoes all of this and may be called only once.
 */
package wireless.forum.user.popwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.czinfo.BasePopWindow_ViewBinding;

public class AuditPop_ViewBinding extends BasePopWindow_ViewBinding {
  private AuditPop target;

  private View view7f08010f;

  private View view7f08044d;

  public AuditPop_ViewBinding(final AuditPop target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so the pop layout must contain both TextViews.
    target.titleT = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleT'", TextView.class);
    target.contentT = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentT'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    view7f08010f = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a fast double tap on
    // close reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_layout, "method 'onViewClicked'");
    view7f08044d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuditPop target = this.target;
    // Clearing target first makes a second unbind fail fast instead of touching views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleT = null;
    target.contentT = null;

    view7f08010f.setOnClickListener(null);
    view7f08010f = null;
    view7f08044d.setOnClickListener(null);
    view7f08044d = null;

    super.unbind();
  }
}
