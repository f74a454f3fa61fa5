/*
 * Wires RankingItemView's avatar, rank, title, content and submit fields to views under a root
 * view. Clicks on both the submit button and the whole row go to onViewClicked, which tells them
 * apart by view id. The two clicked views are kept in view2131231888 and view2131231304 so unbind
 * can remove their listeners after clearing the fields.
 */
package wireless.forum.czinfo.ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class RankingItemView_ViewBinding implements Unbinder {
  private RankingItemView target;

  private View view2131231304;

  private View view2131231888;

  public RankingItemView_ViewBinding(final RankingItemView target, View source) {
    this.target = target;

    View view;
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", FrescoImageView.class);
    target.rankingNo = Utils.findRequiredViewAsType(source, R.id.ranking_no, "field 'rankingNo'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // submit is both a field and a click target, so one lookup serves the cast and the listener.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", ImageView.class);
    view2131231888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // item_view is only a click target, so no field receives it, but the lookup still fails if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.item_view, "method 'onViewClicked'");
    view2131231304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RankingItemView target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.rankingNo = null;
    target.title = null;
    target.content = null;
    target.submit = null;

    view2131231888.setOnClickListener(null);
    view2131231888 = null;
    view2131231304.setOnClickListener(null);
    view2131231304 = null;
  }
}
