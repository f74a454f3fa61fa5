/*
 * Shows a JSON array as cards, each with an image and a title. setData swaps in a new array and
 * redraws everything, and getItemCount treats a null array as empty. Each holder finds its views
 * once, when it is created. Tapping the image passes that card's JSON object to the listener, if
 * one is set.
 */
package wireless.forum.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;

/**
 * 描述：板块综合数据展示
 */
public class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private JSONArray mArray;

    public CardListAdapter(Context context) {
        mContext = context;
    }

    public void setData(JSONArray array) {
        this.mArray = array;
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View laughView = LayoutInflater.from(mContext).inflate(R.layout.item_card_list_dataview, parent, false);
        ItemHolder dataHolder = new ItemHolder(laughView);
        dataHolder.text = laughView.findViewById(R.id.text);
        dataHolder.pic = laughView.findViewById(R.id.pic);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ItemHolder dataHolder = (ItemHolder) holder;
            // The object is fetched through SafeJsonUtil with the position, and the image click
            // listener keeps this same object.
            final JSONObject jo = SafeJsonUtil.getJSONObjectFromArray(mArray, position);

            dataHolder.pic.setAnim(true);
            // The "image" URL is loaded with default_2 as the placeholder.
            dataHolder.pic.loadView(SafeJsonUtil.getString(jo, "image"), R.drawable.default_2, false);
            dataHolder.text.setText(SafeJsonUtil.getString(jo, "title"));

            dataHolder.pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the click happens, so one set after binding still
                    // receives clicks.
                    if (mListener != null) {
                        mListener.onClick(jo);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData is given an array.
        return mArray != null ? mArray.size() : 0;
    }

    public interface ItemClickListener {
        void onClick(JSONObject jo);

    }

    private ItemClickListener mListener;

    public void setClickListener(ItemClickListener listener) {
        mListener = listener;

    }


    class ItemHolder extends RecyclerView.ViewHolder {
        TextView text;
        FrescoImageView pic;

        public ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
