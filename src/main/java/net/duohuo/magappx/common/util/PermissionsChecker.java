/*
 * Checks whether any of a set of Android permissions is currently denied. It keeps only the
 * application context, so an Activity passed in is not retained.
 */
package net.duohuo.magappx.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionsChecker {
    private Context mContext;
    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    // 判断权限集合
    public boolean judgePermissions(String... permissions) {
        // Runtime permissions exist from API 23 on, so older versions and an empty argument list
        // return false. Otherwise the loop returns true at the first denied permission.
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions) {
                if (deniedPermission(permission)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 判断是否缺少权限
     */
    private boolean deniedPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission)
                == PackageManager.PERMISSION_DENIED;
    }
}
