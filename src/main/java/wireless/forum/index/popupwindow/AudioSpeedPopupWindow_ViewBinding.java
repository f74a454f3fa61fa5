/*
 * Wires the speed popup's views to AudioSpeedPopupWindow. The constructor looks up five option
 * rows and a cancel view inside the inflated content. It attaches click listeners that forward to
 * the popup's onSelect or dismiss, and it fills the popup's layouts array with the same five rows.
 * unbind reverses all of this and may be called only once.
 */
package wireless.forum.index.popupwindow;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class AudioSpeedPopupWindow_ViewBinding implements Unbinder {
  /**
   * The popup being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private AudioSpeedPopupWindow target;

  /**
   * Each View field keeps one bound view so unbind can remove its listener later.
   */
  private View view7f0906cf;

  private View view7f090767;

  private View view7f0905bb;

  private View view7f0903f7;

  private View view7f090543;

  private View view7f0901a3;

  public AudioSpeedPopupWindow_ViewBinding(final AudioSpeedPopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the quoted method name goes
    // into that error message, so a layout without one of these ids fails here rather than on a
    // later click.
    view = Utils.findRequiredView(source, R.id.one_layout, "method 'onSelect'");
    view7f0906cf = view;
    // The debouncing listener drops a click that follows another debounced click too closely, so a
    // quick double tap does not run onSelect twice.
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
    view = Utils.findRequiredView(source, R.id.five_layout, "method 'onSelect'");
    view7f090543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect(p0);
      }
    });
    // Unlike the five rows, the cancel view calls dismiss and does not pass on the clicked view.
    view = Utils.findRequiredView(source, R.id.cancle, "method 'dismiss'");
    view7f0901a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    // The rows are listed one to five, so an index into layouts matches the row's position; every
    // lookup is required, so filtering nulls still leaves all five.
    target.layouts = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.one_layout, "field 'layouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.two_layout, "field 'layouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.three_layout, "field 'layouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.four_layout, "field 'layouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.five_layout, "field 'layouts'", LinearLayout.class));
  }

  /**
   * A second call throws IllegalStateException; the first clears layouts, removes every click
   * listener and drops each stored view.
   */
  @Override
  public void unbind() {
    AudioSpeedPopupWindow target = this.target;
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
    view7f090543.setOnClickListener(null);
    view7f090543 = null;
    view7f0901a3.setOnClickListener(null);
    view7f0901a3 = null;
  }
}
