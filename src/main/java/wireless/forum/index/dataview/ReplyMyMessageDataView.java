/*
 * Renders one "replied to you" message row. The official nickname, the content, the official reply
 * content and the source title all come straight from the top-level object, unlike the praise row,
 * which reads a nested object. A tap passes the row data's "commentable_redirectable" object to
 * JumpUtil.go.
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

public class ReplyMyMessageDataView extends DataView<JSONObject> {


    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.reply_tv)
    TextView replyTv;
    @BindView(R.id.reply_content_tv)
    TextView replyContentTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.item_view)
    View itemV;

    public ReplyMyMessageDataView(Context context) {
        super(context);
        setView((ViewGroup) LayoutInflater.from(context).inflate(R.layout.reply_my_message_list_item, null));
    }

    @Override
    public void bindView(JSONObject object) {
        nicknameTv.setText(SafeJsonUtil.getString(object, "official_nickname"));
        replyTv.setText("回复了您");
        replyContentTv.setText(SafeJsonUtil.getString(object, "content"));
        contentTv.setText(SafeJsonUtil.getString(object, "official_reply_content"));
        titleTv.setText(SafeJsonUtil.getString(object, "source_title"));
    }

    /**
     * Called through the generated binding's debounced listener. It reads getData() at tap time,
     * so it follows the object bound last.
     */
    @OnClick(R.id.item_view)
    public void onClick() {
        JumpUtil.go(getContext(), SafeJsonUtil.getJSONObject(getData(), "commentable_redirectable"));
    }
}
