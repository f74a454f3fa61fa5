/*
 * Drives the camera recorder opened from the article editor and the show poster, answering its
 * permission request through Robolectric and holding its shutter with touch events over a span of
 * the app's clock. The recorder's result intent carries "mediatype" (2 for a video, 1 for a
 * picture) and "result", a JSON array of file paths. That result is fed back to the opening screen
 * as the answer to the stored shoot intent, and the file the server returns from the upload url is
 * compared byte for byte with the recorded file. recorder() must run before any receiveResult,
 * since it sets shoot.
 */
package wireless.forum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import net.duohuo.core.build.UrlSchemeProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import wireless.forum.forum.ShowPostActivity;
import wireless.forum.forum.VideoRecordActivity;

/** The recorder, its progress ring, and the recording handed back to the article editor. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordTest extends AppTest {

    /**
     * The intent that started the latest recorder; receiveResult needs it to match the answer to
     * that request.
     */
    private Intent shoot;

    private Activity editor() throws Exception {
        Activity tabs = RichPostTest.signedIn(app);
        // Starts an article post in circle 1 with a title, then returns the editor screen it
        // opens.
        UrlSchemeProxy.articlePost(tabs).circleId("1").title("城事杂谈").go();
        return RichPostTest.editor(tabs);
    }

    /** The recorder the editor's video (or picture) tool opens through "shoot". */
    private Activity recorder(Activity post, int tool) {
        post.findViewById(tool).performClick();
        // From the dialog the tool opens, the option tagged "0" is found through the root view and
        // tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.name).getRootView().findViewWithTag("0").performClick();
        // Waits up to 1000 ms for the recorder's intent and keeps it in shoot.
        shoot = AppRun.nextStarted(post, 1000);
        assertEquals(VideoRecordActivity.class.getName(), shoot.getComponent().getClassName());
        return AppRun.start(shoot).get();
    }

    /** The user answers the system's permission request. */
    private void answer(Activity recorder, boolean grant) {
        ShadowActivity.PermissionsRequest asked = shadowOf(recorder).getLastRequestedPermission();
        // A fresh int array is all zeros, which is PERMISSION_GRANTED, so only a refusal needs
        // filling with PERMISSION_DENIED.
        int[] results = new int[asked.requestedPermissions.length];
        if (grant) {
            // Granting is also recorded on the app's shadow, so the recorder's later permission
            // checks agree with the answer.
            shadowOf(app).grantPermissions(asked.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // The callback is called directly with the request's own code and permissions, as the
        // system would deliver them.
        recorder.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        AppRun.run(200);
    }

    private static void shutter(Activity recorder, int action) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are both now, at point (40, 40) in the button's coordinates, with no
        // meta state.
        recorder.findViewById(R.id.rl_button).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 40, 40, 0));
    }

    /** The stand-in serves the uploaded copy of the file at its upload url. */
    private static void assertServed(String url, File file) throws Exception {
        // Only the path from "/uploads/" on is kept and appended to the api.server property, so
        // the file is fetched from the test server whatever host the url names.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.server") + url.substring(url.indexOf("/uploads/"))).openConnection();
        try (InputStream in = c.getInputStream()) {
            // The served bytes must match the local file exactly.
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    /** Keeps the shutter held for this long on the app's clock. */
    private static void hold(long millis) {
        long start = SystemClock.elapsedRealtime();
        // Each step advances the app's clock, so this ends once at least millis has passed; 1200
        // ms takes 24 steps of 50 ms.
        while (SystemClock.elapsedRealtime() - start < millis) {
            AppRun.run(50);
        }
    }

    @Test
    public void heldShutterRecordsAVideoThatTheArticleEditorUploadsAndInserts() throws Exception {
        Activity post = editor();
        Activity recorder = recorder(post, R.id.video);
        TextView tip = recorder.findViewById(R.id.video_camera_tip);
        // The video tool's tip offers only recording, and is shown.
        assertEquals("长按摄像", tip.getText().toString());
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The video tool asks for the camera and the microphone together.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                shadowOf(recorder).getLastRequestedPermission().requestedPermissions);
        answer(recorder, true);
        // Once permission is granted the mask over the preview is hidden.
        assertEquals(View.GONE, recorder.findViewById(R.id.mask).getVisibility());

        shutter(recorder, MotionEvent.ACTION_DOWN);
        hold(1200);
        shutter(recorder, MotionEvent.ACTION_UP);
        // Releasing after 1.2 s, past the one-second minimum, finishes the recorder with a result.
        assertTrue(recorder.isFinishing());
        Intent result = shadowOf(recorder).getResultIntent();
        assertEquals(2, result.getIntExtra("mediatype", 0));
        File video = new File(JSONArray.parseArray(result.getStringExtra("result")).getString(0));
        assertTrue(video.length() > 0);

        shadowOf(post).receiveResult(shoot, Activity.RESULT_OK, result);
        WebView web = post.findViewById(R.id.webView);
        // Polls up to 100 steps, 5 s, until the WebView has loaded a url that calls insertVideo.
        for (int i = 0; i < 100 && !shadowOf(web).getLastLoadedUrl().contains("insertVideo"); i++) {
            AppRun.run(50);
        }
        // Backslashes are dropped so the escaped JSON inside the script url parses; the object
        // between the first '{' and the last '}' carries video_url.
        String inserted = shadowOf(web).getLastLoadedUrl().replace("\\", "");
        String url = JSONObject.parseObject(inserted.substring(inserted.indexOf('{'), inserted.lastIndexOf('}') + 1)).getString("video_url");
        assertServed(url, video);
    }

    @Test
    public void videoRecordedFromTheShowPosterIsPublishedWithThePost() throws Exception {
        Activity tabs = RichPostTest.signedIn(app);
        Activity post = ShowPostTest.showPost(tabs, "1", "城事杂谈", "夜跑");
        // The show poster's picture tool opens the recorder, whose tip offers both a tap and a
        // hold.
        Activity recorder = recorder(post, ShowPostTest.tool(post, ShowPostActivity.TYPE_PIC).getId());
        assertEquals("轻触拍照，长按摄像", ((TextView) recorder.findViewById(R.id.video_camera_tip)).getText().toString());
        answer(recorder, true);
        shutter(recorder, MotionEvent.ACTION_DOWN);
        hold(2000);
        shutter(recorder, MotionEvent.ACTION_UP);
        Intent result = shadowOf(recorder).getResultIntent();
        assertEquals(2, result.getIntExtra("mediatype", 0));
        File video = new File(JSONArray.parseArray(result.getStringExtra("result")).getString(0));
        shadowOf(post).receiveResult(shoot, Activity.RESULT_OK, result);
        // The returned video shows the post's video area.
        assertEquals(View.VISIBLE, post.findViewById(R.id.video_layout).getVisibility());

        ShowPostTest.publishUntilFinished(post);
        // After publishing, the first row of circle 1's show list is the new post.
        JSONObject row = RichPostTest.read(app, "/mag/circle/v1/show/contentNewv3?circle_id=1").getJSONArray("list").getJSONObject(0);
        assertEquals("夜跑", row.getString("content"));
        String url = row.getString("video_url");
        assertServed(url, video);
    }

    @Test
    public void tapTakesAPictureThatTheArticleEditorCompressesUploadsAndInserts() throws Exception {
        Activity post = editor();
        Activity recorder = recorder(post, R.id.image);
        assertEquals("轻触拍照", ((TextView) recorder.findViewById(R.id.video_camera_tip)).getText().toString());
        answer(recorder, true);
        // Down then up with no time between them is a tap, which takes a picture.
        shutter(recorder, MotionEvent.ACTION_DOWN);
        shutter(recorder, MotionEvent.ACTION_UP);
        Intent result = shadowOf(recorder).getResultIntent();
        assertEquals(1, result.getIntExtra("mediatype", 0));
        File picture = new File(JSONArray.parseArray(result.getStringExtra("result")).getString(0));
        // The picture is a non-empty .jpg file.
        assertTrue(picture.getName().endsWith(".jpg") && picture.length() > 0);

        shadowOf(post).receiveResult(shoot, Activity.RESULT_OK, result);
        WebView web = post.findViewById(R.id.webView);
        for (int i = 0; i < 100 && !shadowOf(web).getLastLoadedUrl().contains("insertAllImages"); i++) {
            AppRun.run(50);
        }
        String inserted = shadowOf(web).getLastLoadedUrl().replace("\\", "");
        // The images passed to insertAllImages form the array between the first '[' and the last
        // ']'; the first one's url is checked.
        String url = JSONArray.parseArray(inserted.substring(inserted.indexOf('['), inserted.lastIndexOf(']') + 1)).getJSONObject(0).getString("url");
        assertServed(url, picture);
    }

    @Test
    public void progressRingFollowsTheRecordingATooShortOneIsDroppedAndNoCameraClosesTheScreen() throws Exception {
        Activity post = editor();
        Activity recorder = recorder(post, R.id.video);
        answer(recorder, true);
        View ring = recorder.findViewById(R.id.video_camera_progress);

        // a recording shorter than a second is refused and the recorder stays
        shutter(recorder, MotionEvent.ACTION_DOWN);
        // Released after only 300 ms, the recording is refused with a toast and the recorder stays
        // open.
        AppRun.run(300);
        shutter(recorder, MotionEvent.ACTION_UP);
        AppRun.run(50);
        assertEquals("录制时间太短", ShadowToast.getTextOfLatestToast());
        assertFalse(recorder.isFinishing());

        // 3 s of the longest 15 s: a fifth of the ring, from twelve o'clock
        shutter(recorder, MotionEvent.ACTION_DOWN);
        hold(3000);
        // Drawing into a 200 by 200 bitmap lets ShadowLegacyCanvas record the arcs the ring draws.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        ring.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        // The second drawn arc is the progress; -90 degrees is twelve o'clock.
        assertEquals(-90f, drawn.getDrawnArc(1).startAngle, 0f);
        // 3 s of 15 s is 3 / 15 × 360 = 72 degrees; the 3.6 degree tolerance allows 0.15 s of
        // clock drift.
        assertEquals(72f, drawn.getDrawnArc(1).sweepAngle, 3.6f);
        assertEquals(ContextCompat.getColor(app, R.color.red_F85131), drawn.getDrawnArc(1).paint.getColor());
        shutter(recorder, MotionEvent.ACTION_UP);
        assertTrue(recorder.isFinishing());

        // without the camera the recorder closes
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // With the camera already denied, the picture tool's recorder asks for the camera alone.
        Activity refused = recorder(post, R.id.image);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(refused).getLastRequestedPermission().requestedPermissions);
        // Refusing shows the permission toast and closes the recorder.
        answer(refused, false);
        assertEquals("相机或录音权限已被禁止", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
    }
}
