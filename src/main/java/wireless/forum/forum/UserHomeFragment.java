/*
 * Builds the profile header and tabbed content for one user, driven by the header JSON passed in
 * the fragment arguments. onActivityCreated first calls bindHead, which parses that JSON into jo
 * and userInfo and fills the header, then checks the privacy flag. It either builds the tab
 * indicator and child pages or shows the privacy notice, and finally restyles the host activity's
 * toolbar. A delayed post measures the header and stores pigPicHeight, which the sticky layout's
 * pull callbacks use to stretch and reset the background image. The follow button and the relation
 * calls share userInfo's relation status, and bindView redraws the button after every change.
 */
package wireless.forum.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.model.Tab;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.PicView;
import net.duohuo.magappx.common.view.StickyNavLayout;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.UserPreference;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import wireless.forum.R;
import wireless.forum.forum.adapter.UserHomeFragmentAdapter;
import wireless.forum.forum.model.UserInfo;
import wireless.forum.forum.tab.BaseFragment;
import wireless.forum.utils.SystemIconsUtil;

public class UserHomeFragment extends BaseFragment {

    @BindView(R.id.headBg)
    PicView picBgV;//头部背景
    @BindView(R.id.attend)
    TextView attendV;//关注
    @BindView(R.id.click)
    TextView clickV;
    @BindView(R.id.follow)
    TextView followV;//粉丝
    @BindView(R.id.privacy_layout)
    View privarcyLayoutV;
    @BindView(R.id.privacy_des)
    TextView privacyDesV;
    @BindView(R.id.cert_des)
    TextView certDesV;
    @BindView(R.id.head_tag)
    PicView headTag;
    @BindView(R.id.head)
    PicView headV;//头像
    @BindView(R.id.cardlayout)
    LinearLayout cardlayoutV;//用户介绍的布局
    @BindView(R.id.user_name)
    TextView nameV;
    @BindView(R.id.setting_icon)
    ImageView settingIconV;
    @BindView(R.id.edit_info)
    TextView editInfoV;
    @BindView(R.id.signature)
    TextView signV;
    @BindView(R.id.distance_time)
    TextView distanceTimeV;

    @BindString(R.string.home_popularity)
    String homePopularity;

    @BindView(R.id.sticky)
    StickyNavLayout stickyNavLayout;
    @BindView(R.id.indicator)
    MagicIndicator tabBox;
    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager viewPager;
    /**
     * Not read anywhere in this class; changeNavi takes its own parameter of the same name.
     */
    boolean isTransparent = true;

    @BindView(R.id.observer)
    View observerV;
    @BindView(R.id.id_stickynavlayout_indicator)
    View tabBoxWrap;

    /**
     * Must be non-null, because every own-profile check calls equals on it; it comes from the
     * "userid" argument.
     */
    String userid;
    /**
     * Parsed form of userInfor, replaced on each bindHead call and read by the privacy check, the
     * avatar viewer and the header fields.
     */
    JSONObject jo;
    /**
     * Pages handed to the pager adapter, added in tab order by onActivityCreated.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Raw header JSON; it is passed unchanged to every child page and replaced by updateHead.
     */
    String userInfor;
    /**
     * True when the relation status is -1; it decides whether the button follows or asks to
     * unfollow.
     */
    private boolean isNoAttention;
    /**
     * Bean built from the "data" object of jo; the follow button reads it and attentionToNet
     * updates it.
     */
    private UserInfo userInfo;

    @Nullable

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_home, null);
        // Views must be bound here, because onActivityCreated and bindHead use the bound fields
        // directly.
        ButterKnife.bind(this, view);
        return view;
    }

    private List<Tab> tabs;
    /**
     * Set only when a tab with system 1 and config_id 2 exists; it stays null in the private
     * branch.
     */
    UserDynamicFragment userDynamicFragment;
    /**
     * Set only for a system tab with config_id 1; onLabelActivityResult and upDateUserInfor check
     * it for null.
     */
    UserHomeIndexFragment userHomeIndexFragment;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both arguments are required: userid for the own-profile checks and userInfor as the
        // header JSON that bindHead parses.
        userid = getArguments().getString("userid");
        userInfor = getArguments().getString("userInfor");//第一次传来的头部信息的json
        ConstraintLayout.LayoutParams top = (ConstraintLayout.LayoutParams) stickyNavLayout.getLayoutParams();
        // Shifts the sticky layout below a 48dp toolbar plus the status bar, which the activity's
        // overlaid navigation bar occupies.
        top.topMargin = IUtil.dip2px(getContext(), 48) + IUtil.getStatusHeight();
        stickyNavLayout.setLayoutParams(top);
        // Must run before the privacy check below, since that check reads jo, which bindHead
        // assigns.
        bindHead();
        JSONObject json = SafeJsonUtil.parseJSONObject(userInfor);
        // A privacy value of "0" means the content may be shown; any other value, including a
        // missing field, takes the private branch.
        if ("0".equals(SafeJsonUtil.getString(jo, "data.privacy"))) {//没有保密的权限
            privarcyLayoutV.setVisibility(View.GONE);
            tabBox.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);


            // The JSON here is the raw argument parsed again, so tab_config is read from the top
            // level and not from data.
            if (SafeJsonUtil.getJSONArray(json, "tab_config").isEmpty()) {
                tabs = SafeJsonUtil.parseList("[{\"name\":\"默认\"}]", Tab.class);
            } else {

                // The literal holds two system entries listed with config_id 2 first, then 1, so
                // the dynamic page becomes tab 0 and the index page becomes tab 1.
                tabs = SafeJsonUtil.parseList("[{\"config_id\":2,\"create_time\":1639647387,\"des\":\"用户个人动态列表\",\"id\":2,\"link\":\"http://staging.example/mag/user/v2/User/userActivityPage?user_id=8\",\"name\":\"动态\",\"order_id\":2,\"status\":1,\"system\":1,\"user_can_close\":1},{\"config_id\":1,\"create_time\":1639647387,\"des\":\"用户个人资料列表\",\"id\":1,\"link\":\"http://staging.example/mag/user/v3/user/getUserInfo?user_id=8\",\"name\":\"资料\",\"order_id\":1,\"status\":1,\"system\":1,\"user_can_close\":1}]", Tab.class);
            }
            // With a single tab the indicator is hidden, leaving only the pager.
            tabBox.setVisibility(tabs.size() > 1 ? View.VISIBLE : View.GONE);
            CommonNavigator commonNavigator = new CommonNavigator(getActivity());
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // getTextSize returns pixels, so this converts 16sp into a pixel size for the
            // navigator's selected state.
            commonNavigator.mSelectedSize = textView.getTextSize();
            // Adjust mode spreads the titles evenly across the indicator width instead of
            // scrolling them.
            commonNavigator.setAdjustMode(true);
            commonNavigator.setScrollPivotX(0.65f);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {

                @Override
                public int getCount() {
                    return tabs == null ? 0 : tabs.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                    // Titles scale from 14 to 16 while switching from the normal grey to the
                    // darker grey, matching the 16sp size given to the navigator above.
                    simplePagerTitleView.setText(tabs.get(index).name);
                    simplePagerTitleView.setNormalSize(14);
                    simplePagerTitleView.setSelectedSize(16);
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.grey_dark_3));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.grey_dark));
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a title jumps the pager directly; ViewPagerHelper.bind below
                            // keeps the indicator following pager swipes.
                            viewPager.setCurrentItem(index);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    // MODE_EXACTLY draws a fixed 20dp line under the selected title rather than
                    // matching the title width.
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineHeight(UIUtil.dip2px(context, 2));
                    indicator.setLineWidth(UIUtil.dip2px(context, 20));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    // The underline uses the app's main theme color, the same color the follow
                    // button uses.
                    indicator.setColors(SystemIconsUtil.getInstance().getMainColorInt(context));
                    return indicator;
                }
            });
            tabBox.setNavigator(commonNavigator);
            LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            // Links pager scroll events to the indicator so the underline tracks swipes.
            ViewPagerHelper.bind(tabBox, viewPager);


            for (int i = 0; i < tabs.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putString("userid", userid);
                // Each page receives the same user id and header JSON plus its own tab link.
                bundle.putString("userInfor", userInfor);
                bundle.putString("link", tabs.get(i).link);
                // Only system tabs with config_id 1 or 2 produce a page; any other tab gets no
                // fragment, and fragments can then be shorter than tabs.
                if (tabs.get(i).system == 1) {
                    switch (tabs.get(i).config_id) {
                        case 1:
                            userHomeIndexFragment = new UserHomeIndexFragment();
                            userHomeIndexFragment.setArguments(bundle);
                            fragments.add(userHomeIndexFragment);
                            break;
                        case 2:
                            userDynamicFragment = new UserDynamicFragment();
                            userDynamicFragment.setArguments(bundle);
                            fragments.add(userDynamicFragment);
                            break;
                    }
                }


            }


            UserHomeFragmentAdapter adapter = new UserHomeFragmentAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            // The tab bar wrapper is the view the sticky layout watches to decide when the header
            // has scrolled away.
            stickyNavLayout.setObserverView(tabBoxWrap);
            // These callbacks resize the header background during pull-to-refresh, relying on
            // pigPicHeight already being measured by bindHead's delayed post.
            stickyNavLayout.setRefreshStateCallback(new StickyNavLayout.RefreshStateCallback() {
                @Override
                public void onChange(int progress) {
                    final ViewGroup.LayoutParams layoutParams = picBgV.getLayoutParams();
                    // The progress value is added to the current height, so repeated calls
                    // accumulate the growth.
                    layoutParams.height = layoutParams.height + progress;
                    picBgV.setLayoutParams(layoutParams);
                }

                @Override
                public void onChangeY(int maxY) {
                    final ViewGroup.LayoutParams layoutParams = picBgV.getLayoutParams();
                    // Sets an absolute height from the stored base; for example, a base of 816px
                    // and maxY 120 gives 936px.
                    layoutParams.height = pigPicHeight + maxY;
                    picBgV.setLayoutParams(layoutParams);
                }

                @Override
                public void onEnd() {
                    final ViewGroup.LayoutParams layoutParams = picBgV.getLayoutParams();
                    // Restores the measured base height once the pull ends.
                    layoutParams.height = pigPicHeight;
                    picBgV.setLayoutParams(layoutParams);
                }
            });
            stickyNavLayout.setObserveroffset(0);
            stickyNavLayout.setRefresView(getView().findViewById(R.id.topbox));
            stickyNavLayout.setScrollStatedChangeListener(new StickyNavLayout.ScrollStatedChange() {
                @Override
                public void onChange(boolean isStaticPosition, float scaled) {
                    // Fades the user block in the toolbar with the scroll factor, starting from
                    // the alpha of 0 set below.
                    getActivity().findViewById(R.id.userlayout).setAlpha(scaled);
                }
            });


        } else {//有保密权限
            // With no tab bar shown, the sticky layout watches observerV instead of the tab
            // wrapper.
            stickyNavLayout.setObserverView(observerV);
            tabBox.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            privarcyLayoutV.setVisibility(View.VISIBLE);
            privacyDesV.setText(SafeJsonUtil.getString(jo, "data.privacy_des"));//内容被保密
        }

        // The toolbar is made transparent with white back, title and action icons so it sits over
        // the header image.
        getActivity().findViewById(R.id.bg).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        getActivity().findViewById(R.id.navi_line).setVisibility(View.GONE);
        ((TextView) getActivity().findViewById(R.id.navi_back_text)).setTextColor(getResources().getColor(R.color.white));
        ((ImageView) getActivity().findViewById(R.id.icon_navi_back)).setImageResource(R.drawable.navi_icon__white_back);
        ((ImageView) getActivity().findViewById(R.id.navi_action)).setImageResource(R.drawable.navi_icon_more_white);
        ((TextView) getActivity().findViewById(R.id.navi_title)).setTextColor(getResources().getColor(R.color.white));
        // The toolbar's user block and status-bar spacer start invisible, and scrolling raises the
        // block's alpha through the listener above.
        getActivity().findViewById(R.id.userlayout).setAlpha(0);
        getActivity().findViewById(R.id.blank_for_statue).setAlpha(0);
    }


    private void changeNavi(boolean isTransparent, float scale) {
    }

    @OnClick(R.id.attend)
    public void toAttendion(View view) {

    }

    @OnClick(R.id.follow)
    public void toFollow(View view) {

    }

    @OnClick(R.id.headBg)
    public void headBgClick(View view) {
        if (userid.equals(Ioc.get(UserPreference.class).getUserId() + "")) {
            return;
        }
    }

    /**
     * Forwards an image-picker result for the header background to its PicView.
     */
    public void onHeadBgActivityResult(int requestCode, Intent data) {
        picBgV.onActivityResult(requestCode, data);
    }

    @OnClick(R.id.head)
    public void headClick() {
        // The viewer gets a one-item array with the avatar URL, starting at index 0 and flagged as
        // a head image.
        String[] pics = {SafeJsonUtil.getString(jo, "data.head")};
        Intent intent = new Intent(getActivity(), PhotoPagerActivity.class);
        intent.putExtra("pics", pics);
        intent.putExtra("index", 0);
        intent.putExtra("isHead", true);
        intent.putExtra("userName", SafeJsonUtil.getString(jo, "data.name"));
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
    }

    //修改头像
    public void onHeadActivityResult(int requestCode, Intent data) {
        // The result is handed to the avatar view, and on upload success a "changeUserHead" event
        // is fired on the shared EventBus.
        headV.onActivityResult(requestCode, data);
        headV.setUploadSuccess(new PicView.UploadSuccess() {
            @Override
            public void onPicSuccess() {
                Ioc.get(EventBus.class).fireEvent("changeUserHead");
            }
        });
    }

    @OnClick(R.id.setting_layout)
    public void toSetting(View view) {
    }

    /**
     * Label results only reach the index page, and only if that page was created.
     */
    public void onLabelActivityResult(Intent data) {
        if (userHomeIndexFragment != null) {
            userHomeIndexFragment.updateLabel(data);
        }
    }


    /**
     * Drops the update when there is no index page, as in the private branch.
     */
    public void upDateUserInfor(String userInfo) {
        if (userHomeIndexFragment != null) {
            userHomeIndexFragment.updateUserInfor(userInfo);
        }
    }

    /**
     * Swapping the JSON and rebinding refreshes the header and re-measures pigPicHeight through
     * the delayed post in bindHead.
     */
    public void updateHead(String userInfor) {
        this.userInfor = userInfor;
        bindHead();
    }

    /**
     * Base height of the header background in pixels, 0 until bindHead's delayed measurement runs.
     */
    int pigPicHeight;

    public void bindHead() {
        jo = SafeJsonUtil.parseJSONObject(userInfor);
        // Throws if the JSON has no usable "data" object, so the header JSON must contain one.
        userInfo = JSON.parseObject(SafeJsonUtil.getJSONObject(jo, "data").toJSONString(), UserInfo.class);
        // The certification badge is hidden only when both its image URL and its description are
        // empty; either one alone shows it.
        if (TextUtils.isEmpty(SafeJsonUtil.getString(jo, "data.cert_pic_url")) && TextUtils.isEmpty(SafeJsonUtil.getString(jo, "data.cert_des"))) {
            headTag.setVisibility(View.GONE);
        } else {
            headTag.setVisibility(View.VISIBLE);
            headTag.loadView(SafeJsonUtil.getString(jo, "data.cert_pic_url"), R.color.image_def);
            certDesV.setText(SafeJsonUtil.getString(jo, "data.cert_des"));
        }


        followV.setText(SafeJsonUtil.getString(jo, "data.fans_count"));
        followV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fans and follow counts open lists only on one's own profile; on another
                // user's profile the taps do nothing.
                if (userid.equals(Ioc.get(UserPreference.class).getUserId() + "")) {
                    Intent intent = new Intent(getActivity(), MyFansActivity.class);
                    // The fans count passes type 1 and the follow count passes type 0 to the same
                    // activity.
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }
        });
        attendV.setText(SafeJsonUtil.getString(jo, "data.follow_count"));
        attendV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userid.equals(Ioc.get(UserPreference.class).getUserId() + "")) {
                    Intent intent = new Intent(getActivity(), MyFansActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }
            }
        });
        clickV.setText(SafeJsonUtil.getString(jo, "data.content_count"));
        clickV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userid.equals(Ioc.get(UserPreference.class).getUserId() + "")) {
                    Intent intent = new Intent(getActivity(), MyThreadActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The size is set before loading: full display width by 220dp, later overridden by the
        // measured height.
        picBgV.setWidthAndHeight(IUtil.getDisplayWidth(), IUtil.dip2px(Ioc.getApplicationContext(), 220));
        picBgV.loadView(SafeJsonUtil.getString(jo, "data.headpic"), R.color.image_def);
        headV.loadCircleView(SafeJsonUtil.getString(jo, "data.head"), R.drawable.default_avatar, true);
        User user = SafeJsonUtil.parseBean(jo.getString("data"), User.class);
        nameV.setText(user.getName());

        // The user id is compared as a string, with the stored id turned into one by
        // concatenation; only another user's profile gets the follow button from bindView.
        if (!userid.equals(Ioc.get(UserPreference.class).getUserId() + "")) {
            settingIconV.setImageResource(R.drawable.alivc_playstate_play);
            editInfoV.setBackgroundResource(R.drawable.bg_userhome_edit_infor);
            bindView();
        } else {
            // can_manage is read from the top level of the JSON, not from data, and controls
            // whether the settings entry appears.
            getView().findViewById(R.id.setting_layout).setVisibility(SafeJsonUtil.getBoolean(jo, "can_manage") ? View.VISIBLE : View.GONE);
            settingIconV.setImageResource(R.drawable.userhome_setting);
            editInfoV.setVisibility(View.GONE);
            editInfoV.setText("编辑资料");
            editInfoV.setBackgroundResource(R.drawable.bg_userhome_edit_infor);
        }
        // Waits 100ms so the top box has been laid out before its height is read; if the fragment
        // is detached by then, nothing happens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stickyNavLayout.setTopHeight(getView().findViewById(R.id.topbox).getHeight());
                        final ViewGroup.LayoutParams layoutParams = picBgV.getLayoutParams();
                        // The background covers the top box plus the toolbar and status bar offset
                        // applied in onActivityCreated; for example, 600px + 144px (48dp at
                        // density 3) + 72px = 816px.
                        layoutParams.height = getView().findViewById(R.id.topbox).getHeight() + IUtil.dip2px(getActivity(), 48) + IUtil.getStatusHeight();
                        pigPicHeight = layoutParams.height;
                        picBgV.setLayoutParams(layoutParams);
                    }
                });
            }
        }, 100);

    }

    /**
     * Redraws the follow button from userInfo; it does nothing when userInfo is null.
     */
    private void bindView() {
        if (null == userInfo) {
            return;
        }
        // Status -1 shows the padded follow label in the main color on a white background, and any
        // other status shows unfollow in light grey.
        isNoAttention = -1 == userInfo.getRelationStatus();
        editInfoV.setText(isNoAttention ? "    " + "关注" + "    " : "取消关注");
        editInfoV.setTextColor(isNoAttention ? SystemIconsUtil.getInstance().getMainColorInt(getContext()) : ContextCompat.getColor(getContext(), R.color.grey_light));
        editInfoV.setBackgroundResource(isNoAttention ? R.drawable.bg_userhome_edit_infor_white : R.drawable.bg_userhome_edit_infor);
    }

    @OnClick(R.id.edit_info)
    public void onEditInfor(View view) {
        // On one's own profile the button opens the activity's editor; otherwise following runs
        // inside the UserApi.afterLogin callback.
        if (!userid.equals(Ioc.get(UserPreference.class).getUserId() + "")) {
            if (null == userInfo) {
                return;
            }
            UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    if (isNoAttention) { // 关注操作
                        // Following sends no remove_his parameter, and on success the status
                        // becomes 1.
                        attentionToNet("https://community.example/mag/user/v1/UserRelation/fansAdd", false, -1);
                    } else { // 取消关注
                        ActionSheet actionSheet = new ActionSheet(getContext());
                        View v = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item, null);
                        TextView name = v.findViewById(R.id.name);
                        name.setTextColor(getResources().getColor(R.color.grey_light));
                        name.setText("确定要取消关注吗");
                        actionSheet.addItemView(v);
                        actionSheet.setItems(new String[]{"取消关注", "取消关注并将我从对方关注列表中删除"});
                        actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                            @Override
                            public void onAction(Integer action) {
                                // Item 1 unfollows only and sends remove_his 0; item 2 also
                                // removes the current user from the other user's following list
                                // and sends remove_his 1.
                                if (1 == action) { // 仅取消关注
                                    attentionToNet("https://community.example/mag/user/v1/UserRelation/removeRelation", true, 0);
                                } else if (2 == action) { // 取消关注并将我从对方关注列表中删除
                                    attentionToNet("https://community.example/mag/user/v1/UserRelation/removeRelation", true, 1);
                                }
                            }
                        });
                        actionSheet.show(getActivity());
                    }
                }
            });
        } else {
            ((UserHomeActivity) getActivity()).onEdit();
        }
    }

    /**
     * Sends user_id, plus remove_his when removing, through a GET request, and on success rewrites
     * the local relation status rather than reloading it.
     */
    public void attentionToNet(String url, boolean isRemove, int removeHis) {
        Net net = Net.url(url);
        if (isRemove) {
            net.param("remove_his", removeHis);
        }
        net.param("user_id", userid);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // Removal sets -1 and following sets 1, so bindView flips the button; then the
                    // activity is asked to refresh the user info.
                    userInfo.setRelationStatus(isRemove ? -1 : 1);
                    if (getActivity() == null) {
                        return;
                    }
                    bindView();
                    ((UserHomeActivity) getActivity()).updateUserInfor();
                }
            }
        });
    }
}
