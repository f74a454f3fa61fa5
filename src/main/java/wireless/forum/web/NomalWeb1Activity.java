/*
 * A full-screen web page host that loads the "url" extra into a JS-bridge WebView and answers the
 * page's "clientFunction" messages. It can hand out the token and headers, close the screen, open
 * login, share, download an image, record and play voice, and upload the recording. Recording goes
 * through the RecordManager singleton, set up in onCreate for 16 kHz 16-bit MP3. Its result
 * listener stores the file in demoAmrFile and the elapsed seconds in duration, and uploadVoice
 * later sends both. Recorder state changes, playback completion and upload results go back to the
 * page through its "webFunction" handler as {type, params} JSON.
 */
package wireless.forum.web;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.aliyunplayer.util.ToastUtils;
import com.gaof.premission.PermissionManager;
import com.gaof.premission.annotation.IPermission;
import com.gaof.premission.dialog.AppSettingDialog;
import com.gaof.premission.listener.PermissionCallback;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.util.List;
import java.util.Locale;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.util.UrlUtils;

import wireless.forum.CzinfoApplication;
import wireless.forum.R;
import wireless.forum.base.BaseTakePhotoActivity;
import wireless.forum.bean.ShareBean;
import wireless.forum.user.login.LoginActivity;
import wireless.forum.utils.AndroidBug5497Workaround;
import wireless.forum.utils.MediaManager;
import wireless.forum.utils.ShareUtils;
import wireless.forum.utils.SharedPreferencesUtils;
import wireless.forum.utils.TakePhotoUtils;

public class NomalWeb1Activity extends BaseTakePhotoActivity implements PermissionCallback {

    /**
     * Page to load, taken from the "url" intent extra before the layout is set.
     */
    String url;
    /**
     * Set when the page asks for login, so that onResume reloads the page once the user returns
     * with a new token.
     */
    boolean isNeedRefresh = false;
    public BridgeWebView webview;
    @BindView(R.id.zw)
    ImageView zw; @BindView(R.id.collect_i)
    ImageView collectI;
    @BindView(R.id.share_i)
    ImageView shareI;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.content_layout)
    View padding_view;
    @BindView(R.id.count)
    TextView countT;
    /**
     * Wall-clock start of the current recording, used to work out duration.
     */
    long startTime;
    /**
     * Loading animation over the page. It is started in onCreate and hidden once progress reaches
     * 100.
     */
    @BindView(R.id.gifView)
    ImageView gifView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On Android P and above, the content is also laid out into the display cutout along the
        // short edges.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            //设置页面全屏显示
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        url = getIntent().getStringExtra("url");
        setContentView(R.layout.activity_normalweb1);
        AndroidBug5497Workaround.assistActivity(this);
        ButterKnife.bind(this);
        initView();
        // RecordManager is a process-wide singleton, so every onCreate configures it again and
        // replaces the listeners of any earlier instance.
        RecordManager.getInstance().init(CzinfoApplication.instance,true);
        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.MP3);
        // Each change reads the current config, sets one field and writes it back. This gives
        // 16000 Hz and 16-bit PCM before MP3 encoding.
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setSampleRate(16000));
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        // Recordings are written to a Record folder inside the app's video directory.
        RecordManager.getInstance().changeRecordDir(String.format(Locale.getDefault(),"%s/Record/", FileUtil.getVideoDir().getAbsolutePath()));
        //文件保存监听
        RecordManager.getInstance().setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                NomalWeb1Activity.this.demoAmrFile = result;
                // Whole seconds from start to result, by integer division. A result 12,500 ms
                // after start gives 12. Paused time is counted too, because startTime is not
                // adjusted on pause.
                duration = (System.currentTimeMillis()-startTime)/1000;
            }
        });
        //状态监听
        RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                // Maps the manager's current state to a code for the page: IDLE is 0, RECORDING is
                // 1, PAUSE is 2 and STOP is 3. Any other state stays 0.
                int voiceState = 0;
                if(RecordHelper.RecordState.IDLE==RecordManager.getInstance().getState()){
                    voiceState = 0;
                }else if(RecordHelper.RecordState.RECORDING==RecordManager.getInstance().getState()){
                    voiceState = 1;
                }
                if(RecordHelper.RecordState.PAUSE==RecordManager.getInstance().getState()){
                    voiceState = 2;
                }
                if(RecordHelper.RecordState.STOP==RecordManager.getInstance().getState()){
                    voiceState = 3;
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type","voiceState");
                jsonObject.put("params",voiceState+"");
                // No callback is passed, so the page's reply is ignored.
                webview.callHandler("webFunction", jsonObject.toJSONString(), null);
            }

            @Override
            public void onError(String error) {
                showToast(error);
            }
        });

        // The gifView background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) gifView.getBackground();
        animationDrawable.start();
    }

    public void initView() {
        webview = findViewById(R.id.webview);
        webview.setBackgroundColor(getResources().getColor(R.color.transparent));
        // The second call wins, so the WebView ends up with a white background.
        webview.setBackgroundColor(getResources().getColor(R.color.white));
        if (webview == null) return;
        // settings 的设计
        WebSettings settings = webview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Passwords are not saved, file access is off, and DOM storage is on so pages can use
        // localStorage.
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        settings.setDomStorageEnabled(true);

        // The suffix is appended to the stock user agent so pages can tell they run inside the
        // app.
        settings.setUserAgentString(settings.getUserAgentString()+" kanchangzhou");
        // Handles bridge messages sent without a handler name.
        webview.setDefaultHandler(new DefaultHandler());
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if(newProgress == 100){
                    gifView.setVisibility(View.GONE);
                }
            }
        });
        // Dispatches on the message's "type". Only "token" and "headersData" reply through the
        // callback. The other types act by side effect or report later through webFunction, and
        // unknown types are ignored.
        webview.registerHandler("clientFunction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jsonObject = JSON.parseObject(data);
                String type = SafeJsonUtil.getString(jsonObject,"type");
                // only a page on a domain of the site's domainWhite gets the user's token; any other is answered as if logged out
                boolean ownPage = UrlUtils.isWhiteDomain(Ioc.get(SiteConfig.class).domainWhite, UrlUtils.getHost(webview.getUrl()));
                if("token".equals(type)){
                    // The stored token defaults to "" when none is saved. A saved "abc" is
                    // returned as "Bearer abc".
                    String token = (String)SharedPreferencesUtils.get(CzinfoApplication.mContext,"token","");
                    if(TextUtils.isEmpty(token) || !ownPage){
                        function.onCallBack("");
                    }else {
                        function.onCallBack("Bearer "+token);
                    }
                }else if("close".equals(type)){
                    finish();
                }else if("login".equals(type)){
                    isNeedRefresh = true;
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                }else if("headersData".equals(type)){
                    JSONObject headers = CzinfoApplication.getRequestHeaders();
                    if(!ownPage){
                        // For other domains, the Authorization header is sent with an empty bearer
                        // value instead of the user's token.
                        headers.put("Authorization","Bearer ");
                    }
                    function.onCallBack(headers.toJSONString());
                }else if("shareCardWx".equals(type)){
                    // The progress shown for sharing is cleared by the hideProgress call in
                    // onResume when the user comes back.
                    showProgress("加载中...");
                    String url = SafeJsonUtil.getString(jsonObject,"params");
                    ShareUtils.shareImage(mActivity,url, SHARE_MEDIA.WEIXIN);
                }else if("downloadPic".equals(type)){
                    String imgUrl = SafeJsonUtil.getString(jsonObject,"params");
                    Uri imageUri = TakePhotoUtils.getPhotoUri(getActivity());
                    // The target file is the photo Uri's path placed under external storage. After
                    // the download, a media-scan broadcast makes the image show up in the gallery.
                    File imageFile = new File(Environment.getExternalStorageDirectory(), imageUri.getPath());
                    net.duohuo.core.net.Net.url(imgUrl).showProgress(true).download(imageFile.getPath(), new Task() {
                        @Override
                        public void onResult(Object o) {
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(imageFile);
                            intent.setData(uri);
                            sendBroadcast(intent);
                            showToast("保存成功");
                        }
                    });

                }else if("checkVoice".equals(type)){

                }else if("voice".equals(type)){
                    // The params field is an action code from 0 to 7, which voiceFunction
                    // interprets.
                    int voiceType = SafeJsonUtil.getInteger(jsonObject,"params");
                    //语音管理
                    voiceFunction(voiceType);
                }else if("uploadVoice".equals(type)){
                    JSONObject jo = SafeJsonUtil.getJSONObject(jsonObject,"params");
                    String paragraph_id = SafeJsonUtil.getString(jo,"paragraph_id");
                    String background_music_id = SafeJsonUtil.getString(jo,"background_music_id");
                    String comment = SafeJsonUtil.getString(jo,"comment");
                    // The three ids and the comment are passed through as given. The upload also
                    // needs an earlier recording.
                    uploadVoice(paragraph_id,background_music_id,comment);
                }else if("webWeChatShare".equals(type)){
                    showProgress("加载中...");
                    JSONObject jo = SafeJsonUtil.getJSONObject(jsonObject,"params");
                    ShareBean shareBean = new ShareBean(SafeJsonUtil.getString(jo,"share_link"),
                            SafeJsonUtil.getString(jo,"title"),
                            SafeJsonUtil.getString(jo,"summary"),
                            SafeJsonUtil.getString(jo,"share_img"));
                    // The page's "succ_callback" is stored on the bean as its success URL.
                    shareBean.setSuccessUrl(SafeJsonUtil.getString(jo,"succ_callback"));
                    SHARE_MEDIA shareType = SHARE_MEDIA.WEIXIN;
                    ShareUtils.shareWeb(mActivity,shareBean,shareType);
                }else if("customCardShare".equals(type)){
                    showProgress("加载中...");
                    JSONObject jo = SafeJsonUtil.getJSONObject(jsonObject,"params");
                    String shareTypeStr = SafeJsonUtil.getString(jo,"shareType");
                    // Maps "weixin", "pengyouquan" and "weibo" to share platforms. Any other value
                    // hides the progress and shares nothing.
                    SHARE_MEDIA shareType = null;
                    if("weixin".equals(shareTypeStr)){
                        shareType = SHARE_MEDIA.WEIXIN;
                    }else if("pengyouquan".equals(shareTypeStr)){
                        shareType = SHARE_MEDIA.WEIXIN_CIRCLE;
                    }else if("weibo".equals(shareTypeStr)){
                        shareType = SHARE_MEDIA.SINA;
                    }
                    if(shareType==null) {
                        hideProgress();
                        return;
                    }
                    String posterUrl = SafeJsonUtil.getString(jo,"posterUrl");
                    ShareUtils.shareImage(mActivity,posterUrl,shareType);
                }
            }
        });
        // The page loads only after all handlers are registered, so it can call the bridge at
        // once.
        setUrl(url);
    }

    public void setUrl(String url) {
        webview.loadUrl(url);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(isNeedRefresh){
            webview.reload();
            isNeedRefresh = false;
        }
        if(audioManager!=null){
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        webview.onResume();
        hideProgress();
    }

    //播放/暂停
    public void voiceFunction(int voiceType){
        if(voiceType==0){ //录音
            startRecorer();
        }else if(voiceType == 1){//暂停
            RecordManager.getInstance().pause();
        }else if(voiceType == 2){//继续
            RecordManager.getInstance().resume();
        }else if(voiceType == 3){//完成
            RecordManager.getInstance().stop();
        }else if(voiceType == 4){//播放
            // demoAmrFile is set only after the recorder delivers a file, which follows a stop, so
            // play before any finished recording shows a toast.
            if(demoAmrFile==null){
                showToast("暂未录制语音");
                return;
            }
            MediaManager.getInstance().playSound(mActivity, demoAmrFile.getAbsolutePath(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type","playComplete");
                    jsonObject.put("params","");
                    webview.callHandler("webFunction", jsonObject.toJSONString(), null);
                }

            }); // 播放

        }else if(voiceType == 5){//播放器暂停
            MediaManager.getInstance().pause();
        }else if(voiceType == 6){//播放器继续
            MediaManager.getInstance().resume();
        }else if(voiceType == 7){//播放器结束
            MediaManager.getInstance().stop();
        }
    }

    @IPermission(10011)
    private void startRecorer() {
        // Both RECORD_AUDIO and CAMERA must already be granted. Otherwise permission is requested
        // with code 10011 and no recording starts on this call.
        if(PermissionManager.hasPermission(this,Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA)){
            RecordManager.getInstance().start();
            startTime = System.currentTimeMillis();
            // Resetting the clock and duration makes each take measure from its own start.
            duration = 0;
        }else{
            PermissionManager.requestPermissions(this,"需要开启相关权限",10011, Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA);
        }

    }
    /**
     * Seconds recorded for the last take. It is 0 from the start of a take until its result
     * arrives.
     */
    long duration = 0;
    /**
     * Sends the last recording as a multipart upload with the page's ids, comment and duration.
     * When the task returns, the response JSON is forwarded to the page as "uploadVoiceData".
     */
    private void uploadVoice(String paragraph_id,String background_music_id,String comment) {
       if(demoAmrFile==null){
           showToast("暂未录制语音");
           return;
       }
       File file = new File(demoAmrFile.getAbsolutePath());
       Net net = new Net();
       net.setUrl("https://app.example/api/v1/xuanyan/audio/create");
       net.progressMsg("上传中");
       net.showProgress(true);
       net.param("xuanyan_audio",file);
       net.param("paragraph_id",paragraph_id);
       net.param("background_music_id",background_music_id);
       net.param("comment",comment);
       net.param("audio_duration",duration);
       net.upload(new Task() {
           @Override
           public void onResult(Object o) {
               ToastUtils.show(mActivity,"提交成功");
                    JSONObject jo = ((Result)o).jo;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type","uploadVoiceData");
                    jsonObject.put("params",jo.toJSONString());
                    webview.callHandler("webFunction", jsonObject.toJSONString(), null);
           }
       });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionManager, which reports back through onPermissionGranted or
        // onPermissionDenied.
        PermissionManager.onRequestPermissionResult(requestCode,permissions,grantResults,this);
    }

    @Override
    public void onPermissionGranted(int i, List<String> list) {

    }

    @Override
    public void onPermissionDenied(int i, List<String> list) {
        // The settings dialog appears only when at least one permission was denied permanently,
        // because the system will not ask again in that case.
        if(PermissionManager.somePermissionPermanentlyDenied(this,list)){
            new AppSettingDialog.Builder(this)
                    .setTitle("权限申请")
                    .setRationale("需要请求")
                    .setNegativeButton("取消")
                    .setPositiveButton("设置")
                    .setCancelListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {//取消按钮点击事件
                            dialog.dismiss();
                        }
                    })
                    .build()
                    .show();
        };
    }

    @Override
    protected void onDestroy() {
        // Tears down the WebView, the loading animation and the player. The recorder listeners are
        // cleared before stop, so stopping does not call back into this finished activity's
        // WebView.
        super.onDestroy();
        if (webview != null) {
            webview.clearCache(true);
            webview.destroy();
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) gifView.getBackground();
        animationDrawable.stop();
        MediaManager.getInstance().release();
        RecordManager.getInstance().setRecordResultListener(null);
        RecordManager.getInstance().setRecordStateListener(null);
        RecordManager.getInstance().stop();
    }

    /**
     * Set in onPause and cleared in onResume, so it is non-null only while the activity is paused.
     */
    AudioManager audioManager;   //音频管理器，控制播放音频的
    AudioManager.OnAudioFocusChangeListener listener; // 音频监听器，当音频播放时的焦点发生变化时就会回调相应的函数
    File demoAmrFile;//播放的音频文件

    @Override
    protected void onPause() {
        // Takes transient music focus while paused, so other apps' audio pauses briefly. The
        // listener ignores focus changes.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE); //获取系统服务
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusDomainChange) {
            }
        };
        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT); //请求音频焦点

        super.onPause();
        webview.onPause();
    }

    /**
     * Back first walks the page's own history, and closes the activity only when there is none.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
