/*
 * Callback for an image load: either a Bitmap or a failure.
 */
package wireless.forum.utils;

import android.graphics.Bitmap;

public interface LoadFrescoListener {
        void onSuccess(Bitmap bitmap);
        void onFail();

}
