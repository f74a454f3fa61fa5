/*
 * Facts about this app and the device: version name, the device's Android id, whether another app
 * is installed, whether this app is in the background, and a tap-to-open notification.
 * uninstallSoftware keeps the name its callers use but answers whether the package IS installed
 * (share buttons are shown only then).
 */
package net.duohuo.core.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import java.util.List;

import net.duohuo.core.ioc.Ioc;

public class AppUtil {

    /**
     * The same id is used to create the channel and to build the notification; on Android 8 and
     * later a notification shows only in a channel that exists, so the two must match.
     */
    private static final String CHANNEL_ID = "messages";

    public static String getVersionName() {
        Context context = Ioc.getApplicationContext();
        try {
            // A null versionName and the checked NameNotFoundException both come back as "", so
            // callers never get null.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceId() {
        // Settings.Secure.ANDROID_ID; a null answer becomes "", so callers never get null.
        String id = Settings.Secure.getString(Ioc.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isAppInstall(String packageName) {
        return isInstalled(Ioc.getApplicationContext(), packageName);
    }

    /**
     * Same check as isAppInstall, but through the caller's context instead of the application
     * context.
     */
    public static boolean uninstallSoftware(Context context, String packageName) {
        return isInstalled(context, packageName);
    }

    /** True unless one of this app's processes is in the foreground. */
    public static boolean isAppRunningBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null, which is read as background.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly like the package is checked, so a process named with
            // a ":suffix" never matches; any importance other than IMPORTANCE_FOREGROUND,
            // IMPORTANCE_VISIBLE included, counts as background.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // No listed process with this app's package name also counts as background.
        return true;
    }

    /** A notification that opens activity with extras when tapped; the caller posts it. */
    public static Notification notify(Context context, int icon, String title, String text, Class<?> activity, Bundle extras) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists is allowed and does not change that
            // channel's importance, so this can run on every call.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, activity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The context need not be an Activity, and starting an Activity from the application or a
        // service context needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE exists only from Android 6 (M), hence the version test;
        // FLAG_UPDATE_CURRENT puts the newest extras into a matching PendingIntent.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        // The request code is the current time cut to an int, so two notifications for the same
        // activity get separate PendingIntents and one's extras do not replace the other's; two
        // calls in the same millisecond would share one.
        PendingIntent pending = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, flags);
        // setAutoCancel removes the notification once it is tapped.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build();
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package manager reports no such
            // package, which is the not-installed answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
