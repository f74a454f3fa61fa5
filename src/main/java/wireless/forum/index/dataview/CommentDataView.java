/*
 * Renders one comment row from a JSON object: author avatar and nickname, like count and icon, a
 * time with an optional location, the body text and an optional official reply. The constructor
 * inflates the black row layout and passes it to setView, and bindView then reads every value
 * through SafeJsonUtil. A tap on the like icon sends a request through CommentPraisePresenter. On
 * success it edits the same JSON object and calls notifyChange, so bindView runs again with the
 * new values.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.czinfo.presenter.impl.ISimpleCallBackView;
import wireless.forum.present.CommentPraisePresenter;
import wireless.forum.utils.CZUtil;

public class CommentDataView extends DataView<JSONObject> {

    @BindView(R.id.type)
    TextView typeV;

    @BindView(R.id.head)
    FrescoImageView mHead;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.praise_count)
    TextView mPraiseCount;
    @BindView(R.id.iv_praise)
    ImageView mIvPraise;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.answer_layout)
    View answer_layoutV;
    @BindView(R.id.answer_content)
    TextView answer_contentT;

    public CommentDataView(Context context) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.comment_popup_view_item_black, null);
        setView((ViewGroup) rootView);
    }

    @Override
    public void bindView(JSONObject data) {
        // Only the row at position 0 shows the heading. Every other row hides it, which also
        // resets a reused row that showed it before.
        if(getPosition() == 0){
            typeV.setText("热门评论");
            typeV.setVisibility(View.VISIBLE);
        }else{
            typeV.setVisibility(View.GONE);
        }

        String content =SafeJsonUtil.getString(data, "official_reply_content");
        // The reply block is hidden when the official reply is null or empty, and shown with its
        // text otherwise.
        if(TextUtils.isEmpty(content)){
            answer_layoutV.setVisibility(View.GONE);
        }else{
            answer_contentT.setText(content);
            answer_layoutV.setVisibility(View.VISIBLE);
        }

        mHead.loadView(SafeJsonUtil.getString(data, "avatar"),R.drawable.head_comment_default,true);
        mTitle.setText(SafeJsonUtil.getString(data, "nickname"));
        mPraiseCount.setText(SafeJsonUtil.getString(data, "likes_count"));
        // The raw count is set first, because CZUtil.setCountView reformats the text already in
        // the view.
        CZUtil.setCountView(mPraiseCount);
        mIvPraise.setImageResource(SafeJsonUtil.getBoolean(data, "is_liked")? R.drawable.icon_video_zan_f : R.drawable.icon_video_zan_n);
        String ipAllas = SafeJsonUtil.getString(data, "ip_attribution");
        // The location is added after a middle dot only when it is present. For example, time "3
        // min ago" with location "X" gives "3 min ago·X"; an empty location leaves the time alone.
        mTime.setText(SafeJsonUtil.getString(data, "created_at_human")+(TextUtils.isEmpty(ipAllas)?"":"·"+ipAllas));
        mContent.setText(SafeJsonUtil.getString(data, "content"));
    }


    @OnClick(R.id.iv_praise)
    public void onViewClicked() {
        // The presenter is built with 0 and the current is_liked value, and request is sent with
        // the comment's id.
        new CommentPraisePresenter(0, SafeJsonUtil.getBoolean(getData(), "is_liked"), new ISimpleCallBackView<Integer>() {

            @Override
            public void success(Integer integer) {
                // A result of 0 lowers the count by one and any other result raises it. With
                // likes_count 5, a result of 0 stores 4 and a result of 1 stores 6.
                int offset = integer == 0 ? -1 : 1;
                getData().put("is_liked", integer);
                getData().put("likes_count", SafeJsonUtil.getInteger(getData(), "likes_count", 0) + offset);
                notifyChange();
            }

            @Override
            public void error(String msg) {

            }
        }).request(SafeJsonUtil.getString(getData(), "id"));
    }
}
