/*
 * Shows a full-screen sheet listing the comments for one post or article, with a total count, a
 * button that opens a comment editor and a share button. The constructor picks the endpoint and
 * item style from type, starts loading the first page and fills in the count each time a page
 * loads. show and dismiss slide the R.id.layout panel in and out over 200ms, and the window only
 * really closes once the exit slide ends. A successful new comment is reported to the ICallBack
 * and refreshes the list.
 */
package wireless.forum.index.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.player.aliyunplayer.util.ToastUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;
import wireless.forum.czinfo.share.CzSharePop;
import wireless.forum.utils.CZUtil;
import wireless.forum.views.pop.CommentPop;

public class CommentPopupWindow extends PopupWindow {
    @BindView(R.id.listview)
    MagListView listView;
    @BindView(R.id.count)
    TextView countT;
    /**
     * id is put into the request URL and passed on to CommentPop; type selects both the endpoint
     * and where the total is read from.
     */
    String id;
    int type;
    /**
     * Selects a separate layout and, for every type except 1, the item style comment_white_item
     * instead of comment_item.
     */
    boolean isAudioPlay = false;
    private ICallBack mCallBack;
    private final Context mContext;
    /**
     * Optional; without it, the share button only shows a toast.
     */
    private CzSharePop czSharePop;

    public CommentPopupWindow(Context context, int type, String id) {
        this(context, type, id, false);
    }

    /**
     * context is cast to Activity for the adapter and for CommentPop, so passing any other Context
     * causes a ClassCastException.
     */
    public CommentPopupWindow(final Context context, final int type, String id, boolean isAudioPlay) {
        super(LayoutInflater.from(context).inflate(isAudioPlay ? R.layout.comment_list_popup_wight_view : R.layout.comment_list_popup_view, null), IUtil.getDisplayWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this, getContentView());
        this.mContext = context;
        this.id = id;
        this.type = type;
        this.isAudioPlay = isAudioPlay;
        setFocusable(true);
        String url;
        String listStype;
        // Type 1 uses the post endpoint and cz_comment_item; every other value uses the article
        // endpoint. For example, type 0 with id "42" formats the article URL with 42 in place of
        // %s.
        if (type == 1) {
            listStype = "cz_comment_item";
            url = "https://api-posts.example/api/post/%s/comments";
        } else {
            listStype = isAudioPlay ? "comment_white_item" : "comment_item";
            url = "https://api-articles.example/api/v1/article/%s/comments";
        }
        DataPageAdapter adapter = new DataPageAdapter((Activity) context, String.format(url, id), listStype);
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task paramTask, int pageNum) {
                Result result = paramTask.getResult();
                int count;
                // The total sits in a different place for each source: type 0 reads meta.total
                // from the result data, and any other type, including 1, reads
                // meta.pagination.total from the full response object.
                if(type == 0){
                    count = SafeJsonUtil.getInteger(SafeJsonUtil.getJSONObject(result.getData(), "meta"), "total");
                    countT.setText(count + "");
                }else{
                    count = SafeJsonUtil.getInteger(SafeJsonUtil.getJSONObject(SafeJsonUtil.getJSONObject(result.jo, "meta"), "pagination"), "total");
                    countT.setText(count + "");
                }
                CZUtil.setCountView(countT);
            }
        });
        // The first page is requested before the adapter reaches the list; the count is filled in
        // later by the success callback above.
        adapter.next();
        listView.setAdapter(adapter);
        listView.setEmptyViewType(3);
        // Tapping the optional R.id.top view closes the sheet with the exit animation.
        View view = getContentView().findViewById(R.id.top);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public void setSharePop(CzSharePop czSharePop) {
        this.czSharePop = czSharePop;
    }

    public void show(Activity ctx) {
        showAtLocation(ctx.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View layout = getContentView().findViewById(R.id.layout);
        if (layout == null)
            return;
        // The panel rises from 150dp below and fades in over 200ms; without R.id.layout, the
        // window appears with no animation.
        ObjectAnimator start = ObjectAnimator.ofFloat(layout, "translationY", new float[]{IUtil.dip2px(mContext, 150F), 0});
        start.setDuration(200).start();
        ObjectAnimator of = ObjectAnimator.ofFloat(layout, "alpha", new float[]{0, 1});
        of.setDuration(200).start();
    }

    @OnClick({R.id.ll_pop_comment, R.id.share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_pop_comment:
                // The editor receives the same type, id and audio flag as this list.
                CommentPop commentPop = new CommentPop((Activity) mContext, type, id, isAudioPlay);
                commentPop.setCallBack(new CommentPop.ICallBack() {
                    // After a successful comment, the outer callback runs first and then the list
                    // reloads so the new entry can appear.
                    @Override
                    public void onSuccess() {
                        if (mCallBack != null) {
                            mCallBack.onSuccess();
                        }
                        listView.autoRefresh();
                    }
                });
                commentPop.show();
                break;
            case R.id.share:
                if (czSharePop != null) {
                    czSharePop.show();
                } else {
                    ToastUtils.show(mContext, "暂不支持分享");
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        View layout = getContentView().findViewById(R.id.layout);
        if (layout == null) {
            superDismiss();
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(layout, "translationY", new float[]{0, IUtil.dip2px(mContext, 150F)});
        animator.setDuration(200);
        ObjectAnimator of = ObjectAnimator.ofFloat(layout, "alpha", new float[]{1, 0,});
        of.setDuration(200).start();
        // superDismiss runs only when the slide ends, which keeps the window visible while the
        // panel animates out.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                superDismiss();
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationStart(Animator arg0) {

            }
        });
        animator.start();
    }

    /**
     * super.dismiss() cannot be reached directly from the anonymous listener, and dismiss() would
     * only restart the animation, so this helper gives the listener the real close.
     */
    private void superDismiss() {
        super.dismiss();
    }

    public void setCallBack(ICallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface ICallBack {
        void onSuccess();
    }
}
