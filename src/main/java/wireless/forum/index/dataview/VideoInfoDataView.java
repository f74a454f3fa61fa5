/*
 * Shows a single video card with a title and a cover sized to nearly the full display width.
 * Tapping the cover opens VideoListActivity whatever item is bound.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.index.VideoListActivity;

public class VideoInfoDataView extends DataView<JSONObject> {

    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.cover)
    FrescoImageView coverV;
    @BindView(R.id.container)
    View container;

    public VideoInfoDataView(Context context) {
        super(context);
        setView((ViewGroup) LayoutInflater.from(context).inflate(R.layout.video_info_dataview, null));

        // Width is the display width minus 20dp, and height follows a 422:750 ratio. At 1080px and
        // 3x density that gives 1020 by 573.
        int width = IUtil.getDisplayWidth() - IUtil.dip2px(getContext(), 20);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.height = (int) (width * 422.0 / 750.0);
        layoutParams.width = width;
        container.setLayoutParams(layoutParams);
    }

    @Override
    public void bindView(JSONObject obj) {
        titleV.setText(obj.getString("title"));
        // The cover URL is the src of the first thumbnail, read by path, with image_def passed as
        // the default image.
        coverV.loadView(SafeJsonUtil.getString(obj, "thumbnails.0.src"), R.color.image_def);
    }
    @OnClick(R.id.cover)
    public void toDetail(View view){
        Intent intent = new Intent(getContext(), VideoListActivity.class);
        getContext().startActivity(intent);
    }
}
