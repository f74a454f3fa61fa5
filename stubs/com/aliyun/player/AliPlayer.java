package com.aliyun.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.util.HashMap;

/**
 * Stand-in for the Aliyun Player SDK's player (the SDK is not served by the package registries
 * and its decoder is native, so it cannot load here). Nothing is decoded or drawn; instead the
 * player keeps the SDK's state machine and a play clock: setDataSource, prepare, start, pause,
 * stop, seekTo, reset and release move it through the {@link IPlayer} states, and the listeners
 * the code sets are called on the main thread as the SDK calls them: state changes, prepared,
 * rendering start (first frame after a prepare), info with the current position about twice a
 * second while playing, completion when the clock reaches the duration, and errors.
 * <p>
 * The duration is read while preparing with {@link MediaMetadataRetriever}, the way a device
 * reads a source's length; when none is known (a live stream, or no metadata) the duration is 0
 * and playback runs until it is paused or stopped, as a live stream does.
 */
public class AliPlayer implements IPlayer {

    /** Error codes of this stand-in, reported through {@link ErrorInfo#getCode()}. */
    public static final int ERROR_DATASOURCE_EMPTY = 1;
    public static final int ERROR_DATASOURCE_UNREADABLE = 2;
    public static final int ERROR_SOURCE_NOT_FOUND = 3;

    /** Interval of the position reports while playing, in milliseconds. */
    private static final long POSITION_INTERVAL = 500;

    protected final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UrlSource source;
    private int state = idle;
    private boolean released;
    private boolean preparing;
    /** start() was called while preparing: playback begins once prepared. */
    private boolean startWhenPrepared;
    /** The first frame of the current source has not been reported yet. */
    private boolean renderingPending;
    private boolean autoPlay;
    private boolean loop;

    private long duration;
    /** Position at {@link #clockStart}; while not started it is the position itself. */
    private long position;
    private long clockStart;
    private float speed = 1f;
    private float volume = 1f;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private PlayerConfig config = new PlayerConfig();
    private Surface surface;

    private OnPreparedListener onPreparedListener;
    private OnRenderingStartListener onRenderingStartListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnStateChangedListener onStateChangedListener;

    private final Runnable prepareTask = new Runnable() {
        @Override
        public void run() {
            finishPrepare();
        }
    };

    private final Runnable clockTask = new Runnable() {
        @Override
        public void run() {
            onClock();
        }
    };

    AliPlayer(Context context) {
        this.context = context;
    }

    public void setDataSource(UrlSource urlSource) {
        if (released) {
            return;
        }
        cancelTasks();
        source = urlSource;
        duration = 0;
        position = 0;
        preparing = false;
        startWhenPrepared = false;
        changeState(initalized);
    }

    /** Prepares the source asynchronously; onPrepared (or onError) follows on the main thread. */
    public void prepare() {
        if (released) {
            return;
        }
        cancelTasks();
        preparing = true;
        mainHandler.post(prepareTask);
    }

    public void start() {
        if (released) {
            return;
        }
        if (preparing) {
            startWhenPrepared = true;
            return;
        }
        if (state != prepared && state != paused && state != completion) {
            return;
        }
        if (state == completion && duration > 0 && position >= duration) {
            position = 0;
        }
        clockStart = SystemClock.uptimeMillis();
        changeState(started);
        if (renderingPending) {
            renderingPending = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (onRenderingStartListener != null) {
                        onRenderingStartListener.onRenderingStart();
                    }
                }
            });
        }
        scheduleClock();
    }

    public void pause() {
        if (released || state != started) {
            return;
        }
        position = getCurrentPosition();
        mainHandler.removeCallbacks(clockTask);
        changeState(paused);
    }

    public void stop() {
        if (released) {
            return;
        }
        if (preparing || state == prepared || state == started || state == paused || state == completion) {
            cancelTasks();
            preparing = false;
            startWhenPrepared = false;
            position = 0;
            changeState(stopped);
        }
    }

    public void reset() {
        if (released) {
            return;
        }
        cancelTasks();
        source = null;
        duration = 0;
        position = 0;
        preparing = false;
        startWhenPrepared = false;
        renderingPending = false;
        changeState(idle);
    }

    /** Frees the player; later calls are ignored and no listener is called any more. */
    public void release() {
        cancelTasks();
        released = true;
        source = null;
        state = idle;
        surface = null;
        onPreparedListener = null;
        onRenderingStartListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onStateChangedListener = null;
    }

    /** Moves the play position (clamped to the duration when it is known) and reports it. */
    public void seekTo(long positionMs) {
        if (released || source == null || state == idle || state == error) {
            return;
        }
        long target = Math.max(0, positionMs);
        if (duration > 0) {
            target = Math.min(target, duration);
        }
        position = target;
        clockStart = SystemClock.uptimeMillis();
        reportPosition(target);
        if (state == started) {
            mainHandler.removeCallbacks(clockTask);
            scheduleClock();
        }
    }

    public long getDuration() {
        return duration;
    }

    public void setSpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        if (state == started) {
            position = getCurrentPosition();
            clockStart = SystemClock.uptimeMillis();
            mainHandler.removeCallbacks(clockTask);
            this.speed = speed;
            scheduleClock();
        } else {
            this.speed = speed;
        }
    }

    public float getSpeed() {
        return speed;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    /** When on, playback starts by itself once the source is prepared. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    /** Keeps the surface to draw on; this stand-in draws nothing on it. */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /** Repaints the current frame; there is no decoded frame here, so nothing is drawn. */
    public void redraw() {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        this.onRenderingStartListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.onStateChangedListener = listener;
    }

    /** Current state, one of the {@link IPlayer} state codes. */
    public int getState() {
        return state;
    }

    /** Play position in milliseconds, following the play clock while started. */
    private long getCurrentPosition() {
        if (state != started) {
            return position;
        }
        long now = position + (long) ((SystemClock.uptimeMillis() - clockStart) * speed);
        return duration > 0 ? Math.min(now, duration) : now;
    }

    /** Reports an error: the player moves to the error state and the error listener is called. */
    protected void fail(final int code, final String msg) {
        cancelTasks();
        preparing = false;
        startWhenPrepared = false;
        changeState(error);
        post(new Runnable() {
            @Override
            public void run() {
                if (onErrorListener != null) {
                    ErrorInfo info = new ErrorInfo();
                    info.setCode(code);
                    info.setMsg(msg);
                    onErrorListener.onError(info);
                }
            }
        });
    }

    private void finishPrepare() {
        if (!preparing || released) {
            return;
        }
        preparing = false;
        String uri = source == null ? null : source.getUri();
        if (TextUtils.isEmpty(uri)) {
            fail(ERROR_DATASOURCE_EMPTY, "data source is empty");
            return;
        }
        try {
            duration = readDuration(uri);
        } catch (RuntimeException e) {
            fail(ERROR_DATASOURCE_UNREADABLE, "cannot open " + uri + ": " + e.getMessage());
            return;
        }
        position = 0;
        renderingPending = true;
        changeState(prepared);
        post(new Runnable() {
            @Override
            public void run() {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
        if (autoPlay || startWhenPrepared) {
            startWhenPrepared = false;
            start();
        }
    }

    /** Length of the source in milliseconds as the platform's metadata reader reports it, or 0. */
    private long readDuration(String uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                retriever.setDataSource(uri, new HashMap<String, String>());
            } else {
                retriever.setDataSource(uri);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (TextUtils.isEmpty(value)) {
                return 0;
            }
            try {
                return Math.max(0, Long.parseLong(value.trim()));
            } catch (NumberFormatException e) {
                return 0;
            }
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void onClock() {
        if (released || state != started) {
            return;
        }
        long now = getCurrentPosition();
        if (duration > 0 && now >= duration) {
            reportPosition(duration);
            if (loop) {
                position = 0;
                clockStart = SystemClock.uptimeMillis();
                scheduleClock();
                return;
            }
            position = duration;
            changeState(completion);
            post(new Runnable() {
                @Override
                public void run() {
                    if (onCompletionListener != null) {
                        onCompletionListener.onCompletion();
                    }
                }
            });
            return;
        }
        reportPosition(now);
        scheduleClock();
    }

    /** Next clock tick: the next position report, or the end of the source if that comes first. */
    private void scheduleClock() {
        long delay = POSITION_INTERVAL;
        if (duration > 0) {
            long left = (long) Math.ceil((duration - getCurrentPosition()) / speed);
            delay = Math.max(1, Math.min(delay, left));
        }
        mainHandler.postDelayed(clockTask, delay);
    }

    private void reportPosition(final long positionMs) {
        post(new Runnable() {
            @Override
            public void run() {
                if (onInfoListener != null) {
                    InfoBean info = new InfoBean();
                    info.setCode(InfoCode.CurrentPosition);
                    info.setExtraValue(positionMs);
                    onInfoListener.onInfo(info);
                }
            }
        });
    }

    private void changeState(final int newState) {
        state = newState;
        post(new Runnable() {
            @Override
            public void run() {
                if (onStateChangedListener != null) {
                    onStateChangedListener.onStateChanged(newState);
                }
            }
        });
    }

    private void cancelTasks() {
        mainHandler.removeCallbacks(prepareTask);
        mainHandler.removeCallbacks(clockTask);
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
