/*
 * Full-screen preview of a video (extra "url": a file path or a web address), played at once
 * with the system's play controls. With extra isDelete "1" it offers "删除": the screen then
 * closes with RESULT_OK, which tells the caller to take the video away.
 */
package net.duohuo.magappx.video.videoplay;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.common.base.MagBaseActivity;

import java.io.File;

/**
 * Builds its whole screen in code: a black frame with the video centred, a "返回" label at the top
 * left, and, only when isDelete is exactly "1", a "删除" label at the top right. Playback starts in
 * onCreate, onPause pauses it and onDestroy stops it. With no address, the screen still opens with
 * its labels, shows a toast, and plays nothing.
 */
public class VideoPicActivity extends MagBaseActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        // A missing extra or any value other than "1", such as "true", leaves the delete label
        // out.
        boolean canDelete = "1".equals(getIntent().getStringExtra("isDelete"));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        int pad = IUtil.dip2px(this, 14);
        TextView backV = new TextView(this);
        backV.setText("返回");
        backV.setTextColor(Color.WHITE);
        backV.setPadding(pad, pad + IUtil.getStatusHeight(), pad, pad);
        backV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(backV, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        if (canDelete) {
            TextView deleteV = new TextView(this);
            deleteV.setText("删除");
            deleteV.setTextColor(Color.WHITE);
            deleteV.setPadding(pad, pad + IUtil.getStatusHeight(), pad, pad);
            deleteV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this path sets RESULT_OK; "返回" and the system back key leave the
                    // default cancelled result, so the caller keeps the video.
                    setResult(RESULT_OK);
                    finish();
                }
            });
            root.addView(deleteV, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        hasNavigatorBar(false);
        setContentView(root);

        // Returning here skips the controller and URI setup, but the layout is already shown, so
        // the user can still leave with "返回".
        if (TextUtils.isEmpty(url)) {
            showToast("视频地址不存在");
            return;
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(new File(url).exists() ? Uri.fromFile(new File(url)) : Uri.parse(url));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing in this class restarts playback afterwards, so returning to the screen leaves
        // the video paused until the user presses play.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback when the screen is destroyed.
        videoView.stopPlayback();
    }
}
