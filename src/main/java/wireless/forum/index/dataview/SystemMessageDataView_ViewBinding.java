/*
 * Binds SystemMessageDataView's three TextViews and its item view, and sends taps on that item
 * view through a debounced listener to onClick. item_view fills the target's itemV field and is
 * also kept here, so unbind can remove the listener after the target fields have been nulled.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class SystemMessageDataView_ViewBinding implements Unbinder {
  private SystemMessageDataView target;

  private View itemView;

  public SystemMessageDataView_ViewBinding(final SystemMessageDataView target, View source) {
    this.target = target;

    target.dateTV = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTV'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    // One lookup serves both the field and the click handler, and it throws if item_view is
    // missing.
    target.itemV = Utils.findRequiredView(source, R.id.item_view, "field 'itemV' and method 'onClick'");
    itemView = target.itemV;
      View clickView;
      clickView = itemView;
      clickView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClick();
          }
      });
  }

  @Override
  public void unbind() {
    SystemMessageDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.dateTV = null;
    target.titleTv = null;
    target.contentTv = null;
    target.itemV = null;

      itemView.setOnClickListener(null);
      itemView = null;
  }
}
