/*
 * Shows a full-width picture with a caption. The constructor sizes the picture once from the
 * screen width, and bindView fills the caption from simple_des and loads the image.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;

import wireless.forum.R;

/**
 * 全屏宽图文
 */
public class FullWidthPicInfoDataView extends DataView<JSONObject> {


    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.text)
    TextView textV;

    public FullWidthPicInfoDataView(Context context) {
        super(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        ViewGroup mView = (ViewGroup) mInflater.inflate(R.layout.fullwidth_pic_info_dataview, null);
        setView(mView);
        // The width is the display width less 20dp, and the height keeps a 215:710 ratio to it.
        // For example, a 1080px screen at density 3 gives a width of 1020 and a height of
        // 1020*215/710 = 308 after truncation.
        int width = IUtil.getDisplayWidth() - IUtil.dip2px(getContext(), 20);
        ViewGroup.LayoutParams layoutParams = picV.getLayoutParams();
        layoutParams.height = (int) (width * 215d / 710d);
        layoutParams.width = width;
        picV.setLayoutParams(layoutParams);
    }

    @Override
    public void bindView(JSONObject data) {
            textV.setText(data.getString("simple_des"));
        picV.loadView("http://pic.example/pic/20200225/qi_niu_1582613554820_15_360_54.jpg", R.color.image_def);
    }
}
