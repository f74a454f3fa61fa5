/*
 * Binds the listview field of AudioListPopupWindow and makes the cancel view call its animated
 * dismiss; unbind reverses both.
 */
package wireless.forum.index.popupwindow;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class AudioListPopupWindow_ViewBinding implements Unbinder {
  private AudioListPopupWindow target;

  private View cancleView;

  public AudioListPopupWindow_ViewBinding(final AudioListPopupWindow target, View source) {
    this.target = target;

    View view;
    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", ListView.class);
    // Only a click is bound for cancle, so no field keeps the view except cancleView.
    view = Utils.findRequiredView(source, R.id.cancle, "method 'dismiss'");
    cancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    AudioListPopupWindow target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;

    cancleView.setOnClickListener(null);
    cancleView = null;
  }
}
