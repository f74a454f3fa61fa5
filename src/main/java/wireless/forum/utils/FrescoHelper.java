/*
 * Shows a very tall picture in a SubsamplingScaleImageView (which decodes it tile by tile): the
 * placeholder first, then the encoded image is fetched through Fresco (its caches, its network
 * client), written to a cache file and handed to the view on the UI thread.
 */
package wireless.forum.utils;

import android.app.Activity;
import android.net.Uri;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FrescoHelper {

    /**
     * The placeholder shows at once; the cache file is named from the hex of the URL's hash code,
     * so the same URL writes to the same path each time.
     */
    public static void loadBigImage(final Activity activity, final SubsamplingScaleImageView view, String url, int placeholderRes) {
        view.setImage(ImageSource.resource(placeholderRes));
        final File file = new File(activity.getCacheDir(), "big_" + Integer.toHexString(url.hashCode()) + ".img");
        // The encoded (undecoded) bytes are fetched, so the tall picture is never decoded whole
        // into one bitmap here; the caller context is null.
        DataSource<CloseableReference<PooledByteBuffer>> source =
                Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(Uri.parse(url)), null);
        source.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                // Intermediate results are ignored, so only the final result is written to the
                // file.
                if (!dataSource.isFinished()) {
                    return;
                }
                // The reference from getResult belongs to this subscriber, which is why the
                // finally block closes it even when writing fails.
                CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
                if (ref == null) {
                    return;
                }
                try (InputStream in = new PooledByteBufferInputStream(ref.get());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at the end of the buffer, which ends the loop; the bytes are
                    // copied in 8 KB chunks.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    // On a write error the placeholder stays, and the reference is still closed by
                    // the finally block.
                    return;
                } finally {
                    CloseableReference.closeSafely(ref);
                }
                // With CallerThreadExecutor the callback runs on whichever pipeline thread
                // delivers the result, so the view is only touched on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setImage(ImageSource.uri(file.getAbsolutePath()));
                    }
                });
            }

            // A failed fetch leaves the placeholder showing.
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
    }
}
