/*
 * Asks the user to turn notifications on (shown by the tab screen when they are off). The
 * share_layout button opens the system notification settings of the app; close and close_btn only
 * close the pop. Showing it records the time in AppPreference.showOpenPushTime.
 */
package wireless.forum.views.pop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;

import net.duohuo.core.ioc.Ioc;

import wireless.forum.R;
import wireless.forum.czinfo.BasePopWindow;
import wireless.forum.utils.AppPreference;

public class OpenPushSwitchPop extends BasePopWindow {

    public OpenPushSwitchPop(Activity activity) {
        super(activity, LayoutInflater.from(activity).inflate(R.layout.base_pop_center_layout, null));
    }

    @Override
    protected View setContentView(Activity context) {
        return LayoutInflater.from(context).inflate(R.layout.pop_open_push_switch, null);
    }

    @Override
    public void show() {
        AppPreference preference = Ioc.get(AppPreference.class);
        preference.showOpenPushTime = System.currentTimeMillis();
        preference.commit();
        super.show();
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.share_layout) {
            openNotificationSettings();
        }
        dismiss();
    }

    private void openNotificationSettings() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        }
        mContext.startActivity(intent);
    }
}
