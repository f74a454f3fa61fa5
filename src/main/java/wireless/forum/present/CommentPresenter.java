/*
 * Posts a comment's text on an article or a post and calls success(null) when the comment is
 * accepted, so callers only learn that it worked. Both paths show a progress indicator while the
 * request runs.
 */
package wireless.forum.present;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.czinfo.presenter.impl.ISimpleCallBackView;

public class CommentPresenter {

    private ISimpleCallBackView mCallBackView;

    public CommentPresenter(ISimpleCallBackView callBackView) {
        mCallBackView = callBackView;
    }

    public void request(String id, String content) {
        Net net = new Net();
        net.setUrl(String.format("https://news-api.example/api/v1/article/%s/comment", id));
        net.showProgress(true);
        net.param("content",content);
        net.post(new Task<Result>() {

            @Override
            public void onResult(Result result) {
                if (result.success() && mCallBackView != null) {
                    mCallBackView.success(null);
                }
            }
        });
    }

    /**
     * Post comments take two requests in a fixed order: first a GET to the options endpoint for a
     * ca_nonce, then the POST carrying that nonce in the X-CA-NONCE header. The second request is
     * made only inside the first one's callback, because it needs the nonce. If the options
     * request fails, no comment is sent and the callback is never called. id and content are final
     * so the inner task can use them.
     */
    public void requestCzInfo(final String id, final String content) {
        Net net = new Net();
        net.setUrl("https://info-api.example/api/comment/options");
        net.showProgress(true);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    String caNonce = SafeJsonUtil.getString(result.getData(),"ca_nonce");
                    Net commentNet = new Net();
                    commentNet.showProgress(true);
                    commentNet.header("X-CA-NONCE",caNonce);
                    commentNet.setUrl(String.format("https://info-api.example/api/post/%s/comment", id));
                    commentNet.param("content",content);
                    commentNet.post(new Task<Result>() {

                        @Override
                        public void onResult(Result result) {
                            if (result.success() && mCallBackView != null) {
                                mCallBackView.success(null);
                            }
                        }
                    });
                }

            }
        });

    }
}
