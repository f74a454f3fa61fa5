/*
 * Opens the xuanyan module page in the app's bridge web view and talks to it through
 * ArticleWebTest helpers, calling handlers with send and reading values posted back with toPage.
 * One test checks that the page gets no token once the view has moved to another site. The other
 * feeds Robolectric's ShadowAudioRecord a generated tone, starts and stops recording, uploads, and
 * checks the WAV file on disk against the server's copy. The class does not extend AppTest, so
 * each test builds its own app, and tearDown clears the audio source and idles the main looper.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import wireless.forum.web.NomalWeb1Activity;

/** The "xuanyan" page records the user's voice and uploads it. */
@RunWith(RobolectricTestRunner.class)
public class XuanyanWebTest {

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        // Idling the main looper runs any work still posted by the test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's microphone: a tone, delivered in real time (16 kHz, 16 bit). */
    private static final ShadowAudioRecord.AudioRecordSource MICROPHONE = new ShadowAudioRecord.AudioRecordSource() {
        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            // Writes one 16-bit sample per pair of bytes, low byte first; an odd last byte is left
            // as it was.
            for (int i = 0; i + 1 < size; i += 2) {
                // Sample number i / 2 of a 440 Hz sine at 16000 samples per second, at amplitude
                // 8000; i = 8 gives sample 4.
                short s = (short) (8000 * Math.sin(i / 2 * 2 * Math.PI * 440 / 16000));
                data[offset + i] = (byte) s;
                data[offset + i + 1] = (byte) (s >> 8);
            }
            try {
                // 16 kHz of 2-byte samples is 32 bytes per ms, so a 3200-byte read sleeps 100 ms,
                // about as long as a real microphone.
                Thread.sleep(size / 32);
            } catch (InterruptedException e) {
                // An interrupted read reports no bytes.
                return 0;
            }
            return size;
        }
    };

    @Test
    public void aLinkedPageOfAnotherSiteGetsNoToken() {
        Activity page = ArticleWebTest.open(ArticleWebTest.signedInTabs(AppStartTest.freshApp()), "{redirect_type:'internal',redirectable_type:'xuanyan_module'}");
        BridgeWebView web = ArticleWebTest.loaded(page);
        // the user follows a link on the page to another site; it opens in the same view
        web.loadUrl("https://example.org/news/1.html");
        ArticleWebTest.loaded(page);
        // The token handler answers the other site's page with an empty string.
        assertEquals("", ArticleWebTest.send(web, "token", null));
    }

    @Test
    public void recordedVoiceIsUploadedFromItsFile() throws IOException {
        Application app = AppStartTest.freshApp();
        Activity page = ArticleWebTest.open(ArticleWebTest.signedInTabs(app), "{redirect_type:'internal',redirectable_type:'xuanyan_module'}");
        assertTrue(page instanceof NomalWeb1Activity);
        BridgeWebView web = ArticleWebTest.loaded(page);
        // On the app's own page the token comes back with its Bearer prefix.
        assertEquals("Bearer " + ArticleWebTest.TOKEN, ArticleWebTest.send(web, "token", null));

        JSONObject voice = JSON.parseObject("{paragraph_id:'3',background_music_id:'2',comment:'我为家乡代言'}");
        ArticleWebTest.send(web, "uploadVoice", voice);
        // Before anything is recorded the upload is refused with a toast.
        assertEquals("暂未录制语音", ShadowToast.getTextOfLatestToast());

        // the device's part: the user grants both permissions the page asks for, and speaks
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ShadowAudioRecord.setSource(MICROPHONE);
        ArticleWebTest.send(web, "voice", 0);
        // Starting (0) sets the page's voiceState to "1".
        assertEquals("1", ArticleWebTest.toPage(web, "voiceState"));
        AppRun.run(400);
        ArticleWebTest.send(web, "voice", 3);
        // stopped (3), the file is written, and the recorder is idle again
        for (int i = 0; i < 100 && !"0".equals(ArticleWebTest.toPage(web, "voiceState")); i++) {
            AppRun.run(50);
        }

        ArticleWebTest.send(web, "uploadVoice", voice);
        // The upload's answer, posted back to the page, echoes the paragraph and the comment.
        JSONObject saved = JSON.parseObject(ArticleWebTest.toPage(web, "uploadVoiceData")).getJSONObject("data");
        assertEquals("3", saved.getString("paragraph_id"));
        assertEquals("我为家乡代言", saved.getString("comment"));
        // Exactly one file is in the Record folder of the app's external movies directory.
        File[] files = new File(page.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES), "Record").listFiles();
        assertEquals(1, files.length);
        byte[] recorded = Files.readAllBytes(files[0].toPath());
        // More than a 44-byte WAV header plus 3200 bytes, that is more than 100 ms of 16 kHz
        // 16-bit audio.
        assertTrue(recorded.length > 44 + 3200);
        assertEquals("RIFF", new String(recorded, 0, 4, "US-ASCII"));
        // The bytes served at audio_url equal the file on disk.
        assertTrue(Arrays.equals(recorded, ArticleWebTest.bytes(saved.getString("audio_url"))));
    }
}
