/*
 * Builds the share panel for a detail page. On construction it inflates the share layout and hides
 * each platform button whose credentials are empty or whose app check fails; bindView then toggles
 * the share rows, reward box and red-packet markers from the bound ShowDetail and the site config.
 * Each platform button leads to share(), which builds a web card from the data's share payload and
 * hands it to the Umeng ShareAction with umShareListener. That listener shows and hides progress
 * on a CzinfoBaseActivity host and, on success, reports the share and notifies the optional
 * CallBack and OpenTaskCallBack. Share clicks read getData(), so data must be bound before any
 * button is pressed.
 */
package wireless.forum.forum.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.AppUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.ShowDetail;
import net.duohuo.magappx.common.util.OperationHelper;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.util.ShareMediaUtil;
import net.duohuo.magappx.main.login.UserApi;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;

public class ShowDetailShareDataView extends DataView<ShowDetail> {

    @BindView(R.id.circle_friend)
    View circleFriendView;

    @BindView(R.id.wx_friend)
    View wxFriendView;

    @BindView(R.id.qq)
    View qqView;

    @BindView(R.id.qq_qzone)
    View qqZoneView;

    @BindView(R.id.sina)
    View sinaView;

    /**
     * Set through setCallBack and may stay null, in which case onResult skips the share-success
     * notification.
     */
    CallBack callBack;


    @BindView(R.id.share_item)
    View shareItem;

    @BindView(R.id.share_titlt_view)
    View shareTitltView;
    @BindView(R.id.share_icon_view)
    View shareIconView;

    @BindView(R.id.award_box)
    View awardBox;
    @BindView(R.id.red_packet_record)
    TextView redPacketRecordV;
    @BindView(R.id.share_icon_red)
    ImageView shareIconRedV;
    @BindView(R.id.weixin_share_icon_red)
    ImageView weixinShareIconRedV;
    @BindView(R.id.award_rule)
    TextView awardRuleV;
    @BindView(R.id.padding)
    View paddingV;
    @BindString(R.string.share_task_des)
    String shareTaskDes;


    /**
     * Recomputed on every bindView from the red_packet JSON, and drives both red icons and the
     * record label.
     */
    private boolean hasRedPacket;


    public ShowDetailShareDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.share_layout, null));
        // setVisible runs once here and not in bindView, so platform visibility depends only on
        // resources and installed apps, never on the bound data.
        setVisible();
    }

    private void setVisible() {
        // The WeChat buttons stay visible only when both the app id and secret resources are
        // non-empty and AppUtil.uninstallSoftware returns true for the WeChat package; otherwise
        // both WeChat buttons are hidden together.
        if (!TextUtils.isEmpty(getContext().getResources().getString(R.string.wx_appid))
                && !TextUtils.isEmpty(getContext().getResources().getString(R.string.wx_secret))
                && AppUtil.uninstallSoftware(getContext(), "com.tencent.mm")) {

        } else {
            circleFriendView.setVisibility(View.GONE);
            wxFriendView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(getContext().getResources().getString(R.string.qq_appid))
                && !TextUtils.isEmpty(getContext().getResources().getString(R.string.qq_secret))
                && AppUtil.uninstallSoftware(getContext(), "com.tencent.mobileqq")) {

        } else {
            qqView.setVisibility(View.GONE);
            qqZoneView.setVisibility(View.GONE);
        }

        // QZone is hidden unconditionally after the QQ check, so it never shows whatever that
        // check decided, and the padding check below always sees it as GONE.
        qqZoneView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(getContext().getResources().getString(R.string.sina_appid))
                && !TextUtils.isEmpty(getContext().getResources().getString(R.string.sina_secret))
                && AppUtil.uninstallSoftware(getContext(), "com.sina.weibo")) {

        } else {
            sinaView.setVisibility(View.GONE);
        }
        // The padding view appears only when every platform button is hidden. For example, a
        // missing Weibo secret plus failed WeChat and QQ checks leaves all five GONE, so the
        // padding is shown instead.
        if (circleFriendView.getVisibility() == View.GONE && wxFriendView.getVisibility() == View.GONE
                && qqView.getVisibility() == View.GONE && qqZoneView.getVisibility() == View.GONE
                && sinaView.getVisibility() == View.GONE) {
            paddingV.setVisibility(View.VISIBLE);
        } else {
            paddingV.setVisibility(View.GONE);
        }

    }

    @Override
    public void bindView(ShowDetail gridItem) {
        shareItem.setVisibility(gridItem.isOpenShare() ? View.VISIBLE : View.GONE);
        shareTitltView.setVisibility(gridItem.isOpenShare() ? View.VISIBLE : View.GONE);
        shareIconView.setVisibility(gridItem.isOpenShare() ? View.VISIBLE : View.GONE);
        boolean isOpenShareTask = "1".equals(Ioc.get(SiteConfig.class).is_open_share_task);
        awardBox.setVisibility(isOpenShareTask ? View.VISIBLE : View.GONE);
        // This overrides the title visibility set from isOpenShare above. With the share task on,
        // the title is hidden; with it off, the title is visible even when isOpenShare is false.
        shareTitltView.setVisibility(isOpenShareTask ? View.GONE : View.VISIBLE);

        // Styles the record label through ShapeUtil, using 15dp converted to pixels for the
        // current density and a fixed colour.
        ShapeUtil.shapeRect(redPacketRecordV, IUtil.dip2px(context, 15), "#FF5A59");
        String title = SafeJsonUtil.getString(gridItem.getRed_packet(), "title");
        redPacketRecordV.setText(title);
        hasRedPacket = SafeJsonUtil.getBoolean(gridItem.getRed_packet(), "has_red_packet");
        // The label shows only when there is a red packet and the title is non-empty, while the
        // two red icons need just has_red_packet.
        redPacketRecordV.setVisibility(hasRedPacket && !TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
        shareIconRedV.setVisibility(hasRedPacket ? View.VISIBLE : View.GONE);
        weixinShareIconRedV.setVisibility(hasRedPacket ? View.VISIBLE : View.GONE);

        String link = Ioc.get(SiteConfig.class).share_task_rule_link;
        // The rule text gets a fixed suffix only when a rule link exists, which matches
        // awardRuleClick opening that same link.
        awardRuleV.setText(TextUtils.isEmpty(link) ? shareTaskDes : shareTaskDes + "，详细规则>");
    }

    @OnClick(R.id.red_packet_record)
    public void redPacketRecordClick() {
        // Opens the link field of the red_packet JSON through UrlScheme, so data must already be
        // bound.
        UrlScheme.toUrl(context, SafeJsonUtil.getString(getData().getRed_packet(), "link"));
    }

    @OnClick(R.id.circle_friend)
    public void shareCircleFriend() {
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @OnClick(R.id.wx_friend)
    public void shareWx() {
        share(SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.qq)
    public void shareQq() {
        share(SHARE_MEDIA.QQ);
    }


    @OnClick(R.id.qq_qzone)
    public void shareQqZone() {
        share(SHARE_MEDIA.QZONE);
    }

    @OnClick(R.id.sina)
    public void shareSina() {
        // Weibo is re-checked at click time and the click does nothing if the check fails, unlike
        // the other buttons, which share directly.
        if (!AppUtil.uninstallSoftware(getContext(), "com.sina.weibo")) {
            return;
        }
        share(SHARE_MEDIA.SINA);
    }

    @OnClick(R.id.award_rule)
    public void awardRuleClick() {
        String url = Ioc.get(SiteConfig.class).share_task_rule_link;
        UrlScheme.toUrl(context, url);
    }

    public void share(SHARE_MEDIA medi) {
        // For both WeChat targets, the platform config and the file provider authority are
        // registered on every share, before the action is built.
        if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(medi) || SHARE_MEDIA.WEIXIN.equals(medi)) {
            PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
            PlatformConfig.setWXFileProvider("wireless.forum.fileprovider");
        }
        // Every share field comes from getData().getSharedata(), so that object must be non-null
        // when a button is pressed.
        UMWeb web = new UMWeb(getData().getSharedata().getLinkurl());
        String url = getData().getSharedata().getPicurl();
        // The thumbnail falls back to the launcher drawable when the picture URL is empty, and the
        // description falls back to a fixed text when des is empty.
        UMImage image = TextUtils.isEmpty(url) ? new UMImage(getContext(), R.drawable.cz_icon_launcher) :
                new UMImage(getContext(), url);
        web.setThumb(image);  //缩略图
        web.setDescription(TextUtils.isEmpty(getData().getSharedata().getDes()) ? "点击查看详情" : getData().getSharedata().getDes());//描述
        web.setTitle(getData().getSharedata().getTitle());//标题
        // getContext() must be an Activity, otherwise this cast throws ClassCastException; the
        // outcome arrives through umShareListener.
        new ShareAction((Activity) getContext()).withMedia(web)
                .setPlatform(medi)
                .setCallback(umShareListener).share();
    }


    /**
     * One listener serves every platform button. Each end callback hides the progress that onStart
     * showed, and only onResult triggers follow-up work.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtil.i("xsx", "开始");
            try {
                // Progress is shown only when the host is a CzinfoBaseActivity, and any exception
                // here is swallowed so the share still proceeds.
                if ((getContext()) instanceof CzinfoBaseActivity) {
                    ((CzinfoBaseActivity) (getContext())).showProgress("分享中");
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.i("xsx", "成功");
            try {
                if ((getContext()) instanceof CzinfoBaseActivity) {
                    ((CzinfoBaseActivity) (getContext())).hideProgress();
                }
            } catch (Exception e) {
            }
            // Reports the successful share with the title, the link, the constant 1 and the detail
            // id before notifying any listener.
            OperationHelper.shareSuccessCallback(getData().getSharedata().getTitle(), getData().getSharedata().getLinkurl(), 1, getData().getId());
            if (callBack != null) {
                callBack.onShareSuccess(platform.toString());
            }

            // The task callback fires only when all of these hold: the platform passes
            // ShareMediaUtil.isUmengMedia, a listener is set, the user is logged in, and the site
            // config has is_open_share_task equal to "1".
            if (ShareMediaUtil.isUmengMedia(platform) && openTaskCallBack != null && UserApi.checkLogin()) {
                if ("1".equals(Ioc.get(SiteConfig.class).is_open_share_task)) {
                    openTaskCallBack.onOpenTaskCallBack();
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.i("xsx", "失败：" + t.getMessage());
            try {
                if ((getContext()) instanceof CzinfoBaseActivity) {
                    ((CzinfoBaseActivity) (getContext())).hideProgress();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.i("xsx", "取消");
            try {
                if ((getContext()) instanceof CzinfoBaseActivity) {
                    ((CzinfoBaseActivity) (getContext())).hideProgress();
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Host callbacks, of which this class only invokes onShareSuccess, passing the platform's
     * string form.
     */
    public interface CallBack {
        void onCard();

        void onRefresh();

        void onReport();

        void onShareSuccess(String media);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private OpenTaskCallBack openTaskCallBack;
    /**
     * Fired after a successful share only when the share task is enabled and the conditions in
     * onResult hold; the listener may stay null.
     */
    public interface OpenTaskCallBack {
        void onOpenTaskCallBack();
    }

    public void setOpenTaskCallBack(OpenTaskCallBack openTaskCallBack) {
        this.openTaskCallBack = openTaskCallBack;
    }
}
