package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for LiteAV's short-video recorder (the LiteAV UGC SDK is a large native package, not
 * loadable here), acting as a simulated camera: while the preview runs it makes a frame every
 * {@link #FRAME_MS} ms (a picture of the chosen camera's colour and the time) and shows it in the
 * given video view; snapshot hands back the current frame; a recording appends each frame as JPEG
 * to the video file (a motion-JPEG stream), writes its first frame as the cover, reports its
 * progress and, on stopRecord or at the configured maximum, its result. Callbacks come on the main
 * thread.
 */
public class TXUGCRecord {

    static final int FRAME_MS = 100;

    private static TXUGCRecord instance;

    private Handler handler = new Handler(Looper.getMainLooper());
    private TXRecordCommon.ITXVideoRecordListener listener;
    private TXRecordCommon.TXUGCSimpleConfig config;
    private ImageView screen;
    private Bitmap frame;
    private boolean front;
    private OutputStream video;
    private TXRecordCommon.TXRecordResult recording;
    private long recordStart;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            capture();
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord();
        }
        return instance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    public int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) {
        stopCameraPreview();
        handler = new Handler(Looper.getMainLooper());
        this.config = config;
        front = config.isFront;
        screen = new ImageView(view.getContext());
        screen.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.addView(screen, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        handler.post(tick);
        return 0;
    }

    public void stopCameraPreview() {
        handler.removeCallbacks(tick);
        if (recording != null) {
            stopRecord();
        }
        if (screen != null && screen.getParent() instanceof FrameLayout) {
            ((FrameLayout) screen.getParent()).removeView(screen);
        }
        screen = null;
    }

    public boolean switchCamera(boolean isFront) {
        front = isFront;
        return true;
    }

    public void snapshot(TXRecordCommon.ITXSnapshotListener snapshotListener) {
        if (frame != null) {
            snapshotListener.onSnapshot(frame.copy(Bitmap.Config.ARGB_8888, false));
        }
    }

    /** Starts writing the preview's frames to videoPath; -1 without a preview or while recording. */
    public int startRecord(String videoPath, String coverPath) {
        if (screen == null || recording != null) {
            return -1;
        }
        try {
            video = new FileOutputStream(videoPath);
        } catch (IOException e) {
            return -1;
        }
        recording = new TXRecordCommon.TXRecordResult();
        recording.videoPath = videoPath;
        recording.coverPath = coverPath;
        recordStart = SystemClock.elapsedRealtime();
        write(frame, video);
        write(frame, coverPath);
        return 0;
    }

    public int stopRecord() {
        if (recording == null) {
            return -1;
        }
        long length = SystemClock.elapsedRealtime() - recordStart;
        finish(length < config.minDuration ? TXRecordCommon.RECORD_RESULT_OK_LESS_THAN_MINDURATION : TXRecordCommon.RECORD_RESULT_OK);
        return 0;
    }

    public void release() {
        stopCameraPreview();
        listener = null;
    }

    private void capture() {
        long now = SystemClock.elapsedRealtime();
        frame = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
        frame.eraseColor(front ? Color.rgb(90, 60, (int) (now / FRAME_MS % 256)) : Color.rgb(40, 90, (int) (now / FRAME_MS % 256)));
        screen.setImageBitmap(frame);
        if (recording == null) {
            return;
        }
        long length = now - recordStart;
        write(frame, video);
        if (listener != null) {
            listener.onRecordProgress(length);
        }
        if (length >= config.maxDuration) {
            finish(TXRecordCommon.RECORD_RESULT_OK_REACHED_MAXDURATION);
        }
    }

    private void finish(int retCode) {
        TXRecordCommon.TXRecordResult result = recording;
        recording = null;
        try {
            video.close();
        } catch (IOException e) {
            retCode = TXRecordCommon.RECORD_RESULT_FAILED;
        }
        result.retCode = retCode;
        result.descMsg = retCode == TXRecordCommon.RECORD_RESULT_FAILED ? "record failed" : "";
        if (listener != null) {
            listener.onRecordComplete(result);
        }
    }

    private static void write(Bitmap bitmap, OutputStream out) {
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }

    private static void write(Bitmap bitmap, String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            write(bitmap, out);
        } catch (IOException e) {
            // no cover: the result still names its path
        }
    }
}
