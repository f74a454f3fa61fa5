/*
 * Uploads attachments of posts and comments (a picture, or a video with its cover) to the forum
 * upload endpoint; the answer's id and address are written into the Pic,
 * which is marked uploaded and told through its MediaUploadCallback.
 */
package net.duohuo.magappx.common.service.file;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.common.view.RichContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads post and comment media to the upload endpoint and records the answer in each
 * RichContent.Pic. upload sends every pending Pic at once through uploadPic, which attaches the
 * picture or video files and parses the answer into the Pic. finish runs after each answer or
 * error: first the Pic's own MediaUploadCallback, then the batch's counter Runnable. The batch
 * shares a failed list and a remaining count across those Runnables and reports to the
 * UploadCallBack once, after its last Pic finishes.
 */
public class FileUploader {

    public static final String UPLOAD_URL = "https://api.example/api/v1/forum/upload";

    /** Uploads every not yet uploaded picture, then reports the outcome once. */
    public void upload(final List<RichContent.Pic> pics, final UploadCallBack callBack) {
        // Pics already marked uploaded are skipped, so a retry sends only those that failed or
        // never went.
        final List<RichContent.Pic> pending = new ArrayList<>();
        for (RichContent.Pic pic : pics) {
            if (!pic.isUpload) {
                pending.add(pic);
            }
        }
        // An empty list, or one that is all uploaded, reports success at once.
        if (pending.isEmpty()) {
            callBack.onUploaded();
            return;
        }
        final List<RichContent.Pic> failed = new ArrayList<>();
        // A one-element array lets the anonymous Runnables share and decrement one count; with
        // three pending, the third completion brings it to 0 and reports.
        final int[] left = {pending.size()};
        for (final RichContent.Pic pic : pending) {
            uploadPic(pic, new Runnable() {
                @Override
                public void run() {
                    // isUpload is set only on a successful answer, so a Pic still false here
                    // failed.
                    if (!pic.isUpload) {
                        failed.add(pic);
                    }
                    if (--left[0] == 0) {
                        if (failed.isEmpty()) {
                            callBack.onUploaded();
                        } else {
                            callBack.onPicFail(failed);
                        }
                    }
                }
            });
        }
    }

    /** Uploads one picture or video; its callback hears the outcome. */
    public void uploadPic(final RichContent.Pic pic) {
        uploadPic(pic, null);
    }

    void uploadPic(final RichContent.Pic pic, final Runnable done) {
        Net net = Net.url(UPLOAD_URL).showProgress(false);
        // Pictures send the local file at url; videos send videoFile, plus a cover as "thumb" when
        // one exists.
        if (pic.isPic) {
            net.param("file", new File(pic.url));
        } else {
            net.param("file", pic.videoFile);
            if (pic.thumbFile != null) {
                net.param("thumb", pic.thumbFile);
            }
        }
        net.upload(new Task<Object>() {
            @Override
            public void onResult(Object o) {
                Result result = o instanceof Result ? (Result) o : null;
                JSONObject data = result != null && result.success() ? result.getRData() : null;
                // A missing or unsuccessful Result leaves the Pic unmarked, so finish reports it
                // as failed.
                if (data != null) {
                    pic.aid = SafeJsonUtil.getString(data, "aid");
                    if (pic.isPic) {
                        pic.pic_url = SafeJsonUtil.getString(data, "url");
                    } else {
                        // For a video the returned aid doubles as videoAid, and the cover's id
                        // comes from "thumb_aid".
                        pic.videoAid = pic.aid;
                        pic.video_url = SafeJsonUtil.getString(data, "url");
                        pic.thumbAid = SafeJsonUtil.getString(data, "thumb_aid");
                    }
                    pic.isUpload = true;
                }
                finish(pic, done);
            }

            @Override
            public void onError() {
                // Errors still go through finish, so the batch count reaches zero and the caller
                // always hears back.
                super.onError();
                finish(pic, done);
            }
        });
    }

    static void finish(RichContent.Pic pic, Runnable done) {
        RichContent.Pic.MediaUploadCallback callback = pic.getMediaUploadCallback();
        if (callback != null) {
            if (pic.isUpload) {
                callback.sucess(pic);
            } else {
                callback.failed(pic);
            }
        }
        if (done != null) {
            done.run();
        }
    }
}
