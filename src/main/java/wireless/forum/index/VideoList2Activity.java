/*
 * Shows a vertical feed of videos, opened for one item id and a source type taken from the intent,
 * with only one video playing at a time. onCreate requests the single item first and stores it in
 * firstJo, then refreshes the adapter, whose page builder puts that item ahead of page 1 of the
 * related-media list; load-more asks for the following pages. Playback always starts by clicking a
 * row's play icon. The first attached row starts once, an idle scroll starts the first fully
 * visible row, scrolling the player out of range stops it, and completion moves on to the next
 * row. isKcz picks the endpoints and JSON field names everywhere, and lifecycle, back and the
 * full-screen share menu are passed to the player view.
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
import wireless.forum.bean.ShareBean;
import wireless.forum.czinfo.share.IFullScreenShareCallBack;
import wireless.forum.index.adapter.VideoListAdapter;
import wireless.forum.present.UserLoginPresenter;
import wireless.forum.utils.ShareUtils;
import wireless.forum.views.pop.FullScreenSharePop;

/**
 * Implements the adapter's VideoList callback by handing out containerV through getContainer.
 */
public class VideoList2Activity extends CzinfoBaseActivity implements VideoListAdapter.VideoList{
    /**
     * Set only in onConfigurationChanged; it decides whether the status-bar spacer shows and
     * whether the window goes full screen.
     */
    private boolean portrait;
    @BindView(R.id.blank_for_statue)
    View blankForStatueV;
    @BindView(R.id.video_list)
    public MagScollerRecyclerView mRecyclerView;
    @BindView(R.id.video_texture_view)
    CzinfoAliyunVodPlayerView videoView;
    @BindView(R.id.video_container)
    public ViewGroup containerV;
    private VideoListAdapter recycleAdapter;
    /**
     * Read from the "type" extra with default 0; 0 selects the first API and field layout, and any
     * other value selects the second.
     */
    int type=0;
    /**
     * Drives every per-source branch: the endpoints, whether the item response is unwrapped from
     * "data", the id key ("id" or "hash_id"), and where like and favourite state is stored.
     */
    boolean isKcz=true;
    /**
     * Stays null until the single-item request succeeds; while it is null, page 1 is built from
     * the list response alone.
     */
    JSONObject firstJo;
    /**
     * One-shot guard so that attaching rows starts playback only for the first real row, not for
     * every row scrolled in later.
     */
    boolean start=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保存当前是否在白天模式
        boolean dayMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 取消半透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // 如果是白天模式，让内容布局延伸到状态栏
            if (dayMode) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.parseColor("#000000"));
        }

        // On API 23 and later this call replaces the visibility flags set just above with the same
        // layout flags plus the light status bar flag, so dark icons show in day mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 如果是白天模式，设置状态栏字体为深色（低亮模式）
            if (dayMode) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // change the color of the status bar
            getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }
        // The views used from here on belong to this layout, so it must be set before the recycler
        // view and player are configured.
        setContentView(R.layout.video_list_activity);
        String url;
        String id=getIntent().getStringExtra("id");
        type=getIntent().getIntExtra("type",0);

        isKcz=type==0;
        if(type==0){
            url=String.format("https://news-a.example/api/v1/article/%s",id);
        }else{
            url=String.format("https://news-b.example/api/post/%s",id);
        }
        // On success the item is stored so that buildList can put it first; on a failure or a
        // network error firstJo stays null. Either way refresh() then loads page 1 of the list.
        Net.url(url).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    if(isKcz) {
                        firstJo = SafeJsonUtil.getJSONObject(result.getData(), "data");
                    }else{
                        firstJo=result.getData();
                    }
                }
                recycleAdapter.refresh();
            }

            @Override
            public void onError() {
                recycleAdapter.refresh();
            }
        });

        // Kept final because the scroll listener below uses this instance rather than reading the
        // layout manager back.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        if(isKcz){
            url=String.format("https://news-a.example/api/v1/article/%s/more-multimedia",id);
        }else{
            url=String.format("https://news-b.example/api/post/%s/more-multimedia",id);

        }

        // Items come back as JSONObject; the adapter is told the source so it can read the
        // matching fields.
        recycleAdapter =new VideoListAdapter(getActivity(),url , JSONObject.class);
        recycleAdapter.setIskcz(isKcz);
        // Builds each page as a fresh array. Example: page 1 with firstJo set and 3 list items
        // gives 4 entries with firstJo at index 0, while page 2 with 3 items gives exactly those
        // 3.
        recycleAdapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result r, int page) {
                JSONArray data=new JSONArray();
                JSONArray list = r.getList();
                if(page==1){
                    if(firstJo!=null) {
                        data.add(0,firstJo);
                    }
                }
                for (int i = 0; i < list.size(); i++) {
                    data.add(SafeJsonUtil.getJSONObjectFromArray(list, i));
                }
                return data;
            }
        });
        mRecyclerView.setAdapter(recycleAdapter.getLRecyclerViewAdapter());
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recycleAdapter.next();
            }
        });
        // Auto-advance runs only while containerV has no children. The current row's adapter
        // position minus one is compared with the inner adapter's item count. Example: current row
        // at adapter position 3 gives position 2; if 3 is less than the count, the list scrolls to
        // position 4, and after 500 ms, once that row can be laid out, its play icon is clicked.
        // At the last item, or with no current row, the current video is stopped instead.
        videoView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // 播放完成后自动播放下一条
                if(containerV.getChildCount()==0) {
                    if(recycleAdapter.getCurrentViewHolder()!=null) {
                        final int position = mRecyclerView.getChildAdapterPosition(recycleAdapter.getCurrentViewHolder().itemView)-1;
                        if(position+1<recycleAdapter.getLRecyclerViewAdapter().getInnerAdapter().getItemCount()) {
                            mRecyclerView.scrollToPosition(position + 2);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    VideoListAdapter.ViewHolder nextHolder = (VideoListAdapter.ViewHolder) mRecyclerView.findViewHolderForLayoutPosition(position + 2);
                                    if (nextHolder != null) {
                                        nextHolder.getPlayIcon().performClick();
                                    }
                                }
                            },500);
                        }else{
                            recycleAdapter.stopCurVideoView();
                        }
                    }else{
                        recycleAdapter.stopCurVideoView();
                    }
                }
            }
        });

        videoView.setOnScreenModeClickListener(new CzinfoAliyunVodPlayerView.HomeScreenModeChange() {
            @Override
            public void change(AliyunScreenMode aliyunScreenMode) {
                if(aliyunScreenMode== AliyunScreenMode.Full){
                    findViewById(R.id.title_more).setVisibility(View.GONE);
                }else{
                    findViewById(R.id.title_more).setVisibility(View.VISIBLE);
                }
            }
        });


        // The first attached child that is neither the refresh header nor the loading footer sets
        // start before its holder is looked up. A null holder therefore does not retry on later
        // rows.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if(!(view instanceof MagRefreshHeader)&&!(view instanceof MagLoadingFooter)&&!start) {
                    start=true;
                    VideoListAdapter.ViewHolder viewHolder = (VideoListAdapter.ViewHolder) mRecyclerView.getChildViewHolder(view);
                    if(viewHolder!=null) {
                        viewHolder.getPlayIcon().performClick();
                    }

                }
                LogUtil.i("onChildViewAttachedToWindow","attached");
                LogUtil.i("onChildViewAttachedToWindow",view.toString());

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                LogUtil.i("onChildViewAttachedToWindow","dattached");
                LogUtil.i("onChildViewAttachedToWindow",view.toString());
            }
        });

        // States 0, 1 and 2 are RecyclerView's idle, dragging and settling states; only idle
        // starts playback.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState==0){
                    LogUtil.i("videoList","停止");
                    LinearLayoutManager recyclerViewLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    int position=layoutManager.findFirstCompletelyVisibleItemPosition();
                    // Layout position 0 is not played, so the row after it is used. Example: with
                    // the top of the list fully in view, position 0 becomes 1 and that row's play
                    // icon is clicked.
                    if(position==0){
                        position=1;
                    }
                    VideoListAdapter.ViewHolder videoHolder=(VideoListAdapter.ViewHolder)mRecyclerView.findViewHolderForLayoutPosition(position);
                    if(videoHolder!=null){
                        videoHolder.getPlayIcon().performClick();
                    }
                    LogUtil.i("videoList","position: "+position);
                }
                if(newState==1){
                    LogUtil.i("videoList","拖动");
                }
                if(newState==2){
                    LogUtil.i("videoList","fling");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // A holder is found only while the shared player view sits inside a list row.
                    // Its local visible rect shows how much of the player is clipped from the top.
                    RecyclerView.ViewHolder videoHolder = recyclerView.findContainingViewHolder(videoView);

                    if(videoHolder!=null){
                        Rect rect=new Rect();
                        videoView.getLocalVisibleRect(rect);
                        // Playback stops once the clipped part reaches 150 dp. Example: at a
                        // density of 3, the limit is 450 px, so a visible top of 460 stops the
                        // video and a top of 200 keeps it playing.
                        if (rect.top < 0 || rect.top>=IUtil.dip2px(getActivity(),150)) {
                            recycleAdapter.stopCurVideoView();
                            LogUtil.i("videoList_onScrolled", "暂停播放2");
                            LogUtil.i("videoList_onScrolled", rect.top + "  " + rect.left + "  " + rect.bottom + "  " + rect.right);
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
        // In portrait the spacer reserves room for the status bar; in landscape the spacer is
        // removed, the action bar hidden and the window made full screen.
        portrait=newConfig.orientation==Configuration.ORIENTATION_PORTRAIT;
        // 竖屏时空出状态栏位置
        blankForStatueV.setVisibility(portrait?View.VISIBLE:View.GONE);
        tryFullScreen(!portrait);
    }

    /**
     * 切换横竖屏时隐藏或显示 actionBar
     */

    private void tryFullScreen(boolean fullScreen) {
        if (getActionBar() != null) {
            if (fullScreen) {
                getActionBar().hide();
            } else {
                getActionBar().show();
            }
        }
        setFullScreen(fullScreen);
    }

    /**
     * 全屏时隐藏状态栏
     */
    private void setFullScreen(boolean fullScreen) {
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
        if (videoView != null && !videoView.onKeyDown(keyCode, event)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoView != null) {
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
    public void naviBackFinish(){
        if(videoView!=null){
            if(!videoView.ismIsFullScreenLocked()) {
                if(videoView.getmCurrentScreenMode()== AliyunScreenMode.Full){
                    videoView.changedToPortrait(true);
                }else{
                    onfinish();
                }
            }
        }else{
            onfinish();
        }
    }
    @OnClick(R.id.title_more)
    public void naviMoreBtn(){
        if(recycleAdapter!=null){
            if(recycleAdapter.getCurrentViewHolder()!=null) {
                if(videoView.getmCurrentScreenMode() == AliyunScreenMode.Full) {
                    if(!UserLoginPresenter.getInstance().checkLogin(mActivity)){
                        showToast("请先登录");
                        return;
                    }
                    String porPostId;
                    if(isKcz) {
                        porPostId=SafeJsonUtil.getString(recycleAdapter.getCurrentViewHolder().dataJo,"id");
                    }else{
                        porPostId=SafeJsonUtil.getString(recycleAdapter.getCurrentViewHolder().dataJo,"hash_id");;
                    }
                    FullScreenSharePop fullScreenSharePop=new FullScreenSharePop(mActivity,porPostId,isKcz==true?0:1,
                            SafeJsonUtil.getBoolean(recycleAdapter.getCurrentViewHolder().dataJo,"is_liked"),
                            SafeJsonUtil.getInteger(recycleAdapter.getCurrentViewHolder().dataJo,"is_faved")==1);
                    fullScreenSharePop.setCallBack(new IFullScreenShareCallBack() {
                        @Override
                        public void share(SHARE_MEDIA share_media) {
                            JSONObject shareJsonObject=SafeJsonUtil.getJSONObject(recycleAdapter.getCurrentViewHolder().dataJo,"share_config");
                            ShareBean shareBean = new ShareBean(SafeJsonUtil.getString(shareJsonObject, "share_link"),
                                    SafeJsonUtil.getString(shareJsonObject, "title"),
                                    SafeJsonUtil.getString(shareJsonObject, "summary"),
                                    SafeJsonUtil.getString(shareJsonObject, "share_img"));
                            shareBean.setSuccessUrl(SafeJsonUtil.getString(shareJsonObject, "succ_callback"));
                            if (TextUtils.isEmpty(shareBean.getImageUrl())|| TextUtils.isEmpty(shareBean.getTitle())||TextUtils.isEmpty(shareBean.getWebUrl())) {
                                Toast.makeText(mActivity, "暂不支持分享", Toast.LENGTH_SHORT).show();
                            } else {
                                ShareUtils.shareWeb(mActivity, shareBean, share_media);
                            }
                        }

                        @Override
                        public void collect(boolean status) {
                            if(isKcz) {
                                recycleAdapter.getCurrentViewHolder().dataJo.put("is_faved",status?1:0);
                            }else{
                                SafeJsonUtil.getJSONObject(recycleAdapter.getCurrentViewHolder().dataJo,"reader_status").put("collect_status",status?1:0);
                                recycleAdapter.getCurrentViewHolder().dataJo.put("is_faved",status?1:0);
                            }
                            recycleAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void like(boolean status) {
                            int lCount=status?1:-1;
                            recycleAdapter.getCurrentViewHolder().dataJo.put("is_liked",status?1:0);
                            if(isKcz) {
                                recycleAdapter.getCurrentViewHolder().dataJo.put("like_limit",status?0:1);
                                recycleAdapter.getCurrentViewHolder().dataJo.put("likes_count",SafeJsonUtil.getInteger(recycleAdapter.getCurrentViewHolder().dataJo,"likes_count",0)+lCount);
                            }else{
                                SafeJsonUtil.getJSONObject(recycleAdapter.getCurrentViewHolder().dataJo,"reader_status").put("like_status",status?1:0);
                                recycleAdapter.getCurrentViewHolder().dataJo.put("like_count",SafeJsonUtil.getInteger(recycleAdapter.getCurrentViewHolder().dataJo,"like_count",0)+lCount);
                            }
                            recycleAdapter.notifyDataSetChanged();
                        }
                    });
                    fullScreenSharePop.show();
                }
            }
        }
    }

    /**
     * Destroys the player before finishing so playback ends right away rather than waiting for
     * onDestroy.
     */
    public void onfinish() {
        if (videoView != null) {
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
     * Passes every activity result to UMShareAPI so share callbacks returning from other apps
     * reach the share SDK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public ViewGroup getContainer() {
        return containerV;
    }
}
