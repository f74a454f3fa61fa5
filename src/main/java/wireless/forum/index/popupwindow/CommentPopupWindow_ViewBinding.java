/*
 * Connects CommentPopupWindow to its inflated view. The constructor assigns listView and countT
 * and routes clicks on the comment and share views to onViewClicked, which tells them apart by id.
 * unbind clears all of this once and throws if it is called again.
 */
package wireless.forum.index.popupwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class CommentPopupWindow_ViewBinding implements Unbinder {
  private CommentPopupWindow target;

  private View view7f090339;

  private View view7f090733;

  public CommentPopupWindow_ViewBinding(final CommentPopupWindow target, View source) {
    this.target = target;

    View view;
    // Both fields are bound here, before CommentPopupWindow's constructor uses them to set the
    // adapter and the count.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MagListView.class);
    target.countT = Utils.findRequiredViewAsType(source, R.id.count, "field 'countT'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pop_comment, "method 'onViewClicked'");
    view7f090339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    view7f090733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is read and cleared first, so a repeated call is caught before any view is touched.
   */
  @Override
  public void unbind() {
    CommentPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.countT = null;

    view7f090339.setOnClickListener(null);
    view7f090339 = null;
    view7f090733.setOnClickListener(null);
    view7f090733 = null;
  }
}
