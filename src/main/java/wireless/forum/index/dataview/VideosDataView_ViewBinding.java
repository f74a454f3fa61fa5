/*
 * Connects a VideosDataView to its layout. The two covers become firstPicV and secondPicV, and
 * both route clicks to toDetail with the clicked view, which toDetail tells apart by id. The
 * titles and container are stored as plain fields. unbind clears every field and detaches both
 * listeners.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class VideosDataView_ViewBinding implements Unbinder {
  private VideosDataView target;

  /**
   * view2131231590 and view2131231591 hold the pic_1 and pic_2 views so that unbind can remove
   * their listeners.
   */
  private View view2131231590;

  private View view2131231591;

  public VideosDataView_ViewBinding(VideosDataView target, View source) {
    this.target = target;

    view2131231590 = Utils.findRequiredView(source, R.id.pic_1, "field 'firstPicV' and method 'toDetail'");
    target.firstPicV = Utils.castView(view2131231590, R.id.pic_1, "field 'firstPicV'", FrescoImageView.class);
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap opens only one target.
    view2131231590.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetail(p0);
      }
    });
    view2131231591 = Utils.findRequiredView(source, R.id.pic_2, "field 'secondPicV' and method 'toDetail'");
    target.secondPicV = Utils.castView(view2131231591, R.id.pic_2, "field 'secondPicV'", FrescoImageView.class);
    view2131231591.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetail(p0);
      }
    });
    target.firstTextV = Utils.findRequiredViewAsType(source, R.id.title_1, "field 'firstTextV'", TextView.class);
    target.secondTextV = Utils.findRequiredViewAsType(source, R.id.title_2, "field 'secondTextV'", TextView.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
  }

  @Override
  public void unbind() {
    VideosDataView target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstPicV = null;
    target.secondPicV = null;
    target.firstTextV = null;
    target.secondTextV = null;
    target.container = null;

    view2131231590.setOnClickListener(null);
    view2131231590 = null;
    view2131231591.setOnClickListener(null);
    view2131231591 = null;
  }
}
