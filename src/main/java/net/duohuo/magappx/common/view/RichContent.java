/*
 * Media items of rich posts. A Pic is one picture or video being attached: its local file(s),
 * the uploaded address and attachment id(s), and a callback told when its upload ends.
 */
package net.duohuo.magappx.common.view;

import android.view.View;

import java.io.File;

public class RichContent {

    public static class Pic {
        /** Local path of the picture (or the video's cover). */
        public String url;
        public String pic_url;
        public String video_url;
        public String aid;
        public String videoAid;
        public String thumbAid;
        public File videoFile;
        public File thumbFile;
        public boolean isPic = true;
        public boolean isUpload;
        public String uploadkey;
        public int width;
        public int height;
        /** The view showing this item in the editor. */
        public View view;

        MediaUploadCallback mediaUploadCallback;

        public void setMediaUploadCallback(MediaUploadCallback callback) {
            this.mediaUploadCallback = callback;
        }

        public MediaUploadCallback getMediaUploadCallback() {
            return mediaUploadCallback;
        }

        public interface MediaUploadCallback {
            void sucess(Pic pic);

            void failed(Pic pic);
        }
    }
}
