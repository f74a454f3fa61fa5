/*
 * Shows categories as a grid of text chips, four per line, and reports the tapped category through
 * OnSelectCallback. bindView rebuilds the lines and records the shown chips in list, in data
 * order. The shared click listener finds the tapped chip's position in list and uses it to fetch
 * the category from getData(), so list and the bound data must stay aligned.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dataview.DataView;

import wireless.forum.R;
import wireless.forum.index.model.IndexColumnBean;

public class TypeSelectDataView extends DataView<List<IndexColumnBean.CategoriesBean>> {
    /**
     * Holds the chips in category order, so a list index equals a data index.
     */
    List<TextView> list;
    OnSelectCallback mOnSelectCallback;

    /**
     * Highlights the tapped chip, resets every other chip to the unselected look and calls the
     * callback only for the tapped chip. With no callback set, only the highlight changes.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < list.size(); i++) {
                if (v == list.get(i)) {
                    list.get(i).setTextColor(Color.parseColor("#F04040"));
                    list.get(i).setBackgroundResource(R.drawable.bg_type_selected);
                    if (mOnSelectCallback != null) {
                        mOnSelectCallback.onSelect(getData().get(i));
                    }
                } else {
                    list.get(i).setTextColor(Color.parseColor("#5D5D5D"));
                    list.get(i).setBackgroundResource(R.drawable.bg_type_unselected);
                }
            }
        }
    };

    public TypeSelectDataView(Context context) {
        super(context);
        setView((ViewGroup) LayoutInflater.from(context).inflate(R.layout.type_select_dataview, null));
    }

    @Override
    public void bindView(List<IndexColumnBean.CategoriesBean> obj) {
        ((ViewGroup) getRootView()).removeAllViews();
        list = new ArrayList<>();
        // Counts lines, rounding up. For example, 10 categories give 10 / 4 = 2 plus 1 for the
        // remainder, so 3 lines, with slots 10 and 11 hidden.
        int size = obj.size() / 4 + (obj.size() % 4 > 0 ? 1 : 0);
        for (int i = 0; i < size; i++) {
            View line = LayoutInflater.from(getContext()).inflate(R.layout.type_select_line, null);
            ((ViewGroup) getRootView()).addView(line);
            LinearLayout linearLayout = line.findViewById(R.id.line);
            for (int j = 0; j < 4; j++) {
                // Chips sit at child positions 0, 2, 4 and 6 of the line layout; the odd positions
                // are skipped.
                TextView text = (TextView) linearLayout.getChildAt(j * 2);
                int index = i * 4 + j;
                if (index < obj.size()) {
                    text.setText(obj.get(index).getTitle());
                    text.setOnClickListener(clickListener);
                    text.setTag(index);
                    list.add(text);
                    text.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the empty slots taking up space on a short
                    // last line.
                    text.setVisibility(View.INVISIBLE);
                }
            }
        }
        // The first chip starts highlighted, but the callback is not called for it. An empty list
        // leaves no chip selected.
        if (list.size() > 0) {
            list.get(0).setBackgroundResource(R.drawable.bg_type_selected);
            list.get(0).setTextColor(Color.parseColor("#F04040"));
        }
    }


    public void setOnSelectCallback(OnSelectCallback onSelectCallback) {
        mOnSelectCallback = onSelectCallback;
    }

    public interface OnSelectCallback {
        void onSelect(IndexColumnBean.CategoriesBean data);
    }
}
