/*
 * Popup window with a four-column grid of share and article actions, plus optional edit and
 * feedback entries. The host sets the article id, title, type, report type, card URL, JSON data
 * and callbacks. initView builds the item list and adapter. Each tap switches on the item's
 * numeric id and goes to the IShareCallBack, a presenter request, or a new activity. Collect and
 * like state live in fields and also swap the matching item's icon. Every tap except like closes
 * the popup.
 */
package wireless.forum.czinfo.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import wireless.forum.R;
import wireless.forum.czinfo.BasePopWindow;
import wireless.forum.czinfo.presenter.impl.ISimpleCallBackView;
import wireless.forum.index.CardShareActivity;
import wireless.forum.present.ArticlePraisePresenter;
import wireless.forum.present.CollectPresenter;
import wireless.forum.user.ChangeFontSizeActivity;
import wireless.forum.views.RecycleViewDivider;
import wireless.forum.web.NormalWebActivity;

public class CzSharePop extends BasePopWindow {

	public String mCardUrl = "";
	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;

	private CzSharePopAdapter mAdapter;
	private List<SharePopBean> mList;
	private IShareCallBack mShareCallBack;
	/**
	 * These flags mirror what the grid shows. The request callbacks toggle or overwrite them, and
	 * setIsCollect and setIsLike keep the icons in step.
	 */
	boolean isCollect = false;
	boolean isLike = false;
	/**
	 * Picks how collect and like are handled. For collect, 3 defers to the callback, 0 uses
	 * request, and any other value uses requestCzInfo. The value is also handed to
	 * ArticlePraisePresenter.
	 */
	int type = 0;
	String title;
	int reportType ;
	String articleId;
	JSONObject jo;

	public CzSharePop(Activity context) {
		super(context);
	}

	public void setCardUrl(String mCardUrl) {
		this.mCardUrl = mCardUrl;
	}

	public void setCallBack(IShareCallBack callback) {
		mShareCallBack = callback;
	}

	@Override
	protected View setContentView(Activity context) {
		return LayoutInflater.from(context).inflate(R.layout.pop_cz_share, null);
	}

	/**
	 * The click switch reads item ids, not list positions, so reordering or removing entries does
	 * not change what a tap does.
	 */
	private void initData(){
		mList = new ArrayList<>();
		mList.add(new SharePopBean(0,"朋友圈",R.drawable.icon_cz_share_circle));
		mList.add(new SharePopBean(1,"微信", R.drawable.icon_cz_share_weixin));
		mList.add(new SharePopBean(2,"微博", R.drawable.icon_cz_share_weibo));
		mList.add(new SharePopBean(10,"QQ", R.drawable.icon_qq));
		mList.add(new SharePopBean(8,"分享海报", R.drawable.icon_cz_share_mingpian));
		mList.add(new SharePopBean(3,"举报", R.drawable.icon_cz_share_report));
		mList.add(new SharePopBean(4,"收藏", R.drawable.pop_collect));
		mList.add(new SharePopBean(5,"调整字号", R.drawable.icon_font));
		mList.add(new SharePopBean(6,"点赞", R.drawable.icon_share_fav));
		mList.add(new SharePopBean(7, "名片分享", R.drawable.icon_cz_share_mingpian));
	}


	/**
	 * Appends to mList and notifies the adapter, so it must run after initView has created both.
	 * Calling it twice adds a duplicate entry.
	 */
	public void addEdit(){
		mList.add(new SharePopBean(11, "编辑", R.drawable.articl_edit));
		mAdapter.notifyDataSetChanged();
	}

    public void addFeedback(){
        mList.add(new SharePopBean(12, "反馈", R.drawable.feedback));
        mAdapter.notifyDataSetChanged();
    }

	/**
	 * mRecyclerView must be bound by the time this runs, because it is configured right after
	 * initData.
	 */
	@Override
	public void initView() {
		super.initView();
		initData();
		// With four columns, the ten default items fill two full rows and leave two items on a
		// third row.
		mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,4));
		mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext,RecyclerView.HORIZONTAL,2,
				mContext.getResources().getColor(R.color.while_F1)));

		mAdapter = new CzSharePopAdapter(mContext, new CzSharePopAdapter.OnItemClickCallBack() {
			@Override
			public void onClick(SharePopBean bean) {
				// Ids 0, 1, 2 and 10 only forward a SHARE_MEDIA value to the callback, and do
				// nothing when no callback is set.
				switch (bean.getId()){
					case 0:{
						if (mShareCallBack != null) {
							mShareCallBack.share(SHARE_MEDIA.WEIXIN_CIRCLE);
						}
						break;
					}
					case 1:{
						if (mShareCallBack != null) {
							mShareCallBack.share(SHARE_MEDIA.WEIXIN);
						}
						break;
					}
					case 2:{
						if (mShareCallBack != null) {
							mShareCallBack.share(SHARE_MEDIA.SINA);
						}
						break;
					}
					case 3:{
						Intent i = new Intent(mContext, NormalWebActivity.class);
						// articleId, the percent-encoded title and reportType are joined into the
						// query string; a null field appears as the text null.
						String url = "https://h5.example/h5/#other/report?article_id="+articleId
								+"&article_title="+Uri.encode(title)+"&report_source="+reportType;
						i.putExtra("url", url);
						i.putExtra("isInfoDetail", false);
						i.putExtra("articleId", articleId);
						i.putExtra("type", 0);
						mContext.startActivity(i);
						break;
					}
					case 4:{ //收藏
						// For type 3 no request is sent and isCollect is not flipped here. The
						// callback receives the state from before the tap.
						if (type==3){
							if (mShareCallBack != null) {
								mShareCallBack.collect(isCollect);
							}
						}else{
							CollectPresenter collectPresenter = new CollectPresenter(new ISimpleCallBackView<JSONObject>() {
								@Override
								public void success(JSONObject data) {
									// The flag flips only after the request reports success. An
									// error leaves both the field and the icon unchanged.
									isCollect = !isCollect;
									if (isCollect) {
										showToast("收藏成功");
									} else {
										showToast("取消收藏成功");
									}
									setIsCollect(isCollect);
									if (mShareCallBack != null) {
										mShareCallBack.collect(isCollect);
									}
								}

								@Override
								public void error(String msg) {

								}
							});
							if (type==0) {
								// Receives the state before flipping; for example, it passes false
								// when the user is collecting.
								collectPresenter.request(articleId, isCollect);
							}else{
								collectPresenter.requestCzInfo(articleId);
							}
						}
						break;
					}
					case 6:{ //点赞
						ArticlePraisePresenter articlePraisePresenter = new ArticlePraisePresenter(type, isLike, new ISimpleCallBackView<Integer>() {
							@Override
							public void success(Integer data) {
								// Type 0 reads the result inversely: data 1 sets isLike to false,
								// and any other value sets it to true. Other types treat 1 as
								// liked. The callback then receives the new isLike.
								if (type == 0) {
									setIsLike(!(data == 1));
								} else {
									if (data != 1){
										showToast("取消点赞成功");
									}
									setIsLike((data == 1));
								}
								if (mShareCallBack != null) {
									mShareCallBack.like(isLike);
								}
							}

							@Override
							public void error(String msg) {

							}
						});
						articlePraisePresenter.request(articleId);
						break;
					}
					case 5:{
						Intent i = new Intent(mContext, ChangeFontSizeActivity.class);
						i.putExtra("cardUrlKey", mCardUrl);
						mContext.startActivity(i);
						break;
					}
					case 7:{
						Intent i = new Intent(mContext, CzShareDetailsActivity.class);
						i.putExtra(CzShareDetailsActivity.CARD_URL_KEY, mCardUrl);
						mContext.startActivity(i);
						break;

					}
					case 8:{
						// With no JSON data set, this returns before the dismiss below, so the
						// popup stays open.
						if (jo==null){
							return;
						}
						Intent i = new Intent(mContext, CardShareActivity.class);
						i.putExtra("data",jo.toJSONString());
						mContext.startActivity(i);
						break;
					}
					case 10:{
						if (mShareCallBack != null) {
							mShareCallBack.share(SHARE_MEDIA.QQ);
						}
						break;
					}
					case 11:{ //编辑
						if (editCallback!=null){
							editCallback.onEdit();
						}
						break;
					}
					case 12:{ //反馈
						Intent i = new Intent(mContext, NormalWebActivity.class);
						String url = "https://h5.example/h5/#other/feedback";
						i.putExtra("url", url);
						i.putExtra("isInfoDetail", false);
						mContext.startActivity(i);
						break;
					}
				}
				// Like keeps the popup open so the changed icon stays visible. Every other id,
				// including unknown ones, dismisses it.
				if (bean.getId() != 6) {
					dismiss();
				}
			}
		});
		mAdapter.setData(mList);
		mRecyclerView.setAdapter(mAdapter);
	}

	/**
	 * Swaps the icon of the id-4 item. mList and mAdapter are null before initView, so this must
	 * not be called earlier.
	 */
	public void setIsCollect(boolean isCollect) {
		this.isCollect = isCollect;
		for (SharePopBean data : mList) {
			if (data.getId() == 4) {
				if (!isCollect) {
					data.setResourcesId(R.drawable.pop_collect);
				} else {
					data.setResourcesId(R.drawable.pop_collect_f);
				}
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	public void setReportType(int reportType) {
		this.reportType = reportType;
	}

	/**
	 * Same pattern as setIsCollect, applied to the id-6 item.
	 */
	public void setIsLike(boolean isLike) {
		this.isLike = isLike;
		for (SharePopBean data : mList) {
			if (data.getId() == 6) {
				if (!isLike) {
					data.setResourcesId(R.drawable.icon_share_fav);
				} else {
					data.setResourcesId(R.drawable.icon_share_fav_f);
				}
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}


	/**
	 * Only close is acted on; a tap on share_layout reaches this method but matches no case.
	 */
	@OnClick({R.id.close, R.id.share_layout})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.close:
				dismiss();
				break;

		}
	}

	/**
	 * Removes every entry whose id matches any argument. The backward scan keeps removals from
	 * skipping the next element, and ids not present are ignored. For example, removeItem(3, 6)
	 * drops the report and like entries.
	 */
	public void removeItem(int... ids){
		if (ids==null){
			return;
		}
		for (int i :ids) {
			for (int j = mList.size()-1; j >=0 ; j--) {
				if (i==mList.get(j).getId()){
					mList.remove(j);
				}
			}
		}
		mAdapter.setData(mList);
	}

	public JSONObject getJo() {
		return jo;
	}

	public void setJo(JSONObject jo) {
		this.jo = jo;
	}

	public void setEditCallback(EditCallback editCallback) {
		this.editCallback = editCallback;
	}

	/**
	 * Optional; tapping id 11 does nothing while this is null.
	 */
	EditCallback editCallback;

	public interface EditCallback{
		void onEdit();
	}
}
