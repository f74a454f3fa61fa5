/*
 * Base of the screens that take or pick a photo: getTakePhoto() starts the camera or the gallery
 * (see TakePhoto), and the outcome comes back to takeSuccess (the image file), takeFail or
 * takeCancel, which subclasses override; the activity results are routed there from
 * onActivityResult.
 */
package wireless.forum.base;

import android.content.Intent;

import com.jph.takephoto.model.TResult;

public class BaseTakePhotoActivity extends CzinfoBaseActivity {

    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhoto(this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (takePhoto != null) {
            takePhoto.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void takeSuccess(TResult result) {
    }

    public void takeFail(TResult result, String msg) {
        if (msg != null) {
            showToast(msg);
        }
    }

    public void takeCancel() {
    }
}
