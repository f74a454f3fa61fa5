/*
 * Injection hook for UserHomeFragment that only passes the header background view to
 * IUtil.touchAlpha; its event inject and uninject methods are empty.
 */
package wireless.forum.forum;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;

public class UserHomeFragment$$Proxy implements IProxy<UserHomeFragment> {
    public UserHomeFragment$$Proxy() {
    }

    public void inject(Context context, UserHomeFragment t) {
        IUtil.touchAlpha(t.picBgV);
    }

    public void injectEvent(UserHomeFragment t) {
    }

    public void unInjectEvent(UserHomeFragment t) {
    }
}
