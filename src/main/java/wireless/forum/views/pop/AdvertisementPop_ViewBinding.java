/*
 * Wires AdvertisementPop's image view to its field, connects the image and cancel views to its
 * click handler, and undoes both on unbind. Both views send taps through debouncing listeners to
 * the same onViewClicked, which tells them apart by view id.
 */
package wireless.forum.views.pop;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;
import wireless.forum.czinfo.BasePopWindow_ViewBinding;

public class AdvertisementPop_ViewBinding extends BasePopWindow_ViewBinding {
  private AdvertisementPop target;

  private View view2131231267;

  private View view2131230939;

  public AdvertisementPop_ViewBinding(AdvertisementPop target, View source) {
    // The parent binding runs first, so base-class fields are set before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onViewClicked'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", FrescoImageView.class);
    view2131231267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    view2131230939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdvertisementPop target = this.target;
    // unbind may run only once; a second call fails here instead of dereferencing the already
    // cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;

    // Listeners are removed so the views no longer hold a reference back to the popup after
    // unbinding.
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
    view2131230939.setOnClickListener(null);
    view2131230939 = null;

    // The parent is unbound last, the reverse of the order used when binding.
    super.unbind();
  }
}
