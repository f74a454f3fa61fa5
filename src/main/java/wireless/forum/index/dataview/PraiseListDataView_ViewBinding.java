package wireless.forum.index.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

/**
 * Assigns PraiseListDataView's four text views and item view from the source by id. Taps on the
 * item view reach the target's onClick through a debouncing listener. unbind nulls every field and
 * then detaches that listener.
 */
public class PraiseListDataView_ViewBinding implements Unbinder {
    private PraiseListDataView target;

    /**
     * Kept apart from target.itemV so unbind can still detach the listener after the target's
     * fields are cleared.
     */
    private View itemVClickable;

    public PraiseListDataView_ViewBinding(final PraiseListDataView target, View source) {
        this.target = target;

        target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
        target.replyTv = Utils.findRequiredViewAsType(source, R.id.reply_tv, "field 'replyTv'", TextView.class);
        target.replyContentTv = Utils.findRequiredViewAsType(source, R.id.reply_content_tv, "field 'replyContentTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        View view;
        target.itemV = view = Utils.findRequiredView(source, R.id.item_view, "field 'itemV' and method 'onClick'");
        itemVClickable = view;
        // DebouncingOnClickListener filters rapid repeated taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        PraiseListDataView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nicknameTv = null;
        target.replyTv = null;
        target.replyContentTv = null;
        target.contentTv = null;
        target.itemV = null;

        // Removing the listener stops the item view from calling into the unbound target.
        itemVClickable.setOnClickListener(null);
        itemVClickable = null;
    }
}
