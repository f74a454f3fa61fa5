/*
 * Renders one notification that a user liked the reader's reply, and opens the liked item's detail
 * on tap. bindView and onClick both read the nested likeable object from the data. Its display
 * name, reply content and source title fill three text views. Its source_hash_id, plus the object
 * itself, go to JumpUtil.jumpToManuscriptDetatil.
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

public class CzPraiseListDataView extends DataView<JSONObject> {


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

    public CzPraiseListDataView(Context context) {
        super(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        ViewGroup mView = (ViewGroup) mInflater.inflate(R.layout.praise_list_item, null);
        setView(mView);
    }

    @Override
    public void bindView(JSONObject data) {
        JSONObject likeable = SafeJsonUtil.getJSONObject(data, "likeable");
        nicknameTv.setText(SafeJsonUtil.getString(likeable, "user_display_name"));
        // The action line is fixed text, not read from the data, so every item of this type shows
        // the same phrase.
        replyTv.setText("点赞了您的回复");
        replyContentTv.setText(SafeJsonUtil.getString(likeable, "content"));
        contentTv.setText(SafeJsonUtil.getString(likeable, "source_title"));
    }


    @OnClick(R.id.item_view)
    public void onClick() {
        JSONObject likeable = SafeJsonUtil.getJSONObject(getData(), "likeable");
        JumpUtil.jumpToManuscriptDetatil(getContext(), SafeJsonUtil.getString(likeable, "source_hash_id"), likeable);
    }
}
