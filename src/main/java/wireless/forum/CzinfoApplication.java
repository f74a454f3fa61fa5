/*
 * Acts as the process-wide Application object. onCreate stores static handles to itself and starts
 * the Ioc container. It runs the heavy init() only when two flags in the "is_user_commit"
 * preferences are both true. init() wires push registration and its handlers, a crash handler,
 * JSON deserializers and Ioc singleton bindings (dialog, cookie jar, interceptor, OkHttpClient,
 * DhDB), then Fresco, which fetches that OkHttpClient from Ioc and so must come after its binding.
 * The static helpers read mContext and SharedPreferences, and getProxy lazily builds one video
 * cache proxy per application.
 */
package wireless.forum;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.multidex.MultiDexApplication;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.aliyun.aliyunface.api.ZIMFacade;
import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.tencent.bugly.Bugly;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.duohuo.core.Const;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.dataview.TypeBeanDeserializer;
import net.duohuo.core.db.DbUpgradeChain;
import net.duohuo.core.db.DbUpgradeHandler;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.BitmapMemoryCacheParamsSupplier;
import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.ioc.Instance;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.NetInterceptor;
import net.duohuo.core.util.AppUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.UrlScheme;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.apache.commons.lang3.RandomStringUtils;

import wireless.forum.base.net.RequestInterceptor;
import wireless.forum.base.uitl.DeviceUuidFactory;
import wireless.forum.base.view.dialog.CzinfoDialog;
import wireless.forum.base.web.SimpleCookieJar;
import wireless.forum.utils.CZUtil;
import wireless.forum.utils.JumpUtil;
import wireless.forum.utils.SharedPreferencesUtils;

/**
 * 应用全局变量
 */
public class CzinfoApplication extends MultiDexApplication {

    /**
     * 获取代理服务，这个代理服务就是就缓存服务，通过添加代理，缓存前和缓存后，能显示相同的资源，防止浪费流量
     * 或者用来当做优化来使用
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        // The cast assumes the manifest uses this class as the application; with any other
        // Application subclass it throws ClassCastException.
        CzinfoApplication app = (CzinfoApplication) context.getApplicationContext();
        // The first call builds the proxy and stores it in the field; later calls return that same
        // stored instance.
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    /**
     * 代理服务
     */
    private HttpProxyCacheServer proxy;


    /**
     * 应用全局唯一对象
     */
    public static CzinfoApplication instance;


    /**
     * 圆角半径
     */
    public static int listRadius;
    /**
     * Like listRadius, this is a plain static with no value set in the code shown here, so it
     * reads 0 until something assigns it.
     */
    public static int assemblyRadius;
    /**
     * Set at the start of onCreate and read by the static helpers below; before onCreate runs it
     * is null, and those helpers would fail.
     */
    public static Context mContext;


    /**
     * Keeps the cache in the directory from CZUtil.getVideoCacheDir with a byte cap of 512 MiB
     * (536,870,912, which still fits in an int) and a cap of 30 files.
     */
    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(512 * 1024 * 1024)
                .cacheDirectory(CZUtil.getVideoCacheDir(this))
                .maxCacheFilesCount(30)
                .build();
    }

    @Override
    public void onCreate() {
        // Framework setup comes first, and the static handles are assigned right after, before Ioc
        // or any SDK can call back into code that reads them.
        super.onCreate();
        // The pagers' fragments keep their views and are re-created on every data change; the
        // fragment library's newer state manager would leave such a re-attached view at alpha 0.
        FragmentManager.enableNewStateManager(false);
        mContext = this;
        instance = this;
        // 依赖注入初始化
        Ioc.initApplication(this);

        //用户第一次进入App
        SharedPreferences sp = getSharedPreferences("is_user_commit", Context.MODE_PRIVATE);
        // 初始化
        boolean isOk = sp.getBoolean("isOk", false);
        // Both flags default to false, so a fresh install with nothing stored skips init(); push,
        // Fresco, the OkHttpClient and DhDB bindings stay unset until init() runs.
        boolean isUse89 = sp.getBoolean("89", false);
        if (isOk && isUse89) {
            //初始化Sdk
            init();
        }
    }

    /***********************************************友盟**********************************************/

    public static IWXAPI mWxApi;

    /**
     * 初始化第三方SDK及全局组件
     */
    public void init() {

        //友盟初始化
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng", 1, "YOUR_UMENG_MESSAGE_SECRET");
        //获取消息推送代理示例
        PushAgent mPushAgent = PushAgent.getInstance(this);
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.setResourcePackageName("wireless.forum");
        // On success the token is saved under "deviceToken", the same key getRequestHeaders reads
        // back; until then that header falls back to its default.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                SharedPreferencesUtils.put(mContext, "deviceToken", deviceToken);
            }

            // Failure is ignored, so no token is saved and nothing retries here.
            @Override
            public void onFailure(String s, String s1) {

            }
        });

        //消息打开动作
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            // Parses the custom JSON and routes it one of three ways. If it has "redirectable"
            // with "redirect_url", it calls UrlScheme.toUrl with that URL. If it has
            // "redirectable" without one, it calls JumpUtil.go with the object. If it has only
            // "link", it calls UrlScheme.toUrl with the link. An empty custom string does nothing.
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                if (!TextUtils.isEmpty(msg.custom)) {
                    JSONObject jsonObject = JSONObject.parseObject(msg.custom);
                    // "redirectable" is checked first, so when a payload carries both keys, "link"
                    // is ignored.
                    if (jsonObject.containsKey("redirectable")) {
                        JSONObject redirectableJson = SafeJsonUtil.getJSONObject(jsonObject, "redirectable");
                        if (redirectableJson.containsKey("redirect_url")) {
                            // Uses the current foreground activity from Ioc in place of the
                            // context the push SDK hands in, whenever there is one, so navigation
                            // starts from an activity.
                            Activity currentActivity = Ioc.getCurrentActivity();
                            if (currentActivity != null) {
                                context = currentActivity;
                            }
                            // Re-parses msg.custom to pass the whole "redirectable" object along
                            // with the URL; the result matches redirectableJson above.
                            UrlScheme.toUrl(context, SafeJsonUtil.getString(redirectableJson, "redirect_url"), SafeJsonUtil.getJSONObject(JSONObject.parseObject(msg.custom), "redirectable"), null);
                        } else {
                            JumpUtil.go(context, SafeJsonUtil.getJSONObject(JSONObject.parseObject(msg.custom), "redirectable"));
                        }
                    } else if (jsonObject.containsKey("link")) {
                        Activity currentActivity = Ioc.getCurrentActivity();
                        if (currentActivity != null) {
                            context = currentActivity;
                        }
                        UrlScheme.toUrl(context, SafeJsonUtil.getString(jsonObject, "link"), SafeJsonUtil.getJSONObject(JSONObject.parseObject(msg.custom), "redirectable"), null);
                    }
                }
            }
        };
        //自定义消息以Toast形式展示标题
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            // Keeps the default handling via super, then also shows the payload title as a custom
            // toast.
            @Override
            public void dealWithCustomMessage(Context context, final UMessage uMessage) {
                super.dealWithCustomMessage(context, uMessage);
                // Runs the toast on the main looper, because MyToast inflates a view and creates a
                // Toast, and both need a thread with a Looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The "title" field goes through Html.fromHtml inside MyToast, so it may
                        // carry simple HTML markup.
                        JSONObject jsonObject = JSONObject.parseObject(uMessage.custom);
                        MyToast(SafeJsonUtil.getString(jsonObject, "title"));
                    }
                });
            }
        };

        // Both handlers are attached right after register; notifications handled before this line
        // would not reach them.
        mPushAgent.setMessageHandler(messageHandler);
        //设置显示的通知数
        mPushAgent.setDisplayNotificationNumber(0);
        //设置通知点击的动作处理
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
        // 异常捕获
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        //自定义控件
        ParserConfig.getGlobalInstance().putDeserializer(TypeBean.class, new TypeBeanDeserializer());
        //控件
        DataViewType.init();
        //路由
        UrlScheme.initJson();
        //弹窗
        Ioc.bind(CzinfoDialog.class).to(IDialog.class).scope(Instance.InstanceScope.SCOPE_SINGLETON);
        //Cookie
        Ioc.bind(SimpleCookieJar.class).to(CookieJar.class).scope(Instance.InstanceScope.SCOPE_SINGLETON);
        //请求拦截器
        Ioc.bind(RequestInterceptor.class).to(NetInterceptor.class).scope(Instance.InstanceScope.SCOPE_SINGLETON);
        //初始化OkHttp
        Ioc.build(new Instance.BeanBuilder() {
            // Gets the CookieJar from Ioc, which resolves to the SimpleCookieJar singleton bound
            // just above; that binding must stay before the first request for the client. Connect,
            // write and read timeouts are all 30 seconds.
            @Override
            public Object builder(Context context) {
                CookieJar cookieJar = Ioc.get(CookieJar.class);
                return new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .followRedirects(true)
                        .followSslRedirects(true)
                        .cookieJar(cookieJar)
                        .build();
            }
        }).to(OkHttpClient.class).scope(Instance.InstanceScope.SCOPE_SINGLETON);
        //初始化Fresco
        this.initFresco();
        //初始化DB
        Ioc.build(new Instance.BeanBuilder() {
            // Builds the database lazily on first Ioc lookup. It is named after the app_name
            // string resource at schema version 5.
            @Override
            public Object builder(Context context) {

                DhDB dhdb = new DhDB();
                // The version passed here must be raised, and a handler added, whenever the schema
                // changes.
                dhdb.init(getResources().getString(R.string.app_name), 5, new DhDB.SQLiteDbUpgradeCallback() {
                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                        // The chain starts from the device's old version and runs the handlers
                        // added to it.
                        DbUpgradeChain chain = new DbUpgradeChain(db, oldVersion);
                        chain.addDbUpgradeHandler(new DbUpgradeHandler() {
                            int version = 4;

                            @Override
                            public void doUpgrade(SQLiteDatabase db, int curVersion, DbUpgradeChain chain) {
                                // The version 4 step only hands off to the next handler, so it
                                // changes no tables; a migration would go before chain.next().
                                chain.next();
                            }
                        }).addDbUpgradeHandler(new DbUpgradeHandler() {
                            int version = 5;

                            @Override
                            public void doUpgrade(SQLiteDatabase db, int curVersion, DbUpgradeChain chain) {
                                // The version 5 step is likewise a pass-through, and the chain
                                // ends after it with upgrade().
                                chain.next();
                            }
                        }).upgrade();
                    }
                });
                return dhdb;
            }
        }).to(DhDB.class).scope(Instance.InstanceScope.SCOPE_SINGLETON);
        Const.net_error_try = true;
        // These lifecycle callbacks are registered only inside init(), so when the flags skip
        // init() the ActivityManager callbacks are never installed.
        registerActivityLifecycleCallbacks(Ioc.get(ActivityManager.class).getActivityLifecycleCallbacks());

        //注册微信
        registerWX();

        //第三方sdk的初始化
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APPKEY", "YOUR_WEIBO_APPSECRET", "http://sns.whalecloud.com");

        // This authority, and the QQ one below, must match the FileProvider authority declared in
        // the manifest, or shared files cannot be handed to the other app.
        PlatformConfig.setSinaFileProvider("wireless.forum.fileprovider");

        PlatformConfig.setQQZone("YOUR_QQ_APPID", "YOUR_QQ_APPKEY");
        PlatformConfig.setQQFileProvider("wireless.forum.fileprovider");
        //友盟全局显示日志
        UMConfigure.setLogEnabled(true);

        //设置appid和apikey，打开小米通道
        MiPushRegistar.register(this, "YOUR_MI_APPID", "YOUR_MI_APPKEY");
        // 注册华为推送通道
        HuaWeiRegister.register(this);
        // 注册OPPO PUSH通道
        OppoRegister.register(this, "YOUR_OPPO_APPKEY", "YOUR_OPPO_APPSECRET");
        // 注册VIVO PUSH通道
        VivoRegister.register(this);

        //初始化一键登录
        PhoneNumberAuthHelper mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, new TokenResultListener() {

            @Override
            public void onTokenSuccess(String s) {
                // Token results are only logged, at error level; nothing else happens on success
                // or failure.
                Log.e("init", "onTokenSuccess");
            }

            @Override
            public void onTokenFailed(String s) {
                Log.e("init", "onTokenFailed: " + s);
            }
        });
        String pdToken = "YOUR_AUTH_SDK_INFO";
        mPhoneNumberAuthHelper.setAuthSDKInfo(pdToken);
        // Turns off the auth SDK's own reporter logging, though the UMConfigure logging above
        // stays on.
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(false);

        //异常信息 默认开启
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APPID", true);
        // 人脸核身 SDK
        ZIMFacade.install(this);

    }

    private void registerWX() {
        // The created API is kept in the static mWxApi, which stays null unless init() has run.
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APPID", true);
        mWxApi.registerApp("YOUR_WX_APPID");
    }

    /*********************************************图片缓存***********************************************/
    private static final String IMAGE_PIPELINE_CACHE_DIR = "image_cache";
    /**
     * Small images get their own directory, separate from IMAGE_PIPELINE_CACHE_DIR, under the same
     * base path.
     */
    private static final String IMAGE_PIPELINE_SMALL_CACHE_DIR = "image_small_cache";
    /**
     * 200 MiB, which is 209,715,200 bytes.
     */
    private static final int MAX_DISK_SMALL_CACHE_SIZE = 200 * 1024 * 1024;
    /**
     * 25 MiB (26,214,400 bytes), the cap used when the device reports low disk space.
     */
    private static final int MAX_DISK_SMALL_ONLOWDISKSPACE_CACHE_SIZE = 25 * 1024 * 1024;

    /**
     * Both disk caches live under the app cache directory; the main one keeps the library's
     * default size limits. The pipeline downloads through the Ioc OkHttpClient, so image requests
     * share its timeouts and cookie jar.
     */
    private void initFresco() {
        File baseDirectoryPath = getApplicationContext().getCacheDir();
        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder(CzinfoApplication.this)
                .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                .setBaseDirectoryPath(baseDirectoryPath)
                .build();

        DiskCacheConfig smallDiskCacheConfig = DiskCacheConfig.newBuilder(CzinfoApplication.this)
                .setBaseDirectoryPath(baseDirectoryPath)
                .setBaseDirectoryName(IMAGE_PIPELINE_SMALL_CACHE_DIR)
                .setMaxCacheSize(MAX_DISK_SMALL_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_SMALL_ONLOWDISKSPACE_CACHE_SIZE)
                .build();

        ImagePipelineConfig config = OkHttpImagePipelineConfigFactory.newBuilder(this, Ioc.get(OkHttpClient.class))
                .setBitmapsConfig(Bitmap.Config.ARGB_8888)
                .setProgressiveJpegConfig(new ProgressiveJpegConfig() {
                    @Override
                    public QualityInfo getQualityInfo(int scanNumber) {
                        // A progressive JPEG is marked good enough once scan 5 is decoded; earlier
                        // scans are shown as intermediate quality.
                        boolean isGoodEnough = (scanNumber >= 5);
                        return ImmutableQualityInfo.of(scanNumber, isGoodEnough, false);
                    }

                    /**
                     * 指定渐进式JPEG图像的下一次扫描回调。
                     * 你不需要在你的实现这个功能
                     * {ProgressiveJpegConfig}，返回scanNumberToBeDecoded + 2应该做好把戏。
                     * 然而这个方法可以实现更复杂的逻辑。
                     * 重要:的实现此方法必须是快速——没有网络请求，没有锁，没有巨大的CPU
                     * 使用,等等。
                     * 重要:实现这个方法必须是线程安全的。
                     * 保证参数> =1和<=scan的图像的总数
                     */
                    @Override
                    public int getNextScanNumberToDecode(int scanNumber) {
                        // Decodes every other scan. Starting at 1, the decoded scans go 1, 3, 5,
                        // and scan 5 is also where getQualityInfo reports good enough.
                        return scanNumber + 2;
                    }
                })
                .setDownsampleEnabled(true) // 开启下采样
                .setBitmapMemoryCacheParamsSupplier(new BitmapMemoryCacheParamsSupplier())
                .setMainDiskCacheConfig(mainDiskCacheConfig)       // 磁盘缓存
                .setSmallImageDiskCacheConfig(smallDiskCacheConfig) // 小图磁盘缓存
                // Java memory chunks and transcoder: the host this app runs on has no Fresco .so
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build();

        // Must run before any Fresco drawee view is inflated; because it sits inside init(), it
        // only happens when both preference flags are set.
        Fresco.initialize(CzinfoApplication.this, config);
    }

    /****************************************所需方法**************************************/
    public static String getDeviceId_2() {
        // Builds a new DeviceUuidFactory on every call from mContext, so it needs onCreate to have
        // run.
        DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(mContext);
        UUID deviceUuid = deviceUuidFactory.getDeviceUuid();
        return deviceUuid.toString();
    }

    /**
     * Builds a new header map on each call, with a fresh 16-character alphanumeric nonce and a
     * timestamp in whole seconds. For example, 1234567890123 ms gives "1234567890".
     */
    public static JSONObject getRequestHeaders() {
        JSONObject jheadparams = new JSONObject();

        // Falls back to the default until push registration has stored a token; the login token
        // below comes from the same preferences.
        String deviceToken = (String) SharedPreferencesUtils.get(mContext, "deviceToken", "");
        String nonce = RandomStringUtils.randomAlphanumeric(16);
        String secret_key = "";
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String signature = "";
        String token = (String) SharedPreferencesUtils.get(mContext, "token", "");

        jheadparams.put("Accept", "application/vnd.zhengqihao.v1+json");
        jheadparams.put("Authorization", "Bearer " + token);

        // Sends the DeviceUuidFactory UUID here and AppUtil.getDeviceId() under "device", so the
        // request carries two separate device identifiers.
        jheadparams.put("X-Client-HashID", getDeviceId_2());

        jheadparams.put("deviceToken", deviceToken);
        jheadparams.put("device", AppUtil.getDeviceId());
        // The same push token is sent under both "deviceToken" and "device-token".
        jheadparams.put("device-token", deviceToken);
        jheadparams.put("app-system", "android");
        jheadparams.put("device-model", "Android");
        jheadparams.put("device-os", "Android " + getSystemVersion());
        jheadparams.put("device-product", getDeviceBrand());
        jheadparams.put("device-type", "1");

        // Height comes before width, for example "2340*1080".
        jheadparams.put("device-size", IUtil.getDisplayHeight() + "*" + IUtil.getDisplayWidth());
        jheadparams.put("os-image-height", "" + IUtil.getDisplayHeight());
        jheadparams.put("os-image-width", "" + IUtil.getDisplayWidth());

        jheadparams.put("app-version", AppUtil.getVersionName());
        // Strips every dot from the version name, so "3.2.1" becomes "321".
        jheadparams.put("interface-code", AppUtil.getVersionName().replaceAll("\\.", ""));
        jheadparams.put("os-latitude", "");

        jheadparams.put("os-longitude", "");

        jheadparams.put("nonce", nonce);
        jheadparams.put("timestamp", timestamp);

        jheadparams.put("secret-key", secret_key);
        jheadparams.put("signature", signature);

        return jheadparams;
    }

    /**
     * 获取当前手机系统版本号
     *
     * @return 系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备厂商
     * <p>
     * 如Xiaomi
     *
     * @return 设备厂商
     */
    public static String getDeviceBrand() {
        return Build.MANUFACTURER;
    }

    /**
     * 自定义Toast提示
     */
    public void MyToast(String error) {
        // 创建页面布局（自定义）
        View view = LayoutInflater.from(this).inflate(R.layout.view_toast_cus, null);
        // The view_toast_cus layout must contain tvToast, or the setText call below throws
        // NullPointerException.
        TextView textView = view.findViewById(R.id.tvToast);
        // 给TextView填充数据
        textView.setText(Html.fromHtml(error));
        Toast toast = new Toast(this);
        // Each call creates a new long-duration Toast with the custom view, so quick repeated
        // messages queue one after another.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }
}
