/*
 * Binds VideoRecordActivity's view fields (mask, video preview, progress bar, camera controls and
 * tip text) to views by resource id, and clears them again on unbind. No click listeners are set
 * here, so unbind only has to null the fields and the target.
 */
package wireless.forum.forum;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import net.duohuo.magappx.common.view.CircleProgressBar;

import wireless.forum.R;

public class VideoRecordActivity_ViewBinding implements Unbinder {
  private VideoRecordActivity target;

  public VideoRecordActivity_ViewBinding(VideoRecordActivity target) {
    // For an activity the whole window is searched, starting at its decor view, so the views must
    // exist once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public VideoRecordActivity_ViewBinding(VideoRecordActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a wrong view type throws an exception naming the
    // quoted field.
    target.mMaskLayout = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mMaskLayout'", FrameLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", TXCloudVideoView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.video_camera_progress, "field 'progressBar'", CircleProgressBar.class);
    target.rlButton = Utils.findRequiredViewAsType(source, R.id.rl_button, "field 'rlButton'", RelativeLayout.class);
    target.videoCameraSlider = Utils.findRequiredViewAsType(source, R.id.video_camera_slider, "field 'videoCameraSlider'", ImageView.class);
    target.videoShowView = Utils.findRequiredViewAsType(source, R.id.video_show_view, "field 'videoShowView'", RelativeLayout.class);
    target.videoCameraView = Utils.findRequiredViewAsType(source, R.id.video_camera_view, "field 'videoCameraView'", RelativeLayout.class);
    target.btnSwitchCameraV = Utils.findRequiredViewAsType(source, R.id.btn_switch_camera, "field 'btnSwitchCameraV'", ImageView.class);
    target.videoCameraTip = Utils.findRequiredViewAsType(source, R.id.video_camera_tip, "field 'videoCameraTip'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoRecordActivity target = this.target;
    // Unbinding twice fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMaskLayout = null;
    target.mVideoView = null;
    target.progressBar = null;
    target.rlButton = null;
    target.videoCameraSlider = null;
    target.videoShowView = null;
    target.videoCameraView = null;
    target.btnSwitchCameraV = null;
    target.videoCameraTip = null;
  }
}
