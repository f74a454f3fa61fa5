/*
 * The full-screen short-video pager: a vertical list of one-page videos (AliyunRecyclerViewAdapter
 * rows) that snaps page by page, with pull-down refresh, and one list player shared by all pages.
 * The caller adds each video's source with addUrl(url, uid) and tells which list position uses
 * which uid (setCorrelationTable); the page that settles on screen gets the video surface in its
 * container and plays its source, looping, its cover and loading view hidden once the first frame
 * is drawn. A single tap pauses or resumes (onPauseClick); setOnBackground pauses while the screen
 * is hidden and resumes after unless the user paused. Near the end of the list (the last two
 * pages) the OnRefreshDataListener is asked once for more, until addMoreData brings them.
 */
package wireless.forum.views;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;

import java.util.ArrayList;

import wireless.forum.index.adapter.AliyunRecyclerViewAdapter;
import wireless.forum.index.model.VideoItem;

public class AliyunListPlayerView extends FrameLayout {

    /**
     * onRefresh comes from the pull-down gesture, and the spinner stays until hideRefresh is
     * called. onLoadMore is sent at most once until addMoreData or setData clears loadingMore.
     */
    public interface OnRefreshDataListener {
        void onRefresh();

        void onLoadMore();
    }

    /** More is asked for when the current page is this close to the last one. */
    static final int PRELOAD_PAGES = 2;

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final AliyunRecyclerViewAdapter mRecyclerViewAdapter;
    private final TextureView textureView;
    private final AliListPlayer player;

    /**
     * Maps an adapter position to the uid given to addUrl for that page's source. The caller's
     * array is kept as it is, so later edits to it are seen. A position with no entry still gets
     * the surface, but nothing is moved to, and the player stays stopped.
     */
    private SparseArray<String> correlationTable = new SparseArray<>();
    private OnRefreshDataListener onRefreshDataListener;
    /**
     * -1 means no page is chosen: currentHolder returns null, and setOnBackground(false) starts
     * nothing.
     */
    private int currentPosition = -1;
    private boolean loadingMore;
    /**
     * Set only by onPauseClick and cleared whenever a new page starts, so a pause never carries
     * over to the next video.
     */
    private boolean userPaused;
    /**
     * Kept so that a page started while the screen is hidden is paused right after moveTo, since
     * auto-play would otherwise start it.
     */
    private boolean onBackground;
    /**
     * Owned here and released when the texture goes away. A new Surface is made each time the
     * TextureView is attached to a page again.
     */
    private Surface playerSurface;

    public AliyunListPlayerView(Context context) {
        this(context, null);
    }

    public AliyunListPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = AliPlayerFactory.createAliListPlayer(context);
        // With auto-play on, moveTo in startPlay is enough to begin playback, and no start() call
        // follows it.
        player.setLoop(true);
        player.setAutoPlay(true);
        player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // Looked up when the first frame arrives rather than when the page started. If
                // that page's view is no longer laid out, nothing is hidden.
                AliyunRecyclerViewAdapter.MyViewHolder holder = currentHolder();
                if (holder != null) {
                    holder.getCoverView().setVisibility(View.GONE);
                    holder.getLoadingView().setVisibility(View.GONE);
                }
            }
        });

        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                playerSurface = new Surface(surface);
                player.setSurface(playerSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                player.redraw();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // The player lets go of the surface before the surface is released, so it never
                // draws into a released Surface. Returning true lets the TextureView release the
                // SurfaceTexture itself.
                player.setSurface(null);
                if (playerSurface != null) {
                    playerSurface.release();
                    playerSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });

        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The snap helper settles every fling on one whole page, so at idle one item is normally
        // completely visible.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        mRecyclerViewAdapter = new AliyunRecyclerViewAdapter(context, this);
        recyclerView.setAdapter(mRecyclerViewAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    // NO_POSITION comes when no page is fully visible. The same position is
                    // skipped so that a small drag that springs back does not restart the video.
                    if (position != RecyclerView.NO_POSITION && position != currentPosition) {
                        startPlay(position);
                    }
                }
            }
        });

        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefreshDataListener != null) {
                    onRefreshDataListener.onRefresh();
                } else {
                    // Without a listener nothing would ever call hideRefresh, so the spinner is
                    // turned off at once.
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Replaces the pages; playback starts again on the first one. */
    public void setData(ArrayList<VideoItem> items) {
        // Runs while currentPosition still names the old page, so that page's cover is shown again
        // and the texture is taken out of it before the reset.
        stopCurrent();
        currentPosition = -1;
        loadingMore = false;
        mRecyclerViewAdapter.setData(items);
        mRecyclerViewAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
        // Posted so that layout has run and position 0 has a view holder to receive the texture.
        // With an empty list, startPlay(0) returns at once, since 0 >= 0 items.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                startPlay(0);
            }
        });
    }

    public void addMoreData(ArrayList<VideoItem> items) {
        // Clearing the flag lets a later page near the new end ask for more again.
        loadingMore = false;
        mRecyclerViewAdapter.addMoreData(items);
    }

    public void addUrl(String url, String uid) {
        // The uid must match the value setCorrelationTable maps the page's position to; otherwise
        // that page never plays this source.
        player.addUrl(url, uid);
    }

    public void setCorrelationTable(SparseArray<String> correlationTable) {
        this.correlationTable = correlationTable;
    }

    public SparseArray<String> getCorrelationTable() {
        return correlationTable;
    }

    public void hideRefresh() {
        refreshLayout.setRefreshing(false);
    }

    public void setOnRefreshDataListener(OnRefreshDataListener listener) {
        onRefreshDataListener = listener;
    }

    public AliyunRecyclerViewAdapter getmRecyclerViewAdapter() {
        return mRecyclerViewAdapter;
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        player.setScaleMode(scaleMode);
    }

    /** A single tap: pause, or resume what the user paused. */
    public void onPauseClick() {
        if (userPaused) {
            userPaused = false;
            player.start();
        } else {
            userPaused = true;
            player.pause();
        }
    }

    public void setOnBackground(boolean background) {
        onBackground = background;
        if (background) {
            player.pause();
        } else if (!userPaused && currentPosition >= 0) {
            player.start();
        }
    }

    public void destroy() {
        player.stop();
        // After release the player must not be used again; nothing here guards later calls.
        player.release();
    }

    private AliyunRecyclerViewAdapter.MyViewHolder currentHolder() {
        if (currentPosition < 0) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(currentPosition);
        // Null when the position has no laid-out view or its holder is another type.
        return holder instanceof AliyunRecyclerViewAdapter.MyViewHolder ? (AliyunRecyclerViewAdapter.MyViewHolder) holder : null;
    }

    private void stopCurrent() {
        AliyunRecyclerViewAdapter.MyViewHolder holder = currentHolder();
        if (holder != null) {
            holder.getCoverView().setVisibility(View.VISIBLE);
        }
        // Removing the TextureView from its page triggers onSurfaceTextureDestroyed, which
        // detaches and frees the player surface.
        if (textureView.getParent() != null) {
            ((ViewGroup) textureView.getParent()).removeView(textureView);
        }
        player.stop();
    }

    void startPlay(int position) {
        // Positions past the end are ignored. This is also what keeps setData with an empty list
        // quiet.
        if (position >= mRecyclerViewAdapter.getItemCount()) {
            return;
        }
        stopCurrent();
        currentPosition = position;
        userPaused = false;
        AliyunRecyclerViewAdapter.MyViewHolder holder = currentHolder();
        if (holder != null) {
            // Index 0 draws the video beneath the container's other children, so they still cover
            // it until rendering starts.
            holder.getContainerView().addView(textureView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Without a per-page mode, the player keeps the last mode set, whether by setScaleMode
            // or by an earlier page.
            if (holder.scaleMode != null) {
                player.setScaleMode(holder.scaleMode);
            }
        }
        String uid = correlationTable.get(position);
        if (uid != null) {
            player.moveTo(uid, null);
            if (onBackground) {
                player.pause();
            }
        }
        // Example: with 10 pages and PRELOAD_PAGES 2, reaching position 8 or 9 asks for more. Only
        // the first of these asks, because loadingMore then stays true.
        if (!loadingMore && onRefreshDataListener != null
                && position >= mRecyclerViewAdapter.getItemCount() - PRELOAD_PAGES) {
            loadingMore = true;
            onRefreshDataListener.onLoadMore();
        }
    }
}
