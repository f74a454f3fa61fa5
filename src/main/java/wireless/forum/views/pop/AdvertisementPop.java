/*
 * Shows an image in a centred popup window. Tapping the image reports to an optional callback, and
 * the cancel button dismisses the window. The image URL is loaded once in the constructor, so the
 * views must already be bound by then.
 */
package wireless.forum.views.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;
import wireless.forum.czinfo.BasePopWindow;

public class AdvertisementPop extends BasePopWindow {


    @BindView(R.id.img)
    FrescoImageView img;
    private ICallBack mCallBack;

    public AdvertisementPop(Activity activity, String url) {
        super(activity, LayoutInflater.from(activity).inflate(R.layout.base_pop_center_layout, null));
        // img is used straight after the base constructor returns, so that constructor must
        // already have bound the views; otherwise this line throws NullPointerException.
        img.setAnim(true);
        img.loadView(url, R.color.image_def);
    }

    @Override
    protected View setContentView(Activity context) {
        return LayoutInflater.from(context).inflate(R.layout.pop_advertisement, null);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @OnClick({R.id.cancel, R.id.img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.img:
                // With no callback set, a tap on the image does nothing. The window is not
                // dismissed here in either case.
                if (mCallBack != null) {
                    mCallBack.onClick();
                }
                break;
        }
    }


    public void setCallBack(ICallBack callBack) {
        mCallBack = callBack;
    }

    public interface ICallBack {
        void onClick();
    }

}
