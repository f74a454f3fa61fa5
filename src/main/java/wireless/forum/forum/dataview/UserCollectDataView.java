/*
 * Shows one saved collection entry in a list, picking a picture layout or a text-only layout for
 * each item. Tapping the row opens the item's link. Long-pressing asks for confirmation, sends a
 * cancel request with the item's key, and on success removes the item from the owning adapter's
 * list. The fields are filled by the matching view binding once setView has inflated the layout.
 */
package wireless.forum.forum.dataview;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.UrlScheme;

import wireless.forum.R;
import wireless.forum.forum.model.UserCollectItem;

public class UserCollectDataView extends DataView<UserCollectItem> {

	@BindView(R.id.pic)
	FrescoImageView picV;
	@BindView(R.id.box1)
	View box1V;
	@BindView(R.id.box2)
	View box2V;
	@BindView(R.id.title1)
	TextView title1V;
	@BindView(R.id.theme1)
	TextView theme1V;
	@BindView(R.id.theme2)
	TextView theme2V;
	@BindView(R.id.title2)
	TextView title2V;
	@BindView(R.id.time)
	TextView timeV;
	@BindView(R.id.sparetimeone)
	TextView sparetimeOneV;
	@BindView(R.id.sparetimetwo)
	TextView sparetimeTwoV;
	@BindView(R.id.user_name)
	TextView userNameV;
	@BindView(R.id.head)
	FrescoImageView headV;
	@BindView(R.id.collect_box)
	View collectBoxV;

	public UserCollectDataView(Context context) {
		super(context);
		setView(LayoutInflater.from(context).inflate(R.layout.user_collect_item, null));
		// Four square thumbnails fit across the screen width minus 30dp. For example, a 1080px
		// display at density 3 gives (1080 - 90) / 4 = 247px per side, since integer division
		// drops the half pixel.
		int width = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 30)) / 4;
		layoutPic(picV, width, width);
	}

	public void layoutPic(FrescoImageView imageView, int width, int height) {
		// The cast requires the picture's parent to be a LinearLayout; any other parent type
		// throws here. Both the layout params and the image view's own size are set so the two
		// agree.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		param.width = width;
		param.height = height;
		imageView.setWidthAndHeight(width, height);
		imageView.setLayoutParams(param);
	}

	@Override
	public void bindView(UserCollectItem item) {
		// A null item leaves whatever the view last showed.
		if (item == null) {
			return;
		}
		item.getToUserId();
		// Items with a picture use the first layout, others the second
		boolean hasImg = !TextUtils.isEmpty(item.getPic());
		// Exactly one box is visible at a time. A null or empty picture string selects the
		// text-only layout.
		box1V.setVisibility(hasImg ? View.VISIBLE : View.GONE);
		box2V.setVisibility(hasImg ? View.GONE : View.VISIBLE);
		if (hasImg) {
			picV.loadView(item.getPic(), R.drawable.default_1);
			title1V.setText(item.getTitle());
			theme1V.setText(item.getName());
			sparetimeOneV.setText(item.getCreateTimeStr());
		} else {
			title2V.setText(item.getTitle());
			theme2V.setText(item.getName());
			sparetimeTwoV.setText(item.getCreateTimeStr());
		}
	}

	@OnClick(R.id.collect_box)
	public void collectBoxClick() {
		UserCollectItem item = getData();
		if (item == null) {
			return;
		}
		String link = item.getLink();
		// A null or empty link is ignored, so the tap does nothing.
		if (TextUtils.isEmpty(link))
			return;
		UrlScheme.toUrl(context, link);
	}

	@OnLongClick(R.id.collect_box)
	public boolean collectBoxOnLongClick() {
		Ioc.get(IDialog.class).showDialog(getContext(), "提示", "确定删除这条收藏？", new DialogCallBack() {
			@Override
			public void onClick(int which) {
				// Only the positive button sends the request, and the key sent belongs to the item
				// bound when the button is pressed.
				if (which == DialogInterface.BUTTON_POSITIVE) {
					Net net = Net.url("https://forum.example/mag/user/v1/User/cancelCollect");
					net.param("key", getData().getKey());
					net.get(new Task<Result>() {
						@Override
						public void onResult(Result result) {
							// On failure nothing is shown and the entry stays in the list.
							// Removing the entry at getPosition and then calling
							// notifyDataSetChanged keeps the adapter's values and the displayed
							// rows in step.
							if (result.success()) {
								Ioc.get(IDialog.class).showToastShort(getContext(), "删除成功");
								getAdapter().getValues().remove(getPosition());
								getAdapter().notifyDataSetChanged();
							}
						}
					});

				}
			}
		});
		return true;
	}
}
