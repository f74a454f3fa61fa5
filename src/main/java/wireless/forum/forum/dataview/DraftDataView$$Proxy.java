/*
 * On injection, applies IUtil.touchAlpha to the draft row's layoutV, so that field must already be
 * bound; the event hooks do nothing.
 */
package wireless.forum.forum.dataview;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;

public class DraftDataView$$Proxy implements IProxy<DraftDataView> {
  @Override
  public void inject(final Context context, final DraftDataView target) {
    IUtil.touchAlpha(target.layoutV);
  }

  @Override
  public void injectEvent(final DraftDataView target) {
  }

  @Override
  public void unInjectEvent(final DraftDataView target) {
  }
}
