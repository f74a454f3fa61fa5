/*
 * The services as a screen of its own (from the mine tab, or a "service" link when no tab shows
 * them): the services fragment under a title bar.
 */
package wireless.forum.service;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import net.duohuo.core.util.IUtil;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;

public class ServiceActivity extends CzinfoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity);
        setTitle("服务");
        // The content frame sits below the status bar and the 48dp title bar.
        View contentV = findViewById(R.id.content_frame);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentV.getLayoutParams();
        params.setMargins(0, IUtil.getStatusHeight() + IUtil.dip2px(this, 48), 0, 0);
        contentV.setLayoutParams(params);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, new ServiceFragment()).commitAllowingStateLoss();
        }
    }
}
