/*
 * Lets the user drag selected channels in AllColumnAdapter to a new order while edit mode is on.
 * getMovementFlags decides which rows may be picked up. onMove limits drop targets to the selected
 * area and hands each step to the adapter's itemMove. While a row is being dragged, a grey dashed
 * rectangle is drawn over it.
 */
package wireless.forum.index.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ColunmItemDragCallback extends ItemTouchHelper.Callback {

    AllColumnAdapter adapter;
    private Paint mPaint;

    public ColunmItemDragCallback(AllColumnAdapter adapter) {
        this.adapter = adapter;
        mPaint = new Paint();
        mPaint.setColor(Color.GRAY);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1);//虚线框的粗细
        mPaint.setStyle(Paint.Style.STROKE);
        // The dash array alternates 5 units drawn with 5 units skipped.
        mPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 5));//实线长5，虚线长5，相位5
    }

    /**
     * 只有编辑模式下、已选区域内、非固定且可排序的条目可以拖动
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Needs edit mode and a bean that is not fixed; headers and "more" rows are then excluded
        // by the separator check below.
        if (adapter.isEdit && adapter.getBean(viewHolder.getLayoutPosition()).getFixed() != 1) {
            // Rows past the separator, or whose getCan_sort() returns 1, return 0 and cannot be
            // dragged. The swipe flags are always 0.
            if (viewHolder.getLayoutPosition() <= adapter.getSeparator() && adapter.getBean(viewHolder.getLayoutPosition()).getCan_sort() != 1) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }
        }
        return 0;
    }

    /**
     * 不做过多的操作都能实现拖拽item，这些关键就在于　ItemTouchHelper.Callback　这个类
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
        int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
        // Targets before fix, fixed beans and anything past the separator are refused, so a
        // dragged row never crosses the "more" header.
        if (toPosition < adapter.fix || adapter.getBean(toPosition).getFixed() == 1 || toPosition > adapter.getSeparator()) {
            return false;
        }
        // Each accepted step reorders the list and sends a move notice; the separator does not
        // change, because the row stays in the selected group.
        adapter.itemMove(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        //侧滑删除可以使用
    }



    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Draws while the finger is down, or while the row is still offset on both axes.
        if ((dX != 0 && dY != 0) || isCurrentlyActive) {
            // The outline is inset 10 pixels on every side of the row.
            c.drawRect(viewHolder.itemView.getLeft() + 10, viewHolder.itemView.getTop() + 10, viewHolder.itemView.getRight() - 10, viewHolder.itemView.getBottom() - 10, mPaint);
        }
    }
}
