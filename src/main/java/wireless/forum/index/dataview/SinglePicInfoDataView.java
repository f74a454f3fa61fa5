/*
 * Renders one feed item as a row with a thumbnail and a title, choosing which JSON fields to show
 * by the item's _moduleName. The constructor sizes the picture once. bindView stores _moduleName
 * and mId, and onViewClicked later reads both to mark the item read and to pick where to navigate.
 * The title color follows the read list, so the item is marked read on click before notifyChange
 * is called.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.bean.ReadIdConfig;
import wireless.forum.utils.CZUtil;
import wireless.forum.utils.JumpUtil;

public class SinglePicInfoDataView extends DataView<JSONObject> {

    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.text)
    TextView textTv;
    @BindView(R.id.type)
    TextView typeTv;

    @BindView(R.id.user_head_iv)
    FrescoImageView mUserHeadIv;
    @BindView(R.id.user_name_tv)
    TextView mUserNameTv;
    @BindView(R.id.user_content_tv)
    TextView mUserContentTv;
    @BindView(R.id.user_layout)
    ConstraintLayout mUserLayout;
    @BindView(R.id.time)
    TextView timeTv;
    @BindView(R.id.source)
    TextView sourceT;

    /**
     * Set by bindView and read by onViewClicked: "follow" and "czRecommend" open the manuscript
     * detail, and any other value opens the redirectable target.
     */
    private String _moduleName;
    private String mId;


    public SinglePicInfoDataView(Context context) {
        super(context);
        setView((ViewGroup) LayoutInflater.from(context).inflate(R.layout.single_pic_info_dataview, null));
        // Three pictures fit across the screen less 30dp of margin, each with a 230:175 aspect.
        // Example: a 1080px screen at density 3 gives (1080 - 90) / 3 = 330 wide and 330 * 175 /
        // 230 = 251 high.
        int width = (IUtil.getDisplayWidth() - IUtil.dip2px(getContext(), 30)) / 3;
        // Relies on setView having already filled picV.
        ViewGroup.LayoutParams params = picV.getLayoutParams();
        params.height = (int) (width * 175.0 / 230.0);
        params.width = width;
        picV.setLayoutParams(params);

    }


    public void bindView(JSONObject o) {
        _moduleName = SafeJsonUtil.getString(o, "_moduleName");
        mId = SafeJsonUtil.getString(o, "hash_id");
        if ("follow".equals(_moduleName)) {
            mUserLayout.setVisibility(View.VISIBLE);
            JSONObject jsonObject = SafeJsonUtil.getJSONObject(SafeJsonUtil.getJSONObject(o, "media_account"), "data");
            String img = SafeJsonUtil.getString(jsonObject, "avatar");
            mUserHeadIv.loadView(img, R.color.image_def, true);
            mUserNameTv.setText(SafeJsonUtil.getString(jsonObject, "title"));
            mUserContentTv.setText(SafeJsonUtil.getString(jsonObject, "summary"));
            timeTv.setText(SafeJsonUtil.getString(o, "human_published_at"));
            CZUtil.setKczSourceInfo(sourceT, o);
            CZUtil.setCzTagInfo(typeTv, o, getContext());
        } else if ("czRecommend".equals(_moduleName)) {
            mUserLayout.setVisibility(View.GONE);
            timeTv.setText(SafeJsonUtil.getString(o, "human_published_at"));
            CZUtil.setCzTagInfo(typeTv, o, getContext());
            CZUtil.setKczSourceInfo(sourceT, o);
        } else {
            // Outside the two cz modules the id comes from "id", replacing the hash_id read above,
            // and the time is read from a differently named field.
            mId = SafeJsonUtil.getString(o, "id");
            mUserLayout.setVisibility(View.GONE);
            CZUtil.setKczTagInfo(typeTv, o, getContext());
            timeTv.setText(SafeJsonUtil.getString(o, "published_at_human"));
            sourceT.setVisibility(View.GONE);
        }

        //设置是否阅读
        textTv.setTextColor(ContextCompat.getColor(getContext(), ReadIdConfig.getInstance(getContext()).isRead(mId) ? R.color.text_gery_A : R.color.grey_dark));
        textTv.setText(SafeJsonUtil.getString(o, "title"));
        JSONObject img = SafeJsonUtil.getJSONObjectFromArray(SafeJsonUtil.getJSONArray(o, "thumbnails"), 0);

        picV.setAnim(true);
        // Only the first thumbnail is shown, requested at 1.5 times the view width; with the 330px
        // example the query asks for width 495.
        picV.loadView(
                SafeJsonUtil.getString(img, "src") + String.format("?x-oss-process=image/resize,w_%s,m_lfit", (int) (picV.getLayoutParams().width * 1.5)),
                R.drawable.default_1);

    }

    @OnClick(R.id.item_view)
    public void onViewClicked() {
        // The id is stored before navigating, so the read state is already recorded when
        // notifyChange runs.
        ReadIdConfig.getInstance(getContext()).addRead(mId);

        if ("follow".equals(_moduleName) || "czRecommend".equals(_moduleName)) {

            JumpUtil.jumpToManuscriptDetatil(getContext(), mId, getData());
        } else {
            JumpUtil.go(getContext(), SafeJsonUtil.getJSONObject(getData(), "redirectable"));
        }
        notifyChange();
    }
}
