/*
 * Connects FullWidthPicInfoDataView to its inflated layout: the constructor finds the text and pic
 * views by id and stores them in the target's fields, and unbind clears them again.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class FullWidthPicInfoDataView_ViewBinding implements Unbinder {
  private FullWidthPicInfoDataView target;

  public FullWidthPicInfoDataView_ViewBinding(FullWidthPicInfoDataView target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing from source or the view
    // found has a different type.
    target.textV = Utils.findRequiredViewAsType(source, R.id.text, "field 'textV'", TextView.class);
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
  }

  @Override
  public void unbind() {
    FullWidthPicInfoDataView target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textV = null;
    target.picV = null;
  }
}
