/*
 * Binds ChangeFontPop's text size selector field and routes taps on the cancel view to its click
 * handler, then releases both on unbind.
 */
package wireless.forum.views.pop;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.czinfo.BasePopWindow_ViewBinding;
import wireless.forum.views.TextSizeSelector;

public class ChangeFontPop_ViewBinding extends BasePopWindow_ViewBinding {
  private ChangeFontPop target;

  private View view2131230939;

  public ChangeFontPop_ViewBinding(ChangeFontPop target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails at bind time if the view with this id is missing or is not a TextSizeSelector.
    target.textselector = Utils.findRequiredViewAsType(source, R.id.textselector, "field 'textselector'", TextSizeSelector.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    view2131230939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears in the reverse order of binding: first its own field and listener, then the base
   * bindings.
   */
  @Override
  public void unbind() {
    ChangeFontPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textselector = null;

    view2131230939.setOnClickListener(null);
    view2131230939 = null;

    super.unbind();
  }
}
