/*
 * A centred popup whose content comes from setContentView. The close view dismisses it, and taps
 * on share_layout reach the same handler without closing it.
 */
package wireless.forum.views.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.OnClick;

import wireless.forum.R;
import wireless.forum.czinfo.BasePopWindow;

public class AppointmentSuccessPop extends BasePopWindow {


    public AppointmentSuccessPop(Activity activity) {
        super(activity, LayoutInflater.from(activity).inflate(R.layout.base_pop_center_layout, null));
    }

    @Override
    protected View setContentView(Activity context) {
        return LayoutInflater.from(context).inflate(R.layout.pop_appointment_success, null);
    }

    /**
     * Both ids come through this handler; only close changes the state of the window.
     */
    @OnClick({R.id.close, R.id.share_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.share_layout:
                //分享
                break;
        }
    }
}
