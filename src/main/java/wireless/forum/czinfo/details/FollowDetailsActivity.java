/*
 * Shows one media account's profile screen: it reads the account hash id from the launching
 * Intent, fetches the account details over the network, then fills the header views, builds one
 * list tab per visible category and prepares the share data. bindData fills mCardUrl and
 * mShareBean, and the scan and share buttons read them later, so both hold null until the first
 * successful response. The follow button goes through FollowPresenter, redraws its icon from the
 * server's answer and fires a userFollowChange event. The share popup's refresh action reruns the
 * same details request.
 */
package wireless.forum.czinfo.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

import wireless.forum.R;
import wireless.forum.base.BaseFragmentPageAdapter;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.bean.ShareBean;
import wireless.forum.czinfo.TabUtils;
import wireless.forum.czinfo.bean.FollowDetailsBean;
import wireless.forum.czinfo.presenter.FollowPresenter;
import wireless.forum.czinfo.presenter.impl.ISimpleCallBackView;
import wireless.forum.czinfo.share.CzShareDetailsActivity;
import wireless.forum.czinfo.share.CzSharePop;
import wireless.forum.czinfo.share.IShareCallBack;
import wireless.forum.utils.ShareUtils;

public class FollowDetailsActivity extends CzinfoBaseActivity {

    /**
     * Intent extra key under which callers pass the account hash id; it is read once, in initView.
     */
    public static final String KEY_HASH_ID = "hash_id";
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    /**
     * Pages for the ViewPager, one per category whose is_show is 1, in the order the server lists
     * them; the adapter built in addTabList shares this list.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.navi_action)
    ImageView mNaviAction;
    @BindView(R.id.navi_action_second)
    ImageView mNaviActionSecond;
    @BindView(R.id.head)
    FrescoImageView mHead;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.fans_count_tv)
    TextView mFansCountTv;
    @BindView(R.id.introduction_btn)
    ImageView mIntroductionBtn;
    @BindView(R.id.authentication_tv)
    TextView mAuthenticationTv;
    @BindView(R.id.content_tv)
    TextView mContentTv;
    BaseFragmentPageAdapter adapter;
    /**
     * Account identifier from the Intent, used in the request URL, as a request parameter, for
     * every tab fragment, for following and as the share popup's article id.
     */
    private String mHashId;
    /**
     * Card page URL from the latest details response, passed to the scan screen and to the share
     * popup.
     */
    private String mCardUrl;

    private ShareBean mShareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_details);
        // The navigation icons are set first, so the bar is complete before any data arrives;
        // initView then starts the request.
        initNaviView();
        initView();
    }

    private void initNaviView() {
        // 14dp converted to pixels, used as the padding on all four sides of both navigation
        // icons.
        int dp = UIUtil.dip2px(getActivity(), 14d);
        mNaviAction.setImageResource(R.drawable.icon_follow_scan);
        mNaviAction.setVisibility(View.VISIBLE);
        mNaviAction.setPadding(dp, dp, dp, dp);
        mNaviActionSecond.setImageResource(R.drawable.icon_follow_share);
        mNaviActionSecond.setVisibility(View.VISIBLE);
        mNaviActionSecond.setPadding(dp, dp, dp, dp);
    }

    private void initView() {
        // If the extra is missing this is null, and String.format below writes the text null into
        // the URL.
        mHashId = getIntent().getStringExtra(KEY_HASH_ID);
        initData();
    }

    private void initData() {
        Net net = new Net();
        net.setUrl(String.format("https://api.media.example/api/media_account/%s", mHashId));
        net.param("hash_id", mHashId);
        // A failed response is dropped without any message, so the header stays empty.
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (!result.success())
                    return;
                bindData(result);
            }
        });
    }

    private void bindData(Result result) {
        // Parses the data part of the response into FollowDetailsBean; a null result leaves every
        // view untouched.
        FollowDetailsBean data = result.getData(FollowDetailsBean.class);
        if (data == null)
            return;

        mCardUrl = data.getCard_url();

        mHead.loadView(data.getAvatar(), R.color.image_def, true);
        mTitleTv.setText(data.getTitle());
        // Three counters on one line, in the order posts, followers, hot; for example, counts 12,
        // 340 and 5 render as 发布12  粉丝340  影响力5.
        mFansCountTv.setText(String.format("发布%s  粉丝%s  影响力%s", data.getPosts_count(), data.getFollower_count(), data.getHot()));
        mContentTv.setText(data.getSummary());
        // follow_state 1 means followed; any other value shows the plain follow icon.
        setFollowStatusView(1 == data.getFollow_state());
        // Tabs are built only when the response carries a categories object.
        if (data.getCategories() != null) {
            addTabList(data.getCategories().getData());
        }

        // The share link uses the hash id returned by the server, not mHashId; title, summary and
        // background image fill the rest of the share card.
        mShareBean = new ShareBean("https://h5.media.example/czH5/#detail/entry?id=" + data.getHash_id(), data.getTitle(), data.getSummary(), data.getBg_img());
        // The success callback URL is read from the raw response JSON by the path
        // data.share_config.succ_callback.
        mShareBean.setSuccessUrl(SafeJsonUtil.getString(result.json(), "data.share_config.succ_callback"));
    }

    private void addTabList(List<FollowDetailsBean.CategoriesBean.DataBean> list) {
        // An absent or empty category list leaves the pager without an adapter.
        if (list == null || list.isEmpty())
            return;
        String[] tabNames;
        fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            FollowDetailsBean.CategoriesBean.DataBean bean = list.get(i);
            // A category with is_show other than 1 gets neither a title nor a page, so entry i of
            // titleList always belongs to page i of fragmentList.
            if (bean.getIs_show() == 1) {
                titleList.add(bean.getTitle());
                fragmentList.add(FollowDetailsFragment.newInstance(mHashId, bean.getId()));
            }
        }
        // TabUtils takes the titles as an array, while the adapter takes the same titles as a
        // list.
        tabNames = titleList.toArray(new String[titleList.size()]);
        adapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), fragmentList, titleList);
        mViewPager.clearOnPageChangeListeners();
        TabUtils.initTabLayout(mActivity, tabNames, mViewPager, magicIndicator, adapter);
    }

    private void setFollowStatusView(boolean isFollowed) {
        // The same button both follows and unfollows; only its icon changes with the state, and it
        // stays visible either way.
        mIntroductionBtn.setImageResource(isFollowed ? R.drawable.icon_cz_follow_del : R.drawable.icon_follow_btn_bg);
        mIntroductionBtn.setVisibility(View.VISIBLE);
    }

    private void follow() {
        FollowPresenter presenter = new FollowPresenter(new ISimpleCallBackView<JSONObject>() {

            @Override
            public void success(JSONObject json) {
                if (json == null)
                    return;
                // The new state comes from the server's follow_state answer, not from flipping the
                // current icon.
                boolean followed = json.getBoolean("follow_state");
                setFollowStatusView(followed);
                // Broadcasts the change so that listeners for userFollowChange can refresh.
                Ioc.get(EventBus.class).fireEvent("userFollowChange");
            }

            @Override
            public void error(String errorMsg) {

            }
        });
        presenter.request(mActivity, mHashId);
    }

    @OnClick({R.id.navi_action, R.id.navi_action_second, R.id.introduction_btn})
    public void onViewClicked(View view) {
        // All three clickable icons reach this method through the binding class, and the view id
        // picks the action.
        switch (view.getId()) {
            case R.id.navi_action:
                Intent intent = new Intent(getActivity(), CzShareDetailsActivity.class);
                // The scan icon opens CzShareDetailsActivity with the card URL under the
                // cardUrlKey extra.
                intent.putExtra("cardUrlKey", mCardUrl);
                startActivity(intent);
                break;
            case R.id.navi_action_second:
                // The share icon opens a popup set up with the card URL, the account id and an
                // empty title.
                CzSharePop czSharePop = new CzSharePop(getActivity());
                czSharePop.setCardUrl(mCardUrl);
                czSharePop.setArticleId(mHashId);
                czSharePop.setTitle("");
                czSharePop.setReportType(10);
                czSharePop.setCallBack(new IShareCallBack() {
                    @Override
                    public void share(SHARE_MEDIA platform) {
                        // Web sharing uses the payload built in bindData.
                        ShareUtils.shareWeb(mActivity, mShareBean, platform);
                    }

                    @Override
                    public void refresh() {
                        // Refresh reruns the details request, which calls bindData again with the
                        // new response.
                        initData();
                    }

                    @Override
                    public void like(boolean status) {

                    }

                    @Override
                    public void collect(boolean status) {

                    }

                });
                czSharePop.removeItem(4, 5, 6, 8);
                czSharePop.show();
                break;
            case R.id.introduction_btn:
                follow();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI, so a share through a third-party platform can
        // deliver its callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
