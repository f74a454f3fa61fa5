/*
 * Binds a paged list of video items to rows and plays them through one player view shared by all
 * rows. The Context must implement VideoList, and the first child of its container is taken as
 * that player. The player is moved into the current row's container to play, and out to the
 * VideoList container for the large view. mCurViewHolder records the row that owns the player;
 * tapping a row's play icon stops the previous row, makes the tapped row current and starts it.
 * Like, comment and share actions update the row's JSON in place and refresh the whole list, and
 * isKcz picks which of two JSON layouts rows read.
 */
package wireless.forum.index.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.IPlayer;
import com.aliyun.player.aliyunplayer.theme.Theme;
import com.aliyun.player.aliyunplayer.util.ToastUtils;
import com.aliyun.player.aliyunplayer.view.tipsview.TipsView;
import com.aliyun.player.aliyunplayer.widget.CzinfoAliyunVodPlayerView;
import com.aliyun.player.source.UrlSource;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.adapter.DataPageRecycleAdapter;
import wireless.forum.czinfo.presenter.impl.ISimpleCallBackView;
import wireless.forum.czinfo.share.CzSharePop;
import wireless.forum.index.popupwindow.CommentPopupWindow;
import wireless.forum.present.ArticlePraisePresenter;
import wireless.forum.utils.CZUtil;
import wireless.forum.views.pop.CollectListener;

public class VideoListAdapter extends DataPageRecycleAdapter {
    private Context mContext;
    /**
     * Selects the JSON layout and the like/share/comment mode for every row; it defaults to true
     * and is read at bind and click time, so setIskcz should run before rows bind.
     */
    boolean isKcz=true;
    /**
     * Implemented by the hosting Context, whose container holds the shared player as child 0 and
     * shows it in the large view.
     */
    public interface VideoList{
        ViewGroup getContainer();
    }
    CzinfoAliyunVodPlayerView  videoView ;
    /**
     * Row that currently owns the shared player; null until the first play tap, and every
     * start/stop/resize step acts on it.
     */
    ViewHolder mCurViewHolder;
    /**
     * One source object reused for every play; startCurVideoView overwrites its cover and uri each
     * time.
     */
    UrlSource urlSource = new UrlSource();
    public VideoListAdapter(Context context, String dataName, Class clazz) {
        super(context, dataName, clazz);
        mContext = context;
        // Throws ClassCastException if the Context does not implement VideoList or if child 0 is
        // not the player view.
        videoView = (CzinfoAliyunVodPlayerView) ((VideoList)mContext).getContainer().getChildAt(0);
        videoView.setShowReplay(true);
        // Hides the current row's play icon once the first frame renders, so the cover icon stays
        // until video is actually visible.
        videoView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if(mCurViewHolder!=null){
                    mCurViewHolder.stopPlayImage.setVisibility(View.GONE);
                }
            }
        });
        videoView.setOnTipClickListener(new TipsView.OnTipClickListener() {
            @Override
            public void onContinuePlay() {

            }

            @Override
            public void onStopPlay() {

            }

            @Override
            public void onRetryPlay(int currentPlayIndex) {
                    // Restarts the current row from scratch; the prepared listener below is set
                    // after the one startCurVideoView installs, and it only calls start.
                    startCurVideoView();
                    videoView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared() {
                            videoView.start();
                        }
                    });

            }

            @Override
            public void onReplay() {
                if(videoView!=null){
                    // Auto-play is switched on first so the replay starts without a further tap.
                    videoView.setAutoPlay(true);
                    videoView.rePlay();
                }

            }

            @Override
            public void onWait() {

            }

            @Override
            public void onExit() {

            }

            @Override
            public void onRefreshSts() {

            }
        });
        // Gives the player the VideoList container to use for its large view.
        videoView.setViewGroup(((VideoList)mContext).getContainer());
        videoView.setOnSizeChangeCallback(new CzinfoAliyunVodPlayerView.SizeChangeCallback() {
            // Detaches the player from its row and shows it in the VideoList container.
            @Override
            public void onBig() {
                ((ViewGroup)videoView.getParent()).removeView(videoView);
                ((VideoList)mContext).getContainer().addView(videoView);
                ((VideoList)mContext).getContainer().setVisibility(View.VISIBLE);
            }

            // Puts the player back into the current row and hides the large container;
            // mCurViewHolder must be non-null here.
            @Override
            public void onSmall() {
                ((ViewGroup)videoView.getParent()).removeView(videoView);
                mCurViewHolder.containerV.addView(videoView);
                ((VideoList)mContext).getContainer().setVisibility(View.GONE);
            }
        });
    }
    public void setIskcz(boolean b){
        isKcz=b;
    }

    public ViewHolder getCurrentViewHolder(){
        return mCurViewHolder;
    }
    @Override
    public MagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_list, parent,false);
        return new ViewHolder(v);
    }

    /**
     * Holds one row's views, its bound JSON and the permissions read from it; click handlers act
     * on dataJo of the last bindValue.
     */
    public class ViewHolder extends DataPageRecycleAdapter.MagViewHolder<JSONObject>{
        @BindView(R.id.cover_image)
        FrescoImageView coverV;
        @BindView(R.id.content)
        TextView contentV;
        @BindView(R.id.name)
        TextView nameV;
        @BindView(R.id.time)
        TextView timeV;
        @BindView(R.id.container)
        FrameLayout containerV;
        @BindView(R.id.cover_stop_play)
        ImageView stopPlayImage;
        @BindView(R.id.layout)
        View layoutV;
        @BindView(R.id.head)
        FrescoImageView headV;
        @BindView(R.id.like)
        ImageView likeV;
        @BindView(R.id.like_count)
        TextView likeCountV;
        @BindView(R.id.comment)
        ImageView commentV;
        @BindView(R.id.comment_count)
        TextView commentCountV;
        @BindView(R.id.more_share)
        ImageView moreShareV;
        String videoId,coverPath,videoPath;
        /**
         * Stays null until startCurVideoView runs for this row; stopCurVideoView relies on it
         * being set.
         */
        CzinfoAliyunVodPlayerView videoView;
        public JSONObject dataJo;
        /**
         * The isKcz branch of bindValue sets only canComment, so canLike and canShare keep
         * whatever value they had before.
         */
        boolean canComment=true;
        boolean canLike=true;
        boolean canShare=true;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            ViewGroup.LayoutParams layoutParams =  layoutV.getLayoutParams();
            // Keeps a 375:211 aspect ratio; on a 1080 px wide display the height becomes
            // 1080*211/375 = 607 after integer division.
            layoutParams.height = IUtil.getDisplayWidth()*211/375;
            layoutV.setLayoutParams(layoutParams);
            stopPlayImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order matters: the old row must be stopped while mCurViewHolder still points
                    // at it, before this row takes over.
                    stopCurVideoView();
                    mCurViewHolder = ViewHolder.this;

                    startCurVideoView();
                    stopPlayImage.setVisibility(View.GONE);
                    coverV.setVisibility(View.GONE);
                }
            });
            likeV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!canLike){
                        ToastUtils.show(mContext,"暂不支持点赞");
                        return;
                    }
                    boolean isLike;
                    if(isKcz){
                        // For isKcz rows any like_limit other than 1 is passed as liked; otherwise
                        // the boolean reader_status.like_status is used.
                        isLike = SafeJsonUtil.getInteger(dataJo,"like_limit")!=1;
                    }else{
                        isLike= SafeJsonUtil.getBoolean(dataJo,"reader_status.like_status");
                    }
                    // The first argument is 0 for isKcz rows and 1 otherwise, and the request is
                    // sent for this row's videoId.
                    final JSONObject jo = dataJo;
                    new ArticlePraisePresenter(!isKcz?1:0, isLike,new ISimpleCallBackView<Integer>() {
                        @Override
                        public void success(Integer integer) {
                            // The result is like_limit (1 = not liked) for isKcz rows and
                            // like_status (0 = not liked) otherwise; an unlike lowers the count by
                            // one and a like raises it.
                            int limit = (integer==(isKcz?1:0)?-1:1);
                            jo.put("is_liked",limit>0?1:0);
                                if(isKcz){
                                    jo.put("like_limit",integer);
                                    jo.put("likes_count",SafeJsonUtil.getInteger(jo,"likes_count",0)+limit);
                                }else{
                                    SafeJsonUtil.getJSONObject(jo,"reader_status").put("like_status",integer);
                                    jo.put("like_count",SafeJsonUtil.getInteger(jo,"like_count",0)+limit);
                                }
                                // Refreshes the whole list so the like icon and count are rebound
                                // from the changed JSON.
                                notifyDataSetChanged();

                        }

                        @Override
                        public void error(String msg) {

                        }
                    }).request(videoId);
                }
            });
            commentV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!canComment){
                        ToastUtils.show(mContext,"暂不支持评论");
                        return;
                    }
                    // When sharing is not allowed the comment window gets a null share pop.
                    CzSharePop czSharePop=null ;
                    if(canShare){
                        czSharePop= CZUtil.share(false, dataJo, !isKcz?1:0, (Activity) mContext, 4, new CollectListener() {
                            @Override
                            public void collect(JSONObject dataJo) {
                                notifyDataSetChanged();
                            }
                        },new int[]{5,6,7,8});
                    }
                    // The mode flag follows the same rule as the like request: 0 for isKcz rows, 1
                    // otherwise.
                    CommentPopupWindow commentPopupWindow = new CommentPopupWindow(mContext,!isKcz?1:0,videoId);
                    commentPopupWindow.setCallBack(new CommentPopupWindow.ICallBack() {
                        @Override
                        public void onSuccess() {
                            if(isKcz){
                                // After a successful comment the count field of the active layout
                                // rises by one, defaulting from 0 if it is absent.
                                dataJo.put("comments_count",SafeJsonUtil.getInteger(dataJo,"comments_count",0)+1);
                            }else{
                                dataJo.put("comment_count",SafeJsonUtil.getInteger(dataJo,"comment_count",0)+1);
                            }
                            notifyDataSetChanged();
                        }
                    });
                    commentPopupWindow.setSharePop(czSharePop);
                    commentPopupWindow.show((Activity) mContext);
                }
            });
            moreShareV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!canShare){
                        ToastUtils.show(mContext,"暂不支持分享");
                        return;
                    }
                    // Same share call as the comment window uses, but shown directly.
                    CZUtil.share( dataJo, !isKcz?1:0, (Activity) mContext, 4, new CollectListener() {
                        @Override
                        public void collect(JSONObject object) {
                            notifyDataSetChanged();
                        }
                    },new int[]{5,6,7,8});
                }
            });
        }

        @Override
        public void bindValue(JSONObject data, int position) {
            // Kept so click handlers and the like/comment callbacks can change this row's JSON in
            // place.
            dataJo=data;
            coverV.setAnim(true);
            if(isKcz){
                // isKcz rows read id and materials.video; other rows read hash_id,
                // materials.minivideo and media_account.
                videoId = SafeJsonUtil.getString(data,"id");
                coverPath = SafeJsonUtil.getString(data,"materials.video.cover");
                videoPath = SafeJsonUtil.getString(data,"materials.video.src");
                coverV.loadView(SafeJsonUtil.getString(data,"materials.video.cover"), R.color.image_def);
                contentV.setText(SafeJsonUtil.getString(data,"title"));
                nameV.setText(SafeJsonUtil.getString(data,"author"));
                int time = SafeJsonUtil.getInteger(data,"materials.video.duration");

                // Duration is in seconds, shown as minutes:seconds, for example 75 gives "1:15".
                timeV.setText(time/60+":"+(time%60<10?"0":"")+time%60);
                likeV.setImageResource( SafeJsonUtil.getInteger(data,"like_limit")!=1? R.drawable.video_more_priase_f : R.drawable.video_more_priase);
                // The count is hidden (empty text) when show_likes is 1.
                likeCountV.setText(SafeJsonUtil.getInteger(data,"show_likes")!=1? SafeJsonUtil.getString(data,"likes_count"):"");
                commentCountV.setText(SafeJsonUtil.getString(data,"comments_count"));
                // Commenting is allowed whenever can_comment is not 1 here, while the other layout
                // below allows it only when the value is exactly 1.
                canComment = SafeJsonUtil.getInteger(data,"can_comment")!=1;
            }else{
                videoId = SafeJsonUtil.getString(data,"hash_id");
                coverPath = SafeJsonUtil.getString(data,"materials.minivideo.cover");
                videoPath = SafeJsonUtil.getString(data,"materials.minivideo.src");
                coverV.loadView(SafeJsonUtil.getString(data,"materials.minivideo.cover"), R.color.image_def);
                contentV.setText(SafeJsonUtil.getString(data,"materials.minivideo.title"));
                nameV.setText(SafeJsonUtil.getString(data,"media_account.data.title"));
                timeV.setText(SafeJsonUtil.getString(data,"materials.minivideo.duration"));
                headV.loadView(SafeJsonUtil.getString(data,"media_account.data.avatar"), R.color.image_def);
                // Any like_status other than 0 shows the liked icon.
                likeV.setImageResource( SafeJsonUtil.getInteger(data,"reader_status.like_status")!=0? R.drawable.video_more_priase_f : R.drawable.video_more_priase);
                likeCountV.setText(SafeJsonUtil.getString(data,"like_count"));
                commentCountV.setText(SafeJsonUtil.getString(data,"comment_count"));
                canComment = SafeJsonUtil.getInteger(data,"can_comment")==1;
                canLike = SafeJsonUtil.getInteger(data,"can_like")==1;
                canShare = SafeJsonUtil.getInteger(data,"can_share")==1;
            }

        }

        public FrameLayout getContainerView() {
            return containerV;
        }
        public View getPlayIcon(){
            return stopPlayImage;
        }

    }
    /**
     * Moves the shared player into the current row and starts playback; does nothing if no row is
     * current.
     */
    public void startCurVideoView(){
        if(mCurViewHolder==null){
            return;
        }
        mCurViewHolder.videoView = videoView;
        ((ViewGroup)videoView.getParent()).removeView(videoView);
        mCurViewHolder.containerV.addView(videoView);
        mCurViewHolder.stopPlayImage.setVisibility(View.GONE);
        // The duration label is hidden while playing and shown again by stopCurVideoView.
        mCurViewHolder.timeV.setVisibility(View.GONE);
        mCurViewHolder.videoView.setKeepScreenOn(true);
        mCurViewHolder.videoView.setTheme(Theme.Red);
        mCurViewHolder.videoView.setCoverUri(mCurViewHolder.coverPath);
        urlSource.setCoverPath(mCurViewHolder.coverPath);
        // The row's cover and video paths from bindValue feed the shared source before it is
        // handed to the player.
        urlSource.setUri(mCurViewHolder.videoPath);


        mCurViewHolder.videoView.setLocalSource(urlSource);
        // Playback begins only once the source is prepared, resuming the view and then starting
        // it.
        mCurViewHolder.videoView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                mCurViewHolder.videoView.onResume();
                mCurViewHolder.videoView.start();
            }
        });
    }
    /**
     * Pauses the current row and restores its cover, play icon and duration; the player stays
     * inside the row's container.
     */
    public void stopCurVideoView(){
        if(mCurViewHolder==null){
            return;
        }
        // Requires that startCurVideoView already ran for this row, since it reads the row's
        // videoView field.
        if(mCurViewHolder.videoView.isPlaying()){
            mCurViewHolder.videoView.pause();
        }
        mCurViewHolder.videoView.hideTipView();

        mCurViewHolder.coverV.setVisibility(View.VISIBLE);
        mCurViewHolder.stopPlayImage.setVisibility(View.VISIBLE);
        mCurViewHolder.timeV.setVisibility(View.VISIBLE);

    }
}
