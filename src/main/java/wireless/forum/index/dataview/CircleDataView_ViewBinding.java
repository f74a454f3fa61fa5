/*
 * Connects a CircleDataView to its row layout. Each required view is found by id and assigned to
 * the target's field. The add, exit and item views also get click listeners that forward to the
 * target's handlers. Unbind clears both the fields and the listeners, and it may run only once.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class CircleDataView_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the bindings as cleared, and a second unbind then
   * throws.
   */
  private CircleDataView target;

  /**
   * These views are kept so that unbind can remove the listeners set here.
   */
  private View addClickView;
  private View exitClickView;
  private View itemClickView;

  public CircleDataView_ViewBinding(final CircleDataView target, View source) {
    this.target = target;

    target.iconV = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconV'", FrescoImageView.class);
    target.msgDotV = Utils.findRequiredView(source, R.id.msg_dot, "field 'msgDotV'");
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.desV = Utils.findRequiredViewAsType(source, R.id.des, "field 'desV'", TextView.class);
    // One lookup serves both as the addV field and as the click source. The lookup fails if the
    // layout lacks the id, so it never yields null.
    View view = Utils.findRequiredView(source, R.id.add, "field 'addV' and method 'addClick'");
    target.addV = Utils.castView(view, R.id.add, "field 'addV'", ImageView.class);
    addClickView = view;
    // The debouncing listener drops taps that come in quick succession, so a burst of taps starts
    // only one join request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "field 'exitV' and method 'addClick'");
    target.exitV = Utils.castView(view, R.id.exit, "field 'exitV'", ImageView.class);
    exitClickView = view;
    // Exit uses the same addClick handler as add, so either button toggles the joined state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_view, "field 'itemV' and method 'onClick'");
    target.itemV = view;
    itemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CircleDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconV = null;
    target.msgDotV = null;
    target.nameV = null;
    target.desV = null;
    target.addV = null;
    target.exitV = null;
    target.itemV = null;

    // Removing the listeners stops later taps from reaching the target after it is unbound.
    addClickView.setOnClickListener(null);
    addClickView = null;
    exitClickView.setOnClickListener(null);
    exitClickView = null;
    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}
