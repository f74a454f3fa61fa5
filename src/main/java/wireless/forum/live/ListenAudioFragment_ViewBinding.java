/*
 * Binds ListenAudioFragment's annotated view fields. The constructor looks up each id in the
 * source view and assigns it to the matching field, and unbind clears those fields again. The
 * fragment's player, list and layout code depends on these assignments.
 */
package wireless.forum.live;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.player.aliyunplayer.widget.CzinfoAliyunVodPlayerView;

import wireless.forum.R;
import wireless.forum.views.ChannelView;
import wireless.forum.views.WeekLayout;

public class ListenAudioFragment_ViewBinding implements Unbinder {
  private ListenAudioFragment target;

  public ListenAudioFragment_ViewBinding(ListenAudioFragment target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing or the view has the
    // wrong type.
    target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'", RelativeLayout.class);
    target.week_viewV = Utils.findRequiredViewAsType(source, R.id.week_view, "field 'week_viewV'", WeekLayout.class);
    target.channel_viewV = Utils.findRequiredViewAsType(source, R.id.channel_view, "field 'channel_viewV'", ChannelView.class);
    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", ListView.class);
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mAliyunVodPlayerView'", CzinfoAliyunVodPlayerView.class);
  }

  @Override
  public void unbind() {
    ListenAudioFragment target = this.target;
    // The target is cleared on the first call, so calling unbind a second time throws instead of
    // silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_layout = null;
    target.week_viewV = null;
    target.channel_viewV = null;
    target.listV = null;
    target.mAliyunVodPlayerView = null;
  }
}
