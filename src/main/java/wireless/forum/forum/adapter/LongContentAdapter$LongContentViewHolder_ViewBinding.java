/*
 * Connects a LongContentViewHolder to its fourteen views. The constructor finds each one by id in
 * source and writes it to the matching holder field, and unbind nulls every field so the holder no
 * longer references the views.
 */
package wireless.forum.forum.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magappx.common.view.RoundImagaView;

import wireless.forum.R;

public class LongContentAdapter$LongContentViewHolder_ViewBinding implements Unbinder {
  private LongContentAdapter.LongContentViewHolder target;

  public LongContentAdapter$LongContentViewHolder_ViewBinding(
      LongContentAdapter.LongContentViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout, so a layout change that drops
    // one of these ids fails as soon as binding runs rather than on first use.
    target.itemV = Utils.findRequiredView(source, R.id.item, "field 'itemV'");
    target.toastV = Utils.findRequiredView(source, R.id.menu, "field 'toastV'");
    target.addBoxV = Utils.findRequiredView(source, R.id.add_box, "field 'addBoxV'");
    target.addV = Utils.findRequiredView(source, R.id.add, "field 'addV'");
    // The AsType lookups also cast to the declared class, so pic must be a RoundImagaView, content
    // and count must be TextViews, and pic1 must be a FrescoImageView.
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", RoundImagaView.class);
    target.videoLabelV = Utils.findRequiredView(source, R.id.video_label, "field 'videoLabelV'");
    target.loadingV = Utils.findRequiredView(source, R.id.loading, "field 'loadingV'");
    target.contentV = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentV'", TextView.class);
    target.countV = Utils.findRequiredViewAsType(source, R.id.count, "field 'countV'", TextView.class);
    target.paragraphV = Utils.findRequiredView(source, R.id.paragraph, "field 'paragraphV'");
    target.closeV = Utils.findRequiredView(source, R.id.close, "field 'closeV'");
    target.setcoverV = Utils.findRequiredView(source, R.id.setcover, "field 'setcoverV'");
    target.itemBoxV = Utils.findRequiredView(source, R.id.item_box, "field 'itemBoxV'");
    target.pic1V = Utils.findRequiredViewAsType(source, R.id.pic1, "field 'pic1V'", FrescoImageView.class);
  }

  @Override
  public void unbind() {
    LongContentAdapter.LongContentViewHolder target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemV = null;
    target.toastV = null;
    target.addBoxV = null;
    target.addV = null;
    target.picV = null;
    target.videoLabelV = null;
    target.loadingV = null;
    target.contentV = null;
    target.countV = null;
    target.paragraphV = null;
    target.closeV = null;
    target.setcoverV = null;
    target.itemBoxV = null;
    target.pic1V = null;
  }
}
