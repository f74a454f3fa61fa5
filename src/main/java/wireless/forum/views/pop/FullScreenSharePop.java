/*
 * Shows a popup with like, collect and three share buttons for one item. The constructor records
 * the item id, its type and the current liked and collected states, then paints the two icons from
 * those states. Share clicks are passed to the IFullScreenShareCallBack with the chosen
 * SHARE_MEDIA. Like and collection start a presenter request whose success handler updates the
 * flag, the icon, a toast and the callback. Every click ends by calling dismiss, including like
 * and collection before their requests return.
 */
package wireless.forum.views.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.bean.SHARE_MEDIA;

import wireless.forum.R;
import wireless.forum.czinfo.BasePopWindow;
import wireless.forum.czinfo.presenter.impl.ISimpleCallBackView;
import wireless.forum.czinfo.share.IFullScreenShareCallBack;
import wireless.forum.present.ArticlePraisePresenter;
import wireless.forum.present.CollectPresenter;

public class FullScreenSharePop extends BasePopWindow {
    private String articleId;
    /*0-资讯 1-车志*/
    private int type = 0;

    /**
     * Holds the current liked state. It is given to ArticlePraisePresenter and replaced by the
     * returned value on success.
     */
    private boolean isLiked=false;

    /**
     * Holds the current collected state, which is flipped locally on each successful collect
     * request.
     */
    private boolean isCollect=false;

    @BindView(R.id.collection)
    ImageView mCollection;
    @BindView(R.id.like)
    ImageView mLike;

    public FullScreenSharePop(Activity activity, String id,int type, boolean isLiked, boolean isCollect) {
        super(activity, LayoutInflater.from(activity).inflate(R.layout.base_pop_center_layout, null));
        this.articleId = id;
        this.type = type;
        this.isCollect=isCollect;
        this.isLiked=isLiked;
        // bindView runs after the flags are set because it paints the icons from them, so mLike
        // and mCollection must already be bound at this point.
        bindView();
    }

    @Override
    protected View setContentView(Activity context) {
        return LayoutInflater.from(context).inflate(R.layout.pop_full_screen_share, null);
    }

    private void bindView() {
        mLike.setImageResource(isLiked ? R.drawable.icon_cz_share_like_s : R.drawable.icon_cz_share_like_n);
        mCollection.setImageResource(isCollect ? R.drawable.icon_cz_share_collection_s :R.drawable.icon_cz_share_collection_n);
    }

    private IFullScreenShareCallBack mShareCallBack;

    public void setCallBack(IFullScreenShareCallBack callBack) {
        this.mShareCallBack = callBack;
    }

    @OnClick({R.id.like, R.id.collection, R.id.weibo, R.id.weixin, R.id.circle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.like:
                like();
                break;
            case R.id.collection:
                collection();
                break;
            case R.id.weibo:
                if (mShareCallBack != null) {
                    mShareCallBack.share(SHARE_MEDIA.SINA);
                }
                break;
            case R.id.weixin:
                if (mShareCallBack != null) {
                    mShareCallBack.share(SHARE_MEDIA.WEIXIN);
                }
                break;
            case R.id.circle:
                if (mShareCallBack != null) {
                    mShareCallBack.share(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                break;
        }
        // This is reached for every id, so the popup closes right after a like or collect request
        // is started. Their success handlers still run later and update the icon fields.
        dismiss();
    }

    private void like() {
        ArticlePraisePresenter presenter = new ArticlePraisePresenter(type,isLiked,new ISimpleCallBackView<Integer>() {
            @Override
            public void success(Integer aBoolean) {
                // An article's result is its like_limit, where 0 means now liked; a post's is its
                // like_state, where 1 means now liked.
                isLiked = aBoolean==(type==0?0:1);
                if (isLiked) {
                    showToast("点赞成功");
                } else {
                    showToast("取消点赞");
                }
                mLike.setImageResource(isLiked ? R.drawable.icon_cz_share_like_s : R.drawable.icon_cz_share_like_n);
                if (mShareCallBack != null) {
                    mShareCallBack.like(isLiked);
                }
            }

            @Override
            public void error(String msg) {
                showToast(msg);
            }
        });
        // The presenter receives type and the liked state at construction and only the id here.
        presenter.request(articleId);
    }

    private void collection() {
        CollectPresenter presenter = new CollectPresenter(new ISimpleCallBackView<JSONObject>() {
            @Override
            public void success(JSONObject jsonObject) {
                // The flag is toggled on any success, and jsonObject is not read.
                isCollect = !isCollect;
                if (isCollect) {
                    showToast("收藏成功");
                } else {
                    showToast("取消收藏成功");
                }
                mCollection.setImageResource(isCollect ? R.drawable.icon_cz_share_collection_s : R.drawable.icon_cz_share_collection_n);
                if (mShareCallBack != null) {
                    mShareCallBack.collect(isCollect);
                }

            }

            @Override
            public void error(String msg) {
                showToast(msg);
            }
        });
        // Type 0 sends the current collected state along with the id; other types send only the id
        // through requestCzInfo.
        if(type==0){
            presenter.request(articleId, isCollect);
        }else{
            presenter.requestCzInfo(articleId);
        }
    }


}
