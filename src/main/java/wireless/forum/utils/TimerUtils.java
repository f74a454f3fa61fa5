/*
 * Time texts of the lists and players:
 *   getTime(seconds)          "mm:ss", or "h:mm:ss" from an hour on (player positions)
 *   parseDate(text)           "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" (throws
 *                             IllegalArgumentException for anything else)
 *   snsFormat(ms)             "刚刚" under a minute, "N分钟前", "N小时前" within the day, then
 *                             "昨天 HH:mm", "MM-dd HH:mm" this year, "yyyy-MM-dd" before
 *   snsFormatDef(ms, pattern) as snsFormat within 24 hours, else the time in the given pattern
 *   getNowTimePastDays(date)  the day label "今天", "昨天", else "yyyy-MM-dd"
 */
package wireless.forum.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimerUtils {

    static final long MINUTE = 60 * 1000L;
    static final long HOUR = 60 * MINUTE;
    static final long DAY = 24 * HOUR;

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    public static String getTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static Date parseDate(String text) {
        if (text != null) {
            for (String pattern : PATTERNS) {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                try {
                    return format.parse(text.trim());
                } catch (ParseException e) {
                    // try the next, shorter pattern
                }
            }
        }
        throw new IllegalArgumentException("not a date: " + text);
    }

    public static String snsFormat(long ms) {
        long now = System.currentTimeMillis();
        long past = now - ms;
        if (past < MINUTE) {
            return "刚刚";
        }
        if (past < HOUR) {
            return past / MINUTE + "分钟前";
        }
        if (isSameDay(ms, now)) {
            return past / HOUR + "小时前";
        }
        if (isSameDay(ms, now - DAY)) {
            return "昨天 " + format(ms, "HH:mm");
        }
        if (year(ms) == year(now)) {
            return format(ms, "MM-dd HH:mm");
        }
        return format(ms, "yyyy-MM-dd");
    }

    public static String snsFormatDef(long ms, String pattern) {
        long past = System.currentTimeMillis() - ms;
        if (past >= 0 && past < DAY) {
            return snsFormat(ms);
        }
        return format(ms, pattern);
    }

    public static String getNowTimePastDays(Date date) {
        long now = System.currentTimeMillis();
        if (isSameDay(date.getTime(), now)) {
            return "今天";
        }
        if (isSameDay(date.getTime(), now - DAY)) {
            return "昨天";
        }
        return format(date.getTime(), "yyyy-MM-dd");
    }

    private static String format(long ms, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(ms));
    }

    private static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    private static int year(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return c.get(Calendar.YEAR);
    }
}
