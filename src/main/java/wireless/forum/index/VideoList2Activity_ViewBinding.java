/*
 * Connects an activity to its layout: the constructor fills the bound view fields from a root view
 * and points the back and more buttons at their click methods. unbind reverses this by nulling the
 * fields and detaching the listeners, and it is allowed only once.
 */
package wireless.forum.index;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.player.aliyunplayer.widget.CzinfoAliyunVodPlayerView;

import wireless.forum.R;
import wireless.forum.base.view.MagScollerRecyclerView;

public class VideoList2Activity_ViewBinding implements Unbinder {
  private VideoList2Activity target;

  private View view7f0802e7;

  private View view7f0804f7;

  /**
   * With no root given, the activity window's decor view is searched, so the content view must
   * already be set.
   */
  public VideoList2Activity_ViewBinding(VideoList2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoList2Activity_ViewBinding(final VideoList2Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or of the wrong type, naming the field or
    // method in the message.
    target.blankForStatueV = Utils.findRequiredView(source, R.id.blank_for_statue, "field 'blankForStatueV'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'mRecyclerView'", MagScollerRecyclerView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_texture_view, "field 'videoView'", CzinfoAliyunVodPlayerView.class);
    target.containerV = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'containerV'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.navi_back, "method 'naviBackFinish'");
    view7f0802e7 = view;
    // The debouncing listener drops a repeat click that arrives before the earlier one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.naviBackFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_more, "method 'naviMoreBtn'");
    view7f0804f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.naviMoreBtn();
      }
    });
  }

  @Override
  public void unbind() {
    VideoList2Activity target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blankForStatueV = null;
    target.mRecyclerView = null;
    target.videoView = null;
    target.containerV = null;

    view7f0802e7.setOnClickListener(null);
    view7f0802e7 = null;
    view7f0804f7.setOnClickListener(null);
    view7f0804f7 = null;
  }
}
