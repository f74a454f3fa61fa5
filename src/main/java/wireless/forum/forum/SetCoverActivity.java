/*
 * Lets the user pick a cover style and cover images for a post, then returns the choice to the
 * caller as a JSON string. onCreate reads the incoming config, builds one thumbnail per image in
 * piclayout, and restores the saved covers into selectViews, while bitmapList keeps each
 * thumbnail's url at the same index as its child in piclayout. Style buttons go through
 * coverStyleClick and selectCover, which set cover_type and coverLimit and reset the selection;
 * thumbnail taps go through picSelectClick. Every change ends in setCoversByClick, which redraws
 * the previews and selection marks from selectViews, and the save action checks the selection and
 * finishes with RESULT_OK.
 */
package wireless.forum.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.common.util.FrescoUtils;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.UserPreference;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;

public class SetCoverActivity extends CzinfoBaseActivity{

	@BindView(R.id.pic)
	FrescoImageView picV;
	@BindView(R.id.pic1)
	FrescoImageView pic1V;
	@BindView(R.id.pic2)
	FrescoImageView pic2V;
	@BindView(R.id.pic3)
	FrescoImageView pic3V;
	/**
	 * The three previews of the three-picture style, in display order; setCoversByClick fills them
	 * from selectViews index by index.
	 */
	FrescoImageView[] picVs;
	
	@BindView(R.id.piclayout)
	LinearLayout piclayout;
	
	@BindView(R.id.title1)
	TextView title1V;
	@BindView(R.id.title2)
	TextView title2V;
	
	@BindView(R.id.name1)
	TextView name1V;
	@BindView(R.id.name2)
	TextView name2V;
	
	@BindView(R.id.time1)
	TextView time1V;
	@BindView(R.id.time2)
	TextView time2V;
	
	@Extra
	String config_data;
	
	/**
	 * Held in the order nopic, onepic, threepic, videopic, which is the cover_type value; onCreate
	 * uses the config's cover_type directly as an index here, so it must be 0 to 3.
	 */
	@BindViews({R.id.nopic, R.id.onepic,  R.id.threepic, R.id.videopic})
	LinearLayout[] picStyleLayouts;
	
	/**
	 * Current style, 0 to 3, matching the index in picStyleLayouts; set only by coverStyleClick
	 * and read by the tap handler, the redraw and the save action.
	 */
	int cover_type;

	int width;
	int height;

	/**
	 * Url of each thumbnail at the same index as its child view in piclayout; addImage appends to
	 * both, and setCoversByClick maps a selected view back to its url through indexOfChild.
	 */
	List<String> bitmapList = new ArrayList<>();
	/**
	 * Selected thumbnail views in cover order; this order becomes the order of the returned pics
	 * and cover_arr.
	 */
	List<ViewGroup> selectViews = new ArrayList<>(16);

	/**
	 * Most thumbnails picSelectClick accepts in the three-picture style; selectCover sets it to 0,
	 * 1 or 3.
	 */
	int coverLimit = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_cover);
		setTitle("设置封面");

		// Three thumbnails per row after subtracting 46dp, at a 4:3 ratio; e.g. a 1080px screen at
		// density 3 gives (1080 - 138) / 3 = 314 wide and 314 / 4 * 3 = 235.5, truncated to 235,
		// high.
		width = (IUtil.getDisplayWidth() - IUtil.dip2px(getActivity(), 46)) / 3;
		height = (int) ((float) width / 4.0f * 3.0f);

		layoutPic(picV, width, height);
		layoutPic(pic1V, width, height);
		layoutPic(pic2V, width, height);
		layoutPic(pic3V, width, height);

		FrescoUtils.setBorder(picV);
		FrescoUtils.setBorder(pic1V);
		FrescoUtils.setBorder(pic2V);
		FrescoUtils.setBorder(pic3V);

		picVs = new FrescoImageView[3];
		picVs[0] = pic1V;
		picVs[1] = pic2V;
		picVs[2] = pic3V;

		JSONObject config = SafeJsonUtil.parseJSONObject(config_data);

		boolean hasVideo = SafeJsonUtil.getBoolean(config, "hasVideo");

		// Without video the video style button is marked not clickable and its label greyed.
		if (!hasVideo) {
			picStyleLayouts[3].setClickable(false);
			((TextView)picStyleLayouts[3].getChildAt(0)).setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_light));
		}

		title1V.setText(SafeJsonUtil.getString(config, "title"));
		title2V.setText(SafeJsonUtil.getString(config, "title"));

		name1V.setText(Ioc.get(UserPreference.class).name);
		name2V.setText(Ioc.get(UserPreference.class).name);

		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
		String time = dateFormat.format(date);

		time1V.setText(time);
		time2V.setText(time);

		JSONArray cover_arr = SafeJsonUtil.getJSONArray(config,"cover_arr");
		JSONArray pics_arr = SafeJsonUtil.getJSONArray(config,"pics_arr");

		HashMap<String, Integer> aidCoverIndex = new HashMap<>();
		HashMap<String, Integer> picAids = new HashMap<>();

		// Applying the saved style must come before the placeholders are added, since selectCover
		// clears selectViews; no thumbnails exist yet, so it only sets cover_type, coverLimit and
		// the style mark.
		coverStyleClick(picStyleLayouts[SafeJsonUtil.getInteger(config,"cover_type")]);
		// placeholders so covers can be placed at their original positions
		selectViews.add(null);
		selectViews.add(null);
		selectViews.add(null);
		// Collects the aids of the post's own images so each cover can be sorted into one that is
		// also a post image or one that is not.
		for (int i = 0; i < pics_arr.size(); i++) {
			JSONObject picObject = SafeJsonUtil.getJSONObjectFromArray(pics_arr, i);
			String aid = SafeJsonUtil.getString(picObject,"aid");
			picAids.put(aid, 0);
		}

		int pos = 0;
		// Covers not among the post images get their thumbnail now, ahead of the post images, and
		// fill their slot at once; the others only record their cover index for the next loop.
		// E.g. with cover_arr [aid 5, aid 9] and pics_arr [aid 9, aid 7], aid 5 becomes child 0 in
		// slot 0 and aid 9 is remembered as slot 1.
		for (int i = 0; i < cover_arr.size(); i++) {
			JSONObject pic = SafeJsonUtil.getJSONObjectFromArray(cover_arr, i);
			if (!picAids.containsKey(SafeJsonUtil.getString(pic,"aid"))) {
				addImage(SafeJsonUtil.getString(pic,"url"),SafeJsonUtil.getString(pic,"aid"));
				selectViews.set(pos, (ViewGroup) piclayout.getChildAt(piclayout.getChildCount() - 1));
			} else {
				aidCoverIndex.put(SafeJsonUtil.getString(pic,"aid"), i);
			}
			pos++;
		}

		// Every post image gets a thumbnail in order, and one that was a cover fills its recorded
		// slot; continuing the example, aid 9 becomes child 1 in slot 1 and aid 7 child 2,
		// unselected, giving [5, 9, null].
		for (int i = 0; i < pics_arr.size(); i++) {
			JSONObject pic = SafeJsonUtil.getJSONObjectFromArray(pics_arr, i);
			String key = SafeJsonUtil.getString(pic,"aid");
			if (aidCoverIndex.containsKey(key)) {
				addImage(SafeJsonUtil.getString(pic,"url"), key);
				selectViews.set(aidCoverIndex.get(key), (ViewGroup) piclayout.getChildAt(piclayout.getChildCount() - 1));
			} else {
				addImage(SafeJsonUtil.getString(pic,"url"), key);
			}
		}

		// List.remove(Object) drops one null per call, so the three calls clear the unused slots
		// and close the gaps, leaving [5, 9].
		selectViews.remove(null);
		selectViews.remove(null);
		selectViews.remove(null);
		setCoversByClick();

		getNavigator().setActionText("保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuilder sb = new StringBuilder();
				JSONObject object = new JSONObject();
				// The single-picture and video styles need at least one cover and the
				// three-picture style needs three, which coverLimit also caps; the no-picture
				// style passes with an empty selection.
				if ((cover_type == 1 || cover_type == 3)) {
					if (selectViews.size() < 1 ) {
						showToast("请选择一张封面");
						return;
					}
				} else if (cover_type == 2 && selectViews.size() < 3) {
					showToast("三图模式必须有3张封面");
					return;
				}
				JSONArray coverArr = new JSONArray();
				// Builds the comma-separated aid list and the url/aid array in selection order;
				// e.g. aids 5 and 9 give pics "5,9".
				for (int i = 0; i < selectViews.size(); i++) {
					RichContent.Pic pic = (RichContent.Pic) selectViews.get(i).getTag();
					if (!pic.isUpload) {
						showToast("图片上传中，请稍候");
						return;
					}
					sb.append(pic.aid);
					if (i < selectViews.size() - 1) {
						sb.append(",");
					}
					JSONObject imageobject = new JSONObject();
					imageobject.put("url", pic.url);
					imageobject.put("aid", pic.aid);
					coverArr.add(imageobject);
				}
				Intent intent = new Intent();
				object.put("pics", sb.toString());
				object.put("cover_arr", coverArr);
				object.put("cover_type", cover_type);
				// The caller receives pics, cover_arr and cover_type together as one JSON string
				// under the result extra.
				intent.putExtra("result", object.toJSONString());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}


	/**
	 * Creates one thumbnail for url, appends it to piclayout and its url to bitmapList at the same
	 * index, and tags the item with a RichContent.Pic holding aid and url, which the save action
	 * reads back. Urls starting with http load remotely, anything else as a local image.
	 */
	private void addImage(String url, String aid) {
		bitmapList.add(url);
		final ViewGroup picItem = (ViewGroup) LayoutInflater.from(getActivity())
				.inflate(R.layout.item_cover_pic, null);

		FrescoImageView frescoImageView = (FrescoImageView) picItem.findViewById(R.id.pic);
		layoutPic(frescoImageView, width, height);
		// Child 1 of the item is sized to the thumbnail too; setCoversByClick shows it, together
		// with child 2, only while the item is selected.
		ViewGroup.LayoutParams lp = picItem.getChildAt(1).getLayoutParams();
		lp.width = width;
		lp.height = height;
		picItem.getChildAt(1).setLayoutParams(lp);
		FrescoUtils.setBorder(frescoImageView);
		if (url.startsWith("http")) {
			frescoImageView.loadView(url, R.color.image_def);
		} else {
			frescoImageView.loadLocalImage(url, R.color.image_def);
		}
		RichContent.Pic pic = new RichContent.Pic();
		pic.isUpload = true;
		pic.aid = aid;
		pic.url = url;
		picItem.setOnClickListener(picSelectClick);
		picItem.setTag(pic);
		pic.view = picItem;
		piclayout.addView(picItem);
	}

	/**
	 * Thumbnail tap handler: ignored in the no-picture style, toggles up to coverLimit items in
	 * the three-picture style, and replaces the single selection in the other styles.
	 */
	View.OnClickListener picSelectClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (cover_type == 0) {
				return;
			}
			if (cover_type == 2) {
				if (selectViews.contains(v)) {
					selectViews.remove(v);
					setCoversByClick();
				} else {
					// With coverLimit 3 a fourth pick is refused once three are selected (size 3 >
					// 2), and a toast asks to deselect one.
					if (selectViews.size() > coverLimit - 1) {
						showToast("此模式最多" + coverLimit + "封面，请取消一张");
						return;
					}
					selectViews.add((ViewGroup) v);
					setCoversByClick();
				}
			} else {
				selectViews.clear();
				selectViews.add((ViewGroup) v);
				setCoversByClick();
			}
		}
	};


	/**
	 * Redraws from selectViews: hides the marks on every thumbnail, shows the preview block for
	 * the current style, then marks the selected items.
	 */
	private void setCoversByClick() {
		for (int i = 0; i < piclayout.getChildCount(); i++) {
			ViewGroup viewGroup = (ViewGroup) piclayout.getChildAt(i);
			viewGroup.getChildAt(2).setVisibility(View.GONE);
			viewGroup.getChildAt(1).setVisibility(View.GONE);
		}
		if (cover_type != 2) {
			findViewById(R.id.less_pic_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.more_pic_layout).setVisibility(View.GONE);
			// Only styles 0 and 1 change picV; style 1 loads the first selected view when there
			// is one.
			if (cover_type == 0) {
				picV.setVisibility(View.GONE);
			} else if (cover_type == 1) {
				picV.setVisibility(View.VISIBLE);
				if (!selectViews.isEmpty()) {
					ViewGroup select = selectViews.get(0);
					int index = piclayout.indexOfChild(select);
					String url = bitmapList.get(index);
					loadCover(picV, url);
				}
			}
		} else {
			findViewById(R.id.less_pic_layout).setVisibility(View.GONE);
			findViewById(R.id.more_pic_layout).setVisibility(View.VISIBLE);
			for (int i = 0; i < picVs.length; i++) {
				if (i < selectViews.size()) {
					ViewGroup select = selectViews.get(i);
					int index = piclayout.indexOfChild(select);
					String url = bitmapList.get(index);
					loadCover(picVs[i], url);
					picVs[i].setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE keeps an unused preview's space, so the filled previews stay in
					// their positions.
					picVs[i].setVisibility(View.INVISIBLE);
				}
			}
		}

		for (int i = 0; i < selectViews.size(); i++) {
			ViewGroup viewGroup = selectViews.get(i);
			viewGroup.getChildAt(2).setVisibility(View.VISIBLE);
			viewGroup.getChildAt(1).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Style button handler, also called from onCreate with the saved style: moves the mark (child
	 * 1) to the pressed button, then sets cover_type and applies that style's default selection.
	 */
	@OnClick({R.id.nopic, R.id.onepic,   R.id.threepic, R.id.videopic})
	public void coverStyleClick(View view) {
		for (int i = 0; i < picStyleLayouts.length; i++) {
			picStyleLayouts[i].getChildAt(1).setVisibility(View.GONE);
		}
		((ViewGroup)view).getChildAt(1).setVisibility(View.VISIBLE);

		if (view == picStyleLayouts[0]) {
			cover_type = 0;
			selectCover(0);
		}
		if (view == picStyleLayouts[1]) {
			cover_type = 1;
			selectCover(1);
		} else if (view == picStyleLayouts[2]) {
			cover_type = 2;
			selectCover(2);
		} else if (view == picStyleLayouts[3]) {
			cover_type = 3;
			selectCover(3);
		}
	}


	/**
	 * 切换封面 默认选择
	 * @param cover_type
	 */
	private void selectCover(int cover_type) {
		// Resets the marks and selection, then sets coverLimit and picks defaults: the first
		// thumbnail for style 1 when one exists, the first up to three for style 2; style 3 only
		// clears, keeping the previous coverLimit.
		for (int i = 0; i < piclayout.getChildCount(); i++) {
			ViewGroup viewGroup = (ViewGroup) piclayout.getChildAt(i);
			viewGroup.getChildAt(2).setVisibility(View.GONE);
			viewGroup.getChildAt(1).setVisibility(View.GONE);
		}
		selectViews.clear();
		if (cover_type == 0) {
			coverLimit = 0;
			setCoversByClick();
		}
		else if (cover_type == 1) {
			coverLimit = 1;
			if (bitmapList.size() > 0) {
				ViewGroup viewGroup = (ViewGroup) piclayout.getChildAt(0);
				selectViews.add(viewGroup);
				setCoversByClick();
			}
		} else if (cover_type == 2) {
			coverLimit = 3;
			for (int i = 0; i < 3; i++) {
				if (bitmapList.size() > i) {
					ViewGroup viewGroup = (ViewGroup) piclayout.getChildAt(i);
					selectViews.add(viewGroup);
				}
			}
			setCoversByClick();
		}
	}


	/**
	 * Loads a preview the same way addImage loads its thumbnail: remotely for http urls, else as
	 * a local image.
	 */
	private void loadCover(FrescoImageView view, String url) {
		if (url.startsWith("http")) {
			view.loadView(url, R.color.image_def);
		} else {
			view.loadLocalImage(url, R.color.image_def);
		}
	}

	/**
	 * Gives a view a fixed pixel size through its existing layout params, so the view must already
	 * have params from its parent layout.
	 */
	public void layoutPic(FrescoImageView view, int width, int height){
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = width;
		lp.height = height;
		view.setLayoutParams(lp);
	}
}
