/*
 * Shows a vertical, paged list of multimedia articles and plays their videos one after another
 * with a single AliListPlayer, whose rendering view is moved into whichever row is playing. Each
 * page the adapter builds registers one player source per item, keyed by its running index. The
 * first real row attached to the window starts playback at layout position 1, and each completion
 * moves on to the next position and scrolls the list. Scrolling shows or hides the shared player
 * view depending on how much of its top is still on screen.
 */
package wireless.forum.index;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.aliyunplayer.util.ToastUtils;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.czinfo.base.view.MagLoadingFooter;
import net.duohuo.czinfo.base.view.MagRefreshHeader;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.base.view.MagScollerRecyclerView;
import wireless.forum.index.adapter.VideoListAdapter;

public class VideoListActivity extends CzinfoBaseActivity {

    /**
     * Filled by VideoListActivity_ViewBinding from the view with id video_list.
     */
    @BindView(R.id.video_list)
    public MagScollerRecyclerView mRecyclerView;

    /**
     * Paged adapter that loads the more-multimedia endpoint; its data builder registers player
     * sources as each page arrives.
     */
    private VideoListAdapter recycleAdapter;

    private TextureView mListPlayerTextureView;

    private AliListPlayer mAliListPlayer;

    private Surface mSurface;

    /**
     * One player view shared by all rows. It is inflated without a parent and is re-parented into
     * the playing row by startPlay.
     */
    private View mListPlayerContainer;

    private ImageView mPlayIconImageView;

    /**
     * Makes sure the first attached row starts playback only once.
     */
    boolean start = false;

    /**
     * Layout position of the row being played. It starts at 1 to match the first startPlay(1)
     * call, and onCompletion advances it.
     */
    int currentPosition = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 23) {
            // Lets content draw under the status bar, which is then painted black.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }
        setContentView(R.layout.video_list_activity);


        // When the request for the lead article succeeds, its data object is kept in firstJo and
        // the adapter is refreshed, so page 1 is rebuilt with that article in front.
        Net.url(String.format("https://news.example/api/v1/article/%s", "21")).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    firstJo = SafeJsonUtil.getJSONObject(result.getData(), "data");
                    recycleAdapter.refresh();
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);

        recycleAdapter = new VideoListAdapter(getActivity(), String.format("https://news.example/api/v1/article/%s/more-multimedia", "21"), JSONObject.class);

        recycleAdapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int page) {
                JSONArray list = result.getList();
                // Puts the lead article at index 0 of the first page, so it receives the first
                // player id.
                if (page == 1 && firstJo != null) {
                    list.add(0, firstJo);
                }

                // Read before the loop so new ids continue after the items already held. For
                // example, with 10 items in vaules, a page of 5 registers ids 10 to 14.
                int size = recycleAdapter.vaules.size();
                for (int i = 0; i < list.size(); i++) {
                    JSONObject jo = SafeJsonUtil.getJSONObjectFromArray(list, i);
                    String ss = "http://media.example/video/20200708/oss_1594211160086_82_168_676.mp4";
                    // The player id equals the item's running index, so the row at layout position
                    // p plays id p - 1 (see startPlay).
                    addVideo(ss, i + size);
                }
                return result.getList();
            }
        });
        mRecyclerView.setAdapter(recycleAdapter.getLRecyclerViewAdapter());
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loads the next page; its data builder appends more player sources.
                recycleAdapter.next();
            }
        });
        //给recyclerView添加滚动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtil.i("videoList", "停止");
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    LogUtil.i("videoList", "拖动");
                }
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    LogUtil.i("videoList", "fling");
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    boolean isVisibility = false;
                    // Null when the shared player view is not inside any row currently attached,
                    // for example before the first startPlay. In that case only a log line is
                    // written.
                    RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(mListPlayerContainer);
                    if (null == holder) {
                        LogUtil.i("videoList_onScrolled", "暂停播放1");
                    /*
                      判断该item是否可见。
                     */
                    } else {
                        Rect rect = new Rect();
                        mListPlayerContainer.getLocalVisibleRect(rect);
                        // getLocalVisibleRect sets rect.top to how much of the view's top is
                        // clipped. The view stays visible while less than 150dp is cut off. For
                        // example, 100dp scrolled out gives top = 100dp, so it is kept; 200dp
                        // hides it with GONE.
                        if (rect.top >= 0 && rect.top < IUtil.dip2px(getActivity(), 150)) {
                            isVisibility = true;
                        }
                        if (isVisibility) {
                            LogUtil.i("videoList_onScrolled", "可以播放");
                            mListPlayerContainer.setVisibility(View.VISIBLE);
                        } else {
                            mListPlayerContainer.setVisibility(View.GONE);
                            LogUtil.i("videoList_onScrolled", "暂停播放2");
                            LogUtil.i("videoList_onScrolled", rect.top + "  " + rect.left + "  " + rect.bottom + "  " + rect.right);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // viewHolder 即被添加到 RecyclerView 的 item
                if (!(view instanceof MagRefreshHeader) && !(view instanceof MagLoadingFooter)) {
                    if (!start) {
                        start = true;
                        // Starts at layout position 1, the first content row, which plays player
                        // id "0".
                        startPlay(1);
                    }
                }
                LogUtil.i("onChildViewAttachedToWindow", "attached");

                LogUtil.i("onChildViewAttachedToWindow", view.toString());
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // viewHolder 从 RecyclerView 中剔除
                LogUtil.i("onChildViewAttachedToWindow", "dattached");
                LogUtil.i("onChildViewAttachedToWindow", view.toString());


            }
        });

        // The player and its view are created after the listeners are registered; addVideo does
        // nothing while mAliListPlayer is still null.
        initListPlayer();
        initListPlayerView();

    }

    /**
     * Lead article from the first request. It is prepended to page 1 when it has arrived before
     * that page is built.
     */
    JSONObject firstJo;

    /**
     * Moves the shared player view into the row at the given layout position and switches the
     * player to id position - 1. If that row is not laid out, nothing is moved or switched, but
     * the container is still made visible.
     */
    private void startPlay(int position) {
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(position);
        mListPlayerContainer.setVisibility(View.VISIBLE);
        LogUtil.i("videoList_onScrolled", "可见》》》");
        if (holder != null && holder instanceof VideoListAdapter.ViewHolder) {
            VideoListAdapter.ViewHolder videoListAdapter = (VideoListAdapter.ViewHolder) mRecyclerView.findViewHolderForLayoutPosition(position);
            // A view can have only one parent, so it is removed from its current FrameLayout
            // parent before addView. Otherwise addView would throw.
            ViewParent viewParent = mListPlayerContainer.getParent();
            if (viewParent instanceof FrameLayout) {
                ((ViewGroup) viewParent).removeView(mListPlayerContainer);

            }
            if (videoListAdapter != null) {
                videoListAdapter.getContainerView().addView(mListPlayerContainer);

            }
            // Ids were registered as strings of the zero-based index, so position 3 moves to "2".
            mAliListPlayer.moveTo((position - 1) + "", null);
        }
    }

    private void initListPlayer() {
        mAliListPlayer = AliPlayerFactory.createAliListPlayer(getActivity());
        // With looping off, each video ends and fires onCompletion, which moves playback on to the
        // next row.
        mAliListPlayer.setLoop(false);
        PlayerConfig config = mAliListPlayer.getConfig();
        /*
          清除画面，可以消除播放第一个视频的时候，先显示的上次停播的最后画面。
         */
        config.mClearFrameWhenStop = true;
        // The changed config only takes effect once it is written back here.
        mAliListPlayer.setConfig(config);

        mAliListPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                /*
                  准备成功后直接播放。
                 */
                mAliListPlayer.start();
            }
        });

        mAliListPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
            }
        });

        mAliListPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                InfoCode code = infoBean.getCode();
                if (code == InfoCode.CurrentPosition) {
                    // 进度更新暂不处理
                }
            }
        });

        mAliListPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // Shows the player's error code and message as a toast.
                ToastUtils.show(getActivity(), errorInfo.getCode() + " --- " + errorInfo.getMsg());
            }
        });

        mAliListPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                LogUtil.i("zmhzmhzmhzmh", "onCompletion");
                // Pre-increments, so after position 1 finishes, position 2 plays. The list then
                // scrolls by 250dp.
                startPlay(++currentPosition);
                if (currentPosition != 1) {
                    mRecyclerView.smoothScrollBy(0, IUtil.dip2px(getActivity(), 250));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAliListPlayer != null) {
            mAliListPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        if (mAliListPlayer != null) {
            mAliListPlayer.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mAliListPlayer != null) {
            mAliListPlayer.stop();
            mAliListPlayer.release();
            mAliListPlayer = null;
        }
        super.onDestroy();
    }

    public void initListPlayerView() {
        mListPlayerContainer = View.inflate(getActivity(), R.layout.layout_list_player_view, null);
        // 播放图标
        mPlayIconImageView = (ImageView) mListPlayerContainer.findViewById(R.id.iv_play_icon);
        mListPlayerTextureView = (TextureView) mListPlayerContainer.findViewById(R.id.list_player_textureview);

        mListPlayerTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                // Wraps the new texture in a Surface and hands it to the player. redraw repaints
                // the current frame onto it.
                Surface surface = new Surface(surfaceTexture);
                mSurface = surface;
                if (mAliListPlayer != null) {
                    mAliListPlayer.setSurface(surface);
                    mAliListPlayer.redraw();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                if (mAliListPlayer != null) {
                    mAliListPlayer.redraw();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (mAliListPlayer != null) {
                    mAliListPlayer.setSurface(null);
                }
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                // Returning true lets TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }

    /**
     * Registers a source with the list player under the id given by vid as a string, which is the
     * form startPlay passes to moveTo.
     */
    public void addVideo(String url, int vid) {
        if (mAliListPlayer != null) {
            mAliListPlayer.addUrl(url, vid + "");
        }
    }


}
