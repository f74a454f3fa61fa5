/*
 * Passes the collect box view to IUtil.touchAlpha when the view is injected; the event inject and
 * uninject hooks do nothing.
 */
package wireless.forum.forum.dataview;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;

public class UserCollectDataView$$Proxy 
    implements IProxy<UserCollectDataView>{

  @Override
  public void inject(Context context, UserCollectDataView target) {
    IUtil.touchAlpha(target.collectBoxV);
  }

  @Override
  public void unInjectEvent(UserCollectDataView t) {
    
  }

  @Override
  public void injectEvent(UserCollectDataView t) {
    
  }
}
