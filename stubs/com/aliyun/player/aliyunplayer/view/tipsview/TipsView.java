package com.aliyun.player.aliyunplayer.view.tipsview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the tips layer of the Aliyun player UI module (a vendored demo module that is not
 * published; its player SDK cannot load here). It lies over the player and shows one tip at a
 * time: "replay" after the end of a video, or the error with "retry"; a tap on the tip goes to
 * the listener as onReplay or onRetryPlay.
 */
public class TipsView extends FrameLayout {

    public interface OnTipClickListener {
        void onContinuePlay();

        void onStopPlay();

        void onRetryPlay(int currentPlayIndex);

        void onReplay();

        void onWait();

        void onExit();

        void onRefreshSts();
    }

    private static final int NONE = 0;
    private static final int REPLAY = 1;
    private static final int ERROR = 2;

    private final TextView tipText;
    private OnTipClickListener onTipClickListener;
    private int shown = NONE;

    public TipsView(Context context) {
        this(context, null);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x99000000);
        tipText = new TextView(context);
        tipText.setTextColor(Color.WHITE);
        tipText.setGravity(Gravity.CENTER);
        addView(tipText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tipText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int tip = shown;
                if (onTipClickListener == null) {
                    return;
                }
                if (tip == REPLAY) {
                    onTipClickListener.onReplay();
                } else if (tip == ERROR) {
                    onTipClickListener.onRetryPlay(0);
                }
            }
        });
        setVisibility(GONE);
    }

    public void setOnTipClickListener(OnTipClickListener listener) {
        this.onTipClickListener = listener;
    }

    public void showReplayTipView() {
        show(REPLAY, "重播");
    }

    public void showErrorTipView(int code, String msg) {
        show(ERROR, "播放出错（" + code + "）：" + msg + "\n重试");
    }

    public void hideAll() {
        shown = NONE;
        setVisibility(GONE);
    }

    private void show(int tip, String text) {
        shown = tip;
        tipText.setText(text);
        setVisibility(VISIBLE);
    }
}
