/*
 * Renders one manuscript comment row from the item's JSON: avatar, display name, a like count
 * shown only when non-zero, the comment text and the source title. A tap on the link area opens
 * the manuscript detail using the item's source_hash_id. It shares the comment item layout with
 * MyCommentView but reads user_display_name and like_count instead of nickname and likes_count.
 */
package wireless.forum.user.dataview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.utils.JumpUtil;

public class MyCzCommentView extends DataView<JSONObject> {

    @BindView(R.id.head_iv)
    FrescoImageView headI;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.title_tv)
    TextView titleTv;

    public MyCzCommentView(Context context) {
        super(context);

        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_my_comment_list, null);
        setView(view);
    }

    @Override
    public void bindView(final JSONObject data) {


        headI.loadView(SafeJsonUtil.getString(data, "avatar"), R.drawable.icon_user_logo, true);

        nicknameTv.setText(SafeJsonUtil.getString(data, "user_display_name"));

        // Zero hides the label. For example like_count 5 shows "5" followed by a fixed suffix.
        // Both branches set visibility so rebinding to an item with 0 likes does not keep an old
        // count visible.
        if (SafeJsonUtil.getInteger(data, "like_count") == 0) {
            count.setVisibility(View.GONE);
        } else {
            count.setVisibility(View.VISIBLE);
            count.setText(SafeJsonUtil.getString(data, "like_count") + "赞");
        }

        contentTv.setText(SafeJsonUtil.getString(data, "content"));
        titleTv.setText(SafeJsonUtil.getString(data, "source_title"));

        Log.e("aa", data.toJSONString());
    }


    @OnClick(R.id.link_layout)
    public void onClick() {
        // Opens the source manuscript, not the comment. Its hash id and the full item are read
        // from getData() when tapped.
        JumpUtil.jumpToManuscriptDetatil(getContext(), SafeJsonUtil.getString(getData(), "source_hash_id"), getData());
    }


}
