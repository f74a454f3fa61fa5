/*
 * Renders one feed item as a text-only row. It uses the same module-based field choice, read-state
 * coloring and click routing as the picture variant, but has no thumbnail. bindView stores
 * _moduleName and mId, and onClick reads both to record the item as read and to choose between the
 * manuscript detail and the redirectable target.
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
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.bean.ReadIdConfig;
import wireless.forum.utils.CZUtil;
import wireless.forum.utils.JumpUtil;

public class TextInfoDataView extends DataView<JSONObject> {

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
    Context mContext;
    /**
     * Decides both which fields bindView shows and where onClick navigates; only "follow" and
     * "czRecommend" go to the manuscript detail.
     */
    private String _moduleName;
    /**
     * Holds hash_id for the cz modules and the plain id otherwise; it is the key checked against
     * and added to the read list.
     */
    private String mId;


    public TextInfoDataView(Context context) {
        super(context);
        this.mContext = context;
        setView((ViewGroup) LayoutInflater.from(context).inflate(R.layout.text_info_dataview, null));
    }

    public void bindView(JSONObject o) {
        _moduleName = SafeJsonUtil.getString(o, "_moduleName");
        mId = SafeJsonUtil.getString(o, "hash_id");
        if ("follow".equals(_moduleName)) {
            // Only the follow module shows the author block, filled from media_account.data.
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
            CZUtil.setCzTagInfo(typeTv, o, getContext());
            timeTv.setText(SafeJsonUtil.getString(o, "human_published_at"));
            CZUtil.setKczSourceInfo(sourceT, o);
        } else {
            // Replaces the hash_id read above, and the time comes from published_at_human instead
            // of human_published_at.
            mId = SafeJsonUtil.getString(o, "id");
            mUserLayout.setVisibility(View.GONE);
            CZUtil.setKczTagInfo(typeTv, o, getContext());
            timeTv.setText(SafeJsonUtil.getString(o, "published_at_human"));
            // sourceT is hidden here and is only handed to CZUtil in the other branches.
            sourceT.setVisibility(View.GONE);
        }
        //设置是否阅读
        textTv.setTextColor(ContextCompat.getColor(getContext(), ReadIdConfig.getInstance(getContext()).isRead(mId) ? R.color.text_gery_A : R.color.grey_dark));

        textTv.setText(SafeJsonUtil.getString(o, "title"));


    }


    @OnClick(R.id.item_view)
    public void onClick() {
        // Marked read before navigating, so the stored state is in place before notifyChange runs.
        ReadIdConfig.getInstance(getContext()).addRead(mId);

        if ("follow".equals(_moduleName) || "czRecommend".equals(_moduleName)) {
            JumpUtil.jumpToManuscriptDetatil(getContext(), mId, getData());
        } else {
            JumpUtil.go(getContext(), SafeJsonUtil.getJSONObject(getData(), "redirectable"));
        }
        notifyChange();
    }
}
