/*
 * Captures and writes the file on its own thread inside the caller's process, while the library
 * runs its recorder in an Android service that start() launches. It offers none of the library's
 * sound-size or audio-data listeners, only the state and result listeners.
 */
package com.zlw.main.recorderlib;

import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper.RecordState;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stands in for ZlwAudioRecorder's RecordManager (library not served). start() opens an
 * AudioRecord on the microphone (mono, the configured sample rate and encoding) and a worker
 * thread copies its samples to a temporary PCM file; pause() and resume() stop and restart the
 * capture into the same file; stop() ends it, and the samples are written as a WAV file named
 * record_yyyyMMdd_HHmmss.wav in the record folder. The file then goes to the result listener and
 * the state returns to IDLE. State changes and errors reach the state listener on the main thread.
 * Whatever format is requested, the file is WAV (MP3 needs a native encoder this build lacks).
 */
public class RecordManager {

    private static final String TAG = "RecordManager";
    private static final RecordManager INSTANCE = new RecordManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();
    private Application context;
    private boolean showLog;
    private RecordConfig config = new RecordConfig();
    private String recordDir;
    private RecordResultListener resultListener;
    private RecordStateListener stateListener;
    private volatile RecordState state = RecordState.IDLE;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean showLog) {
        this.context = application;
        this.showLog = showLog;
    }

    /** Accepted for the callers' sake; files are WAV whatever is requested (see the class note). */
    public void changeFormat(RecordConfig.RecordFormat format) {
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeRecordConfig(RecordConfig config) {
        this.config = config;
    }

    public void changeRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public RecordState getState() {
        return state;
    }

    public void start() {
        if (state != RecordState.IDLE) {
            return;
        }
        File dir = recordDir != null ? new File(recordDir) : new File(context.getCacheDir(), "Record");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            reportError("cannot create " + dir);
            return;
        }
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        final int sampleRate = config.getSampleRate();
        final int encoding = config.getEncodingConfig();
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, encoding);
        final AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, encoding, Math.max(bufferSize, 2048));
        } catch (RuntimeException e) {
            reportError("cannot open the microphone: " + e.getMessage());
            return;
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            reportError("cannot open the microphone");
            return;
        }
        final File pcm = new File(dir, name + ".pcm");
        final File wav = new File(dir, name + ".wav");
        final byte[] buffer = new byte[Math.max(bufferSize, 2048)];
        setState(RecordState.RECORDING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                record(audioRecord, buffer, pcm, wav, sampleRate, encoding);
            }
        }, "recorder").start();
    }

    public void pause() {
        if (state == RecordState.RECORDING) {
            setState(RecordState.PAUSE);
        }
    }

    public void resume() {
        if (state == RecordState.PAUSE) {
            setState(RecordState.RECORDING);
        }
    }

    public void stop() {
        if (state == RecordState.RECORDING || state == RecordState.PAUSE) {
            setState(RecordState.STOP);
        }
    }

    private void setState(RecordState newState) {
        synchronized (lock) {
            state = newState;
            lock.notifyAll();
        }
        final RecordStateListener listener = stateListener;
        final RecordState changedTo = newState;
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStateChange(changedTo);
                }
            });
        }
        if (showLog) {
            Log.d(TAG, "state " + newState);
        }
    }

    /** Worker: copies samples while RECORDING, idles the microphone while PAUSE, ends on STOP. */
    private void record(AudioRecord audioRecord, byte[] buffer, File pcm, final File wav,
            int sampleRate, int encoding) {
        try {
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(pcm))) {
                boolean capturing = false;
                while (true) {
                    synchronized (lock) {
                        if (state == RecordState.PAUSE && capturing) {
                            audioRecord.stop();
                            capturing = false;
                        }
                        while (state == RecordState.PAUSE) {
                            lock.wait();
                        }
                        if (state != RecordState.RECORDING) {
                            break;
                        }
                    }
                    if (!capturing) {
                        audioRecord.startRecording();
                        capturing = true;
                    }
                    int n = audioRecord.read(buffer, 0, buffer.length);
                    if (n < 0) {
                        throw new IOException("microphone read failed (" + n + ")");
                    }
                    out.write(buffer, 0, n);
                }
                if (capturing) {
                    audioRecord.stop();
                }
            } finally {
                audioRecord.release();
            }
            int bitsPerSample = encoding == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
            writeWav(pcm, wav, sampleRate, bitsPerSample);
            pcm.delete();
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (resultListener != null) {
                        resultListener.onResult(wav);
                    }
                    setState(RecordState.IDLE);
                }
            });
        } catch (final IOException | InterruptedException | RuntimeException e) {
            pcm.delete();
            main.post(new Runnable() {
                @Override
                public void run() {
                    reportError("recording failed: " + e.getMessage());
                    setState(RecordState.IDLE);
                }
            });
        }
    }

    /** Writes a mono PCM WAV: the 44-byte RIFF header, then the samples. */
    static void writeWav(File pcm, File wav, int sampleRate, int bitsPerSample) throws IOException {
        long dataLength = pcm.length();
        int byteRate = sampleRate * bitsPerSample / 8;
        byte[] header = new byte[44];
        putAscii(header, 0, "RIFF");
        putLittleEndian(header, 4, 36 + dataLength, 4);
        putAscii(header, 8, "WAVE");
        putAscii(header, 12, "fmt ");
        putLittleEndian(header, 16, 16, 4);
        putLittleEndian(header, 20, 1, 2);
        putLittleEndian(header, 22, 1, 2);
        putLittleEndian(header, 24, sampleRate, 4);
        putLittleEndian(header, 28, byteRate, 4);
        putLittleEndian(header, 32, bitsPerSample / 8, 2);
        putLittleEndian(header, 34, bitsPerSample, 2);
        putAscii(header, 36, "data");
        putLittleEndian(header, 40, dataLength, 4);
        try (InputStream in = new FileInputStream(pcm);
             OutputStream out = new BufferedOutputStream(new FileOutputStream(wav))) {
            out.write(header);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static void putAscii(byte[] target, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            target[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void putLittleEndian(byte[] target, int offset, long value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            target[offset + i] = (byte) (value >> (8 * i));
        }
    }

    private void reportError(final String error) {
        if (showLog) {
            Log.e(TAG, error);
        }
        final RecordStateListener listener = stateListener;
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(error);
                }
            });
        }
    }
}
