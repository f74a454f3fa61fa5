/*
 * Row view for a question item with an image. It shows the first media path as the picture, plus
 * the title, status label and creation time, and opens the item's detail page in a web view when
 * the row is tapped. It matches QuestionNoImageView except for the image and the label for status
 * "2", which here reads 已答复. The reply block stays hidden whatever answer_info holds.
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.web.NormalWebActivity;

public class QuestionRightImageView extends DataView<JSONObject> {

    @BindView(R.id.img)
    FrescoImageView mImg;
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

    public QuestionRightImageView(Context context) {
        super(context);
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_question_right_image, null);
        setView(view);
    }

    @Override
    public void bindView(JSONObject ad) {
        JSONArray jsonArray = SafeJsonUtil.getJSONArray(ad, "media_paths");
        // Only the first path is used; with none, the path stays empty and loadView is still
        // called, with default_1 passed alongside.
        String string = "";
        if (jsonArray != null && jsonArray.size() != 0)
            string = jsonArray.getString(0);
        mImg.loadView(string, R.drawable.default_1);
        mTitle.setText(SafeJsonUtil.getString(ad, "title"));

        // Any status other than "1" or "2", including a missing one, falls into the 未受理 branch.
        String status = SafeJsonUtil.getString(ad, "status");
        if ("1".equals(status)) {//已受理
            mStatus.setText("已受理");
            mStatus.setTextColor(0xffebb24f);
        } else if ("2".equals(status)) {//已答复
            mStatus.setText("已答复");
            mStatus.setTextColor(0xffc32921);
        } else {//未受理
            mStatus.setText("未受理");
            mStatus.setTextColor(0xff999999);
        }

        JSONObject createTime = SafeJsonUtil.getJSONObject(SafeJsonUtil.getJSONObject(ad, "create_time"), "data");
        mTime.setText(SafeJsonUtil.getString(createTime, "created_at_human"));

        // Both branches hide the reply layout, so the reply title and content are never shown by
        // this view.
        JSONObject answerInfo = SafeJsonUtil.getJSONObject(ad, "answer_info");
        if (answerInfo == null || answerInfo.isEmpty()) {
            mReplyLayout.setVisibility(View.GONE);
        } else {
            //回复内容暂不展示
            mReplyLayout.setVisibility(View.GONE);
        }
    }



    @OnClick(R.id.item_bg)
    public void toDetail(View view) {
        Intent intent = new Intent(getContext(), NormalWebActivity.class);
        // The detail link is built from the id of the item last bound through bindView.
        intent.putExtra("url", "https://h5.portal.example/h5/#mine/ask?id=" + SafeJsonUtil.getString(getData(), "id"));
        getContext().startActivity(intent);
    }

}
