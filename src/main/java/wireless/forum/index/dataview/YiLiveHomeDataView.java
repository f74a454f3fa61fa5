/*
 * Two-column list item that shows a left and a right live entry from one JSON object, each with a
 * title, a cover and a click that opens the entry's site URL as an external redirect through
 * JumpUtil. The item view is inflated once in the constructor and filled again on each bindView
 * call.
 */
package wireless.forum.index.dataview;

import android.content.Context;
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
import wireless.forum.utils.JumpUtil;

public class YiLiveHomeDataView extends DataView<JSONObject> {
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
    /**
     * Context kept for the click handlers, which pass it to JumpUtil.
     */
    Context mContext;
    public YiLiveHomeDataView(Context context) {
        super(context);
        mContext=context;
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.yilive_home_view_item, null);
        setView(viewGroup);

    }

    @Override
    public void bindView(JSONObject data) {
        // Visibility depends only on whether the key exists. INVISIBLE rather than GONE keeps the
        // empty half's space, so the other half keeps its position.
        rightV.setVisibility(data.containsKey("right")?View.VISIBLE:View.INVISIBLE);
        leftV.setVisibility(data.containsKey("left")?View.VISIBLE:View.INVISIBLE);
       // Title, cover and click handler are set only when the entry resolves to a non-null object;
       // otherwise the views of that half are left as they were.
       final JSONObject leftJo= SafeJsonUtil.getJSONObject(data,"left");
        if (leftJo!=null){
            titleT.setText(leftJo.getString("title"));
            picV.loadView(SafeJsonUtil.getString(leftJo,"cover"),R.drawable.default_1);
            leftV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String site_url=SafeJsonUtil.getString(leftJo,"site_url");
                    if(!site_url.contains("http")){
                        site_url="http://"+site_url;
                    }
                    JSONObject method=new JSONObject();
                    method.put("redirect_type","external");
                    method.put("redirect_url",site_url);
                    JumpUtil.go(mContext,method,leftJo);
                }
            });
        }
        // Same handling as the left entry, applied to the right-hand views.
        final JSONObject   rightJo=SafeJsonUtil.getJSONObject(data,"right");
        if (rightJo!=null){
            title_rightT.setText(rightJo.getString("title"));
            pic_rightV.loadView(SafeJsonUtil.getString(rightJo,"cover"),R.drawable.default_1);
            rightV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String site_url=SafeJsonUtil.getString(rightJo,"site_url");
                    if(!site_url.contains("http")){
                        site_url="http://"+site_url;
                    }
                    JSONObject method=new JSONObject();
                    method.put("redirect_type","external");
                    method.put("redirect_url",site_url);
                    JumpUtil.go(mContext,method,rightJo);
                }
            });
        }
    }
}
