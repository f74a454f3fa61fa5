/*
 * Binds FansFollowsDataView's avatar, badge and state views by id and sends debounced taps on
 * fans_follows_box to onClick. unbind clears them once and throws on a repeat call.
 */
package wireless.forum.forum.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class FansFollowsDataView_ViewBinding implements Unbinder {
  private FansFollowsDataView target;

  private View view2131231121;

  public FansFollowsDataView_ViewBinding(final FansFollowsDataView target, View source) {
    this.target = target;

    View view;
    target.friendFansAvatar = Utils.findRequiredViewAsType(source, R.id.friend_fans_avatar, "field 'friendFansAvatar'", FrescoImageView.class);
    target.headTag = Utils.findRequiredViewAsType(source, R.id.head_tag, "field 'headTag'", FrescoImageView.class);
    target.stateV = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'stateV'", TextView.class);
    // The row box is not stored in a field of the target, only in view2131231121, which unbind
    // needs to detach the listener. A missing id fails at bind time.
    view = Utils.findRequiredView(source, R.id.fans_follows_box, "method 'onClick'");
    view2131231121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FansFollowsDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendFansAvatar = null;
    target.headTag = null;
    target.stateV = null;

    view2131231121.setOnClickListener(null);
    view2131231121 = null;
  }
}
