/*
 * Likes or unlikes a comment and reports the new state to the callback as an integer. As in
 * ArticlePraisePresenter, type and isLiked are fixed per instance.
 */
package wireless.forum.present;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.czinfo.presenter.impl.ISimpleCallBackView;

public class CommentPraisePresenter {

    private ISimpleCallBackView mCallBackView;
    private int type = 0;
    private boolean isLiked;

    /*
    * 评论点赞
    * type 0 使用文章评论接口, 其他使用帖子评论接口
    * */
    public CommentPraisePresenter(int type,boolean isLiked,ISimpleCallBackView callBackView) {
        mCallBackView = callBackView;
        this.type = type;
        this.isLiked = isLiked;
    }

    /**
     * For article comments the direction comes from isLiked. If liked, it sends DELETE unlike and
     * reports 0; if not, it sends POST like and reports 1, and both values are decided locally.
     * For post comments a single POST like endpoint is used, and the server's like_state is
     * reported instead. Nothing is reported when a request fails or no callback is set.
     */
    public void request(String id) {
        Net net = new Net();
        if(type == 0){
            if(isLiked){
                net.setUrl(String.format("https://news-api.example/api/v1/comment/%s/unlike", id));
                net.delete(new Task<Result>() {

                    @Override
                    public void onResult(Result result) {
                        if (result.success() && mCallBackView != null) {
                            mCallBackView.success(0);
                        }
                    }
                });
            }else {
                net.setUrl(String.format("https://news-api.example/api/v1/comment/%s/like", id));
                net.post(new Task<Result>() {

                    @Override
                    public void onResult(Result result) {
                        if (result.success() && mCallBackView != null) {
                            mCallBackView.success(1);
                        }
                    }
                });
            }
        }else {
            net.setUrl(String.format("https://info-api.example/api/comment/%s/like", id));
            net.post(new Task<Result>() {

                @Override
                public void onResult(Result result) {
                    if (result.success() && mCallBackView != null) {
                        int likeState = SafeJsonUtil.getInteger(result.getData(),"like_state");
                        mCallBackView.success(likeState);
                    }
                }
            });
        }

    }


}
