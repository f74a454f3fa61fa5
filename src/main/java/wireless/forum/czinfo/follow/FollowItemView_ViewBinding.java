/*
 * Connects a FollowItemView to its layout. It fills the head, title, content and submit fields,
 * and sends clicks on both the submit icon and the item_view container to onViewClicked, which
 * tells them apart by view id. Each clicked view is kept so that unbind can detach its listener.
 */
package wireless.forum.czinfo.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class FollowItemView_ViewBinding implements Unbinder {
  private FollowItemView target;

  /**
   * Keeps the submit view so its listener can still be removed after target.submit has been
   * nulled.
   */
  private View submitView;

  /**
   * item_view has no field on the target, so this reference is the only way unbind can reach it.
   */
  private View view;

  public FollowItemView_ViewBinding(final FollowItemView target, View source) {
    this.target = target;

    // This local variable hides the field of the same name and is reused for both clickable
    // lookups.
    View view;
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", FrescoImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", ImageView.class);
    submitView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap does not send two follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_view, "method 'onViewClicked'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FollowItemView target = this.target;
    // Throws on a second unbind, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.title = null;
    target.content = null;
    target.submit = null;

    submitView.setOnClickListener(null);
    submitView = null;
    view.setOnClickListener(null);
    view = null;
  }
}
