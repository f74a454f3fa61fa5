/*
 * Checks DialogImpl inside a Robolectric activity. showDialog with two labels puts the first on
 * the negative button and the second on the positive one, and reports the clicked button to the
 * callback. showProgress returns a DialogFragment whose dialog is already showing.
 */
package net.duohuo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dialog.DialogImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

// The manifest's CzinfoApplication does not compile yet, so a plain Application stands in.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogImplTest {

    /** The exit prompt of the post screen: first label negative, second positive. */
    @Test
    public void labelledDialogPutsSecondLabelOnPositive() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> clicks = new ArrayList<>();
        new DialogImpl().showDialog(activity, "提示", "内容还没有发布，确定退出？", "保存草稿", "直接退出", clicks::add);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("直接退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("保存草稿", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work the click posted to the main looper run before the callback list is checked.
        ShadowLooper.idleMainLooper();
        // -1 is DialogInterface.BUTTON_POSITIVE, so the callback receives the button constant, not
        // a label index.
        assertEquals("[-1]", clicks.toString());

        DialogFragment progress = new DialogImpl().showProgress(activity, "上传中");
        assertTrue(progress.getDialog().isShowing());
    }
}
