/*
 * Looks up AtFansActivity's annotated views in the given root and assigns them to its fields. It
 * also wires the search field's text changes to onTextChanged and the back button to finish, and
 * unbind undoes all of this. Required lookups throw if a view id is missing, so the layout must
 * contain every id used here.
 */
package wireless.forum.forum;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class AtFansActivity_ViewBinding implements Unbinder {

  private AtFansActivity target;

  private View contentView;

  private TextWatcher contentTextWatcher;

  private View naviBackView;

  /**
   * Uses the decor view as the root, so setContentView must already have run.
   */
  public AtFansActivity_ViewBinding(AtFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AtFansActivity_ViewBinding(final AtFansActivity target, View source) {
    this.target = target;

    View view;
    target.coordinatorV = Utils.findRequiredView(source, R.id.coordinator, "field 'coordinatorV'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MagListView.class);
    target.emptyTextV = Utils
        .findRequiredViewAsType(source, R.id.list_empty_text, "field 'emptyTextV'", TextView.class);
    target.emptyBoxV = Utils.findRequiredView(source, R.id.empty_box, "field 'emptyBoxV'");
    target.emptyImageV = Utils
        .findRequiredViewAsType(source, R.id.list_empty_image, "field 'emptyImageV'", ImageView.class);
    target.layoutV = Utils.findRequiredView(source, R.id.layout, "field 'layoutV'");
    // One lookup serves both the field and the watcher. contentView is kept so that unbind can
    // detach the same watcher instance.
    view = Utils.findRequiredView(source, R.id.friend_search_edit, "field 'contentV' and method 'onTextChanged'");
    target.contentV = Utils.castView(view, R.id.friend_search_edit, "field 'contentV'", EditText.class);
    contentView = view;
    contentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Runs on every edit; the activity only acts on edits that leave the field empty.
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(contentTextWatcher);
    view = Utils.findRequiredView(source, R.id.navi_back, "method 'finish'");
    naviBackView = view;
    // DebouncingOnClickListener ignores repeated taps in quick succession, so a double tap does
    // not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    AtFansActivity target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.coordinatorV = null;
    target.listView = null;
    target.emptyTextV = null;
    target.emptyBoxV = null;
    target.emptyImageV = null;
    target.layoutV = null;
    target.contentV = null;

    ((TextView) contentView).removeTextChangedListener(contentTextWatcher);
    contentTextWatcher = null;
    contentView = null;

    naviBackView.setOnClickListener(null);
    naviBackView = null;
  }
}
