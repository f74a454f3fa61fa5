/*
 * Assigns CzhRecommonedDataView's required recycler view from its layout, and throws if the id is
 * missing or the view is not a RecyclerView. unbind nulls the field and may run only once, because
 * the cleared target makes a second call throw.
 */
package wireless.forum.index.dataview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class CzhRecommonedDataView_ViewBinding implements Unbinder {
  private CzhRecommonedDataView target;

  public CzhRecommonedDataView_ViewBinding(CzhRecommonedDataView target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CzhRecommonedDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
