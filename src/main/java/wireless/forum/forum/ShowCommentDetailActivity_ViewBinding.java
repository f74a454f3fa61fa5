/*
 * Binds ShowCommentDetailActivity's list, avatar and reply-bar views from a root view and sends
 * clicks on the reply bar to commentClick through a debouncing listener. unbind undoes this once:
 * it nulls the fields, detaches the listener and throws on a second call.
 */
package wireless.forum.forum;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class ShowCommentDetailActivity_ViewBinding implements Unbinder {
  private ShowCommentDetailActivity target;

  /**
   * Kept only so unbind can remove the reply bar's click listener.
   */
  private View view7f080122;

  @UiThread
  public ShowCommentDetailActivity_ViewBinding(ShowCommentDetailActivity target) {
    // With no explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowCommentDetailActivity_ViewBinding(final ShowCommentDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MagListView.class);
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    // The same view is stored in commentV and given the click listener; a missing or wrongly typed
    // view makes these lookups throw with the quoted description.
    view = Utils.findRequiredView(source, R.id.comment, "field 'commentV' and method 'commentClick'");
    target.commentV = Utils.castView(view, R.id.comment, "field 'commentV'", TextView.class);
    view7f080122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShowCommentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.headV = null;
    target.commentV = null;

    view7f080122.setOnClickListener(null);
    view7f080122 = null;
  }
}
