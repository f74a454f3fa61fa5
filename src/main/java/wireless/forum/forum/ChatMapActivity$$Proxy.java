/*
 * Applies IUtil.touchAlpha to ChatMapActivity's mapNavigation view during injection, so that field
 * must already be bound; the event hooks do nothing.
 */
package wireless.forum.forum;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;

public class ChatMapActivity$$Proxy implements IProxy<ChatMapActivity> {
  @Override
  public void inject(Context context,final ChatMapActivity injectionTarget) {
    IUtil.touchAlpha(injectionTarget.mapNavigation);
  }

  @Override
  public void unInjectEvent(final ChatMapActivity injectionTarget) {
  }

  @Override
  public void injectEvent(final ChatMapActivity injectionTarget) {
  }
}
