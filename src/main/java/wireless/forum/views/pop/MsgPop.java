/*
 * Shows a centred message popup. Its confirm button only closes the popup, while close finishes
 * the whole activity.
 */
package wireless.forum.views.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import wireless.forum.R;
import wireless.forum.czinfo.BasePopWindow;

public class MsgPop extends BasePopWindow {

    public MsgPop(Activity activity) {
        super(activity, LayoutInflater.from(activity).inflate(R.layout.base_pop_center_layout, null));
    }

    @Override
    protected View setContentView(Activity context) {

        return LayoutInflater.from(context).inflate(R.layout.pop_msg, null);
    }

    @BindView(R.id.layout)
    View layout;

    /**
     * layout is read here, so view binding must have run before initView is called.
     */
    @Override
    public void initView() {
        super.initView();
        // Consume clicks on the content so they do not reach the background
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @OnClick({R.id.confirm, R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                dismiss();
                break;
            case R.id.close:
                // mContext is the activity, so this ends the screen rather than just the popup.
                mContext.finish();
                break;
        }
    }

}
