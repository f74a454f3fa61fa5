/*
 * Binds the poster views of CardShareActivity (the poster block, its cover, title and summary)
 * and routes clicks on the two WeChat buttons and the save button to its onViewClicked. Each
 * clicked view is kept in a field so that unbind can detach its listener.
 */
package wireless.forum.index;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class CardShareActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null here as the sign that the bindings
   * are already cleared.
   */
  private CardShareActivity target;

  private View view7f0805e2;

  private View view7f0805e3;

  private View view7f080171;

  public CardShareActivity_ViewBinding(CardShareActivity target) {
    // For an Activity, the window's decor view is the root searched for every id below.
    this(target, target.getWindow().getDecorView());
  }

  public CardShareActivity_ViewBinding(final CardShareActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the layout lacks the id, so a
    // layout change cannot leave these fields silently null.
    target.posterV = Utils.findRequiredView(source, R.id.poster, "field 'posterV'");
    target.coverV = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverV'", FrescoImageView.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    target.summaryV = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summaryV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weixin, "method 'onViewClicked'");
    view7f0805e2 = view;
    // All three buttons call the same onViewClicked, which gets the clicked view so it can tell
    // them apart; the debouncing listener drops taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_circle, "method 'onViewClicked'");
    view7f0805e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "method 'onViewClicked'");
    view7f080171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CardShareActivity target = this.target;
    // A second unbind fails here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.posterV = null;
    target.coverV = null;
    target.titleV = null;
    target.summaryV = null;

    // Each anonymous listener holds the activity, so removing them keeps the views from keeping it
    // reachable.
    view7f0805e2.setOnClickListener(null);
    view7f0805e2 = null;
    view7f0805e3.setOnClickListener(null);
    view7f0805e3 = null;
    view7f080171.setOnClickListener(null);
    view7f080171 = null;
  }
}
