/*
 * The in-app camera (route videoRecord): a tap on the shutter takes a picture, holding it records
 * a video of at most VideoRecordConfig.RECORD_MAX_TIME seconds with the circular progress
 * running; extra onlytype "1" allows pictures only, "2" videos only. The preview runs in the video
 * view on the device camera (android.hardware.Camera and MediaRecorder); the switch button flips
 * between back and front camera behind the mask. The result (RESULT_OK) carries "mediatype"
 * (1 picture, 2 video) and "result", a JSON array with the path of the file taken, as the post
 * editors read it. Without camera (and, for video, microphone) permission the screen closes.
 */
package wireless.forum.forum;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.util.FileUtil;
import net.duohuo.magappx.common.util.VideoRecordConfig;
import net.duohuo.magappx.common.view.CircleProgressBar;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;

public class VideoRecordActivity extends CzinfoBaseActivity implements SurfaceHolder.Callback {

    static final int PERMISSION_REQUEST = 4202;
    /** Holding the shutter this long starts a video. */
    static final long LONG_PRESS_MS = 500;
    static final long PROGRESS_STEP_MS = 100;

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

    final Handler handler = new Handler(Looper.getMainLooper());
    SurfaceHolder surfaceHolder;
    Camera camera;
    int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    MediaRecorder recorder;
    File videoFile;
    boolean pressing;
    long recordStart;
    boolean done;

    final Runnable startRecordRunnable = new Runnable() {
        @Override
        public void run() {
            if (pressing) {
                startRecord();
            }
        }
    };

    final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            float max = VideoRecordConfig.RECORD_MAX_TIME * 1000f;
            long elapsed = System.currentTimeMillis() - recordStart;
            progressBar.setProgress(Math.min(100f, elapsed * 100f / max));
            if (elapsed >= max) {
                stopRecord();
            } else {
                handler.postDelayed(this, PROGRESS_STEP_MS);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        setSwipeBackEnable(false);
        SurfaceView surfaceView = new SurfaceView(this);
        mVideoView.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        videoCameraTip.setText(picAllowed() && videoAllowed() ? "轻触拍照，长按摄像" : picAllowed() ? "轻触拍照" : "长按摄像");
        videoCameraTip.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                videoCameraTip.setVisibility(View.GONE);
            }
        }, VideoRecordConfig.CAMERA_TIP_SHOW_TIME);
        progressBar.setProgress(0);
        btnSwitchCameraV.setVisibility(Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);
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
        if (hasPermissions()) {
            openCamera();
        } else {
            showToast("相机或录音权限已被禁止");
            finish();
        }
    }

    /** Down arms the long press (video); up either stops the video or takes a picture. */
    boolean onShutterTouch(MotionEvent event) {
        if (done || camera == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressing = true;
                if (videoAllowed()) {
                    handler.postDelayed(startRecordRunnable, picAllowed() ? LONG_PRESS_MS : 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressing = false;
                handler.removeCallbacks(startRecordRunnable);
                if (recorder != null) {
                    stopRecord();
                } else if (picAllowed() && event.getAction() == MotionEvent.ACTION_UP) {
                    takePicture();
                }
                break;
            default:
                break;
        }
        return true;
    }

    void openCamera() {
        if (camera != null || surfaceHolder.getSurface() == null || !surfaceHolder.getSurface().isValid() || !hasPermissions()) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            releaseCamera();
            showToast("相机打开失败");
        }
        mMaskLayout.setVisibility(View.GONE);
    }

    void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    void switchCamera() {
        if (recorder != null || Camera.getNumberOfCameras() < 2) {
            return;
        }
        mMaskLayout.setVisibility(View.VISIBLE);
        releaseCamera();
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openCamera();
            }
        }, VideoRecordConfig.BACK_CAMERA_DELAY);
    }

    void takePicture() {
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                File file = new File(FileUtil.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    showToast("拍照失败");
                    c.startPreview();
                    return;
                }
                finishWith(MEDIA_PIC, file);
            }
        });
    }

    void startRecord() {
        videoFile = new File(FileUtil.getVideoDir(), "record_" + System.currentTimeMillis() + ".mp4");
        try {
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P));
            recorder.setOrientationHint(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
            recorder.setMaxDuration(VideoRecordConfig.RECORD_MAX_TIME * 1000);
            recorder.setOutputFile(videoFile.getAbsolutePath());
            recorder.setPreviewDisplay(surfaceHolder.getSurface());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            releaseRecorder();
            showToast("录制失败");
            return;
        }
        recordStart = System.currentTimeMillis();
        btnSwitchCameraV.setVisibility(View.GONE);
        handler.post(progressRunnable);
    }

    void stopRecord() {
        handler.removeCallbacks(progressRunnable);
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop right after start leaves no usable file
            ok = false;
        }
        releaseRecorder();
        progressBar.setProgress(0);
        if (ok && videoFile.length() > 0) {
            finishWith(MEDIA_VIDEO, videoFile);
        } else {
            videoFile.delete();
            showToast("录制时间太短");
            btnSwitchCameraV.setVisibility(Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.lock();
        }
    }

    void finishWith(int mediatype, File file) {
        done = true;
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
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(startRecordRunnable);
        if (recorder != null) {
            handler.removeCallbacks(progressRunnable);
            releaseRecorder();
            if (videoFile != null) {
                videoFile.delete();
            }
            progressBar.setProgress(0);
        }
        releaseCamera();
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
