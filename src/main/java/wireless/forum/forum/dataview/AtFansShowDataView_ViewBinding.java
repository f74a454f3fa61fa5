/*
 * Binds AtFansShowDataView's avatar, item container and name fields by id, and sends clicks on the
 * item container to its onClick method. unbind clears the fields and the click listener, and
 * throws if called a second time.
 */
package wireless.forum.forum.dataview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class AtFansShowDataView_ViewBinding implements Unbinder {
  private AtFansShowDataView target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View fansItemView;

  public AtFansShowDataView_ViewBinding(AtFansShowDataView target, View source) {
    this.target = target;

    target.friendFansAvatar = Utils.findRequiredViewAsType(source, R.id.friend_fans_avatar, "field 'friendFansAvatar'", FrescoImageView.class);
    // One lookup serves both the fansItem field and the click handler; the view is then cast to
    // LinearLayout.
    View view = Utils.findRequiredView(source, R.id.fans_item, "field 'fansItem' and method 'onClick'");
    target.fansItem = Utils.castView(view, R.id.fans_item, "field 'fansItem'", LinearLayout.class);
    fansItemView = view;
    // Clicks pass through a debouncing listener, which suppresses rapid repeated clicks before
    // calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.nameV = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'nameV'", TextView.class);
  }

  @Override
  public void unbind() {
    AtFansShowDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendFansAvatar = null;
    target.fansItem = null;
    target.nameV = null;

    // Removing the listener drops the view's reference to the anonymous listener and, through it,
    // to the target.
    fansItemView.setOnClickListener(null);
    fansItemView = null;
  }
}
