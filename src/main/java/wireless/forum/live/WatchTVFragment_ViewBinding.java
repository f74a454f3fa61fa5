/*
 * Fills the fragment's annotated view fields from the inflated layout and clears them again. The
 * constructor looks up each id in the source view and casts it to the field's type; a missing id
 * or a wrong type fails with a message naming the field. unbind may run only once.
 */
package wireless.forum.live;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.player.aliyunplayer.widget.CzinfoAliyunVodPlayerView;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;
import wireless.forum.views.ChannelView;
import wireless.forum.views.WeekLayout;

public class WatchTVFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, which marks the bindings as cleared.
   */
  private WatchTVFragment target;

  public WatchTVFragment_ViewBinding(WatchTVFragment target, View source) {
    this.target = target;

    target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'", RelativeLayout.class);
    target.week_viewV = Utils.findRequiredViewAsType(source, R.id.week_view, "field 'week_viewV'", WeekLayout.class);
    target.channel_viewV = Utils.findRequiredViewAsType(source, R.id.channel_view, "field 'channel_viewV'", ChannelView.class);
    target.coverI = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverI'", FrescoImageView.class);
    // cover_layoutV is declared as a plain View, so no type cast is needed.
    target.cover_layoutV = Utils.findRequiredView(source, R.id.cover_layout, "field 'cover_layoutV'");
    target.cover_nameT = Utils.findRequiredViewAsType(source, R.id.cover_name, "field 'cover_nameT'", TextView.class);
    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", ListView.class);
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mAliyunVodPlayerView'", CzinfoAliyunVodPlayerView.class);
  }

  @Override
  public void unbind() {
    WatchTVFragment target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails at once.
    this.target = null;

    target.video_layout = null;
    target.week_viewV = null;
    target.channel_viewV = null;
    target.coverI = null;
    target.cover_layoutV = null;
    target.cover_nameT = null;
    target.listV = null;
    target.mAliyunVodPlayerView = null;
  }
}
