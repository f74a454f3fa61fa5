/*
 * Wires PicDataView to its layout. It attaches debounced click listeners to layout1 and layout2
 * that call the two click methods, then fills the four view arrays. Each array is built in id
 * order, so index 0 always comes from the id ending in 1 and index 1 from the id ending in 2,
 * which matches the index pairing PicDataView relies on. The two clickable views are kept here so
 * unbind can remove their listeners after clearing the target's arrays.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class PicDataView_ViewBinding implements Unbinder {
  private PicDataView target;

  private View firstLayoutView;

  private View secondLayoutView;

  public PicDataView_ViewBinding(final PicDataView target, View source) {
    this.target = target;

    View view;
    // layout1 is looked up here for the click listener and again below for the layouts array, and
    // both lookups return the same view.
    view = Utils.findRequiredView(source, R.id.layout1, "method 'firstLayoutClick'");
    firstLayoutView = view;
    // The debouncing listener ignores repeat taps in quick succession, so one fast double tap
    // starts PhotosActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout2, "method 'secondLayoutClick'");
    secondLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.secondLayoutClick();
      }
    });
    // Every element comes from a required lookup, which throws on a missing view, so none is null
    // and each array has exactly two entries.
    target.pics = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.pic1, "field 'pics'", FrescoImageView.class), Utils.findRequiredViewAsType(source, R.id.pic2, "field 'pics'", FrescoImageView.class));
    target.texts = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.text1, "field 'texts'", TextView.class), Utils.findRequiredViewAsType(source, R.id.text2, "field 'texts'", TextView.class));
    target.layouts = Utils.arrayFilteringNull(Utils.findRequiredView(source, R.id.layout1, "field 'layouts'"), Utils.findRequiredView(source, R.id.layout2, "field 'layouts'"));
    target.picLayouts = Utils.arrayFilteringNull(Utils.findRequiredView(source, R.id.piclayout1, "field 'picLayouts'"), Utils.findRequiredView(source, R.id.piclayout2, "field 'picLayouts'"));
  }

  @Override
  public void unbind() {
    PicDataView target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pics = null;
    target.texts = null;
    target.layouts = null;
    target.picLayouts = null;

    // The listeners are removed through the views kept here, since the target's layouts array has
    // already been cleared above.
    firstLayoutView.setOnClickListener(null);
    firstLayoutView = null;
    secondLayoutView.setOnClickListener(null);
    secondLayoutView = null;
  }
}
