/*
 * Looks up the picture and the scrolling container that CzEarlierDataView needs in its layout and
 * assigns them to its fields; unbind nulls both.
 */
package wireless.forum.index.dataview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.layoutscroll.layoutscrollcontrols.view.EasyLayoutScroll;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class CzEarlierDataView_ViewBinding implements Unbinder {
  private CzEarlierDataView target;

  public CzEarlierDataView_ViewBinding(CzEarlierDataView target, View source) {
    this.target = target;

    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", FrescoImageView.class);
    target.upView = Utils.findRequiredViewAsType(source, R.id.up_view, "field 'upView'", EasyLayoutScroll.class);
  }

  @Override
  public void unbind() {
    CzEarlierDataView target = this.target;
    // The target reference doubles as the bound flag: it is cleared before the fields, so a
    // repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;
    target.upView = null;
  }
}
