package com.gaof.premission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gaof.premission.listener.PermissionCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the small runtime-permission helper the app uses (not served). A request whose
 * permissions are all held is granted at once through the activity's PermissionCallback; otherwise
 * the system is asked through ActivityCompat (after showing the rationale first when the system
 * says one is due), and the activity forwards the answer to {@link #onRequestPermissionResult},
 * which reports granted and denied permissions to the callback.
 */
public class PermissionManager {

    public static boolean hasPermission(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(final Activity activity, String rationale,
            final int requestCode, final String... perms) {
        if (hasPermission(activity, perms)) {
            if (activity instanceof PermissionCallback) {
                ((PermissionCallback) activity).onPermissionGranted(requestCode, new ArrayList<>(Arrays.asList(perms)));
            }
            return;
        }
        boolean rationaleDue = false;
        for (String perm : perms) {
            rationaleDue |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!rationaleDue) {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity, perms, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (activity instanceof PermissionCallback) {
                            ((PermissionCallback) activity).onPermissionDenied(requestCode, new ArrayList<>(Arrays.asList(perms)));
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }

    public static void onRequestPermissionResult(int requestCode, String[] permissions,
            int[] grantResults, Object receiver) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!(receiver instanceof PermissionCallback)) {
            return;
        }
        PermissionCallback callback = (PermissionCallback) receiver;
        if (!granted.isEmpty()) {
            callback.onPermissionGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callback.onPermissionDenied(requestCode, denied);
        }
    }

    /**
     * True when one of these (denied) permissions can no longer be asked for: the system shows no
     * rationale for it any more because the user chose not to be asked again.
     */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> perms) {
        for (String perm : perms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }
}
