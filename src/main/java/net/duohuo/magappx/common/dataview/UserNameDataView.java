/*
 * A user's name in the TextView @id/name of the given box: in the user's VIP colour when the
 * user is a VIP, and followed by a "楼主" mark when the user wrote the post being shown.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.common.dataview.model.User;

import wireless.forum.R;

public class UserNameDataView extends DataView<User> {

    /**
     * The mark is appended after a space and styled separately from the name.
     */
    static final String HOUSER_MARK = "楼主";

    final TextView nameV;
    private int defaultColor;

    public UserNameDataView(Context context, View box) {
        super(context);
        nameV = box.findViewById(R.id.name);
        // The box's original text colour is captured once so it can be restored for non-VIP users
        // when the view is rebound.
        defaultColor = nameV.getCurrentTextColor();
        setView(box);
    }

    @Override
    public void bindView(User user) {
        // A null user only empties the text and leaves the last colour in place.
        if (user == null) {
            nameV.setText("");
            return;
        }
        SpannableStringBuilder name = new SpannableStringBuilder(user.getName() == null ? "" : user.getName());
        if (user.isHouser()) {
            // The +1 skips the space so the spans cover only the mark. For example, "Tom" has
            // length 3, so the spans cover positions 4 to 6.
            int start = name.length() + 1;
            name.append(' ').append(HOUSER_MARK);
            name.setSpan(new ForegroundColorSpan(Color.WHITE), start, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            name.setSpan(new BackgroundColorSpan(Color.parseColor("#ff9c00")), start, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            name.setSpan(new RelativeSizeSpan(0.75f), start, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        nameV.setText(name);
        // The VIP colour is used only when the user is a VIP and has a non-empty colour. Otherwise
        // the captured default colour is used again.
        boolean vipColor = user.getIsVip() && !TextUtils.isEmpty(user.getVipNameColor());
        nameV.setTextColor(vipColor ? SafeJsonUtil.parseColor(user.getVipNameColor()) : defaultColor);
    }
}
