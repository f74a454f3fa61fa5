/*
 * Cover of the video attached to a post. A picked or recorded video (the first path of the
 * "result" JSON array of a result with mediatype 2, forwarded by the host) is shown by a frame
 * taken from it and starts uploading with that frame as its cover (FileUploaderUtil for the
 * upload type set); getPic then holds the video's and the cover's attachment ids. The view is
 * dimmed while the upload runs. Drafts are written with getRichContentToJo and read back with
 * setValue; a video already on the server (editing a post) comes with showOnSecondEdit.
 */
package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.magappx.common.util.FileUploaderUtil;

import java.io.File;

public class VideoUploadView extends FrescoImageView {

    private String uploadType = "1";
    private RichContent.Pic pic;
    /** Cover picture address of a video that was already on the server. */
    private String thumbUrl;

    public VideoUploadView(Context context) {
        super(context);
    }

    public VideoUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public RichContent.Pic getPic() {
        return pic;
    }

    /** null takes the video away. */
    public void setPic(RichContent.Pic pic) {
        this.pic = pic;
        if (pic == null) {
            thumbUrl = null;
            setImageURI((Uri) null);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getIntExtra("mediatype", 0) != 2) {
            return;
        }
        JSONArray paths = JSONArray.parseArray(data.getStringExtra("result"));
        if (paths == null || paths.isEmpty()) {
            return;
        }
        setVideo(paths.getString(0), null);
    }

    /** Restores a draft's "pic" array: [{isPic: false, videoFilePath, thumbFilePath, videoAid, thumbAid, isUpload}]. */
    public void setValue(JSONArray value) {
        JSONObject jo = value == null || value.isEmpty() ? null : value.getJSONObject(0);
        if (jo == null || TextUtils.isEmpty(jo.getString("videoFilePath"))) {
            return;
        }
        if (jo.getBooleanValue("isUpload") && !TextUtils.isEmpty(jo.getString("videoAid"))) {
            pic = newVideoPic(jo.getString("videoFilePath"), jo.getString("thumbFilePath"));
            pic.video_url = jo.getString("videoFilePath");
            pic.videoAid = jo.getString("videoAid");
            pic.aid = pic.videoAid;
            pic.thumbAid = jo.getString("thumbAid");
            pic.isUpload = true;
            showCover();
        } else {
            setVideo(jo.getString("videoFilePath"), jo.getString("thumbFilePath"));
        }
    }

    /** A video already on the server: nothing to upload. */
    public void showOnSecondEdit(String videoPath, String videoAid, String thumbUrl, String thumbAid) {
        pic = newVideoPic(videoPath, null);
        pic.video_url = videoPath;
        pic.videoAid = videoAid;
        pic.aid = videoAid;
        pic.thumbAid = thumbAid;
        pic.isUpload = true;
        this.thumbUrl = thumbUrl;
        showCover();
    }

    public boolean checkUploadVideoOk() {
        return pic == null || pic.isUpload;
    }

    /** The draft form of text and video: {"content": text, "pic": [{isPic: false, videoFilePath, …}]}. */
    public JSONObject getRichContentToJo(String text) {
        JSONObject jo = new JSONObject();
        jo.put("content", text);
        JSONArray picArr = new JSONArray();
        if (pic != null) {
            JSONObject picJo = new JSONObject();
            picJo.put("isPic", false);
            picJo.put("videoFilePath", !TextUtils.isEmpty(pic.video_url) && (pic.videoFile == null || !pic.videoFile.exists()) ? pic.video_url : pic.videoFile == null ? null : pic.videoFile.getAbsolutePath());
            picJo.put("thumbFilePath", pic.thumbFile == null ? null : pic.thumbFile.getAbsolutePath());
            picJo.put("videoAid", pic.videoAid);
            picJo.put("thumbAid", pic.thumbAid);
            picJo.put("isUpload", pic.isUpload);
            picArr.add(picJo);
        }
        jo.put("pic", picArr);
        return jo;
    }

    private RichContent.Pic newVideoPic(String videoPath, String thumbPath) {
        RichContent.Pic video = new RichContent.Pic();
        video.isPic = false;
        video.videoFile = new File(videoPath);
        if (TextUtils.isEmpty(thumbPath)) {
            Bitmap frame = new File(videoPath).exists() ? PhotoUtil.getVideoAtTime(videoPath) : null;
            thumbPath = frame == null ? null : ImageUtil.saveBitmapFile(frame);
        }
        if (!TextUtils.isEmpty(thumbPath)) {
            video.thumbFile = new File(thumbPath);
            video.url = thumbPath;
        }
        return video;
    }

    private void setVideo(String videoPath, String thumbPath) {
        thumbUrl = null;
        final RichContent.Pic video = newVideoPic(videoPath, thumbPath);
        pic = video;
        showCover();
        video.setMediaUploadCallback(new RichContent.Pic.MediaUploadCallback() {
            @Override
            public void sucess(RichContent.Pic p) {
                if (p == pic) {
                    showCover();
                }
            }

            @Override
            public void failed(RichContent.Pic p) {
                if (p == pic) {
                    showCover();
                }
            }
        });
        FileUploaderUtil.getFileUploader(uploadType, video).uploadPic(video);
    }

    private void showCover() {
        if (pic == null) {
            return;
        }
        if (pic.thumbFile != null && pic.thumbFile.exists()) {
            setImageURI(Uri.fromFile(pic.thumbFile));
        } else if (!TextUtils.isEmpty(thumbUrl)) {
            setImageURI(thumbUrl);
        }
        setAlpha(pic.isUpload ? 1f : 0.5f);
    }
}
