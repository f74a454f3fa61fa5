/*
 * Fills a container with rows of name and value pairs read from a JSON array, two entries per row,
 * and rebuilds every row on each bind.
 */
package wireless.forum.forum.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;

public class UserInforBoxDataView extends DataView<JSONArray> {
	@BindView(R.id.container)
	ViewGroup containerV;

	public UserInforBoxDataView(Context context) {
		super(context);
		setView(LayoutInflater.from(context).inflate(R.layout.include_user_infomation, null));
	}


	@Override
	public void bindView(JSONArray layoutData) {
		// Clearing first stops rows from piling up when the same view is bound again.
		containerV.removeAllViews();
		// Two entries per row
		int total = layoutData.size() / 2 + (layoutData.size() % 2 > 0 ? 1 : 0);
		// Row count rounds up: five entries give 5 / 2 + 1 = 3 rows, four give 2, and an empty
		// array adds no rows.
		for (int index = 0; index < total; index++) {
			LinearLayout linear = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.user_infomation_item, null);
			containerV.addView(linear);
			LinearLayout one = (LinearLayout) linear.findViewById(R.id.one);
			LinearLayout two = (LinearLayout) linear.findViewById(R.id.two);
			// Entry index*2 goes in the left slot and index*2+1 in the right. Each text is read
			// with a path built from the entry index followed by .name or .value.
			if (index * 2 < layoutData.size()) {
				((TextView) one.getChildAt(0)).setText(SafeJsonUtil.getString(layoutData,
						index * 2 + ".name"));
				((TextView) one.getChildAt(1)).setText(SafeJsonUtil.getString(layoutData,
						index * 2 + ".value"));
			} else {
				one.setVisibility(View.INVISIBLE);
			}
			if (index * 2 + 1 < layoutData.size()) {
				((TextView) two.getChildAt(0)).setText(SafeJsonUtil.getString(layoutData,
						(index * 2 + 1) + ".name"));
				((TextView) two.getChildAt(1)).setText(SafeJsonUtil.getString(layoutData,
						(index * 2 + 1) + ".value"));
			} else {
				// With five entries, the last row's right slot (index 5) is made INVISIBLE rather
				// than GONE, so the empty slot still takes its space.
				two.setVisibility(View.INVISIBLE);
			}
		}
	}
}
