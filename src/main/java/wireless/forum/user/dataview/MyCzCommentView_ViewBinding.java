/*
 * Connects a MyCzCommentView to views under a root. Five display views are stored in its fields,
 * and a tap on the link layout calls its onClick. Only the link layout is kept here because only
 * its listener must be undone. unbind nulls the five fields, detaches that listener, and throws
 * IllegalStateException when called again.
 */
package wireless.forum.user.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class MyCzCommentView_ViewBinding implements Unbinder {
  private MyCzCommentView target;

  private View linkLayoutView;

  public MyCzCommentView_ViewBinding(MyCzCommentView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is missing under source or
    // the view has another type.
    target.headI = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headI'", FrescoImageView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The data view has no field for the link layout, so this is the only reference available
    // later for detaching its listener.
    view = Utils.findRequiredView(source, R.id.link_layout, "method 'onClick'");
    linkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyCzCommentView target = this.target;
    // A null target marks bindings already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headI = null;
    target.nicknameTv = null;
    target.count = null;
    target.contentTv = null;
    target.titleTv = null;

    linkLayoutView.setOnClickListener(null);
    linkLayoutView = null;
  }
}
