/*
 * The process-wide uncaught exception handler: writes the stack trace with the time, app version
 * and device into a file under the app's files dir crash/ (crash-<time>.log, newest kept, at most
 * MAX_LOGS files), logs it, then hands the exception to the handler that was installed before, so
 * the process still ends the usual way.
 */
package wireless.forum;

import android.os.Build;
import android.util.Log;

import net.duohuo.core.util.AppUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    static final int MAX_LOGS = 10;

    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            save(thread, ex);
        } catch (Throwable ignored) {
            // the report must never hide the crash itself
        }
        if (previous != null && previous != this) {
            previous.uncaughtException(thread, ex);
        }
    }

    void save(Thread thread, Throwable ex) throws Exception {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        String report = "time: " + time + "\n"
                + "thread: " + thread.getName() + "\n"
                + "app-version: " + AppUtil.getVersionName() + "\n"
                + "device: " + Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + "\n\n"
                + trace;
        Log.e("CrashHandler", report);
        if (CzinfoApplication.mContext == null) {
            return;
        }
        File dir = new File(CzinfoApplication.mContext.getFilesDir(), "crash");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(dir, "crash-" + time + ".log"))) {
            writer.write(report);
        }
        File[] logs = dir.listFiles();
        if (logs != null && logs.length > MAX_LOGS) {
            Arrays.sort(logs);
            for (int i = 0; i < logs.length - MAX_LOGS; i++) {
                logs[i].delete();
            }
        }
    }
}
