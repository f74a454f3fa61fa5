/*
 * Renders one system notification row: an avatar, the HTML content as the title, the time, a count
 * string, an optional type, and either a thumbnail or a text description with face links. A play
 * icon appears when the item is flagged as video. The constructor fixes the thumbnail size once
 * and attaches an image listener that shows the tag label when the loaded image is animated.
 * bindView hides that label again before each load, so it reflects only the current image. A tap
 * on the row opens the item's link.
 */
package wireless.forum.forum.dataview;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.controller.ControllerListener;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.util.TextFaceUtil;

import wireless.forum.R;
import wireless.forum.forum.model.SystemNotifyDbBean;

public class SystemNotifyDataView extends DataView<SystemNotifyDbBean> {
    @BindView(R.id.notice_avatar)
    FrescoImageView noticeAvatar;
    @BindView(R.id.head_tag)
    FrescoImageView headTag;
    @BindView(R.id.systeminfo_title)
    TextView systeminfoTitle;
    @BindView(R.id.systeminfo_type)
    TextView systeminfoType;
    @BindView(R.id.systeminfo_time)
    TextView systeminfoTime;
    @BindView(R.id.tv_systeminfo_instru)
    TextView tvSysteminfoInstru;
    @BindView(R.id.systeminfo_img)
    FrescoImageView systeminfoImg;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tag)
    TextView tag;
    @BindView(R.id.pic_layout_single_play)
    ImageView picLayoutSinglePlay;
    @BindView(R.id.systeminfo_num_str)
    TextView systeminfoNumStr;

    public SystemNotifyDataView(Context context) {
        super(context);
        setView(View.inflate(context, R.layout.systeminfo_notice_item,null));
        // The thumbnail is set once to a 70 dp square in pixels, since the same view is reused for
        // every bind.
        systeminfoImg.setWidthAndHeight(IUtil.dip2px(context,70),IUtil.dip2px(context,70));
        systeminfoImg.setControllerListener(new ControllerListener() {
            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                // A non-null animatable means the final image is animated, so the tag label is
                // revealed after loading.
                if(animatable != null){
                    tag.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onIntermediateImageSet(String id, Object imageInfo) {

            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {

            }

            @Override
            public void onRelease(String id) {

            }
        });
    }

    @Override
    public void bindView(SystemNotifyDbBean modelObject) {
        // The animated-image label is reset before loading. Only the image listener turns it back
        // on.
        tag.setVisibility(View.GONE);

        // The system icon serves as the placeholder while the avatar loads.
        noticeAvatar.loadView(modelObject.head, R.drawable.systeminfo_icon_system, true);

        // content is parsed as HTML, so its markup styles the title instead of showing as text.
        systeminfoTitle.setText(Html.fromHtml(modelObject.content));
        systeminfoTime.setText(modelObject.time);
        systeminfoNumStr.setText(modelObject.from_num_str);
        // A non-empty type is shown in systeminfoType. An empty type hides the label.
        if(!TextUtils.isEmpty(modelObject.type)){
            systeminfoType.setVisibility(View.VISIBLE);
            systeminfoType.setText(modelObject.type);
        }else{
            systeminfoType.setVisibility(View.GONE);
        }
        // With no picture, the title text with face links takes the thumbnail's place. With a
        // picture, the text description is hidden.
        if(TextUtils.isEmpty(modelObject.pic)){
            tvSysteminfoInstru.setVisibility(View.VISIBLE);
            systeminfoImg.setVisibility(View.GONE);
            CharSequence text = TextFaceUtil.parseFaceLink(modelObject.title);
            tvSysteminfoInstru.setText(text);
        }else{
            tvSysteminfoInstru.setVisibility(View.GONE);
            systeminfoImg.setVisibility(View.VISIBLE);
            systeminfoImg.loadView(modelObject.pic, R.color.image_def);
        }
        systeminfoTitle.setTextColor(context.getResources().getColor(R.color.grey_light));
        // video_url is used as an int flag here: 1 shows the play icon, and any other value hides
        // it.
        picLayoutSinglePlay.setVisibility(modelObject.video_url ==1?View.VISIBLE:View.GONE);

    }

    /**
     * Connected to the row by the binding class's debounced listener, and opens the bound item's
     * link.
     */
    @OnClick(R.id.layout)
    public void onClick(View view){
        UrlScheme.toUrl(getContext(),getData().link);

    }
}
