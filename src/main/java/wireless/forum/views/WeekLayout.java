/*
 * Fills a row of up to seven day cells from a JSON array, each showing a week name and a day
 * number and carrying its date string as the view tag. setCheck highlights one cell, dims the rest
 * and reports the selected cell's date through OnCheckListener, either from a tap or from the
 * initial selection in setData. setData must run before setCheck, because setCheck calls
 * toString() on the selected cell's tag.
 */
package wireless.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;

public class WeekLayout extends LinearLayout {

    LinearLayout weekV;
    OnCheckListener onCheckListener;
    private Context mContext;

    public WeekLayout(Context context) {
        super(context);
        init(context, null);
    }

    public WeekLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Inflated with no parent and then added to fill this layout. The code assumes week_layout
        // holds LinearLayout cells, each with a week TextView, a day TextView and an indicator
        // view, in that order.
        View view = inflate(context, R.layout.view_week, null);
        weekV = view.findViewById(R.id.week_layout);
        addView(view, new LayoutParams(-1, -1));
    }


    public void setData(JSONArray week, int... checkIndex) {
        // Null, empty or longer-than-seven arrays are ignored entirely, leaving the previous cells
        // unchanged; seven matches setCheck's highest index of 6.
        if (week == null || week.size() == 0) {
            return;
        }
        if (week.size() > 7) {
            return;
        }
        for (int i = 0; i < week.size(); i++) {
            JSONObject jsonObject = SafeJsonUtil.getJSONObjectFromArray(week, i);
            LinearLayout childAt = (LinearLayout) weekV.getChildAt(i);
            TextView weekText = (TextView) childAt.getChildAt(0);
            TextView dayText = (TextView) childAt.getChildAt(1);
            weekText.setText(SafeJsonUtil.getString(jsonObject, "week"));
            dayText.setText(SafeJsonUtil.getString(jsonObject, "day"));
            childAt.setTag(SafeJsonUtil.getString(jsonObject, "date"));
            // Copies the loop index into a final local for the click listener, and taps report
            // isUserChick as true.
            final int index = i;
            childAt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCheck(index, true);
                }
            });
        }
        // Only the first vararg is used; a missing, negative or too-large index selects the last
        // filled cell. Passing false lets the listener tell this initial selection apart from a
        // tap.
        if (checkIndex == null || checkIndex.length <= 0 || checkIndex[0] >= week.size() || checkIndex[0] < 0) {
            setCheck(week.size() - 1, false);
        } else {
            setCheck(checkIndex[0], false);
        }
    }

    /**
     * Re-styles every cell on each call, and the listener fires even if the cell was already
     * selected. A negative index matches no cell, so all cells are dimmed and there is no
     * callback. INVISIBLE keeps the indicator's space, so the cells do not shift.
     */
    public void setCheck(int clickPosition, boolean isUserChick) {
        if (clickPosition > 6) {
            return;
        }
        for (int i = 0; i < weekV.getChildCount(); i++) {
            LinearLayout childAt = (LinearLayout) weekV.getChildAt(i);
            TextView weekText = (TextView) childAt.getChildAt(0);
            TextView dayText = (TextView) childAt.getChildAt(1);
            View bottomView = childAt.getChildAt(2);
            if (i == clickPosition) {
                bottomView.setVisibility(VISIBLE);
                weekText.setTextColor(mContext.getResources().getColor(R.color.white_FC));
                dayText.setTextColor(mContext.getResources().getColor(R.color.white_FC));
                if (onCheckListener != null) {
                    onCheckListener.onCheck(childAt.getTag().toString(), isUserChick);
                }
            } else {
                bottomView.setVisibility(INVISIBLE);
                weekText.setTextColor(mContext.getResources().getColor(R.color.white_FC_60));
                dayText.setTextColor(mContext.getResources().getColor(R.color.white_FC_60));
            }
        }
    }

    public OnCheckListener getOnCheckListener() {
        return onCheckListener;
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public interface OnCheckListener {
        void onCheck(String date, boolean isUserClick);
    }
}
