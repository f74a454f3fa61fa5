/*
 * Used by ButterKnife.bind for MyViewHolder. It assigns mRootView and routes clicks on the praise
 * icon and the praise count to praiseClick. It keeps both views so that unbind can detach their
 * listeners.
 */
package wireless.forum.index.adapter;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class AliyunRecyclerViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AliyunRecyclerViewAdapter.MyViewHolder target;

  private View ivPraiseView;

  private View tvPraiseCountView;

  public AliyunRecyclerViewAdapter$MyViewHolder_ViewBinding(AliyunRecyclerViewAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_praise, "method 'praiseClick'");
    ivPraiseView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so rapid repeat taps do not call praiseClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.praiseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_praise_count, "method 'praiseClick'");
    tvPraiseCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.praiseClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AliyunRecyclerViewAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;

    // Removing the listeners drops the views' references to the holder.
    ivPraiseView.setOnClickListener(null);
    ivPraiseView = null;
    tvPraiseCountView.setOnClickListener(null);
    tvPraiseCountView = null;
  }
}
