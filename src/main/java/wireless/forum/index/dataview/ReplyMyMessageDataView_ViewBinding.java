/*
 * Finds ReplyMyMessageDataView's five text views and its item view by id in the source, and
 * forwards debounced taps on the item view to the target's onClick. unbind nulls the six fields
 * and the target, then removes the listener; calling it twice throws IllegalStateException.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class ReplyMyMessageDataView_ViewBinding implements Unbinder {
    private ReplyMyMessageDataView target;

    /**
     * A separate reference to the clickable view is needed because unbind clears target.itemV
     * before it detaches the listener.
     */
    private View itemVClickable;

    public ReplyMyMessageDataView_ViewBinding(final ReplyMyMessageDataView target, View source) {
        this.target = target;

        target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
        target.replyTv = Utils.findRequiredViewAsType(source, R.id.reply_tv, "field 'replyTv'", TextView.class);
        target.replyContentTv = Utils.findRequiredViewAsType(source, R.id.reply_content_tv, "field 'replyContentTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler, so both refer to the same view.
        target.itemV = view = Utils.findRequiredView(source, R.id.item_view, "field 'itemV' and method 'onClick'");
        itemVClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        ReplyMyMessageDataView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nicknameTv = null;
        target.replyTv = null;
        target.replyContentTv = null;
        target.contentTv = null;
        target.titleTv = null;
        target.itemV = null;

        // Without this the view would keep calling onClick on an unbound target.
        itemVClickable.setOnClickListener(null);
        itemVClickable = null;
    }
}
