/*
 * Connects a CardListDataView to its inflated layout by finding the recycler view and title by id
 * and storing them in the target's fields; unbind undoes this once.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class CardListDataView_ViewBinding implements Unbinder {
  private CardListDataView target;

  public CardListDataView_ViewBinding(CardListDataView target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read and nulled first, so a second unbind call throws instead of clearing
    // again.
    CardListDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitle = null;
  }
}
