/*
 * Connects the views of an inflated user-profile layout to fields and click handlers on a
 * UserFragment through ButterKnife. The constructor looks up each required view by resource id and
 * stores the typed ones in the fragment's fields. For every clickable view it keeps its own
 * reference and installs a debouncing click listener that calls back into the fragment. unbind()
 * reverses all of this exactly once: it nulls the fragment's view fields, detaches every listener
 * and drops the held references, so the views no longer point back to the fragment.
 */
package wireless.forum.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

/**
 * Holds the fragment and the clickable views between construction and unbind(); a new instance is
 * needed for each inflated view hierarchy, because unbind() can succeed only once.
 */
public class UserFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind() runs; the null state is what marks the bindings as
     * cleared.
     */
    private UserFragment target;

    /**
     * Each ...ViewRef field keeps a clickable view so that unbind() can remove its listener. Views
     * that are only assigned to fragment fields and never clicked (sign_des, name_layout,
     * switch_night and others) have no reference here, because there is no listener to detach.
     */
    private View picViewRef;
    private View nickNameViewRef;
    private View authFlgViewRef;
    private View loginDesViewRef;
    private View accountSafeViewRef;
    private View certificationLayoutViewRef;
    private View moreSettingLayoutViewRef;
    private View signCvViewRef;
    private View vipDesViewRef;
    private View modifyNotifyViewRef;
    private View messageViewRef;
    private View commentViewRef;
    private View collectViewRef;
    private View myQuestionsViewRef;
    private View feedbackLayoutViewRef;
    private View orderLayoutViewRef;
    private View shopLayoutViewRef;
    private View touxianLayoutViewRef;
    private View jifengLayoutViewRef;
    private View followViewRef;
    private View activityCenterViewRef;
    private View fansLayoutViewRef;
    private View attentionLayoutViewRef;
    private View homeViewRef;
    private View threadViewRef;
    private View draftViewRef;
    private View serviceViewRef;

    /**
     * Every lookup is required, so a layout missing any of these ids makes ButterKnife throw an
     * IllegalStateException naming the field or method from the description string. A view of the
     * wrong class fails in castView in the same way. Either failure aborts construction partway,
     * leaving earlier fragment fields already assigned.
     */
    public UserFragment_ViewBinding(final UserFragment target, View source) {
        this.target = target;

        // Reused scratch variable: each block assigns it, then copies it into a final ...ViewRef
        // field before the next lookup overwrites it.
        View view;
        view = Utils.findRequiredView(source, R.id.pic, "field 'picI' and method 'onViewClicked'");
        // The description strings only label error messages, and the id passed to castView must
        // match the one just looked up, or the message names the wrong view.
        target.picI = Utils.castView(view, R.id.pic, "field 'picI'", FrescoImageView.class);
        picViewRef = view;
        // Each listener captures the final target parameter rather than this.target, so a click
        // that arrives after unbind() would still reach the fragment. This is one reason unbind()
        // removes every listener. DebouncingOnClickListener drops a click that follows another too
        // quickly and passes the rest to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All clickable views except modify_notify share the fragment's single
                // onViewClicked, which must tell them apart by the View it receives, for example
                // by its id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.nickName, "field 'nickName' and method 'onViewClicked'");
        target.nickName = Utils.castView(view, R.id.nickName, "field 'nickName'", TextView.class);
        nickNameViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.auth_flg, "field 'authFlg' and method 'onViewClicked'");
        target.authFlg = Utils.castView(view, R.id.auth_flg, "field 'authFlg'", TextView.class);
        authFlgViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_des, "field 'loginDesT' and method 'onViewClicked'");
        target.loginDesT = Utils.castView(view, R.id.login_des, "field 'loginDesT'", TextView.class);
        loginDesViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here, views without a cast are stored as plain View, so any layout class is
        // accepted for these ids.
        view = Utils.findRequiredView(source, R.id.account_safe, "field 'account_safeV' and method 'onViewClicked'");
        target.account_safeV = view;
        accountSafeViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.certification_layout, "field 'certificationLayoutV' and method 'onViewClicked'");
        target.certificationLayoutV = view;
        certificationLayoutViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_setting_layout, "field 'moreSettingLayoutV' and method 'onViewClicked'");
        target.moreSettingLayoutV = view;
        moreSettingLayoutViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_cv, "field 'signCV' and method 'onViewClicked'");
        target.signCV = view;
        signCvViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views: they are assigned to the fragment for later updates but get no
        // listener and no ...ViewRef, so unbind() clears only the fragment field.
        target.sign_desT = Utils.findRequiredViewAsType(source, R.id.sign_des, "field 'sign_desT'", TextView.class);
        target.name_layoutV = Utils.findRequiredView(source, R.id.name_layout, "field 'name_layoutV'");
        // vip_des is bound after the display-only sign_des and name_layout. The order of lookups
        // does not change the result, because every lookup reads the same source hierarchy.
        view = Utils.findRequiredView(source, R.id.vip_des, "field 'vip_desT' and method 'onViewClicked'");
        target.vip_desT = Utils.castView(view, R.id.vip_des, "field 'vip_desT'", TextView.class);
        vipDesViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The night switch is bound only as a field; any toggle handling is left to the fragment
        // itself.
        target.nightSwitch = Utils.findRequiredViewAsType(source, R.id.switch_night, "field 'nightSwitch'", Switch.class);
        target.auth_img = Utils.findRequiredViewAsType(source, R.id.auth_img, "field 'auth_img'", ImageView.class);
        target.auth_layout = Utils.findRequiredView(source, R.id.auth_layout, "field 'auth_layout'");
        target.jifengV = Utils.findRequiredViewAsType(source, R.id.jifeng, "field 'jifengV'", TextView.class);
        target.touxianV = Utils.findRequiredViewAsType(source, R.id.touxian, "field 'touxianV'", TextView.class);
        target.fansV = Utils.findRequiredViewAsType(source, R.id.fans, "field 'fansV'", TextView.class);
        target.attentionV = Utils.findRequiredViewAsType(source, R.id.attention, "field 'attentionV'", TextView.class);
        target.infoLayout = Utils.findRequiredView(source, R.id.info_layout, "field 'infoLayout'");
        // The only view routed to toModify instead of onViewClicked. It has no fragment field, so
        // the fragment sees it only through the View argument of that callback.
        view = Utils.findRequiredView(source, R.id.modify_notify, "method 'toModify'");
        modifyNotifyViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toModify(v);
            }
        });
        // From here to the end of the constructor, views are bound for clicks only: the fragment
        // gets no field for them, and the ...ViewRef copy is the only reference this binding keeps
        // for cleanup.
        view = Utils.findRequiredView(source, R.id.message_view, "method 'onViewClicked'");
        messageViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_view, "method 'onViewClicked'");
        commentViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.collect_view, "method 'onViewClicked'");
        collectViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_questions, "method 'onViewClicked'");
        myQuestionsViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback_layout, "method 'onViewClicked'");
        feedbackLayoutViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_layout, "method 'onViewClicked'");
        orderLayoutViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The resource id is shop_layou while the reference is named shopLayoutViewRef; any lookup
        // or rename has to use the id exactly as written.
        view = Utils.findRequiredView(source, R.id.shop_layou, "method 'onViewClicked'");
        shopLayoutViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.touxianlayout, "method 'onViewClicked'");
        touxianLayoutViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.jifenglayout, "method 'onViewClicked'");
        jifengLayoutViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.follow, "method 'onViewClicked'");
        followViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_center, "method 'onViewClicked'");
        activityCenterViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fanslayout, "method 'onViewClicked'");
        fansLayoutViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.attentionlayout, "method 'onViewClicked'");
        attentionLayoutViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_view, "method 'onViewClicked'");
        homeViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.thread_view, "method 'onViewClicked'");
        threadViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.draft_view, "method 'onViewClicked'");
        draftViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The last click binding; every reference assigned in this constructor is detached in
        // unbind() in the same order.
        view = Utils.findRequiredView(source, R.id.service_view, "method 'onViewClicked'");
        serviceViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Releases the bindings in a fixed order: it reads and nulls this.target first, then clears
     * the fragment's view fields, then detaches each click listener and drops its reference.
     */
    @Override
    public void unbind() {
        // A local copy is needed because this.target is nulled on the next lines, but the
        // fragment's fields still have to be cleared through it.
        UserFragment target = this.target;
        // A second call finds target already null and throws instead of repeating the cleanup.
        // Without this check, the ...ViewRef fields nulled by the first call would make the
        // listener removal below fail with a NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before any field is touched, so if an exception occurs later in this method, the
        // next call still reports the bindings as cleared rather than retrying.
        this.target = null;

        // Covers every field set in the constructor, including display-only ones such as
        // nightSwitch and infoLayout, so the fragment holds no stale views after its layout is
        // torn down.
        target.picI = null;
        target.nickName = null;
        target.authFlg = null;
        target.loginDesT = null;
        target.account_safeV = null;
        target.certificationLayoutV = null;
        target.moreSettingLayoutV = null;
        target.signCV = null;
        target.sign_desT = null;
        target.name_layoutV = null;
        target.vip_desT = null;
        target.nightSwitch = null;
        target.auth_img = null;
        target.auth_layout = null;
        target.jifengV = null;
        target.touxianV = null;
        target.fansV = null;
        target.attentionV = null;
        target.infoLayout = null;

        // Setting each listener to null removes the anonymous listener, which holds the fragment
        // through its captured target, before the reference is dropped. These fields are assumed
        // non-null because the constructor either set all of them or threw.
        picViewRef.setOnClickListener(null);
        picViewRef = null;
        nickNameViewRef.setOnClickListener(null);
        nickNameViewRef = null;
        authFlgViewRef.setOnClickListener(null);
        authFlgViewRef = null;
        loginDesViewRef.setOnClickListener(null);
        loginDesViewRef = null;
        accountSafeViewRef.setOnClickListener(null);
        accountSafeViewRef = null;
        certificationLayoutViewRef.setOnClickListener(null);
        certificationLayoutViewRef = null;
        moreSettingLayoutViewRef.setOnClickListener(null);
        moreSettingLayoutViewRef = null;
        signCvViewRef.setOnClickListener(null);
        signCvViewRef = null;
        vipDesViewRef.setOnClickListener(null);
        vipDesViewRef = null;
        modifyNotifyViewRef.setOnClickListener(null);
        modifyNotifyViewRef = null;
        messageViewRef.setOnClickListener(null);
        messageViewRef = null;
        commentViewRef.setOnClickListener(null);
        commentViewRef = null;
        collectViewRef.setOnClickListener(null);
        collectViewRef = null;
        myQuestionsViewRef.setOnClickListener(null);
        myQuestionsViewRef = null;
        feedbackLayoutViewRef.setOnClickListener(null);
        feedbackLayoutViewRef = null;
        orderLayoutViewRef.setOnClickListener(null);
        orderLayoutViewRef = null;
        shopLayoutViewRef.setOnClickListener(null);
        shopLayoutViewRef = null;
        touxianLayoutViewRef.setOnClickListener(null);
        touxianLayoutViewRef = null;
        jifengLayoutViewRef.setOnClickListener(null);
        jifengLayoutViewRef = null;
        followViewRef.setOnClickListener(null);
        followViewRef = null;
        activityCenterViewRef.setOnClickListener(null);
        activityCenterViewRef = null;
        fansLayoutViewRef.setOnClickListener(null);
        fansLayoutViewRef = null;
        attentionLayoutViewRef.setOnClickListener(null);
        attentionLayoutViewRef = null;
        homeViewRef.setOnClickListener(null);
        homeViewRef = null;
        threadViewRef.setOnClickListener(null);
        threadViewRef = null;
        draftViewRef.setOnClickListener(null);
        draftViewRef = null;
        // serviceViewRef is the last listener removed, which completes the cleanup; after this the
        // instance holds no views and no fragment.
        serviceViewRef.setOnClickListener(null);
        serviceViewRef = null;
    }
}
