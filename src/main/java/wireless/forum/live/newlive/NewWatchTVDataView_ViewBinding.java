/*
 * Assigns NewWatchTVDataView's six bound fields from views found under a source view, and clears
 * them on unbind. Each lookup requires a view of the stated type and otherwise fails with the
 * quoted field description. No listeners are installed, so unbind only nulls the fields.
 */
package wireless.forum.live.newlive;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class NewWatchTVDataView_ViewBinding implements Unbinder {
  private NewWatchTVDataView target;

  /**
   * Only the two-argument form exists, so the caller must always supply the root to search.
   */
  public NewWatchTVDataView_ViewBinding(NewWatchTVDataView target, View source) {
    this.target = target;

    target.titleT = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleT'", TextView.class);
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.title_rightT = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_rightT'", TextView.class);
    target.pic_rightV = Utils.findRequiredViewAsType(source, R.id.pic_right, "field 'pic_rightV'", FrescoImageView.class);
    target.leftV = Utils.findRequiredViewAsType(source, R.id.left, "field 'leftV'", LinearLayout.class);
    target.rightV = Utils.findRequiredViewAsType(source, R.id.right, "field 'rightV'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewWatchTVDataView target = this.target;
    // Unbinding twice throws instead of passing silently.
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
