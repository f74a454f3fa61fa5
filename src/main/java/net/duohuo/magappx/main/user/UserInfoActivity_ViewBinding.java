/*
 * Binds UserInfoActivity's profile views. The constructor looks up each view by id in the source
 * tree, stores most of them in fields of the target, and attaches click listeners that call the
 * target's handler methods. Each view that gets a listener is also kept in a private field here,
 * so unbind can detach the listener even when the target has no field for it. unbind nulls the
 * target fields, removes the listeners and drops the target, and a second call throws.
 */
package net.duohuo.magappx.main.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

/**
 * T is UserInfoActivity or a subclass; target also serves as the flag that the binding is still
 * live.
 */
public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * There is one such field for each view that gets a listener, fifteen in all, matching the
   * fifteen setOnClickListener(null) calls in unbind.
   */
  private View view2131493243;

  private View view2131493250;

  private View view2131493263;

  private View view2131493266;

  private View view2131493268;

  private View view2131493272;

  private View view2131493207;

  private View view2131493260;

  private View view2131493252;

  private View view2131493247;

  private View view2131493271;

  private View view2131493257;

  private View view2131493254;

  private View view2131493255;

  private View view2131493259;

  /**
   * Each lookup throws IllegalStateException naming the field or method from its description
   * string if the id is absent from source, so a layout missing any of these ids fails here and
   * not on first use.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when R.id.userlayout is missing.
    view = Utils.findRequiredView(source, R.id.userlayout, "field 'userLayoutV' and method 'avatarLayoutClick'");
    target.userLayoutV = view;
    view2131493243 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive while an earlier accepted
    // click has not yet let the main thread run again, so rapid repeat taps do not stack handler
    // calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avatarLayoutClick(p0);
      }
    });
    // findRequiredViewAsType also casts; a view of another type under R.id.head throws
    // IllegalStateException here, not a ClassCastException later.
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    target.levelNameV = Utils.findRequiredViewAsType(source, R.id.level_name, "field 'levelNameV'", TextView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'nameV'", TextView.class);
    target.levelV = Utils.findRequiredViewAsType(source, R.id.level, "field 'levelV'", SimpleDraweeView.class);
    target.sexV = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sexV'", SimpleDraweeView.class);
    target.signatureV = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signatureV'", TextView.class);
    // This handler takes no argument, so the clicked view is not passed on; the avatar, setting,
    // topic, score and wallet handlers do receive it.
    view = Utils.findRequiredView(source, R.id.level_layout, "field 'levelLayoutV' and method 'levelLayoutClick'");
    target.levelLayoutV = view;
    view2131493250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.levelLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.task_layout, "field 'taskLayoutV' and method 'taskLayoutClick'");
    target.taskLayoutV = view;
    view2131493263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.taskLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_layout, "field 'shopLayoutV' and method 'shopLayoutClick'");
    target.shopLayoutV = view;
    view2131493266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shopLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_layout, "field 'inviteLayoutV' and method 'inviteLayoutClick'");
    target.inviteLayoutV = view;
    view2131493268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteLayoutClick();
      }
    });
    target.topicNumberV = Utils.findRequiredViewAsType(source, R.id.topic_number, "field 'topicNumberV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settinglayout, "field 'settingLayoutV' and method 'settingLayoutClick'");
    target.settingLayoutV = view;
    view2131493272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_layout, "field 'topicLayoutV' and method 'topicLayoutClick'");
    target.topicLayoutV = view;
    view2131493207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topicLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_layout, "field 'scoreLayoutV' and method 'scoreLayoutClick'");
    target.scoreLayoutV = view;
    view2131493260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scoreLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_layout, "field 'signLayoutV' and method 'signLayoutClick'");
    target.signLayoutV = view;
    view2131493252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signLayoutClick();
      }
    });
    target.coinNumberV = Utils.findRequiredViewAsType(source, R.id.coin_number, "field 'coinNumberV'", TextView.class);
    // R.id.coin_layout shares scoreLayoutClick with R.id.score_layout, so tapping either the coin
    // row or the score row runs the same handler, each with its own view as the argument.
    view = Utils.findRequiredView(source, R.id.coin_layout, "field 'coinLayoutV' and method 'scoreLayoutClick'");
    target.coinLayoutV = view;
    view2131493247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scoreLayoutClick(p0);
      }
    });
    target.coinNameV = Utils.findRequiredViewAsType(source, R.id.coin_name, "field 'coinNameV'", TextView.class);
    target.scoreV = Utils.findRequiredViewAsType(source, R.id.score, "field 'scoreV'", TextView.class);
    // Without a type argument, detailArrowV stays a plain View and gets no listener.
    target.detailArrowV = Utils.findRequiredView(source, R.id.detail_arrow, "field 'detailArrowV'");
    view = Utils.findRequiredView(source, R.id.merchantServiceLayout, "field 'merchantServiceLayoutV' and method 'merchantServiceLayoutClick'");
    target.merchantServiceLayoutV = view;
    view2131493271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.merchantServiceLayoutClick();
      }
    });
    target.merchantListLineV = Utils.findRequiredView(source, R.id.merchantListLine, "field 'merchantListLineV'");
    // From here on, views are bound only for clicks: no target field is set, so the private field
    // is the only reference unbind has to each of them.
    view = Utils.findRequiredView(source, R.id.mag_wallet, "method 'wallet'");
    view2131493257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wallet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dynamic, "method 'dynamicClick'");
    view2131493254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dynamicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.collect, "method 'collectClick'");
    view2131493255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardpackage, "method 'toMycardPackage'");
    view2131493259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMycardPackage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target field is nulled at the end of this method, so any second call stops at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target fields are nulled so the activity no longer holds these views after unbinding.
    target.userLayoutV = null;
    target.headV = null;
    target.levelNameV = null;
    target.nameV = null;
    target.levelV = null;
    target.sexV = null;
    target.signatureV = null;
    target.levelLayoutV = null;
    target.taskLayoutV = null;
    target.shopLayoutV = null;
    target.inviteLayoutV = null;
    target.topicNumberV = null;
    target.settingLayoutV = null;
    target.topicLayoutV = null;
    target.scoreLayoutV = null;
    target.signLayoutV = null;
    target.coinNumberV = null;
    target.coinLayoutV = null;
    target.coinNameV = null;
    target.scoreV = null;
    target.detailArrowV = null;
    target.merchantServiceLayoutV = null;
    target.merchantListLineV = null;

    // Removing each listener releases the anonymous listener, which captures target, so the views
    // no longer keep the activity reachable through it.
    view2131493243.setOnClickListener(null);
    view2131493243 = null;
    view2131493250.setOnClickListener(null);
    view2131493250 = null;
    view2131493263.setOnClickListener(null);
    view2131493263 = null;
    view2131493266.setOnClickListener(null);
    view2131493266 = null;
    view2131493268.setOnClickListener(null);
    view2131493268 = null;
    view2131493272.setOnClickListener(null);
    view2131493272 = null;
    view2131493207.setOnClickListener(null);
    view2131493207 = null;
    view2131493260.setOnClickListener(null);
    view2131493260 = null;
    view2131493252.setOnClickListener(null);
    view2131493252 = null;
    view2131493247.setOnClickListener(null);
    view2131493247 = null;
    view2131493271.setOnClickListener(null);
    view2131493271 = null;
    view2131493257.setOnClickListener(null);
    view2131493257 = null;
    view2131493254.setOnClickListener(null);
    view2131493254 = null;
    view2131493255.setOnClickListener(null);
    view2131493255 = null;
    view2131493259.setOnClickListener(null);
    view2131493259 = null;

    // Marks the binding as spent; the check at the start of unbind relies on this.
    this.target = null;
  }
}
