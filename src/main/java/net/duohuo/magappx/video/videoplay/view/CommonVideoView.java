/*
 * Video player view: plays a video address with the system's play controls; "全屏" turns the
 * screen to landscape and setPortrait turns it back. setVideoPause pauses (e.g. when the screen
 * leaves the foreground).
 */
package net.duohuo.magappx.video.videoplay.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import net.duohuo.core.util.IUtil;

/**
 * A black frame holding a centred VideoView and a "全屏" label at the top right; tapping the label
 * asks the hosting Activity for landscape. startUrl attaches play controls and starts a video.
 * setPortrait and setVideoPause are meant to be called by the host, for example when the screen
 * leaves the foreground. Both orientation requests work only when the view's context is an
 * Activity itself; otherwise they do nothing.
 */
public class CommonVideoView extends FrameLayout {

    /** setPortrait argument for portrait. */
    public static final int PORTRAIT = 1;

    private final VideoView videoView;

    public CommonVideoView(Context context) {
        this(context, null);
    }

    public CommonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView fullV = new TextView(context);
        fullV.setText("全屏");
        fullV.setTextColor(Color.WHITE);
        int pad = IUtil.dip2px(context, 12);
        fullV.setPadding(pad, pad, pad, pad);
        fullV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A wrapped context, such as a theme wrapper around the Activity, fails this
                // check, and the tap is then ignored.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
        addView(fullV, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * Each call creates a new controller and replaces the current video. The address is parsed
     * exactly as given.
     */
    public void startUrl(String url) {
        videoView.setMediaController(new MediaController(getContext()));
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    /** PORTRAIT turns the screen back to portrait. */
    public void setPortrait(int portrait) {
        // Only PORTRAIT (1) acts; setPortrait(0) or any other value leaves the orientation
        // unchanged.
        if (portrait == PORTRAIT && getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void setVideoPause() {
        // The isPlaying check makes calls on a paused or never-started video do nothing.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }
}
