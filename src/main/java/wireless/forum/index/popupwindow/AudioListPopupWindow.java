/*
 * Bottom-sheet popup listing audio tracks from a JSON array, each row showing its title and
 * duration, with the row at index highlighted. Tapping a row passes its position to the
 * AudioSelectCallback, if one is set, then closes the popup; the top area and the cancel view also
 * close it. Closing slides the R.id.layout panel down and fades it, and the real PopupWindow
 * dismissal happens only when the slide ends.
 */
package wireless.forum.index.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;

public class AudioListPopupWindow extends PopupWindow {

	Context mContext;
	/**
	 * Position of the row drawn in red; a value outside the array highlights nothing.
	 */
	int index;

	JSONArray array;

	@BindView(R.id.listview)
	ListView listV;

	AudioSelectCallback audioSelectCallback;

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The row position is read back from the tag set in getView.
			int index = (int) v.getTag();
			if (audioSelectCallback != null) {
				audioSelectCallback.onSelect(index);
			}
			dismiss();
		}
	};

	public AudioListPopupWindow(Context mContext, int index, JSONArray array) {
		super(LayoutInflater.from(mContext).inflate(
				R.layout.audio_list_popup_view, null),
				IUtil.getDisplayWidth(),
				ViewGroup.LayoutParams.MATCH_PARENT);

		ButterKnife.bind(this, getContentView());

		this.setFocusable(true);

		this.mContext = mContext;
		this.array = array;
		this.index = index;

		listV.setAdapter(new AudioListAdapeter());

		// The top area is optional in the layout; when present, tapping it closes the popup.
		View cancle = getContentView().findViewById(R.id.top);
		if (cancle != null) {
			cancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

	}

	public void show(Activity ctx) {
		showAtLocation(ctx.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		int duration = 200;
		View layout = getContentView().findViewById(R.id.layout);
		// Without the animated panel, the popup is shown with no animation.
		if (layout == null) {
			return;
		}
		// Slides the panel up 150 dp while fading it in, over 200 ms.
		ObjectAnimator.ofFloat(layout, "translationY",
				new float[]{IUtil.dip2px(Ioc.getApplicationContext(), 150), 0})
				.setDuration(duration).start();
		ObjectAnimator.ofFloat(layout, "alpha", new float[]{0, 1})
				.setDuration(duration).start();
	}

	@Override
	@OnClick(R.id.cancle)
	public void dismiss() {
		View layout = getContentView().findViewById(R.id.layout);
		// Without the panel there is nothing to animate, so the window closes at once.
		if (layout == null) {
			superDismiss();
			return;
		}
		int duration = 200;
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(layout,
				"translationY", new float[]{0,
						IUtil.dip2px(mContext, 150)}).setDuration(duration);
		ObjectAnimator.ofFloat(layout, "alpha", new float[]{1, 0})
				.setDuration(duration).start();
		// The window closes only after the slide-down ends, so the panel stays visible while it
		// animates; onAnimationCancel does nothing.
		animator2.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				superDismiss();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		animator2.start();
	}

	/**
	 * Lets the anonymous listener reach PopupWindow.dismiss without looping back into the animated
	 * override.
	 */
	private void superDismiss() {
		super.dismiss();
	}

	public class AudioListAdapeter extends BaseAdapter {

		@Override
		public int getCount() {
			return array.size();
		}

		@Override
		public JSONObject getItem(int position) {
			return SafeJsonUtil.getJSONObjectFromArray(array, position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.audio_list_popup_view_item, null);
			TextView title = layout.findViewById(R.id.title);
			title.setText(SafeJsonUtil.getString(getItem(position), "title"));
			// Only the row at index gets the red title.
			title.setTextColor(position == index ? Color.parseColor("#F04040") : ContextCompat.getColor(mContext, R.color.grey_dark));
			TextView time = layout.findViewById(R.id.time);
			int second = SafeJsonUtil.getInteger(getItem(position), "duration");
			// Duration is in seconds; 125 shows as 2:05.
			time.setText("时长：" + (second / 60) + ":" + (second % 60 < 10 ? "0" : "") + (second % 60));
			layout.setOnClickListener(clickListener);
			// The tag must match the position for the click listener to report the right row.
			layout.setTag(position);
			return layout;
		}
	}

	public void setAudioSelectCallback(AudioSelectCallback audioSelectCallback) {
		this.audioSelectCallback = audioSelectCallback;
	}

	/**
	 * Gets the list position of the tapped row.
	 */
	public interface AudioSelectCallback {
		public void onSelect(int position);
	}


}
