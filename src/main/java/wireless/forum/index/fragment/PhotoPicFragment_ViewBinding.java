/*
 * Fills PhotoPicFragment's two image fields from the inflated layout: frescoView as a
 * PhotoDraweeView and image_item_big as a SubsamplingScaleImageView. Both fields are cleared on
 * unbind. A missing view or a wrong type makes construction fail.
 */
package wireless.forum.index.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import wireless.forum.R;
import wireless.forum.views.PhotoDraweeView;

public class PhotoPicFragment_ViewBinding implements Unbinder {
  private PhotoPicFragment target;

  public PhotoPicFragment_ViewBinding(PhotoPicFragment target, View source) {
    this.target = target;

    target.frescoImageView = Utils.findRequiredViewAsType(source, R.id.frescoView, "field 'frescoImageView'", PhotoDraweeView.class);
    target.subsamplingScaleImageView = Utils.findRequiredViewAsType(source, R.id.image_item_big, "field 'subsamplingScaleImageView'", SubsamplingScaleImageView.class);
  }

  @Override
  public void unbind() {
    PhotoPicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call throws IllegalStateException.
    this.target = null;

    target.frescoImageView = null;
    target.subsamplingScaleImageView = null;
  }
}
