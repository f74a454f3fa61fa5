/*
 * A user's round avatar with the certification badge at its lower right, drawn into the given
 * box (e.g. head_box of a comment row). Tapping it opens the user's home page.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.common.dataview.model.User;

import wireless.forum.R;

/**
 * Builds a frame holding a full-size avatar image with a 14dp badge image over its lower-right
 * corner, adds that frame to the given box to fill it, and makes the box this data view's root.
 * bindView later fills both images from the bound User. The click listener set on the box reads
 * whatever data is bound at the moment of the tap, so it needs no rebinding when the view is
 * reused.
 */
public class HeadDataView extends DataView<User> {

    final FrescoImageView headV;
    final FrescoImageView certV;

    public HeadDataView(Context context, View box) {
        super(context);
        FrameLayout frame = new FrameLayout(context);
        headV = new FrescoImageView(context);
        frame.addView(headV, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        certV = new FrescoImageView(context);
        int badge = IUtil.dip2px(context, 14);
        frame.addView(certV, new FrameLayout.LayoutParams(badge, badge, Gravity.BOTTOM | Gravity.END));
        ((ViewGroup) box).addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setView(box);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is read when tapped, not when the listener was made; a null user or an
                // id of 0 or below opens nothing.
                User user = getData();
                if (user != null && user.getId() > 0) {
                    UrlSchemeProxy.userHome(getContext()).userId(user.getId()).go();
                }
            }
        });
    }

    @Override
    public void bindView(User user) {
        // With no user the avatar falls back to the default picture and the badge hides, so a
        // reused row shows no earlier user's badge.
        if (user == null) {
            headV.loadView("", R.drawable.default_avatar, true);
            certV.setVisibility(View.GONE);
            return;
        }
        headV.loadView(user.getHead(), R.drawable.default_avatar, true);
        // The badge shows only when a certification picture URL is present; a null or empty URL
        // hides it.
        if (TextUtils.isEmpty(user.getCertPicUrl())) {
            certV.setVisibility(View.GONE);
        } else {
            certV.setVisibility(View.VISIBLE);
            certV.loadView(user.getCertPicUrl(), R.color.image_def);
        }
    }
}
