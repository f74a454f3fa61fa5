/*
 * Connects OpenPushSwitchPop's close, share_layout and close_btn views to its onViewClicked, which
 * has to tell them apart by id. No view is stored on the popup, so binding only sets listeners.
 * Each view is kept in a private field for unbind, which removes the listeners and clears the
 * reference to the popup.
 */
package wireless.forum.views.pop;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.czinfo.BasePopWindow_ViewBinding;

public class OpenPushSwitchPop_ViewBinding extends BasePopWindow_ViewBinding {
  private OpenPushSwitchPop target;

  private View closeView;

  private View shareLayoutView;

  private View closeBtnView;

  public OpenPushSwitchPop_ViewBinding(final OpenPushSwitchPop target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // All three ids are required; a layout missing any of them makes the lookup throw.
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_layout, "method 'onViewClicked'");
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onViewClicked'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // No popup fields need clearing here, so the field is checked and nulled directly, and a
    // second call still throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeView.setOnClickListener(null);
    closeView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;

    super.unbind();
  }
}
