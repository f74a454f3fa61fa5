/*
 * Shows a bottom sheet of four choices; tapping one reports an index and a value to a
 * TimerCallback and then closes the sheet. The constructor inflates the view and binds its clicks
 * through ButterKnife. show places the window at the bottom of an Activity's decor view and
 * animates the R.id.layout panel in. dismiss plays the reverse animation before the window really
 * closes. A callback must be set with setTimerCallback before a choice has any effect.
 */
package wireless.forum.index.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;

import wireless.forum.R;

/**
 * 音频播放时间选择
 */
public class AudioTimerPopupWindow extends PopupWindow {
    /**
     * Bound in row order, one to four, so index i of this array is the row that reports index i in
     * onSelect.
     */
    @BindViews({R.id.one_layout, R.id.two_layout, R.id.three_layout, R.id.four_layout})
    LinearLayout[] layouts;
    /**
     * Receives the selected choice; while it is null, taps on the rows do nothing at all, not even
     * close the popup.
     */
    TimerCallback timerCallback;
    Context mContext;

    public AudioTimerPopupWindow(Context context) {
        // Width is the display width and height fills the parent, so the content spans the whole
        // screen.
        super(LayoutInflater.from(context).inflate(R.layout.audio_time_popup_view, null), IUtil.getDisplayWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        // Binding needs the content view that super has just set, and it must run before layouts
        // or any click handler is used.
        ButterKnife.bind(this, getContentView());
        // Being focusable lets the popup take key events such as Back, which closes it.
        setFocusable(true);
        mContext = context;
        // R.id.top is optional in the layout; when it is present, tapping it closes the popup with
        // the same animation.
        View view = getContentView().findViewById(R.id.top);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Each row reports its position and a fixed value: one gives (0, 15), two (1, 30), three (2,
     * 60) and four (3, 0); the popup closes after any report.
     */
    @OnClick({R.id.one_layout, R.id.two_layout, R.id.three_layout, R.id.four_layout})
    public void onSelect(View view) {
        if (timerCallback != null) {
            switch (view.getId()) {
                case R.id.one_layout:
                    timerCallback.onTime(0, 15);
                    break;
                case R.id.two_layout:
                    timerCallback.onTime(1, 30);
                    break;
                case R.id.three_layout:
                    timerCallback.onTime(2, 60);
                    break;
                case R.id.four_layout:
                    timerCallback.onTime(3, 0);
                    break;
            }
            dismiss();
        }
    }

    public void show(Activity ctx) {
        showAtLocation(ctx.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View layout = getContentView().findViewById(R.id.layout);
        if (layout == null)
            return;
        // The panel starts 150dp below its rest position and fully transparent, then slides up and
        // fades in over 200ms; if there is no R.id.layout, the window is shown without animation.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(layout, "translationY", new float[]{IUtil.dip2px(Ioc.getApplicationContext(), 150F), 0});
        ofFloat.setDuration(200).start();
        ObjectAnimator of = ObjectAnimator.ofFloat(layout, "alpha", new float[]{0, 1});
        of.setDuration(200).start();
    }

    @Override
    @OnClick(R.id.cancle)
    public void dismiss() {
        View layout = getContentView().findViewById(R.id.layout);
        if (layout == null) {
            superDismiss();
            return;
        }
        // Closing mirrors show: the panel drops 150dp and fades out over 200ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(layout, "translationY", new float[]{0, IUtil.dip2px(mContext, 150F)});
        animator.setDuration(200);
        ObjectAnimator of = ObjectAnimator.ofFloat(layout, "alpha", new float[]{1, 0,});
        of.setDuration(200).start();
        // The real close waits for the slide to end, so the window stays on screen while the panel
        // animates out.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                superDismiss();
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationStart(Animator arg0) {

            }
        });
        animator.start();
    }

    /**
     * This helper is needed because super.dismiss() inside the anonymous listener would refer to
     * the listener's own superclass, and calling dismiss() would only start the animation again.
     */
    private void superDismiss() {
        super.dismiss();
    }

    public void setTimerCallback(TimerCallback timerCallback) {
        this.timerCallback = timerCallback;
    }

    public interface TimerCallback {
        void onTime(int index, int time);
    }
}
