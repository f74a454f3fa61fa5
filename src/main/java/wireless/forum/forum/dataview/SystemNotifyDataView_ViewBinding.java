/*
 * Finds SystemNotifyDataView's eleven views under a source view, and also makes the root layout
 * the row's click target. Its debounced listener forwards taps to the view's onClick. The binding
 * keeps the clicked view so unbind can detach the listener after it has set every field back to
 * null.
 */
package wireless.forum.forum.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class SystemNotifyDataView_ViewBinding implements Unbinder {
  private SystemNotifyDataView target;

  /**
   * Held only so unbind can remove the click listener it attached.
   */
  private View layoutClickView;

  public SystemNotifyDataView_ViewBinding(final SystemNotifyDataView target, View source) {
    this.target = target;

    // One lookup result serves both the layout field and the click target, so the view is found
    // only once.
    View view;
    target.noticeAvatar = Utils.findRequiredViewAsType(source, R.id.notice_avatar, "field 'noticeAvatar'", FrescoImageView.class);
    target.headTag = Utils.findRequiredViewAsType(source, R.id.head_tag, "field 'headTag'", FrescoImageView.class);
    target.systeminfoTitle = Utils.findRequiredViewAsType(source, R.id.systeminfo_title, "field 'systeminfoTitle'", TextView.class);
    target.systeminfoType = Utils.findRequiredViewAsType(source, R.id.systeminfo_type, "field 'systeminfoType'", TextView.class);
    target.systeminfoTime = Utils.findRequiredViewAsType(source, R.id.systeminfo_time, "field 'systeminfoTime'", TextView.class);
    target.tvSysteminfoInstru = Utils.findRequiredViewAsType(source, R.id.tv_systeminfo_instru, "field 'tvSysteminfoInstru'", TextView.class);
    target.systeminfoImg = Utils.findRequiredViewAsType(source, R.id.systeminfo_img, "field 'systeminfoImg'", FrescoImageView.class);
    // This lookup's error message names both the field and the method, because the same view fills
    // both roles.
    view = Utils.findRequiredView(source, R.id.layout, "field 'layout' and method 'onClick'");
    target.layout = Utils.castView(view, R.id.layout, "field 'layout'", LinearLayout.class);
    layoutClickView = view;
    // The debouncing base class drops repeated taps that arrive close together, so a double tap
    // opens the link once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.picLayoutSinglePlay = Utils.findRequiredViewAsType(source, R.id.pic_layout_single_play, "field 'picLayoutSinglePlay'", ImageView.class);
    target.systeminfoNumStr = Utils.findRequiredViewAsType(source, R.id.systeminfo_num_str, "field 'systeminfoNumStr'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemNotifyDataView target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeAvatar = null;
    target.headTag = null;
    target.systeminfoTitle = null;
    target.systeminfoType = null;
    target.systeminfoTime = null;
    target.tvSysteminfoInstru = null;
    target.systeminfoImg = null;
    target.layout = null;
    target.tag = null;
    target.picLayoutSinglePlay = null;
    target.systeminfoNumStr = null;

    // Detaching the listener drops its reference to the old target, then the saved view reference
    // is released.
    layoutClickView.setOnClickListener(null);
    layoutClickView = null;
  }
}
