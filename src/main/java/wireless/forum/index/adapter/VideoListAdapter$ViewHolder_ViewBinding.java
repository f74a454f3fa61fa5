/*
 * Wires a VideoListAdapter.ViewHolder's view fields to views found in its row layout by id, and
 * clears them again on unbind. The constructor looks up each required view, checking its type
 * where a type is given, and unbind nulls every field once.
 */
package wireless.forum.index.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class VideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoListAdapter.ViewHolder target;

  /**
   * Each lookup fails if the id is missing from the source view; the quoted text names the field
   * in that failure message.
   */
  public VideoListAdapter$ViewHolder_ViewBinding(VideoListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.coverV = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverV'", FrescoImageView.class);
    target.contentV = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentV'", TextView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.timeV = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeV'", TextView.class);
    target.containerV = Utils.findRequiredViewAsType(source, R.id.container, "field 'containerV'", FrameLayout.class);
    target.stopPlayImage = Utils.findRequiredViewAsType(source, R.id.cover_stop_play, "field 'stopPlayImage'", ImageView.class);
    // layoutV is looked up without a type check because the field is a plain View.
    target.layoutV = Utils.findRequiredView(source, R.id.layout, "field 'layoutV'");
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    target.likeV = Utils.findRequiredViewAsType(source, R.id.like, "field 'likeV'", ImageView.class);
    target.likeCountV = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'likeCountV'", TextView.class);
    target.commentV = Utils.findRequiredViewAsType(source, R.id.comment, "field 'commentV'", ImageView.class);
    target.commentCountV = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCountV'", TextView.class);
    target.moreShareV = Utils.findRequiredViewAsType(source, R.id.more_share, "field 'moreShareV'", ImageView.class);
  }

  /**
   * May be called only once; the target reference is cleared first so a second call throws.
   */
  @Override
  public void unbind() {
    VideoListAdapter.ViewHolder target = this.target;
    // Reaching this means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverV = null;
    target.contentV = null;
    target.nameV = null;
    target.timeV = null;
    target.containerV = null;
    target.stopPlayImage = null;
    target.layoutV = null;
    target.headV = null;
    target.likeV = null;
    target.likeCountV = null;
    target.commentV = null;
    target.commentCountV = null;
    target.moreShareV = null;
  }
}
