/*
 * Tests the audio player that JumpUtil opens, together with the playback service it binds to, the
 * service's notification and the floating mini-player on the tab screen. player() builds the live
 * tab through LiveTabTest, fires the jump and waits until the static AudioPlayActivity.mBinder
 * reports playing. It keeps the player controller and the live fragment in static fields so that
 * later steps can drive their lifecycles. Playback, network answers and notification updates
 * arrive on later looper turns, so checks go through AppRun.until or after fixed AppRun.run steps.
 * The tab and player screens are paused, stopped and resumed by hand to move the mini-player
 * between windows.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import wireless.forum.index.AudioPlayActivity;
import wireless.forum.index.floatview.FloatingMagnetView;
import wireless.forum.index.floatview.FloatViewService;
import wireless.forum.index.floatview.FloatingView;
import wireless.forum.live.newlive.NewListenAudioFragment;
import wireless.forum.utils.JumpUtil;
import wireless.forum.web.NormalWebActivity;

/**
 * The audio player with its popups, and its background service, mini-player and notification;
 * the service's video cache proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayTest {

    /**
     * A JUnit rule from LiveTabTest; fresh.app is the application this class reads tokens, system
     * services and started activities from.
     */
    @Rule
    public final LiveTabTest.Fresh fresh = new LiveTabTest.Fresh();

    /** The player screen player() opened last, and the live tab it was opened from. */
    static ActivityController<? extends Activity> playerScreen;
    /**
     * Set by player() so that tests can open pages of the same live tab, as the column test does.
     */
    static Fragment live;

    /** The player JumpUtil opens for an audio article, from the tab screen, signed in. */
    static Activity player(String id) throws Exception {
        // The tab screen is the host of the live fragment; the jump starts from it, just as it
        // does from a tap on the tab.
        live = LiveTabTest.liveTab(RuntimeEnvironment.getApplication());
        Activity tabs = live.requireActivity();
        AppRun.services();
        // Waits 900 ms so the jump is not dropped by JumpUtil's tap gap.
        AppRun.run(900);
        JumpUtil.go(tabs, JSON.parseObject("{redirect_type:'internal',redirectable_type:'audio',redirectable_id:'" + id + "'}"));
        Intent open = AppRun.nextStarted(tabs, 1000);
        assertEquals(AudioPlayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getStringExtra("id"));
        playerScreen = AppRun.start(open);
        Activity player = playerScreen.get();
        // mBinder is static and is set only once the service is bound, so the wait covers both
        // binding and playback start.
        AppRun.until(() -> AudioPlayActivity.mBinder != null && AudioPlayActivity.mBinder.isplaying());
        return player;
    }

    /** The titles of the player's list, in order. */
    static List<String> titles(JSONArray list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            out.add(list.getJSONObject(i).getString("title"));
        }
        return out;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The newest shown popup window holding the view. */
    static View popup(int id) {
        // Takes the last entry of the shown popups holding the id as the newest, and fails if none
        // is shown.
        List<View> shown = LiveTabTest.popups(id);
        assertFalse(shown.isEmpty());
        return shown.get(shown.size() - 1);
    }

    /** Taps a control of the player, then lets the app run. */
    static void tap(Activity player, int id) {
        // Waits 900 ms before the tap to clear the tap gap and 300 ms after it so the click's work
        // runs.
        AppRun.run(900);
        player.findViewById(id).performClick();
        AppRun.run(300);
    }

    @Test
    public void playerPlaysTheArticleThenItsListWithListNextSpeedTimerAndOrder() throws Exception {
        Activity player = player("501");
        assertEquals("晨间新闻播报", text(player, R.id.title));
        assertEquals("2", text(player, R.id.count));
        // the article, then the other audio articles of the stand-in
        List<String> list = Arrays.asList("晨间新闻播报", "城市故事 第12期", "健康生活小贴士", "周末去哪儿", "法治时间", "午夜音乐厅");
        // The list is the opened article followed by the other audio articles, six titles in this
        // order.
        assertEquals(list, titles(AudioPlayActivity.mBinder.getAudioList()));
        assertEquals(R.drawable.audio_play, shadowOf(((ImageView) player.findViewById(R.id.play)).getDrawable()).getCreatedFromResId());

        // the list popup: every item with its length, the one playing in red; a row plays its item
        tap(player, R.id.audio_list_layout);
        ListView rows = popup(R.id.listview).findViewById(R.id.listview);
        assertEquals(6, rows.getAdapter().getCount());
        // Builds row index 2 on its own from the adapter. Its texts are the title and the length
        // label.
        View third = rows.getAdapter().getView(2, null, rows);
        assertEquals(Arrays.asList("健康生活小贴士", "时长：8:00"), LiveTabTest.texts(third));
        // Row 0 is the item now playing, so its title is drawn in #F04040.
        assertEquals(Color.parseColor("#F04040"), ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.title)).getCurrentTextColor());
        // The click is wired on the row view itself, so clicking this detached row plays item 2.
        third.performClick();
        AppRun.until(() -> "健康生活小贴士".equals(text(player, R.id.title)) && AudioPlayActivity.mBinder.isplaying());
        tap(player, R.id.audio_next);
        AppRun.until(() -> "周末去哪儿".equals(text(player, R.id.title)));
        // Next moves from index 2 to index 3, the fourth title.
        assertEquals(3, AudioPlayActivity.mBinder.getAudioIndex());
        tap(player, R.id.audio_pre);
        AppRun.until(() -> "健康生活小贴士".equals(text(player, R.id.title)));

        // speed 1.5, a 30-minute timer, single-track loop
        tap(player, R.id.speed_layout);
        // four_layout picks 1.5× and two_layout picks the 30-minute timer. Each choice is shown on
        // screen and held by the service.
        popup(R.id.four_layout).findViewById(R.id.four_layout).performClick();
        assertEquals("1.5倍速", text(player, R.id.speed_msg));
        assertEquals(1.5f, AudioPlayActivity.mBinder.getSpeed(), 0f);
        tap(player, R.id.time_layout);
        popup(R.id.two_layout).findViewById(R.id.two_layout).performClick();
        assertEquals("30分钟后关闭", text(player, R.id.close_msg));
        assertEquals(30, AudioPlayActivity.mBinder.getEndTimer());
        // Each tap moves the play order one step: the first tap shows one label, and the second
        // shows another with getPlayStyle 2.
        tap(player, R.id.play_style_layout);
        assertEquals("列表循环", text(player, R.id.style_text));
        tap(player, R.id.play_style_layout);
        assertEquals("单曲循环", text(player, R.id.style_text));
        assertEquals(2, AudioPlayActivity.mBinder.getPlayStyle());

        tap(player, R.id.play);
        assertFalse(AudioPlayActivity.mBinder.isplaying());
        // After the pause the play button shows the audio_pause resource.
        assertEquals(R.drawable.audio_pause, shadowOf(((ImageView) player.findViewById(R.id.play)).getDrawable()).getCreatedFromResId());

        // the same article opened again goes on with the service's list, speed, timer and order
        JumpUtil.go(player, JSON.parseObject("{redirect_type:'internal',redirectable_type:'audio',redirectable_id:'501'}"));
        // Reopening article 501 keeps the service's current item, the third title, together with
        // its speed, timer and order, rather than restarting at the article.
        Activity again = AppRun.start(AppRun.nextStarted(player, 1000)).get();
        AppRun.until(() -> AudioPlayActivity.mBinder.isplaying());
        assertEquals(Arrays.asList("健康生活小贴士", "1.5倍速", "30分钟后关闭", "单曲循环"),
                Arrays.asList(text(again, R.id.title), text(again, R.id.speed_msg), text(again, R.id.close_msg), text(again, R.id.style_text)));
    }

    @Test
    public void aColumnOpenedAfterMovingInAnotherListStepsFromItsFirstItem() throws Exception {
        Activity player = player("501");
        tap(player, R.id.audio_list_layout);
        ListView rows = popup(R.id.listview).findViewById(R.id.listview);
        rows.getAdapter().getView(3, null, rows).performClick();
        AppRun.until(() -> "周末去哪儿".equals(text(player, R.id.title)) && AudioPlayActivity.mBinder.getAudioIndex() == 3);

        // the radio page's column "新闻早班车" holds 晨间新闻播报 and 健康生活小贴士
        View page = LiveTabTest.page(live, 2, NewListenAudioFragment.class);
        ListView columns = page.findViewById(R.id.listview);
        AppRun.until(() -> LiveTabTest.texts(page).contains("故事广播"));
        LiveTabTest.scrollToRows(columns);
        Activity column = AppRun.start(LiveTabTest.tap(columns, "新闻早班车")).get();
        // Opening the column replaces the six-item list with its two items and starts at index 0,
        // even though the old list stood at index 3.
        AppRun.until(() -> AudioPlayActivity.mBinder.getAudioList().size() == 2 && AudioPlayActivity.mBinder.isplaying()
                && "晨间新闻播报".equals(text(column, R.id.title)));
        tap(column, R.id.audio_next);
        // Next and previous then step inside the column: 0 to 1 and back to 0.
        AppRun.until(() -> "健康生活小贴士".equals(text(column, R.id.title)) && AudioPlayActivity.mBinder.getAudioIndex() == 1);
        tap(column, R.id.audio_pre);
        AppRun.until(() -> "晨间新闻播报".equals(text(column, R.id.title)) && AudioPlayActivity.mBinder.getAudioIndex() == 0);
    }

    @Test
    public void collectCommentShareAndDetailsOfThePlayingItem() throws Exception {
        Activity player = player("502");
        String token = LiveTabTest.token(fresh.app);
        ImageView collected = player.findViewById(R.id.collect_i);
        // The unsaved icon is soucang. After the tap the icon switches to icon_collect_f and the
        // backend reports is_faved 1.
        assertEquals(R.drawable.soucang, shadowOf(collected.getDrawable()).getCreatedFromResId());
        tap(player, R.id.collect_layout);
        AppRun.until(() -> shadowOf(collected.getDrawable()).getCreatedFromResId() == R.drawable.icon_collect_f);
        assertEquals(1, AppStartTest.answer(AppStartTest.call("/api/v1/article/502", token)).getJSONObject("data").getJSONObject("data").getIntValue("is_faved"));

        // write a comment: the count goes up and the stand-in lists it
        tap(player, R.id.comment_layout);
        View editor = popup(R.id.content_e);
        ((EditText) editor.findViewById(R.id.content_e)).setText("好听，每天都听");
        editor.findViewById(R.id.release_i).performClick();
        // The shown comment count goes from 2 to 3 once the backend has accepted the comment.
        AppRun.until(() -> "3".equals(text(player, R.id.count)));
        assertTrue(AppStartTest.answer(AppStartTest.call("/api/v1/article/502/comments", token)).toJSONString().contains("好听，每天都听"));

        tap(player, R.id.share_i);
        assertFalse(LiveTabTest.popups(R.id.share_layout).isEmpty());
        // Waits 900 ms so the info tap is not throttled after the share tap.
        AppRun.run(900);
        player.findViewById(R.id.info).performClick();
        Intent info = AppRun.nextStarted(player, 1000);
        assertEquals(NormalWebActivity.class.getName(), info.getComponent().getClassName());
        // The details screen gets the detail page address for id 502 and the id as an extra.
        assertEquals("https://web.media.example/h5/#detail/articleDetail?id=502", info.getStringExtra("url"));
        assertEquals("502", info.getStringExtra("articleId"));
    }

    @Test
    public void theServicePlaysWithTheAppsOneVideoCacheProxy() throws Exception {
        player("501");
        // Reads the service's private proxy field by reflection. assertSame requires it to be the
        // very object the application hands out, not an equal copy.
        Field proxy = FloatViewService.class.getDeclaredField("proxy");
        proxy.setAccessible(true);
        // AppRun.created holds the service instance the run created, keyed by its class.
        assertSame(CzinfoApplication.getProxy(fresh.app), proxy.get(AppRun.created.get(FloatViewService.class)));
    }

    @Test
    public void serviceNotificationAndTheMiniPlayerOnTheTabScreenDrivePlayback() throws Exception {
        Activity player = player("501");
        NotificationManager manager = (NotificationManager) fresh.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts under id 412. Its three actions are pause, an untitled next and close.
        AppRun.until(() -> shadowOf(manager).getNotification(412) != null);
        Notification shown = shadowOf(manager).getNotification(412);
        assertEquals("晨间新闻播报", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Arrays.asList("暂停", "", "关闭"), actions(shown));

        // next from the notification: the service plays the next item, the screen shows it
        shown.actions[1].actionIntent.send();
        // Next from the notification changes both the screen title and, a little later, the
        // notification title.
        AppRun.until(() -> "城市故事 第12期".equals(text(player, R.id.title)) && AudioPlayActivity.mBinder.isplaying());
        AppRun.until(() -> "城市故事 第12期".equals(shadowOf(manager).getNotification(412).extras.getString(Notification.EXTRA_TITLE)));
        // pause from the notification: the screen shows play
        shadowOf(manager).getNotification(412).actions[0].actionIntent.send();
        // After pause from the notification the first action's title changes to the play label.
        AppRun.until(() -> !AudioPlayActivity.mBinder.isplaying());
        assertEquals(R.drawable.audio_pause, shadowOf(((ImageView) player.findViewById(R.id.play)).getDrawable()).getCreatedFromResId());
        AppRun.until(() -> actions(shadowOf(manager).getNotification(412)).get(0).equals("播放"));

        // the player screen back from the background keeps the mini-player hidden
        playerScreen.pause().stop().restart().resume();
        // The player screen coming back from the background does not bring the mini-player up.
        assertFalse(FloatingView.get().getView().isShown());

        // back on the tab screen the mini-player shows there; a tap on it expands it, then play, next,
        // its icon opens the player on the item, and close
        LiveTabTest.tabsScreen.pause().stop();
        // The order matches going back: the tab screen resumes before the player stops and is
        // destroyed, and then the mini-player attaches to the tab screen.
        playerScreen.pause();
        Activity tabs = LiveTabTest.tabsScreen.restart().resume().get();
        playerScreen.stop().destroy();
        AppRun.run(300);
        FloatingMagnetView mini = FloatingView.get().getView();
        assertTrue(mini.isShown());
        // The mini-player sits directly in the tab screen's content view.
        assertEquals(tabs.findViewById(android.R.id.content), mini.getParent());
        // menu_shrink expands the mini-player. stop resumes playback, and next moves to the third
        // item.
        tapMini(tabs, R.id.menu_shrink);
        tapMini(tabs, R.id.stop);
        AppRun.until(() -> AudioPlayActivity.mBinder.isplaying());
        tapMini(tabs, R.id.next);
        AppRun.until(() -> "健康生活小贴士".equals(shadowOf(manager).getNotification(412).extras.getString(Notification.EXTRA_TITLE)));
        tapMini(tabs, R.id.icon);
        // The start is read from the application's shadow. The icon opens the player on item 503,
        // with 501 as the parent_id of the list.
        Intent again = shadowOf(fresh.app).getNextStartedActivity();
        assertEquals(AudioPlayActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("503", again.getStringExtra("id"));
        assertEquals("501", again.getStringExtra("parent_id"));
        // close: playback stops and the mini-player leaves the screen
        tapMini(tabs, R.id.close);
        // Close stops playback and detaches the mini-player from its parent.
        AppRun.until(() -> !AudioPlayActivity.mBinder.isplaying() && mini.getParent() == null);
    }

    @Test
    public void closingThePlayerReleasesItsBindingWhileTheServicePlaysOn() throws Exception {
        AudioPlayActivity player = (AudioPlayActivity) player("501");
        // The connection is bound while the player is open and released on destroy, while the
        // service keeps playing.
        assertTrue(shadowOf(fresh.app).getBoundServiceConnections().contains(player.mServiceConnection));
        playerScreen.pause().stop().destroy();
        assertFalse(shadowOf(fresh.app).getBoundServiceConnections().contains(player.mServiceConnection));
        AppRun.run(300);
        assertTrue(AudioPlayActivity.mBinder.isplaying());
    }

    @Test
    public void aClosedPlayerStopsPollingThePosition() throws Exception {
        AudioPlayActivity player = (AudioPlayActivity) player("501");
        // While open, the player keeps mRunnable queued on mHandler to poll the position.
        AppRun.until(() -> player.mHandler.hasCallbacks(player.mRunnable));
        playerScreen.pause().stop().destroy();
        AppRun.run(1500);
        // After destroy nothing is queued, and this is checked again after the service changes
        // track.
        assertFalse(player.mHandler.hasCallbacks(player.mRunnable));
        // the service goes on to the next item, as the mini-player's next does
        AudioPlayActivity.mBinder.nextMusic();
        AppRun.until(() -> AudioPlayActivity.mBinder.getAudioIndex() == 1 && AudioPlayActivity.mBinder.isplaying());
        AppRun.run(1500);
        assertFalse(player.mHandler.hasCallbacks(player.mRunnable));
    }

    @Test
    public void aTapOnTheMiniPlayersRingAfterNextDoesNotStepAgain() throws Exception {
        player("501");
        // The same back sequence as above puts the mini-player on the tab screen.
        LiveTabTest.tabsScreen.pause().stop();
        playerScreen.pause();
        Activity tabs = LiveTabTest.tabsScreen.restart().resume().get();
        playerScreen.stop().destroy();
        AppRun.run(300);
        tapMini(tabs, R.id.menu_shrink);
        tapMini(tabs, R.id.next);
        AppRun.until(() -> AudioPlayActivity.mBinder.getAudioIndex() == 1 && AudioPlayActivity.mBinder.isplaying());
        // the progress ring between the cover and the buttons is no control
        tapMini(tabs, R.id.circularprogressview);
        AppRun.run(900);
        // After next reaches index 1, a tap on the progress ring leaves the index at 1.
        assertEquals(1, AudioPlayActivity.mBinder.getAudioIndex());
    }

    /** A finger's tap on a control of the mini-player, through the screen's window. */
    static void tapMini(Activity screen, int control) {
        View v = FloatingView.get().getView().findViewById(control);
        // Only a shown view with a non-zero size can be hit, so the tap is not aimed at an empty
        // point.
        assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Aims at the view's centre in window coordinates. For example, a view at (100, 200) of
        // size 60×40 gives a tap at (130, 220).
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        // DOWN at 0 ms and UP at 10 ms go through the activity, so the window's own touch handling
        // decides which control gets the tap.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.run(300);
    }

    static List<String> actions(Notification n) {
        // Action titles in notification order; an untitled action still yields an entry, as the
        // empty middle title shows.
        List<String> out = new ArrayList<>();
        for (Notification.Action a : n.actions) {
            out.add(a.title.toString());
        }
        return out;
    }
}
