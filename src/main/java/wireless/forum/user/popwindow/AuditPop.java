/*
 * Centered pop window that shows a title and a body text passed in by the caller, placed inside
 * the shared center frame layout handed to the base class. Tapping the close view dismisses it
 * through onViewClicked.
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

public class AuditPop extends BasePopWindow {

    @BindView(R.id.title)
    TextView titleT;
    @BindView(R.id.content)
    TextView contentT;

    String title;
    String content;

    public AuditPop(Activity ctx, String title, String content) {
        super(ctx, LayoutInflater.from(ctx).inflate(R.layout.base_pop_center_layout, null));
        this.content = content;
        this.title = title;
        // Relies on titleT and contentT being bound during the super call; if they were still null
        // here, setText would throw a NullPointerException.
        titleT.setText(title);
        contentT.setText(content);
    }

    @Override
    protected View setContentView(Activity ctx) {
        return LayoutInflater.from(ctx).inflate(R.layout.pop_audit, null);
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
