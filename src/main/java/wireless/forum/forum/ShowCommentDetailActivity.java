/*
 * Shows one comment from an image-text, video or gallery post as a header above a paged list of
 * its replies, and lets a logged-in user post a new reply to it. onCreate builds the head comment
 * from the headComment extra or from the two ids, gives the header data view and the list adapter
 * the same detailType, commentConfig and shared commentInfo, then requests the first page. A
 * successful load replaces the header's data. Tapping the reply bar opens CommonCommentActivity
 * through a static callback, which posts the reply to commentInfo's comment URL and appends the
 * returned row without reloading the list.
 */
package wireless.forum.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.comp.comment.CommentInfo;
import net.duohuo.magappx.common.model.InputBean;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.UserPreference;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.base.view.MagListView;
import wireless.forum.forum.dataview.CommentDetailDataView;
import wireless.forum.forum.dataview.ShowCommentDetailChoiceDataView;
import wireless.forum.forum.model.CommentDetail;

public class ShowCommentDetailActivity extends CzinfoBaseActivity {


    @Extra
    String comment_id;

    @Extra(def = "0")
    String detailType; //详情类型， 0:图文 1:视频 2:图集
    @Extra(def = "0")
    String hasSetTop; //是否可置顶回复
    @Extra
    String commentConfig;
    @Extra
    String headComment;
    @Extra
    String content_id;

    @BindView(R.id.listview)
    MagListView listview;

    IncludeEmptyAdapter adapter;
    CommentDetail commentDetail;
    /**
     * One CommentInfo instance is handed to both the header view and the adapter under
     * "commenttag", so the endpoints set on it reach every comment view and commentClick.
     */
    CommentInfo commentInfo=new CommentInfo();
    @BindView(R.id.head)
    FrescoImageView headV;

    @BindView(R.id.comment)
    TextView commentV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_comment_detail_activity);
        // A bean parsed from headComment is used when there is one; otherwise a minimal bean is
        // built from content_id and comment_id so the adapter still gets both request ids.
        commentDetail = SafeJsonUtil.parseBean(headComment, CommentDetail.class);
        if (commentDetail == null) {
            try {
                commentDetail = new CommentDetail();
                commentDetail.setContentId(content_id);
                // comment_id is "" when the extra is absent, so parseInt throws; the catch keeps
                // the bean already created, with its content id set and its id left unset.
                commentDetail.setId(Integer.parseInt(comment_id));
            } catch (Exception e) {
            }
        }
        setTitle("评论详情");
        listview.setBackgroundResource(R.color.white);
        // Only the image-text case keeps an endpoint; for types "1" and "2" the adapter is given a
        // null api.
        String api=API.Show.commentDetail;
        if ("1".equals(detailType)) {
            //视频详情
            setVideoDataComment();
            api=null;
        } else if ("2".equals(detailType)) {
            //图集详情
            setGalleryDataComment();
            api=null;
        } else {
            //图文详情
            setShowDataComment();

        }
        CommentDetailDataView commentDetailDataView = new CommentDetailDataView(getActivity());
        commentDetailDataView.set("detailType", detailType);
        commentDetailDataView.set("commentConfig", commentConfig);
        commentDetailDataView.set("hasSetTop", hasSetTop);
        commentDetailDataView.setData(commentDetail);
        commentDetailDataView.set("commenttag",commentInfo);
        // HEADVIEW_KEY is set on this instance only, not on the adapter, so the header is the only
        // CommentDetailDataView carrying it.
        commentDetailDataView.set(CommentDetailDataView.HEADVIEW_KEY, "1");
        ShowCommentDetailChoiceDataView showCommentDetailChoiceDataView=new ShowCommentDetailChoiceDataView(ShowCommentDetailActivity.this);
        showCommentDetailChoiceDataView.setData(2);
        adapter = new IncludeEmptyAdapter(getActivity(), api, CommentDetail.class, CommentDetailDataView.class);
        adapter.set("detailType", detailType);
        adapter.set("commentConfig", commentConfig);
        adapter.set("commenttag",commentInfo);
        commentDetailDataView.setAdapter(adapter);
        if (commentDetail != null) {
            // These params go with every page request, so the list holds replies to this comment
            // within its content.
            adapter.param("content_id", commentDetail.getContentId());
            adapter.param("comment_id", commentDetail.getId());
            if (commentDetail.getUser() != null) {
                // The reply bar prompt reads "Reply <name>:"; with no user it keeps the text from
                // the layout.
                commentV.setText("回复" + commentDetail.getUser().getName() + ":");
            }
        }
        // The hint and image are shown when the adapter has no reply rows.
        adapter.set("EMPTY_KEY_HINT", "暂无回复");
        adapter.set("EMPTY_KEY_PIC", R.drawable.exception_no_comment);
        adapter.set("listView", listview);
        // On screen the headers appear in the order added: the head comment, a divider line, then
        // the sort choice view, all before setAdapter.
        listview.addHeaderView(commentDetailDataView.getRootView());
        listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.view_line, null));
        listview.addHeaderView(showCommentDetailChoiceDataView.getRootView());
        listview.setAdapter(adapter);
        adapter.cache();
        // next() requests the first page using the api and the params set above.
        adapter.next();
        // The reply bar's avatar is the logged-in user's head image, with default_user as the
        // placeholder.
        headV.loadView(Ioc.get(UserPreference.class).head, R.drawable.default_user, true);

        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int callType) {
                // Only a successful load with callType 1 refreshes the header, from the response's
                // "comment" field, and then hides the header's reply box.
                if (callType == 1 && task.getResult().success()) {
                    // This local shadows the field, so the commentDetail used by commentClick
                    // keeps the ids set in onCreate.
                    CommentDetail commentDetail = SafeJsonUtil.parseBean(task.getResult().json().getString("comment"), CommentDetail.class);
                    commentDetailDataView.setData(commentDetail);
                    commentDetailDataView.setReplyBoxVisible(false);
                }
            }
        });
        showCommentDetailChoiceDataView.setCommentChoiceCallback(new ShowCommentDetailChoiceDataView.CommentChoiceCallback() {
            @Override
            public void order(boolean isAsc) {
                // isAsc true sends sort=asc and false sends sort=desc; refresh reloads the list
                // with the new param.
                adapter.param("sort",isAsc?"asc":"desc");
                adapter.refresh();
            }

            @Override
            public void isHot(boolean isHot) {}
            @Override
            public void isPoster(boolean isPoster) {}
        });
    }

    /**
     * Points commentInfo at the show endpoints for adding a reply, applauding, cancelling an
     * applaud and deleting; commentClick posts new replies to the first of these.
     */
    private void setShowDataComment() {
        commentInfo.setCommentUrl("https://app.example/mag/circle/v2/show/contentAddComment");
        commentInfo.setCommentApplaudAddUrl("https://app.example/mag/circle/v1/show/applaudComment");
        commentInfo.setCommentApplaudCancelUrl("https://app.example/mag/circle/v1/show/cancelApplaudComment");
        commentInfo.setDeleteComment("https://app.example/mag/circle/v1/Show/commentDelete");
    }

    private void setGalleryDataComment() {}

    private void setVideoDataComment() {}

    @OnClick(R.id.comment)
    public void commentClick() {
        // The composer intent and its callback are set up only once a user is logged in.
        UserApi.afterLogin(this, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                Intent intent1= new Intent(getActivity(), CommonCommentActivity.class);
                intent1.putExtra("picupload","open");
                intent1.putExtra("uploadType","1");
                // Only the image-text detail (detailType "0") tags the composer with a fromType.
                intent1.putExtra("fromType", "0".equals(detailType) ? "show_detail_comment_detail" : "");
                intent1.putExtra("commentConfig",commentConfig);
                // The head comment's author is passed as the addressee only when both the comment
                // and its user exist.
                if(null!=commentDetail&&null!=commentDetail.getUser()){
                    intent1.putExtra("toUserName",commentDetail.getUser().getName());
                    intent1.putExtra("toUserId",commentDetail.getUser().getId());
                }
                // The composer reports back through this static field, so it is set before
                // startActivity and is replaced on every tap.
                CommonCommentActivity.commonCommentCallBack = new CommonCommentActivity.CommonCommentCallBack() {
                    @Override
                    public void onCommentSuccess(InputBean bean) {
                        UserPreference user=Ioc.get(UserPreference.class);
                        // The reply always targets the head comment: content_id and comment_id
                        // come from the activity's commentDetail, and the text first goes through
                        // TextFaceUtil.addALabel.
                        Net net = Net.url(commentInfo.getCommentUrl());
                        net.param("content", TextFaceUtil.addALabel(bean.getContent()));
                        net.param("content_id", commentDetail.getContentId());
                        net.param("comment_id", commentDetail.getId());
                        // Media type 1 sends picture aids; 2 sends the video aid with its
                        // thumbnail as pics; 3 sends the voice aid and duration; any other type
                        // posts only text.
                        if(bean.getMediaType()== 1){
                            net.param("pics", bean.getPicAids());
                        }else if(bean.getMediaType()== 2){
                            net.param("video", bean.videoAid);
                            net.param("pics", bean.thumbAid);
                        }else if(bean.getMediaType()== 3){
                            net.param("voice", bean.getAudioAid());
                            net.param("voice_duration",bean.duration);
                        }
                        // At-user ids and the vest id are sent whatever the media type.
                        net.param("users", bean.getAtUserIds());
                        net.param("vest_id", bean.getVestUserId());
                        net.post(new Task<Result>() {
                            @Override
                            public void onResult(Result result) {
                                if (result.success()) {
                                    CommentDetail detail = SafeJsonUtil.parseBean(result.json().getString("comment"), CommentDetail.class);
                                    // The returned reply is appended locally with its reply info
                                    // cleared, instead of refreshing the whole list.
                                    detail.setReplyInfo(null);
                                    adapter.add(detail);

                                    // The scroll is posted 100 ms later so it runs after the list
                                    // has taken in the new row.
                                    listview.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            listview.smoothScrollToPosition(listview.getCount() - listview.getFooterViewsCount() - 1);
                                        }
                                    },100);
                                    //评论成功删除草稿
                                    CacheUtils.putString(getActivity(), CacheUtils.commentKey, "");
                                    // The at-users draft is reset to an empty JSON array, not to
                                    // an empty string.
                                    CacheUtils.putString(getActivity(),CacheUtils.commentAtUsers,new JSONArray().toJSONString() );
                                }
                            }
                        });
                    }
                };
                getActivity().startActivity(intent1);
                // The fade pair applies to the launch just started, so it has to follow
                // startActivity.
                overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
            }
        });
    }
}
