/*
 * Renders one list row built from a JSON object with a 'left' and an optional 'right' entry, each
 * shown as a title and a picture that opens AudioPlayActivity with that entry's id. The
 * constructor inflates the row layout and passes it to setView. bindView then fills both halves
 * from the row object and may be called again with other rows.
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
import wireless.forum.index.AudioPlayActivity;

public class NewListenAudioDataView extends DataView<JSONObject> {

    Context mContext;

    @BindView(R.id.title)
    TextView titleT;
    @BindView(R.id.pic)
    FrescoImageView picV;

    @BindView(R.id.title_right)
    TextView title_rightT;
    @BindView(R.id.pic_right)
    FrescoImageView pic_rightV;

    @BindView(R.id.left)
    LinearLayout leftV;
    @BindView(R.id.right)
    LinearLayout rightV;

    public NewListenAudioDataView(Context context) {
        super(context);
        mContext =context;
        setView((ViewGroup) LayoutInflater.from(context).inflate(R.layout.new_listen_audio_view_item,null));
    }

    @Override
    public void bindView(final JSONObject jsonObject) {
        // INVISIBLE rather than GONE keeps the empty half's space, so a lone left entry still
        // fills only half the row.
        rightV.setVisibility(jsonObject.containsKey("right") ? View.VISIBLE : View.INVISIBLE);
        leftV.setVisibility(jsonObject.containsKey("left") ? View.VISIBLE : View.INVISIBLE);

        final JSONObject leftJo = SafeJsonUtil.getJSONObject(jsonObject, "left");
        // A missing half is hidden above, but the text, image and click listener it got from an
        // earlier row are not cleared.
        if (leftJo != null) {
            titleT.setText(leftJo.getString("title"));
            picV.loadView(SafeJsonUtil.getString(leftJo,"thumbnails.0.src"), R.color.image_def);
            leftV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(getContext(), AudioPlayActivity.class);
                    intent.putExtra("id",SafeJsonUtil.getString(leftJo,"id"));
                    // newtype is always 1 from this view, and the id is read at click time from
                    // the captured entry.
                    intent.putExtra("newtype", 1);
                    getContext().startActivity(intent);
                }
            });
        }

        final JSONObject rightJo = SafeJsonUtil.getJSONObject(jsonObject, "right");
        if (rightJo != null) {
            title_rightT.setText(rightJo.getString("title"));
            pic_rightV.loadView(SafeJsonUtil.getString(rightJo,"thumbnails.0.src"),R.color.image_def);
            rightV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(getContext(), AudioPlayActivity.class);
                    intent.putExtra("id",SafeJsonUtil.getString(rightJo,"id"));
                    intent.putExtra("newtype", 1);
                    getContext().startActivity(intent);
                }
            });
        }

    }
}
