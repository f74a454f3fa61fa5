/*
 * Runs a vertically scrolling video feed that loads pages of JSON items and keeps one player view
 * playing the row the user settles on. onCreate builds the adapter and its page builder, then adds
 * listeners that drive playback. The first attached row, or the row at recommend_index, starts on
 * its own. A scroll that comes to rest plays the first fully visible row, and scrolling the player
 * too far stops it. When a video completes, the next row plays. The more button opens a share,
 * like and collect pop in full screen and writes the results back into the current row's JSON.
 */
package wireless.forum.index;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.IPlayer;
import com.aliyun.player.aliyunplayer.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayer.widget.CzinfoAliyunVodPlayerView;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.net.Result;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.czinfo.base.view.MagLoadingFooter;
import net.duohuo.czinfo.base.view.MagRefreshHeader;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.base.view.MagScollerRecyclerView;
import wireless.forum.bean.ShareBean;
import wireless.forum.czinfo.share.IFullScreenShareCallBack;
import wireless.forum.index.adapter.VideoListAdapter;
import wireless.forum.present.UserLoginPresenter;
import wireless.forum.utils.ShareUtils;
import wireless.forum.views.pop.FullScreenSharePop;

/**
 * Implements VideoListAdapter.VideoList, so the adapter can reach containerV through getContainer.
 */
public class VideoList3Activity extends CzinfoBaseActivity implements VideoListAdapter.VideoList {


    @BindView(R.id.blank_for_statue)
    View blankForStatueV;
    /**
     * Updated on every configuration change; it decides whether the status-bar spacer shows and
     * whether the window goes full screen.
     */
    private boolean portrait;


    @BindView(R.id.video_list)
    public MagScollerRecyclerView mRecyclerView;

    private VideoListAdapter recycleAdapter;

    @BindView(R.id.video_texture_view)
    CzinfoAliyunVodPlayerView videoView;


    /**
     * When non-null, buildList puts it ahead of the server items on page 1. It is not assigned in
     * this class, so while it stays null, page 1 holds only server items.
     */
    JSONObject firstJo;

    @BindView(R.id.video_container)
    public ViewGroup containerV;

    /**
     * Chooses the endpoint: true loads the general list, false loads the column items for the "id"
     * extra.
     */
    boolean isFromRecommend;

    int type = 0;

    /**
     * Zero-based data index of the row to auto-play first. Layout positions are one higher,
     * because position 0 is the refresh header.
     */
    int recommend_index = 0;


    /**
     * 是否为 kcz 视频
     */
    boolean isKcz = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Night-mode bits other than UI_MODE_NIGHT_NO, including the undefined value, count as
        // dark mode.
        boolean darkMode = false;
        if (Configuration.UI_MODE_NIGHT_NO != (getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK)) {
            darkMode = true;
        }
        // On Lollipop and later the status bar is opaque black. In light mode the layout also
        // extends under it (LAYOUT_FULLSCREEN with LAYOUT_STABLE).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (!darkMode) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#000000"));

        }
        // setSystemUiVisibility replaces the whole flag set, so the two layout flags are repeated
        // next to LIGHT_STATUS_BAR to keep them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!darkMode) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }


        setContentView(R.layout.video_list_activity);
        isFromRecommend = getIntent().getBooleanExtra("isFromRecommend", false);
        recommend_index = getIntent().getIntExtra("recommend_index", 0);
        // Only used to build the column URL; when isFromRecommend is true it has no effect.
        String pid = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        isKcz = type == 0;
        isKcz = true;

        // Must stay a LinearLayoutManager, because the idle-scroll handler casts the layout
        // manager to that type.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        String url = isFromRecommend ? "https://media.example/api/v1/video/lists"
                : String.format("https://media.example/api/v1/video/columns/items/%s", pid);
        // The adapter pages against this URL and parses each item as a JSONObject.
        recycleAdapter = new VideoListAdapter(getActivity(), url, JSONObject.class);


        //传参
        recycleAdapter.setIskcz(isKcz);

        recycleAdapter.setDataBuilder(new DataPage.DataBuilder() {

            @Override
            public List buildList(Result res, int pageNum) {
                // Builds a fresh array for each page. For example, page 1 with 10 server items and
                // firstJo set gives 11 entries, and page 2 gives 10. dataList is expected to be
                // non-null.
                JSONArray newList = new JSONArray();
                JSONArray dataList = res.getList();
                if (pageNum == 1 && firstJo != null) {
                    newList.add(0, firstJo);
                }
                for (int i = 0; i < dataList.size(); i++) {
                    newList.add(SafeJsonUtil.getJSONObjectFromArray(dataList, i));
                }


                return newList;
            }
        });

        // The wrapped adapter adds header and footer rows. All position arithmetic below therefore
        // treats data item i as layout position i + 1.
        mRecyclerView.setAdapter(recycleAdapter.getLRecyclerViewAdapter());
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks the adapter for the following page; refresh below loads page 1.
                recycleAdapter.next();
            }
        });
        recycleAdapter.refresh();

        videoView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Advances only while containerV has no children; otherwise completion does
                // nothing here.
                if (containerV.getChildCount() == 0) {
                    if (recycleAdapter.getCurrentViewHolder() != null) {
                        // position is the current row's data index, its adapter position minus the
                        // header. For example, adapter position 3 gives index 2, so the next data
                        // item is index 3 at layout position 4.
                        final int position = mRecyclerView.getChildAdapterPosition(recycleAdapter.getCurrentViewHolder().itemView) - 1;
                        // A next item exists when position + 1 is below the inner item count.
                        // Otherwise the last row has finished and playback stops.
                        if (position + 1 < recycleAdapter.getLRecyclerViewAdapter().getInnerAdapter().getItemCount()) {
                            mRecyclerView.scrollToPosition(position + 2);
                            // The 500 ms delay gives the scroll time to lay out the target row
                            // before its play icon is clicked.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    VideoListAdapter.ViewHolder next = (VideoListAdapter.ViewHolder) mRecyclerView.findViewHolderForLayoutPosition(position + 2);
                                    if (next != null) {
                                        next.getPlayIcon().performClick();
                                    }
                                }
                            }, 500);
                        } else {

                            recycleAdapter.stopCurVideoView();
                        }
                    } else {
                        // With no current row there is nothing to advance from, so the player is
                        // simply stopped.
                        recycleAdapter.stopCurVideoView();
                    }
                }
            }
        });

        //全屏后控制头部元素可见性
        videoView.setOnScreenModeClickListener(new CzinfoAliyunVodPlayerView.HomeScreenModeChange() {
            @Override
            public void change(AliyunScreenMode curScreenMode) {
                // Full mode hides title_more, and every other mode shows it again.
                if (curScreenMode == AliyunScreenMode.Full) {
                    findViewById(R.id.title_more).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.title_more).setVisibility(View.VISIBLE);
                }
            }
        });

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Header and footer views are skipped. The start flag makes only the first
                // attached data row trigger autoplay, and the flag is never reset afterwards.
                if (!(view instanceof MagRefreshHeader) && !(view instanceof MagLoadingFooter) &&
                        !start) {
                    //第一个播放
                    //播放指定位置视频
                    start = true;

                    // Index 0 plays the row that just attached, with no scrolling needed.
                    if (recommend_index == 0) {
                        //从头开始逐个播放
                        VideoListAdapter.ViewHolder viewHolder = (VideoListAdapter.ViewHolder) mRecyclerView.getChildViewHolder(view);
                        if (viewHolder != null) {
                            viewHolder.getPlayIcon().performClick();
                        }
                    } else {
                        //带索引播放
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerView.scrollToPosition(recommend_index + 1);
                            }
                        }, 1000);
                        // Scrolling is posted at 1000 ms and the click at 1500 ms, leaving 500 ms
                        // for the target row to be laid out. For example, recommend_index 4
                        // scrolls to and plays layout position 5.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                VideoListAdapter.ViewHolder target = (VideoListAdapter.ViewHolder) mRecyclerView.findViewHolderForLayoutPosition(recommend_index + 1);
                                if (target != null) {
                                    target.getPlayIcon().performClick();
                                }
                            }
                        }, 1500);
                    }


                }
                LogUtil.i("onChildViewAttachedToWindow", "attached");
                LogUtil.i("onChildViewAttachedToWindow", view.toString());
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                LogUtil.i("onChildViewAttachedToWindow", "dattached");
                LogUtil.i("onChildViewAttachedToWindow", view.toString());
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a resting list chooses a new row, so drags and flings do not restart
                // playback on every frame.
                if (newState == recyclerView.SCROLL_STATE_IDLE) {
                    LogUtil.i("videoList", "停止");
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    // Position 0 is the header, so it maps to the first data row. NO_POSITION (-1)
                    // finds no holder, and then nothing is clicked.
                    if (position == 0) {
                        position = 1;
                    }
                    VideoListAdapter.ViewHolder holder = (VideoListAdapter.ViewHolder) mRecyclerView.findViewHolderForLayoutPosition(position);
                    if (holder != null) {
                        holder.getPlayIcon().performClick();
                    }
                    LogUtil.i("zmh", "position: " + position);
                }
                if (newState == recyclerView.SCROLL_STATE_DRAGGING) {
                    LogUtil.i("videoList", "拖动");
                }
                if (newState == recyclerView.SCROLL_STATE_SETTLING) {
                    LogUtil.i("videoList", "fling");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                try {
                    // Checks only when the player currently sits inside one of this list's rows.
                    if (recyclerView.findContainingViewHolder(videoView) != null) {
                        Rect bounds = new Rect();
                        videoView.getLocalVisibleRect(bounds);
                        // getLocalVisibleRect gives a positive top when part of the player is
                        // scrolled off the top edge. Playback stops once that clipped part reaches
                        // 150 dp as converted by IUtil.dip2px, or when top is negative.
                        if (bounds.top < 0 || bounds.top >= IUtil.dip2px(getActivity(), 150)) {
                            recycleAdapter.stopCurVideoView();
                            LogUtil.i("videoList_onScrolled", "暂停播放2");
                            LogUtil.i("videoList_onScrolled", bounds.top + "  " + bounds.left + "  " + bounds.bottom + "  " + bounds.right);

                        } else {
                            LogUtil.i("videoList_onScrolled", "可以播放");
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape counts as full screen: the spacer is hidden and full-screen window flags are
        // applied.
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        blankForStatueV.setVisibility(portrait ? View.VISIBLE : View.GONE);
        tryFullScreen(!portrait);
    }

    private void tryFullScreen(boolean fullScreen) {
        //设置全屏
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (fullScreen) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }
        setFullScreen(fullScreen);
    }

    private void setFullScreen(boolean fullScreen) {
        // Turns FLAG_FULLSCREEN on or off in a copy of the attributes and writes them back.
        // LAYOUT_NO_LIMITS is added or cleared in step with it.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullScreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (videoView != null) {
            // When the player returns false, the activity returns false without calling super, so
            // the default key handling, including back, does not run.
            if (!videoView.onKeyDown(keyCode, event)) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoView != null) {
            // Forwards stop and resume to the player so playback follows the activity's
            // visibility.
            videoView.onStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.onResume();
        }
    }

    @OnClick(R.id.navi_back)
    public void naviBackFinish() {
        if (videoView != null) {
            // While full screen is locked, back does nothing. In full screen it returns to
            // portrait, and only otherwise does it leave the activity.
            if (!videoView.ismIsFullScreenLocked()) {
                if (videoView.getmCurrentScreenMode() == AliyunScreenMode.Full) {
                    videoView.changedToPortrait(true);
                } else {
                    onfinish();
                }
            }
        } else {
            onfinish();
        }
    }

    @OnClick(R.id.title_more)
    public void naviMoreBtn() {
        // Needs a current row, because every action below reads that row's dataJo.
        if (recycleAdapter != null && recycleAdapter.getCurrentViewHolder() != null) {
            //全屏下才显示分享
            if (videoView.getmCurrentScreenMode() == AliyunScreenMode.Full) {
                // Sharing, liking and collecting all require a logged-in user; otherwise only a
                // toast is shown.
                if (!UserLoginPresenter.getInstance().checkLogin(mActivity)) {
                    showToast("请先登录");
                    return;
                }
                String id = "";
                // The id key and the type passed to the pop both depend on isKcz: "id" with type
                // 0, or "hash_id" with type 1.
                if (isKcz) {
                    id = SafeJsonUtil.getString(recycleAdapter.getCurrentViewHolder().dataJo, "id");
                } else {
                    id = SafeJsonUtil.getString(recycleAdapter.getCurrentViewHolder().dataJo, "hash_id");
                }
                // The pop starts from the row's is_liked flag and treats is_faved as favourited
                // only when it equals 1.
                FullScreenSharePop not = new FullScreenSharePop(mActivity, id, isKcz ? 0 : 1,
                        SafeJsonUtil.getBoolean(recycleAdapter.getCurrentViewHolder().dataJo,
                                "is_liked"), SafeJsonUtil.getInteger(recycleAdapter.getCurrentViewHolder().dataJo,
                        "is_faved") == 1);
                not.setCallBack(new IFullScreenShareCallBack() {
                    @Override
                    public void share(SHARE_MEDIA media) {
                        JSONObject shareObj = SafeJsonUtil.getJSONObject(recycleAdapter.getCurrentViewHolder().dataJo, "share_config");
                        ShareBean shareBean = new ShareBean(SafeJsonUtil.getString(shareObj, "share_link"),
                                SafeJsonUtil.getString(shareObj, "title"),
                                SafeJsonUtil.getString(shareObj, "summary"),
                                SafeJsonUtil.getString(shareObj, "share_img")
                        );
                        shareBean.setSuccessUrl(SafeJsonUtil.getString(shareObj, "succ_callback"));
                        // Sharing goes ahead only when the image, title and link are all
                        // non-empty. The summary and success URL may be empty.
                        if (TextUtils.isEmpty(shareBean.getImageUrl()) || TextUtils.isEmpty(shareBean.getTitle()) || TextUtils.isEmpty(shareBean.getWebUrl())) {
                            Toast.makeText(mActivity, "暂不支持分享", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ShareUtils.shareWeb(mActivity, shareBean, media);
                    }

                    @Override
                    public void collect(boolean isCollectSuccess) {

                        //手动更新item
                        if (isKcz) {
                            // The collect result is written into the row's own JSON so it shows
                            // after notifyDataSetChanged without a reload: is_faved directly, or
                            // collect_status under reader_status.
                            recycleAdapter.getCurrentViewHolder().dataJo.put("is_faved", isCollectSuccess ? 1 : 0);
                        }
                        else {
                            JSONObject readerJo = SafeJsonUtil.getJSONObject(recycleAdapter.getCurrentViewHolder().dataJo, "reader_status");
                            readerJo.put("collect_status", isCollectSuccess ? 1 : 0);
                        }
                        recycleAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void like(boolean isLike) {
                        // A true isLike (now liked) raises the count by one and stores like_limit
                        // 0, and false lowers it and stores 1. For example, likes_count 10 with
                        // isLike true becomes 11.
                        int likeDelta = isLike ? 1 : -1;
                        recycleAdapter.getCurrentViewHolder().dataJo.put("is_liked", isLike ? 1 : 0);

                        //手动更新item
                        if (isKcz) {
                            recycleAdapter.getCurrentViewHolder().dataJo.put("like_limit", !isLike ? 1 : 0);
                            recycleAdapter.getCurrentViewHolder().dataJo.put("likes_count",
                                    likeDelta + SafeJsonUtil.getInteger(recycleAdapter.getCurrentViewHolder().dataJo
                                                    , "likes_count", 0)
                            );

                        } else {
                            JSONObject readerJo = SafeJsonUtil.getJSONObject(recycleAdapter.getCurrentViewHolder().dataJo, "reader_status");
                            readerJo.put("like_status", !isLike ? 1 : 0);
                            recycleAdapter.getCurrentViewHolder().dataJo.put("like_count", likeDelta + SafeJsonUtil.getInteger(recycleAdapter.getCurrentViewHolder().dataJo, "like_count", 0));


                        }
                        recycleAdapter.notifyDataSetChanged();

                    }
                });
                not.show();
            }
        }

    }

    public void onfinish() {
        if (videoView != null) {
            // Releases the player before finishing. onDestroy later calls videoView.onDestroy
            // again on this path.
            videoView.onDestroy();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        naviBackFinish();
    }

    /**
     * Set by the first data row attach, so autoplay on attach happens once per activity.
     */
    boolean start = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so share flows started from the pop can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public ViewGroup getContainer() {
        return containerV;
    }
}
