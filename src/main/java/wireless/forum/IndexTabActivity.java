/*
 * Runs the app's main screen: a five-slot bottom tab bar whose tabs and fragments come from
 * SystemIconsUtil, plus the routing of incoming intents to a tab or to another screen. onCreate
 * builds the tabs, copies them into tabViews, then calls onto() for deep links and extras, queues
 * an ad popup, checks for upgrades and handles the notification permission. onNewIntent uses the
 * same path: it picks a tab from the "from" extra, then from the "tab" index in checkTab, then
 * runs onto(). All of these read the intent stored with setIntent. The tab fields and tabViews are
 * shared state that every routing method reads, so they must be filled before any routing runs.
 */
package wireless.forum;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.aliyunplayer.util.ThreadUtils;
import com.tencent.bugly.beta.Beta;

import java.lang.reflect.Field;
import java.net.URLDecoder;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.login.UserApi;

import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.base.view.tab.TabGroup;
import wireless.forum.base.view.tab.TabView;
import wireless.forum.bean.SystemIconBean;
import wireless.forum.czinfo.CzInfoFragment;
import wireless.forum.forum.ChannelIndexListFragment;
import wireless.forum.index.IndexFragment;
import wireless.forum.index.ListenAudioAcitivity;
import wireless.forum.index.WatchTvActivity;
import wireless.forum.live.LiveFragment;
import wireless.forum.service.ServiceActivity;
import wireless.forum.service.ServiceFragment;
import wireless.forum.user.UserFragment;
import wireless.forum.utils.AdverteUtils;
import wireless.forum.utils.AppPreference;
import wireless.forum.utils.JumpUtil;
import wireless.forum.utils.SystemIconsUtil;
import wireless.forum.views.pop.AdvertisementPop;
import wireless.forum.views.pop.OpenPushSwitchPop;
import wireless.forum.web.NomalWeb1Activity;
import wireless.forum.web.OutHtmlWebActivity;

public class IndexTabActivity extends CzinfoBaseActivity {

    @BindView(R.id.tabs) LinearLayout tabLayout;
    @BindView(R.id.tabbox) View tabbox;
    @BindView(R.id.line) View line;
    @BindView(R.id.blank_for_statue)View blankForStatue;
    @BindView(R.id.topbg) FrescoImageView topbgV;
    @BindView(R.id.bottombg) FrescoImageView bottombgV;
    TabGroup tabGroup;
    TabView firstTab = null;//首页
    TabView liveTab = null; //直播
    TabView czhTab = null;
    TabView serviceTab = null;//服务
    TabView myTab = null;//我的
    /**
     * Holds the tabs in slot order 0 to 4, the same order that checkTab's index uses. It copies
     * the field values at the moment it is built in onCreate.
     */
    TabView [] tabViews;//所有Tab

    /**
     * Created on the activity's thread and used only to delay the live-tab child switch in onto().
     */
    Handler mHander = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        hasNavigatorBar(false);
        setContentView(R.layout.index_tab_activity);

        // initTab must run before the array below is built, because the array holds the tab fields
        // as they are at that moment.
        initTab();
        tabViews = new TabView[]{firstTab,liveTab,czhTab,serviceTab,myTab};

        showAdDialog();
        // Handles the launching intent, including deep links and jump extras.
        onto();

        appPreference = Ioc.get(AppPreference.class);
        Beta.checkUpgrade(false,false);

        // POST_NOTIFICATIONS is a runtime permission from API 33 on, so it is requested there.
        // Older versions only check the notification setting.
        if(Build.VERSION.SDK_INT>=33) {
            // The launcher is registered inside onCreate because the activity result API requires
            // registration before the activity is started.
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(Boolean result) {
                    // Only a denial leads to the setting check. A grant skips both the report to
                    // the server and the popup.
                    if (!result) {
                        if (!isNotificationEnabled(getActivity())) {
                            // Shows the popup that asks the user to turn notifications on, on the
                            // UI thread after 3000 ms.
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    OpenPushSwitchPop openPushSwitchPop = new OpenPushSwitchPop(getActivity());
                                    openPushSwitchPop.show();
                                }
                            },3000);
                        }
                    }
                }
            }).launch(Manifest.permission.POST_NOTIFICATIONS);
        }else{
            // On older versions this check always runs once per onCreate, so the on/off state is
            // reported every time the activity is created.
            if (!isNotificationEnabled(getActivity())) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OpenPushSwitchPop openPushSwitchPop = new OpenPushSwitchPop(getActivity());
                        openPushSwitchPop.show();
                    }
                },3000);
            }
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAgreePop();
            }
        },1000);

        // Refreshes the user's profile only when a login is present.
        if(UserApi.checkLogin()){
            new UserApi(getActivity()).getUserInfor(false);
        }

        // Setting saturation to 0 turns the layer paint into a grayscale filter. Drawing the tab
        // box through a hardware layer with that paint renders the whole bar in grey.
        if(SystemIconsUtil.getInstance().isGreyable()) {
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            tabbox.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        // Custom top and bottom backgrounds load from the configured images, with white as the
        // placeholder color.
        if (SystemIconsUtil.getInstance().isCustomize()) {
            topbgV.loadView(SystemIconsUtil.getInstance().getCustomizeTopbg(),R.color.white);
            bottombgV.loadView(SystemIconsUtil.getInstance().getCustomizeBottombg(),R.color.white);
        }
    }

    AppPreference appPreference;
    /**
     * Reads whether notifications are enabled for the app and treats any exception as disabled.
     * Before returning, it reports the result to the server as 1 or 0 through openPush, so every
     * call also sends a request.
     */
    private boolean isNotificationEnabled(Context context) {
        boolean isOpened = false;
        try {
            isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        openPush(isOpened ? 1 : 0);
        return isOpened;
    }

    /**
     * Posts the open flag to the push endpoint. The response is ignored, so a failed request has
     * no effect on the caller.
     */
    public void openPush(int open) {
        Net net = new Net();
        net.setUrl("https://app.example/api/v1/system/open-push");
        net.param("open", open);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Replaces the stored intent so that onto(), which reads getIntent(), sees this intent
            // instead of the one that launched the activity.
            setIntent(intent);
            String from = intent.getStringExtra("from");
            // Each "from" value selects the tab whose fragment class matches. If no tab hosts that
            // class, the null from getTabViewByType is passed to onTabClick as it is.
            if ("sign".equals(from)) {
                tabGroup.onTabClick(getTabViewByType(IndexFragment.class));
            } else if ("live".equals(from)) {
                tabGroup.onTabClick(getTabViewByType(LiveFragment.class));
            } else if ("czh".equals(from)) {
                tabGroup.onTabClick(getTabViewByType(CzInfoFragment.class));
            } else if ("service".equals(from)) {
                TabView tabView = getTabViewByType(ServiceFragment.class);
                // If no tab hosts ServiceFragment, the service screen opens as its own activity
                // instead.
                if(tabView == null) {
                    Intent intent2 = new Intent(getActivity(), ServiceActivity.class);
                    startActivity(intent2);
                }else{
                    tabGroup.onTabClick(tabView);
                }
            } else if ("my".equals(from)) {
                tabGroup.onTabClick(getTabViewByType(UserFragment.class));
            }else if ("channelList".equals(from)){
                tabGroup.onTabClick(getTabViewByType(ChannelIndexListFragment.class));
            }
            // checkTab runs after the "from" choice, so a valid "tab" index wins when both extras
            // are present.
            checkTab(intent);
            onto();
        } catch (Exception e) {

        }
    }

    /**
     * Searches the tabs in slot order and compares classes with ==, so a subclass of tagClass
     * never matches. Returns the first match, or null when none matches.
     */
    public TabView  getTabViewByType(Class tagClass) {
        for (int i = 0; i < tabViews.length; i++) {
            if(tagClass == tabViews[i].getFragmentClass()) {
                return tabViews[i];
            }
        }
        return null;
    }

    /**
     * Selects a tab by position 0 to 4 from the "tab" extra. The default of -1, or any other
     * value, leaves the selection unchanged. For position 0 the childTab string is forwarded even
     * when absent; for position 1 it is forwarded only when non-empty.
     */
    private void checkTab(Intent intent) {
        int tab = intent.getIntExtra("tab", -1);
        String childTab = intent.getStringExtra("childTab");
        switch (tab) {
            case 0:
                tabGroup.onTabClick(firstTab);
                ((IndexFragment) firstTab.getFragment(0)).changeToTab(childTab);
                break;
            case 1:
                tabGroup.onTabClick(liveTab);
                if(!TextUtils.isEmpty(childTab)) {
                    ((LiveFragment)liveTab.getFragment(3)).changeToTab(childTab);
                }
                break;
            case 2:
                tabGroup.onTabClick(czhTab);
                break;
            case 3:
                tabGroup.onTabClick(serviceTab);
                break;
            case 4:
                tabGroup.onTabClick(myTab);
                break;
            default:
                break;
        }
    }

    /**
     * Routes the current intent. A VIEW intent with data is dispatched by host and then falls
     * through to the extras below. A VIEW intent without data returns at once and skips the
     * extras. Any other action goes straight to the extras.
     */
    private void onto() {
        Intent intent = getIntent();
        Log.e("test", "action:" + intent.getAction());
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Log.e("test", "scheme:" + intent.getScheme());
            Uri uri = intent.getData();
            if (uri != null) {
                Log.e("test", "path: " + uri.getPath());
                Log.e("test", "queryString: " + uri.getQuery());
                Log.e("test", "getPath: " + uri.getPath());
                if ("pagejump".equals(uri.getHost())) {
                    String jump_url = uri.getQueryParameter("jump_url");
                    try {
                        if (!TextUtils.isEmpty(jump_url)) {
                            // Decoding or navigation errors are swallowed, so a malformed jump_url
                            // is simply ignored.
                            jump_url = URLDecoder.decode(jump_url, "utf8");
                            UrlScheme.toUrl(getActivity(), jump_url);
                        }
                    } catch (Exception e) {

                    }
                } else if ("app.example".equals(uri.getHost())) {
                    String scheme_url = uri.getQueryParameter("scheme_url");
                    // scheme_url takes precedence. The path branches below run only when it is
                    // absent or empty.
                    if (!TextUtils.isEmpty(scheme_url)) {
                        try {
                            scheme_url = URLDecoder.decode(scheme_url, "utf8");
                            UrlScheme.toUrl(getActivity(), scheme_url);
                        } catch (Exception e) {
                        }
                    } else if("/watchTv".equals(uri.getPath())) {
                        // Copies the query parameters into extras, with the date parameter stored
                        // under the key checkData. Missing parameters arrive as null extras.
                        Intent intent1 = new Intent();
                        intent1.setClass(this,WatchTvActivity.class);
                        String channelId=uri.getQueryParameter("channelId");
                        intent1.putExtra("channelId",channelId);
                        String checkData=uri.getQueryParameter("date");
                        intent1.putExtra("checkData",checkData);
                        String programId = uri.getQueryParameter("programId");
                        intent1.putExtra("programId",programId);
                        startActivity(intent1);
                    } else if("/listenAudio".equals(uri.getPath())) {
                        Intent intent1 = new Intent();
                        intent1.setClass(this,ListenAudioAcitivity.class);
                        String channelId=uri.getQueryParameter("channelId");
                        intent1.putExtra("channelId",channelId);
                        String checkData=uri.getQueryParameter("date");
                        intent1.putExtra("checkData",checkData);
                        String programId = uri.getQueryParameter("programId");
                        intent1.putExtra("programId",programId);
                        startActivity(intent1);
                    } else if("/openWebview".equals(uri.getPath())) {
                        // Opens a fixed entry URL. Any query parameters on this path are not used.
                        Intent intent1 = new Intent(this, NomalWeb1Activity.class);
                        intent1.putExtra("url","https://h5.app.example/components/index.html#/index/entry");
                        intent1.putExtra("isInfoDetail",false);
                        startActivity(intent1);
                    } else if("/openOutLink".equals(uri.getPath())) {
                        Intent intent1 = new Intent(this, OutHtmlWebActivity.class);
                        intent1.putExtra("url",uri.getQueryParameter("webUrl"));
                        startActivity(intent1);
                    } else if(uri.getQuery() != null && uri.getQuery().contains("id=")) {
                        String str = uri.getQuery();
                        str = str.replace("id=","");
                        JumpUtil.shareGo(mActivity,uri.getPath(),str);
                    }
                }

            } else {
                return;
            }
        }

        // A "radio" parent_id selects the live tab. Then, 500 ms later on the main thread, it
        // switches that tab's fragment to child tab "2". The tab switch is skipped if no live tab
        // exists.
        if ("radio".equals(intent.getStringExtra("parent_id"))) {
            if (liveTab != null) {
                tabGroup.onTabClick(liveTab);
                mHander.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((LiveFragment) liveTab.getFragment(3)).changeToTab("2");
                    }
                }, 500);
            }
        }
        // Both jump extras are JSON strings parsed before being passed to JumpUtil.go. If both are
        // present, both jumps run, channel push first.
        String channelPush  = intent.getStringExtra("channelpush");
        if (!TextUtils.isEmpty(channelPush)) {
            JumpUtil.go(this, SafeJsonUtil.parseJSONObject(channelPush));
        }

        String welcomeRedirectable = intent.getStringExtra("welcome_redirectable");
        if(!TextUtils.isEmpty(welcomeRedirectable)) {
            JumpUtil.go(this, SafeJsonUtil.parseJSONObject(welcomeRedirectable));
        }
    }

    /**
     * Builds the five tabs and the click listener that sets the status-bar color, then selects the
     * first tab.
     */
    private void initTab() {
        tabGroup = new TabGroup(this);
        tabGroup.removeFragment();
        tabGroup.setOnTabClickListener(new TabView.OnTabClickListener() {
            @Override
            public void onTabClick(TabView tab) {
                // The first tab gets a transparent status bar and spacer, and every other tab gets
                // the navigator color. The spacer is set to the same color so the two stay in
                // step.
                getWindow().setStatusBarColor(getResources().getColor(tab == firstTab ? R.color.transparent : R.color.navigator_bg));
                findViewById(R.id.blank_for_statue).setBackgroundColor(getResources().getColor(tab != firstTab ? R.color.navigator_bg : R.color.transparent));
            }
        });
        // Each slot takes its icon bean from SystemIconsUtil, and the bean also supplies the
        // fragment class, so configuration decides which fragment sits in which slot. The returned
        // TabView is kept in the field for that slot.
        for (int i = 0; i < 5; i ++) {
            SystemIconBean info = SystemIconsUtil.getInstance().getIconBean(i);
            switch (i) {
                case 0:
                    firstTab = tabGroup.addTab(i,
                            info,
                            info.getFragmentClass());
                    break;
                case 1:
                    liveTab = tabGroup.addTab(i,
                            info,
                            info.getFragmentClass());
                    break;
                case 2:
                    czhTab = tabGroup.addTab(i,
                            info,
                            info.getFragmentClass());
                    break;
                case 3:
                    serviceTab = tabGroup.addTab(i,
                            info,
                            info.getFragmentClass());
                    break;
                case 4:
                    myTab = tabGroup.addTab(i,
                            info,
                            info.getFragmentClass());
                    break;
            }
        }
        // Selects the first tab, which also applies the transparent status bar through the
        // listener above.
        if (firstTab != null) {
            tabGroup.onTabClick(firstTab);
        }
    }

    /**
     * Looks up a drawable id by reflection on the field named prefix + color + suffix. For
     * example, "icon_", 3 and "_sel" look up icon_3_sel. A missing field returns defaultId.
     */
    public static Integer getImgName(String prefixName, int appColor, String suffixName, Integer defaultId) {
        Field field = null;
        Integer id = defaultId;
        try {
            field = R.drawable.class.getDeclaredField(prefixName + appColor + suffixName);
            // The field is static, so the object passed to getInt is ignored and only the field's
            // value is read.
            id = field.getInt(R.drawable.icon_select_down);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return id;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Both listeners are keyed by the simple class name and registered on resume. onStop
        // removes them under the same keys, so they live only between resume and stop.
        Ioc.get(EventBus.class).registerListener("app_theme_change",getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                return super.doInUI(event);
            }
        });

        Ioc.get(EventBus.class).registerListener("",getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                return super.doInUI(event);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters with the same event names and key used in onResume.
        Ioc.get(EventBus.class).unregisterListener("app_theme_change",getClass().getSimpleName());
        Ioc.get(EventBus.class).unregisterListener("",getClass().getSimpleName());
    }

    /**
     * Reads the index ad for the given slot key. It shows the first ad's image in a popup after
     * 1000 ms, and a click jumps to that same ad's redirect target.
     */
    private void showAdDialog() {
        JSONObject jo = AdverteUtils.getInstance().getAdDataForIndex("dflnr7");
        String url = SafeJsonUtil.getString(jo, "advInfo.0.thumb_img.src");
        // url is read before the null check. The popup is queued only when the ad object is
        // present, non-empty and has an image URL.
        if (jo != null && !jo.isEmpty() && !TextUtils.isEmpty(url) ) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdvertisementPop pop = new AdvertisementPop(mActivity, url);
                    pop.setCallBack(new AdvertisementPop.ICallBack() {
                        @Override
                        public void onClick() {
                            JumpUtil.go(mActivity, SafeJsonUtil.parseJSONObject(SafeJsonUtil.getString(jo, "advInfo.0.redirectable")));
                        }
                    });
                    pop.show();
                }
            }, 1000);
        }
    }

    private void showAgreePop() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows a toast and stores its time. A second press within 2000 ms
        // finishes the activity. For example, presses at 10000 and 11500 ms differ by 1500, so the
        // second one exits.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Back presses are always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Time of the last back press that showed the toast. Starting at 0 means the first press
     * always shows the toast.
     */
    private long exitTime = 0;
}
