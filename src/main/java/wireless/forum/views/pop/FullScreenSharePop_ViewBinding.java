/*
 * Wires FullScreenSharePop to its layout. The like and collection views are cast to ImageView and
 * stored in mLike and mCollection. Those two, plus weixin, circle and weibo, all forward clicks to
 * onViewClicked, which tells them apart by id. Each view is also kept in a private field so unbind
 * can detach its listener. unbind may run once; later calls throw IllegalStateException.
 */
package wireless.forum.views.pop;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.czinfo.BasePopWindow_ViewBinding;

public class FullScreenSharePop_ViewBinding extends BasePopWindow_ViewBinding {
  private FullScreenSharePop target;

  private View likeView;

  private View collectionView;

  private View weixinView;

  private View circleView;

  private View weiboView;

  public FullScreenSharePop_ViewBinding(final FullScreenSharePop target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id makes the lookup throw, and castView throws if like is not an ImageView, so the
    // layout must match these ids and types.
    view = Utils.findRequiredView(source, R.id.like, "field 'mLike' and method 'onViewClicked'");
    target.mLike = Utils.castView(view, R.id.like, "field 'mLike'", ImageView.class);
    likeView = view;
    // Debouncing drops further clicks until the main thread runs again, so a double tap does not
    // start two like requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection, "field 'mCollection' and method 'onViewClicked'");
    target.mCollection = Utils.castView(view, R.id.collection, "field 'mCollection'", ImageView.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three share views are not stored on the popup. Only their listeners matter, and the
    // views are kept here so unbind can clear those listeners.
    view = Utils.findRequiredView(source, R.id.weixin, "method 'onViewClicked'");
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle, "method 'onViewClicked'");
    circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo, "method 'onViewClicked'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FullScreenSharePop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Views and listeners are released here so that nothing in this binding keeps the popup
    // reachable.
    target.mLike = null;
    target.mCollection = null;

    likeView.setOnClickListener(null);
    likeView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    circleView.setOnClickListener(null);
    circleView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;

    super.unbind();
  }
}
