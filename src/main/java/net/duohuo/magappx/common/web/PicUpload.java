/*
 * Picture upload for the page of a TbsWebActivity: pick opens the album for up to max
 * pictures; the pick result, which the screen forwards to onActivityResult, is uploaded
 * (FileUploader) and the uploaded pictures go to the page as
 * jsCallBack("picUpload", [{"aid": attachment id, "url": address}]). Pictures whose upload
 * failed are left out and counted in a toast.
 */
package net.duohuo.magappx.common.web;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.service.file.FileUploader;
import net.duohuo.magappx.common.service.file.UploadCallBack;
import net.duohuo.magappx.common.view.RichContent;

import java.util.ArrayList;
import java.util.List;

public class PicUpload {

    final TbsWebActivity activity;

    public PicUpload(TbsWebActivity activity) {
        this.activity = activity;
    }

    public void pick(int max) {
        Intent intent = new Intent(activity, PicPickAlbumActivity.class);
        intent.putExtra("max", max);
        activity.startActivityForResult(intent, PicUploadLayout.REQUEST_PICK);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PicUploadLayout.REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null
                || data.getIntExtra("mediatype", 1) == 2) {
            return;
        }
        JSONArray paths = JSONArray.parseArray(data.getStringExtra("result"));
        if (paths == null || paths.isEmpty()) {
            return;
        }
        final List<RichContent.Pic> pics = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            RichContent.Pic pic = new RichContent.Pic();
            pic.url = paths.getString(i);
            pics.add(pic);
        }
        activity.showProgress("图片上传中...");
        Ioc.get(FileUploader.class).upload(pics, new UploadCallBack() {
            @Override
            public void onUploaded() {
                done(pics);
            }

            @Override
            public void onPicFail(List<RichContent.Pic> failed) {
                activity.showToast(failed.size() + "张图片上传失败");
                done(pics);
            }
        });
    }

    void done(List<RichContent.Pic> pics) {
        activity.hideProgress();
        JSONArray uploaded = new JSONArray();
        for (RichContent.Pic pic : pics) {
            if (pic.isUpload) {
                JSONObject jo = new JSONObject();
                jo.put("aid", pic.aid);
                jo.put("url", pic.pic_url);
                uploaded.add(jo);
            }
        }
        activity.webobj.jsCallBack("picUpload", uploaded.toJSONString());
    }
}
