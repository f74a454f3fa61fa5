/*
 * Shows a card image whose URL comes in with the launching intent, and lets the user share that
 * image to two WeChat targets, save it to external storage, or leave. onCreate sets the layout and
 * then calls initView, which reads the URL and loads it into the bound head view. The head view
 * must already be bound by then. Every click handler reads mCardUrl, so it is filled before any
 * tap can happen.
 */
package wireless.forum.czinfo.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Task;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.utils.ShareUtils;
import wireless.forum.utils.TakePhotoUtils;

public class CzShareDetailsActivity extends CzinfoBaseActivity {

    /**
     * Intent extra key that CzSharePop uses to pass the card image URL to this screen.
     */
    public static final String CARD_URL_KEY = "cardUrlKey";

    @BindView(R.id.head)
    FrescoImageView head;

    public String mCardUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cz_share_details);
        initView();
    }

    private void initView() {
        // If the extra is absent, mCardUrl becomes null instead of the empty default. That null
        // then reaches the image load, both share calls and the download.
        mCardUrl = getIntent().getStringExtra(CARD_URL_KEY);
        head.loadView(mCardUrl,R.color.white);
    }

    @OnClick({R.id.download,R.id.weixin,R.id.weixin_circle,R.id.navi_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.weixin: {
                ShareUtils.shareImage(mActivity,mCardUrl, SHARE_MEDIA.WEIXIN);
                break;
            }
            case R.id.weixin_circle: {
                ShareUtils.shareImage(mActivity,mCardUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            }
            case R.id.download: {
                Uri uri = TakePhotoUtils.getPhotoUri(getActivity());
                // The path of the photo URI is treated as relative and placed under the external
                // storage root. The saved image therefore lands at that location, not at the URI
                // itself.
                File imageFile = new File(Environment.getExternalStorageDirectory(), uri.getPath());
                Net.url(mCardUrl).showProgress(true).download(imageFile.getPath(), new Task() {
                    @Override
                    public void onResult(Object data) {
                        // Runs after the download finishes. The media-scan broadcast makes the new
                        // file visible to gallery apps before the success toast appears.
                        Intent mediaScannerIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(imageFile);
                        mediaScannerIntent.setData(contentUri);
                        sendBroadcast(mediaScannerIntent);
                        showToast("下载成功");
                    }
                });
                break;
            }
            case R.id.navi_back:
                finish();
                break;
        }
    }
}
