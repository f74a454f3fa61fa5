/*
 * Shows a feed item as a title, a tag, a time, an optional source and up to three thumbnails, and
 * opens it when tapped. The constructor inflates the layout and sizes the images. bindView fills
 * the views and stores the item's module name and id. onViewClicked uses those two stored values
 * to mark the item read and to choose where to go.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.bean.ReadIdConfig;
import wireless.forum.utils.CZUtil;
import wireless.forum.utils.JumpUtil;

public class ThreePicInfoDataView extends DataView<JSONObject> {

    @BindView(R.id.text)
    TextView textTv;
    @BindView(R.id.type)
    TextView typeTv;
    @BindView(R.id.time)
    TextView timeTv;
    @BindView(R.id.source)
    TextView sourceT;
    @BindViews({R.id.pic1,R.id.pic2,R.id.pic3})
    FrescoImageView[] pics;
    private String _moduleName;
    private String mId;

    public ThreePicInfoDataView(Context context) {
        super(context);
        setView((ViewGroup) LayoutInflater.from(context).inflate(R.layout.three_pic_info_dataview, null));

        // Each image is a third of the display width minus 30dp, with its height in a 175:230
        // ratio. At 1080px and 3x density that is (1080 - 90) / 3 = 330 wide and 251 tall; only
        // the height is applied.
        int width = (IUtil.getDisplayWidth() - IUtil.dip2px(getContext(), 30)) / 3;
        int realHeight = (int) (width * 175.0 / 230.0);
        for (int i = 0;i < pics.length;i++) {
            ViewGroup.LayoutParams layoutParams = pics[i].getLayoutParams();
            layoutParams.height = realHeight;
            pics[i].setLayoutParams(layoutParams);
        }
    }

    @Override
    public void bindView(JSONObject obj) {

        _moduleName = SafeJsonUtil.getString(obj, "_moduleName");

        // hash_id is kept for czRecommend and follow items. Every other module overwrites it with id,
        // so follow items reach the detail screen by their hash_id field.
        mId = SafeJsonUtil.getString(obj, "hash_id");
        if ("czRecommend".equals(_moduleName) || "follow".equals(_moduleName)) {
            CZUtil.setCzTagInfo(typeTv, obj, getContext());
            timeTv.setText(SafeJsonUtil.getString(obj, "human_published_at"));
            CZUtil.setKczSourceInfo(sourceT,obj);
        } else {
            mId = SafeJsonUtil.getString(obj, "id");
            CZUtil.setKczTagInfo(typeTv, obj, getContext());
            timeTv.setText(SafeJsonUtil.getString(obj, "published_at_human"));
            sourceT.setVisibility(View.GONE);
        }

        // Items already recorded in ReadIdConfig get the lighter read title color; all others use
        // grey_dark.
        int read = ContextCompat.getColor(getContext(),
                ReadIdConfig.getInstance(getContext()).isRead(mId) ? R.color.text_gery_A : R.color.grey_dark);


        textTv.setTextColor(read);
        textTv.setText(SafeJsonUtil.getString(obj, "title"));
        JSONArray thumbnails = SafeJsonUtil.getJSONArray(obj, "thumbnails");
        // Slot i shows thumbnails[i]. A missing entry or an empty src hides the slot, so an item
        // with fewer thumbnails never shows images left over from an earlier bind.
        for (int i = 0;i < pics.length;i++) {
            final JSONObject pic = SafeJsonUtil.getJSONObjectFromArray(thumbnails, i);
            final String src = SafeJsonUtil.getString(pic, "src");
            if (!TextUtils.isEmpty(src)) {
                pics[i].setVisibility(View.VISIBLE);
                pics[i].setAnim(true);
                pics[i].loadView(src + String.format("?x-oss-process=image/resize,w_%s,m_lfit", (IUtil.getDisplayWidth() - IUtil.dip2px(getContext(), 30)) / 2), R.drawable.default_1);
            } else {
                pics[i].setVisibility(View.GONE);
            }
        }

    }

    @OnClick(R.id.item_view)
    public void onViewClicked() {
        // The id is recorded before notifyChange, so any rebind that follows draws the title in
        // the read color.
        ReadIdConfig.getInstance(getContext()).addRead(mId);
        if ("follow".equals(_moduleName) || "czRecommend".equals(_moduleName)) {
            JumpUtil.jumpToManuscriptDetatil(getContext(), mId, getData());
        } else {
            JSONObject redirectable = SafeJsonUtil.getJSONObject(getData(), "redirectable");
            JumpUtil.go(getContext(), redirectable);

        }
        notifyChange();
    }
}
