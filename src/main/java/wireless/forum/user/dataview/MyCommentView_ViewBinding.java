/*
 * Connects a MyCommentView to views under a root. Five display views are stored in its fields, and
 * a tap on the link layout calls its onClick. Only the link layout's listener needs undoing, so
 * only that view is kept here. unbind nulls the five fields, detaches the listener, and throws if
 * called a second time.
 */
package wireless.forum.user.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class MyCommentView_ViewBinding implements Unbinder {
  private MyCommentView target;

  private View linkLayoutView;

  public MyCommentView_ViewBinding(MyCommentView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // absent or the view has another type.
    target.headI = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headI'", FrescoImageView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The link layout has no field in the data view, so this class keeps the only reference, which
    // it needs to detach the listener that captures the target.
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
    MyCommentView target = this.target;
    // A null target means unbind already ran, so a second call fails here.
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
