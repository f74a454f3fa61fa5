/*
 * Shows one list row of two video tiles, left and right, from an object that holds up to two
 * entries under those keys. A tile whose key is missing is made invisible. A tile whose key is
 * present gets its title, its thumbnail and a click that opens VideoList3Activity with the entry's
 * id.
 */
package wireless.forum.live.newlive;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.index.VideoList3Activity;

public class NewWatchTVDataView extends DataView<JSONObject> {

    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.title)
    TextView titleT;
    @BindView(R.id.pic_right)
    FrescoImageView pic_rightV;
    @BindView(R.id.title_right)
    TextView title_rightT;
    @BindView(R.id.left)
    LinearLayout leftV;
    @BindView(R.id.right)
    LinearLayout rightV;
    Context mContext;

    public NewWatchTVDataView(Context context) {
        super(context);
        this.mContext = context;
        // The two-tile row is inflated once per instance and handed to setView, then reused for
        // every bindView call.
        this.setView((ViewGroup) LayoutInflater.from(context).inflate(R.layout.new_watch_tv_view_item, null));
    }

    @Override
    public void bindView(final JSONObject jo) {
        // INVISIBLE keeps the empty slot's space, so a lone left tile in the last row of an
        // odd-length list stays in its place.
        rightV.setVisibility(jo.containsKey("right") ? View.VISIBLE : View.INVISIBLE);
        leftV.setVisibility(jo.containsKey("left") ? View.VISIBLE : View.INVISIBLE);
        final JSONObject leftJo = SafeJsonUtil
                .getJSONObject(jo, "left");

        if (leftJo != null) {
            titleT.setText(leftJo.getString("title"));
            picV.loadView(SafeJsonUtil.getString(leftJo, "thumbnails.0.src"), R.color.image_def);
            leftV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is read from the captured entry at tap time, so each tile opens the
                    // entry it was last bound with.
                    Intent intent = new Intent(getContext(), VideoList3Activity.class);
                    intent.putExtra("id", SafeJsonUtil.getString(leftJo, "id"));
                    getContext().startActivity(intent);
                }
            });
        }

        final JSONObject rightJo = SafeJsonUtil
                .getJSONObject(jo, "right");

        // Same steps as the left tile, applied to the right-hand title, image and container.
        if (rightJo != null) {

            title_rightT.setText(rightJo.getString("title"));
            pic_rightV.loadView(SafeJsonUtil.getString(rightJo, "thumbnails.0.src"), R.color.image_def);
            rightV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), VideoList3Activity.class);
                    intent.putExtra("id", SafeJsonUtil.getString(rightJo, "id"));
                    getContext().startActivity(intent);
                }
            });
        }
    }
}
