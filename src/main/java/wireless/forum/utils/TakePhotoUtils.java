/*
 * Photo helpers: getPhotoUri gives a new file Uri for a picture (in the app's external Pictures
 * folder, temp/<time>.jpg, folder created); getCropOptions the square crop used for avatars;
 * saveBitmapToAlbum adds a bitmap to the gallery through the media store.
 */
package wireless.forum.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import wireless.forum.base.TakePhoto;

public class TakePhotoUtils {

    static final int AVATAR_SIZE = 800;

    public static Uri getPhotoUri(Context context) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    public static TakePhoto.CropOptions getCropOptions() {
        TakePhoto.CropOptions options = new TakePhoto.CropOptions();
        options.aspectX = 1;
        options.aspectY = 1;
        options.outputX = AVATAR_SIZE;
        options.outputY = AVATAR_SIZE;
        return options;
    }

    /** True when the picture was stored. */
    public static boolean saveBitmapToAlbum(Activity activity, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                return false;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return true;
        } catch (IOException e) {
            activity.getContentResolver().delete(uri, null, null);
            return false;
        }
    }
}
