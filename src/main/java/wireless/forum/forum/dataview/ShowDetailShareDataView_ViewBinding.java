/*
 * Wires the share panel's fields and click handlers from its inflated layout, and tears them down
 * again. The constructor looks up each required view and stores it on the target. For clickable
 * views it also keeps its own reference and installs a DebouncingOnClickListener that calls the
 * matching target method. unbind must run at most once: it clears the target fields, then removes
 * each listener through the kept references.
 */
package wireless.forum.forum.dataview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class ShowDetailShareDataView_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a second unbind finds it null and throws.
   */
  private ShowDetailShareDataView target;

  /**
   * These are kept apart from the target fields so that unbind can still detach the listeners
   * after those fields are nulled.
   */
  private View circleFriendClick;
  private View wxFriendClick;
  private View qqClick;
  private View qqZoneClick;
  private View sinaClick;
  private View redPacketRecordClick;
  private View awardRuleClick;

  public ShowDetailShareDataView_ViewBinding(final ShowDetailShareDataView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source layout, and names the field and
    // method in the message, so every id used here must exist there.
    view = Utils.findRequiredView(source, R.id.circle_friend, "field 'circleFriendView' and method 'shareCircleFriend'");
    target.circleFriendView = view;
    circleFriendClick = view;
    // The debouncing listener ignores further clicks until its debounce resets, so a quick double
    // tap cannot start two share actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareCircleFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_friend, "field 'wxFriendView' and method 'shareWx'");
    target.wxFriendView = view;
    wxFriendClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "field 'qqView' and method 'shareQq'");
    target.qqView = view;
    qqClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQq();
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_qzone, "field 'qqZoneView' and method 'shareQqZone'");
    target.qqZoneView = view;
    qqZoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQqZone();
      }
    });
    view = Utils.findRequiredView(source, R.id.sina, "field 'sinaView' and method 'shareSina'");
    target.sinaView = view;
    sinaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareSina();
      }
    });
    // Views without click handlers are assigned directly, and no reference to them is kept.
    target.shareItem = Utils.findRequiredView(source, R.id.share_item, "field 'shareItem'");
    target.shareTitltView = Utils.findRequiredView(source, R.id.share_titlt_view, "field 'shareTitltView'");
    target.shareIconView = Utils.findRequiredView(source, R.id.share_icon_view, "field 'shareIconView'");
    target.awardBox = Utils.findRequiredView(source, R.id.award_box, "field 'awardBox'");
    view = Utils.findRequiredView(source, R.id.red_packet_record, "field 'redPacketRecordV' and method 'redPacketRecordClick'");
    // castView checks that the found view is a TextView and throws otherwise, so the layout's view
    // type must match the field.
    target.redPacketRecordV = Utils.castView(view, R.id.red_packet_record, "field 'redPacketRecordV'", TextView.class);
    redPacketRecordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redPacketRecordClick();
      }
    });
    target.shareIconRedV = Utils.findRequiredViewAsType(source, R.id.share_icon_red, "field 'shareIconRedV'", ImageView.class);
    target.weixinShareIconRedV = Utils.findRequiredViewAsType(source, R.id.weixin_share_icon_red, "field 'weixinShareIconRedV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.award_rule, "field 'awardRuleV' and method 'awardRuleClick'");
    target.awardRuleV = Utils.castView(view, R.id.award_rule, "field 'awardRuleV'", TextView.class);
    awardRuleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.awardRuleClick();
      }
    });
    target.paddingV = Utils.findRequiredView(source, R.id.padding, "field 'paddingV'");
    // Reads the string from the source view's context to fill the @BindString field that bindView
    // uses for the rule text.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.shareTaskDes = res.getString(R.string.share_task_des);
  }

  @Override
  public void unbind() {
    ShowDetailShareDataView target = this.target;
    // Guards against a second unbind, since target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listener clearing below uses the binding's own references, so nulling the target fields
    // first is harmless.
    target.circleFriendView = null;
    target.wxFriendView = null;
    target.qqView = null;
    target.qqZoneView = null;
    target.sinaView = null;
    target.shareItem = null;
    target.shareTitltView = null;
    target.shareIconView = null;
    target.awardBox = null;
    target.redPacketRecordV = null;
    target.shareIconRedV = null;
    target.weixinShareIconRedV = null;
    target.awardRuleV = null;
    target.paddingV = null;

    // Removing each listener drops the anonymous listener's reference to the target.
    circleFriendClick.setOnClickListener(null);
    circleFriendClick = null;
    wxFriendClick.setOnClickListener(null);
    wxFriendClick = null;
    qqClick.setOnClickListener(null);
    qqClick = null;
    qqZoneClick.setOnClickListener(null);
    qqZoneClick = null;
    sinaClick.setOnClickListener(null);
    sinaClick = null;
    redPacketRecordClick.setOnClickListener(null);
    redPacketRecordClick = null;
    awardRuleClick.setOnClickListener(null);
    awardRuleClick = null;
  }
}
