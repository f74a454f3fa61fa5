/*
 * Binds the four text views and the clickable item container of CzPraiseListDataView, and forwards
 * taps on that container to its onClick. The container view is stored twice, in the target's itemV
 * and in this binding, because unbind nulls the target fields before it detaches the listener.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class CzPraiseListDataView_ViewBinding implements Unbinder {
  private CzPraiseListDataView target;

  private View view7f080248;

  public CzPraiseListDataView_ViewBinding(CzPraiseListDataView target, View source) {
    this.target = target;

    View view;
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.replyTv = Utils.findRequiredViewAsType(source, R.id.reply_tv, "field 'replyTv'", TextView.class);
    target.replyContentTv = Utils.findRequiredViewAsType(source, R.id.reply_content_tv, "field 'replyContentTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    // If the item_view id is missing, this lookup throws, and the message names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.item_view, "field 'itemV' and method 'onClick'");
    target.itemV = view;
    view7f080248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CzPraiseListDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nicknameTv = null;
    target.replyTv = null;
    target.replyContentTv = null;
    target.contentTv = null;
    target.itemV = null;

    // Detaching the listener drops the anonymous class's reference to the target, which would
    // otherwise keep the data view reachable from the view.
    view7f080248.setOnClickListener(null);
    view7f080248 = null;
  }
}
