/*
 * Small popup with two tinted icons, at and cover, shown just above a given anchor view. Tapping
 * an icon calls the matching method of OnClickCallback and then dismisses the popup.
 * setOnClickCallback must be called before the popup is shown, because the click handlers call
 * onClickCallback without a null check.
 */
package wireless.forum.forum.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import net.duohuo.core.util.IUtil;

import wireless.forum.R;

public class RichContentToolPopWin extends PopupWindow {

    Context mContext;
    ImageView atV;
    ImageView coverV;
    public RichContentToolPopWin(Context context) {
        // The layout is inflated with no parent and the window wraps its content.
        super(LayoutInflater.from(context).inflate(R.layout.view_rich_content_tool,null),ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mContext = context;
        atV = getContentView().findViewById(R.id.at);
        coverV = getContentView().findViewById(R.id.cover);
        atV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCallback.atCallback();
                dismiss();
            }
        });
        coverV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCallback.setCoverCallback();
                dismiss();
            }
        });
        changeDrawable(atV);
        changeDrawable(coverV);
        // A transparent background together with outside-touchable and focusable lets a touch
        // outside the popup, or the back key, close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }
    /**
     * The icon's drawable is wrapped and tinted grey_dark, and the tinted result is set back on
     * the view.
     */
    private void changeDrawable(ImageView v){
        Drawable drawable =  DrawableCompat.wrap(v.getDrawable());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(mContext, R.color.grey_dark));
        v.setImageDrawable(drawable);
    }

    /**
     * 通过位置显示
     */
    public void show(View view){
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // x is the anchor's horizontal centre on screen minus 42dp, and y is the anchor's top
        // minus 30dp. Example: an anchor at x=100 with width 200 gives x = 200 - dip2px(42), so
        // the popup sits above the anchor.
        showAtLocation(view,Gravity.NO_GRAVITY,view.getWidth()/2+ location[0] -IUtil.dip2px(mContext,42),
                location[1]-IUtil.dip2px(mContext,30));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    OnClickCallback onClickCallback;

    /**
     * Both methods are called on the main thread from the icon clicks, just before dismiss.
     */
    public interface OnClickCallback{
        public void setCoverCallback();
        public void atCallback();
    }

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }
}
