/*
 * Fills VideoPlayActivty's commonVideoView from the common_videoView id, failing if the view is
 * absent or is not a CommonVideoView. unbind clears that field and the target.
 */
package net.duohuo.magappx.video.videoplay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magappx.video.videoplay.view.CommonVideoView;

import wireless.forum.R;

public class VideoPlayActivty_ViewBinding<T extends VideoPlayActivty> implements Unbinder {
  protected T target;

  @UiThread
  public VideoPlayActivty_ViewBinding(T target, View source) {
    this.target = target;

    target.commonVideoView = Utils.findRequiredViewAsType(source, R.id.common_videoView, "field 'commonVideoView'", CommonVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonVideoView = null;

    this.target = null;
  }
}
