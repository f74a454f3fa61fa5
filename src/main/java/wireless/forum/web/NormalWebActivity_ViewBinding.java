/*
 * Binds NormalWebActivity's view fields and click handling to views found under a root view, and
 * undoes this on unbind. The constructor looks up each required view by id and casts it into the
 * activity's field. It attaches a debouncing listener to four views, and each listener routes to
 * target.onViewClicked; those four views are kept in fields so unbind can detach their listeners.
 * The constructor must run after the activity's layout is set, and unbind may be called once.
 */
package wireless.forum.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class NormalWebActivity_ViewBinding implements Unbinder {
  private NormalWebActivity target;

  private View view7f09039b;

  private View view7f090192;

  private View view7f09010a;

  private View view7f090096;

  public NormalWebActivity_ViewBinding(NormalWebActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public NormalWebActivity_ViewBinding(final NormalWebActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, naming the field and method in the
    // message, so a layout missing any of these ids fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.zw, "field 'zw' and method 'onViewClicked'");
    target.zw = Utils.castView(view, R.id.zw, "field 'zw'", ImageView.class);
    view7f09039b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_i, "field 'collectI' and method 'onViewClicked'");
    target.collectI = Utils.castView(view, R.id.collect_i, "field 'collectI'", ImageView.class);
    view7f090192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_i, "field 'shareI' and method 'onViewClicked'");
    target.shareI = Utils.castView(view, R.id.share_i, "field 'shareI'", ImageView.class);
    view7f09010a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.padding_view = Utils.findRequiredView(source, R.id.content_layout, "field 'padding_view'");
    target.countT = Utils.findRequiredViewAsType(source, R.id.count, "field 'countT'", TextView.class);
    target.gifView = Utils.findRequiredViewAsType(source, R.id.gifView, "field 'gifView'", ImageView.class);
    // This view only gets the click listener; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.comment, "method 'onViewClicked'");
    view7f090096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NormalWebActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zw = null;
    target.collectI = null;
    target.shareI = null;
    target.toolbar = null;
    target.padding_view = null;
    target.countT = null;
    target.gifView = null;

    view7f09039b.setOnClickListener(null);
    view7f09039b = null;
    view7f090192.setOnClickListener(null);
    view7f090192 = null;
    view7f09010a.setOnClickListener(null);
    view7f09010a = null;
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
  }
}
