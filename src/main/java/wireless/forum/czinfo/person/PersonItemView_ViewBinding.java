/*
 * Fills PersonItemView's four view fields from its own children and wires the avatar's click to
 * onViewClicked. That method takes no view argument because the avatar is the only clickable view.
 * unbind clears the fields, removes the listener through the saved view, and throws if called
 * twice.
 */
package wireless.forum.czinfo.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class PersonItemView_ViewBinding implements Unbinder {
  private PersonItemView target;

  private View view;

  public PersonItemView_ViewBinding(PersonItemView target) {
    // The view is its own search root, because its layout was inflated into itself.
    this(target, target);
  }

  public PersonItemView_ViewBinding(final PersonItemView target, View source) {
    this.target = target;

    View view;
    // The avatar is both a field and a click target, so it is found once and then cast to
    // FrescoImageView.
    view = Utils.findRequiredView(source, R.id.head, "field 'mHeadI' and method 'onViewClicked'");
    target.mHeadI = Utils.castView(view, R.id.head, "field 'mHeadI'", FrescoImageView.class);
    // Saved so that unbind can remove the click listener.
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mRank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'mRank'", TextView.class);
    target.mSelectI = Utils.findRequiredViewAsType(source, R.id.select, "field 'mSelectI'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonItemView target = this.target;
    // Throws on a second unbind, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadI = null;
    target.mName = null;
    target.mRank = null;
    target.mSelectI = null;

    view.setOnClickListener(null);
    view = null;
  }
}
