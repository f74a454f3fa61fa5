/*
 * Finds every view that InfoDataView declares with @BindView in the inflated row and assigns it to
 * the matching field, using ButterKnife's required-view lookups. These throw when an id is missing
 * or has the wrong type, so the row layout must contain all of them. The constructor also attaches
 * debounced click listeners to box1, box2 and video_box, all routed to infoItemClick. unbind
 * reverses all of this and may run only once.
 */
package net.duohuo.magappx.common.dataview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class InfoDataView_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private InfoDataView target;

    /**
     * Kept separately from the target's fields so unbind can still detach the listeners after
     * those fields are nulled.
     */
    private View box1ClickView;
    private View box2ClickView;
    private View videoBoxClickView;

    public InfoDataView_ViewBinding(final InfoDataView target, View source) {
        this.target = target;

        target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
        target.title1V = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1V'", TextView.class);
        target.time1V = Utils.findRequiredViewAsType(source, R.id.time1, "field 'time1V'", TextView.class);
        target.click1V = Utils.findRequiredViewAsType(source, R.id.click1, "field 'click1V'", TextView.class);
        target.tag1V = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag1V'", FrescoImageView.class);
        target.tag2V = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'tag2V'", FrescoImageView.class);
        // box1 is looked up as a plain View first so the same instance can be cast to ViewGroup
        // for the field and also receive the click listener.
        View  box1View = Utils.findRequiredView(source, R.id.box1, "field 'box1V' and method 'infoItemClick'");
        target.box1V = Utils.castView(box1View, R.id.box1, "field 'box1V'", ViewGroup.class);
        box1ClickView = box1View;
        // DebouncingOnClickListener drops taps that arrive in quick succession; infoItemClick also
        // applies its own fast-click check.
        box1ClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.infoItemClick(v);
            }
        });

        target.title2V = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2V'", TextView.class);
        target.picboxs = Utils.findRequiredViewAsType(source, R.id.picboxs, "field 'picboxs'", LinearLayout.class);
        target.time2V = Utils.findRequiredViewAsType(source, R.id.time2, "field 'time2V'", TextView.class);
        target.click2V = Utils.findRequiredViewAsType(source, R.id.click2, "field 'click2V'", TextView.class);
        // box2 is bound the same way as box1 but cast to LinearLayout, matching the field's
        // declared type.
        View box2View = Utils.findRequiredView(source, R.id.box2, "field 'box2V' and method 'infoItemClick'");
        target.box2V = Utils.castView(box2View, R.id.box2, "field 'box2V'", LinearLayout.class);
        box2ClickView = box2View;
        box2ClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.infoItemClick(v);
            }
        });

        target.pic1V = Utils.findRequiredViewAsType(source, R.id.pic1, "field 'pic1V'", FrescoImageView.class);
        target.pic2V = Utils.findRequiredViewAsType(source, R.id.pic2, "field 'pic2V'", FrescoImageView.class);
        target.pic3V = Utils.findRequiredViewAsType(source, R.id.pic3, "field 'pic3V'", FrescoImageView.class);
        target.picBigV = Utils.findRequiredViewAsType(source, R.id.picBig, "field 'picBigV'", FrescoImageView.class);

        target.infoLayoutV = Utils.findRequiredView(source, R.id.info_layout, "field 'infoLayoutV'");
        target.videoCoverV = Utils.findRequiredViewAsType(source,R.id.video_cover,"field 'videoCoverV'", FrescoImageView.class);
        // video_box stays a plain View, so it needs no cast before the listener is attached.
        View videoView = Utils.findRequiredView(source,R.id.video_box,"field 'videoBoxV' and method 'infoItemClick'");
        target.videoBoxV = videoView;
        videoBoxClickView = videoView;
        videoBoxClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.infoItemClick(v);
            }
        });
        target.videoFromV = Utils.findRequiredViewAsType(source,R.id.video_from,"field 'videoFromV'", TextView.class);
        target.videoTimeV = Utils.findRequiredViewAsType(source,R.id.video_time,"field 'videoTimeV'", TextView.class);
        target.videoTitleV = Utils.findRequiredViewAsType(source,R.id.video_title,"field 'videoTitleV'", TextView.class);
        target.videoPublistTimeV = Utils.findRequiredViewAsType(source,R.id.video_publish_time,"field 'videoPublistTimeV'", TextView.class);
        target.videoLabelV = Utils.findRequiredViewAsType(source,R.id.video_label,"field 'videoLabelV'", FrescoImageView.class);
        target.picLeftV = Utils.findRequiredViewAsType(source,R.id.pic_left,"field 'picLeftV'", FrescoImageView.class);
    }

    @Override
    public void unbind() {
        InfoDataView target = this.target;
        // A second call throws instead of acting on fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picV = null;
        target.title1V = null;
        target.time1V = null;
        target.click1V = null;
        target.tag1V = null;
        target.tag2V = null;
        target.box1V = null;

        target.title2V = null;
        target.picboxs = null;
        target.time2V = null;
        target.click2V = null;
        target.box2V = null;

        target.pic1V = null;
        target.pic2V = null;
        target.pic3V = null;
        target.picBigV = null;

        target.infoLayoutV = null;

        target.videoCoverV = null;
        target.videoBoxV = null;
        target.videoFromV = null;
        target.videoTimeV = null;
        target.videoTitleV = null;
        target.videoPublistTimeV = null;
        target.videoLabelV = null;
        target.picLeftV = null;

        // Listeners are detached before the references are dropped, so the views no longer call
        // back into the released target.
        box1ClickView.setOnClickListener(null);
        box1ClickView = null;
        box2ClickView.setOnClickListener(null);
        box2ClickView = null;
        videoBoxClickView.setOnClickListener(null);
        videoBoxClickView = null;
    }
}
