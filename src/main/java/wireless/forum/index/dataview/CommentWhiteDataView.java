/*
 * Renders one comment row from a JSON object in the white row layout: avatar, nickname, like count
 * and icon, a time with an optional location, the body text and an optional official reply. The
 * constructor inflates that layout and passes it to setView, and bindView then reads every value
 * through SafeJsonUtil. A tap on the like icon goes through CommentPraisePresenter. Success
 * updates the same JSON object and calls notifyChange, so bindView redraws the row from the
 * changed values.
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

public class CommentWhiteDataView extends DataView<JSONObject> {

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

    public CommentWhiteDataView(Context context) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.comment_popup_view_item_white, null);
        setView((ViewGroup) rootView);
    }

    @Override
    public void bindView(JSONObject data) {
        // Only position 0 shows the heading text. Other rows hide it, which also clears it from a
        // reused row.
        if(getPosition() == 0){
            typeV.setText("热门评论");
            typeV.setVisibility(View.VISIBLE);
        }else{
            typeV.setVisibility(View.GONE);
        }

        String content =SafeJsonUtil.getString(data, "official_reply_content");
        // The official reply block appears only when its text is non-empty; otherwise the whole
        // block is GONE.
        if(TextUtils.isEmpty(content)){
            answer_layoutV.setVisibility(View.GONE);
        }else{
            answer_contentT.setText(content);
            answer_layoutV.setVisibility(View.VISIBLE);
        }

        mHead.loadView(SafeJsonUtil.getString(data, "avatar"),R.drawable.head_comment_default,true);
        mTitle.setText(SafeJsonUtil.getString(data, "nickname"));
        mPraiseCount.setText(SafeJsonUtil.getString(data, "likes_count"));
        // setCountView runs after the raw count is set, because it works on the text already in
        // the view.
        CZUtil.setCountView(mPraiseCount);
        mIvPraise.setImageResource(SafeJsonUtil.getBoolean(data, "is_liked")? R.drawable.icon_video_zan_f : R.drawable.icon_video_zan_n);
        String ipAllas = SafeJsonUtil.getString(data, "ip_attribution");
        // The middle dot and location are added only when the location is non-empty. For example,
        // "1 h ago" with location "Y" shows "1 h ago·Y".
        mTime.setText(SafeJsonUtil.getString(data, "created_at_human")+(TextUtils.isEmpty(ipAllas)?"":"·"+ipAllas));
        mContent.setText(SafeJsonUtil.getString(data, "content"));
    }


    @OnClick(R.id.iv_praise)
    public void onViewClicked() {
        // The presenter receives 0 and the current is_liked value, and request is sent with the
        // comment's id.
        new CommentPraisePresenter(0, SafeJsonUtil.getBoolean(getData(), "is_liked"), new ISimpleCallBackView<Integer>() {

            @Override
            public void success(Integer integer) {
                // A result of 0 means one less like and any other result means one more. From
                // likes_count 10, the stored count becomes 9 or 11.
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
