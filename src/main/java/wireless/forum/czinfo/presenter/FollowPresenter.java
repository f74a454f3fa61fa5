/*
 * Sends a follow request for one media account once the user is logged in, and reports the result
 * to the callback view given at construction. request waits for the login check, then sends a
 * PATCH with the account hash in both the path and a parameter. Only a successful result reaches
 * the view, and its success method receives result.getData().
 */
package wireless.forum.czinfo.presenter;

import android.content.Context;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

import wireless.forum.czinfo.presenter.impl.ISimpleCallBackView;
import wireless.forum.present.UserLoginPresenter;

/**
 * 关注
 *
 * @Class: FollowPresenter
 */
public class FollowPresenter {

    /**
     * May be null; the result handler checks it before calling success.
     */
    private ISimpleCallBackView mCallBackView;

    public FollowPresenter(ISimpleCallBackView iSimpleCallBackView) {
        mCallBackView = iSimpleCallBackView;
    }

    /**
     * 关注
     *
     * @param context
     * @param hash_id
     */
    public void request(Context context, String hash_id) {
        // The network call happens only inside onLogin, so nothing is sent unless the login check
        // calls this listener.
        UserLoginPresenter.getInstance().checkLogin(context, new UserLoginPresenter.OnLoginListener() {
            @Override
            public void onLogin() {
                Net net = new Net();
                net.setUrl(String.format("https://apiczh.cztv.tv/api/media_account/%s/subscription", hash_id));
                net.param("hash_id", hash_id);
                net.patch(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        if (result.success()) {
                            if (mCallBackView != null) {
                                mCallBackView.success(result.getData());
                            }
                        }
                    }
                });
            }
        });
    }
}
