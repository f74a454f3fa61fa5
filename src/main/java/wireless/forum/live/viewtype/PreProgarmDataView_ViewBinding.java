/*
 * Connects a PreProgarmDataView to its inflated layout. The constructor looks up each required
 * child by id, assigns it to the matching field and routes clicks on item_bg to toDetail through a
 * debouncing listener; unbind reverses all of it. A lookup throws if a view is missing or has the
 * wrong type, and the message names the field or method it was for.
 */
package wireless.forum.live.viewtype;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class PreProgarmDataView_ViewBinding implements Unbinder {
  private PreProgarmDataView target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View itemBgView;

  public PreProgarmDataView_ViewBinding(PreProgarmDataView target, View source) {
    this.target = target;

    target.livePic = Utils.findRequiredViewAsType(source, R.id.live_pic, "field 'livePic'", FrescoImageView.class);
    target.liveTitle = Utils.findRequiredViewAsType(source, R.id.live_title, "field 'liveTitle'", TextView.class);
    target.liveSource = Utils.findRequiredViewAsType(source, R.id.live_source, "field 'liveSource'", TextView.class);
    target.subscribeI = Utils.findRequiredViewAsType(source, R.id.subscribe, "field 'subscribeI'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_bg, "method 'toDetail'");
    itemBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetail(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PreProgarmDataView target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.livePic = null;
    target.liveTitle = null;
    target.liveSource = null;
    target.subscribeI = null;

    // Removing the listener also drops its reference to the target.
    itemBgView.setOnClickListener(null);
    itemBgView = null;
  }
}
