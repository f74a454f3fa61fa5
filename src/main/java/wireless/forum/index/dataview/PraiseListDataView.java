/*
 * Renders one "someone liked your reply" notification row and opens its target on tap. Every shown
 * field comes from the nested "likeable" object: the nickname, the liked reply content and the
 * source title, with a fixed label between them. The click reads the same nested object from
 * getData() and passes its "commentable_redirectable" object to JumpUtil.go.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.utils.JumpUtil;

public class PraiseListDataView extends DataView<JSONObject> {

    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.reply_tv)
    TextView replyTv;
    @BindView(R.id.reply_content_tv)
    TextView replyContentTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.item_view)
    View itemV;

    public PraiseListDataView(Context context) {
        super(context);
        setView((ViewGroup) LayoutInflater.from(context).inflate(R.layout.praise_list_item, null));
    }

    @Override
    public void bindView(JSONObject data) {
        JSONObject object = SafeJsonUtil.getJSONObject(data, "likeable");
        nicknameTv.setText(SafeJsonUtil.getString(object, "nickname"));
        replyTv.setText("点赞了您的回复");
        replyContentTv.setText(SafeJsonUtil.getString(object, "content"));
        contentTv.setText(SafeJsonUtil.getString(object, "source_title"));

    }

    /**
     * Wired to item_view by the generated binding, which filters rapid repeated taps before
     * calling this.
     */
    @OnClick(R.id.item_view)
    public void onClick() {
        JSONObject object = SafeJsonUtil.getJSONObject(getData(), "likeable");
        JumpUtil.go(getContext(), SafeJsonUtil.getJSONObject(object, "commentable_redirectable"));
    }
}
