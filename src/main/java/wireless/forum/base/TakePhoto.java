/*
 * Takes a photo with the camera or picks one from the gallery for a BaseTakePhotoActivity, and
 * hands the resulting file to its takeSuccess (takeFail on an error, takeCancel when the user
 * backs out). The camera writes into external files Pictures/take_photo/ (shared through the
 * app's FileProvider); a gallery pick is copied into that folder. With a target Uri (a file Uri)
 * the image ends up in that file; with CropOptions it first goes through the system crop screen
 * when the device has one, else it is used uncropped.
 */
package wireless.forum.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class TakePhoto {

    public static final String AUTHORITY = "wireless.forum.fileprovider";

    static final int REQUEST_CAPTURE = 0x7701;
    static final int REQUEST_GALLERY = 0x7702;
    static final int REQUEST_CROP = 0x7703;

    /** Crop of a picked image: the aspect ratio and the output size in pixels (0 = free). */
    public static class CropOptions {
        public int aspectX = 1;
        public int aspectY = 1;
        public int outputX;
        public int outputY;
    }

    private final BaseTakePhotoActivity activity;
    /** Where the capture is written. */
    private File captureFile;
    /** The file the caller asked for, or null to keep the image where it is. */
    private File targetFile;
    private CropOptions cropOptions;

    TakePhoto(BaseTakePhotoActivity activity) {
        this.activity = activity;
    }

    public void onPickFromCapture(Uri outUri) {
        start(outUri, null, true);
    }

    public void onPickFromCaptureWithCrop(Uri outUri, CropOptions options) {
        start(outUri, options, true);
    }

    public void onPickFromGallery() {
        start(null, null, false);
    }

    public void onPickFromGalleryWithCrop(Uri outUri, CropOptions options) {
        start(outUri, options, false);
    }

    private void start(Uri outUri, CropOptions options, boolean capture) {
        targetFile = outUri != null && outUri.getPath() != null ? new File(outUri.getPath()) : null;
        cropOptions = options;
        try {
            if (capture) {
                captureFile = newWorkFile();
                Uri cameraUri = FileProvider.getUriForFile(activity, AUTHORITY, captureFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                grantTo(intent, cameraUri);
                activity.startActivityForResult(intent, REQUEST_CAPTURE);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, REQUEST_GALLERY);
            }
        } catch (ActivityNotFoundException | IllegalArgumentException | IOException e) {
            activity.takeFail(null, e.getMessage());
        }
    }

    /** Called by the activity with every activity result; true when it was one of ours. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY && requestCode != REQUEST_CROP) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            activity.takeCancel();
            return true;
        }
        try {
            if (requestCode == REQUEST_GALLERY) {
                if (data == null || data.getData() == null) {
                    activity.takeFail(null, "no image picked");
                    return true;
                }
                captureFile = newWorkFile();
                copy(data.getData(), captureFile);
            }
            if (requestCode != REQUEST_CROP && cropOptions != null && crop(captureFile)) {
                return true;
            }
            File result = requestCode == REQUEST_CROP ? cropFile() : captureFile;
            if (requestCode != REQUEST_CROP && targetFile != null) {
                copy(Uri.fromFile(captureFile), targetFile);
                result = targetFile;
            }
            activity.takeSuccess(new TResult(new TImage(result.getAbsolutePath())));
        } catch (IOException e) {
            activity.takeFail(null, e.getMessage());
        }
        return true;
    }

    /** Starts the system crop screen; false when the device has none. */
    private boolean crop(File source) throws IOException {
        Uri in = FileProvider.getUriForFile(activity, AUTHORITY, source);
        File out = cropFile();
        Uri outUri = FileProvider.getUriForFile(activity, AUTHORITY, out);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(in, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", cropOptions.aspectX);
        intent.putExtra("aspectY", cropOptions.aspectY);
        if (cropOptions.outputX > 0 && cropOptions.outputY > 0) {
            intent.putExtra("outputX", cropOptions.outputX);
            intent.putExtra("outputY", cropOptions.outputY);
        }
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            return false;
        }
        grantTo(intent, in);
        grantTo(intent, outUri);
        activity.startActivityForResult(intent, REQUEST_CROP);
        return true;
    }

    /** The crop output: the caller's file, or one beside the capture. */
    private File cropFile() throws IOException {
        if (targetFile != null) {
            File parent = targetFile.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            return targetFile;
        }
        return new File(captureFile.getParentFile(), "crop_" + captureFile.getName());
    }

    private File newWorkFile() throws IOException {
        File dir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "take_photo");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    private void grantTo(Intent intent, Uri uri) {
        List<ResolveInfo> infos = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : infos) {
            activity.grantUriPermission(info.activityInfo.packageName, uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    private void copy(Uri from, File to) throws IOException {
        if (from.getPath() != null && "file".equals(from.getScheme()) && new File(from.getPath()).equals(to)) {
            return;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = activity.getContentResolver().openInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            if (in == null) {
                throw new IOException("cannot read " + from);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
