package uk.co.senab.photoview.lately;

import android.view.View;

/**
 * Stands in for the photo-view tap listener of the PhotoView package the app was built with (its
 * "lately" sub-package is in no served artifact): told where on the photo a tap landed.
 */
public interface OnPhotoTapListener {

    void onPhotoTap(View view, float x, float y);
}
