/*
 * A ListView with a pull-to-refresh header and a pull-up-to-load footer that drive a
 * DbBeanAdapter's paging. Drag fractions go to onUpdateTop and onUpdateBottom, and release
 * fractions go to onTopUp and onBottomUp. Past a threshold, a spinner shows and refresh or next is
 * called on the adapter, and onLoadSuccess then animates the header closed and collapses the
 * footer. The footer exists only after the first setAdapter call, and the refresh paths need that
 * adapter to be a DbBeanAdapter. An empty-state view sits in a second header, and its buttons
 * either refresh or leave the screen.
 */
package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;

import net.duohuo.core.util.IUtil;

import wireless.forum.IndexTabActivity;
import wireless.forum.R;
import wireless.forum.base.view.ScrollListView;
import wireless.forum.forum.adapter.DbBeanAdapter;
import wireless.forum.forum.adapter.DbDataPage;
import wireless.forum.views.EmptyListView;

public class DataBdListView extends ScrollListView implements DbDataPage.OnLoadSuccessCallBack{

	
	ViewGroup topBox,headContent;
	ViewGroup footBox;
	DbBeanAdapter adapter;

	boolean cacheBack = false;
	View footV;
	ViewGroup headV;
	Context mContext;
	EmptyListView mEmptyView;
	int mCurrentEmptyType = 0; //空界面类型
	/*
	 * 是不是滚动到底部执行的加载
	 */

	boolean isbottomAnim = false;
	boolean pullToVibrat = false;

	private Vibrator mVibrator;
	//监听事件
	private AbsListView.OnScrollListener onScrollListener;


	public DataBdListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In the layout editor nothing is built, so no headers, empty view or scroll handling
		// exist there.
		if (isInEditMode()) {
			return;
		}
		this.mContext = context;
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		initView();
		addEmptyView();
	}

	public void setCacheBack(boolean cacheBack) {
		this.cacheBack = cacheBack;
	}

	public  void initView() {
		// Two headers are added: headV holds topBox, whose height is animated during a pull, and
		// headContent later receives the empty view.
		headV = (ViewGroup)LayoutInflater.from(mContext).inflate(R.layout.list_refresh_head,null);
		
		topBox = (ViewGroup) headV.findViewById(R.id.box);
		headContent = (ViewGroup)LayoutInflater.from(mContext).inflate(R.layout.list_default_head_box,null);
		this.addHeaderView(headV);
		this.addHeaderView(headContent);
		imageScrollNoLoad();
		
	}
	
	public void hideTopBottom() {
		topBox.setVisibility(View.INVISIBLE);
		footBox.setVisibility(View.INVISIBLE);
	}
	
	public void addHeader(View view) {
	    // Index 0 places the view before topBox and the other inflated children, whereas
	    // addHeaderFromBottom appends after them.
	    headV.addView(view, 0);
	}
	
	public void addHeaderFromBottom(View view) {
        headV.addView(view);
    }
	
	public ViewGroup getHeadView() {
	    
	    return headV;
	}
	public DbBeanAdapter getPageAdapter() {
		return adapter;
	}


	public void setAutoLoad() {
		// AbsListView keeps a single scroll listener, so this replaces the one set by
		// imageScrollNoLoad. Image pausing and forwarding to the addOnScrollListener listener stop
		// once auto-load is on.
		setOnScrollListener(new  OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// This fires when the last row is visible and the list holds more than 10 rows,
				// with headers and footer counted. Passing 1 clears onBottomUp's 0.8 threshold.
				if(firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount > 10) {
					if(getPageAdapter() != null) {
						if(getPageAdapter().hasMore()) {
							isbottomAnim = true;
							onBottomUp(1);
						}
					}
				}

			}
		});
	}
	/**
	 * 添加空界面显示
	 */
	private void addEmptyView(){
		mEmptyView = new EmptyListView(getContext());
		mEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IUtil.dip2px(getContext(), 400)));
		mEmptyView.setViewType(mCurrentEmptyType);
		mEmptyView.setCallBack(new EmptyListView.ICallBack() {

			@Override
			public void onClick(int type) {
				// Types 1 and 2 refresh in place. Type 0 refreshes when hosted by
				// IndexTabActivity; otherwise it opens IndexTabActivity with extra from=sign and
				// finishes the current Activity. Type 4 only finishes, and other types do nothing.
				if(type == 1 || type == 2){
					autoRefresh();
				}else if(type == 0){
					if(getContext() instanceof IndexTabActivity) {
						autoRefresh();
					}else {
						Intent intent = new Intent(mContext,IndexTabActivity.class);
						intent.putExtra("from", "sign");
						mContext.startActivity(intent);
						if(getContext() instanceof Activity) {
							((Activity) getContext()).finish();
						}
					}
				}else if(type == 4){
					if (getContext() instanceof Activity) {
						((Activity)getContext()).finish();
					}
				}
			}
		});
		setListEmptyViewVisibility(View.GONE);
		 // The empty view exists at once, hidden, so visibility calls work right away, but it is
		 // attached to headContent only after 500 ms.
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
	
	public EmptyListView getEmptyView() {
	    
	    return mEmptyView;
	}
	
	public void setAdapter(ListAdapter adapter) {
		// The footer is inflated and added only on the first call. onUpdateTop(0) and
		// onUpdateBottom(0) then collapse both boxes to zero height.
		if(null==footV) {
			footV = LayoutInflater.from(mContext).inflate(R.layout.list_more_view,null);
			footBox = (ViewGroup) footV.findViewById(R.id.box);
			this.addFooterView(footV);
			onUpdateTop(0);
			onUpdateBottom(0);
		}
		// Only a DbBeanAdapter is kept for paging and registered for load callbacks; with any
		// other adapter, getPageAdapter returns null.
		if(adapter instanceof DbBeanAdapter) {
			this.adapter=(DbBeanAdapter) adapter;
			((DbBeanAdapter)adapter).addOnLoadSuccessCallBack(this);
		}
		super.setAdapter(adapter);
	}

	public void hideMoreView() {
		footBox.setVisibility(View.INVISIBLE);
	}

	public void onTopBack(boolean distance,String text) {
		ViewGroup.LayoutParams layoutParams = topBox.getLayoutParams();
		// When distance is true, the arrow replaces the spinner. In every case the tip text is set
		// and topBox shrinks from its current height to 0 over 300 ms.
		if(distance) {
			ImageView img = (ImageView) topBox.findViewById(R.id.array);
			img.setVisibility(View.VISIBLE);
			topBox.findViewById(R.id.progressBar).setVisibility(View.GONE);
			img.setImageResource(R.drawable.refresh_pulldown_icon);
			ViewHelper.setRotation(img, 0);
		}
		((TextView)topBox.findViewById(R.id.tips)).setText(text);
		// ObjectAnimator drives the "height" property by reflection through getHeight and
		// setHeight on this throwaway object. Each setHeight call writes the value into topBox's
		// layout params.
		ObjectAnimator.ofInt(new Object() {
			
			int height = 0;
			
			public int getHeight() {
				return height;
			}

			public void setHeight(int height) {
				ViewGroup.LayoutParams layoutParams = topBox.getLayoutParams();
				layoutParams.height = height;
				topBox.setLayoutParams(layoutParams);
				this.height = height;
			}
			
			
		}, "height", new int[]{layoutParams.height,0})
		.setDuration(300)
		.start();
	}

	public void onUpdateTop(float percent) {
		if(percent>1) {
			percent = 1;
        }
		// The height grows to at most twice the 60 dp refresh height. The label uses d = percent ×
		// 1.2, so release is armed from about 0.83. For example, percent 0.5 gives 60 dp and a
		// 216° arrow turn, while 0.9 gives 108 dp, d 1.08 and the release text.
		float h = IUtil.dip2px(getContext(), 60)*percent*2;
		ViewGroup.LayoutParams layoutParams = topBox.getLayoutParams();
		layoutParams.height=(int) h;
		topBox.setLayoutParams(layoutParams);
		ImageView img = (ImageView) topBox.findViewById(R.id.array);
		img.setVisibility(View.VISIBLE);
		img.setImageResource(R.drawable.refresh_pulldown_icon);
		topBox.findViewById(R.id.progressBar).setVisibility(View.GONE);
		float d = percent*1.2f;
		ViewHelper.setRotation(img, 360*d);
		
		((TextView)topBox.findViewById(R.id.tips)).setText(d >= 1 ? "松开加载" :"下拉刷新");
	}

	public void onUpdateBottom(float percent) {
	    if(percent>1) {
	        percent = 1;
	    }
	    
		float h = IUtil.dip2px(getContext(), 60)*percent*2;
		ViewGroup.LayoutParams layoutParams = footBox.getLayoutParams();
		layoutParams.height=(int) h;
		footBox.setLayoutParams(layoutParams);
		footBox.findViewById(R.id.array).setVisibility(View.VISIBLE);
		footBox.findViewById(R.id.progressBar).setVisibility(View.GONE);
		float d = percent*1.2f;
		// Unlike the header, d is capped at 1 here, so the footer arrow turns at most 180°.
		d=d>1 ? 1 : d;
		ViewHelper.setRotation(footBox.findViewById(R.id.array), 180*d);
		((TextView)footBox.findViewById(R.id.tips)).setText(d >= 1 ? "松开加载更多" :"上拉加载更多");
	}

	@Override
	public boolean onTopUp(float percent) {
		float d = percent*1.2f;
		// This uses the same 0.83 threshold as onUpdateTop. Above it, the box settles at 60 dp
		// with a spinner until onLoadSuccess closes it; below it, the box animates closed. Both
		// cases return true.
		if(d >= 1) {
			topBox.findViewById(R.id.array).setVisibility(View.GONE);
			topBox.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
			float h = IUtil.dip2px(getContext(), 60);
			ViewGroup.LayoutParams layoutParams = topBox.getLayoutParams();
			layoutParams.height=(int) h;
			topBox.setLayoutParams(layoutParams);
			((TextView)topBox.findViewById(R.id.tips)).setText("加载中...");
			getPageAdapter().refresh();
			return true;
		}
		onTopBack(false,"取消刷新");
		return true;
	}
	
	public boolean onBottomUp(final float percent) {
	    // Below 0.8 the footer collapses and false is returned. The negated comparison also sends
	    // NaN down this path.
	    if(!(percent>=0.8)) {
	        onUpdateBottom(0);
	        return false;
	    }
		footBox.findViewById(R.id.array).setVisibility(View.GONE);
		footBox.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
		float h = IUtil.dip2px(getContext(), 60);
		ViewGroup.LayoutParams layoutParams = footBox.getLayoutParams();
		layoutParams.height=(int) h;
		footBox.setLayoutParams(layoutParams);
		((TextView)footBox.findViewById(R.id.tips)).setText("加载更多数据中...");

		// If the adapter has no more pages, the footer collapses at once, but true is still
		// returned.
		if(getPageAdapter().hasMore()) {
			getPageAdapter().next();
		}else {
			onUpdateBottom(0);
		}
		return true;
	}
	
	public void autoRefresh() {
	    // Jumping to the first row keeps the header on screen while it expands.
	    setSelection(0);
	    ImageView img = (ImageView) topBox.findViewById(R.id.array);
        img.setVisibility(View.GONE);
        topBox.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
		final float h = IUtil.dip2px(getContext(), 60);
		((TextView)topBox.findViewById(R.id.tips)).setText("正在刷新数据中...");
		ObjectAnimator animator = ObjectAnimator.ofInt(new Object() {
            
            int height = 0;
            
            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                ViewGroup.LayoutParams layoutParams = topBox.getLayoutParams();
                layoutParams.height = height;
                topBox.setLayoutParams(layoutParams);
                this.height = height;
            }
            
            
        }, "height", new int[]{0,(int)h});
		animator.setDuration(300);
		animator.start();
		// The refresh starts only when the 0→60 dp expansion ends. Adding the listener after start
		// still catches the end, because the end arrives on a later frame.
		animator.addListener(new Animator.AnimatorListener() {
            
            @Override
            public void onAnimationStart(Animator animation) {
                
            }
            
            @Override
            public void onAnimationRepeat(Animator animation) {
                
            }
            
            @Override
            public void onAnimationEnd(Animator animation) {
                getPageAdapter().refresh();
            }
            
            @Override
            public void onAnimationCancel(Animator animation) {
                
            }
        });
	}
	
	/**
	 * 监听滑动事件
	 * @param l
	 */
	public void addOnScrollListener(AbsListView.OnScrollListener l){
		onScrollListener = l;
	}

	public void imageScrollNoLoad(){
		setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
					case SCROLL_STATE_IDLE:

						// Fresco image loading is paused during touch scrolls and flings and
						// resumed when scrolling stops. The isPaused checks avoid redundant calls.
						if (Fresco.getImagePipeline().isPaused()) {
							// 滑动停止时加载图片
							Fresco.getImagePipeline().resume();
						}
						break;
					case SCROLL_STATE_FLING:
					case SCROLL_STATE_TOUCH_SCROLL:
						// 滑动时不加载图片
						if (!Fresco.getImagePipeline().isPaused()) {
							Fresco.getImagePipeline().pause();
						}
						break;
				}
				// Events are then passed on to the listener stored by addOnScrollListener, if one
				// is set.
				if(onScrollListener!=null){
					onScrollListener.onScrollStateChanged(view,scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if(onScrollListener!=null){
					onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}
	
	 @Override
	    public void onLoadSuccess(int current, List data) {
	        // Any completed load, whether the first page or a later one, closes the header with
	        // the arrow restored and collapses the footer.
	        onTopBack(true, "刷新完成");
	        onUpdateBottom(0);
	    }

}
