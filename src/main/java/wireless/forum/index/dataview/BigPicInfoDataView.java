/*
 * Shows a feed item with a large cover image, a title and an optional video badge, varying with
 * the _moduleName tag on the data. The "follow" module adds an author row from media_account.data.
 * "follow" and "czRecommend" identify the item by hash_id and open it as a manuscript, while other
 * modules use id and follow the item's redirectable. bindView stores the id and the module in
 * fields that toDetail reads later, and the read state that ReadIdConfig keeps under that id
 * chooses the title colour.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.bean.ReadIdConfig;
import wireless.forum.utils.JumpUtil;

public class BigPicInfoDataView extends DataView<JSONObject> {

    /**
     * Key used both for read tracking and for the manuscript jump; which JSON field fills it
     * depends on _moduleName.
     */
    private String mId;
    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.cover)
    FrescoImageView coverV;
    @BindView(R.id.container)
    View container;
    @BindView(R.id.player_flag)
    ImageView playerFlag;

    @BindView(R.id.user_head_iv)
    FrescoImageView mUserHeadIv;
    @BindView(R.id.user_name_tv)
    TextView mUserNameTv;
    @BindView(R.id.user_content_tv)
    TextView mUserContentTv;
    @BindView(R.id.user_layout)
    ConstraintLayout mUserLayout;

    private String _moduleName;

    public BigPicInfoDataView(Context p) {
        super(p);
        ViewGroup v = (ViewGroup) LayoutInflater.from(p).inflate(R.layout.bigpic_info_dataview, null);
        setView(v);
    }

    @Override
    public void bindView(JSONObject obj) {

        _moduleName = SafeJsonUtil.getString(obj, "_moduleName");
        mId = SafeJsonUtil.getString(obj, "hash_id");

        if ("follow".equals(_moduleName)) {

            mUserLayout.setVisibility(View.VISIBLE);

            JSONObject mediaAccount = SafeJsonUtil.getJSONObject(obj, "media_account");
            JSONObject mediaData = SafeJsonUtil.getJSONObject(mediaAccount, "data");
            String avatar = SafeJsonUtil.getString(mediaData, "avatar");
            mUserHeadIv.loadView(avatar, R.color.image_def, true);
            mUserNameTv.setText(SafeJsonUtil.getString(mediaData, "title"));
            mUserContentTv.setText(SafeJsonUtil.getString(mediaData, "summary"));
            playerFlag.setVisibility(isVideo(true, obj) ? View.VISIBLE : View.GONE);

        } else if ("czRecommend".equals(_moduleName)) {

            mUserLayout.setVisibility(View.GONE);
            playerFlag.setVisibility(isVideo(true, obj) ? View.VISIBLE : View.GONE);

        } else {

            // Other modules replace the hash_id read above with the plain id.
            mId = SafeJsonUtil.getString(obj, "id");
            mUserLayout.setVisibility(View.GONE);
            playerFlag.setVisibility(isVideo(false, obj) ? View.VISIBLE : View.GONE);

        }

        // toDetail marks this same mId as read, so a later bind of the item shows the title in the
        // read colour.
        boolean isRead = ReadIdConfig.getInstance(getContext()).isRead(mId);

        titleV.setTextColor(ContextCompat.getColor(getContext(),
                isRead ? R.color.text_gery_A : R.color.grey_dark));

        titleV.setText(SafeJsonUtil.getString(obj, "title"));

        JSONArray thumbnails = SafeJsonUtil.getJSONArray(obj, "thumbnails");

        JSONObject thumbnail = SafeJsonUtil.getJSONObjectFromArray(thumbnails, 0);
        coverV.setAnim(true);

        String coverUrl = SafeJsonUtil.getString(thumbnail, "src");
        // Appends an OSS image resize query so the server scales the cover to the given width. The
        // 1.5 factor applies only to the 30dp margin: on a 1080px display where 30dp is 90px, the
        // width is 1080 - 135 = 945.
        coverUrl += String.format("?x-oss-process=image/resize,w_%s,m_lfit",
                (int) (IUtil.getDisplayWidth() - IUtil.dip2px(getContext(), 30)*1.5));

        coverV.loadView(coverUrl, R.drawable.default_1);
        // The container takes this width, while its height comes from getImageHeight using the
        // first thumbnail's size.
        int with = IUtil.getDisplayWidth() - IUtil.dip2px(getContext(), 0);

        ViewGroup.LayoutParams paramsV = container.getLayoutParams();

        paramsV.height = getImageHeight(SafeJsonUtil.getInteger(obj, "thumbnails.0.width"), SafeJsonUtil.getInteger(obj, "thumbnails.0.height"));
        paramsV.width = with;
        container.setLayoutParams(paramsV);
    }

    /**
     * Scales the height to a width of display minus 30dp. A missing or zero size falls back to
     * 422/750, which gives 557 for a maxW of 990, while a 1000x500 thumbnail gives 495.
     */
    private int getImageHeight(int width, int height) {
        int maxW = IUtil.getDisplayWidth() - IUtil.dip2px(getContext(), 30);
        int h = (int) (maxW * 422.0 / 750.0);
        if (width != 0 && height != 0) {
            float s = (float) height / width;
            if (s != 0) {
                h = (int) (maxW * s);
            }


        }
        return h;
    }


    /**
     * Items from the follow and czRecommend modules count as video when type equals 4 or 7, or
     * source_type does when type is absent. Other items count as video only for an internal
     * redirect whose redirectable_type is video or mini_video.
     */
    private boolean isVideo(boolean isFollow, JSONObject obj) {
        if (isFollow) {
            int source_type;
            if (obj.containsKey("type")) {
                source_type = SafeJsonUtil.getInteger(obj, "type");
            } else {
                source_type = SafeJsonUtil.getInteger(obj, "source_type");
            }
            if (4 == source_type
                    || 7 == source_type
            ) {
                return true;
            }
        } else {
            String redirect_type = SafeJsonUtil.getString(obj, "redirectable.redirect_type");
            if ("internal".equals(redirect_type)) {
                String redirectable_type = SafeJsonUtil.getString(obj, "redirectable.redirectable_type");
                if ("video".equals(redirectable_type) || "mini_video".equals(redirectable_type)) {
                    return true;
                }
            }
        }
        return false;
    }

    @OnClick(R.id.item_bg)
    public void toDetail(View view){

        // The item is marked read before navigating, and notifyChange is called after the jump, so
        // a refresh can show the read title colour.
        ReadIdConfig.getInstance(getContext()).addRead(mId);
        if ("follow".equals(_moduleName) || "czRecommend".equals(_moduleName)) {
            JumpUtil.jumpToManuscriptDetatil(getContext(), mId, getData());
        } else {
            JumpUtil.go(getContext(), SafeJsonUtil.getJSONObject(getData(), "redirectable"));
        }
        notifyChange();

    }



}
