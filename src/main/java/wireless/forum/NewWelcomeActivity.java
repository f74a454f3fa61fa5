/*
 * Runs the launch screen. Until two stored consent flags are both true, it shows an agreement
 * popup and builds the screen only after the user agrees; otherwise it builds it at once. myCreate
 * loads configuration, reads the cached splash advert, shows it as an image or a muted video, and
 * starts a countdown through timeWork, whose UI callbacks update the skip label and finally call
 * onClick(closeV). onClick is the common exit: it waits for the home column configuration, then
 * opens the guide on the first visit and the tab home after that. Tapping the advert goes straight
 * to the tab home with the advert's redirect data.
 */
package wireless.forum;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.IPlayer;
import com.aliyun.player.aliyunplayer.widget.CzinfoAliyunVodPlayerView;
import com.aliyun.player.source.UrlSource;
import com.umeng.message.UmengNotifyClickActivity;

import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.thread.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.SiteConfig;

import wireless.forum.index.popupwindow.AllColumnPopuView;
import wireless.forum.present.PreAdvertDataPresenter;
import wireless.forum.utils.AdverteUtils;
import wireless.forum.utils.AppUtils;
import wireless.forum.utils.SharedPreferencesUtils;
import wireless.forum.utils.SystemIconsUtil;
import wireless.forum.views.pop.AgreementPop;

public class NewWelcomeActivity extends UmengNotifyClickActivity {

    @BindView(R.id.close)
    TextView closeV;
    @BindView(R.id.bg)
    FrescoImageView bg;
    @BindView(R.id.videoView)
    CzinfoAliyunVodPlayerView mAliyunVodPlayerView;
    @BindView(R.id.ad)
    View ad;
    @BindView(R.id.voice)
    ImageView voiceV;
    @BindView(R.id.video_layout)
    View video_layoutV;
    @BindView(R.id.click)
    View clickV;
    @BindView(R.id.tag)
    TextView tagT;
    /**
     * Sound state of the video advert; it starts true to match the zero volume set in initVideo,
     * and onVoice flips it together with the icon.
     */
    boolean isMute = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Greyscale mode: a colour matrix with saturation 0, painted through a hardware layer on
        // the decor view, turns the whole window grey before any content is set.
        if (SystemIconsUtil.getInstance().isGreyable()) {//悲恸状态
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        // Full screen, drawing into the cutout short edges on API 28 and above, with sticky
        // immersive flags so the splash covers the whole display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Agreement counts as given only when both isOk and 89 are true in this preferences file;
        // a missing key reads as false, so a fresh install always sees the popup.
        SharedPreferences preferences = getSharedPreferences("is_user_commit",
                MODE_PRIVATE);
        //获取编辑器
        final SharedPreferences.Editor editor = preferences.edit();
        boolean isOk = preferences.getBoolean("isOk", false);
        boolean is = preferences.getBoolean("89", false);
        if(isOk&&is)
        {
            myCreate();
        }else {
            // While the popup is up no layout is set and nothing is bound, so the view fields stay
            // null until myCreate runs.
            AgreementPop pop = new AgreementPop(this);
            pop.setAgreeCallback(new AgreementPop.AgreeCallback() {
                @Override
                public void callback() {
                    // Both flags are stored before the delayed start so the next launch skips the
                    // popup; apply writes in the background.
                    editor.putBoolean("isOk",true);
                    editor.putBoolean("89",true);
                    editor.apply();
                    // The Handler posts to the main thread that created it; after one second the
                    // application init runs first, then myCreate builds the screen.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ((CzinfoApplication) getApplication()).init();
                            NewWelcomeActivity.this.myCreate();
                        }
                    }, 1000);
                }
            });
            pop.show();
        }

    }

    /**
     * Sets the layout and binds the annotated fields, so every field use in this class depends on
     * this having run.
     */
    public void myCreate()
    {
        setContentView(R.layout.welcome_activity);
        ButterKnife.bind(this);//引用butterknife框架实现注解
        final ConfigService configService = Ioc.get(ConfigService.class);
        configService.loadPage();
        SiteConfig siteConfig = Ioc.get(SiteConfig.class);
        siteConfig.refresh();
        // The cast assumes bg sits in a LinearLayout. It gets full screen width and screen height
        // minus 144dp; e.g. on a 2340px-tall screen where dp2px gives 432px, the height is 1908px.
        LinearLayout.LayoutParams lin = (LinearLayout.LayoutParams) bg.getLayoutParams();
        lin.width = AppUtils.getPhoneWidthPixels(this);
        int height = AppUtils.getPhoneHeightPixels(this);
        lin.height = height - AppUtils.dp2px(this, 144.0f);
        bg.setLayoutParams(lin);
        SystemIconsUtil.getInstance().initIcons();

        // The advert is read from data stored under key kjgg; a media_type of 1 takes the first
        // thumbnail's aliyun_url as a video address, and any other type takes its src as an image.
        final JSONObject jo = AdverteUtils.getInstance().getAdData("kjgg");
        int mediaType = SafeJsonUtil.getInteger(jo, "advInfo.0.media_type");
        String pic = "";
        if (mediaType == 1) {
            pic = SafeJsonUtil.getString(jo, "advInfo.0.thumb_img.0.aliyun_url");
        } else {
            pic = SafeJsonUtil.getString(jo, "advInfo.0.thumb_img.0.src");
        }
        final String picUrl = pic;
        // With no advert address there is a one-second countdown with the skip label hidden, after
        // which onClick(closeV) leaves the screen.
        if (TextUtils.isEmpty(picUrl)) {//没有开屏广告
            timeWork(1);
            closeV.setVisibility(View.GONE);
        } else {
            tagT.setVisibility(View.VISIBLE);
            // The countdown lasts serve_time seconds from the first advInfo entry.
            timeWork(SafeJsonUtil.getInteger(jo, "advInfo.0.serve_time"));
            // Tapping the image opens the tab home with the first advInfo entry's redirectable
            // object, as a JSON string, in welcome_redirectable; this path skips onClick's
            // configuration check and the first-visit guide.
            bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONArray advInfo = SafeJsonUtil.getJSONArray(jo, "advInfo");
                    if (advInfo == null || advInfo.size() == 0) {
                        return;
                    }
                    JSONObject advInfoJSONObject = SafeJsonUtil.getJSONObjectFromArray(advInfo, 0);
                    Intent intent = new Intent(NewWelcomeActivity.this, IndexTabActivity.class);
                    JSONObject redirectable = SafeJsonUtil.getJSONObject(advInfoJSONObject, "redirectable");
                    if (redirectable != null) {
                        intent.putExtra("welcome_redirectable", redirectable.toJSONString());
                    }
                    startActivity(intent);
                    finish();
                }
            });
            tagT.setText(SafeJsonUtil.getString(jo, "ad_tag"));
            // For a video, taps are taken by clickV, which carries the same redirect as the image
            // path.
            if (mediaType == 1) { //视频开屏广告

                initVideo(picUrl);
                clickV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JSONArray advInfo = SafeJsonUtil.getJSONArray(jo, "advInfo");
                        if (advInfo == null || advInfo.size() == 0) {
                            return;
                        }
                        JSONObject advInfoJSONObject = SafeJsonUtil.getJSONObjectFromArray(advInfo, 0);
                        Intent intent = new Intent(NewWelcomeActivity.this, IndexTabActivity.class);
                        JSONObject redirectable = SafeJsonUtil.getJSONObject(advInfoJSONObject, "redirectable");
                        if (redirectable != null) {
                            intent.putExtra("welcome_redirectable", redirectable.toJSONString());
                        }
                        startActivity(intent);
                        finish();
                    }
                });
            } else {//图片开屏广告
                // Image advert: it is loaded into bg with white_welcome as the placeholder colour.
                String url = picUrl;
                bg.setVisibility(View.VISIBLE);
                bg.loadView(url, R.color.white_welcome);
            }
        }
        // The token refresh and the advert request run in the background on every launch and do
        // not hold up leaving the screen.
        refreshToken();//刷新token

        new PreAdvertDataPresenter().request();//加载广告数据
    }

    /**
     * Mute sets volume 0 and unmute sets full volume 1, with the icon kept in step.
     */
    @OnClick(R.id.voice)
    public void onVoice(View view) {
        isMute = !isMute;
        voiceV.setImageResource(isMute ? R.drawable.openscreen_icon_mute : R.drawable.openscreen_icon_voice);
        mAliyunVodPlayerView.setCurrentVolume(isMute ? 0.0f : 1f);
    }

    /**
     * Autoplay is turned off while the player is configured and only switched on after the source
     * and zero volume are set, so the advert always starts muted, matching isMute.
     */
    private void initVideo(String picUrl) {
        video_layoutV.setVisibility(View.VISIBLE);
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(picUrl);
        voiceV.setVisibility(View.VISIBLE);
        mAliyunVodPlayerView.isHideNetChangeView = true;
        mAliyunVodPlayerView.enableGestureDialogManager = false;
        mAliyunVodPlayerView.setControlBarCanShow(false);//设置是否显示控制栏
        mAliyunVodPlayerView.setisOpenFullS(false);
        mAliyunVodPlayerView.setKeepScreenOn(true);
        mAliyunVodPlayerView.setAutoPlay(false);
        mAliyunVodPlayerView.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        mAliyunVodPlayerView.setOnPreparedListener(null);
        mAliyunVodPlayerView.setCurrentVolume(0f);
        mAliyunVodPlayerView.enableNativeLog();
        mAliyunVodPlayerView.setLocalSource(urlSource);
        mAliyunVodPlayerView.setAutoPlay(true);
    }

    /**
     * Counts down on a worker thread. For time 3 it posts 3, 2 and 1 to the UI one second apart
     * with action 1, each shown as "Ns跳过". doInUI treats any other action as the end of the
     * countdown.
     */
    public void timeWork(final int time) {
        ThreadWorker.execute(new Task(this) {

            @Override
            public void doInBackground() {
                super.doInBackground();
                for (int i = 0; i < time; i++) {
                    transfer(time - i, 1);
                    // An interrupted sleep is ignored and the count carries on.
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {

                    }
                }

            }

            @Override
            public void doInUI(Object data, Integer action) {
                super.doInUI(data, action);
                if (action == 1) {
                    closeV.setText(data + "s跳过");
                } else {
                    // Skipped when the activity is already finishing, so an earlier skip or advert
                    // tap does not lead to a second exit.
                    if (!isFinishing()) {
                        onClick(closeV);
                    }
                }
            }
        });
    }

    /**
     * Common exit for close, close_bg, layout and ad. It needs the home column page configuration
     * first; while that is empty a dialog is shown and the screen stays, and only the button
     * reporting which == -2 finishes the activity. After the check, only close and close_bg
     * navigate.
     */
    @OnClick({R.id.close, R.id.close_bg, R.id.layout, R.id.ad})
    public void onClick(View v) {
        String urls = Ioc.get(ConfigService.class).loadPage(AllColumnPopuView.indexColumns);
        if (TextUtils.isEmpty(urls)) {
            Ioc.get(IDialog.class).showDialog(this, "提示", "首页配置加载中...", "取消", "再试试", new DialogCallBack() {
                @Override
                public void onClick(int which) {
                    if (which == -2) {
                        finish();
                    }
                }
            });
            return;
        }
        switch (v.getId()) {
            case R.id.close:
            case R.id.close_bg: {
                Intent intent = null;

                // isFrist defaults to true, so the first exit that gets past the check stores
                // false and opens the guide, and every later exit opens the tab home.
                Boolean dt = (Boolean) SharedPreferencesUtils.get(this, "isFrist", true);
                if (dt) {
                    SharedPreferencesUtils.put(this, "isFrist", false);
                    intent = new Intent(this, GuideActivity.class);
                } else {
                    intent = new Intent(this, IndexTabActivity.class);
                }
                if (!isFinishing()) {
                    startActivity(intent);
                    finish();
                }

                break;
            }
        }

    }

    /**
     * Every finish in this class, advert taps included, uses the push-right-in / alpha-out
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.alpha_out);
    }

    /*刷新token*/
    private void refreshToken() {
        String token = (String) SharedPreferencesUtils.get(CzinfoApplication.mContext, "token", "");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Net request = new Net();
        request.setUrl("https://app-api.example/api/v1/user/token/refresh");
        request.put(new net.duohuo.core.net.Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    JSONObject jsonObject = result.jo;
                    String token = jsonObject.getJSONObject("data").getJSONObject("auth").getString("token");
                    SharedPreferencesUtils.put(CzinfoApplication.mContext, "token", token);
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player field is null if myCreate never ran, for example while the agreement popup is
        // still open, because binding happens only there.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setAutoPlay(false);
            mAliyunVodPlayerView.onStop();
        }

    }

    @Override
    public void onDestroy() {
        // Releases the player and clears the field before the superclass teardown.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onMessage(Intent data) {
        super.onMessage(data);
    }

}
