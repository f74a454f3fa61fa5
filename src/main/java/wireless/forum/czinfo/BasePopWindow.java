/*
 * Base of the app's pop-ups: a full-screen PopupWindow over the activity with a dimmed frame (id
 * "layout"; a tap on it, outside the content, closes the pop through onViewClicked) holding the
 * content view the subclass makes in setContentView. With the one-argument constructor the frame
 * is built here and the content sits at the bottom; with a frame view (the inflated
 * base_pop_center_layout) the content is added into the frame's "layout" view, centred. The
 * constructor binds the views of the whole tree (the subclass's @BindView/@OnClick through
 * ButterKnife) and then runs initView, so bound fields are usable as soon as super(...) returns.
 */
package wireless.forum.czinfo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;

import wireless.forum.R;

public abstract class BasePopWindow extends PopupWindow {

    protected Activity mContext;
    /** The root of the pop (the frame). */
    protected View view;

    public BasePopWindow(Activity activity) {
        this(activity, null);
    }

    public BasePopWindow(Activity activity, View frame) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContext = activity;
        View content = setContentView(activity);
        // The content takes its own taps, so only taps beside it reach the frame.
        content.setClickable(true);
        if (frame == null) {
            FrameLayout defaultFrame = new FrameLayout(activity);
            defaultFrame.setId(R.id.layout);
            defaultFrame.setBackgroundColor(0x80000000);
            defaultFrame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            view = defaultFrame;
        } else {
            View holder = frame.findViewById(R.id.layout);
            ViewGroup parent = holder instanceof ViewGroup ? (ViewGroup) holder : (ViewGroup) frame;
            parent.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            view = frame;
        }
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this, view);
        initView();
    }

    /** The pop's content view. */
    protected abstract View setContentView(Activity activity);

    /** Runs once the views are bound; subclasses set up their views here. */
    public void initView() {
    }

    /** A tap on the frame around the content. */
    public void onViewClicked() {
        dismiss();
    }

    /** Shows the pop over the whole activity window. */
    public void show() {
        if (mContext.isFinishing()) {
            return;
        }
        showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void showCenter() {
        if (mContext.isFinishing()) {
            return;
        }
        showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void showToast(String msg) {
        Ioc.get(IDialog.class).showToastShort(mContext, msg);
    }
}
