package com.aliyun.player.aliyunplayer.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.aliyunplayer.theme.Theme;
import com.aliyun.player.aliyunplayer.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayer.view.tipsview.TipsView;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;

/**
 * Stand-in for the player view of the Aliyun player UI module (a vendored, customised demo module
 * that is not published; the player SDK under it is native and cannot load here). It is a plain
 * FrameLayout that drives the simulated {@link AliPlayer}: setLocalSource prepares the source,
 * auto-play starts it once prepared, onStop pauses and remembers, onResume continues, and the
 * prepared, first-frame and completion listeners are called as the player reports them. Over the
 * (undrawn) picture lie the tips layer (replay after the end when enabled, error with retry) and
 * a one-button control bar that switches between the small and the full-screen mode; the
 * screen-mode listener gets the mode before the switch and the size callback onBig/onSmall after.
 */
public class CzinfoAliyunVodPlayerView extends FrameLayout {

    public interface HomeScreenModeChange {
        void change(AliyunScreenMode mode);
    }

    public interface SizeChangeCallback {
        void onBig();

        void onSmall();
    }

    /** Hides the module's "you are on mobile data" tip; this stand-in shows no such tip. */
    public boolean isHideNetChangeView;
    /** Enables the module's brightness/volume gesture dialogs; this stand-in has no gestures. */
    public boolean enableGestureDialogManager = true;

    private final AliPlayer player;
    private final TipsView tipsView;
    private final TextView screenModeButton;

    private UrlSource source;
    private boolean autoPlay;
    private boolean showReplay;
    private boolean controlBarCanShow = true;
    private boolean openFullScreen = true;
    private boolean enableHardwareDecoder = true;
    private boolean playingWhenStopped;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private Theme theme;
    private String coverUri;
    private ViewGroup viewGroup;

    private IPlayer.OnPreparedListener onPreparedListener;
    private IPlayer.OnCompletionListener onCompletionListener;
    private IPlayer.OnRenderingStartListener onFirstFrameStartListener;
    private HomeScreenModeChange onScreenModeClickListener;
    private SizeChangeCallback onSizeChangeCallback;

    public CzinfoAliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public CzinfoAliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CzinfoAliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        tipsView = new TipsView(context);
        addView(tipsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        screenModeButton = new TextView(context);
        screenModeButton.setTextColor(Color.WHITE);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        screenModeButton.setPadding(pad, pad, pad, pad);
        screenModeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeScreenMode(screenMode == AliyunScreenMode.Full ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            }
        });
        addView(screenModeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        updateControlBar();

        player = AliPlayerFactory.createAliPlayer(context);
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
        player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if (onFirstFrameStartListener != null) {
                    onFirstFrameStartListener.onRenderingStart();
                }
            }
        });
        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (showReplay) {
                    tipsView.showReplayTipView();
                }
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                tipsView.showErrorTipView(errorInfo.getCode(), errorInfo.getMsg());
            }
        });
    }

    /** Plays the source: the current one is stopped and the new one prepared. */
    public void setLocalSource(UrlSource urlSource) {
        source = urlSource;
        tipsView.hideAll();
        player.stop();
        player.setDataSource(urlSource);
        player.prepare();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        player.setAutoPlay(autoPlay);
    }

    public void start() {
        tipsView.hideAll();
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public boolean isPlaying() {
        return player.getState() == IPlayer.started;
    }

    /** Prepares the current source again from the start; auto-play then starts it. */
    public void rePlay() {
        tipsView.hideAll();
        if (source != null) {
            player.prepare();
        }
    }

    public void hideTipView() {
        tipsView.hideAll();
    }

    /** Continues what onStop paused, or with auto-play on starts a prepared or paused source. */
    public void onResume() {
        if (playingWhenStopped || autoPlay) {
            int state = player.getState();
            if (state == IPlayer.prepared || state == IPlayer.paused) {
                player.start();
            }
        }
        playingWhenStopped = false;
    }

    /** Pauses playback and remembers that it was playing, for onResume. */
    public void onStop() {
        if (isPlaying()) {
            player.pause();
            playingWhenStopped = true;
        }
    }

    public void onDestroy() {
        player.stop();
        player.release();
    }

    /**
     * Back in full screen returns to the small mode and consumes the key (false); other keys are
     * left to the activity (true).
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && screenMode == AliyunScreenMode.Full) {
            changeScreenMode(AliyunScreenMode.Small);
            return false;
        }
        return true;
    }

    public AliyunScreenMode getmCurrentScreenMode() {
        return screenMode;
    }

    /**
     * The module locks the full screen from a lock button of its control bar; this stand-in's
     * control bar has none, so the screen is never locked.
     */
    public boolean ismIsFullScreenLocked() {
        return false;
    }

    /** Leaves full screen for the small mode. */
    public void changedToPortrait(boolean fromPort) {
        if (screenMode == AliyunScreenMode.Full) {
            changeScreenMode(AliyunScreenMode.Small);
        }
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener listener) {
        this.onFirstFrameStartListener = listener;
    }

    public void setOnScreenModeClickListener(HomeScreenModeChange listener) {
        this.onScreenModeClickListener = listener;
    }

    public void setOnSizeChangeCallback(SizeChangeCallback callback) {
        this.onSizeChangeCallback = callback;
    }

    public void setOnTipClickListener(TipsView.OnTipClickListener listener) {
        tipsView.setOnTipClickListener(listener);
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        player.setScaleMode(scaleMode);
    }

    public void setCurrentVolume(float volume) {
        player.setVolume(volume);
    }

    public void setControlBarCanShow(boolean canShow) {
        this.controlBarCanShow = canShow;
        updateControlBar();
    }

    /** Whether the control bar offers the switch to full screen. */
    public void setisOpenFullS(boolean open) {
        this.openFullScreen = open;
        updateControlBar();
    }

    /** Decoder choice of the native player; nothing is decoded here. */
    public void setEnableHardwareDecoder(boolean enable) {
        this.enableHardwareDecoder = enable;
    }

    public void setShowReplay(boolean showReplay) {
        this.showReplay = showReplay;
    }

    /** The container the module uses for its large view. */
    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    /** Colour theme of the module's controls; the one button here keeps its plain look. */
    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    /** Cover shown until the first frame; no picture is loaded or drawn by this stand-in. */
    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    /** Turns on the native player's log; there is no native player here. */
    public void enableNativeLog() {
    }

    private void changeScreenMode(AliyunScreenMode target) {
        if (screenMode == target) {
            return;
        }
        if (onScreenModeClickListener != null) {
            onScreenModeClickListener.change(screenMode);
        }
        screenMode = target;
        updateControlBar();
        if (onSizeChangeCallback != null) {
            if (target == AliyunScreenMode.Full) {
                onSizeChangeCallback.onBig();
            } else {
                onSizeChangeCallback.onSmall();
            }
        }
    }

    private void updateControlBar() {
        screenModeButton.setText(screenMode == AliyunScreenMode.Full ? "退出全屏" : "全屏");
        screenModeButton.setVisibility(controlBarCanShow && openFullScreen ? VISIBLE : GONE);
    }
}
