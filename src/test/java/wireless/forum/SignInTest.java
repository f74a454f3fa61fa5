/*
 * Opens the points check-in screen from the "my" tab and compares what it shows with the server's
 * own answers, read directly over HTTP: the user record, the week's check-in rules and the mission
 * lists. signInScreen gets there through the tab bar; settle and weekShown poll until the balance
 * and each day's mark match; tasks collects the task rows. Tests run in name order, so the
 * check-in test runs before taskRowsLeadToTheirScreens, and its has_checkin == 0 check relies on
 * that order.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import wireless.forum.signin.IntegralSignInActivity;
import wireless.forum.user.account.UserInfoActivity;
import wireless.forum.views.MenuRelativeLayout;

/** The points sign-in screen from the "my" tab, the day's check-in and the task rows. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SignInTest extends AppTest {

    /** The "my" tab of a signed-in user, then its sign-in row. */
    private static Activity signInScreen(Application app) {
        // Index 4 of the tab bar is the "my" tab.
        Activity tabs = ArticleWebTest.signedInTabs(app);
        ((LinearLayout) tabs.findViewById(R.id.tabs)).getChildAt(4).performClick();
        TextView sign = tabs.findViewById(R.id.sign_des);
        // The sign-in row's text ends with "签到>" once the user data has loaded; at most 100 runs.
        for (int i = 0; i < 100 && !sign.getText().toString().endsWith("签到>"); i++) {
            AppRun.run(50);
        }
        tabs.findViewById(R.id.sign_cv).performClick();
        Intent next = AppRun.nextStarted(tabs, 1000);
        assertEquals(IntegralSignInActivity.class.getName(), next.getComponent().getClassName());
        return AppRun.start(next).get();
    }

    /**
     * The user record, read straight from the API and not from the screen.
     */
    private static JSONObject my() throws IOException {
        return ArticleWebTest.read("/api/v1/user/my").getJSONObject("data");
    }

    /** Waits until the screen's views hold what the stand-in now answers: the balance and each day's check mark. */
    private static void settle(Activity screen, String balance, JSONArray week) {
        TextView integral = screen.findViewById(R.id.integral);
        // Polls until the balance and the week both match, then asserts so a timeout fails with a
        // clear message.
        for (int i = 0; i < 100 && !(balance.equals(integral.getText().toString()) && weekShown(screen, week)); i++) {
            AppRun.run(50);
        }
        assertEquals(balance, integral.getText().toString());
        assertTrue(weekShown(screen, week));
    }

    private static boolean weekShown(Activity screen, JSONArray week) {
        LinearLayout row = screen.findViewById(R.id.week_list);
        // A child-count mismatch means the week row is not built yet.
        if (row.getChildCount() != week.size()) {
            return false;
        }
        for (int i = 0; i < week.size(); i++) {
            // Child 0 of each day view holds its title and child 2 its check mark, which is
            // visible only when user_checked is true.
            RelativeLayout day = row.getChildAt(i).findViewById(R.id.check_Monday_view);
            boolean done = week.getJSONObject(i).getBooleanValue("user_checked");
            if (!week.getJSONObject(i).getString("title").equals(((TextView) day.getChildAt(0)).getText().toString())
                    || day.getChildAt(2).getVisibility() != (done ? View.VISIBLE : View.GONE)) {
                return false;
            }
        }
        return true;
    }

    private static List<MenuRelativeLayout> tasks(Activity screen) {
        // Only MenuRelativeLayout children are task rows; other children of the list are skipped.
        List<MenuRelativeLayout> rows = new ArrayList<>();
        ViewGroup list = screen.findViewById(R.id.task_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof MenuRelativeLayout) {
                rows.add((MenuRelativeLayout) list.getChildAt(i));
            }
        }
        return rows;
    }

    @Test
    public void checkInFromTheMyTabShowsThePointsWeekTasksAndBalance() throws IOException {
        Application app = AppStartTest.freshApp();
        JSONObject before = my();
        assertEquals(0, before.getIntValue("has_checkin"));
        int balance = before.getJSONObject("integral").getIntValue("balance");

        Activity screen = signInScreen(app);
        // Opening the screen performed the check-in: has_checkin goes from 0 to 1.
        JSONObject after = my();
        assertEquals(1, after.getIntValue("has_checkin"));
        // The reward is the balance difference; for example, 100 before and 105 after gives 5, so
        // the popup must read "5积分".
        int point = after.getJSONObject("integral").getIntValue("balance") - balance;
        assertTrue(point > 0);
        View pop = AppRun.popup(R.id.count);
        assertEquals(point + "积分", ((TextView) pop.findViewById(R.id.count)).getText().toString());

        JSONArray week = ArticleWebTest.read("/api/v1/user/checkin-rules").getJSONArray("data");
        // The screen must show the old balance plus the reward.
        settle(screen, String.valueOf(balance + point), week);
        int checked = 0;
        for (int i = 0; i < week.size(); i++) {
            checked += week.getJSONObject(i).getBooleanValue("user_checked") ? 1 : 0;
        }
        // At least one day, today's, carries a check mark.
        assertTrue(checked >= 1);

        JSONObject missions = ArticleWebTest.read("/api/v1/user/missions").getJSONObject("data");
        List<MenuRelativeLayout> rows = tasks(screen);
        // One row for each daily and each new mission.
        assertEquals(missions.getJSONArray("daily").size() + missions.getJSONArray("new").size(), rows.size());
        // the tasks were read as the screen opened (the check-in task not yet done); the comment task:
        JSONObject comment = missions.getJSONArray("daily").getJSONObject(1);
        assertEquals(comment.getString("title"), rows.get(1).getTextTitle());
        // For example, 0 of 3 times at 10 points reads "已完成0/3次，奖励10积分".
        assertEquals(String.format("已完成%s/%s次，奖励%s积分", comment.getIntValue("completed_times"), comment.getIntValue("total_times"),
                comment.getString("points")), rows.get(1).getTextContent());
        // the check-in task: read as the screen opened, before or after its check-in arrived
        assertTrue(rows.get(0).getTextContent().matches("已完成[01]/1次，奖励5积分"));
    }

    @Test
    public void taskRowsLeadToTheirScreens() {
        Activity screen = signInScreen(AppStartTest.freshApp());
        // Waits for five rows: two daily and three new.
        for (int i = 0; i < 100 && tasks(screen).size() < 5; i++) {
            AppRun.run(50);
        }
        List<MenuRelativeLayout> rows = tasks(screen);
        // daily: check-in, comment; new: open push, complete profile, verify identity
        rows.get(2).findViewById(R.id.button).performClick();
        // The push task opens the system's notification settings for the app.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, AppRun.nextStarted(screen, 500).getAction());
        rows.get(3).findViewById(R.id.button).performClick();
        assertEquals(UserInfoActivity.class.getName(), AppRun.nextStarted(screen, 500).getComponent().getClassName());
        // The comment task sends the user to the home tabs with from=sign and closes the sign-in
        // screen.
        rows.get(1).findViewById(R.id.button).performClick();
        Intent home = AppRun.nextStarted(screen, 500);
        assertEquals(IndexTabActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("sign", home.getStringExtra("from"));
        assertTrue(screen.isFinishing());
    }
}
