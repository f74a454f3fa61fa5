/*
 * Toggles an article's favorite state, or collects a post, and hands the response to the callback.
 * Only a successful request with a non-null callback is reported. For articles the caller passes
 * the current state: isFav false sends a POST to fav, and true sends a DELETE to unfav.
 */
package wireless.forum.present;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

import wireless.forum.czinfo.presenter.impl.ISimpleCallBackView;

public class CollectPresenter {

    private ISimpleCallBackView mCallBackView;

    public CollectPresenter(ISimpleCallBackView callBackView) {
        mCallBackView = callBackView;
    }

    public void request(String id ,boolean isFav) {
        Net net = new Net();
        if(!isFav){
            net.setUrl(String.format("https://news-api.example/api/v1/article/%s/fav", id));
            net.post(new Task<Result>() {

                @Override
                public void onResult(Result result) {
                    if (result.success() && mCallBackView != null) {
                        // Adds is_faved to the response so the callback gets the new state without
                        // asking again: 1 after favoriting, 0 after unfavoriting.
                        result.jo.put("is_faved",1);
                        mCallBackView.success(result.jo);
                    }
                }
            });
        }else {
            net.setUrl(String.format("https://news-api.example/api/v1/article/%s/unfav", id));
            net.delete(new Task<Result>() {

                @Override
                public void onResult(Result result) {
                    if (result.success() && mCallBackView != null) {
                        result.jo.put("is_faved",0);
                        mCallBackView.success(result.jo);
                    }
                }
            });
        }
    }

    /**
     * Post collection uses one POST endpoint whatever the current state, and passes the response
     * data through unchanged, so any new state must come from the server.
     */
    public void requestCzInfo(String id) {
        Net net = new Net();
        net.setUrl(String.format("https://info-api.example/api/post/%s/collection", id));
        net.post(new Task<Result>() {

            @Override
            public void onResult(Result result) {
                if (result.success() && mCallBackView != null) {
                    mCallBackView.success(result.getData());
                }
            }
        });
    }
}
