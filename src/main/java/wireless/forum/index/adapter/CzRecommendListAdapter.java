/*
 * Shows recommended boards from a JSON array, each with an avatar, a title and a subtitle. setData
 * replaces the array and redraws all rows, and a null array counts as zero rows. Views are found
 * by id once per holder. Tapping a row's background sends its JSON object to the listener, if one
 * is set. follow sends a follow request through FollowPresenter and fires a "userFollowChange"
 * event when it succeeds.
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

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.czinfo.presenter.FollowPresenter;
import wireless.forum.czinfo.presenter.impl.ISimpleCallBackView;

/**
 * 描述：板块列表
 */
public class CzRecommendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private JSONArray mArray;

    public CzRecommendListAdapter(Context context) {
        mContext = context;
    }

    public void setData(JSONArray array) {
        this.mArray = array;
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent and attachToRoot false, so the row gets its layout params
        // without being added to the parent here.
        View laughView = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_list_dataview, parent, false);
        ItemHolder dataHolder = new ItemHolder(laughView);
        dataHolder.title = laughView.findViewById(R.id.title);
        dataHolder.content = laughView.findViewById(R.id.content);
        dataHolder.follow = laughView.findViewById(R.id.follow);
        dataHolder.head = laughView.findViewById(R.id.head);
        dataHolder.bg = laughView.findViewById(R.id.bg);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ItemHolder dataHolder = (ItemHolder) holder;
            // The object fetched for this position is the one captured by the click handler.
            final JSONObject jo = SafeJsonUtil.getJSONObjectFromArray(mArray, position);

            // The avatar uses grey_d as its placeholder and is loaded with the third argument set
            // to true.
            dataHolder.head.loadView(SafeJsonUtil.getString(jo, "image"), R.color.grey_d, true);
            dataHolder.title.setText(SafeJsonUtil.getString(jo, "title"));
            // The content line shows the "sub_title" field.
            dataHolder.content.setText(SafeJsonUtil.getString(jo, "sub_title"));

            dataHolder.bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the tap is ignored.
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
        void onClick(JSONObject json);

    }

    private ItemClickListener mListener;

    public void setClickListener(ItemClickListener listener) {
        mListener = listener;

    }

    /**
     * A new FollowPresenter is created for each request, and its callback lives only as long as
     * that request.
     */
    private void follow(String id) {

        ISimpleCallBackView callBackView = new ISimpleCallBackView<JSONObject>() {

            @Override
            public void success(JSONObject jo) {
                // A null result is ignored. Any other result tells EventBus listeners that a
                // follow state changed, under the name "userFollowChange".
                if (jo == null) return;
                Ioc.get(EventBus.class).fireEvent("userFollowChange");
            }

            @Override
            public void error(String errorMsg) {

            }

        };
        new FollowPresenter(callBackView).request(mContext, id);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        FrescoImageView head;
        TextView title, content, follow;
        FrescoImageView bg;

        public ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
