/*
 * Drives the TV and radio schedule screens under Robolectric and checks their week strip, channel
 * strip and programme list against answers fetched from the same API paths. schedule opens a
 * screen from a live-tab channel card and asserts its first state. rows, shownRows and
 * expectedRows compare adapter data and drawn texts with the rows the answers imply. Every screen
 * started through open goes into the shared static list opened, which leaveSchedules tears down
 * after each test. The radio test also follows the player binder and the notification posted under
 * id 4122 through list taps and notification actions.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.aliyun.player.aliyunplayer.widget.CzinfoAliyunVodPlayerView;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import wireless.forum.index.ListenAudioAcitivity;
import wireless.forum.index.WatchTvActivity;
import wireless.forum.live.newlive.NewListenAudioFragment;
import wireless.forum.live.newlive.NewWatchTVFragment;
import wireless.forum.utils.JumpUtil;
import wireless.forum.utils.SystemIconsUtil;

/** TV and radio schedules with their players, the radio notification, the strips. */
@RunWith(RobolectricTestRunner.class)
public class TvRadioTest {

    /**
     * Rule from LiveTabTest whose app field supplies the application under test; it is used here
     * for later starts, intents and the notification service.
     */
    @Rule
    public final LiveTabTest.Fresh fresh = new LiveTabTest.Fresh();

    /**
     * TV channel names in strip order; assertChannels compares the whole list, so both order and
     * count matter.
     */
    private static final List<String> TV = Arrays.asList("新闻综合", "都市生活", "公共频道", "影视频道");

    /** The schedule screens a test opened: left at its end, so their one-minute refresh stops. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /**
     * Runs after every test and walks each recorded controller through pause, stop and destroy, in
     * the lifecycle order Android requires.
     */
    @After
    public void leaveSchedules() {
        for (ActivityController<? extends Activity> c : opened) {
            c.pause().stop().destroy();
        }
        // The list is static and shared by all tests in the class, so it must be emptied or the
        // next test would try to destroy finished screens again.
        opened.clear();
    }

    /**
     * Starts the screen through AppRun.start and records its controller, so that leaveSchedules
     * can end it; callers get only the activity.
     */
    static Activity open(Intent intent) {
        ActivityController<? extends Activity> c = AppRun.start(intent);
        opened.add(c);
        return c.get();
    }

    /** The stand-in's answer for a path (signed out). */
    static JSONArray data(String path) throws Exception {
        // Unwraps the "data" array of the parsed answer; the request carries a null token.
        return AppStartTest.answer(AppStartTest.call(path, null)).getJSONArray("data");
    }

    /** The programme rows the list shows, as the adapter has them. */
    static List<JSONObject> rows(ListView list) {
        // Reads items straight from the adapter, so it reflects loaded data even before a row is
        // drawn; every item must be a JSONObject or the cast fails.
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add((JSONObject) list.getAdapter().getItem(i));
        }
        return out;
    }

    /** Index of the programme on air. */
    static int onAir(JSONArray programmes) {
        // Returns the first index whose program_type is 1; for types [2, 2, 1, 0] that is 2. It
        // throws rather than returning -1, so a schedule with no live entry cannot pass as one
        // with nothing playing.
        for (int i = 0; i < programmes.size(); i++) {
            if (programmes.getJSONObject(i).getIntValue("program_type") == 1) {
                return i;
            }
        }
        throw new AssertionError("none on air");
    }

    /** The texts of each programme row as the list draws it. */
    static List<List<String>> shownRows(ListView list) {
        // Builds each row with a null convertView, so the texts are the ones the adapter binds now
        // and not those of a recycled view.
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(LiveTabTest.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** The rows a schedule of these programmes shows, the one at "playing" marked as playing. */
    static List<List<String>> expectedRows(JSONArray programmes, int playing) {
        // Each expected row holds the name, then the time, then at most one marker: the playing
        // marker at index playing, otherwise the live marker for a program_type 1 entry. With the
        // on-air entry at 3 and playing 3, row 3 gets only "正在播放". With playing -1, no row gets it
        // and the on-air row gets "直播中".
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < programmes.size(); i++) {
            JSONObject p = programmes.getJSONObject(i);
            List<String> row = new ArrayList<>(Arrays.asList(p.getString("program_name"), p.getString("program_time")));
            if (i == playing) {
                row.add("正在播放");
            } else if (p.getIntValue("program_type") == 1) {
                row.add("直播中");
            }
            out.add(row);
        }
        return out;
    }

    /** The week strip's cells (week name, day) and the checked one's index. */
    static void assertWeek(JSONArray week, Activity screen, int checked) {
        // Cell i must show week entry i's week name and then its day; its third child, at index 2,
        // must be visible only in the checked cell.
        ViewGroup cells = screen.findViewById(R.id.week_layout);
        for (int i = 0; i < week.size(); i++) {
            ViewGroup cell = (ViewGroup) cells.getChildAt(i);
            assertEquals(Arrays.asList(week.getJSONObject(i).getString("week"), week.getJSONObject(i).getString("day")), LiveTabTest.texts(cell));
            assertEquals(i == checked, cell.getChildAt(2).getVisibility() == View.VISIBLE);
        }
    }

    /** The channel strip's names, and the checked one in the app's main colour. */
    static void assertChannels(Activity screen, List<String> names, String checked) {
        ViewGroup strip = screen.findViewById(R.id.channel_layout);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            // Channel cells sit at even child indexes of the strip, with odd indexes skipped, and
            // each cell's name is its second child.
            TextView name = (TextView) ((ViewGroup) strip.getChildAt(i * 2)).getChildAt(1);
            shown.add(name.getText().toString());
            // The colour check cuts both ways: the checked name must use the main colour and every
            // other name must not.
            assertEquals(name.getText().toString().equals(checked), name.getCurrentTextColor() == SystemIconsUtil.getInstance().getMainColorInt(screen));
        }
        assertEquals(names, shown);
    }

    /** Taps the channel strip's cell with this name. */
    static void tapChannel(Activity screen, String name) {
        ViewGroup strip = screen.findViewById(R.id.channel_layout);
        // Visits only even children, matching the layout assertChannels assumes; every cell whose
        // texts contain the name is clicked, not only the first.
        for (int i = 0; i < strip.getChildCount(); i += 2) {
            if (LiveTabTest.texts(strip.getChildAt(i)).contains(name)) {
                strip.getChildAt(i).performClick();
            }
        }
    }

    /** The stand-in's programmes of a channel on the week's day (6 is today). */
    static JSONArray programmes(String channelId, int day) throws Exception {
        // Takes the date of week entry day, then asks for that channel's programmes on that date;
        // with 6 as today, 5 is yesterday and 4 is two days ago.
        return data("/api/v1/program/index?channel_id=" + channelId + "&date=" + data("/api/v1/program/week").getJSONObject(day).getString("date"));
    }

    /**
     * The schedule screen a channel card of the live tab's page opens (with the services bound as
     * the system does): today checked in the week strip, the card's channel in the channel strip,
     * today's programmes with the one on air playing.
     */
    static Activity schedule(int index, Class<? extends Fragment> page, String channel, String channelId, Class<?> screen, List<String> channels) throws Exception {
        // Opens the live tab's page at index, binds the services, and waits until the card text
        // appears before tapping, since the cards load asynchronously.
        View cards = LiveTabTest.page(LiveTabTest.liveTab(RuntimeEnvironment.getApplication()), index, page);
        AppRun.services();
        AppRun.until(() -> LiveTabTest.texts(cards).contains(channel));
        Intent open = LiveTabTest.tap(cards, channel);
        // The tap yields an intent whose target class and channelId extra are checked before the
        // screen is started.
        assertEquals(screen.getName(), open.getComponent().getClassName());
        assertEquals(channelId, open.getStringExtra("channelId"));
        Activity a = open(open);
        ListView list = a.findViewById(R.id.listview);
        // Waits until the adapter holds eight items, which these tests treat as a loaded day.
        AppRun.until(() -> list.getAdapter().getCount() == 8);
        assertWeek(data("/api/v1/program/week"), a, 6);
        assertChannels(a, channels, channel);
        // Today is expected with the on-air entry marked playing, so that row carries "正在播放"
        // instead of "直播中".
        JSONArray today = programmes(channelId, 6);
        assertEquals(expectedRows(today, onAir(today)), shownRows(list));
        return a;
    }

    @Test
    public void tvScheduleShowsWeekChannelsAndTodaysProgrammesPlayingTheOneOnAir() throws Exception {
        // Page 1 of the live tab holds the TV cards; after the schedule checks, the test waits
        // until the video player reports that it is playing.
        Activity tv = schedule(1, NewWatchTVFragment.class, "都市生活", "2", WatchTvActivity.class, TV);
        CzinfoAliyunVodPlayerView player = tv.findViewById(R.id.video_view);
        AppRun.until(player::isPlaying);
    }

    @Test
    public void channelAndDayStripsLoadTheirSchedule() throws Exception {
        Activity tv = AppRun.start(AppStartTest.leave(AppStartTest.laterStart(fresh.app, true, null).get())).get();
        AppRun.run(900);
        // Routes a channel_tv redirect with id 4 through JumpUtil, as an in-app link would, and
        // expects the schedule opened with channelId "4".
        JumpUtil.go(tv, JSON.parseObject("{redirect_type:'internal',redirectable_type:'channel_tv',redirectable_id:'4'}"));
        Intent open = AppRun.nextStarted(tv, 1000);
        assertEquals("4", open.getStringExtra("channelId"));
        Activity screen = open(open);
        ListView list = screen.findViewById(R.id.listview);
        AppRun.until(() -> list.getAdapter().getCount() == 8);
        // Channel 4 is the fourth entry of TV, so that name must be the checked one.
        assertChannels(screen, TV, "影视频道");

        tapChannel(screen, "公共频道");
        // Row ids begin with the channel id and a dash, so a first id starting with "3-" shows
        // that the tapped channel's programmes replaced the old ones.
        AppRun.until(() -> rows(list).get(0).getString("id").startsWith("3-"));
        assertChannels(screen, TV, "公共频道");

        // two days ago: every programme is over, none on air
        JSONArray week = data("/api/v1/program/week");
        ((ViewGroup) screen.findViewById(R.id.week_layout)).getChildAt(4).performClick();
        String day = week.getJSONObject(4).getString("date");
        // Ids take the form channel-date-index, so a first id equal to 3-date-0 confirms that the
        // list now holds the chosen day.
        AppRun.until(() -> rows(list).get(0).getString("id").equals("3-" + day + "-0"));
        assertWeek(week, screen, 4);
        // Passing -1 expects no row marked as playing on a past day.
        assertEquals(expectedRows(programmes("3", 4), -1), shownRows(list));
    }

    @Test
    public void leavingTheTvScheduleWhileItsProgrammesLoadDoesNotCrash() throws Exception {
        ((CzinfoApplication) fresh.app).init();
        // Builds the TV screen directly with channel "2" after init, bypassing the live tab, and
        // keeps it out of opened so that it is torn down by hand.
        Intent intent = new Intent(fresh.app, WatchTvActivity.class).putExtra("channelId", "2");
        ActivityController<WatchTvActivity> c = Robolectric.buildActivity(WatchTvActivity.class, intent).setup();
        View channels = c.get().findViewById(R.id.channel_layout);
        // the channels arrive and the programmes are asked for; the user leaves before they come
        for (int i = 0; i < 5000 && !LiveTabTest.texts(channels).contains("都市生活"); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(2);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertTrue(LiveTabTest.texts(channels).contains("都市生活"));
        // Destroys the screen once the channels are in, before the programmes arrive, then keeps
        // running so the late answer reaches a destroyed screen; the test passes if nothing
        // throws.
        c.pause().stop().destroy();
        AppRun.run(1000);
    }

    @Test
    public void radioPlaysInItsServiceAndItsNotificationDrivesIt() throws Exception {
        // Page 2 holds the radio cards; the channel with id "8" is the second of the four radio
        // names.
        Activity radio = schedule(2, NewListenAudioFragment.class, "交通广播", "8", ListenAudioAcitivity.class, Arrays.asList("新闻广播", "交通广播", "音乐广播", "故事广播"));
        ListView list = radio.findViewById(R.id.listview);
        JSONArray week = data("/api/v1/program/week");
        JSONArray today = programmes("8", 6);
        int onAir = onAir(today);

        // the service plays the programme on air, with its notification
        AppRun.until(() -> ListenAudioAcitivity.mBinder.isplaying());
        // The binder's current object must carry the on-air programme's name as title and its
        // first stream_url as src.
        assertEquals(today.getJSONObject(onAir).getString("program_name"), ListenAudioAcitivity.mBinder.getObject().getString("title"));
        assertEquals(today.getJSONObject(onAir).getJSONArray("stream_url").getString(0), ListenAudioAcitivity.mBinder.getObject().getString("src"));
        ImageView play = radio.findViewById(R.id.play);
        // While playing, the play button shows the pause drawable; getCreatedFromResId reveals
        // which resource the drawable came from.
        assertEquals(R.drawable.alivc_playstate_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        NotificationManager manager = (NotificationManager) fresh.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The radio notification is read from the shadow manager by id 4122, and its title must
        // match the on-air programme.
        Notification shown = shadowOf(manager).getNotification(4122);
        assertEquals(today.getJSONObject(onAir).getString("program_name"), shown.extras.getString(Notification.EXTRA_TITLE));

        // yesterday's schedule: a tapped programme plays, the notification's next moves on
        ((ViewGroup) radio.findViewById(R.id.week_layout)).getChildAt(5).performClick();
        String day = week.getJSONObject(5).getString("date");
        AppRun.until(() -> rows(list).get(0).getString("id").equals("8-" + day + "-0"));
        // Clicks list position 2, the third row; the wait then expects its programme to be the one
        // playing, marked in the drawn list.
        list.performItemClick(null, 2, 0);
        AppRun.until(() -> "生活帮".equals(ListenAudioAcitivity.mBinder.getObject().getString("title")) && ListenAudioAcitivity.mBinder.isplaying());
        assertTrue(shownRows(list).get(2).contains("正在播放"));
        AppRun.until(() -> "生活帮".equals(shadowOf(manager).getNotification(4122).extras.getString(Notification.EXTRA_TITLE)));
        // Sends the notification's action at index 1; playback must move to the next programme,
        // and row 3 must then show the playing marker.
        shadowOf(manager).getNotification(4122).actions[1].actionIntent.send();
        AppRun.until(() -> "午间新闻".equals(ListenAudioAcitivity.mBinder.getObject().getString("title")));
        AppRun.until(() -> shownRows(list).get(3).contains("正在播放"));

        // pause from the notification: the screen shows play
        shadowOf(manager).getNotification(4122).actions[0].actionIntent.send();
        AppRun.until(() -> !ListenAudioAcitivity.mBinder.isplaying());
        AppRun.until(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.alivc_playstate_play);
    }
}
