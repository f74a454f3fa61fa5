/*
 * Wires AdDataView's annotated fields and its item_view click to views inside the inflated layout,
 * and undoes that wiring in unbind. The constructor looks up each id under source and fails if a
 * view is missing or has the wrong type. unbind clears every field and the click listener, and may
 * run only once.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class AdDataView_ViewBinding implements Unbinder {
  private AdDataView target;

  /**
   * Holds the item_view so that unbind can detach the click listener attached in the constructor.
   */
  private View view2131231304;

  public AdDataView_ViewBinding(AdDataView target, View source) {
    this.target = target;

    View view;
    target.threePicLayout = Utils.findRequiredViewAsType(source, R.id.three_pic_layout, "field 'threePicLayout'", LinearLayout.class);
    target.bigImgLayout = Utils.findRequiredViewAsType(source, R.id.big_img_layout, "field 'bigImgLayout'", LinearLayout.class);
    target.textTv = Utils.findRequiredViewAsType(source, R.id.text, "field 'textTv'", TextView.class);
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeTv'", TextView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", TextView.class);
    target.mRightType = Utils.findRequiredViewAsType(source, R.id.right_type, "field 'mRightType'", TextView.class);
    target.mRightPic = Utils.findRequiredViewAsType(source, R.id.right_pic, "field 'mRightPic'", FrescoImageView.class);
    target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'mRightLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_view, "method 'onViewClicked'");
    view2131231304 = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap opens
    // the ad once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // All three thumbnails are required lookups, so the array always ends up with length three
    // after nulls are filtered out, which is what the pics loop in bindView expects.
    target.pics = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.pic1, "field 'pics'", FrescoImageView.class), Utils.findRequiredViewAsType(source, R.id.pic2, "field 'pics'", FrescoImageView.class), Utils.findRequiredViewAsType(source, R.id.pic3, "field 'pics'", FrescoImageView.class));
  }

  @Override
  public void unbind() {
    AdDataView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.threePicLayout = null;
    target.bigImgLayout = null;
    target.textTv = null;
    target.picV = null;
    target.typeTv = null;
    target.mRightText = null;
    target.mRightType = null;
    target.mRightPic = null;
    target.mRightLayout = null;
    target.pics = null;

    view2131231304.setOnClickListener(null);
    view2131231304 = null;
  }
}
