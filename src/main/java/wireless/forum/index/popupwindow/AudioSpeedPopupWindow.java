/*
 * Bottom-sheet popup offering five playback rates, with each row of layouts matching one index
 * from 0 to 4. The index passed to the constructor marks its row with red text and shows that
 * row's second child. A tap on a row sends the index and rate to the SpeedCallback and closes the
 * popup. Showing and closing use a 150 dp slide and a fade, and the window is dismissed only when
 * the slide-down ends.
 */
package wireless.forum.index.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;

import wireless.forum.R;

public class AudioSpeedPopupWindow extends PopupWindow {

	Context mContext;
	/**
	 * Order matters: the array position equals the speed index used by the constructor and
	 * onSelect.
	 */
	@BindViews({R.id.one_layout, R.id.two_layout, R.id.three_layout, R.id.four_layout,
			R.id.five_layout})
	LinearLayout[] layouts;
	SpeedCallback speedCallback;


	public AudioSpeedPopupWindow(Context mContext, int speed) {
		super(LayoutInflater.from(mContext).inflate(
				R.layout.audio_speed_popup_view, null),
				IUtil.getDisplayWidth(),
				ViewGroup.LayoutParams.MATCH_PARENT);

		ButterKnife.bind(this, getContentView());

		this.setFocusable(true);

		this.mContext = mContext;

		View cancle = getContentView().findViewById(R.id.top);
		if (cancle != null) {
			cancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		// A speed outside 0 to 4 leaves every row unmarked instead of indexing past the array.
		if (speed > 4 || speed < 0) {
			return;
		}

		((TextView) layouts[speed].getChildAt(0)).setTextColor(Color.parseColor("#F04040"));
		layouts[speed].getChildAt(1).setVisibility(View.VISIBLE);
	}

	public void show(Activity ctx) {
		showAtLocation(ctx.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		int duration = 200;
		View layout = getContentView().findViewById(R.id.layout);
		if (layout == null) {
			return;
		}
		ObjectAnimator.ofFloat(layout, "translationY",
				new float[]{IUtil.dip2px(Ioc.getApplicationContext(), 150), 0})
				.setDuration(duration).start();
		ObjectAnimator.ofFloat(layout, "alpha", new float[]{0, 1})
				.setDuration(duration).start();
	}

	/**
	 * Closes at once when the panel is missing; otherwise waits for the slide-down to finish
	 * before calling superDismiss.
	 */
	@Override
	@OnClick(R.id.cancle)
	public void dismiss() {
		View layout = getContentView().findViewById(R.id.layout);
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

	private void superDismiss() {
		super.dismiss();
	}

	/**
	 * Maps rows to index and rate: 0 is 0.75, 1 is 1, 2 is 1.25, 3 is 1.5 and 4 is 2.
	 */
	@OnClick({R.id.one_layout, R.id.two_layout, R.id.three_layout, R.id.four_layout,
			R.id.five_layout})
	public void onSelect(View v) {
		// With no callback set, a tap does nothing and the popup stays open.
		if (speedCallback == null) {
			return;
		}

		switch (v.getId()) {
			case R.id.one_layout:
				speedCallback.onSpeed(0, 0.75f);
				break;
			case R.id.two_layout:
				speedCallback.onSpeed(1, 1f);
				break;
			case R.id.three_layout:
				speedCallback.onSpeed(2, 1.25f);
				break;
			case R.id.four_layout:
				speedCallback.onSpeed(3, 1.5f);
				break;
			case R.id.five_layout:
				speedCallback.onSpeed(4, 2f);
				break;
		}
		dismiss();
	}


	public void setSpeedCallback(SpeedCallback speedCallback) {
		this.speedCallback = speedCallback;
	}

	/**
	 * Gets both the row index, on the same 0 to 4 scale the constructor takes as speed, and the
	 * playback rate.
	 */
	public interface SpeedCallback {
		void onSpeed(int index, float speed);
	}
}
