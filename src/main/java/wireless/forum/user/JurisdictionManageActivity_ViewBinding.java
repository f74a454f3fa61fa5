/*
 * Binds the four status labels of the permissions screen and routes a click on any of them to
 * onViewClicked. Each view is found by id, cast to TextView and given a debouncing click listener.
 * The views are also kept in fields of this binding so that unbind can detach those listeners
 * later. Unbind nulls the activity's fields and removes the listeners, and a second unbind throws.
 */
package wireless.forum.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class JurisdictionManageActivity_ViewBinding implements Unbinder {
  private JurisdictionManageActivity target;

  /**
   * Kept only so that unbind can remove the click listeners; the activity's own fields are cleared
   * separately.
   */
  private View photoDesView;
  private View voiceDesView;
  private View cameraDesView;
  private View stateDesView;

  @UiThread
  public JurisdictionManageActivity_ViewBinding(JurisdictionManageActivity target) {
    // Without an explicit source, the window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JurisdictionManageActivity_ViewBinding(final JurisdictionManageActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, and castView then checks
    // that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.photo_des, "field 'photoDes' and method 'onViewClicked'");
    target.photoDes = Utils.castView(view, R.id.photo_des, "field 'photoDes'", TextView.class);
    photoDesView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks and forwards the rest to onViewClicked
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_des, "field 'voiceDes' and method 'onViewClicked'");
    target.voiceDes = Utils.castView(view, R.id.voice_des, "field 'voiceDes'", TextView.class);
    voiceDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_des, "field 'cameraDes' and method 'onViewClicked'");
    target.cameraDes = Utils.castView(view, R.id.camera_des, "field 'cameraDes'", TextView.class);
    cameraDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // stateDes is bound the same way, so all four rows share one handler.
    view = Utils.findRequiredView(source, R.id.state_des, "field 'stateDes' and method 'onViewClicked'");
    target.stateDes = Utils.castView(view, R.id.state_des, "field 'stateDes'", TextView.class);
    stateDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JurisdictionManageActivity target = this.target;
    // Throws on a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoDes = null;
    target.voiceDes = null;
    target.cameraDes = null;
    target.stateDes = null;

    // Listeners are removed after the fields are nulled, so that the views no longer hold
    // callbacks into the activity.
    photoDesView.setOnClickListener(null);
    photoDesView = null;
    voiceDesView.setOnClickListener(null);
    voiceDesView = null;
    cameraDesView.setOnClickListener(null);
    cameraDesView = null;
    stateDesView.setOnClickListener(null);
    stateDesView = null;
  }
}
