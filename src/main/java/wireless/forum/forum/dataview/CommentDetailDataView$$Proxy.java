/*
 * Proxy for CommentDetailDataView. inject applies IUtil.touchAlpha to the item row, and the event
 * inject and uninject methods do nothing.
 */
package wireless.forum.forum.dataview;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;

public class CommentDetailDataView$$Proxy implements IProxy< CommentDetailDataView > {
    public void injectEvent(final CommentDetailDataView target) {
    }
    public void unInjectEvent(final CommentDetailDataView target) {
    }
    public void inject(Context context,CommentDetailDataView target) { 
        IUtil.touchAlpha(target.itemV);
    }
 }
