/*
 * Plays one video full screen from the url extra, which falls back to a default when the extra is
 * missing. onCreate sets the full-screen flag, inflates the layout and starts playback.
 * Orientation changes are tracked in isLandScape, so Back can first return to portrait before
 * closing. Playback is paused whenever the activity pauses.
 */
package net.duohuo.magappx.video.videoplay;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import net.duohuo.core.annotation.Extra;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.video.videoplay.view.CommonVideoView;

import wireless.forum.R;

public class VideoPlayActivty extends MagBaseActivity {
    @Extra(def = "http://203.0.113.157/17/z/z/y/u/zzyuasjwufnqerzvyxgkuigrkcatxr/hc.yinyuetai" +
            ".com/D046015255134077DDB3ACA0D7E68D45.flv")
    String url;
    @BindView(R.id.common_videoView)
    CommonVideoView commonVideoView;
    private boolean isLandScape;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.video_player_view);
        setSwipeBackEnable(false);
        // commonVideoView comes from the layout set just above, so this call must follow
        // setContentView.
        commonVideoView.startUrl(url);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both branches fill the parent with -1 (MATCH_PARENT); only isLandScape differs.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            commonVideoView.setLayoutParams(layoutParams);
            isLandScape = true;
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            commonVideoView.setLayoutParams(layoutParams);
            isLandScape = false;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // In landscape, Back switches the player to portrait and is consumed; in portrait it
        // finishes the activity and still passes the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && isLandScape == true) {
            commonVideoView.setPortrait(1);
            isLandScape = false;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && isLandScape == false) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        commonVideoView.setVideoPause();
    }

}
