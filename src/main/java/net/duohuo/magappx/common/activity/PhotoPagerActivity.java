/*
 * Full-screen picture viewer: pages through the addresses of extra "pics" (String[]) starting
 * at "index", with "n/total" at the bottom. For a user's avatar (extra isHead true) it shows the
 * user's name ("userName") instead of the count. Pictures zoom (pinch or double tap, see
 * PhotoDraweeView); a single tap closes the viewer.
 */
package net.duohuo.magappx.common.activity;

import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.ImageInfo;

import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.common.adapter.ViewPagerAdapter;
import net.duohuo.magappx.common.base.MagBaseActivity;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.lately.OnPhotoTapListener;
import wireless.forum.views.PhotoDraweeView;

public class PhotoPagerActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] pics = getIntent().getStringArrayExtra("pics");
        int index = getIntent().getIntExtra("index", 0);
        final boolean isHead = getIntent().getBooleanExtra("isHead", false);
        final String userName = getIntent().getStringExtra("userName");

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        final TextView indicatorV = new TextView(this);
        indicatorV.setTextColor(Color.WHITE);
        indicatorV.setTextSize(15);
        int pad = IUtil.dip2px(this, 20);
        indicatorV.setPadding(pad, pad, pad, pad);
        root.addView(indicatorV, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        hasNavigatorBar(false);
        setContentView(root);

        List<View> pages = new ArrayList<>();
        for (int i = 0; pics != null && i < pics.length; i++) {
            final PhotoDraweeView picV = new PhotoDraweeView(this);
            picV.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            picV.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(pics[i])
                    .setOldController(picV.getController())
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            if (imageInfo != null) {
                                picV.update(imageInfo.getWidth(), imageInfo.getHeight());
                            }
                        }
                    })
                    .build());
            picV.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            pages.add(picV);
        }
        pager.setAdapter(new ViewPagerAdapter(pages));
        final int total = pages.size();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorV.setText(isHead ? userName : (position + 1) + "/" + total);
            }
        });
        int start = Math.max(0, Math.min(index, total - 1));
        pager.setCurrentItem(start, false);
        indicatorV.setText(isHead ? userName : total == 0 ? "" : (start + 1) + "/" + total);
    }
}
