/*
 * Connects a VideoInfoDataView to its layout. It stores the title, cover and container in the
 * target's fields and routes cover clicks to toDetail, passing the clicked view; unbind clears all
 * of them.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class VideoInfoDataView_ViewBinding implements Unbinder {
  private VideoInfoDataView target;

  private View view2131231051;

  public VideoInfoDataView_ViewBinding(VideoInfoDataView target, View source) {
    this.target = target;

    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    // The cover is looked up once and serves both as the coverV field and as the click source.
    // view2131231051 keeps it so unbind can remove the listener.
    view2131231051 = Utils.findRequiredView(source, R.id.cover, "field 'coverV' and method 'toDetail'");
    target.coverV = Utils.castView(view2131231051, R.id.cover, "field 'coverV'", FrescoImageView.class);
    view2131231051.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetail(p0);
      }
    });
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
  }

  @Override
  public void unbind() {
    VideoInfoDataView target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleV = null;
    target.coverV = null;
    target.container = null;

    view2131231051.setOnClickListener(null);
    view2131231051 = null;
  }
}
