/*
 * Connects AudioTimerPopupWindow to its inflated view. The four choice rows forward clicks to
 * onSelect, the cancel view calls dismiss, and the same four rows fill the layouts array. The
 * constructor needs a view that contains all five ids, and unbind undoes every connection once.
 */
package wireless.forum.index.popupwindow;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class AudioTimerPopupWindow_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private AudioTimerPopupWindow target;

  private View view7f0906cf;

  private View view7f090767;

  private View view7f0905bb;

  private View view7f0903f7;

  private View view7f0901a3;

  public AudioTimerPopupWindow_ViewBinding(final AudioTimerPopupWindow target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw at once, naming onSelect in the message, instead
    // of failing later on a click.
    view = Utils.findRequiredView(source, R.id.one_layout, "method 'onSelect'");
    view7f0906cf = view;
    // The debouncing listener ignores a click that arrives too soon after another, so one tap
    // cannot report two selections.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.two_layout, "method 'onSelect'");
    view7f090767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.three_layout, "method 'onSelect'");
    view7f0905bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.four_layout, "method 'onSelect'");
    view7f0903f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect(p0);
      }
    });
    // The cancel view closes the popup through its animated dismiss, not through a selection.
    view = Utils.findRequiredView(source, R.id.cancle, "method 'dismiss'");
    view7f0901a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    // The rows are listed one to four here, matching the indices 0 to 3 that onSelect reports for
    // them.
    target.layouts = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.one_layout, "field 'layouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.two_layout, "field 'layouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.three_layout, "field 'layouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.four_layout, "field 'layouts'", LinearLayout.class));
  }

  /**
   * A second call throws IllegalStateException; the first clears layouts, then detaches and
   * forgets each stored view in turn.
   */
  @Override
  public void unbind() {
    AudioTimerPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layouts = null;

    view7f0906cf.setOnClickListener(null);
    view7f0906cf = null;
    view7f090767.setOnClickListener(null);
    view7f090767 = null;
    view7f0905bb.setOnClickListener(null);
    view7f0905bb = null;
    view7f0903f7.setOnClickListener(null);
    view7f0903f7 = null;
    view7f0901a3.setOnClickListener(null);
    view7f0901a3 = null;
  }
}
