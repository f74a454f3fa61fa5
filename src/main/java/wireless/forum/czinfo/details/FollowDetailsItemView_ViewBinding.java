/*
 * Attaches FollowDetailsItemView's image field and its two text fields to the views of the row
 * layout passed in as source, and clears them again in unbind.
 */
package wireless.forum.czinfo.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class FollowDetailsItemView_ViewBinding implements Unbinder {
  private FollowDetailsItemView target;

  public FollowDetailsItemView_ViewBinding(FollowDetailsItemView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view has a different type.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", FrescoImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    FollowDetailsItemView target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.content = null;
  }
}
