/*
 * Shows a user's profile page. onCreate sets up a transparent status bar and a spacer the height
 * of the status bar, works out which user to show from the userId or username extras (falling back
 * to the logged-in user), and records whether that user is the viewer. It then calls
 * loadHeadViewInfo. When that request succeeds it fills userInfo, userId and the share data, adds
 * a UserHomeFragment that carries the raw response, and reveals the navigator's more action. After
 * an edit, onResume fetches the profile again and pushes it into that fragment, and picture
 * results are forwarded to the same fragment. userId, isSelf, share, shareJo and fragment are
 * filled asynchronously, so handlers that read them check them first.
 */
package wireless.forum.forum;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nineoldandroids.view.ViewHelper;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.UserPreference;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.forum.model.UserInfo;
import wireless.forum.utils.CZUtil;
import wireless.forum.views.pop.CollectListener;

/**
 * 用户主页
 */
public class UserHomeActivity extends CzinfoBaseActivity implements DataPage.OnLoadSuccessCallBack {
    @Extra
    String openBusinessHome;
    /**
     * Together with userId, this selects the profile to load. The injector sets both to "" when
     * absent, never to null. When both are present, the requests send the name, because user_id is
     * used only when username is empty.
     */
    @Extra(def = "")
    String username;
    @Extra(def = "")
    String userId;//此用户的ID
    /**
     * Null until the first successful profile load; chatLayoutClick does nothing while it is null.
     */
    private UserInfo userInfo;//此用户信息

    /**
     * Injected by the proxy before onCreate. It supplies the logged-in user's id and name and
     * stores the isSelf flag.
     */
    UserPreference preference;
    EventBus bus;
    JSONObject jsonObject = new JSONObject();
    @BindView(R.id.content_frame)
    FrameLayout framelayoutV;
    @BindColor(R.color.grey_bg)
    int grey_bg;

    /**
     * Stays null until loadHeadViewInfo adds a UserHomeFragment; onActivityResult checks it before
     * forwarding.
     */
    Fragment fragment = null;

    private Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);
        mContext = this;
        //沉浸式状态栏白底黑字
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR + View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN + View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }

        if (Build.VERSION.SDK_INT >= 19) {
            //适配刘海屏
            View blankView = findViewById(R.id.blank_for_statue);
            // The spacer takes the status bar height only if it lies strictly between 18dp and
            // 50dp; otherwise the layout height stays. For example, at density 3 the bounds are
            // 54px and 150px, so a 72px bar is applied. A null spacer throws here and the catch
            // absorbs it.
            try {
                ViewGroup.LayoutParams lp = blankView.getLayoutParams();
                int statusHeight = IUtil.getStatusHeight();
                if (statusHeight < IUtil.dip2px(getActivity(), 50f) && statusHeight > IUtil.dip2px(getActivity(), 18f)) {
                    lp.height = statusHeight;
                    blankView.setLayoutParams(lp);
                }
            } catch (Exception e) {
            }


            if (blankView != null) {
                blankView.setVisibility(View.VISIBLE);
                // White matches the dark icons available from API 23; older versions cannot darken
                // the icons, so the spacer uses navigator_bg instead.
                if (Build.VERSION.SDK_INT >= 23) {
                    blankView.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    blankView.setBackgroundColor(getResources().getColor(R.color.navigator_bg));
                }

            }
        }


        boolean hasUserId = !TextUtils.isEmpty(userId);
        boolean hasUsernanme = !TextUtils.isEmpty(username);
        // With neither an id nor a name, the page falls back to the logged-in user's id. If nobody
        // is logged in, onCreate returns before the navigator is configured and before any profile
        // request is made.
        if (!hasUserId && !hasUsernanme) {
            if (UserApi.checkLogin()) {
                userId = preference.getUserId() + "";
                hasUserId = true;
            } else {
                return;
            }
        }

        // The id is compared when present, otherwise the name. The result is persisted in the
        // preference.
        if (hasUserId) {
            isSelf = userId.equals(preference.getUserId() + "");
        } else if (hasUsernanme) {
            isSelf = username.equals(preference.getName());
        }
        preference.isSelf = isSelf;
        preference.commit();

        // The action stays hidden until loadHeadViewInfo succeeds and calls showAction.
        getNavigator().hideAction();
        getNavigator().setAction(R.drawable.navi_icon_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button requires login. share is set only after a successful load, so
                // until then the user gets a "loading" toast. Sharing itself uses the raw shareJo
                // object together with userId.
                UserApi.afterLogin(UserHomeActivity.this, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        if (share == null) {
                            showToast("数据加载中，请稍后再试...");
                            return;
                        }
                        CZUtil.shareThread(shareJo, 3, getActivity(), 10, new CollectListener() {
                            @Override
                            public void collect(JSONObject data) {
                            }
                        }, userId, 4, 5, 6, 7, 8);
                    }
                });
            }
        });
        hasGoogleMapKey = !TextUtils.isEmpty(getResources().getString(R.string.googleMapKey));


        loadHeadViewInfo();
    }




    /**
     * Asks for confirmation before blocking the user. On the positive button the success toast
     * appears at once, and addBlack later shows the server's own message as well.
     */
    private void showHint() {
        Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "拉黑用户后，ta将不能和你聊天、不能评论你的主题、不能访问你的主页", "取消", "继续拉黑", new DialogCallBack() {
            @Override
            public void onClick(int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    addBlack();
                    showToast("用户已加入黑名单");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Posts the currently resolved userId as black_id. After a profile load this is the id
     * returned by the server.
     */
    private void addBlack() {
        Net net = Net.url(API.User.addUserToBlack);
        net.param("black_id", userId);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                showToast(result.msg());
            }
        });
    }

    @Override
    public void onLoadSuccess(Task task, int dataSize) {
    }


    private String code;
    private boolean isNoAttention;
    private boolean hasGoogleMapKey;
    private boolean isSelf;
    Share share;
    JSONObject shareJo;


    /**
     * Requests the profile by name when username is set, otherwise by user_id. Only a successful
     * result changes any state.
     */
    private void loadHeadViewInfo() {
        Net net = Net.url("https://api.forum.example/mag/user/v3/user/userHomev2");
        if (TextUtils.isEmpty(username)) {
            net.param("user_id", userId);
        } else {
            net.param("name", username);
        }
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // The whole data object is parsed into UserInfo, and userId is replaced with
                    // the server's value. This way later requests, blocking and the fragment use
                    // the id even when the page was opened by name.
                    userInfo = JSON.parseObject(result.getData().toJSONString(), UserInfo.class);
                    userId = userInfo.getUserId();
                    // shareJo keeps the raw share object for the share dialog. share is parsed
                    // from the same object, then its title, cover, description and deep links are
                    // overwritten. The description falls back to a fixed text when the sign is
                    // empty.
                    shareJo = result.getData().getJSONObject("sharedata");
                    share = JSON.parseObject(result.getData().getJSONObject("sharedata").toJSONString(), Share.class);
                    share.platforms = "ALL";
                    share.coverPicUrl = userInfo.getGroupIconSrc();
                    share.title = userInfo.getName() + "的个人主页";
                    share.description = TextUtils.isEmpty(userInfo.getSign())?"这是我的秘密空间，进来看看？":userInfo.getSign();
                    share.shareType = share.shareChatCard;
                    share.typeText = share.personalCard;//分享类型
                    share.toChatUrl = UrlScheme.appcode+"://userHome?userId="+userId;
                    share.originalUrl= UrlScheme.appcode+"://userHome?userId="+userId;


                    String business_type = result.getData().getString("business_type");

                    // A business_type of "1" stops here, before the title, fragment and more
                    // action are set up.
                    if(business_type.equals("1")){
                        return;
                    }
                    setTitle(isSelf?"我的主页":"TA的主页");
                    View heaView = findViewById(R.id.navi_title);
                    if (heaView != null) {
                        TextView titleV = (TextView) heaView;
                        // The title is set and then made fully transparent.
                        ViewHelper.setAlpha(titleV, 0);
                    }
                    fragment = new UserHomeFragment();
                    Bundle arguments = new Bundle();
                    // The fragment gets the id plus the full raw response string, not the parsed
                    // UserInfo.
                    arguments.putString("userid", userId);
                    arguments.putString("userInfor", result.plain());
                    fragment.setArguments(arguments);
                    // The callback may arrive after the activity has saved its state, and allowing
                    // state loss avoids the IllegalStateException a plain commit throws then.
                    getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commitAllowingStateLoss();
                    getNavigator().showAction();

                    // The attention view is hidden on one's own page and shown for others.
                    if (isSelf) {
                        findViewById(R.id.attention).setVisibility(View.GONE);
                    } else {
                        int is_open_gift = result.getData().getInteger("is_open_gift");
                        findViewById(R.id.attention).setVisibility(View.VISIBLE);
                    }
                    if(userInfo==null){
                        return;
                    }
                    // userId was already set from userInfo above, so normally the id is copied
                    // back into userInfo here. userInfo also receives the isSelf flag.
                    if (TextUtils.isEmpty(userId)) {
                        userId = userInfo.getUserId();
                    } else {
                        userInfo.setUserId(userId);
                    }
                    userInfo.setSelf(isSelf);
                }
            }
        });

    }


    /**
     * Does nothing until the profile has loaded. A logged-in viewer starts a chat when userInfo
     * allows it and applies for one otherwise; a viewer who is not logged in is sent to login.
     */
    public void chatLayoutClick(View v) {
        if (userInfo == null) {
            return;
        }
        if (UserApi.checkLogin()) {
            if (userInfo.isChat()) {
                startChat();
            } else {
                applyChat();
            }
        } else {
            UrlSchemeProxy.login(this).go();
        }
    }

    public void applyChat() {
    }

    public void startChat() {
    }

    /**
     * Opens the edit screen and raises hasToEdit, which onResume consumes on return.
     */
    public void onEdit() {
        UrlScheme.toUrl(getActivity(), getResources().getString(R.string.app_code) + "://useredit");
        hasToEdit = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only one's own page refreshes. The flag is cleared first, so each edit triggers exactly
        // one refresh.
        if (isSelf && hasToEdit) {
            hasToEdit = false;
            updateUserInfor();
        }

    }


    public boolean hasToEdit = false;


    /**
     * Repeats the profile request and hands the raw response to the fragment: the head update for
     * one's own page, the full info update otherwise.
     */
    public void updateUserInfor() {
        Net net = Net.url("https://api.forum.example/mag/user/v3/user/userHomev2");
        if (TextUtils.isEmpty(username)) {
            net.param("user_id", userId);
        } else {
            net.param("name", username);
        }
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    if (isSelf) {
                        ((UserHomeFragment) fragment).updateHead(result.plain());
                    } else {
                        ((UserHomeFragment) fragment).upDateUserInfor(result.plain());
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 100, the first denied permission shows a dialog about the camera permission.
        // Its positive button opens this app's system settings page, and the method returns, so
        // several denials still produce one dialog.
        switch (requestCode) {
            case 100:
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        IDialog iDialog = Ioc.get(IDialog.class);
                        String packageName = Ioc.getApplicationContext().getString(R.string.app_name);
                        iDialog.showDialog(getActivity(), "权限申请",
                                "在设置-应用-" + packageName + "-权限中开启获取拍照的权限,以正常使用拍照功能", new DialogCallBack() {

                                    @Override
                                    public void onClick(int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                                            try {
                                                startActivity(localIntent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return;
                                        }
                                    }
                                });
                        return;
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only on RESULT_OK when the fragment exists. Background pick and
        // camera codes go to the background handler; every other code goes to the head handler.
        if (resultCode == Activity.RESULT_OK && fragment != null) {
            if (fragment instanceof UserHomeFragment) {
                if (requestCode == IntentUtils.code_bg_pick || requestCode == IntentUtils.code_bg_came) {
                    ((UserHomeFragment) fragment).onHeadBgActivityResult(requestCode, data);
                } else {
                    ((UserHomeFragment) fragment).onHeadActivityResult(requestCode, data);
                }
            }
        }
    }
}
