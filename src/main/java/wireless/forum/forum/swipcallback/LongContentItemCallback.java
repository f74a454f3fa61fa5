/*
 * Runs drag-to-reorder for a RecyclerView whose rows are the JSONObject entries of the list passed
 * in. ItemTouchHelper calls getMovementFlags to decide whether a drag may start, onMove for each
 * step over another row, and onSelectedChanged and clearView as the drag begins and ends. A drag
 * is refused for view types 1001 and 1002, for rows whose R.id.item is hidden, and for every row
 * while any "isShow" row has upload == 1. Accepted moves go to adapter.itemMove, and isToast
 * records them for clearView. On release, clearView rebuilds the adapter and fires
 * OnDragendListener, or shows a hint toast if nothing moved.
 */
package wireless.forum.forum.swipcallback;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.forum.adapter.LongContentAdapter;

public class LongContentItemCallback extends ItemTouchHelper.Callback {
    LongContentAdapter adapter;
    /**
     * Set by setItemTouchHelper and null until then, so startDragItem does nothing before that
     * call.
     */
    ItemTouchHelper startDrag;
    RecyclerView recyclerView;
    /**
     * The initial ArrayList is always replaced by the constructor argument, which may be null;
     * every use below checks for null first.
     */
    List<JSONObject> list = new ArrayList<>();
    ViewGroup viewGroup;
    /**
     * The raw List is stored as List<JSONObject> without a check, so an element of another type
     * fails with ClassCastException when list.get is read below.
     */
    public LongContentItemCallback(LongContentAdapter adapter, RecyclerView recyclerView, List list, ViewGroup viewGroup) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.list = list;
        this.viewGroup = viewGroup;
    }

    public void setItemTouchHelper(ItemTouchHelper helper) {
        this.startDrag = helper;
    }

    /**
     * Returns true as soon as one row has an "isShow" key and an "upload" integer of 1. It returns
     * false for a null adapter, a null list or an empty list. Example: [{isShow, upload:0},
     * {isShow, upload:1}] gives true, but [{upload:1}] without "isShow" gives false.
     */
    private boolean isUpload() {
        if (adapter != null && list != null) {
            for (int i = 0; i < list.size(); i++) {
                JSONObject jsonObject = list.get(i);
                if (jsonObject.containsKey("isShow") && SafeJsonUtil.getInteger(jsonObject, "upload") == 1) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 是否拖动
     */
    @Override
    public boolean isLongPressDragEnabled() {
        // Any long press may start a drag; getMovementFlags still decides whether that row can
        // move.
        return true;
    }

    /**
     * getMovementFlags never returns swipe flags, so nothing here has to respond to swipes.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * 拖动时的标志
     */
    boolean isToast;

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Reset at the start of each gesture so that clearView sees true only if onMove accepted
        // at least one step in this gesture.
        isToast = false;
        if (viewHolder.getItemViewType() == 1001 || viewHolder.getItemViewType() == 1002) {
            return makeMovementFlags(0, 0);
        }

        // A row whose R.id.item view is GONE gets 0, which means the same as makeMovementFlags(0,
        // 0).
        if (viewHolder.itemView.findViewById(R.id.item).getVisibility() == View.GONE) {
            return 0;
        }
        // While any row is uploading, every drag is blocked and the user is told to wait.
        if (isUpload()) {
            Ioc.get(IDialog.class).showToastShort(Ioc.getCurrentActivity(), "文件正在上传，请稍后再试！");
            return 0;
        }
        // Up and down dragging only, with no swipe directions.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (target.getItemViewType() == 1001 || target.getItemViewType() == 1002) {
            return false;
        }
        int viewHolderPos = viewHolder.getAdapterPosition();
        int targetPos = target.getAdapterPosition();

        // Refuses a drop onto the second-to-last position: with 6 rows, targetPos 4 is rejected.
        // Positions are adapter positions used as list indices, so the list must be in the
        // adapter's order.
        if (list != null && targetPos == list.size() - 2) {
            return false;
        }
        // Neither the dragged row nor the row under it may be in the middle of an upload.
        if (list != null && (SafeJsonUtil.getInteger(list.get(targetPos), "upload") == 1 || SafeJsonUtil.getInteger(list.get(viewHolderPos), "upload") == 1)) {
            return false;
        }
        // The adapter performs the swap. Returning true tells ItemTouchHelper that the row now
        // sits at targetPos, so further onMove calls use the new position.
        adapter.itemMove(viewHolderPos, targetPos);
        isToast = true;
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Called when a drag starts and again with a null holder when it is released. The hiding
        // below therefore runs both times, and the null check before the background change guards
        // the release call.
        super.onSelectedChanged(viewHolder, actionState);
        if (viewGroup != null) {
            // The external viewGroup is reset to tag 0 and hidden; nothing in this callback makes
            // it visible again.
            viewGroup.setTag(0);
            viewGroup.setVisibility(View.GONE);
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                JSONObject jsonObject = list.get(i);
                if (jsonObject.containsKey("isShow")) {
                    // findViewHolderForLayoutPosition returns null for rows that are not laid out,
                    // and the instanceof test skips those rows and other holder types.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
                    if (holder instanceof LongContentAdapter.LongContentViewHolder) {
                        ((LongContentAdapter.LongContentViewHolder) holder).itemView.findViewById(R.id.toast).setVisibility(View.INVISIBLE);
                    }
                }
            }

        }
        if (viewHolder != null && viewHolder.itemView != null) {
            // Only the selected row's R.id.item gets bg_item; clearView later paints "isShow" rows
            // with a flat colour again.
            viewHolder.itemView.findViewById(R.id.item).setBackgroundResource(R.drawable.bg_item);
        }
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        // A row can only be dropped over a row of the same view type.
        if (current.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        return true;
    }

    /**
     * Starts a drag directly, without a long press, through the stored ItemTouchHelper.
     * getMovementFlags still applies, so a blocked row stays put.
     */
    public void startDragItem(RecyclerView.ViewHolder recyclerViewHolderViewHolder) {
        if (startDrag != null) {
            startDrag.startDrag(recyclerViewHolderViewHolder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs after the drag ends. It brings back the R.id.toast views that onSelectedChanged hid
        // and resets the background of visible "isShow" rows.
        super.clearView(recyclerView, viewHolder);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).containsKey("isShow")) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
                    if (holder instanceof LongContentAdapter.LongContentViewHolder) {
                        ((LongContentAdapter.LongContentViewHolder) holder).itemView.findViewById(R.id.toast).setVisibility(View.VISIBLE);
                        ((LongContentAdapter.LongContentViewHolder) holder).itemView.findViewById(R.id.item).setBackgroundColor(Color.parseColor("#F5F6F8"));
                    }
                }
            }
        }

        // After at least one accepted move, the whole adapter is rebound before the listener runs.
        // A press with no move instead shows the "long press and drag to reorder" hint.
        if (isToast) {
            adapter.notifyDataSetChanged();
            if (onDragendListener != null) {
                onDragendListener.onDragend();
            }
        } else {
            Ioc.get(IDialog.class).showToastShort(Ioc.getCurrentActivity(), "长按段落并拖曳可调整顺序");
        }
    }

    /**
     * Optional; it is only called after a gesture in which a move happened.
     */
    OnDragendListener onDragendListener;

    public void setOnDragendListener(OnDragendListener onDragendListener) {
        this.onDragendListener = onDragendListener;
    }

    public interface OnDragendListener {
        public void onDragend();
    }
}
