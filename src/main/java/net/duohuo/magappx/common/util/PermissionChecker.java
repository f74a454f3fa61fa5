/*
 * Runtime permission checks of a screen: each returns true when the permission is granted and
 * otherwise asks for it (the answer arrives in the screen's onRequestPermissionsResult).
 */
package net.duohuo.magappx.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionChecker {

    public static final int CAMERA_REQUEST_CODE = 4201;

    final Activity activity;

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    public boolean hasLocationPermission(int requestCode) {
        return check(requestCode, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public boolean hasCameraPermission(Activity activity) {
        return check(CAMERA_REQUEST_CODE, Manifest.permission.CAMERA);
    }

    boolean check(int requestCode, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (!granted) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
        return granted;
    }
}
