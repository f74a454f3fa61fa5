/*
 * Looks up the video_list view in the activity's window (or a given root) and assigns it to the
 * activity's recycler field. unbind clears that field and this binder's target.
 */
package wireless.forum.index;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagScollerRecyclerView;

public class VideoListActivity_ViewBinding implements Unbinder {

    private VideoListActivity target;

    @UiThread
    public VideoListActivity_ViewBinding(VideoListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoListActivity_ViewBinding(VideoListActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'mRecyclerView'", MagScollerRecyclerView.class);
    }

    @Override
    public void unbind() {
        VideoListActivity target = this.target;
        // A second unbind call throws, because the target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mRecyclerView = null;
    }
}
