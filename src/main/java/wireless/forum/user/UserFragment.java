/*
 * Shows the user's profile screen. On every resume it switches the layout between logged-in and
 * logged-out states, loads profile details and fan/follow counts from two endpoints, and wires up
 * the night-mode switch. Taps are routed through onViewClicked: four entries open their screen at
 * once, and every other entry is handled inside the onLogin callback of UserLoginPresenter's login
 * check. Between onResume and onPause the fragment listens on the event bus under the netNeedWait
 * key and refetches counts when that event arrives. The static needWait flag decides whether
 * getUserInfo asks for counts itself or waits for that event.
 */
package wireless.forum.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.main.login.UserPreference;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.czinfo.follow.FollowListActivity;
import wireless.forum.forum.DraftBoxActivity;
import wireless.forum.forum.MyFansActivity;
import wireless.forum.forum.MyThreadActivity;
import wireless.forum.forum.UserHomeActivity;
import wireless.forum.present.UserLoginPresenter;
import wireless.forum.service.ServiceActivity;
import wireless.forum.signin.IntegralSignInActivity;
import wireless.forum.user.account.AccountSafeIndexActivity;
import wireless.forum.user.account.UserInfoActivity;
import wireless.forum.user.face.AuthenticationInfoActivity;
import wireless.forum.utils.CacheUtil;
import wireless.forum.utils.SharedPreferencesUtils;
import wireless.forum.web.NormalWebActivity;

public class UserFragment extends Fragment {

    /**
     * Event key shared by registerListener in onResume and unregisterListener in onPause; both
     * calls use the class simple name as the listener tag.
     */
    public static String netNeedWait = "netNeedWait";
    /**
     * When true, getUserInfo skips its own getCount call, so fan and follow counts load only when
     * the netNeedWait event fires. Being static, it is shared by every instance of this fragment.
     */
    public static boolean needWait = false;
    /**
     * Root view inflated once and kept after the view is destroyed; onCreateView returns this same
     * instance whenever the field is already set.
     */
    private View view;

    @BindView(R.id.pic)
    FrescoImageView picI;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.vip_des)
    TextView vip_desT;
    @BindView(R.id.info_layout)
    View infoLayout;
    @BindView(R.id.fans)
    TextView fansV;
    /**
     * Set from the nickname_changed field of the profile response. toModify passes it to
     * UserInfoActivity, and it also toggles the modify_notify marker.
     */
    boolean showModify;

    @BindView(R.id.jifeng)
    TextView jifengV;
    @BindView(R.id.touxian)
    TextView touxianV;
    @BindView(R.id.attention)
    TextView attentionV;
    @BindView(R.id.certification_layout)
    View certificationLayoutV;
    @BindView(R.id.sign_cv)
    View signCV;//签到
    @BindView(R.id.sign_des)
    TextView sign_desT;
    @BindView(R.id.switch_night)
    Switch nightSwitch;
    @BindView(R.id.login_des)
    TextView loginDesT;
    @BindView(R.id.name_layout)
    View name_layoutV;
    @BindView(R.id.auth_layout)
    View auth_layout;
    @BindView(R.id.auth_flg)
    TextView authFlg;
    @BindView(R.id.auth_img)
    ImageView auth_img;
    @BindView(R.id.more_setting_layout)
    View moreSettingLayoutV;
    @BindView(R.id.account_safe)
    View account_safeV;

    Unbinder unbinder;
    /**
     * Check-in flag copied from the profile response, where 1 means already checked in. It is
     * forwarded as an extra when the sign-in screen opens and stays 0 until the first profile
     * response arrives.
     */
    int has_checkin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.user_fragment, null);
            ButterKnife.bind(this, view);
        }
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
        Ioc.get(EventBus.class).registerListener(netNeedWait, getClass().getSimpleName(), new OnEventListener() {

            @Override
            public boolean doInUI(Event event) {
                // Counts are refetched only for a logged-in user. Returning the superclass result
                // leaves the rest of the event handling to the base listener.
                if (UserLoginPresenter.getInstance().checkLogin(getActivity())) {
                    getCount();
                }
                return super.doInUI(event);
            }

        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Ioc.get(EventBus.class).unregisterListener(netNeedWait, getClass().getSimpleName());
    }

    /**
     * Picks one of two layouts. When logged in, it shows the name, auth and info rows and starts
     * the profile load. When logged out, it hides those rows, resets the sign-in text and loads
     * the default avatar with an empty url.
     */
    private void initView() {
        getView().findViewById(R.id.nodzlayout).setVisibility(View.VISIBLE);
        if (UserLoginPresenter.getInstance().checkLogin(getActivity())) {
            loginDesT.setVisibility(View.GONE);
            name_layoutV.setVisibility(View.VISIBLE);
            auth_layout.setVisibility(View.VISIBLE);
            getUserInfo();
            infoLayout.setVisibility(View.VISIBLE);
        } else {
            infoLayout.setVisibility(View.GONE);
            sign_desT.setText("积分签到>");
            loginDesT.setVisibility(View.VISIBLE);
            name_layoutV.setVisibility(View.GONE);
            auth_layout.setVisibility(View.GONE);
            picI.loadView("", R.drawable.icon_head_default, true);
        }
        // Night mode is read from shared preferences with false as the default, so the first run
        // is in day mode.
        boolean isNight = (boolean) SharedPreferencesUtils.get(getActivity(), "is_night", false);
        // The saved value is restored with no listener attached, so only a user toggle makes
        // onCheckedChanged store the value, apply night mode on the host activity and clear the cache.
        nightSwitch.setOnCheckedChangeListener(null);
        nightSwitch.setChecked(isNight);
        nightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesUtils.put(getActivity(), "is_night", isChecked);
                ((CzinfoBaseActivity) getActivity()).setEnableNightMode(isChecked);
                CacheUtil.clearAllCache(getActivity());
            }
        });
    }

    /**
     * Requests the profile asynchronously and fills the header in the callback; a failed result
     * leaves the earlier text in place. The count request below starts right away without waiting
     * for this callback, so the two responses can arrive in either order.
     */
    private void getUserInfo() {
        Net net = new Net();
        net.setUrl("https://api.news.example/api/v1/user/my");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result r) {
                if (r.success() && getView() != null) {
                    JSONObject obj = r.getRData();
                    nickName.setText(SafeJsonUtil.getString(obj, "display_name"));
                    Integer authState = SafeJsonUtil.getInteger(obj, "face_verified_confirmed");
                    JSONObject level = SafeJsonUtil.getJSONObject(obj, "level");
                    String vipDes = SafeJsonUtil.getString(level, "name");
                    jifengV.setText(SafeJsonUtil.getString(obj, "integral.balance"));
                    touxianV.setText(SafeJsonUtil.getString(obj, "level.display_name"));
                    // The level badge is hidden when the level name is empty or missing, so no
                    // blank label shows.
                    if (!TextUtils.isEmpty(vipDes)) {
                        vip_desT.setText(vipDes);
                        vip_desT.setVisibility(View.VISIBLE);
                    } else {
                        vip_desT.setVisibility(View.GONE);
                    }
                    // A face_verified_confirmed of 0 sets the apply-for-verification label.
                    // onViewClicked compares against that exact text before opening
                    // AuthenticationInfoActivity. Any other value shows the verified text and its
                    // badge.
                    if (authState == 0) {
                        authFlg.setText("申请认证");
                        auth_img.setVisibility(View.GONE);
                    } else {
                        authFlg.setText("实名认证");
                        auth_img.setVisibility(View.VISIBLE);
                    }
                    picI.loadView(SafeJsonUtil.getString(obj, "display_avatar"), R.drawable.icon_user_logo, true);
                    // True only when nickname_changed is 1; for example, 0 hides the modify_notify
                    // marker.
                    showModify = (SafeJsonUtil.getInteger(obj, "nickname_changed") == 1) || SafeJsonUtil.getInteger(obj, "nickname_changed") == 1;
                    getView().findViewById(R.id.modify_notify).setVisibility(showModify ? View.VISIBLE : View.GONE);
                    has_checkin = SafeJsonUtil.getInteger(obj, "has_checkin");
                    // A has_checkin of 1 shows the checked-in text; any other value, such as 0,
                    // shows the sign-in prompt.
                    sign_desT.setText(has_checkin==1?"已签到>":"积分签到>");
                }
            }
        });
        if (!needWait) {
            getCount();
        }
    }

    /**
     * Public so that both the event listener and getUserInfo can call it. It copies fans_count and
     * follow_count from the response data into the two counters and leaves them unchanged on
     * failure.
     */
    public void getCount() {
        Net.url("https://circle.community.example/mag/user/v1/user/myCenter").get(new Task<Result>() {
            @Override
            public void onResult(Result r) {
                if (r.success() && getView() != null) {
                    fansV.setText(SafeJsonUtil.getString(r.getData(), "fans_count"));
                    attentionV.setText(SafeJsonUtil.getString(r.getData(), "follow_count"));
                }
            }
        });
    }

    @OnClick(R.id.edit_password)
    public void toModify(View view) {
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        intent.putExtra("showModify", showModify);
        startActivity(intent);
    }

    @OnClick({ R.id.more_setting_layout, R.id.account_safe, R.id.auth_flg, R.id.feedback_layout, R.id.activity_center, R.id.certification_layout, R.id.nickName, R.id.pic, R.id.login_des, R.id.jifenglayout, R.id.touxianlayout, R.id.shop_layou, R.id.order_layout, R.id.vip_des, R.id.fanslayout, R.id.attentionlayout, R.id.sign_cv, R.id.service_view,R.id.follow,
                      R.id.thread_view, R.id.comment_view, R.id.home_view, R.id.draft_view, R.id.collect_view, R.id.my_questions, R.id.message_view })
    public void onViewClicked(View view) {
        // vId is effectively final, which lets the anonymous onLogin callback read it when it runs
        // later.
        int vId = view.getId();
        if (R.id.more_setting_layout == vId) {
            Intent setting = new Intent(getActivity(), MoreSettingActivity.class);
            startActivity(setting);
            return;
        } else if (R.id.activity_center == vId) {
            Intent intent = new Intent(getActivity(), NormalWebActivity.class);
            intent.putExtra("url", "https://h5.news.example/h5/#other/activity");
            intent.putExtra("isInfoDetail", false);
            startActivity(intent);
            return;
        } else if (R.id.feedback_layout == vId) {
            Intent intent = new Intent(getActivity(), NormalWebActivity.class);
            intent.putExtra("url", "https://h5.news.example/h5/#other/feedback");
            intent.putExtra("isInfoDetail", false);
            startActivity(intent);
            return;
        }
        else if (R.id.service_view == vId) {
            Intent intent = new Intent(getActivity(), ServiceActivity.class);
            startActivity(intent);
            return;
        }
        // the remaining entries require a logged-in user
        UserLoginPresenter.getInstance().checkLogin(getActivity(), new UserLoginPresenter.OnLoginListener() {
            @Override
            public void onLogin() {
                switch (vId) {
                case R.id.account_safe: {
                    Intent intent = new Intent(getActivity(), AccountSafeIndexActivity.class);
                    startActivity(intent);
                }
                    break;
                case R.id.auth_flg:
                    // Opens verification only while the label still holds the apply text set by
                    // getUserInfo; for a verified user, this tap does nothing.
                    if ("申请认证".equals(authFlg.getText().toString())) {
                        Intent intent = new Intent(getActivity(), AuthenticationInfoActivity.class);
                        startActivity(intent);
                    }
                    break;

                case R.id.certification_layout: {
                    Intent intent = new Intent(getActivity(), AuthenticationInfoActivity.class);
                    startActivity(intent);
                }
                    break;
                case R.id.order_layout: {
                    Intent intent = new Intent(getActivity(), NormalWebActivity.class);
                    intent.putExtra("url", "https://h5.news.example/h5/#order/entry");
                    intent.putExtra("isInfoDetail", false);
                    startActivity(intent);
                }
                    break;
                // MyFansActivity serves both lists: type 1 here for fans, and type 0 under
                // attentionlayout for followed users.
                case R.id.fanslayout: {
                    Intent intent = new Intent(getActivity(), MyFansActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                    break;
                case R.id.home_view: {
                    Intent intent = new Intent(getActivity(), UserHomeActivity.class);
                    // The profile page is opened for the current user's id, read from
                    // UserPreference.
                    intent.putExtra("userId", Ioc.get(UserPreference.class).userId);
                    startActivity(intent);
                }
                    break;
                case R.id.attentionlayout: {
                    Intent intent=new Intent(getActivity(),MyFansActivity.class);
                    intent.putExtra("type",0);
                    startActivity(intent);
                }
                    break;
                case R.id.comment_view:{
                    Intent intent=new Intent(getActivity(),MyCommentListActivity.class);
                    startActivity(intent);
                }
                break;
                case R.id.my_questions: {
                    Intent intent = new Intent(getActivity(), NormalWebActivity.class);
                    intent.putExtra("url", "https://h5.news.example/h5/#mine/question");
                    startActivity(intent);
                }
                break;
                case R.id.follow:
                {
                    // Starts the activity through the fragment's context, unlike the other cases,
                    // which call the fragment's own startActivity.
                    Intent intent=new Intent(getContext(), FollowListActivity.class);
                    getContext().startActivity(intent);
                }
                    break;
                case R.id.collect_view:{
                    Intent intent=new Intent(getActivity(),MyCollectListActivity.class);
                    startActivity(intent);
                }
                break;
                case R.id.message_view:{
                    Intent intent=new Intent(getActivity(),MessageCenterActivity.class);
                    startActivity(intent);
                }
                    break;
                case R.id.draft_view: {
                    Intent intent=new Intent(getActivity(),DraftBoxActivity.class);
                    startActivity(intent);
                }
                    break;
                // The title row and the level badge both open the same grade page.
                case R.id.touxianlayout:
                case R.id.vip_des: {
                    Intent intent = new Intent(getActivity(), NormalWebActivity.class);
                    intent.putExtra("url", "https://h5.news.example/h5/#mine/grade");
                    intent.putExtra("isInfoDetail", false);
                    startActivity(intent);
                }
                    break;
                case R.id.nickName:
                case R.id.pic: {
                    Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                }
                    break;
                case R.id.jifenglayout:
                // The points row and the sign-in card share one screen and pass has_checkin so it
                // knows the current check-in state.
                case R.id.sign_cv: {
                    Intent intent = new Intent(getActivity(), IntegralSignInActivity.class);
                    intent.putExtra("has_checkin", has_checkin);
                    startActivity(intent);
                }
                    break;
                case R.id.shop_layou: {
                    Intent intent = new Intent(getActivity(), NormalWebActivity.class);
                    intent.putExtra("url", "https://h5.news.example/integral/#/shop");
                    intent.putExtra("isInfoDetail", false);
                    startActivity(intent);
                }
                    break;

                case R.id.thread_view: {
                    Intent intent = new Intent(getActivity(), MyThreadActivity.class);
                    startActivity(intent);
                }
                    break;
                default:
                    break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
