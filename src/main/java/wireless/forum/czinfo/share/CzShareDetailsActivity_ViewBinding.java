/*
 * Binds the head view of CzShareDetailsActivity and routes clicks on four views to its
 * onViewClicked. Each clicked view is kept in a field so that unbind can detach its listener. The
 * constructor looks up every view by id and fails if one is missing. unbind clears the target, the
 * head field and all listeners, and may run only once.
 */
package wireless.forum.czinfo.share;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class CzShareDetailsActivity_ViewBinding implements Unbinder {
  private CzShareDetailsActivity target;

  private View view7f0802e7;

  private View view7f0805e3;

  private View view7f0805e2;

  private View view7f080171;

  /**
   * Activity form of the constructor: it binds against the window's decor view, so the content
   * view must already be set.
   */
  public CzShareDetailsActivity_ViewBinding(CzShareDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CzShareDetailsActivity_ViewBinding(final CzShareDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not a FrescoImageView; the message names
    // the field.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", FrescoImageView.class);
    view = Utils.findRequiredView(source, R.id.navi_back, "method 'onViewClicked'");
    view7f0802e7 = view;
    // DebouncingOnClickListener drops a second click on any bound view until the main thread
    // re-enables clicks, so a rapid double tap reaches onViewClicked once.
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
    view = Utils.findRequiredView(source, R.id.weixin, "method 'onViewClicked'");
    view7f0805e2 = view;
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
    CzShareDetailsActivity target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;

    view7f0802e7.setOnClickListener(null);
    view7f0802e7 = null;
    view7f0805e3.setOnClickListener(null);
    view7f0805e3 = null;
    view7f0805e2.setOnClickListener(null);
    view7f0805e2 = null;
    view7f080171.setOnClickListener(null);
    view7f080171 = null;
  }
}
