/*
 * Sharing: a web page through the share SDK (title, description, thumbnail, the ShareBean's
 * listener gets the outcome); a picture (by URL, downloaded first, or as a bitmap) straight to
 * WeChat chats or moments, other platforms through the system share sheet; and opening a WeChat
 * mini program by its origin id and path.
 */
package wireless.forum.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Task;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import wireless.forum.CzinfoApplication;
import wireless.forum.R;
import wireless.forum.bean.ShareBean;

public class ShareUtils {

    /**
     * getUriForFile needs this to match the authority of a FileProvider declared in the manifest.
     */
    static final String FILE_PROVIDER = "wireless.forum.fileprovider";
    static final int THUMB_SIZE = 150;

    public static void shareWeb(Activity activity, ShareBean bean, SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(bean.getWebUrl());
        web.setTitle(bean.getTitle());
        web.setDescription(bean.getDescription());
        // An empty or null image URL falls back to the launcher icon as the thumbnail.
        web.setThumb(TextUtils.isEmpty(bean.getImageUrl())
                ? new UMImage(activity, R.drawable.ic_launcher)
                : new UMImage(activity, bean.getImageUrl()));
        // The listener from the ShareBean receives the share outcome.
        new ShareAction(activity)
                .withMedia(web)
                .setPlatform(platform)
                .setCallback(bean.getUmShareListener())
                .share();
    }

    /** Downloads the picture into the cache, then shares it as shareImage(Activity, Bitmap, ...). */
    public static void shareImage(final Activity activity, String url, final SHARE_MEDIA platform) {
        // The timestamp gives each download its own file in the cache directory.
        final File file = new File(activity.getCacheDir(), "share_" + System.currentTimeMillis() + ".jpg");
        Net.url(url).showProgress(true).download(file.getPath(), new Task<File>() {
            @Override
            public void onResult(File downloaded) {
                // decodeFile answers null when the file is not a picture, and then nothing is
                // shared and no message is shown.
                Bitmap bitmap = BitmapFactory.decodeFile(downloaded.getPath());
                if (bitmap != null) {
                    shareImage(activity, bitmap, platform);
                }
            }
        });
    }

    public static void shareImage(Activity activity, Bitmap bitmap, SHARE_MEDIA platform) {
        // WeChat chats and moments bypass the share SDK and go straight through the WeChat API
        // with the full bitmap and a small thumbnail.
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
            // The thumbnail is 150 px wide and keeps the aspect ratio: 1080x1920 gives
            // 150*1920/1080 = 266 px high; a 3000x10 strip would compute 0, which Math.max raises
            // to 1.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
                    Math.max(1, THUMB_SIZE * bitmap.getHeight() / Math.max(1, bitmap.getWidth())), true);
            msg.thumbData = toJpeg(thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction tag is made distinct per request by the timestamp.
            req.transaction = "img" + System.currentTimeMillis();
            req.message = msg;
            // WEIXIN goes to a chat and WEIXIN_CIRCLE to moments.
            req.scene = platform == SHARE_MEDIA.WEIXIN ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            CzinfoApplication.mWxApi.sendReq(req);
            return;
        }
        try {
            // Other platforms get the picture written as a JPEG at quality 90 into the app's
            // private cache.
            File file = new File(activity.getCacheDir(), "share_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // A content URI is needed because other apps cannot read a path inside the private
            // cache.
            Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER, file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Grants the receiving app read access to that URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, "分享"));
        } catch (IOException e) {
            // Writing the file failed, so a short failure toast is shown instead of the chooser.
            Ioc.get(IDialog.class).showToastShort(activity, "分享失败");
        }
    }

    /**
     * originId is the mini program's origin id and path the page to open; the released build is
     * always launched.
     */
    public static void openSmallProgram(String originId, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originId;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        CzinfoApplication.mWxApi.sendReq(req);
    }

    /**
     * Compresses at quality 80 into a byte array, the form WXMediaMessage.thumbData takes.
     */
    private static byte[] toJpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
