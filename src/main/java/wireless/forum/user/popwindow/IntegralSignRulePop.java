/*
 * Centered pop window that shows the sign-in points rule layout inside the shared center frame. It
 * takes no data, so its content is fixed by the inflated layout, and only the close view acts,
 * dismissing the pop through onViewClicked.
 */
package wireless.forum.user.popwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.OnClick;

import wireless.forum.R;
import wireless.forum.czinfo.BasePopWindow;

/**
 * 签到积分规则
 *
 */
public class IntegralSignRulePop extends BasePopWindow {

    public IntegralSignRulePop(Activity ctx) {
        super(ctx, LayoutInflater.from(ctx).inflate(R.layout.base_pop_center_layout, null));
    }

    @Override
    protected View setContentView(Activity ctx) {
        // Returns only the rule body; the outer center frame was already handed to super in the
        // constructor.
        return LayoutInflater.from(ctx).inflate(R.layout.pop_integral_sign_rule, null);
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
