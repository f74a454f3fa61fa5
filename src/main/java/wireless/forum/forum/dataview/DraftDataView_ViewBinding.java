/*
 * Connects DraftDataView's fields to the views in its layout and routes both taps and long presses
 * on the layout view to the data view's handlers. unbind clears the fields and both listeners
 * once, and throws if called again.
 */
package wireless.forum.forum.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class DraftDataView_ViewBinding implements Unbinder {
  private DraftDataView target;

  private View view2131230774;

  public DraftDataView_ViewBinding(final DraftDataView target, View source) {
    this.target = target;

    View view;
    target.inforV = Utils.findRequiredViewAsType(source, R.id.infor, "field 'inforV'", TextView.class);
    target.contentV = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentV'", TextView.class);
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    // One view carries a field and two handlers. It is kept once in view2131230774 so unbind can
    // detach both listeners. A missing or mistyped id makes these lookups fail with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.layout, "field 'layoutV', method 'onLayoutClick', and method 'onLayoutLongClick'");
    target.layoutV = view;
    view2131230774 = view;
    // Taps are debounced, so rapid repeats do not open the editor twice. The long-press listener
    // returns the handler's value, which decides whether the press is consumed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLayoutLongClick(p0);
      }
    });
    target.contentLayoutV = Utils.findRequiredView(source, R.id.contentlayout, "field 'contentLayoutV'");
    target.picNumV = Utils.findRequiredViewAsType(source, R.id.pic_number, "field 'picNumV'", TextView.class);
    target.piclayoutV = Utils.findRequiredView(source, R.id.piclayout, "field 'piclayoutV'");
  }

  @Override
  public void unbind() {
    DraftDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inforV = null;
    target.contentV = null;
    target.picV = null;
    target.layoutV = null;
    target.contentLayoutV = null;
    target.picNumV = null;
    target.piclayoutV = null;

    // The click and long-click listeners are removed separately, since the same view holds both.
    view2131230774.setOnClickListener(null);
    view2131230774.setOnLongClickListener(null);
    view2131230774 = null;
  }
}
