/*
 * Looks up the map screen's tip, title, navigation, location and bottom-bar views by id and stores
 * them in ChatMapActivity's fields. unbind clears them again, and a second unbind throws.
 */
package wireless.forum.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class ChatMapActivity_ViewBinding implements Unbinder {
  private ChatMapActivity target;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the whole activity
   * window.
   */
  @UiThread
  public ChatMapActivity_ViewBinding(ChatMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required, so a missing id or a wrong view type fails here instead of surfacing
   * later as a null field.
   */
  @UiThread
  public ChatMapActivity_ViewBinding(ChatMapActivity target, View source) {
    this.target = target;

    target.mapTips = Utils.findRequiredViewAsType(source, R.id.map_tips, "field 'mapTips'", TextView.class);
    target.mapTitle = Utils.findRequiredViewAsType(source, R.id.map_title, "field 'mapTitle'", TextView.class);
    target.mapNavigation = Utils.findRequiredViewAsType(source, R.id.map_navigation, "field 'mapNavigation'", ImageView.class);
    target.mapLocationV = Utils.findRequiredViewAsType(source, R.id.map_location, "field 'mapLocationV'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.map_bottom, "field 'layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing the fields makes a repeated unbind hit the exception
    // above.
    this.target = null;

    target.mapTips = null;
    target.mapTitle = null;
    target.mapNavigation = null;
    target.mapLocationV = null;
    target.layout = null;
  }
}
