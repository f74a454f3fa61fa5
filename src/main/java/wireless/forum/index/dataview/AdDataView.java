/*
 * Renders one advertising slot in a feed. bindView reads the slot key from
 * ad_config.ad_position_key, fetches that slot's data from AdverteUtils, and shows the first
 * advInfo entry in one of several layouts chosen by its type. The fetched slot object is kept in
 * jo, and onViewClicked reads it later to jump to the first ad's redirectable target, so a click
 * only does something after bindView has run. Every style branch sets the visibility of all image
 * layouts, so a recycled view never keeps the layout of a previous ad.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.utils.AdverteUtils;
import wireless.forum.utils.JumpUtil;

public class AdDataView extends DataView<JSONObject> {

    @BindView(R.id.three_pic_layout)
    LinearLayout threePicLayout;
    @BindView(R.id.big_img_layout)
    LinearLayout bigImgLayout;
    @BindView(R.id.text)
    TextView textTv;
    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindViews({R.id.pic1, R.id.pic2, R.id.pic3})
    FrescoImageView[] pics;
    @BindView(R.id.type)
    TextView typeTv;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.right_type)
    TextView mRightType;
    @BindView(R.id.right_pic)
    FrescoImageView mRightPic;
    @BindView(R.id.right_layout)
    LinearLayout mRightLayout;
    /**
     * Slot data from the last bindView, read again when the item is clicked.
     */
    JSONObject jo;

    public AdDataView(Context p) {
        super(p);
        ViewGroup v = (ViewGroup)LayoutInflater.from(p).inflate(R.layout.ad_dataview, null);
        setView(v);
    }

    @Override
    public void bindView(JSONObject obj) {
        String key = SafeJsonUtil.getString(obj, "ad_config.ad_position_key");
        jo = AdverteUtils.getInstance().getAdData(key);
        JSONArray advInfo = SafeJsonUtil.getJSONArray(jo, "advInfo");
        JSONObject ad = SafeJsonUtil.getJSONObjectFromArray(advInfo, 0);
        // The row is hidden when the slot lookup returns null or an empty object; the setup below
        // still runs either way.
        getRootView().setVisibility(jo != null && !jo.isEmpty()?View.VISIBLE: View.GONE);
        textTv.setText(SafeJsonUtil.getString(ad, "title"));//标题
        mRightText.setText(SafeJsonUtil.getString(ad, "title"));
        String adStyle = SafeJsonUtil.getString(ad, "type");
        typeTv.setText(SafeJsonUtil.getString(jo, "ad_tag"));//广告位标签
        mRightType.setText(SafeJsonUtil.getString(jo, "ad_tag"));
        // Both title views are hidden or shown together, because which of them is on screen
        // depends on the layout chosen below.
        if (TextUtils.isEmpty(SafeJsonUtil.getString(ad,  "title"))) {
            textTv.setVisibility(View.GONE);
            mRightText.setVisibility(View.GONE);
        } else {
            textTv.setVisibility(View.VISIBLE);
            mRightText.setVisibility(View.VISIBLE);
        }
        // "三张小图" style: shows up to three images from thumb_img, and each slot with no src is
        // hidden, so two entries show pics[0] and pics[1] and hide pics[2].
        if ("三张小图".equals(adStyle)) {
            picV.setVisibility(View.GONE);
            threePicLayout.setVisibility(View.VISIBLE);
            bigImgLayout.setVisibility(View.VISIBLE);
            mRightLayout.setVisibility(View.GONE);
            JSONArray thumbImgs = SafeJsonUtil.getJSONArray(ad, "thumb_img");
            for (int i = 0; i < pics.length; i++) {
                JSONObject thumbImg = SafeJsonUtil.getJSONObjectFromArray(thumbImgs, i);
                String thumbUrl = SafeJsonUtil.getString(thumbImg, "src");
                if (TextUtils.isEmpty(thumbUrl)) {
                    pics[i].setVisibility(View.GONE);
                } else {
                    pics[i].setVisibility(View.VISIBLE);
                    pics[i].setAnim(true);
                    pics[i].loadView(thumbUrl, R.drawable.default_1);
                }
            }
        } else if ("单张小图".equals(adStyle)) {
            // "单张小图" style: only the right-hand layout, with its own image, title and tag, is
            // shown.
            picV.setVisibility(View.GONE);
            threePicLayout.setVisibility(View.GONE);
            bigImgLayout.setVisibility(View.GONE);
            mRightLayout.setVisibility(View.VISIBLE);
            String thumbImg = SafeJsonUtil.getString(ad, "thumb_img.src");
            mRightPic.loadView(thumbImg, R.drawable.default_1);
        } else if ("单张通栏大图".equals(adStyle) || "单张通栏小图".equals(adStyle)) {
            // Both banner styles share this branch: one image across the width, with a height that
            // follows the ad's attr size.
            picV.setVisibility(View.VISIBLE);
            threePicLayout.setVisibility(View.GONE);
            bigImgLayout.setVisibility(View.VISIBLE);
            mRightLayout.setVisibility(View.GONE);
            String picUrl = SafeJsonUtil.getString(ad, "thumb_img.src");
            picV.loadView(picUrl, R.drawable.default_1);
            LinearLayout.LayoutParams paramsV = (LinearLayout.LayoutParams) picV.getLayoutParams();
            int picW = 0;
            int picH = 0;

            // attr is read as an array whose first element is a [width, height] pair; when attr is
            // absent or empty both stay 0 and getImageHeight falls back to its default ratio.
            JSONArray attr = SafeJsonUtil.getJSONArray(ad, "attr");
            if (attr != null && attr.size() != 0) {
                JSONArray attrArray = (JSONArray) attr.get(0);
                picW = (int) attrArray.get(0);
                picH = (int) attrArray.get(1);
            }
            paramsV.height = getImageHeight(picW, picH);
            picV.setLayoutParams(paramsV);
        } else {
            // Any other or missing type shows the title and tag block with no image.
            picV.setVisibility(View.GONE);
            threePicLayout.setVisibility(View.GONE);
            bigImgLayout.setVisibility(View.VISIBLE);
            mRightLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Height for an image as wide as the display minus 30dp, keeping the source aspect ratio.
     * Example: on a 1080px display where 30dp is 90px, maxW is 990; an 800x400 source gives ratio
     * 0.5 and height 495, while a zero width or height uses 211/375 and gives 557.
     */
    private int getImageHeight(int width, int height) {
        int maxW = IUtil.getDisplayWidth() - IUtil.dip2px(getContext(), 30);
        int h = (int) (maxW * 211.0 / 375.0);
        if (width != 0 && height != 0) {
            float s = (float) height / width;
            if (s != 0) {
                h = (int) (maxW * s);
            }
        }
        return h;
    }

    /**
     * Opens the first ad's redirectable target through JumpUtil, and returns early when no advInfo
     * array, or an empty one, was found in jo.
     */
    @OnClick(R.id.item_view)
    public void onViewClicked() {
        JSONArray advInfo = SafeJsonUtil.getJSONArray(jo, "advInfo");
        if (advInfo == null || advInfo.size() == 0) {
            return;
        }
        JSONObject ad = SafeJsonUtil.getJSONObjectFromArray(advInfo, 0);
        JSONObject redirect = SafeJsonUtil.getJSONObject(ad, "redirectable");
        JumpUtil.go(getContext(), redirect);
    }
}
