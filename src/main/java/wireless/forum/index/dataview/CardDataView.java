/*
 * Shows a card with an author row from media_account.data, a cover image from the first thumbnail,
 * and a title. bindView stores the item's hash_id, and the click handler uses it with the bound
 * data to open the item as a manuscript when the picture is tapped.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.utils.JumpUtil;

public class CardDataView extends DataView<JSONObject> {

    private String mId;
    private String _moduleName;
    @BindView(R.id.user_head_iv)
    FrescoImageView mUserHeadIv;
    @BindView(R.id.user_name_tv)
    TextView mUserNameTv;
    @BindView(R.id.user_content_tv)
    TextView mUserContentTv;
    @BindView(R.id.user_layout)
    ConstraintLayout mUserLayout;
    @BindView(R.id.text)
    TextView mText;
    @BindView(R.id.pic)
    FrescoImageView mPic;


    public CardDataView(Context p) {
        super(p);
        ViewGroup v = (ViewGroup) LayoutInflater.from(p).inflate(R.layout.card_dataview, null);
        setView(v);
    }

    @Override
    public void bindView(JSONObject obj) {

        _moduleName = SafeJsonUtil.getString(obj, "_moduleName");
        mId = SafeJsonUtil.getString(obj, "hash_id");
        // The author row is always shown here, unlike in BigPicInfoDataView, where it depends on
        // the module.
        mUserLayout.setVisibility(View.VISIBLE);

        JSONObject mediaAccount = SafeJsonUtil.getJSONObject(obj, "media_account");
        JSONObject mediaData = SafeJsonUtil.getJSONObject(mediaAccount, "data");
        String avatar = SafeJsonUtil.getString(mediaData, "avatar");
        mUserHeadIv.loadView(avatar, R.color.image_def, true);
        mUserNameTv.setText(SafeJsonUtil.getString(mediaData, "title"));
        mUserContentTv.setText(SafeJsonUtil.getString(mediaData, "summary"));


        mPic.setAnim(true);
        // Only the first thumbnail is used; the dotted path indexes into the thumbnails array.
        String imgSrc = SafeJsonUtil.getString(obj, "thumbnails.0.src");
        mPic.loadView(imgSrc, R.drawable.default_2, false);
        mText.setText(SafeJsonUtil.getString(obj, "title"));


    }


    /**
     * Only the picture is clickable, and the mId it passes is the hash_id from the last bindView.
     */
    @OnClick({R.id.pic})
    public void onViewClicked() {
        JumpUtil.jumpToManuscriptDetatil(getContext(), mId, getData());
    }
}
