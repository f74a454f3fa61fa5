/*
 * Supplies one full-screen video page per VideoItem to a RecyclerView, reading everything from the
 * item's show JSON. Binding sizes the cover image from the video's aspect ratio, picks the scale
 * mode the shared AliyunListPlayerView takes when it plays the row, fills in the title, summary and
 * counts, and stores the position as a tag on the row. The holder's listeners read that tag back
 * to find their item. They open comment and share popups, send like requests, and pass content,
 * share and like taps to the LoadListener. API.type picks between two JSON schemas throughout, for
 * example id versus hash_id and likes_count versus like_count.
 */
package wireless.forum.index.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.IPlayer;
import com.aliyun.player.aliyunplayer.util.ToastUtils;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.List;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.API;
import wireless.forum.R;
import wireless.forum.czinfo.presenter.impl.ISimpleCallBackView;
import wireless.forum.czinfo.share.CzSharePop;
import wireless.forum.index.model.VideoItem;
import wireless.forum.index.popupwindow.CommentPopupWindow;
import wireless.forum.present.ArticlePraisePresenter;
import wireless.forum.utils.CZUtil;
import wireless.forum.views.AliyunListPlayerView;
import wireless.forum.views.LikeLayout;
import wireless.forum.views.pop.CollectListener;

public class AliyunRecyclerViewAdapter extends RecyclerView.Adapter<AliyunRecyclerViewAdapter.MyViewHolder> {

    /**
     * Set by setData and null until then, in which case getItemCount reports zero.
     */
    private List<VideoItem> mVideoListBeanItems;
    private Context mContext;
    /**
     * One player view serves the whole list; it takes a row's scale mode when it starts playing
     * that row, and single taps on any row call its onPauseClick.
     */
    private AliyunListPlayerView aliyunListPlayerView;
    private Point mScreenPoint = new Point();
    /**
     * Optional callback; each listener checks it for null, so the taps it handles do nothing while
     * it is unset.
     */
    public LoadListener loadListener;

    public AliyunRecyclerViewAdapter(Context mContext, AliyunListPlayerView aliyunListPlayerView) {
        this.mContext = mContext;
        this.aliyunListPlayerView = aliyunListPlayerView;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        mScreenPoint.x = dm.widthPixels;
        mScreenPoint.y = dm.heightPixels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        View videoListItemView = mLayoutInflater.inflate(R.layout.video_list_recycleview_item, viewGroup, false);
        return new MyViewHolder(videoListItemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        // When API.type is 0 the video is keyed by id, otherwise by hash_id; praiseClick later
        // sends this value as the request id.
        VideoItem videoItem = mVideoListBeanItems.get(i);
        holder.dataJo = videoItem.show;

        if (API.type == 0) {
            holder.videoId = SafeJsonUtil.getString(videoItem.show, "id");
        } else {
            holder.videoId = SafeJsonUtil.getString(videoItem.show, "hash_id");
        }

        holder.videoPath = SafeJsonUtil.getString(videoItem.show, "materials.minivideo.src");

        // Holders are recycled, so the seek bar and progress left over from a previous item are
        // reset on every bind.
        holder.seekBar.setVisibility(View.GONE);
        holder.videoProgress.setProgress(0);

        holder.coverImage.setAnim(true);
        SafeJsonUtil.getJSONArray(videoItem.show, "pics_arr");
        holder.coverPath = SafeJsonUtil.getString(videoItem.show, "materials.minivideo.cover");
        holder.coverImage.loadView(holder.coverPath, R.color.grey_dark);

        // Sizing is skipped when any of the video or display dimensions is 0, which leaves
        // whatever layout params the recycled cover already had.
        int w = SafeJsonUtil.getInteger(videoItem.show, "materials.minivideo.width"); // 视频宽高
        int h = SafeJsonUtil.getInteger(videoItem.show, "materials.minivideo.height");

        int dw = holder.displayWidth;
        int dh = holder.displayHeight;

        if (w != 0 && h != 0 && dh != 0 && dw != 0) {
            float rate_video = (float) h / w;

            // On screens taller than 16:9, portrait videos at least 1.75 times taller than wide
            // and larger than 959x539 fill the screen and get cropped; all other videos fit the
            // screen width.
            if (holder.displayRate > holder.rate_16_9) {
                if (h > w) {//9:16
                    rate_video = h;
                    rate_video = rate_video / w;
                    // Example: on a 1080x2340 screen with statusHeight 80, a 720x1280 video has a
                    // rate of 1.78 and passes, so the cover becomes 2420 high and 2420*720/1280 =
                    // 1361 wide, wider than the screen.
                    if (rate_video > 1.75 && h > 959 && w > 539) {//校正规则
                        holder.scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FILL;
                        ViewGroup.LayoutParams lp = holder.coverImage.getLayoutParams();
                        lp.height = dh + holder.statusHeight;//截取
                        lp.width = lp.height * w / h;
                        holder.coverImage.setLayoutParams(lp);
                    } else {//完全显示
                        // Portrait videos that fail any of the three checks fit the width, and
                        // their height follows the aspect ratio.
                        holder.scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
                        ViewGroup.LayoutParams lp = holder.coverImage.getLayoutParams();
                        lp.width = dw;
                        lp.height = lp.width * h / w;
                        holder.coverImage.setLayoutParams(lp);
                    }
                } else {//16:9
                    // Landscape and square videos fit the width: a 1920x1080 video on a 1080-wide
                    // screen gets a height of 1080*1080/1920 = 607, because integer division
                    // truncates.
                    holder.scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
                    ViewGroup.LayoutParams lp = holder.coverImage.getLayoutParams();
                    lp.width = dw;
                    lp.height = lp.width * h / w;
                    holder.coverImage.setLayoutParams(lp);
                }
            } else {
                // Screens no taller than 16:9 always use fit. A portrait video that is relatively
                // taller than the screen is fitted to the height instead: 720x1440 on 1080x1920
                // gives 2.0 > 1.78, so the height is 1920 and the width is 1920*720/1440 = 960.
                holder.scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
                if ((float) h / w > (float) dh / dw && h > w) {
                    ViewGroup.LayoutParams lp = holder.coverImage.getLayoutParams();
                    lp.height = dh;
                    lp.width = lp.height * w / h;
                    holder.coverImage.setLayoutParams(lp);
                } else {
                    ViewGroup.LayoutParams lp = holder.coverImage.getLayoutParams();
                    lp.width = dw;
                    lp.height = lp.width * h / w;
                    holder.coverImage.setLayoutParams(lp);
                }
            }
        }
        // The holder's listeners read this tag to find their item, so it holds the adapter
        // position as of the last bind.
        holder.holderRootView.setTag(i);
        holder.tvUserName.setText(SafeJsonUtil.getString(videoItem.show, "title"));
        String content = SafeJsonUtil.getString(videoItem.show, "summary");
        holder.tvContent.setText(content);
        holder.tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        boolean praiseStatus = false;
        // For schema 0, liked means like_limit is anything but 1; for the other schema it is
        // reader_status.like_status. The counts also come from differently named keys.
        if (API.type == 0) {
            // like_limit == 1 means the item is not liked yet
            praiseStatus = SafeJsonUtil.getInteger(videoItem.show, "like_limit") != 1;
            holder.tvCommentCount.setText(SafeJsonUtil.getString(videoItem.show, "comments_count"));
            holder.tvPraiseCount.setText(SafeJsonUtil.getString(videoItem.show, "likes_count"));
        } else {
            praiseStatus = SafeJsonUtil.getBoolean(videoItem.show, "reader_status.like_status");
            holder.tvCommentCount.setText(SafeJsonUtil.getString(videoItem.show, "comment_count"));
            holder.tvPraiseCount.setText(SafeJsonUtil.getString(videoItem.show, "like_count"));
        }
        holder.ivPraise.setImageResource(praiseStatus ? R.drawable.video_icon_fab_f : R.drawable.video_icon_fab_n);


        // The loading view is shown and its scaleX pulses from 0.5 to 1 every 500 ms, repeating
        // indefinitely; on each bind a fresh animator replaces the holder's previous one.
        holder.loadingView.setVisibility(View.VISIBLE);
        if (holder.loadingAnim != null) {
            holder.loadingAnim.cancel();
        }
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(holder.loadingView, "scaleX", 0.5f, 1f);
        rotationAnim.setDuration(500);
        rotationAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnim.start();
        holder.loadingAnim = rotationAnim;
        holder.videoProgress.setProgress(0);
    }

    @Override
    public int getItemCount() {
        return mVideoListBeanItems == null ? 0 : mVideoListBeanItems.size();
    }

    /**
     * Holds one row's views plus the current item's ids and paths, and wires every tap once at
     * creation. Because the holder is reused for other positions, listeners look the item up
     * through the root view's tag instead of capturing it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        String coverPath, videoPath, videoId;
        @BindView(R.id.root_view)
        ViewGroup mRootView;
        FrescoImageView coverImage;
        LinearLayout llPraise;
        TextView tvContent;
        TextView tvUserName;
        ImageView ivPraise;
        TextView tvPraiseCount;
        TextView tvCommentCount;
        LinearLayout llCommentDetail;
        ImageView ivShare;
        ProgressBar videoProgress;
        TextView tvShare;
        SeekBar seekBar;
        View holderRootView;
        LikeLayout topView;
        /**
         * Screen height divided by width, compared against rate_16_9 when binding. Both values are
         * computed once per holder.
         */
        public float displayRate;
        public float rate_16_9;
        View loadingView;
        ObjectAnimator loadingAnim;
        public int statusHeight;
        public int displayWidth;
        public int displayHeight;
        /**
         * The scale mode bind chose for this row's video; the shared player takes it when it
         * starts playing the row.
         */
        public IPlayer.ScaleMode scaleMode;
        /**
         * The item's own show object; praiseClick updates its like fields in place, so a later
         * rebind shows the new state and counts.
         */
        JSONObject dataJo;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Binds mRootView and routes clicks on iv_praise and tv_praise_count to praiseClick
            // through the generated MyViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
            holderRootView = itemView;
            coverImage = itemView.findViewById(R.id.cover_image);
            llPraise = itemView.findViewById(R.id.ll_praise);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvUserName = itemView.findViewById(R.id.tv_username);
            ivPraise = itemView.findViewById(R.id.iv_praise);
            tvPraiseCount = itemView.findViewById(R.id.tv_praise_count);
            tvCommentCount = itemView.findViewById(R.id.tv_comment_count);
            llCommentDetail = itemView.findViewById(R.id.ll_comment_detail);
            ivShare = itemView.findViewById(R.id.iv_share);
            videoProgress = itemView.findViewById(R.id.video_progress);
            tvShare = itemView.findViewById(R.id.tv_share);
            seekBar = itemView.findViewById(R.id.controller_progress_bar);
            topView = itemView.findViewById(R.id.top_view);


            // Example: a 1080x2340 screen gives 2.17, which is above rate_16_9 (1.78).
            displayRate = ((float) IUtil.getDisplayHeight()) / IUtil.getDisplayWidth();//手机屏幕高宽比
            rate_16_9 = 16.0f / 9.0f;

            displayWidth = IUtil.getDisplayWidth();
            displayHeight = IUtil.getDisplayHeight();

            int shadowColor = ContextCompat.getColor(itemView.getContext(), R.color.grey_shallow);
            tvPraiseCount.setShadowLayer(8, 3, 3, shadowColor);
            tvCommentCount.setShadowLayer(8, 3, 3, shadowColor);
            tvShare.setShadowLayer(8, 3, 3, shadowColor);
            statusHeight = IUtil.getStatusHeight();
            loadingView = itemView.findViewById(R.id.loading_view);

            llCommentDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Casting the tag assumes onBindViewHolder has already run for this holder.
                    int i = (int) holderRootView.getTag();
                    VideoItem videoItem = mVideoListBeanItems.get(i);
                    String hash_id = null;
                    boolean can_comment = false;
                    // can_comment is read with opposite meanings: for schema 0 any value but 1
                    // allows comments, while for the other schema only 1 does. When comments are
                    // not allowed, a toast is shown and no popup opens.
                    if (API.type == 0) {
                        hash_id = SafeJsonUtil.getString(videoItem.show, "id");
                        can_comment = SafeJsonUtil.getInteger(videoItem.show, "can_comment") != 1;
                    } else {
                        hash_id = SafeJsonUtil.getString(videoItem.show, "hash_id");
                        can_comment = SafeJsonUtil.getInteger(videoItem.show, "can_comment") == 1;
                    }
                    if (!can_comment) {
                        ToastUtils.show(mContext, "暂不支持评论");
                        return;
                    }
                    // If sharing is allowed (always for schema 0), the comment popup gets a share
                    // popup built with share type 5 for schema 0 and 9 otherwise; if not, it gets
                    // null.
                    CzSharePop sharePop = null;
                    boolean can_share = true;
                    if (API.type != 0) {
                        can_share = SafeJsonUtil.getInteger(videoItem.show, "can_share") == 1;
                    }
                    if (can_share) {
                        int type = 9;
                        if (API.type == 0) {
                            type = 5;
                        }
                        sharePop = CZUtil.share(false, videoItem.show,
                                API.type, (Activity) mContext, type,
                                new CollectListener() {
                                    @Override
                                    public void collect(JSONObject jsonObject) {
                                    }
                                }, new int[]{5, 6, 7, 8});
                    }
                    CommentPopupWindow mCommentPopupWindow = new CommentPopupWindow(mContext, API.type, hash_id);
                    mCommentPopupWindow.setSharePop(sharePop);
                    mCommentPopupWindow.show((Activity) mContext);
                }
            });

            // Taps on topView are split into single and double taps: a double tap calls
            // doubleClickPraiseToNet, and a confirmed single tap calls onPauseClick on the shared
            // player.
            final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(holderRootView.getContext(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // doubleTime is recorded so that a single-tap confirmation arriving within 600
                    // ms afterwards is ignored.
                    doubleTime = System.currentTimeMillis();//防止双击和点击同时发生的冲突
                    // GestureDetector passes the down event of the first tap here, so this check
                    // holds and doubleClickPraiseToNet runs once per double tap.
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        doubleClickPraiseToNet();
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (Math.abs(System.currentTimeMillis() - doubleTime) < 600) {
                        return true;
                    }
                    aliyunListPlayerView.onPauseClick();
                    return true;
                }
            });

            topView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    // Returning true consumes every event, so the detector sees the whole gesture
                    // and views beneath topView receive none of it.
                    return true;
                }
            });

            // This container only notifies the listener; the like request itself is sent by
            // praiseClick from the icon and the count.
            llPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (loadListener != null) {
                        loadListener.onClickPraise();
                    }
                }
            });

            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (loadListener != null) {
                        int i = (int) holderRootView.getTag();
                        VideoItem videoItem = mVideoListBeanItems.get(i);
                        // Passes the content key, not the summary shown in tvContent.
                        loadListener.onClickContent(SafeJsonUtil.getString(videoItem.show, "content"));
                    }
                }
            });

            View.OnClickListener shareListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (loadListener != null) {
                        int i = (int) holderRootView.getTag();
                        VideoItem videoItem = mVideoListBeanItems.get(i);

                        // Sharing is always allowed for schema 0; otherwise can_share must be 1,
                        // or a toast is shown and onShare is not called.
                        boolean can_share = false;
                        if (API.type == 0) {
                            can_share = true;
                        } else {
                            can_share = SafeJsonUtil.getInteger(videoItem.show, "can_share") == 1;
                        }
                        if (!can_share) {
                            ToastUtils.show(mContext, "暂不支持分享");
                            return;
                        }

                        loadListener.onShare(videoItem);
                    }
                }
            };
            ivShare.setOnClickListener(shareListener);
            tvShare.setOnClickListener(shareListener);
        }

        public ViewGroup getContainerView() {
            return mRootView;
        }

        public View getCoverView() {
            return coverImage;
        }

        public void doubleClickPraiseToNet() {
        }


        public ProgressBar getVideoProgress() {
            return videoProgress;
        }

        public SeekBar getSeekBar() {
            return seekBar;
        }

        public View getLoadingView() {
            return loadingView;
        }

        public void openCommentPopup() {
        }

        private long doubleTime;

        @OnClick({R.id.iv_praise, R.id.tv_praise_count})
        public void praiseClick(View view) {
            // The flag sent with the request is the current like state: like_limit != 1 for schema
            // 0, and reader_status.like_status otherwise. Only the other schema can forbid liking,
            // through can_like.
            int i = (int) holderRootView.getTag();
            VideoItem videoItem = mVideoListBeanItems.get(i);
            dataJo = videoItem.show;
            final JSONObject jo = videoItem.show;
            boolean op = false;
            boolean can = true;

            if (API.type == 0) {
                op = SafeJsonUtil.getInteger(dataJo, "like_limit") != 1;
                can = true;
            } else {
                can = SafeJsonUtil.getInteger(dataJo, "can_like") == 1;
                op = SafeJsonUtil.getBoolean(dataJo, "reader_status.like_status");
            }
            if (!can) {
                ToastUtils.show(mContext, "暂不支持点赞");
                return;
            }
            // The request uses videoId, which onBindViewHolder set for this holder's current item.
            new ArticlePraisePresenter(API.type, op, new ISimpleCallBackView<Integer>() {
                @Override
                public void success(Integer result) {
                    // The result tells the new state: like_limit for schema 0, where 1 means not
                    // liked, and like_status otherwise, where 0 means not liked. An unlike lowers
                    // the count by one and a like raises it; a missing count is treated as 0.
                    int addCount = result == (API.type == 0 ? 1 : 0) ? -1 : 1;
                    if (API.type == 0) {
                        // Schema 0 stores result as like_limit, so a result of 1 shows the
                        // not-liked icon. The other schema stores it as like_status, where 1 shows
                        // the liked icon.
                        jo.put("like_limit", result);
                        if (dataJo == jo) {
                            ivPraise.setImageResource(result == 1 ? R.drawable.video_icon_fab_n : R.drawable.video_icon_fab_f);
                        }
                        jo.put("likes_count", SafeJsonUtil.getInteger(jo, "likes_count", 0) + addCount);
                    } else {
                        SafeJsonUtil.getJSONObject(jo, "reader_status").put("like_status", result);
                        jo.put("like_count", SafeJsonUtil.getInteger(jo, "like_count", 0) + addCount);
                        if (dataJo == jo) {
                            ivPraise.setImageResource(result == 1 ? R.drawable.video_icon_fab_f : R.drawable.video_icon_fab_n);
                        }
                    }

                    if (dataJo != jo) {
                        return;
                    }
                    if (API.type == 0) {
                        tvPraiseCount.setText(SafeJsonUtil.getString(jo, "likes_count"));
                    } else {
                        tvPraiseCount.setText(SafeJsonUtil.getString(jo, "like_count"));
                    }
                }

                @Override
                public void error(String err) {
                }
            }).request(videoId);
        }

    }

    /**
     * Keeps the caller's list itself and sends no change notification, so the caller must refresh
     * the view.
     */
    public void setData(List<VideoItem> videoListBeanItems) {
        mVideoListBeanItems = videoListBeanItems;
    }


    /**
     * Appends to the list given to setData, so setData must first have been called with a mutable
     * list. Example: 10 items plus 5 new ones notifies 5 insertions starting at position 10.
     */
    public void addMoreData(List<VideoItem> temp) {
        mVideoListBeanItems.addAll(temp);
        notifyItemRangeInserted(mVideoListBeanItems.size() - temp.size(), temp.size());
    }


    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Callbacks for actions the adapter hands off; of these, this adapter calls only
     * onClickPraise, onClickContent and onShare.
     */
    public interface LoadListener {

        void onLoadNextPage(String match);

        void onClickPraise();

        void onClickComment(String articleId, String commentId);

        void onClickContent(String contentSetting);

        void onShare(VideoItem videoItem);

        void close();

        void onClickCommentDetail(String articleHashId, String articleTitle, String s);
    }

}
