/*
 * The pictures of a comment or reply, drawn into the given box within the width set with
 * width(): one picture alone at two thirds of that width (its height from the picture's ratio,
 * at most square), more in rows of three squares. Tapping a picture opens the viewer at it; a
 * picture that is a video's cover carries a play mark and plays the video instead. No pictures
 * hide the box.
 */
package net.duohuo.magappx.common.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;

import java.util.List;

import wireless.forum.R;

/**
 * Lays out the pictures in a vertical LinearLayout, which is added to the box once and refilled on
 * each bindView call. A lone picture gets one sized cell, and several pictures get horizontal rows
 * of COLUMNS fixed squares with a gap between them. Every cell comes from cell(), which loads the
 * thumbnail and decides on tap whether to open the video player or the photo pager. Call width()
 * before bindView, since the sizes are worked out only while binding; until then the full display
 * width is used.
 */
public class PicBoxDataView extends DataView<List<Pic>> {

    static final int COLUMNS = 3;

    final ViewGroup boxV;
    final LinearLayout gridV;
    /**
     * Defaults to the whole display width; a box in a narrower column needs width() called before
     * binding.
     */
    private int width = IUtil.getDisplayWidth();

    public PicBoxDataView(Context context, View box) {
        super(context);
        boxV = (ViewGroup) box;
        gridV = new LinearLayout(context);
        gridV.setOrientation(LinearLayout.VERTICAL);
        boxV.addView(gridV, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setView(box);
    }

    /** The width the pictures may take, in pixels. */
    public void width(int width) {
        this.width = width;
    }

    @Override
    public void bindView(final List<Pic> pics) {
        // Old cells are cleared first, so a reused view never keeps pictures from an earlier bind.
        gridV.removeAllViews();
        if (pics == null || pics.isEmpty()) {
            boxV.setVisibility(View.GONE);
            return;
        }
        boxV.setVisibility(View.VISIBLE);
        int gap = IUtil.dip2px(context, 4);
        if (pics.size() == 1) {
            Pic pic = pics.get(0);
            int w = width * 2 / 3;
            // Keeps the picture's ratio but caps the height at w: width 900 gives w 600, a
            // 1000x500 picture gets 600*500/1000 = 300, a 500x1000 one would get 1200 and is cut
            // to 600. A zero size on either side gives a square.
            int h = pic.getWidth() > 0 && pic.getHeight() > 0 ? Math.min(w, w * pic.getHeight() / pic.getWidth()) : w;
            gridV.addView(cell(pics, 0), new LinearLayout.LayoutParams(w, h));
            return;
        }
        // Three squares and two gaps fill the width: with width 900 and a 12 px gap, each square
        // is (900 - 24) / 3 = 292 px.
        int size = (width - gap * (COLUMNS - 1)) / COLUMNS;
        LinearLayout row = null;
        for (int i = 0; i < pics.size(); i++) {
            // A row starts at each multiple of COLUMNS, so five pictures give rows of three and
            // two; every row after the first is pushed down by one gap.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = i == 0 ? 0 : gap;
                gridV.addView(row, rowParams);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Only cells after the first in a row get a left gap, so no gap sits at the row's left
            // edge.
            params.leftMargin = i % COLUMNS == 0 ? 0 : gap;
            row.addView(cell(pics, i), params);
        }
    }

    private View cell(final List<Pic> pics, final int index) {
        final Pic pic = pics.get(index);
        FrameLayout cell = new FrameLayout(context);
        FrescoImageView picV = new FrescoImageView(context);
        // Falls back to the full URL when the picture has no thumbnail URL.
        picV.loadView(TextUtils.isEmpty(pic.getTburl()) ? pic.getUrl() : pic.getTburl(), R.color.image_def);
        cell.addView(picV, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // A non-empty video thumbnail field marks the picture as a video's cover, and that same
        // field is what the player receives as "url".
        final boolean video = !TextUtils.isEmpty(pic.getVideoThumbnail());
        if (video) {
            TextView playV = new TextView(context);
            playV.setText("▶");
            playV.setTextSize(24);
            playV.setTextColor(Color.WHITE);
            cell.addView(playV, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (video) {
                    intent = new Intent(context, VideoPicActivity.class);
                    intent.putExtra("url", pic.getVideoThumbnail());
                } else {
                    // The pager gets the full URL of every picture in the list, not the
                    // thumbnails, plus the tapped index so it opens at that picture.
                    String[] urls = new String[pics.size()];
                    for (int i = 0; i < urls.length; i++) {
                        urls[i] = pics.get(i).getUrl();
                    }
                    intent = new Intent(context, PhotoPagerActivity.class);
                    intent.putExtra("pics", urls);
                    intent.putExtra("index", index);
                }
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
        return cell;
    }
}
