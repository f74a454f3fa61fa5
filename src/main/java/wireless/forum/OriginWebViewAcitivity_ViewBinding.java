/*
 * Binds OriginWebViewAcitivity's navigation fields to views found by id under the given root, or
 * under the window decor view when only the activity is given, and clears them in unbind. No click
 * listeners are attached. Every lookup is required, so construction throws if the layout lacks any
 * of the ids.
 */
package wireless.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OriginWebViewAcitivity_ViewBinding implements Unbinder {
  private OriginWebViewAcitivity target;

  public OriginWebViewAcitivity_ViewBinding(OriginWebViewAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OriginWebViewAcitivity_ViewBinding(OriginWebViewAcitivity target, View source) {
    this.target = target;

    target.textBack = Utils.findRequiredViewAsType(source, R.id.navi_back_text, "field 'textBack'", TextView.class);
    target.naviCloseText = Utils.findRequiredView(source, R.id.navi_close_text, "field 'naviCloseText'");
    target.naviTitle = Utils.findRequiredViewAsType(source, R.id.navi_title, "field 'naviTitle'", TextView.class);
    target.iconNaviBack = Utils.findRequiredViewAsType(source, R.id.icon_navi_back, "field 'iconNaviBack'", ImageView.class);
    target.agreeV = Utils.findRequiredView(source, R.id.agree, "field 'agreeV'");
  }

  @Override
  public void unbind() {
    OriginWebViewAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textBack = null;
    target.naviCloseText = null;
    target.naviTitle = null;
    target.iconNaviBack = null;
    target.agreeV = null;
  }
}
