/*
 * Row view for a question item without an image. bindView fills the title, a status label and the
 * human-readable creation time from the item's JSON, and tapping the row opens that item's detail
 * page in a web view using its id. The reply block is hidden in every case, whether or not
 * answer_info is present.
 */
package wireless.forum.user.question;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.web.NormalWebActivity;

public class QuestionNoImageView extends DataView<JSONObject> {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.status)
    TextView mStatus;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.reply_title)
    TextView mReplyTitle;
    @BindView(R.id.reply_content)
    TextView mReplyContent;
    @BindView(R.id.reply_layout)
    LinearLayout mReplyLayout;

    public QuestionNoImageView(Context context) {
        super(context);
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_question_no_image, null);
        setView(view);
    }

    @Override
    public void bindView(JSONObject ad) {
        mTitle.setText(SafeJsonUtil.getString(ad, "title"));

        // Statuses "1" and "2" each get their own label and color; any other value, including a
        // missing field, falls back to 未受理.
        String status = SafeJsonUtil.getString(ad, "status");
        if ("1".equals(status)) {//已受理
            mStatus.setText("已受理");
            mStatus.setTextColor(0xffebb24f);
        } else if ("2".equals(status)) {//已回复
            mStatus.setText("已回复");
            mStatus.setTextColor(0xffc32921);
        } else  {//未受理
            mStatus.setText("未受理");
            mStatus.setTextColor(0xff999999);
        }

        // Reads the time from create_time, then its data object, then created_at_human.
        JSONObject createTime = SafeJsonUtil.getJSONObject(SafeJsonUtil.getJSONObject(ad, "create_time"), "data");
        mTime.setText(SafeJsonUtil.getString(createTime, "created_at_human"));
        JSONObject answerInfo = SafeJsonUtil.getJSONObject(ad, "answer_info");
        if (answerInfo == null || answerInfo.isEmpty()) {
            mReplyLayout.setVisibility(View.GONE);
        } else {
            //回复内容暂不展示
            mReplyLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.item_bg)
    public void toDetail(View view){
        Intent intent = new Intent(getContext(), NormalWebActivity.class);
        // getData() is the item last bound to this row, so the detail link carries that item's id.
        intent.putExtra("url", "https://h5.portal.example/h5/#mine/ask?id=" + SafeJsonUtil.getString(getData(),"id"));
        getContext().startActivity(intent);
    }
}
