/*
 * Fills VideoRecordActivity.uploadType and onlytype from their extras (or the keys
 * StrUtil.camel2Underline builds from them), and never leaves them null.
 */
package wireless.forum.forum;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

/**
 * Implements the IProxy hook that fills the extras of VideoRecordActivity; the two event hooks do
 * nothing, so inject is the only work done.
 */
public class VideoRecordActivity$$Proxy implements IProxy<VideoRecordActivity> {
  @Override
  public void inject(Context context, final VideoRecordActivity injectionTarget) {
    injectionTarget.uploadType = extra(injectionTarget, "uploadType");
    injectionTarget.onlytype = extra(injectionTarget, "onlytype");
  }

  /**
   * Tries the key as given first and falls back to its camel2Underline form only when the intent
   * has no extra under that exact name; a missing value comes back as "", so onlytype can be
   * compared without a null check.
   */
  private static String extra(VideoRecordActivity target, String key) {
    String value = target.getIntent().hasExtra(key) ? target.getIntent().getStringExtra(key)
        : target.getIntent().getStringExtra(StrUtil.camel2Underline(key));
    return value == null ? "" : value;
  }

  @Override
  public void unInjectEvent(final VideoRecordActivity injectionTarget) {
  }

  @Override
  public void injectEvent(final VideoRecordActivity injectionTarget) {
  }
}
