/*
 * Fills FragmentDisplayActivity.url from the url extra or from the key StrUtil.camel2Underline
 * builds from it, and never leaves it null.
 */
package wireless.forum.forum;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class FragmentDisplayActivity$$Proxy implements IProxy<FragmentDisplayActivity> {
  @Override
  public void inject(Context context,final FragmentDisplayActivity injectionTarget) {
    // hasExtra, not a null check, decides which key is read, so a null stored under url still
    // blocks the fallback and ends up as an empty string.
    if(injectionTarget.getIntent().hasExtra("url")) {
      injectionTarget.url = injectionTarget.getIntent().getStringExtra("url");
    } else {
      injectionTarget.url = injectionTarget.getIntent().getStringExtra(StrUtil.camel2Underline("url"));
    }
    if (injectionTarget.url == null || injectionTarget.url.length() == 0) {
      injectionTarget.url = "";
    }
  }

  @Override
  public void unInjectEvent(final FragmentDisplayActivity injectionTarget) {
  }

  @Override
  public void injectEvent(final FragmentDisplayActivity injectionTarget) {
  }
}
