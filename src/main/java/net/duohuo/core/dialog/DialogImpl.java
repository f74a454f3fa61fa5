/*
 * Default IDialog on plain platform dialogs, usable before any binding exists. Toasts use the
 * application context and are posted to the main thread when asked from another one. The confirm
 * dialogs report the pressed button to the callback (closing with back reports nothing). The
 * progress dialog is an android.app.DialogFragment added to the Activity at once, so its
 * getDialog() is ready when showProgress returns; the caller dismisses it.
 */
package net.duohuo.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class DialogImpl implements IDialog {

    @Override
    public void showToastShort(Context context, final String message) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, message, Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public void showDialog(Context context, String title, String message, DialogCallBack callBack) {
        showDialog(context, title, message, "取消", "确定", callBack);
    }

    @Override
    public void showDialog(Context context, String title, String message, String negativeText, String positiveText, final DialogCallBack callBack) {
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            if (callBack != null) {
                callBack.onClick(which);
            }
        };
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, listener)
                .setPositiveButton(positiveText, listener)
                .show();
    }

    @Override
    public DialogFragment showProgress(Context context, String message) {
        ProgressFragment fragment = new ProgressFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        FragmentManager manager = activityOf(context).getFragmentManager();
        manager.beginTransaction().add(fragment, "progress").commitAllowingStateLoss();
        manager.executePendingTransactions();
        return fragment;
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("a progress dialog needs an Activity context");
        }
        return (Activity) context;
    }

    public static class ProgressFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getArguments().getString("message"));
            dialog.setIndeterminate(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
