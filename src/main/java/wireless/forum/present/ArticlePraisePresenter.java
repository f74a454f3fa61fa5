/*
 * Sends a "like" for an article or a post and reports the outcome to an ISimpleCallBackView. type
 * and isLiked are fixed at construction, so one instance always uses the same endpoint and the
 * same rule for whether to call back. request takes only the id.
 */
package wireless.forum.present;

import android.text.TextUtils;

import com.aliyun.player.aliyunplayer.util.ToastUtils;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.CzinfoApplication;
import wireless.forum.czinfo.presenter.impl.ISimpleCallBackView;
import wireless.forum.utils.CZUtil;

public class ArticlePraisePresenter {

    private ISimpleCallBackView mCallBackView;
    /**
     * 0 selects the article endpoint; any other value selects the post endpoint.
     */
    private int type = 0;
    /**
     * When true, the article branch skips the success callback but still shows the server's
     * message.
     */
    private boolean isLiked;

    /*
    * 文章点赞
    * type 0 使用文章接口, 其他使用帖子接口
    * */
    public ArticlePraisePresenter(int type,boolean isLiked, ISimpleCallBackView callBackView) {
        mCallBackView = callBackView;
        this.type = type;
        this.isLiked = isLiked;
    }

    public void request( String id) {
        // Drops a tap that CZUtil reports as too fast, so no second request is sent.
        if(CZUtil.isFastClick()){
            return;
        }
        Net net = new Net();
        if(type == 0){
            net.setUrl(String.format("https://news-api.example/api/v1/article/%s/like", id));
            net.showProgress(true);
            net.post(new Task<Result>() {

                @Override
                public void onResult(Result result) {
                    if (result.success() && mCallBackView != null) {
                        // The number passed to the callback is data.like_limit from the response.
                        int likeLimit = SafeJsonUtil.getInteger(result.getData(),"data.like_limit");
                        SafeJsonUtil.getInteger(result.getData(),"data.is_success");
                        if(!isLiked){  //不是已点赞时
                            mCallBackView.success(likeLimit);
                        }
                        String msg = SafeJsonUtil.getString(result.getData(),"data.msg");
                        // Shown whenever the server supplies a message, whether or not the
                        // callback ran.
                        if(!TextUtils.isEmpty(msg)){
                            ToastUtils.show(CzinfoApplication.mContext,msg);
                        }
                    }
                }
            });
        }else {
            net.setUrl(String.format("https://info-api.example/api/post/%s/like", id));
            net.showProgress(true);
            net.post(new Task<Result>() {

                @Override
                public void onResult(Result result) {
                    if (result.success() && mCallBackView != null) {
                        // The post branch passes the server's like_state straight through, so the
                        // caller learns the new state rather than assuming it.
                        int likeState = SafeJsonUtil.getInteger(result.getData(),"like_state");
                        mCallBackView.success(likeState);
                    }
                }
            });
        }
    }

}
