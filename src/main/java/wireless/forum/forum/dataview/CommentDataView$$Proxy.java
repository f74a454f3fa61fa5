/*
 * On injection, gives the comment row's item view touch-alpha feedback through IUtil; the event
 * inject and uninject hooks do nothing.
 */
package wireless.forum.forum.dataview;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;

public class CommentDataView$$Proxy implements IProxy<CommentDataView> {

    public void inject(Context context, CommentDataView view) {
        IUtil.touchAlpha(view.itemV);
    }

    public void injectEvent(CommentDataView view) {
    }

    public void unInjectEvent(CommentDataView view) {
    }
}
