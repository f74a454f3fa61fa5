/*
 * Lines between the items of a RecyclerView: for RecyclerView.HORIZONTAL orientation (the share
 * grid) a line of the given thickness and colour on the right and the bottom of every item, for
 * VERTICAL one below every item but the last.
 */
package wireless.forum.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Only RecyclerView.HORIZONTAL is checked; any other value gets the vertical behaviour.
     */
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleViewDivider(Context context, int orientation, int sizePx, int color) {
        this.orientation = orientation;
        this.size = sizePx;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.HORIZONTAL) {
            // Every item reserves size pixels on its right and bottom, so the outer right and
            // bottom edges of the grid get a line too.
            outRect.set(0, 0, size, size);
        } else {
            // Gives NO_POSITION (-1) for a view being removed, and -1 is below count - 1, so such
            // a view keeps its gap.
            int position = parent.getChildAdapterPosition(view);
            int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
            // The last item, at count - 1, reserves nothing. With no adapter, count is 0 and no
            // item reserves anything.
            outRect.set(0, 0, 0, position < count - 1 ? size : 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The margins are added so lines are drawn outside the item's margin area, inside the
            // offsets reserved above.
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            if (orientation == RecyclerView.HORIZONTAL) {
                // The right strip runs down to bottom + size, filling the corner square where the
                // two lines meet.
                c.drawRect(right, child.getTop(), right + size, bottom + size, paint);
                c.drawRect(child.getLeft(), bottom, right, bottom + size, paint);
            } else if (parent.getChildAdapterPosition(child) < (parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount() - 1)) {
                c.drawRect(child.getLeft(), bottom, right, bottom + size, paint);
            }
        }
    }
}
