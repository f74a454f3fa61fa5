/*
 * Runs one full first launch against the backend and reports each step on stdout. It starts the
 * launcher intent and agrees to the consent dialog if it is showing. It then follows at most three
 * started intents, opening each one that names a screen and paging through the guide when it
 * appears. After a 3 s settle, dump prints the final window's view tree. When the launch.png
 * property is set and the root has been laid out, the window is also drawn into a PNG, which
 * native graphics mode makes hold real pixels.
 */
package wireless.forum;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Not a test (its name matches no surefire pattern): starts the app from its launcher the way a
 * user does on a first start (agrees to the consent popup, waits out the splash, leaves the
 * guide), prints each screen it reaches and the view tree of the last one, and writes a
 * screenshot. Run by {@link Launch#main} (`mvn -q test-compile exec:exec`).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The backend starts before anything else, so the api.server value printed next is the
        // address this run uses.
        AppRun.backend();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("backend:     " + System.getProperty("api.server"));
        System.out.println("application: " + app.getClass().getName());
        // The same intent a home-screen icon sends, so the first screen is whatever the manifest
        // marks as launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> c = AppRun.start(intent);
        System.out.println("screen:      " + c.get().getClass().getName());
        Dialog consent = ShadowDialog.getLatestDialog();
        // The dialog may be absent or already closed, so both cases are checked before tapping
        // agree.
        if (consent != null && consent.isShowing()) {
            System.out.println("popup:       consent; pressing agree");
            consent.findViewById(R.id.agree).performClick();
        }
        // At most three hops. A 15 s wait in which nothing is started ends the walk early.
        for (int step = 0; step < 3; step++) {
            Intent next = AppRun.nextStarted(c.get(), 15000);
            if (next == null) {
                break;
            }
            // An intent with no component, such as a permission request, has no class to start, so
            // it is only printed.
            if (next.getComponent() == null) {
                System.out.println("intent:      " + next.getAction());
                continue;
            }
            c = AppRun.start(next);
            System.out.println("screen:      " + c.get().getClass().getName());
            if (c.get() instanceof GuideActivity) {
                // the guide's last page leads on: the user swipes to it and taps it
                androidx.viewpager.widget.ViewPager pager = c.get().findViewById(R.id.view_page);
                // Jumps to the last page without smooth scrolling. After 200 ms of layout, every
                // child of the pager that has a click listener is tapped.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                AppRun.run(200);
                for (int i = 0; i < pager.getChildCount(); i++) {
                    if (pager.getChildAt(i).hasOnClickListeners()) {
                        pager.getChildAt(i).performClick();
                    }
                }
            }
        }
        // The last screen gets 3 s to load and lay out before it is read.
        AppRun.run(3000);
        View root = c.get().getWindow().getDecorView();
        dump(root, "");
        String png = System.getProperty("launch.png");
        // A width of zero means the window was never laid out, and createBitmap would reject a
        // zero size, so no screenshot is written.
        if (png != null && root.getWidth() > 0) {
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot:  " + png);
        }
    }

    /**
     * Prints one line per view: class, id name or hex id, bounds, any non-visible state and any
     * text, indented two spaces per level. The children of a group that is not visible are left
     * out.
     */
    static void dump(View v, String indent) {
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // An id that is not in the app's resources throws NotFoundException, so its raw
                // value is printed in hex instead.
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                sb.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) {
            sb.append(v.getVisibility() == View.GONE ? " gone" : " invisible");
        }
        if (v instanceof TextView) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(sb);
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
