/*
 * Shows a titled, horizontally scrolling list of cards backed by CardListAdapter. The layout
 * manager and the adapter are created once in the constructor. Each bindView hands the
 * widget_items array to that same adapter and installs a listener that follows a tapped item's
 * redirectable through JumpUtil. It also sets the title's text and visibility from
 * widget_config.show_title.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.index.adapter.CardListAdapter;
import wireless.forum.utils.JumpUtil;

public class CardListDataView extends DataView<JSONObject> {

    private String mId;
    private String _moduleName;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private CardListAdapter mAdapter;


    public CardListDataView(Context p) {
        super(p);
        ViewGroup v = (ViewGroup) LayoutInflater.from(p).inflate(R.layout.card_list_dataview, null);
        setView(v);

        // Runs after setView and relies on it having already bound mRecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(p);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CardListAdapter(p);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void bindView(JSONObject obj) {

        _moduleName = SafeJsonUtil.getString(obj, "_moduleName");
        mId = SafeJsonUtil.getString(obj, "hash_id");


        JSONArray array = SafeJsonUtil.getJSONArray(obj, "widget_items");
        mAdapter.setData(array);
        // The listener is replaced on every bind; it reads only the tapped item's data, so it
        // keeps no state from earlier binds.
        mAdapter.setClickListener(new CardListAdapter.ItemClickListener() {
            @Override
            public void onClick(JSONObject data) {
                JumpUtil.go(getContext(), SafeJsonUtil.getJSONObject(data, "redirectable"));
            }
        });


        String showTitle = SafeJsonUtil.getString(obj, "widget_config.show_title");
        // The title shows when show_title is empty or "2"; any other value, such as "1", hides it.
        mTitle.setVisibility(TextUtils.isEmpty(showTitle) || "2".equals(showTitle) ? View.VISIBLE : View.GONE);
        mTitle.setText(SafeJsonUtil.getString(obj, "title"));

    }

}
