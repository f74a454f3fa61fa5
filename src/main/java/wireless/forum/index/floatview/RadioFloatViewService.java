/*
 * Radio twin of FloatViewService: a bound background player for the radio screen's programme list
 * (entries {parent_id "radio", title, id, pic_cover, src, checkData, checkChannel, index}). Clients
 * bind, hand the list to setAudioList and an entry to setJsonObject (which shows the floating
 * mini-player and prepares the entry's "src"), and start playback from their OnPreparedListener.
 * It shares the one floating view with FloatViewService (whoever plays last owns its buttons),
 * posts the radio media notification (RadioMediaNotificationManager) and announces changes as the
 * EventBus events radioplayMusic, radiopauseMusic, radiostopMusic and radioselectMusic(index); the
 * notification's next button arrives as radionotification_next. Audio focus loss and headphone
 * unplug pause playback; a short focus loss resumes it when focus comes back.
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
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.view.CircularProgressView;
import wireless.forum.index.ListenAudioAcitivity;
import wireless.forum.index.floatview.notification.RadioMediaNotificationManager;

public class RadioFloatViewService extends Service implements AudioManager.OnAudioFocusChangeListener, IMusicService {

    /** AliPlayer state codes as reported to OnStateChangedListener. */
    private static final int STATE_IDLE = 0;
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOPPED = 5;

    private static final float VOLUME_NORMAL = 1.0f;
    private static final float VOLUME_DUCK = 0.2f;

    private AliPlayer mMediaPlayer;
    private final MyBinder mBinder = new MyBinder();
    private RadioMediaNotificationManager notificationManager;
    private AudioManager mAudioManager;
    private EventBus bus;

    private BroadcastReceiver mAudioNoisyReceiver;
    private final IntentFilter mAudioNoisyIntentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private boolean mAudioNoisyReceiverRegistered;
    /** Set when a transient focus loss paused playback, so regaining focus resumes it. */
    private boolean mPlayOnFocusGain;

    private int mPlayerState = STATE_IDLE;
    /** Playback position in milliseconds, from the player's CurrentPosition info events. */
    private int mCurrentPosition = 0;

    private JSONObject object = new JSONObject();
    private JSONArray audioArray;
    private int currentAudioIndex = 0;
    private String parentId;
    private String url;
    private OnPreparedListener onPreparedListener;

    private FrescoImageView imageIcon;
    private ImageView stopIcon;
    private ImageView imageView;
    private CircularProgressView progressView;
    private CircularProgressView circularProgressView;
    /** Cover rotation, started when a source is prepared, paused and resumed with playback. */
    private ObjectAnimator animator;
    /** Steps the wave picture's level 1 to 5 each second while playing. */
    private ObjectAnimator waveAnimator;

    private final Handler mHandler = new Handler();
    /** Once a second while playing: moves both progress rings (skipped for live streams without a duration). */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            int duration = mBinder.getProgress();
            if (duration > 0 && progressView != null && circularProgressView != null) {
                int percent = (int) (mBinder.getPlayPosition() * 100L / duration);
                progressView.setProgress(percent);
                circularProgressView.setProgress(percent);
            }
            mHandler.postDelayed(mRunnable, 1000);
        }
    };

    public interface OnPreparedListener {
        void onPreparedListener();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bus = Ioc.get(EventBus.class);
        mMediaPlayer = AliPlayerFactory.createAliPlayer(this);
        notificationManager = new RadioMediaNotificationManager(this);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioNoisyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()) && isPlaying()) {
                    mBinder.pauseMusic();
                }
            }
        };
        mMediaPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int state) {
                mPlayerState = state;
            }
        });
        mMediaPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    mCurrentPosition = (int) infoBean.getExtraValue();
                }
            }
        });
        // The notification's next button steps forward like the floating next button.
        bus.registerListener("radionotification_next", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                preOrNext(true);
                return super.doInUI(event);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregisterListener("radionotification_next", getClass().getSimpleName());
        mHandler.removeCallbacksAndMessages(null);
        notificationManager.stopNotification();
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(this);
        }
        unregisterAudioNoisyReceiver();
        mMediaPlayer.release();
    }

    @Override
    public JSONObject getObject() {
        return object;
    }

    @Override
    public IMusicBinder getMusicBinder() {
        return mBinder;
    }

    @Override
    public boolean isPlaying() {
        return mPlayerState == STATE_STARTED;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                mPlayOnFocusGain = false;
                mBinder.pauseMusic();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                mPlayOnFocusGain = isPlaying();
                mBinder.pauseMusic();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (isPlaying()) {
                    mMediaPlayer.setVolume(VOLUME_DUCK);
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                mMediaPlayer.setVolume(VOLUME_NORMAL);
                if (mPlayOnFocusGain) {
                    mPlayOnFocusGain = false;
                    mBinder.playMusic();
                }
                break;
        }
    }

    private void registerAudioNoisyReceiver() {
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

    /**
     * Adds the floating mini-player (once) and takes over its buttons: icon opens the radio
     * screen, which restores the playing entry from this service; stop toggles play/pause; next
     * steps forward; close stops playback.
     */
    private void showFloatingWindow() {
        FloatingMagnetView magnetView = FloatingView.get().add().getView();
        if (magnetView != null) {
            final View menuShrinkV = magnetView.findViewById(R.id.menu_shrink);
            final View menuBox = magnetView.findViewById(R.id.menu_box);
            circularProgressView = magnetView.findViewById(R.id.circularprogressview);
            progressView = magnetView.findViewById(R.id.progressview);
            imageView = magnetView.findViewById(R.id.image);
            imageIcon = magnetView.findViewById(R.id.icon_image);
            stopIcon = magnetView.findViewById(R.id.stop_icon);
            imageIcon.loadView(SafeJsonUtil.getString(object, "pic_cover"), R.color.image_def, true);
            FloatingView.get().listener(new MagnetViewListener() {
                @Override
                public void onRemove(FloatingMagnetView magnetView) {
                    mBinder.stop();
                }

                @Override
                public void onClick(FloatingMagnetView magnetView) {
                }

                @Override
                public void onClickIcon(FloatingMagnetView magnetView) {
                    Intent intent = new Intent(getBaseContext(), ListenAudioAcitivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplication().startActivity(intent);
                }

                @Override
                public void onClickNext(FloatingMagnetView magnetView) {
                    preOrNext(true);
                }

                @Override
                public void onClickStop(FloatingMagnetView magnetView) {
                    if (isPlaying()) {
                        mBinder.pauseMusic();
                    } else {
                        mBinder.playMusic();
                    }
                }

                @Override
                public void onClickMenuShrink(FloatingMagnetView magnetView) {
                    menuShrinkV.setVisibility(View.GONE);
                    menuBox.setVisibility(View.VISIBLE);
                    FloatingView.get().updateView();
                }
            });
            if (animator == null || animator.getTarget() != imageIcon) {
                animator = ObjectAnimator.ofFloat(imageIcon, "rotation", 0f, 360f);
                animator.setDuration(36000);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.setInterpolator(new LinearInterpolator());
            }
        }
    }

    /**
     * Loads url into the player; the client's OnPreparedListener decides when to play. A finished
     * programme moves on to the next entry of the list, if there is one.
     */
    private void iniMediaPlayerFile() {
        if (isPlaying()) {
            mMediaPlayer.pause();
        }
        mMediaPlayer.reset();
        mCurrentPosition = 0;
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        mMediaPlayer.setDataSource(urlSource);
        mMediaPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (onPreparedListener != null) {
                    onPreparedListener.onPreparedListener();
                }
                if (animator != null) {
                    animator.start();
                }
                notificationManager.startNotification();
            }
        });
        mMediaPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (progressView != null) {
                    progressView.setProgress(0);
                }
                if (audioArray != null && audioArray.size() > currentAudioIndex + 1) {
                    onSelectAudio(currentAudioIndex + 1);
                } else {
                    mPlayerState = STATE_STARTED;
                    mBinder.pauseMusic();
                }
            }
        });
        mMediaPlayer.prepare();
    }

    /**
     * Steps to the next (true) or previous (false) entry; at either end of the list the current
     * entry just plays on.
     */
    private void preOrNext(boolean next) {
        if (audioArray != null && next && audioArray.size() > currentAudioIndex + 1) {
            onSelectAudio(currentAudioIndex + 1);
        } else if (audioArray != null && !next && currentAudioIndex > 0) {
            onSelectAudio(currentAudioIndex - 1);
        } else {
            mBinder.playMusic();
        }
    }

    private void onSelectAudio(int index) {
        currentAudioIndex = index;
        object = SafeJsonUtil.getJSONObjectFromArray(audioArray, index);
        url = SafeJsonUtil.getString(object, "src");
        if (imageIcon != null) {
            imageIcon.loadView(SafeJsonUtil.getString(object, "pic_cover"), R.color.image_def, true);
        }
        iniMediaPlayerFile();
        bus.fireEvent("radioselectMusic", index);
    }

    /** Asks the notification manager to redraw its play/pause button (it listens for these actions). */
    private void notifyNotification(String action) {
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
    }

    public class MyBinder extends Binder implements IMusicBinder {

        @Override
        public void playMusic() {
            if (isPlaying()) {
                return;
            }
            if (mAudioManager != null) {
                if (mAudioManager.requestAudioFocus(RadioFloatViewService.this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                        != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    return;
                }
            }
            mMediaPlayer.start();
            mPlayerState = STATE_STARTED;
            registerAudioNoisyReceiver();
            mHandler.removeCallbacks(mRunnable);
            mHandler.post(mRunnable);
            showFloatingWindow();
            if (stopIcon != null) {
                stopIcon.setImageResource(R.drawable.paycolumn_icon_stop);
            }
            if (animator != null && animator.isPaused()) {
                animator.resume();
            }
            if (imageView != null) {
                imageView.setImageResource(R.drawable.audio_play);
                if (waveAnimator == null || waveAnimator.getTarget() != imageView) {
                    waveAnimator = ObjectAnimator.ofInt(imageView, "imageLevel", 1, 5);
                    waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    waveAnimator.setRepeatMode(ValueAnimator.RESTART);
                    waveAnimator.setInterpolator(new LinearInterpolator());
                    waveAnimator.setDuration(1000);
                }
                waveAnimator.start();
            }
            notifyNotification(RadioMediaNotificationManager.ACTION_PLAY);
            bus.fireEvent("radioplayMusic");
        }

        @Override
        public void pauseMusic() {
            if (!isPlaying()) {
                return;
            }
            mMediaPlayer.pause();
            // Marked at once, so the notification's own pause handling finds nothing left to do.
            mPlayerState = STATE_PAUSED;
            mHandler.removeCallbacks(mRunnable);
            if (stopIcon != null) {
                stopIcon.setImageResource(R.drawable.paycolumn_icon_play);
            }
            if (waveAnimator != null) {
                waveAnimator.cancel();
            }
            if (imageView != null) {
                imageView.setImageResource(R.drawable.paycolumn_audio_wave1);
            }
            if (animator != null) {
                animator.pause();
            }
            notifyNotification(RadioMediaNotificationManager.ACTION_PAUSE);
            bus.fireEvent("radiopauseMusic");
        }

        /**
         * Stops playback and removes the floating player; the service ends unless the radio
         * screen is in front.
         */
        @Override
        public void stop() {
            stopPlayback(!(Ioc.getCurrentActivity() instanceof ListenAudioAcitivity));
            FloatingView.get().remove();
            bus.fireEvent("radiostopMusic");
        }

        /**
         * Stops playback and the service but leaves the floating player for the other player
         * service that is taking over.
         */
        public void stopWithOutFloatView() {
            stopPlayback(true);
            bus.fireEvent("radiostopMusic");
        }

        private void stopPlayback(boolean stopService) {
            mHandler.removeCallbacks(mRunnable);
            stopForeground(true);
            if (stopService) {
                stopSelf();
            }
            mMediaPlayer.stop();
            mPlayerState = STATE_STOPPED;
            unregisterAudioNoisyReceiver();
            if (animator != null) {
                animator.cancel();
            }
            if (waveAnimator != null) {
                waveAnimator.cancel();
            }
        }

        public JSONObject getObject() {
            return object;
        }

        /**
         * Makes entry the current one: shows the floating player and prepares its "src".
         */
        public void setJsonObject(JSONObject entry) {
            object = entry;
            if (audioArray != null) {
                currentAudioIndex = audioArray.indexOf(entry);
            }
            url = SafeJsonUtil.getString(entry, "src");
            showFloatingWindow();
            iniMediaPlayerFile();
        }

        public void setAudioList(JSONArray list) {
            audioArray = list;
        }

        /**
         * Switches to entry position of the list (prepared, then played by the client's listener)
         * and fires radioselectMusic with the position.
         */
        public void audioSelect(int position) {
            onSelectAudio(position);
        }

        public void setParentId(String id) {
            parentId = id;
        }

        public String getParentId() {
            return parentId;
        }

        public void setOnPreparedListener(OnPreparedListener listener) {
            onPreparedListener = listener;
        }

        public boolean isplaying() {
            return isPlaying();
        }

        public boolean isStoped() {
            return mPlayerState == STATE_STOPPED;
        }

        /** Duration of the current entry in milliseconds (0 for a live stream). */
        public int getProgress() {
            return (int) mMediaPlayer.getDuration();
        }

        /** Position in the current entry in milliseconds. */
        public int getPlayPosition() {
            return mCurrentPosition;
        }

        public void seekToPositon(int msec) {
            mMediaPlayer.seekTo(msec);
            playMusic();
        }
    }
}
