/*
 * The app's dialog service (bound in Ioc): short toasts, two-button confirm dialogs and a progress
 * dialog the caller dismisses. In the labelled showDialog the first label is the negative button
 * and the second the positive one.
 */
package net.duohuo.core.dialog;

import android.app.DialogFragment;
import android.content.Context;

public interface IDialog {
    void showToastShort(Context context, String message);

    void showDialog(Context context, String title, String message, DialogCallBack callBack);

    void showDialog(Context context, String title, String message, String negativeText, String positiveText, DialogCallBack callBack);

    DialogFragment showProgress(Context context, String message);
}
