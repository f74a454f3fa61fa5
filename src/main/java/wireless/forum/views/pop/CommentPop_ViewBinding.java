/*
 * Connects CommentPop to its inflated layout. The constructor looks up the input field, the
 * release button and the edit panel by id and assigns them to the popup's fields. Clicks on the
 * release button and on bg are routed to onViewClicked through debouncing listeners. unbind
 * reverses all of this, and a second call throws IllegalStateException.
 */
package wireless.forum.views.pop;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.czinfo.BasePopWindow_ViewBinding;

public class CommentPop_ViewBinding extends BasePopWindow_ViewBinding {
  private CommentPop target;

  private View releaseIView;

  private View bgView;

  public CommentPop_ViewBinding(final CommentPop target, View source) {
    super(target, source);

    this.target = target;

    // Each findRequiredView lookup throws if its id is missing from source, so the layout must
    // contain all four ids.
    target.contentE = Utils.findRequiredViewAsType(source, R.id.content_e, "field 'contentE'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.release_i, "field 'releaseI' and method 'onViewClicked'");
    target.releaseI = Utils.castView(view, R.id.release_i, "field 'releaseI'", TextView.class);
    releaseIView = view;
    // The debouncing listener drops further clicks until the main thread has run again, so one
    // quick double tap does not post the comment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editBg = Utils.findRequiredViewAsType(source, R.id.edit_bg, "field 'editBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bg, "method 'onViewClicked'");
    bgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that the guard above catches repeat calls. The listeners are then
    // removed so the views no longer hold the popup.
    this.target = null;

    target.contentE = null;
    target.releaseI = null;
    target.editBg = null;

    releaseIView.setOnClickListener(null);
    releaseIView = null;
    bgView.setOnClickListener(null);
    bgView = null;

    super.unbind();
  }
}
