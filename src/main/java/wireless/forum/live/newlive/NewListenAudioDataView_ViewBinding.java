/*
 * Assigns the six views of NewListenAudioDataView from the given root by id, requiring each one to
 * exist with the declared type. On unbind it nulls them all, so the row no longer holds them.
 */
package wireless.forum.live.newlive;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class NewListenAudioDataView_ViewBinding implements Unbinder {
  private NewListenAudioDataView target;

  @UiThread
  public NewListenAudioDataView_ViewBinding(NewListenAudioDataView target, View source) {
    this.target = target;

    // The quoted field names appear only in the failure message when an id is missing or has the
    // wrong type.
    target.titleT = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleT'", TextView.class);
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.title_rightT = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_rightT'", TextView.class);
    target.pic_rightV = Utils.findRequiredViewAsType(source, R.id.pic_right, "field 'pic_rightV'", FrescoImageView.class);
    target.leftV = Utils.findRequiredViewAsType(source, R.id.left, "field 'leftV'", LinearLayout.class);
    target.rightV = Utils.findRequiredViewAsType(source, R.id.right, "field 'rightV'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewListenAudioDataView target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleT = null;
    target.picV = null;
    target.title_rightT = null;
    target.pic_rightV = null;
    target.leftV = null;
    target.rightV = null;
  }
}
