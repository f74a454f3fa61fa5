/*
 * Binds ListenAudioAcitivity's layout fields and its play button click from a root view, and
 * clears them in unbind. Every lookup is required, so a missing id or mismatched view type throws
 * during construction.
 */
package wireless.forum.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;
import wireless.forum.views.ChannelView;
import wireless.forum.views.WeekLayout;

public class ListenAudioAcitivity_ViewBinding implements Unbinder {
  private ListenAudioAcitivity target;

  private View view7f080388;

  public ListenAudioAcitivity_ViewBinding(ListenAudioAcitivity target) {
    // Uses the decor view as root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ListenAudioAcitivity_ViewBinding(final ListenAudioAcitivity target, View source) {
    this.target = target;

    View view;
    target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'", RelativeLayout.class);
    target.week_viewV = Utils.findRequiredViewAsType(source, R.id.week_view, "field 'week_viewV'", WeekLayout.class);
    target.channel_viewV = Utils.findRequiredViewAsType(source, R.id.channel_view, "field 'channel_viewV'", ChannelView.class);
    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", ListView.class);
    // The play view is looked up once and used both as the playV field and as the click target for
    // onPlayClick.
    view = Utils.findRequiredView(source, R.id.play, "field 'playV' and method 'onPlayClick'");
    target.playV = Utils.castView(view, R.id.play, "field 'playV'", ImageView.class);
    view7f080388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick(p0);
      }
    });
    target.coverI = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverI'", FrescoImageView.class);
    // No type is checked here, so cover_layoutV is taken as a plain View.
    target.cover_layoutV = Utils.findRequiredView(source, R.id.cover_layout, "field 'cover_layoutV'");
    target.cover_nameT = Utils.findRequiredViewAsType(source, R.id.cover_name, "field 'cover_nameT'", TextView.class);
  }

  @Override
  public void unbind() {
    ListenAudioAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_layout = null;
    target.week_viewV = null;
    target.channel_viewV = null;
    target.listV = null;
    target.playV = null;
    target.coverI = null;
    target.cover_layoutV = null;
    target.cover_nameT = null;

    // Detaching the listener drops its reference to the activity; the separate field keeps the
    // view reachable after playV is nulled.
    view7f080388.setOnClickListener(null);
    view7f080388 = null;
  }
}
