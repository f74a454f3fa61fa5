/*
 * Connects WatchTvActivity's view fields to views from its layout, and clears them again. One
 * constructor searches the window's decor view and the other searches any given root. Each looks
 * up nine views by id and assigns them to fields on the activity. unbind later nulls those same
 * fields.
 */
package wireless.forum.index;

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

public class WatchTvActivity_ViewBinding implements Unbinder {
  private WatchTvActivity target;

  public WatchTvActivity_ViewBinding(WatchTvActivity target) {
    // Without an explicit root, the whole window's decor view is searched, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WatchTvActivity_ViewBinding(WatchTvActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the source tree
    // or the view has the wrong type, so a field is never left null here.
    target.navigator_bar = Utils.findRequiredView(source, R.id.navigator_bar, "field 'navigator_bar'");
    target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'", RelativeLayout.class);
    target.week_viewV = Utils.findRequiredViewAsType(source, R.id.week_view, "field 'week_viewV'", WeekLayout.class);
    target.channel_viewV = Utils.findRequiredViewAsType(source, R.id.channel_view, "field 'channel_viewV'", ChannelView.class);
    target.coverI = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverI'", FrescoImageView.class);
    target.cover_layoutV = Utils.findRequiredView(source, R.id.cover_layout, "field 'cover_layoutV'");
    target.cover_nameT = Utils.findRequiredViewAsType(source, R.id.cover_name, "field 'cover_nameT'", TextView.class);
    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", ListView.class);
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mAliyunVodPlayerView'", CzinfoAliyunVodPlayerView.class);
  }

  @Override
  public void unbind() {
    WatchTvActivity target = this.target;
    // A second unbind throws here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigator_bar = null;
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
