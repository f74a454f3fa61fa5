/*
 * Picture view that can take a new picture: onActivityResult takes the first path of a pick
 * result ("result": JSON array of file paths), shows it at once and uploads it (FileUploader);
 * when the upload succeeded its attachment id is getAid() and UploadSuccess is told.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.common.util.FileUploaderUtil;

import java.io.File;

public class PicView extends FrescoImageView {

    public interface UploadSuccess {
        void onPicSuccess();
    }

    private UploadSuccess uploadSuccess;
    private String aid;

    public PicView(Context context) {
        super(context);
    }

    public PicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadCircleView(String url, int placeholderRes, boolean circle) {
        loadView(url, placeholderRes, circle);
    }

    public void setUploadSuccess(UploadSuccess uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }

    /** Attachment id of the last picture uploaded here. */
    public String getAid() {
        return aid;
    }

    public void onActivityResult(int requestCode, Intent data) {
        if (data == null) {
            return;
        }
        JSONArray paths = SafeJsonUtil.parseJSONArray(data.getStringExtra("result"));
        String path = paths == null || paths.isEmpty() ? null : paths.getString(0);
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        setImageURI(Uri.fromFile(new File(path)));
        aid = null;
        RichContent.Pic pic = new RichContent.Pic();
        pic.url = path;
        pic.isPic = true;
        pic.setMediaUploadCallback(new RichContent.Pic.MediaUploadCallback() {
            @Override
            public void sucess(RichContent.Pic p) {
                aid = p.aid;
                if (uploadSuccess != null) {
                    uploadSuccess.onPicSuccess();
                }
            }

            @Override
            public void failed(RichContent.Pic p) {
            }
        });
        FileUploaderUtil.getFileUploader("1", pic).uploadPic(pic);
    }
}
