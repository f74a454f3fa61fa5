/*
 * Base of the framework-layer screens (comment editor, X5 web page, video player). It is the
 * app's base screen: CzinfoBaseActivity (an AppCompatActivity) whose setContentView puts the
 * layout under the navigator bar, binds the ButterKnife views and runs the screen's $$Proxy
 * (@Extra fields, Ioc fields), and which supplies getActivity, getNavigator, setTitle,
 * showToast, postDelay and setSwipeBackEnable.
 */
package net.duohuo.magappx.common.base;

import wireless.forum.base.CzinfoBaseActivity;

public class MagBaseActivity extends CzinfoBaseActivity {
}
