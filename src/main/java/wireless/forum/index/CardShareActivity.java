/*
 * "分享海报" screen opened from the share sheet (CzSharePop item 8) with extra "data", the JSON
 * text of the article or post being shared. It lays out a poster from the item's share_config
 * (share_img, falling back to the first thumbnail; the item title, falling back to the share
 * title; the share summary) and turns that poster view into a picture that can be sent to WeChat
 * friends or Moments or saved to the photo album. The title bar's back button closes it.
 */
package wireless.forum.index;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.bean.SHARE_MEDIA;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.utils.ShareUtils;
import wireless.forum.utils.TakePhotoUtils;

public class CardShareActivity extends CzinfoBaseActivity {

    @BindView(R.id.poster)
    View posterV;
    @BindView(R.id.cover)
    FrescoImageView coverV;
    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.summary)
    TextView summaryV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_share);
        setTitle("分享海报");
        JSONObject jo = SafeJsonUtil.parseJSONObject(getIntent().getStringExtra("data"));
        JSONObject shareConfig = SafeJsonUtil.getJSONObject(jo, "share_config");
        String cover = SafeJsonUtil.getString(shareConfig, "share_img");
        if (TextUtils.isEmpty(cover)) {
            cover = SafeJsonUtil.getString(jo, "thumbnails.0.src");
        }
        String title = SafeJsonUtil.getString(jo, "title");
        if (TextUtils.isEmpty(title)) {
            title = SafeJsonUtil.getString(shareConfig, "title");
        }
        coverV.loadView(cover, R.color.image_def);
        titleV.setText(title);
        summaryV.setText(SafeJsonUtil.getString(shareConfig, "summary"));
    }

    @OnClick({R.id.weixin, R.id.weixin_circle, R.id.download})
    public void onViewClicked(View view) {
        Bitmap poster = drawPoster();
        switch (view.getId()) {
            case R.id.weixin:
                ShareUtils.shareImage(mActivity, poster, SHARE_MEDIA.WEIXIN);
                break;
            case R.id.weixin_circle:
                ShareUtils.shareImage(mActivity, poster, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.download:
                showToast(TakePhotoUtils.saveBitmapToAlbum(mActivity, poster) ? "保存成功" : "保存失败");
                break;
        }
    }

    /** The poster as shown on screen, drawn into a bitmap of the same size. */
    private Bitmap drawPoster() {
        Bitmap bitmap = Bitmap.createBitmap(posterV.getWidth(), posterV.getHeight(), Bitmap.Config.ARGB_8888);
        posterV.draw(new Canvas(bitmap));
        return bitmap;
    }
}
