/*
 * Shows two videos side by side from a JSON array. bindView fills the two covers and titles from
 * elements 0 and 1. toDetail opens the redirectable target of the element that matches the tapped
 * cover.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.utils.JumpUtil;

public class VideosDataView extends DataView<JSONArray> {

    @BindView(R.id.pic_1)
    FrescoImageView firstPicV;
    @BindView(R.id.pic_2)
    FrescoImageView secondPicV;
    @BindView(R.id.title_1)
    TextView firstTextV;
    @BindView(R.id.title_2)
    TextView secondTextV;
    @BindView(R.id.container)
    View container;

    public VideosDataView(Context context) {
        super(context);
        setView((ViewGroup) LayoutInflater.from(context).inflate(R.layout.video_item_view, null));

        // Each half is the display width minus 15dp, halved, and the container height follows a
        // 507:375 ratio. At 1080px and 3x density that is 517 wide and 698 tall.
        int width = (IUtil.getDisplayWidth() - IUtil.dip2px(getContext(), 15)) / 2;
        int height = (int) (width * 507.0 / 375.0);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.height = height;
        container.setLayoutParams(layoutParams);
    }

    @Override
    public void bindView(JSONArray obj) {
        firstPicV.setAnim(true);
        secondPicV.setAnim(true);
        // A path such as 0.thumbnails.0.src reads the first thumbnail of array element 0; the
        // second card reads element 1 the same way.
        firstPicV.loadView(SafeJsonUtil.getString(obj, "0.thumbnails.0.src"), R.drawable.default_2);
        secondPicV.loadView(SafeJsonUtil.getString(obj, "1.thumbnails.0.src"), R.drawable.default_2);
        firstTextV.setText(SafeJsonUtil.getString(obj, "0.title"));
        secondTextV.setText(SafeJsonUtil.getString(obj, "1.title"));
    }

    @OnClick({R.id.pic_1, R.id.pic_2})
    public void toDetail(View view) {
        // pic_1 maps to element 0. Any other id, which the binding limits to pic_2, maps to
        // element 1.
        if (view.getId() == R.id.pic_1) {
            JumpUtil.go(getContext(), SafeJsonUtil.getJSONObject(SafeJsonUtil.getJSONObjectFromArray(getData(), 0), "redirectable"));
        } else {
            JumpUtil.go(getContext(), SafeJsonUtil.getJSONObject(SafeJsonUtil.getJSONObjectFromArray(getData(), 1), "redirectable"));
        }
    }
}
