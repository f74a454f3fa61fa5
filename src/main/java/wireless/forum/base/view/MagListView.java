/*
 * Extends a scrolling list with a pull-down refresh header, a pull-up or automatic load-more
 * footer and an empty-state view, and fans one scroll listener out to many. Loading runs in one of
 * two modes: a DataPageAdapter handed to setAdapter, whose refresh/next calls report back through
 * onLoadSuccess and onTimerOut, or a RefreshAndLoadCallback plus the hasMore flag, where the owner
 * ends each load by calling stopRefreshAndRefresh. Header and footer feedback works by resizing
 * topBox and footBox: onUpdateTop/onUpdateBottom follow a pull offset, onTopUp/onBottomUp decide
 * on release, and onTopBack animates the header closed. Below API 21 touch events are also relayed
 * to a nested-scrolling parent through NestedScrollingChildHelper.
 */
package wireless.forum.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;

import wireless.forum.IndexTabActivity;
import wireless.forum.R;
import wireless.forum.views.EmptyListView;

public class MagListView extends ScrollListView implements DataPage.OnLoadSuccessCallBack, NestedScrollingChild,DataPage.TimerOutLisener {
	
	/**
	 * Used only when no DataPageAdapter is set; onRefresh and onLoad are invoked in place of the
	 * adapter's refresh() and next().
	 */
	public interface RefreshAndLoadCallback {
		void onRefresh();
		void onLoad();
	}

    /**
     * Resizable area inside the refresh header whose height shows pull progress; it holds the
     * array image, progressBar and tips views.
     */
    ViewGroup topBox;
    /**
     * Box inside headContent that receives views from addHeaderFromBottom and is returned by
     * getHeadView.
     */
    ViewGroup condtentBox;

    /**
     * Resizable footer area, the footer's counterpart of topBox; it stays null until setAdapter
     * first runs.
     */
    ViewGroup footBox;
    View footV;
    /**
     * Set only when setAdapter receives a DataPageAdapter; while null, refresh and load go through
     * mRefreshAndLoadCallback.
     */
    DataPageAdapter adapter;

    NestedScrollView nestedScrollView;

    boolean cacheBack = false;
    Context mContext;

    /**
     * Second list header, placed below headV; it holds condtentBox, views added through
     * addHeaderView and, after a delay, the empty view.
     */
    ViewGroup headContent;
    ViewGroup headV;
    /**
     * Empty-view type applied whenever onLoadSuccess shows the empty view; changed through
     * setEmptyViewType.
     */
    int mCurrentEmptyType = 0;

    private boolean firstLoaded = false;

    /**
     * Every listener registered through setOnScrollListener, called in order of registration by
     * the dispatcher installed in the constructor.
     */
    List<OnScrollListener> onScrollListeners = new ArrayList<>();
    
    private NestedScrollingChildHelper mScrollingChildHelper;
    /**
     * Output buffers that the helper fills on each dispatchNestedPreScroll call; they are reused
     * across events.
     */
    private final int[] mScrollOffset = new int[2];
    private final int[] mScrollConsumed = new int[2];
    private int mNestedYOffset = 0;
    
    private int mLastMotionY;
    private Vibrator mVibrator;

    public void setCacheBack(boolean b) {
        cacheBack = b;
    }

    /**
     * Setup order matters: the helper is created before setNestedScrollingEnabled, which delegates
     * to it, and initView builds the headers before addEmptyView and setAutoLoad use them.
     */
    public MagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor nothing is built, so every view field stays null there.
        if(isInEditMode()){
            return;
        }
        this.mContext = context;
        mVibrator = (Vibrator) mContext.getSystemService(Activity.VIBRATOR_SERVICE);
        mScrollingChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        initView();
        // Bypasses the overridden setOnScrollListener to install the only real listener, which
        // forwards each event to onScrollListeners; later setOnScrollListener calls add to that
        // list rather than replacing this dispatcher.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (OnScrollListener onScrollListener : onScrollListeners) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                for (OnScrollListener onScrollListener : onScrollListeners) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });

        // Registers the load-more trigger as the first entry in onScrollListeners.
        setAutoLoad();
        addEmptyView();
    }
    EmptyListView mEmptyView;

    /**
     * Builds the empty-state view at 400dp tall and hidden, and maps its click types: 1 and 2
     * re-run autoRefresh, 0 refreshes when hosted in IndexTabActivity and otherwise opens it and
     * finishes the current activity, 4 finishes the activity, and any other type does nothing.
     */
    private void addEmptyView() {
        mEmptyView = new EmptyListView(getContext());
        mEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IUtil.dip2px(getContext(), 400)));
        mEmptyView.setViewType(mCurrentEmptyType);
        mEmptyView.setCallBack(new EmptyListView.ICallBack() {
            @Override
            public void onClick(int emptyType) {
                switch (emptyType)
                {
                    case 1:
                    case 2:
                        autoRefresh();
                        break;
                    case 0:
                    {
                        if(getContext() instanceof  IndexTabActivity){
                            autoRefresh();
                        }
                        else {
                            // The extra "from" = "sign" goes with the launch intent; finish()
                            // follows only when the context really is an Activity.
                            Intent intent = new Intent(mContext, IndexTabActivity.class);
                            intent.putExtra("from", "sign");
                            mContext.startActivity(intent);
                            if (getContext() instanceof Activity) {
                                ((Activity) getContext()).finish();
                            }
                        }
                    }
                        break;
                    case 4:
                    {
                        if(getContext() instanceof Activity){
                            ((Activity)getContext()).finish();
                        }
                    }
                    break;
                }
            }
        });
        setListEmptyViewVisibility(View.GONE);
        // The empty view is attached to headContent only after 500 ms, so it comes after any views
        // put into headContent before then; until it is attached, visibility changes apply to a
        // detached view.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                headContent.addView(mEmptyView);
            }
        }, 500);
    }
    
    public void setListEmptyViewVisibility(int visibility){
        mEmptyView.setVisibility(visibility);
    }

    public EmptyListView getEmptyView(){
        return mEmptyView;
    }

    /**
     * Both headers go in through super.addHeaderView, because this class's addHeaderView puts
     * views inside headContent instead of adding list headers.
     */
    public void initView() {
        headV = (ViewGroup) LayoutInflater.from(mContext).inflate(
                R.layout.list_refresh_head, null);
        topBox = (ViewGroup) headV.findViewById(R.id.box);
        headContent = (ViewGroup) LayoutInflater.from(mContext).inflate(
                R.layout.list_default_head_box, null);
        condtentBox = (ViewGroup) headContent.findViewById(R.id.box);
        super.addHeaderView(headV);
        super.addHeaderView(headContent);
        imageScrollNoLoad();
    }

    /**
     * On API 21 and above the platform list handles nested scrolling itself. On older versions
     * DOWN starts a nested scroll, UP and CANCEL stop it, and MOVE offers the vertical delta to
     * the parent first, swallowing the event when the parent consumes any of it.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        if(Build.VERSION.SDK_INT >= 21) {
            return super.onTouchEvent(ev);
        } else {
            MotionEvent vtev = MotionEvent.obtain(ev);
            final int action = MotionEventCompat.getActionMasked(ev);

            if (action == MotionEvent.ACTION_DOWN) {
                mNestedYOffset = 0;
            }
            vtev.offsetLocation(0, mNestedYOffset);

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mNestedYOffset = 0;

                    hasDown = true;
                    mLastMotionY = (int) ev.getY();
                    // Start nested scrolling
                    startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                    break;
                case MotionEvent.ACTION_MOVE:{
                    // A MOVE without a preceding DOWN (for example when a child kept the DOWN)
                    // starts the nested scroll here and consumes that first MOVE.
                    if(hasDown==false){
                        hasDown = true;
                        mLastMotionY = (int) ev.getY();
                        // Start nested scrolling
                        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                        mNestedYOffset = 0;
                        return true;
                    }

                    final int y = (int) ev.getY();
                    // Positive when the finger moves up: with mLastMotionY 300 and y 260, deltaY
                    // is 40 and is offered to the parent as upward scroll.
                    int deltaY = mLastMotionY - y;
                    // Start with nested pre scrolling
                    if (ViewCompat.dispatchNestedPreScroll(this, 0, deltaY, mScrollConsumed, mScrollOffset)) {
                        mLastMotionY = y - mScrollOffset[1];
                        return true;
                    }
                    mLastMotionY = y;

                }
                break;
                case MotionEvent.ACTION_CANCEL:
                    hasDown = false;
                    stopNestedScroll();
                    break;
                case MotionEvent.ACTION_UP:
                    hasDown = false;
                    stopNestedScroll();
                    break;
            }
            return super.onTouchEvent(ev);
        }
    }
    
    /**
     * True between the DOWN (or first MOVE) and the following UP or CANCEL in the pre-21 touch
     * path.
     */
    boolean hasDown = false;

    /**
     * When false, onUpdateTop returns at once, so the refresh header no longer follows pulls.
     */
    boolean canRefresh = true;

    /**
     * Passing false detaches the refresh header from the list; passing true later only sets the
     * flag and does not add headV back.
     */
    public void isRefreshAble(boolean f) {
        if (!f)
            removeHeaderView(headV);
        canRefresh = f;
    }

    /**
     * footBox is created in setAdapter, so this and hideMoreView need setAdapter to have run
     * first.
     */
    public void hideTopBottom() {
        topBox.setVisibility(View.INVISIBLE);
        footBox.setVisibility(View.INVISIBLE);
    }

    /**
     * Inserts the view as the first child of the refresh header.
     */
    public void addHeader(View view) {
        headV.addView(view, 0);
    }
    
    public void addHeaderFromBottom(View view) {
        condtentBox.addView(view);
    }

    public ViewGroup getHeadView() {
        return condtentBox;
    }

    public View getHead() {
        return headV;
    }

    public DataPageAdapter getPageAdapter() {
        return adapter;
    }

    /**
     * Guards the automatic load-more: set once the list end has triggered onBottomUp and cleared
     * in onLoadSuccess or stopRefreshAndRefresh, so scroll events at the bottom start one load rather than one per
     * event.
     */
    boolean isbottomAnim = false;

    public void setAutoLoad() {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Fires when the last visible row reaches the total and the list holds at least 8
                // rows (headers and footer included), so short lists never load more by
                // themselves. Example: first 12 + visible 8 = 20 >= total 20.
                if ((firstVisibleItem + visibleItemCount) >= totalItemCount && totalItemCount >= 8) {
                    if(getPageAdapter() != null && getPageAdapter().hasMore()){
                        if (!isbottomAnim) {
                            onBottomUp(1f);
                        }
                        isbottomAnim = true;
                    } else if(mRefreshAndLoadCallback != null && hasMore){
                        if (!isbottomAnim) {
                            onBottomUp(1f);
                        }
                        isbottomAnim = true;
                    }
                }
            }
        });
    }


    /**
     * Adds to the fan-out list rather than replacing, so callers never remove the auto-load
     * listener or each other.
     */
    public void setOnScrollListener(final OnScrollListener nonScrollListener) {
        onScrollListeners.add(nonScrollListener);
    }

    public View getFootV() {
        return footV;
    }

    /**
     * The footer is inflated and added only on the first call; onUpdateTop(0) and
     * onUpdateBottom(0) then collapse both boxes to height 0. A DataPageAdapter also gets this
     * view registered for load-success and time-out callbacks.
     */
    public void setAdapter(ListAdapter adapter) {
        if (footV == null) {
            footV = LayoutInflater.from(mContext).inflate(
                    R.layout.list_more_view, null);
            footBox = (ViewGroup) footV.findViewById(R.id.box);
            addFooterView(footV);
            onUpdateTop(0);
            onUpdateBottom(0);
        }
        if (adapter instanceof DataPageAdapter) {
            this.adapter = (DataPageAdapter) adapter;
            this.adapter.addOnLoadSuccessCallBack(this);
            this.adapter.setTimerOutLisener(this);
        }
        super.setAdapter(adapter);
    }

    /**
     * Called by the DataPageAdapter when a load times out; shows the empty view as type 1, whose
     * click runs autoRefresh.
     */
    @Override
    public void onTimerOut(){
        setListEmptyViewVisibility(View.VISIBLE);
        getEmptyView().setViewType(1);
    }

    public void hideMoreView() {
        footBox.setVisibility(View.INVISIBLE);
    }

    /**
     * Collapses the refresh header from its current height to 0 over 300 ms and shows tips. With
     * pre true it also stops the loading animation, hides the progress bar and restores the arrow
     * image.
     */
    public void onTopBack(boolean pre, String tips) {
        ViewGroup.LayoutParams layoutParams = topBox.getLayoutParams();
        if (pre) {
            ImageView imageView = (ImageView) topBox.findViewById(R.id.array);
            topBox.findViewById(R.id.progressBar).setVisibility(View.GONE);
            if (imageView.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) (imageView.getDrawable())).stop();
            }
            imageView.setImageResource(R.drawable.pull_down1);
        }
        TextView tv = (TextView) topBox.findViewById(R.id.tips);
        tv.setText(tips);

        // ObjectAnimator drives the "height" property through this object's setHeight, which
        // writes each frame into topBox's layout params.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(new Object() {
            public int height;

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                ViewGroup.LayoutParams layoutParams = topBox.getLayoutParams();
                layoutParams.height = height;
                topBox.setLayoutParams(layoutParams);
                this.height = height;
            }
        }, "height", new int[]{layoutParams.height, 0});

        objectAnimator.setDuration(300);
        objectAnimator.start();
    }


    /**
     * Follows a pull on the header: the offset is capped at 1 and maps to a height of 60dp ×
     * offset × 2, so 0.5 gives 60dp and 1 gives the maximum of 120dp.
     */
    public void onUpdateTop(float offset) {
        if(!canRefresh) return;
        if(offset > 1){
            offset = 1;
        }
        float height = IUtil.dip2px(getContext(), 60) * offset * 2;
        ViewGroup.LayoutParams layoutParams = topBox.getLayoutParams();
        layoutParams.height = (int) height;
        topBox.setLayoutParams(layoutParams);
        ((ImageView) topBox.findViewById(R.id.array)).setVisibility(View.VISIBLE);
        ((ImageView) topBox.findViewById(R.id.array)).setImageResource(R.drawable.pull_down1);
        // The label switches to "松开加载" once offset × 1.2 reaches 1, i.e. from an offset of about
        // 0.834; at 0.7 the value is 0.84 and "下拉刷新" stays.
        offset = offset * 1.2f;
        ((TextView) topBox.findViewById(R.id.tips)).setText(offset >= 1 ? "松开加载" : "下拉刷新");
    }

    /**
     * Same height mapping as onUpdateTop for the footer, capped at 120dp; nothing happens while
     * footBox is null.
     */
    public void onUpdateBottom(float offset) {
        if(offset>1){
            offset = 1;
        }
        float height = IUtil.dip2px(getContext(), 60) * offset * 2;
        if (footBox != null) {
            ViewGroup.LayoutParams layoutParams = footBox.getLayoutParams();
            TextView textView = (TextView) footBox.findViewById(R.id.tips);
            textView.setVisibility(View.VISIBLE);
            // At exactly the full 120dp the height is left as it is and only the "没有更多了" state is
            // applied when nothing more remains.
            if (layoutParams.height == IUtil.dip2px(getContext(), 60) * 2) {
                if(getPageAdapter() != null && !getPageAdapter().hasMore()){
                    textView.setText("没有更多了");
                    footBox.findViewById(R.id.array).setVisibility(View.GONE);
                    return;
                }
                if(mRefreshAndLoadCallback!=null && !hasMore) {
                    textView.setText("没有更多了");
                    footBox.findViewById(R.id.array).setVisibility(View.GONE);
                }
            }
            else {
                // Below full height the footer follows the offset, and "没有更多了" replaces the arrow
                // in either mode once loading is exhausted.
                layoutParams.height = (int) height;
                footBox.setLayoutParams(layoutParams);
                footBox.findViewById(R.id.array).setVisibility(View.VISIBLE);
                ((ImageView)footBox.findViewById(R.id.array)).setImageResource(R.drawable.pull_down1);

                if(getPageAdapter() != null && !getPageAdapter().hasMore()) {
                    textView.setText("没有更多了");
                    footBox.findViewById(R.id.array).setVisibility(View.GONE);
                    return;
                }
                if(mRefreshAndLoadCallback != null && !hasMore) {
                    textView.setText("没有更多了");
                    footBox.findViewById(R.id.array).setVisibility(View.GONE);
                    return;
                }
                // Same release threshold shape as the header, but at offset 1 itself rather than
                // 1/1.2.
                textView.setText(offset >= 1 ? "松开加载更多" : "上拉加载更多");
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Decides a released header pull: at offset × 1.2 >= 1 it shows the loading animation at a
     * fixed 60dp and asks the adapter, or else the callback, to refresh; below that it animates
     * the header closed with the cancel text. The result is true in both cases.
     */
    public boolean onTopUp(float offset) {
        if (offset * 1.2f >= 1) {

            ((ImageView)topBox.findViewById(R.id.array)).setImageResource(R.drawable.pull_refresh_loading_anim);

            ((AnimationDrawable) (((ImageView)topBox.findViewById(R.id.array)).getDrawable())).start();

            float height = IUtil.dip2px(getContext(), 60);
            ViewGroup.LayoutParams layoutParams = topBox.getLayoutParams();
            layoutParams.height = (int) height;
            topBox.setLayoutParams(layoutParams);

            TextView textView = (TextView) topBox.findViewById(R.id.tips);
            textView.setText("加载中...");

            if (getPageAdapter() != null) {
                getPageAdapter().refresh();
            } else if(mRefreshAndLoadCallback != null) {
                mRefreshAndLoadCallback.onRefresh();
            }

            return true;
        } else {
            onTopBack(false, "取消刷新");
            return true;
        }
    }

    /**
     * Decides a released footer pull or an automatic trigger: from an offset of 0.8 it shows the
     * loading animation at 60dp with tips hidden and loads the next page through the adapter or
     * the callback, falling back to collapsing the footer when nothing remains. The result is true
     * even if footBox is null; below 0.8 the footer is collapsed and the result is false.
     */
    public boolean onBottomUp(float offset) {
        if (offset >= 0.8) {
            if (footBox != null) {
                ((ImageView)footBox.findViewById(R.id.array)).setImageResource(R.drawable.pull_refresh_loading_anim);
                ((AnimationDrawable) (((ImageView)footBox.findViewById(R.id.array)).getDrawable())).start();
                float height = IUtil.dip2px(getContext(), 60);
                ViewGroup.LayoutParams layoutParams = footBox.getLayoutParams();
                layoutParams.height = (int) height;
                footBox.setLayoutParams(layoutParams);

                TextView textView = (TextView) footBox
                        .findViewById(R.id.tips);
                textView.setVisibility(View.GONE);

                if(getPageAdapter() != null && getPageAdapter().hasMore()){
                    getPageAdapter().next();
                } else if(mRefreshAndLoadCallback!=null&&hasMore){
                	mRefreshAndLoadCallback.onLoad();
                }else {
                    onUpdateBottom(0);
                }
            }

            return true;
        } else {
            onUpdateBottom(0);
            return false;
        }
    }

    /**
     * Scrolls to the top, shows the loading animation and grows the header from 0 to 60dp over 300
     * ms; the refresh itself starts only when that animation ends.
     */
    public void autoRefresh() {
        setSelection(0);

        topBox.findViewById(R.id.array).setVisibility(View.VISIBLE);
        topBox.findViewById(R.id.progressBar).setVisibility(View.GONE);
        ((ImageView)topBox.findViewById(R.id.array)).setImageResource(R.drawable.pull_refresh_loading_anim);
        ((AnimationDrawable) (((ImageView)topBox.findViewById(R.id.array)).getDrawable())).start();

        final int newHeight = IUtil.dip2px(getContext(), 60);

        TextView textView = (TextView) topBox.findViewById(R.id.tips);
        textView.setText("正在刷新数据中...");

        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(new Object() {
            public int height;

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                ViewGroup.LayoutParams layoutParams = topBox.getLayoutParams();
                layoutParams.height = height;
                topBox.setLayoutParams(layoutParams);
                this.height = height;
            }
        }, "height", new int[]{0, newHeight});
        objectAnimator.setDuration(300);
        objectAnimator.start();
        // Attached right after start(), still before the animation can end, so onAnimationEnd is
        // always seen.
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (getPageAdapter() != null) {
                    getPageAdapter().refresh();
                } else if(mRefreshAndLoadCallback != null) {
                	mRefreshAndLoadCallback.onRefresh();
                	// Callback mode assumes a fresh first page may have more, resetting the flag
                	// after onRefresh is called.
                	hasMore = true;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
    
    /**
     * When true, onLoadSuccess leaves the empty view's visibility and type untouched.
     */
    boolean igno = false;


    public void ignoEmptyView(boolean igno){
        this.igno = igno;
    }

    /**
     * Adapter callback after each page load. It re-arms auto load-more, shows or hides the empty
     * view, then closes the header with "刷新完成" or the result's message and resets the footer.
     */
    public void onLoadSuccess(Task task, int p) {
        isbottomAnim = false;
        if (!igno) {
            // A missing result shows the empty view; the header and footer are still reset below.
            if (task.getResult() == null) {
                getEmptyView().setViewType(getEmptyViewType());
                setListEmptyViewVisibility(VISIBLE);
            } else if (task.getResult().getList() == null || task.getResult().getList().size() == 0) {
                if(adapter.getCount() == 0){
                    getEmptyView().setViewType(getEmptyViewType());
                    setListEmptyViewVisibility(VISIBLE);
                } else {
                    setListEmptyViewVisibility(GONE);
                }
            } else {
                setListEmptyViewVisibility(GONE);
            }
        }

        onTopBack(true, (task.getResult() == null || task.getResult().success()) ? ("刷新完成") : task.getResult().msg());
        onUpdateBottom(0);
    }

    public int getEmptyViewType(){
        return mCurrentEmptyType;
    }

    public void setEmptyViewType(int type){
        this.mCurrentEmptyType  =type;
        getEmptyView().setViewType(type);
    }

    // NestedScrollingChild
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // These NestedScrollingChild methods all delegate to mScrollingChildHelper, which tracks
        // the parent that accepted the nested scroll.
        mScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mScrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mScrollingChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed,
                                        int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedScroll(dxConsumed,
                dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed,
                                           int[] offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY,
                                       boolean consumed) {
        return mScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    // ~NestedScrollingChild

    public void imageScrollNoLoad(){

    }

    /**
     * Callback mode's way to end a refresh or load: closes the header with msg, or "刷新完成" when msg
     * is null or empty, and resets the footer.
     */
    public void stopRefreshAndRefresh(String msg){
        isbottomAnim = false;
        onTopBack(true, (TextUtils.isEmpty(msg))?"刷新完成": msg);
        onUpdateBottom(0);
    }
    
    /**
     * Read only in callback mode; the owner sets it through hasMore(boolean), and autoRefresh sets
     * it back to true.
     */
    boolean hasMore = true;
    
    RefreshAndLoadCallback mRefreshAndLoadCallback;
    
    public void hasMore(boolean hasMore){
    	this.hasMore = hasMore;
    }

    public void setRefreshAndLoadCallback(RefreshAndLoadCallback mRefreshAndLoadCallback) {
		this.mRefreshAndLoadCallback = mRefreshAndLoadCallback;
	}
    
    /**
     * Overrides the list's header method so extra views go inside headContent, below the refresh
     * header, instead of becoming separate list headers.
     */
    public void addHeaderView(View v) {
    	headContent.addView(v);
    }
}
