/*
 * Wires IndexSearchActivity's bound fields and its two click handlers to views found under a root
 * view, and undoes both in unbind. Each lookup throws if the id is missing or the view has the
 * wrong type, so the activity's layout must contain every id used here.
 */
package wireless.forum.index;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class IndexSearchActivity_ViewBinding implements Unbinder {
  private IndexSearchActivity target;

  private View view7f0800de;

  private View view7f0802e7;

  public IndexSearchActivity_ViewBinding(IndexSearchActivity target) {
    // Without an explicit root, lookups search the activity's whole decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public IndexSearchActivity_ViewBinding(final IndexSearchActivity target, View source) {
    this.target = target;

    View view;
    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
    target.contentE = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentE'", EditText.class);
    target.recommend_desT = Utils.findRequiredViewAsType(source, R.id.recommend_des, "field 'recommend_desT'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.cancle, "method 'onSearch'");
    // Kept so unbind can detach this listener; the debouncing listener drops repeat clicks until
    // it re-enables itself.
    view7f0800de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_back, "method 'oncancle'");
    view7f0802e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oncancle();
      }
    });
  }

  @Override
  public void unbind() {
    IndexSearchActivity target = this.target;
    // A second unbind fails fast because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
    target.contentE = null;
    target.recommend_desT = null;
    target.magicIndicator = null;
    target.mViewPager = null;

    view7f0800de.setOnClickListener(null);
    view7f0800de = null;
    view7f0802e7.setOnClickListener(null);
    view7f0802e7 = null;
  }
}
