/*
 * The RecyclerView of the paged video lists: when a scroll reaches the last item the
 * OnLoadMoreListener is told (the adapter's paging ignores calls while a page is loading or when
 * there is no more).
 */
package wireless.forum.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;

public class MagScollerRecyclerView extends RecyclerView {

    /**
     * Stays null until setOnLoadMoreListener is called; loadMore checks for that.
     */
    private OnLoadMoreListener onLoadMoreListener;

    public MagScollerRecyclerView(Context context) {
        this(context, null);
    }

    public MagScollerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a scroll toward the end (positive dy) counts; onScrolled also fires with dy
                // 0 after layout changes and with negative dy when scrolling back, and neither
                // should ask for the next page.
                if (dy > 0 && isAtEnd()) {
                    loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Catches the end when the list comes to rest there, for example after a fling
                // whose last onScrolled step did not yet show the final row.
                if (newState == SCROLL_STATE_IDLE && isAtEnd()) {
                    loadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    private void loadMore() {
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    private boolean isAtEnd() {
        Adapter adapter = getAdapter();
        // With no adapter, no items or a layout manager that is not a LinearLayoutManager there is
        // no end to detect, so paging is never triggered.
        if (adapter == null || adapter.getItemCount() == 0 || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return false;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // The last visible position counts partly shown rows; with 20 items, position 19 on screen
        // means the end, while -1 (nothing laid out) never passes since the count is at least 1
        // here.
        return last >= adapter.getItemCount() - 1;
    }
}
