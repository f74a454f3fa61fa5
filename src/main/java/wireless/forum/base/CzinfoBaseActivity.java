/*
 * Base of the app's screens (an AppCompatActivity, so subclasses can use fragments and
 * registerForActivityResult). onCreate makes the status bar transparent and reads the night-mode
 * preference; setContentView then sets up the title bar of the layout (NavigatorBar, hidden when
 * hasNavigatorBar(false) was called first), sizes the optional status-bar spacer
 * blank_for_statue, binds the @BindView/@OnClick members (ButterKnife) and injects the @Extra
 * fields ($$Proxy). A swipe from the left edge to the right closes the screen unless
 * setSwipeBackEnable(false). Between onStart and onStop the screen holds the floating
 * mini-player (FloatingView). Toasts and the progress dialog go through the bound IDialog.
 */
package wireless.forum.base;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;

import wireless.forum.R;
import wireless.forum.base.comp.NavigatorBar;
import wireless.forum.index.floatview.FloatingView;
import wireless.forum.utils.SharedPreferencesUtils;

public class CzinfoBaseActivity extends AppCompatActivity {

    protected Activity mActivity;

    /** The night-mode preference ("is_night") as read in onCreate or set by setEnableNightMode. */
    public boolean mCurrentNightMode;

    private NavigatorBar navigatorBar;
    private boolean hasNavigatorBar = true;
    private boolean swipeBackEnable = true;
    private DialogFragment progress;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Left-edge swipe tracking: the x/y where a swipe started at the edge, or -1. */
    private float swipeStartX = -1;
    private float swipeStartY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        IUtil.init(this);
        mCurrentNightMode = (boolean) SharedPreferencesUtils.get(this, "is_night", false);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= 23 && !mCurrentNightMode) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterContentView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterContentView();
    }

    private void afterContentView() {
        navigatorBar = NavigatorBar.init(this);
        if (!hasNavigatorBar) {
            navigatorBar.setVisibility(View.GONE);
        }
        View statusV = findViewById(R.id.blank_for_statue);
        if (statusV != null) {
            ViewGroup.LayoutParams params = statusV.getLayoutParams();
            if (params != null) {
                params.height = IUtil.getStatusHeight();
                statusV.setLayoutParams(params);
            }
        }
        ButterKnife.bind(this);
        ProxyTool.inject(this);
    }

    public Activity getActivity() {
        return this;
    }

    /** Must be called before setContentView: false hides the layout's title bar. */
    public void hasNavigatorBar(boolean hasNavigatorBar) {
        this.hasNavigatorBar = hasNavigatorBar;
    }

    public NavigatorBar getNavigator() {
        return navigatorBar;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (navigatorBar != null) {
            navigatorBar.setTitle(title);
        }
    }

    public void setTitle(String title) {
        setTitle((CharSequence) title);
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /** Switches the app between night and day themes and remembers the choice for new screens. */
    public void setEnableNightMode(boolean night) {
        mCurrentNightMode = night;
        AppCompatDelegate.setDefaultNightMode(night ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    public void showToast(String msg) {
        Ioc.get(IDialog.class).showToastShort(this, msg);
    }

    public void showProgress(String msg) {
        hideProgress();
        progress = Ioc.get(IDialog.class).showProgress(this, msg);
    }

    public void hideProgress() {
        if (progress != null) {
            progress.dismissAllowingStateLoss();
            progress = null;
        }
    }

    public void postDelay(Runnable runnable, int delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            float edge = IUtil.dip2px(this, 20);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    swipeStartX = ev.getX() <= edge ? ev.getX() : -1;
                    swipeStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (swipeStartX >= 0) {
                        float dx = ev.getX() - swipeStartX;
                        float dy = Math.abs(ev.getY() - swipeStartY);
                        swipeStartX = -1;
                        // A mostly horizontal drag over a third of the screen width closes the screen.
                        if (dx > getWindow().getDecorView().getWidth() / 3f && dy < dx / 2) {
                            finish();
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    swipeStartX = -1;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The screen takes the process-wide mini-player while it is started and shows it. */
    @Override
    protected void onStart() {
        super.onStart();
        if (FloatingView.get().attach(this).getView() != null) {
            FloatingView.get().getView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        FloatingView.get().detach(this);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        hideProgress();
        super.onDestroy();
    }
}
