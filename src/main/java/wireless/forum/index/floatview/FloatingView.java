/*
 * Keeps one process-wide floating view and moves it between host containers as screens come and
 * go. add builds the view once, from the application context, and places it in whatever container
 * attach last recorded. attach and detach swap the view between an activity's content frame and
 * other frames, with mContainer tracking the current host. The builder-style methods return the
 * same instance so calls can chain, and updateView snaps the view to the right edge once it sits
 * past the middle. remove runs on the main looper, so the view can still be present for a moment
 * after the call returns.
 */
package wireless.forum.index.floatview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;

import wireless.forum.index.floatview.utils.EnContext;
import wireless.forum.index.floatview.utils.SystemUtils;

public class FloatingView implements IFloatingView {
  /**
   * Volatile together with the double-checked lock in get means a thread that sees a non-null
   * reference sees a fully built instance, and only one instance is ever created.
   */
  private static volatile FloatingView mInstance;
  private EnFloatingView mEnFloatingView;
  /**
   * Host the view is in or will be added to; it stays null until attach, and add then creates the
   * view without showing it.
   */
  private FrameLayout mContainer;

  public static FloatingView get() {
    if (mInstance == null) {
      synchronized (FloatingView.class) {
        if (mInstance == null) {
          mInstance = new FloatingView();
        }
      }
    }
    return mInstance;
  }

  @Override
  public FloatingView remove() {
    // Posting to the main looper lets removal be requested from any thread; the view field is
    // cleared only when the task runs, so getView can still return the old view until then.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (mEnFloatingView == null) {
          return;
        }
        // Only a view attached to a window is taken out of mContainer, but the reference is
        // dropped in both cases.
        if (ViewCompat.isAttachedToWindow(mEnFloatingView)) {
          if (mContainer != null)
            mContainer.removeView(mEnFloatingView);
        }
        mEnFloatingView = null;
      }
    });

    return this;
  }

  private FloatingView() {
  }


  private void ensureMiniPlayer(final Context context) {
    // The lock stops two concurrent add calls from creating two views; a later call returns
    // without changes.
    synchronized (this) {
      if (mEnFloatingView != null) {
        return;
      }
      // The application context keeps the view from holding an activity that may be destroyed
      // while the view outlives it.
      mEnFloatingView = new EnFloatingView(context.getApplicationContext());
      // getParams reads the context of the new view, so it has to run after the view is
      // constructed.
      mEnFloatingView.setLayoutParams(getParams());
      addViewToWindow(mEnFloatingView);
    }
  }

  @Override
  public FloatingView add() {
    ensureMiniPlayer(EnContext.get());
    return this;
  }

  @Override
  public FloatingView attach(Activity activity) {
    attach(getActivityRoot(activity));
    return this;
  }

  @Override
  public FloatingView attach(FrameLayout container) {
    // If there is no view yet, the container is still recorded so that a later add puts the view
    // into it.
    if (container != null && mEnFloatingView != null) {
      if (mEnFloatingView.getParent() == container) {
        //已经attach到顶层了
        return this;
      }

      // A view can have only one parent, and addView throws on a view that still has one, so the
      // view leaves the old host first.
      if (mContainer != null && mEnFloatingView.getParent() == mContainer) {
        //从之前的容器中移除
        mContainer.removeView(mEnFloatingView);
      }

      mContainer = container;

      container.addView(mEnFloatingView);
    } else {
      mContainer = container;
    }
    return this;
  }

  @Override
  public FloatingView detach(Activity activity) {
    detach(getActivityRoot(activity));
    return this;
  }

  @Override
  public FloatingView detach(FrameLayout container) {
    LogUtil.i("FloatingView", "1：" + (mEnFloatingView != null));
    LogUtil.i("FloatingView", "2：" + (container != null));
    LogUtil.i("FloatingView", "3：" + (mEnFloatingView != null && ViewCompat.isAttachedToWindow(mEnFloatingView)));

    // The view is removed from the container that was passed in, whether or not that container is
    // mContainer.
    if (mEnFloatingView != null && container != null && ViewCompat.isAttachedToWindow(mEnFloatingView)) {
      //如果miniPlayer已经添加到window中，则先移除
      container.removeView(mEnFloatingView);
    }
    // Only the current host is forgotten; detaching any other container leaves mContainer pointing
    // at the active one.
    if (mContainer == container) {
      //解除mContainer对它的引用
      mContainer = null;
    }
    return this;
  }

  @Override
  public EnFloatingView getView() {
    return mEnFloatingView;
  }

  @Override
  public FloatingView icon(int res) {
    if (mEnFloatingView != null) {
      mEnFloatingView.setIconImage(res);
    }
    return this;
  }

  @Override
  public FloatingView layoutParams(ViewGroup.LayoutParams params) {
    if (mEnFloatingView != null) {
      mEnFloatingView.setLayoutParams(params);
    }
    return this;
  }

  @Override
  public FloatingView listener(MagnetViewListener listener) {
    mEnFloatingView.setMagnetViewListener(listener);
    return this;
  }

  private void addViewToWindow(EnFloatingView miniPlayerView) {
    if (mContainer == null) {
      return;
    }
    mContainer.addView(miniPlayerView);
  }

  private FrameLayout.LayoutParams getParams() {
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // The view is anchored bottom-left with a 12dp left margin and a 180dp bottom margin,
    // converted to pixels; the top and right margins keep their zero defaults.
    params.gravity = Gravity.BOTTOM | Gravity.START;
    params.setMargins(IUtil.dip2px(mEnFloatingView.getContext(), 12), params.topMargin, params.rightMargin, IUtil.dip2px(mEnFloatingView.getContext(), 180));
    return params;
  }

  private FrameLayout getActivityRoot(Activity activity) {
    if (activity == null) {
      return null;
    }
    try {
      // The content frame holds the activity layout, so the view is drawn above it; any failure,
      // including a result that is not a FrameLayout, gives null.
      return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  int mScreenWidth;
  int x;
  Handler handler = new Handler();

  /**
   * 更新位置
   */
  public void updateView() {
    // x is the view's current left edge, which the test below compares with the snap threshold.
    x = (int) mEnFloatingView.getX();
    mScreenWidth = SystemUtils.getScreenWidth(mEnFloatingView.getContext()) - mEnFloatingView.getWidth();
    // The view's own move animation is stopped so it does not fight the delayed jump below.
    if (mEnFloatingView.mMoveAnimator != null) {
      mEnFloatingView.mMoveAnimator.stop();
    }
    // The threshold is half of the width left for the view minus a 12dp gap. For example, a 1080px
    // display, a 120px view and 36px for 12dp give (1080-120-36)/2 = 462, so x = 500 snaps right
    // and x = 400 stays put.
    if (x > (IUtil.getDisplayWidth() - mEnFloatingView.getWidth() - IUtil.dip2px(mEnFloatingView.getContext(), 12)) / 2) {
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          // After 200 ms the view sits flush with the right edge at display width minus view
          // width; removeCallbacksAndMessages(null) then clears other pending posts, so repeated
          // calls collapse into one move.
          float i = IUtil.getDisplayWidth() - mEnFloatingView.getWidth();
          mEnFloatingView.setX(i);
          handler.removeCallbacksAndMessages(null);
        }
      },200);
    }
  }
}
