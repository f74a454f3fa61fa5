/*
 * Connects the fragment's annotated fields to views in the inflated layout and releases them
 * again. The constructor finds each required view by id, casts it, and stores it in the target; it
 * also gives the play view a debounced click listener that calls onPlayClick. unbind clears those
 * fields and the listener.
 */
package wireless.forum.live;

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

public class ListenRadioFragment_ViewBinding implements Unbinder {
  private ListenRadioFragment target;

  /**
   * Holds the play view so that unbind can detach its click listener.
   */
  private View view2131231624;

  public ListenRadioFragment_ViewBinding(final ListenRadioFragment target, View source) {
    this.target = target;

    View view;
    target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'", RelativeLayout.class);
    target.week_viewV = Utils.findRequiredViewAsType(source, R.id.week_view, "field 'week_viewV'", WeekLayout.class);
    target.channel_viewV = Utils.findRequiredViewAsType(source, R.id.channel_view, "field 'channel_viewV'", ChannelView.class);
    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", ListView.class);
    // The description names both the field and the method, so a missing view is reported for both.
    view = Utils.findRequiredView(source, R.id.play, "field 'playV' and method 'onPlayClick'");
    target.playV = Utils.castView(view, R.id.play, "field 'playV'", ImageView.class);
    view2131231624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick(p0);
      }
    });
    target.coverI = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverI'", FrescoImageView.class);
    target.cover_layoutV = Utils.findRequiredView(source, R.id.cover_layout, "field 'cover_layoutV'");
    target.cover_nameT = Utils.findRequiredViewAsType(source, R.id.cover_name, "field 'cover_nameT'", TextView.class);
  }

  @Override
  public void unbind() {
    ListenRadioFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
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

    view2131231624.setOnClickListener(null);
    view2131231624 = null;
  }
}
