/*
 * The in-app camera (route videoRecord): a tap on the shutter takes a picture, holding it records
 * a video of at most VideoRecordConfig.RECORD_MAX_TIME seconds with the circular progress
 * running; extra onlytype "1" allows pictures only, "2" videos only. The camera is LiteAV's
 * recorder (TXUGCRecord), previewing in the video view; a picture is its snapshot, a video its
 * recording; the switch button flips between back and front camera behind the mask. The result
 * (RESULT_OK) carries "mediatype" (1 picture, 2 video) and "result", a JSON array with the path of
 * the file taken, as the post editors read it. Without camera (and, for video, microphone) permission the screen closes.
 */
package wireless.forum.forum;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.common.util.VideoRecordConfig;
import net.duohuo.magappx.common.view.CircleProgressBar;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;

public class VideoRecordActivity extends CzinfoBaseActivity implements TXRecordCommon.ITXVideoRecordListener {

    /**
     * Matched in onRequestPermissionsResult; results for any other request code are ignored.
     */
    static final int PERMISSION_REQUEST = 4202;
    /** Holding the shutter this long starts a video. */
    static final long LONG_PRESS_MS = 500;
    /** Shorter recordings are refused. */
    static final int RECORD_MIN_MS = 1000;

    /**
     * Sent back as the "mediatype" extra by finishWith.
     */
    public static final int MEDIA_PIC = 1;
    public static final int MEDIA_VIDEO = 2;

    FrameLayout mMaskLayout;
    TXCloudVideoView mVideoView;
    CircleProgressBar progressBar;
    RelativeLayout rlButton;
    ImageView videoCameraSlider;
    RelativeLayout videoShowView;
    RelativeLayout videoCameraView;
    ImageView btnSwitchCameraV;
    TextView videoCameraTip;

    @Extra
    String uploadType;
    /** "1": pictures only, "2": videos only, else both. */
    @Extra
    String onlytype;

    /**
     * Runs the long-press start, the tip hiding and the mask hiding on the main thread; onDestroy
     * removes everything still queued.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    TXUGCRecord record;
    /**
     * True only between a successful startCameraSimplePreview and stopPreview; the shutter and the
     * camera switch do nothing while it is false.
     */
    boolean previewing;
    boolean front;
    /**
     * Set once startRecord succeeds and cleared in onRecordComplete; while it is set, a shutter
     * release stops the video instead of taking a picture.
     */
    boolean recording;
    File videoFile;
    boolean pressing;
    /**
     * Set by finishWith so that touches arriving before the screen closes cannot start a second
     * capture.
     */
    boolean done;

    /**
     * Queued on shutter down and removed on up, so it records only if the finger is still down
     * when it fires.
     */
    final Runnable startRecordRunnable = new Runnable() {
        @Override
        public void run() {
            if (pressing) {
                startRecord();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        setSwipeBackEnable(false);
        record = TXUGCRecord.getInstance(getApplicationContext());
        // Registered before any preview starts, so progress and completion always reach this
        // activity.
        record.setVideoRecordListener(this);

        // Both modes allowed gives "tap to take a photo, hold to record"; onlytype "1" shows only
        // the tap hint and "2" only the hold hint.
        videoCameraTip.setText(picAllowed() && videoAllowed() ? "轻触拍照，长按摄像" : picAllowed() ? "轻触拍照" : "长按摄像");
        videoCameraTip.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                videoCameraTip.setVisibility(View.GONE);
            }
        }, VideoRecordConfig.CAMERA_TIP_SHOW_TIME);
        // the ring (6dp wide) runs just inside the 80dp shutter
        progressBar.setBarSize(IUtil.dip2px(this, 37));
        progressBar.setProgress(0);
        btnSwitchCameraV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });
        rlButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onShutterTouch(event);
            }
        });

        // When permissions are already granted, onResume starts the preview; otherwise
        // startPreview waits for onRequestPermissionsResult.
        if (!hasPermissions()) {
            ActivityCompat.requestPermissions(this, permissions(), PERMISSION_REQUEST);
        }
    }

    boolean picAllowed() {
        return !"2".equals(onlytype);
    }

    boolean videoAllowed() {
        return !"1".equals(onlytype);
    }

    String[] permissions() {
        // Video needs the microphone as well, so the pictures-only mode ("1") asks for the camera
        // alone.
        return videoAllowed() ? new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}
                : new String[]{Manifest.permission.CAMERA};
    }

    boolean hasPermissions() {
        for (String p : permissions()) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST) {
            return;
        }
        // Checks every permission again instead of reading grantResults, so granting the camera
        // but refusing the microphone still closes the screen.
        if (hasPermissions()) {
            startPreview();
        } else {
            showToast("相机或录音权限已被禁止");
            finish();
        }
    }

    /** Down arms the long press (video); up either stops the video or takes a picture. */
    boolean onShutterTouch(MotionEvent event) {
        // Returns true even when it ignores the touch, so no later event of the gesture reaches
        // another handler.
        if (done || !previewing) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressing = true;
                if (videoAllowed()) {
                    // With pictures also allowed, recording starts after 500 ms of holding; in
                    // videos-only mode it starts at once on down.
                    handler.postDelayed(startRecordRunnable, picAllowed() ? LONG_PRESS_MS : 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture stops a running video like a release does, but it never takes a
            // picture.
            case MotionEvent.ACTION_CANCEL:
                pressing = false;
                handler.removeCallbacks(startRecordRunnable);
                if (recording) {
                    // The outcome arrives later through onRecordComplete, which decides whether
                    // the video is kept.
                    record.stopRecord();
                } else if (picAllowed() && event.getAction() == MotionEvent.ACTION_UP) {
                    takePicture();
                }
                break;
            default:
                break;
        }
        return true;
    }

    void startPreview() {
        // Both onResume and the permission result call this, so a second call returns at once.
        if (previewing || !hasPermissions()) {
            return;
        }
        TXRecordCommon.TXUGCSimpleConfig config = new TXRecordCommon.TXUGCSimpleConfig();
        config.videoQuality = TXRecordCommon.VIDEO_QUALITY_MEDIUM;
        config.isFront = front;
        config.minDuration = RECORD_MIN_MS;
        // The limit is given in seconds and the recorder expects milliseconds; anything shorter
        // than RECORD_MIN_MS is reported as RECORD_RESULT_OK_LESS_THAN_MINDURATION.
        config.maxDuration = VideoRecordConfig.RECORD_MAX_TIME * 1000;
        // On failure previewing stays false and the mask stays up; the next onResume tries again.
        if (record.startCameraSimplePreview(config, mVideoView) != 0) {
            showToast("相机打开失败");
            return;
        }
        previewing = true;
        mMaskLayout.setVisibility(View.GONE);
    }

    void stopPreview() {
        if (previewing) {
            previewing = false;
            record.stopCameraPreview();
        }
    }

    void switchCamera() {
        if (recording || !previewing) {
            return;
        }
        // The mask hides the preview while the lens changes; front is also read by startPreview,
        // so the chosen side is kept across pause and resume.
        mMaskLayout.setVisibility(View.VISIBLE);
        front = !front;
        record.switchCamera(front);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMaskLayout.setVisibility(View.GONE);
            }
        }, VideoRecordConfig.BACK_CAMERA_DELAY);
    }

    void takePicture() {
        record.snapshot(new TXRecordCommon.ITXSnapshotListener() {
            @Override
            public void onSnapshot(Bitmap bmp) {
                // Saved as a JPEG at quality 90 in the cache directory; if writing fails, the
                // screen stays open so the user can shoot again.
                File file = new File(FileUtil.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    showToast("拍照失败");
                    return;
                }
                finishWith(MEDIA_PIC, file);
            }
        });
    }

    void startRecord() {
        // Both names come from the current time in milliseconds; the recorder writes the video and
        // a cover picture named after it.
        videoFile = new File(FileUtil.getVideoDir(), "record_" + System.currentTimeMillis() + ".mp4");
        File cover = new File(FileUtil.getCacheDir(), videoFile.getName() + ".jpg");
        if (record.startRecord(videoFile.getAbsolutePath(), cover.getAbsolutePath()) != 0) {
            showToast("录制失败");
            return;
        }
        recording = true;
        // Shown again only when onRecordComplete drops the recording.
        btnSwitchCameraV.setVisibility(View.GONE);
    }

    @Override
    public void onRecordEvent(int event, Bundle param) {
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        // Progress is a percentage of the longest time: with a 10-second limit, 2500 ms gives 25,
        // and the value never goes above 100.
        progressBar.setProgress(Math.min(100f, milliSecond * 100f / (VideoRecordConfig.RECORD_MAX_TIME * 1000f)));
    }

    /** A recording stopped by the user or at the longest time ends the screen; a too short one is dropped. */
    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        recording = false;
        progressBar.setProgress(0);
        // A recording cut short by onPause is dropped because stopPreview has already cleared
        // previewing; a failure, a too-short video or an empty file is dropped too.
        if (previewing && result.retCode != TXRecordCommon.RECORD_RESULT_FAILED
                && result.retCode != TXRecordCommon.RECORD_RESULT_OK_LESS_THAN_MINDURATION && videoFile.length() > 0) {
            finishWith(MEDIA_VIDEO, videoFile);
            return;
        }
        // Toast and switch button come back only while still previewing, not when the recording
        // ended because the screen went to the background.
        videoFile.delete();
        if (previewing) {
            showToast(result.retCode == TXRecordCommon.RECORD_RESULT_OK_LESS_THAN_MINDURATION ? "录制时间太短" : "录制失败");
            btnSwitchCameraV.setVisibility(View.VISIBLE);
        }
    }

    void finishWith(int mediatype, File file) {
        done = true;
        // The result is a one-element JSON array holding the absolute path, the same shape the
        // post editors read for picked media.
        JSONArray paths = new JSONArray();
        paths.add(file.getAbsolutePath());
        Intent intent = new Intent();
        intent.putExtra("mediatype", mediatype);
        intent.putExtra("result", paths.toJSONString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also restarts the preview after onPause has stopped it.
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops a pending long press so a video cannot start after the screen is paused.
        handler.removeCallbacks(startRecordRunnable);
        // a recording under way is dropped with the preview
        stopPreview();
    }

    @Override
    protected void onDestroy() {
        // Removes queued tip and mask runnables before releasing the recorder, so none touches
        // views after destruction.
        handler.removeCallbacksAndMessages(null);
        record.release();
        super.onDestroy();
    }
}
