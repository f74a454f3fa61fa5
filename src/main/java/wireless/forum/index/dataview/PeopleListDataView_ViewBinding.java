/*
 * Looks up the RecyclerView with id recycler_view and stores it in
 * PeopleListDataView.mRecyclerView, failing if the view is missing or has a different type. unbind
 * sets the field to null and refuses a second call.
 */
package wireless.forum.index.dataview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class PeopleListDataView_ViewBinding implements Unbinder {
  private PeopleListDataView target;

  public PeopleListDataView_ViewBinding(PeopleListDataView target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PeopleListDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
