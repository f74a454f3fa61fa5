/*
 * Connects VideoList3Activity to its layout. It looks up four required views into the activity's
 * fields and attaches debounced click listeners that call naviBackFinish and naviMoreBtn. unbind
 * reverses all of this and may run only once.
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

public class VideoList3Activity_ViewBinding implements Unbinder {
  private VideoList3Activity target;

  private View naviBackView;

  private View titleMoreView;

  /**
   * Searches from the window's decor view, so any view in the activity's layout can be found.
   */
  public VideoList3Activity_ViewBinding(VideoList3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoList3Activity_ViewBinding(final VideoList3Activity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequired* fails when a view is missing, and the description string names the field
    // or method in that error.
    target.blankForStatueV = Utils.findRequiredView(source, R.id.blank_for_statue, "field 'blankForStatueV'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'mRecyclerView'", MagScollerRecyclerView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_texture_view, "field 'videoView'", CzinfoAliyunVodPlayerView.class);
    target.containerV = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'containerV'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.navi_back, "method 'naviBackFinish'");
    naviBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run naviBackFinish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.naviBackFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_more, "method 'naviMoreBtn'");
    titleMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.naviMoreBtn();
      }
    });
  }

  @Override
  public void unbind() {
    VideoList3Activity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blankForStatueV = null;
    target.mRecyclerView = null;
    target.videoView = null;
    target.containerV = null;

    // Listeners are removed so these views no longer hold a reference to the activity.
    naviBackView.setOnClickListener(null);
    naviBackView = null;
    titleMoreView.setOnClickListener(null);
    titleMoreView = null;
  }
}
