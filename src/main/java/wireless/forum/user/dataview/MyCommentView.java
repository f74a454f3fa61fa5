/*
 * Renders one row of the user's own comments from the item's JSON: avatar, nickname, a like count
 * shown only when non-zero, the comment text and the title of what was commented on. Tapping the
 * link area passes the object under "commentable_redirectable" to JumpUtil.go. The item layout is
 * shared with MyCzCommentView, which reads different keys for the name, the count and the jump.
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

public class MyCommentView extends DataView<JSONObject> {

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

    public MyCommentView(Context context) {
        super(context);

        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_my_comment_list, null);
        setView(view);
    }

    @Override
    public void bindView(final JSONObject data) {


        headI.loadView(SafeJsonUtil.getString(data, "avatar"), R.drawable.icon_user_logo, true);

        nicknameTv.setText(SafeJsonUtil.getString(data, "nickname"));
        // Zero likes hides the label. For example likes_count 3 shows "3" followed by a fixed
        // suffix. Both branches set visibility so a later bind with 0 does not leave an earlier
        // count showing.
        if (SafeJsonUtil.getInteger(data, "likes_count") == 0) {
            count.setVisibility(View.GONE);
        } else {
            count.setVisibility(View.VISIBLE);
            // The text uses the string form of the same key that the branch tested as an integer.
            count.setText( SafeJsonUtil.getString(data, "likes_count") + "赞");
        }
        contentTv.setText(SafeJsonUtil.getString(data,  "content"));
        titleTv.setText(SafeJsonUtil.getString(data,  "source_title"));

        Log.e("aa",data.toJSONString());
    }


    @OnClick(R.id.link_layout)
    public void onClick() {
        // The jump target is read from getData() at tap time rather than captured in bindView.
        JumpUtil.go(getContext(), SafeJsonUtil.getJSONObject(getData(), "commentable_redirectable"));
    }


}
