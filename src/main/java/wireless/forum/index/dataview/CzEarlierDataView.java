/*
 * Shows a picture plus a scrolling ticker of titles for a JSON module object. bindView loads the
 * first thumbnail into the picture and inflates one row per entry of widget_items. It hands the
 * rows to the EasyLayoutScroll and restarts it. A tap opens the entry at the tapped position
 * through JumpUtil, passing its redirectable object. The views list is shared between the scroller
 * and each bind, so it is rebuilt from scratch every time.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.layoutscroll.layoutscrollcontrols.view.EasyLayoutListener;
import com.layoutscroll.layoutscrollcontrols.view.EasyLayoutScroll;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.utils.JumpUtil;

public class CzEarlierDataView extends DataView<JSONObject> {


    @BindView(R.id.pic)
    FrescoImageView pic;

    @BindView(R.id.up_view)
    EasyLayoutScroll upView;

    List<View> views = new ArrayList<>();
    private String _moduleName;
    private String mId;


    public CzEarlierDataView(Context context) {
        super(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        ViewGroup mView = (ViewGroup) mInflater.inflate(R.layout.cz_earlier_dataview, null);
        setView(mView);
    }

    @Override
    public void bindView(JSONObject data) {
        _moduleName = SafeJsonUtil.getString(data, "_moduleName");
        mId = SafeJsonUtil.getString(data, "hash_id");
        pic.loadView(SafeJsonUtil.getString(data, "thumbnails.0.src"), R.color.image_def, false);
        JSONArray jsa = SafeJsonUtil.getJSONArray(data, "widget_items");
        // Scrolling is stopped and the emptied list handed over before rebuilding, so the scroller
        // is not running over the old rows while the shared list is refilled.
        views.clear();
        upView.stopScroll();
        upView.setEasyViews(views);
        for (int i = 0; i < jsa.size(); i++) {
            JSONObject jsonObject = jsa.getJSONObject(i);
            LinearLayout headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_cz_earlier, null);
            TextView foreshow_titleT = headerView.findViewById(R.id.foreshow_title);
            foreshow_titleT.setText(SafeJsonUtil.getString(jsonObject, "title"));
            views.add(headerView);
        }
        upView.setEasyViews(views);
        upView.startScroll();
        upView.setOnItemClickListener(new EasyLayoutListener.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The position reported by the scroller indexes back into jsa, so row order must
                // match the loop's array order; for example, the third row opens widget_items[2].
                JSONObject jsonObject = SafeJsonUtil.getJSONObjectFromArray(jsa, position);
                JumpUtil.go(getContext(), SafeJsonUtil.getJSONObject(jsonObject, "redirectable"),jsonObject);
            }
        });
    }


}
