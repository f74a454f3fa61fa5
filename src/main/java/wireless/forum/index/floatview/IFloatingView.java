/*
 * Chainable contract for the floating view controller: each change returns the controller so calls
 * can be chained. Attach and detach come in pairs and can take either an activity or the container
 * itself.
 */
package wireless.forum.index.floatview;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public interface IFloatingView {

  /**
   * 移除播放
   */
  FloatingView remove();

  /**
   * 添加播放
   */
  FloatingView add();


  /**
   * 绑定真正Attach到的顶层View
   *
   * @param activity activity
   */
  FloatingView attach(Activity activity);

  /**
   * 绑定真正Attach到的顶层View
   *
   * @param container container
   */
  FloatingView attach(FrameLayout container);

  /**
   * 解除绑定顶层View
   *
   * @param activity activity
   */
  FloatingView detach(Activity activity);

  /**
   * 解除绑定顶层View
   *
   * @param container container
   */
  FloatingView detach(FrameLayout container);


  /**
   * In FloatingView this is null before add and after a posted remove has run.
   */
  EnFloatingView getView();


  /**
   * 修改icon
   */
  FloatingView icon(int res);

  /**
   * 修改位置
   */
  FloatingView layoutParams(ViewGroup.LayoutParams params);

  /**
   * 监听
   */
  FloatingView listener(MagnetViewListener listener);

}
