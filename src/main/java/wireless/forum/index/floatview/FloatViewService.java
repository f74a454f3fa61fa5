/*
 * Runs a bound background audio player that plays one entry of a JSON list at a time and shows a
 * draggable floating control with a spinning cover, play/pause, next and close. Clients bind to
 * get MyBinder, pass the list through setAudioList, then call setJsonObject, which shows the
 * floating window and loads the entry's "src" URL into the AliPlayer; playMusic starts playback.
 * The binder, the player callbacks and the floating-window buttons all read and write the same
 * service fields (object, audioArray, currentAudioIndex, url, mPlayerState). Focus loss, headphone
 * unplug and the sleep timer all lead to pauseMusic, and changes are announced as EventBus events
 * and broadcasts.
 */
package wireless.forum.index.floatview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.CzinfoApplication;
import wireless.forum.IndexTabActivity;
import wireless.forum.R;
import wireless.forum.base.view.CircularProgressView;
import wireless.forum.index.AudioPlayActivity;
import wireless.forum.index.floatview.notification.AudioMediaNotificationManager;

public class FloatViewService extends Service  implements AudioManager.OnAudioFocusChangeListener, IMusicService {
    /**
     * Set true in onCreate and false in onDestroy, so other code can check whether a service
     * instance exists without binding.
     */
    public static boolean isStarted;
    EventBus bus;
     FrescoImageView imageIcon;
    /**
     * Not read or written anywhere in this class.
     */
    private int i = 0;
     ImageView stopIcon;
    public AliPlayer mMediaPlayer;
    /**
     * The single binder handed to every client in onBind; the focus, noisy-audio and
     * floating-window handlers also call its pauseMusic, playMusic and stop.
     */
    private MyBinder mBinder = new MyBinder();
     ImageView imageView;
    /**
     * Cover rotation animator, created once in showFloatingWindow and then started on prepare,
     * paused on pause and resumed on play.
     */
    ObjectAnimator animator;
    LinearInterpolator linearInterpolator = new LinearInterpolator();

    /** Audio focus values as defined in AudioManager */
    private static final int AUDIOFOCUS_GAIN = 1;
    /**
     * Focus starts as lost, so playback counts as unfocused until tryToGetAudioFocus is granted or
     * a focus callback arrives.
     */
    private static final int AUDIOFOCUS_LOSS = -1;
    private static final int AUDIOFOCUS_LOSS_TRANSIENT = -2;
    private static final int AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK = -3;

    /**
     * Player volume applied when focus is regained; VOLUME_DUCK is used while another app may keep
     * playing quietly.
     */
    public static final float VOLUME_NORMAL = 1.0f;
    public static final float VOLUME_DUCK = 0.2f;

    /*バックグランドで音楽を再生するときに、ヘッドフォーンのコネクタが抜けたりといった理由で、
     * 音声が途切れるときにそのイベントを受け取るレシーバ*/
    private BroadcastReceiver mAudioNoisyReceiver;
    /**
     * Matches the system broadcast sent when audio output is about to switch to the speaker, for
     * example when headphones are unplugged.
     */
    private final IntentFilter mAudioNoisyIntentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    /**
     * Guards register and unregister so each happens once; unregistering a receiver that is not
     * registered makes Android throw IllegalArgumentException.
     */
    private volatile boolean mAudioNoisyReceiverRegistered;
    /** Current Android audio manager */
    private AudioManager mAudioManager;
    /** Current audio focus state. Initially not focused. */
    private int mAudioFocus = AUDIOFOCUS_LOSS;

    /** AliPlayer state values used by this service */
    private static final int ALIPLAYER_STATE_IDLE= 0;
    /**
     * These mirror the integer state codes that the player reports to onStateChanged, so
     * mPlayerState can be compared with them directly.
     */
    private static final int ALIPLAYER_STATE_STARTED= 3;
    private static final int ALIPLAYER_STATE_STOPPED= 5;
    /**
     * Only ever assigned IDLE in this class; configMediaPlayerState compares it with STARTED.
     */
    private int mPlaybackState = ALIPLAYER_STATE_IDLE;
    /** Flag which indicates if we have to resume playback when we receive focus again. */
    private boolean mPlayOnFocusGain;
    /**
     * Last player state reported by the state listener, also set to STARTED at once by playMusic;
     * isPlaying and isStoped read it.
     */
    private int mPlayerState = ALIPLAYER_STATE_IDLE;
    /**
     * Playback position in milliseconds, updated from CurrentPosition info events; the progress
     * loop divides it by the duration.
     */
    int mCurrentPosition = 0;
    public JSONObject object = new JSONObject();
    /**
     * Index of object inside audioArray; preOrNext, onSelectAudio and goOnPlay move it and must
     * stay within 0 to audioArray.size() - 1.
     */
    public int currentAudioIndex = 0;
    public JSONArray audioArray;
    /**
     * Chooses what goOnPlay does after a track completes: 0 stops at the end of the list, 1 wraps
     * to the first entry, 2 reloads the same entry.
     */
    int playStyle = 0;//默认顺序播放
    CircularProgressView progressView;
    CircularProgressView circularProgressView;
    String id = "";
    /**
     * Parent category of the current item; the value "radio" makes the icon open IndexTabActivity
     * and makes setParentId clear the sleep timer.
     */
    String parentId;
    AudioMediaNotificationManager maediaNotificationManager;
    HttpProxyCacheServer proxy;
    CacheListener cacheListener;
    String url;

    public MyBinder getmBinder() {
        return mBinder;
    }

    public void setmBinder(MyBinder mBinder) {
        this.mBinder = mBinder;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }


    @Override
    public void onAudioFocusChange(int focusChange) {
        // Stores the new focus state before configMediaPlayerState, which decides from that stored
        // value.
        mAudioFocus = focusChange;

        // Update the player state based on the change
        configMediaPlayerState();
    }

    /**
     * 根据当前音频焦点配置播放器状态
     */
    private void configMediaPlayerState() {
        // With no player nothing can be paused or ducked, so only the bookkeeping state is reset.
        if (mMediaPlayer==null) {
            mPlaybackState = ALIPLAYER_STATE_IDLE;
            return;
        }

        switch (mAudioFocus) {
            case AUDIOFOCUS_LOSS:
                //判断当前音频焦点是否失去了
                if (getmBinder()!=null) {
                    // Permanent loss pauses through the binder so the icons, animations,
                    // broadcasts and progress loop are updated as well as the player.
                    getmBinder().pauseMusic();
                }
                break;
            case AUDIOFOCUS_LOSS_TRANSIENT:
                //判断当前音频焦点是否暂时失去
                if (isPlaying()) {
                    // Records that playback was running before the short loss.
                    mPlayOnFocusGain = true;
                }
                if (getmBinder()!=null) {
                    getmBinder().pauseMusic();
                }
                break;
            case AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                //判断当前音频焦点是否暂时失去并且可以降低其背景级别
                if (mPlaybackState == ALIPLAYER_STATE_STARTED) {
                    // Ducking lowers the volume to 0.2 and keeps playing instead of pausing.
                    mMediaPlayer.setVolume(VOLUME_DUCK);
                }
                break;
            case AUDIOFOCUS_GAIN:
                // Regaining focus re-arms the unplug receiver; registerAudioNoisyReceiver ignores
                // the call if it is already registered.
                registerAudioNoisyReceiver();

                // Restore volume
                mMediaPlayer.setVolume(VOLUME_NORMAL);

                if (mPlayOnFocusGain) {
                    mPlayOnFocusGain = false;
                    if (getmBinder()!=null) {
                        getmBinder().playMusic();
                    }
                }
                break;
        }

    }

    private void registerAudioNoisyReceiver() {
        // Registering the same receiver twice would lead to two onReceive calls per broadcast, so
        // the flag keeps it to one.
        if (!mAudioNoisyReceiverRegistered) {
            registerReceiver(mAudioNoisyReceiver, mAudioNoisyIntentFilter);
            mAudioNoisyReceiverRegistered = true;
        }
    }

    private void unregisterAudioNoisyReceiver() {
        if (mAudioNoisyReceiverRegistered) {
            unregisterReceiver(mAudioNoisyReceiver);
            mAudioNoisyReceiverRegistered = false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isStarted = true;
        // The same EventBus instance is kept for registering and unregistering the
        // "notification_next" listener.
        bus = Ioc.get(EventBus.class);
        //初始化MediaPlayer
        mMediaPlayer = AliPlayerFactory.createAliPlayer(this);
        maediaNotificationManager  =new AudioMediaNotificationManager(this);
        proxy = CzinfoApplication.getProxy(this);
        // If the audio service cannot be obtained, mAudioManager stays null and tryToGetAudioFocus
        // acts as if focus were granted.
        try {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created here but registered only when playback starts or focus is gained, so unplug
        // events while idle are never delivered.
        mAudioNoisyReceiver  = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                    // Pauses only when actually playing, so an unplug while paused leaves the
                    // icons and events untouched.
                    if (mMediaPlayer!=null && isPlaying()) {
                        if (mBinder!=null) {
                            mBinder.pauseMusic();
                        }

                    }
                }
            }
        };
        mMediaPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int state) {
                //state 状态值的具体定义请参考 IPlayer#valueof(int)
                LogUtil.i("audio","state:"+state);
                // Every reported state is stored, which is how isPlaying and isStoped follow
                // pauses, stops and completion that happen inside the player.
                mPlayerState = state;
            }
        });
        mMediaPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                // Only position updates are kept; other info codes are ignored.
                if (infoBean.getCode() ==InfoCode.CurrentPosition) {
                     // The extra value arrives as a long and is narrowed to int milliseconds,
                     // enough for about 24 days of audio.
                     mCurrentPosition  = (int) infoBean.getExtraValue();
                }
            }
        });

    }
    @Override
    public JSONObject getObject() {
        return object;
    }

    /**
     * 返回与此服务通信的服务内部类
     */
    @Override
    public IMusicBinder getMusicBinder() {
        return mBinder;
    }


    @Override
    public boolean isPlaying() {
        // True only for the started state, so paused, prepared or completed all count as not
        // playing.
        return mPlayerState==ALIPLAYER_STATE_STARTED;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same event name and key as the registration in showFloatingWindow, so the
        // notification's next action stops reaching this instance.
        bus.unregisterListener("notification_next",this.getClass().getSimpleName());
        isStarted = false;
        if (maediaNotificationManager!=null) {
            maediaNotificationManager.stopNotification();
        }
        // Focus is released and the unplug receiver removed so neither keeps calling into a
        // destroyed service.
        giveUpAudioFocus();
        unregisterAudioNoisyReceiver();
        mHandler.removeCallbacksAndMessages(null);
        if (mBinder.timer!=null) {
            mBinder.timer.cancel();
            mBinder.timer = null;
        }
        mBinder.handler.removeCallbacksAndMessages(null);
        if (cacheListener!=null) {
            proxy.unregisterCacheListener(cacheListener);
        }
        if (mMediaPlayer!=null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }

    private void showFloatingWindow() {
        // add() returns null when no floating view could be added; the view lookups and button
        // wiring are then skipped and earlier references stay in use.
        FloatingMagnetView magnetView = FloatingView.get().add().getView();
        if (magnetView!=null) {
            final View menuShrinkV = FloatingView.get().getView().findViewById(R.id.menu_shrink);
            final  View menuBox = FloatingView.get().getView().findViewById(R.id.menu_box);
            circularProgressView = FloatingView.get().getView().findViewById( R.id.circularprogressview);
            imageView= (ImageView) FloatingView.get().getView().findViewById( R.id.image);
            View imagelayout = FloatingView.get().getView().findViewById( R.id.icon);
            progressView = (CircularProgressView) FloatingView.get().getView().findViewById( R.id.progressview);
            imageIcon = (FrescoImageView) FloatingView.get().getView().findViewById( R.id.icon_image);
            View stopView = FloatingView.get().getView().findViewById( R.id.stop);
            stopIcon = (ImageView) FloatingView.get().getView().findViewById( R.id.stop_icon);
            View nextView = FloatingView.get().getView().findViewById( R.id.next);
            View closeView = FloatingView.get().getView().findViewById( R.id.close);
            // The cover comes from the current object's "pic_cover", with R.color.image_def as a
            // placeholder.
            imageIcon.loadView(SafeJsonUtil.getString(object,"pic_cover"),R.color.image_def,true);
            FloatingView.get().listener(new MagnetViewListener() {
                @Override
                public void onRemove(FloatingMagnetView magnetView) {
                    // Closing the floating view stops playback and may stop the service, as
                    // described in MyBinder.stop.
                    getmBinder().stop();
                }

                @Override
                public void onClickMenuShrink(FloatingMagnetView magnetView) {
                    menuShrinkV.setVisibility(View.GONE);
                    menuBox.setVisibility(View.VISIBLE);
                    // Asks the floating view to lay itself out again after the collapsed menu is
                    // swapped for the full button row.
                    FloatingView.get().add().updateView();
                }

                @Override
                public void onClick(FloatingMagnetView magnetView) {




                }
                @Override
                public void onClickIcon(FloatingMagnetView magnetView) {
                    // Radio items open the tab screen, others the audio player screen; the current
                    // id, newtype and parent id are passed so the screen can show the same item.
                    Intent intent = new Intent(getBaseContext(), "radio".equals(parentId)?IndexTabActivity.class:AudioPlayActivity.class);
                    //如果不设置，FLAG_ACTIVITY_NEW_TASK，非service调用，系统会抛异常“cannot launch from a non-Activity context”
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id",SafeJsonUtil.getString(object,"id"));
                    intent.putExtra("newtype",SafeJsonUtil.getString(object,"newtype"));
                    intent.putExtra("parent_id",parentId);
                    getApplication().startActivity(intent);
                }
                @Override
                public void onClickStop(FloatingMagnetView magnetView) {
                    // Swaps the icon before calling the binder, which sets the same icon again
                    // after a successful play or pause.
                    if (isPlaying()){
                        stopIcon.setImageResource(R.drawable.paycolumn_icon_play);
                        mBinder.pauseMusic();
                    } else {
                        stopIcon.setImageResource(R.drawable.paycolumn_icon_stop);
                        mBinder.playMusic();
                    }
                }
                @Override
                public void onClickNext(FloatingMagnetView magnetView) {
                   preOrNext(true);
                }
            });
        }
        //封面旋转动画
        if (animator == null){
            // One full turn takes 36000 ms and repeats forever at a constant speed; the rotation
            // is started when a source finishes preparing.
            animator = ObjectAnimator.ofFloat(imageIcon, "rotation", 0f, 360f);
            animator.setDuration(36000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setInterpolator(linearInterpolator);
        }
        // Registered on every call under the same key, and removed in onDestroy; a notification's
        // next action steps forward like the floating next button.
        bus.registerListener("notification_next", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                preOrNext(true);
                return super.doInUI(event);
            }
        });
    }

    /**
     * hasMore true steps forward, false steps back, and at either end of the list the current
     * track is just played again. Example: with 3 items, index 1 moves to 2, but at index 2 the
     * test 3 > 3 fails and playMusic is called instead. Needs audioArray to be set.
     */
    public void preOrNext(boolean hasMore) {
        if (hasMore &&audioArray.size()>currentAudioIndex + 1) {
            currentAudioIndex++;
            onSelectAudio(currentAudioIndex);
        } else if (!hasMore && currentAudioIndex>0){
            currentAudioIndex--;
            onSelectAudio(currentAudioIndex);
        } else {
            mBinder.playMusic();
        }
    }
    public void onSelectAudio(int audioIndex) {
        currentAudioIndex = audioIndex;
        // Replaces the current item with the chosen list entry, so getObject and the floating
        // icon's intent reflect the new track.
        object = SafeJsonUtil.getJSONObjectFromArray(audioArray,audioIndex);
        imageIcon.loadView(SafeJsonUtil.getString(object,"pic_cover"),R.color.image_def,true);
        url = SafeJsonUtil.getString(object,"src");
        // Reloads the player with the new URL; this resets the player, so the new track is
        // prepared but playback is not started here.
        iniMediaPlayerFile();
        stopIcon.setImageResource(R.drawable.paycolumn_icon_stop);
        EventBus eventBus = Ioc.get(EventBus.class);
        // Carries the new index so list screens can mark the selected row.
        eventBus.fireEvent("selectMusic",audioIndex);
    }

    private void tryToGetAudioFocus() {
        if(mAudioManager == null) {
            // Without an AudioManager no request can be made, so focus is treated as gained: the
            // unplug receiver is registered and volume set to normal.
            onAudioFocusChange(AUDIOFOCUS_GAIN);
        } else {
            int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            // On a granted request only the state is recorded; volume and receiver are not touched
            // here, playMusic registers the receiver itself.
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mAudioFocus = AUDIOFOCUS_GAIN;
            }
        }
    }

    /**
     * Called when currently playing music stops to give up the audio focus.
     */
    private void giveUpAudioFocus() {
        if (mAudioManager == null) {
            return;
        }
        // Focus is marked lost only when the system confirms the release.
        if (mAudioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocus = AUDIOFOCUS_LOSS;
        }
    }
    public void init(String filePath) {

    }

    /**
     * Handles both playback commands and the sleep timer. The timer runs on its own thread, so its
     * tasks only send messages to the handler, whose callbacks run on the thread that created the
     * binder, here the service's main thread, where views can be changed.
     */
    public class MyBinder extends Binder implements IMusicBinder {
        /**
         * Minutes left on the sleep timer; 0 means no timer. Ticks count it down and getEndTimer
         * reports it.
         */
        long minute = 0;
        Timer timer;
        ObjectAnimator waveAnimator;
        Handler handler= new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what==1) {
                    // Message 1 is sent when the full timer delay ends and pauses playback.
                    pauseMusic();
                } else if (msg.what==2) {
                    if (minute>0) {
                        // Message 2 is sent each minute; the listener gets the minutes remaining.
                        // Once it reaches 0 the listener is dropped and the timer cancelled so no
                        // further ticks arrive.
                        minute--;
                        if (endTimeListener!=null) {
                            endTimeListener.onTimeEnd(minute);
                        }
                        if (minute==0) {
                            endTimeListener=null;
                            if (timer!=null) {
                                timer.cancel();
                                timer = null;
                            }
                        }
                    }
                }
            }
        };
        /**
         * 播放音乐
         */
        @Override
        public void playMusic() {
            LogUtil.i("audio","ispaly:"+isPlaying());
            // Does nothing while already playing, so repeated calls do not restart the player or
            // post the progress loop twice.
            if (!isPlaying()) {
                try {
                    mPlayOnFocusGain = false;
                    tryToGetAudioFocus();
                    if (mAudioFocus != AUDIOFOCUS_GAIN) {
                        return;
                    }
                    mMediaPlayer.start();
                    // Marks the state as started at once instead of waiting for the state
                    // callback, so isPlaying is true right after this call.
                    mPlayerState = ALIPLAYER_STATE_STARTED;
                    registerAudioNoisyReceiver();
                    // Starts the once-a-second progress loop; pauseMusic and stop remove it.
                    mHandler.post(mRunnable);
                    if (stopIcon!=null){
                        stopIcon.setImageResource(R.drawable.paycolumn_icon_stop);
                    }
                    if (animator !=null && animator.isPaused()){
                        animator.resume();
                    }
                    if (imageView !=null){
                        imageView.setImageResource(R.drawable.audio_play);
                        // A local animator that steps the wave image's level from 1 to 5 each
                        // second; it shadows the rotation field, and pauseMusic swaps the image
                        // and cancels this animator.
                        ObjectAnimator animator = ObjectAnimator.ofInt(imageView, "imageLevel", 1, 5);
                        animator.setRepeatCount(ValueAnimator.INFINITE);
                        animator.setInterpolator(new LinearInterpolator());
                        animator.setRepeatMode(ValueAnimator.RESTART);
                        animator.setDuration(1000);
                        animator.start();
                        if (waveAnimator!=null) {
                            waveAnimator.cancel();
                        }
                        waveAnimator = animator;
                    }
                    Intent intent = new Intent("net.duohuo.magapp.music.play");
                    getBaseContext().sendBroadcast(intent);
                    Ioc.get(EventBus.class).fireEvent("playMusic");
                    // Shows or re-wires the floating window on each play, which also refreshes the
                    // view references used by pauseMusic.
                    showFloatingWindow();
                } catch (Exception e) {
                    // Any failure in the steps above is logged and the remaining steps are
                    // skipped.
                    LogUtil.i("audio","kfjakl");
                }

            }
        }

        public JSONObject getObject() {
            return object;
        }

        /**
         * 暂停音乐
         */
        @Override
        public void pauseMusic() {
            LogUtil.i("audio","ispaly:"+isPlaying());
            // Only acts while playing; mPlayerState is not changed here but updated when the
            // player reports its paused state.
            if (isPlaying()) {
                mMediaPlayer.pause();
                if (stopIcon!=null){
                    stopIcon.setImageResource(R.drawable.paycolumn_icon_play);
                }
                if (waveAnimator != null) {
                    waveAnimator.cancel();
                    waveAnimator = null;
                }
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.paycolumn_audio_wave1);
                }
                if (animator !=null) {
                    animator.pause();
                }
                Intent intent = new Intent("net.duohuo.magapp.music.pause");
                getBaseContext().sendBroadcast(intent);
                Ioc.get(EventBus.class).fireEvent("pauseMusic");
                // Removes every pending callback on mHandler, which stops the progress loop until
                // the next playMusic.
                mHandler.removeCallbacksAndMessages(null);
            }
        }

        public void setSpeed(float speed) {
            // Speed changes run only on API level 23 (M) and above; failures are ignored and the
            // speed stays as it was.
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
                try {
                    mMediaPlayer.setSpeed( speed);
                } catch (Exception e) {

                }

            }

        }

        public float getSpeed() {
            try {
                return mMediaPlayer.getSpeed();
            } catch (Exception e) {
                // Falls back to normal speed when the player cannot report one.
                return 1f;
            }

        }

        public void setJsonObject(JSONObject object) {
            FloatViewService.this.object = object;
            // id and url are read from the new object; url is what iniMediaPlayerFile will load.
            id = SafeJsonUtil.getString(FloatViewService.this.object,"id");
            url = SafeJsonUtil.getString(FloatViewService.this.object,"src");
            // The window is set up first so the rotation animator exists before the source is
            // prepared, since the prepared callback starts it.
            showFloatingWindow();
            iniMediaPlayerFile();
        }


        public void setAudioList(JSONArray jsonArray) {
            // Stored as given, starting at its first item; preOrNext, onSelectAudio and goOnPlay
            // index into this array.
            audioArray = jsonArray;
            currentAudioIndex = 0;
        }

        public JSONArray getAudioList() {
            return audioArray;
        }

        public int getAudioIndex() {
            return currentAudioIndex;
        }

        public void setParentId(String parentId) {
            FloatViewService.this.parentId = parentId;
            // Radio items clear any sleep timer and its listener; other parents keep the current
            // timer.
            if ("radio".equals(parentId)) {
                minute =0;
                if (timer!=null){
                    timer.cancel();
                }

                timer = null;
                endTimeListener=null;
            }

        }

        public String getParentId() {
            return parentId;
        }

        public void setTimer(long minute) {
            this.minute =minute;
            // Zero cancels the timer without arming a new one; a nonzero value replaces any
            // earlier timer.
            if (minute==0) {
                if (timer!=null) {
                    timer.cancel();
                }
                timer = null;
                return;
            }
            if (timer!=null) {
                timer.cancel();
            }
            timer = null;
            timer = new Timer();
            // Fires once after the whole period; minute is a long, so minute * 60 * 1000 is
            // computed as long. Example: 2 minutes pauses after 120000 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                    LogUtil.i("audio","second end");
                }
            },minute *60*1000);
            // Ticks every 60000 ms starting one minute in; with 2 minutes the ticks bring minute
            // to 1 and then 0, where the handler cancels the timer.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(2);
                    LogUtil.i("audio","second");
                }
            },60000,60000);
        }

        public long getEndTimer() {
            return minute;
        }

        public void setEndTimerListener(EndTimeListener endTimeListener) {
            FloatViewService.this.endTimeListener = endTimeListener;
        }

        public void resetMusic() {
            // Only reloads when not playing, so a running track is never interrupted.
            if (!isPlaying()) {
                mMediaPlayer.reset();
                showFloatingWindow();
                iniMediaPlayerFile();
            }

        }

        public void closeMedia() {
            // Stops and releases the player but leaves the field set.
            if (mMediaPlayer!=null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            }

        }

        /**
         * 停止音乐
         */
        @Override
        public void stop() {
            mHandler.removeCallbacksAndMessages(null);
            // true also removes the foreground notification.
            FloatViewService.this.stopForeground(true);
            // The service stays alive while the audio player screen is in front; otherwise it
            // stops itself once unbound.
            if (!(Ioc.getCurrentActivity() instanceof AudioPlayActivity)) {
                FloatViewService.this.stopSelf();
            }
            if (mMediaPlayer!=null) {
                mMediaPlayer.stop();
                unregisterAudioNoisyReceiver();
            }

            // Unlike stopWithOutFloatView, this also removes the floating window.
            FloatingView.get().remove();
            Ioc.get(EventBus.class).fireEvent("stopMusic");
        }

        public void stopWithOutFloatView() {
            mHandler.removeCallbacksAndMessages(null);
            FloatViewService.this.stopForeground(true);
            // Always stops the service, whatever screen is in front, and leaves the floating
            // window in place.
            FloatViewService.this.stopSelf();
            if (mMediaPlayer!=null) {
                mMediaPlayer.stop();
                unregisterAudioNoisyReceiver();
            }

            Ioc.get(EventBus.class).fireEvent("stopMusic");
        }

        /**
         * 下一首
         */
        public void nextMusic() {
            if (mMediaPlayer!=null) {
                // Moves forward in the list, or replays the current track at the end, see
                // preOrNext.
                preOrNext(true);
            }
        }

        //上一首
        public void previousMusic() {
            if (mMediaPlayer!=null) {

                preOrNext(false);
            }
        }

        /**
         * 选择播放的歌曲
         *
         * @param position 选择歌曲在列表的位置
         */
        public void audioSelect(int position) {
            if (mMediaPlayer!=null) {
                // The position is used as given; onSelectAudio reads the entry at that index.
                onSelectAudio(position);
            }

        }

        public void setPlayStyle(int index) {
            playStyle = index;
        }

        public int getPlayStyle() {
            return playStyle;
        }

        public int getProgress() {
            // Returns the total duration in milliseconds, narrowed to int, not a percentage; the
            // progress loop divides by it.
            return (int) mMediaPlayer.getDuration();
        }

        public int getPlayPosition() {
            return mCurrentPosition;
        }

        public void seekToPositon(int msec) {
            mMediaPlayer.seekTo(msec);
            // Playback starts after seeking; if already playing, playMusic does nothing and only
            // the seek applies.
            playMusic();
        }

        public boolean isplaying() {
            if (mMediaPlayer==null){
                return false;
            }else {
                return isPlaying();
            }
        }

        public boolean isStoped() {
            if (mMediaPlayer == null) {
                return true;
            }else {
                // Without a player the service counts as stopped; otherwise only the reported
                // stopped state counts.
                return mPlayerState == ALIPLAYER_STATE_STOPPED;
            }
        }

        public void cancleHander(){
            if (mHandler!=null){
               // Stops the progress loop without touching playback.
               mHandler.removeCallbacksAndMessages(null);
            }
        }

        public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
            FloatViewService.this.onPreparedListener = onPreparedListener;
        }





    }

    /**
     * Set through the binder and called each time a new source finishes preparing.
     */
    OnPreparedListener onPreparedListener;

    /**
     * mediaplayer设置播放文件
     */
    private void iniMediaPlayerFile() {
        try {
            // Registers an empty cache listener for the URL; the listener from the previous load
            // is removed first.
            if (cacheListener!=null) {
                proxy.unregisterCacheListener(cacheListener);
            }
            cacheListener = new CacheListener() {
                @Override
                public void onCacheAvailable(File cacheFile, String uri, int percentsAvailable) {
                }
            };
            proxy.registerCacheListener(cacheListener, url);
            // A running track is paused and rewound before reset, so the old source does not keep
            // playing.
            if (isPlaying()) {
                mMediaPlayer.pause();
                mMediaPlayer.seekTo(0);
            }
            mMediaPlayer.reset();
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(url);
            // The URL is passed to the player as it is.
            mMediaPlayer.setDataSource(urlSource);
            mMediaPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    if (onPreparedListener!=null){
                        onPreparedListener.onPreparedListener();
                    }
                    // Starts the cover rotation for each new track; the animator begins again from
                    // 0 degrees.
                    if (animator !=null){
                        animator.start();
                    }
                    if (maediaNotificationManager!=null) {
                        // The media notification is started only once a source is ready.
                        maediaNotificationManager.startNotification();
                    }

                }
            });
            // Listeners are set on the same player every load, each replacing the previous one.
            mMediaPlayer.prepare();
            mMediaPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    // Resets the floating progress ring before goOnPlay picks the next track by
                    // playStyle.
                    progressView.setProgress(0);
                    mMediaPlayer.seekTo(0);

                    goOnPlay();
                    // Announced after goOnPlay so listeners see the updated index and object.
                    Ioc.get(EventBus.class).fireEvent("isMediaPlayer");
                }
            });
            mMediaPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
                @Override
                public void onError(ErrorInfo errorInfo) {
                }
            });
        } catch (Exception e) {
            // Any failure leaves the player reset without a source; the error is only printed.
            e.printStackTrace();
        }

    }

    /**
     * 继续播放
     */
    public void goOnPlay(){
        // Style 2 reloads the current URL; style 0 advances only while a next entry exists and
        // otherwise does nothing; style 1 wraps. Example: with 3 items at index 2, style 1 goes to
        // 0 while style 0 stays put.
        if (playStyle==2){
            //单曲循环
            iniMediaPlayerFile();
        }else if (playStyle==0){
            //顺序播放，到最后一首为止
            if (audioArray.size()>currentAudioIndex +1){
                currentAudioIndex++;
                onSelectAudio(currentAudioIndex);
            } else {
                int state = mPlayerState;
                mPlayerState = ALIPLAYER_STATE_STARTED;
                mBinder.pauseMusic();
                mPlayerState = state;
            }
        }else if (playStyle==1){
            //列表循环
            if (audioArray.size()>currentAudioIndex +1){
                currentAudioIndex++;
            }else {
                currentAudioIndex = 0;
            }
            onSelectAudio(currentAudioIndex);
        }
    }
    EndTimeListener endTimeListener;// 定时关闭
    public interface EndTimeListener{
        void onTimeEnd(long time);
    }
    public interface OnPreparedListener{
        void onPreparedListener();
    }


    /**
     * Created with the thread that builds the service, so the progress loop runs on the main
     * thread and may update views.
     */
    public Handler mHandler = new Handler();

    public  Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Skipped while the duration is not known yet, which avoids dividing by zero.
                if (mBinder.getProgress()>0){
                    // Percentage is position * 100 / duration in integer math; for example 30000
                    // ms of 120000 ms gives 25.
                    progressView.setProgress(mBinder.getPlayPosition()*100/mBinder.getProgress());
                    circularProgressView.setProgress(mBinder.getPlayPosition()*100/mBinder.getProgress());
                }
                //根据一个时间间隔让程序执行某段代码
                mHandler.postDelayed(mRunnable, 1000);
            }catch (Exception e){}

        }
    };
}
