/*
 * Centered pop window that reports a successful sign-in and shows the points earned as a number
 * followed by the 积分 suffix. The count view must already be bound when the constructor body runs,
 * and close dismisses the pop through onViewClicked.
 */
package wireless.forum.user.popwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import wireless.forum.R;
import wireless.forum.czinfo.BasePopWindow;

/**
 * 签到成功
 *
 */
public class IntegralSignSuccessPop extends BasePopWindow {

    @BindView(R.id.count)
    TextView countT;

    public IntegralSignSuccessPop(Activity ctx, int integralNumber) {
        super(ctx, LayoutInflater.from(ctx).inflate(R.layout.base_pop_center_layout, null));
        // Example: integralNumber 5 becomes the text "5积分"; zero or negative values are shown as
        // they are.
        countT.setText(integralNumber + "积分");
    }

    @Override
    protected View setContentView(Activity ctx) {
        return LayoutInflater.from(ctx).inflate(R.layout.pop_integral_sign_success, null);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @OnClick({R.id.close, R.id.share_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.share_layout:
                break;
        }
    }

}
