/*
 * Screen and input helpers. Display size and status bar height come from the application's
 * resources, so they work before any Activity exists (request headers are built in the
 * Application); init(activity) takes the size from that Activity's window once one is shown.
 * touchAlpha dims a view to half opacity while it is pressed.
 */
package net.duohuo.core.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import net.duohuo.core.ioc.Ioc;

public class IUtil {

    /** Delay before delayShowSoftInput opens the keyboard, so the view's window has focus. */
    private static final long SOFT_INPUT_DELAY = 300;

    private static int displayWidth;
    private static int displayHeight;

    public static void init(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidth() {
        return displayWidth > 0 ? displayWidth : appMetrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return displayHeight > 0 ? displayHeight : appMetrics().heightPixels;
    }

    public static int getStatusHeight() {
        Context context = Ioc.getApplicationContext();
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void hideSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(EditText editText) {
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void delayShowSoftInput(final View view) {
        view.postDelayed(() -> {
            view.requestFocus();
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }, SOFT_INPUT_DELAY);
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void touchAlpha(View view) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(0.5f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1f);
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    private static DisplayMetrics appMetrics() {
        return Ioc.getApplicationContext().getResources().getDisplayMetrics();
    }
}
