/*
 * Renders one row of an information feed from a JSONObject, picking between a single-thumbnail
 * layout (box1) and a three-thumbnail layout (box2), and overlaying an audit status when the item
 * carries one. The constructor inflates the row, sizes every thumbnail from the screen width, and
 * attaches GIF controller listeners once, so bindView only has to swap text, URLs and visibility.
 * Because rows are recycled by the adapter, every visibility or colour that bindView changes in
 * one branch is reset in the other branch. Tapping either box or the video box opens the item's
 * "link" through UrlScheme.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.util.GifsControllerListener;
import net.duohuo.magappx.common.util.TextFaceUtil;

import wireless.forum.R;
import wireless.forum.utils.CZUtil;

public class InfoDataView extends DataView<JSONObject> {

    @BindView(R.id.tag1)
    FrescoImageView tag1V;
    @BindView(R.id.tag2)
    FrescoImageView tag2V;
    @BindView(R.id.time2)
    TextView time2V;
    @BindView(R.id.click2)
    TextView click2V;
    @BindView(R.id.pic2)
    FrescoImageView pic2V;
    @BindView(R.id.pic3)
    FrescoImageView pic3V;
    @BindView(R.id.title2)
    TextView title2V;
    @BindView(R.id.title1)
    TextView title1V;
    @BindView(R.id.time1)
    TextView time1V;
    @BindView(R.id.click1)
    TextView click1V;
    @BindView(R.id.box2)
    LinearLayout box2V;
    @BindView(R.id.pic_left)
    FrescoImageView picLeftV;
    @BindView(R.id.box1)
    ViewGroup box1V;
    @BindView(R.id.picboxs)
    LinearLayout picboxs;
    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.picBig)
    FrescoImageView picBigV;
    @BindView(R.id.pic1)
    FrescoImageView pic1V;

    @BindView(R.id.video_label)
    FrescoImageView videoLabelV;
    @BindView(R.id.video_publish_time)
    TextView videoPublistTimeV;
    @BindView(R.id.video_title)
    TextView videoTitleV;
    @BindView(R.id.video_time)
    TextView videoTimeV;
    @BindView(R.id.video_from)
    TextView videoFromV;
    @BindView(R.id.video_box)
    View videoBoxV;
    @BindView(R.id.video_cover)
    FrescoImageView videoCoverV;

    @BindView(R.id.info_layout)
    View infoLayoutV;

    /**
     * Holds pic1V, pic2V and pic3V in display order so the constructor can size them and attach
     * listeners in one loop.
     */
    FrescoImageView[] picVs;

    public InfoDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context)
                .inflate(R.layout.info_list_item, null));
        // Three thumbnails share the screen width less 30dp of padding, at a 4:3 ratio; for
        // example, a 1080px screen at density 3 gives (1080 - 90) / 3 = 330px wide and (int) 247.5
        // = 247px high.
        int padding = IUtil.dip2px(context, 30);
        int picWidth = (IUtil.getDisplayWidth() - padding) / 3;
        int picHeight = (int) (picWidth / 4f * 3f);
        layoutPic(picV,picWidth,picHeight);
        layoutPic(picLeftV,picWidth,picHeight);
        layoutPic(pic1V,picWidth,picHeight);
        layoutPic(pic2V,picWidth,picHeight);
        layoutPic(pic3V,picWidth,picHeight);
        picVs = new FrescoImageView[3];
        picVs[0] = pic1V;
        picVs[1] = pic2V;
        picVs[2] = pic3V;
        for (int i = 0; i < picVs.length; i++) {
            picVs[i].setWidthAndHeight(picWidth,picHeight);
            picVs[i].setControllerListener(new GifsControllerListener(picVs[i], context));
        }
        // picBigV gets a GIF listener but no explicit size here, so it keeps the size from the
        // layout.
        picBigV.setControllerListener(new GifsControllerListener(picBigV, context));
        picV.setWidthAndHeight(picWidth,picHeight);
        picV.setControllerListener(new GifsControllerListener(picV, context));
        picLeftV.setWidthAndHeight(picWidth,picHeight);
        picLeftV.setControllerListener(new GifsControllerListener(picLeftV, context));

        // The video cover spans the width less 10dp on each side at 16:9; for example, 1080 - 60 =
        // 1020 wide and 1020 * 9 / 16 = 573 high, after integer truncation.
        picWidth = IUtil.getDisplayWidth() - IUtil.dip2px(context,10*2);
        picHeight = picWidth * 9 /16;
        layoutPic(videoCoverV, picWidth, picHeight);

        videoCoverV.setWidthAndHeight(picWidth, picHeight);
    }


    // 控制图片宽高
    public void layoutPic(FrescoImageView imageView, int w, int h) {
        // Edits the view's existing LayoutParams in place, so the view must already have them from
        // the inflated layout; setLayoutParams is called again so the new size triggers a
        // relayout.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;

        imageView.setLayoutParams(layoutParams);
        // Every thumbnail except the video cover gets the load animation turned on.
        if (imageView != videoCoverV){
            imageView.setAnim(true);
        }
    }

    @Override
    public void setAdapter(BeanAdapter adapter) {
        super.setAdapter(adapter);
        // Looks up the optional dataview_blank view from the root; a null result skips the whole
        // step.
        View view = getRootView().findViewById(R.id.dataview_blank);
        // Peeks at the next adapter item, so it only runs when another row follows this position.
        if (adapter != null && view != null && getPosition() + 1 < adapter.getCount()) {
            try {
                // The cast to TypeBean can fail for other item types; the empty catch lets binding
                // continue in that case.
                if (TextUtils.isEmpty(((TypeBean) adapter.getTItem(getPosition() + 1)).type)) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void bindView(JSONObject data) {
        // Each field falls back to a second key when the first is absent: content→title,
        // from→user.name, create_time_str→publish_time_str. A nested path such as "user.name" is
        // passed straight to SafeJsonUtil.
        String title = SafeJsonUtil.getString(data, data.containsKey("content") ? "content" : "title");
        // Turns topic markup in the title into links; the empty list passed in is not used again
        // here.
        CharSequence phasedText = TextFaceUtil.parseTopicLink(title, new ArrayList<>());
        JSONArray pics = SafeJsonUtil.getJSONArray(data, "pics_arr");
        String user = SafeJsonUtil.getString(data, data.containsKey("from") ? "from" : "user.name");
        String create_time = SafeJsonUtil.getString(data, data.containsKey("create_time_str") ? "create_time_str" : "publish_time_str");
        // Three or more pictures switch the row to box2 and show only the first three thumbnails;
        // for example, five pictures still load only entries 0 to 2.
        if (pics.size() >= 3) {
            box1V.setVisibility(View.GONE);
            box2V.setVisibility(View.VISIBLE);
            title2V.setText(phasedText);
            time2V.setText(user);
            click2V.setText(create_time);

            // Each entry's "tburl" is passed through API.fixUrl before loading, with image_def as
            // the placeholder colour.
            pic1V.loadView(API.fixUrl(SafeJsonUtil.getString(pics, "0.tburl")), R.color.image_def);
            pic2V.loadView(API.fixUrl(SafeJsonUtil.getString(pics, "1.tburl")), R.color.image_def);
            pic3V.loadView(API.fixUrl(SafeJsonUtil.getString(pics, "2.tburl")), R.color.image_def);
        } else {
            box1V.setVisibility(View.VISIBLE);
            box2V.setVisibility(View.GONE);
            title1V.setText(phasedText);
            time1V.setText(user);
            click1V.setText(create_time);

            // With one or two pictures only the first is shown in picV; with none, picV is hidden
            // so the text fills the row.
            if (pics.size() > 0){
                picV.setVisibility(View.VISIBLE);
                picV.loadView(API.fixUrl(SafeJsonUtil.getString(pics, "0.tburl")), R.color.image_def);
            }else {
                picV.setVisibility(View.GONE);
            }
        }
        // 状态显示
        if(data.containsKey("audit") && SafeJsonUtil.getInteger(data, "audit") == 1){ // 正在审核
            // The audit log overwrites the author text set above in both layouts, and the time
            // views are hidden with INVISIBLE so they keep their space.
            time1V.setText(SafeJsonUtil.getString(data, "audit_log"));
            time1V.setTextColor(Color.parseColor("#F5A449"));
            time2V.setText(SafeJsonUtil.getString(data, "audit_log"));
            time2V.setTextColor(Color.parseColor("#F5A449"));
            click1V.setVisibility(View.INVISIBLE);
            click2V.setVisibility(View.INVISIBLE);
        }else if(data.containsKey("audit") && SafeJsonUtil.getInteger(data, "audit") == 3){ // 审核失败
            time1V.setText(SafeJsonUtil.getString(data, "audit_log"));
            time1V.setTextColor(Color.parseColor("#F04040"));
            time2V.setText(SafeJsonUtil.getString(data, "audit_log"));
            time2V.setTextColor(Color.parseColor("#F04040"));
            click1V.setVisibility(View.INVISIBLE);
            click2V.setVisibility(View.INVISIBLE);
        }else {
            // Any other audit value, or none at all, restores the grey colour and shows the time
            // views again, undoing a recycled row's audit styling.
            time2V.setTextColor(ContextCompat.getColor(getContext(),R.color.grey_light));
            time1V.setTextColor(ContextCompat.getColor(getContext(),R.color.grey_light));
            click1V.setVisibility(View.VISIBLE);
            click2V.setVisibility(View.VISIBLE);
        }

    }

    private void setVisibleOrGONE(boolean temp1, boolean temp2, boolean temp3) {
        picBigV.setVisibility(temp1 ? View.VISIBLE : View.GONE);
        picboxs.setVisibility(temp3 ? View.VISIBLE : View.GONE);
        box2V.setVisibility(!temp1 && !temp3 && temp2 ? View.GONE :
                View.VISIBLE);
        box1V.setVisibility(temp2 ? View.VISIBLE : View.GONE);
    }


    @OnClick({R.id.box1, R.id.box2, R.id.video_box})
    public void infoItemClick(View view) {
        // Repeated taps within CZUtil's fast-click window are dropped before the item's "link" is
        // read and passed to UrlScheme.toUrl.
        if (CZUtil.isFastClick()) return;
        JSONObject jsonObject = getData();
        String url = SafeJsonUtil.getString(jsonObject, "link");
        UrlScheme.toUrl(context, url);
    }
}
