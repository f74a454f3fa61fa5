/*
 * Renders a comment row from a JSON object whose keys differ from the other comment views:
 * user_display_name, like_count, created_at and a nested reader_status hold the author, the count,
 * the time and the liked state. The optional reply text comes from the first entry of a data array
 * nested in commented_comments. It inflates the same black row layout as CommentDataView. A like
 * tap goes through CommentPraisePresenter with 1 as its first argument. Success edits the JSON in
 * place before notifyChange redraws the row.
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.czinfo.presenter.impl.ISimpleCallBackView;
import wireless.forum.present.CommentPraisePresenter;
import wireless.forum.utils.CZUtil;

public class CzCommentDataView extends DataView<JSONObject> {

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

    public CzCommentDataView(Context context) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.comment_popup_view_item_black, null);
        setView((ViewGroup) rootView);
    }

    @Override
    public void bindView(JSONObject data) {
        // Only position 0 shows the heading. Other rows hide it, which also resets a reused row.
        if(getPosition() == 0){
            typeV.setText("热门评论");
            typeV.setVisibility(View.VISIBLE);
        }else{
            typeV.setVisibility(View.GONE);
        }

        // The reply shows only if commented_comments exists, its data array has at least one
        // entry, and that first entry has non-empty content. If any of these is missing, the block
        // is GONE.
        JSONObject commentCom = SafeJsonUtil.getJSONObject(data, "commented_comments");
        if(commentCom == null){
            answer_layoutV.setVisibility(View.GONE);
        }else{
            JSONArray array =  SafeJsonUtil.getJSONArray(commentCom, "data");
            if(array == null || array.size() == 0){
                answer_layoutV.setVisibility(View.GONE);
            }else{
                String content = SafeJsonUtil.getString(SafeJsonUtil.getJSONObjectFromArray(array, 0), "content");
                if(TextUtils.isEmpty(content)){
                    answer_layoutV.setVisibility(View.GONE);
                }else {
                    answer_contentT.setText(content);
                    answer_layoutV.setVisibility(View.VISIBLE);
                }
            }
        }

        mHead.loadView(SafeJsonUtil.getString(data, "avatar"),R.drawable.head_comment_default,true);
        mTitle.setText(SafeJsonUtil.getString(data, "user_display_name"));
        mPraiseCount.setText(SafeJsonUtil.getString(data, "like_count"));
        // setCountView reformats the count text placed in the view just before it.
        CZUtil.setCountView(mPraiseCount);
        // The liked state is read through SafeJsonUtil with the key reader_status.like_status. The
        // success handler writes like_status inside the reader_status object.
        mIvPraise.setImageResource(SafeJsonUtil.getBoolean(data, "reader_status.like_status")? R.drawable.icon_video_zan_f : R.drawable.icon_video_zan_n);
        String ipAllas = SafeJsonUtil.getString(data, "ip_attribution");
        // created_at is shown as received, with a middle dot and the location after it only when
        // the location is non-empty.
        mTime.setText(SafeJsonUtil.getString(data, "created_at")+(TextUtils.isEmpty(ipAllas)?"":"·"+ipAllas));
        mContent.setText(SafeJsonUtil.getString(data, "content"));
    }


    @OnClick(R.id.iv_praise)
    public void onViewClicked() {
        // The presenter gets 1, where the other comment views pass 0, and request is sent with the
        // comment's id.
        new CommentPraisePresenter(1, SafeJsonUtil.getBoolean(getData(), "reader_status.like_status"), new ISimpleCallBackView<Integer>() {

            @Override
            public void success(Integer integer) {
                // A result of 0 lowers like_count by one and any other result raises it. From
                // like_count 12, the stored count becomes 11 or 13.
                int offset = integer == 0 ? -1 : 1;
                SafeJsonUtil.getJSONObject(getData(), "reader_status").put("like_status", integer);
                getData().put("like_count", SafeJsonUtil.getInteger(getData(), "like_count", 0) + offset);
                notifyChange();
            }

            @Override
            public void error(String msg) {

            }
        }).request(SafeJsonUtil.getString(getData(), "id"));
    }
}
