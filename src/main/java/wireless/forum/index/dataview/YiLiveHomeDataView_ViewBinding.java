/*
 * Binding for YiLiveHomeDataView that looks up its six views by ID inside a source view, stores
 * them in the target's fields and clears them again on unbind.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class YiLiveHomeDataView_ViewBinding implements Unbinder {
  private YiLiveHomeDataView target;

  public YiLiveHomeDataView_ViewBinding(YiLiveHomeDataView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has another type; the string names
    // the field in that error message.
    target.titleT = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleT'", TextView.class);
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.title_rightT = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_rightT'", TextView.class);
    target.pic_rightV = Utils.findRequiredViewAsType(source, R.id.pic_right, "field 'pic_rightV'", FrescoImageView.class);
    target.leftV = Utils.findRequiredViewAsType(source, R.id.left, "field 'leftV'", LinearLayout.class);
    target.rightV = Utils.findRequiredViewAsType(source, R.id.right, "field 'rightV'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    YiLiveHomeDataView target = this.target;
    // A second unbind throws, because target is set to null on the first call.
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
