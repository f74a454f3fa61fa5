/*
 * Shows a full-screen audio player whose playback is run by FloatViewService, which this screen
 * starts, binds and then mirrors: title, cover, favorite and comment state, seek bar, speed, play
 * mode and sleep timer. Once the service connects, the screen either adopts the service's current
 * playlist or builds a new one in audioArray and hands it over. A new list comes from the network
 * (newtype 0 or 1) or from an intent extra, and playback starts when the service reports the first
 * item prepared. EventBus listeners keep the play icon and current item in step with what the
 * service broadcasts, and a Handler polls the play position once a second. mBinder and intent are
 * static, so every instance and later launch share them.
 */
package wireless.forum.index;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMShareAPI;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.czinfo.presenter.impl.ISimpleCallBackView;
import wireless.forum.czinfo.share.CzSharePop;
import wireless.forum.index.floatview.FloatViewService;
import wireless.forum.index.floatview.FloatingView;
import wireless.forum.index.popupwindow.AudioListPopupWindow;
import wireless.forum.index.popupwindow.AudioSpeedPopupWindow;
import wireless.forum.index.popupwindow.AudioTimerPopupWindow;
import wireless.forum.index.popupwindow.CommentPopupWindow;
import wireless.forum.present.CollectPresenter;
import wireless.forum.utils.AdverteUtils;
import wireless.forum.utils.CZUtil;
import wireless.forum.utils.JumpUtil;
import wireless.forum.utils.TimerUtils;
import wireless.forum.views.pop.CollectListener;
import wireless.forum.views.pop.CommentPop;
import wireless.forum.web.NormalWebActivity;

/**
 * Keeps its own copy of the playlist and the current index, while the bound service holds the list
 * that actually plays. Nearly every click handler reads audioArray at audioIndex, so the two have
 * to stay in step through selectMusic events, list selections and the connect step.
 */
public class AudioPlayActivity extends CzinfoBaseActivity {
    @BindView(R.id.title)
    TextView titleV;

    @BindView(R.id.count)
    TextView countT;

    @BindView(R.id.collect_i)
    ImageView collectI;

    @BindView(R.id.collect_layout)
    LinearLayout collectLayout;

    @BindView(R.id.cover)
    FrescoImageView coverV;

    @BindView(R.id.all_time)
    TextView allTimeV;

    @BindView(R.id.begin_time)
    TextView beginTime;

    @BindView(R.id.speed_msg)
    TextView speed_msgT;

    @BindView(R.id.style_image)
    ImageView styleImageV;

    @BindView(R.id.style_text)
    TextView styleTextV;

    @BindView(R.id.close_msg)
    TextView close_msgT;

    @BindView(R.id.seekbar)
    SeekBar seekBar;

    @BindView(R.id.play)
    ImageView playV;

    /**
     * Hidden unless the ad lookup in onCreate yields a thumbnail url; the ad_close button also
     * hides it, but only for this screen instance.
     */
    @BindView(R.id.ad_layout)
    View ad_layoutV;

    @BindView(R.id.ad)
    FrescoImageView adV;

    @BindView(R.id.tag)
    TextView tagT;


    /**
     * Assigned only when the share icon is tapped, then handed to the comment popup, so it is null
     * until the user has shared once.
     */
    CzSharePop czSharePop;

    /**
     * Read from the "id" extra only when the service connects. In newtype 0 it is the article id;
     * in every mode it is stored as each item's parent_id and as the service's parent id.
     */
    String id;
    /**
     * Chooses how the playlist is built: 0 loads an article plus its related multimedia, 1 loads
     * column items, and any other value uses the "audioArray" extra.
     */
    int newtype = 0;
    /**
     * Only the newtype 0 path changes this, from the article detail; in other modes it stays true.
     * Only the comment button checks it.
     */
    boolean canComment = true;

    EventBus bus;

    /**
     * In newtype 0 this becomes the requested article's audio object, and it is the item given to
     * the service with setJsonObject.
     */
    JSONObject dataObj = new JSONObject();
    /**
     * Each entry is an item's materials.audio object with parent_id, newtype, title, is_faved,
     * comments_count, id, pic_cover, like_limit and share_config added; bindView and the click
     * handlers read those keys. When the service's playlist is reused, this field is replaced by
     * the list the binder returns.
     */
    JSONArray audioArray = new JSONArray();

    /**
     * Set by the stopMusic event. The next play tap then calls resetMusic instead of playMusic,
     * and the flag is cleared.
     */
    boolean isRest = false;

    /**
     * Static, so the runnable, the listeners and any later instance all see the same binder. It is
     * assigned only in onServiceConnected and never cleared in this class.
     */
    public static FloatViewService.MyBinder mBinder;

    /**
     * Order matters: views are bound first, then the bus listeners and the ad are set up, and last
     * init() starts and binds the service. The playlist itself is only loaded once the connection
     * callback runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_play_activity);
        LogUtil.i("audio", "oncreate");
        ButterKnife.bind(this);

        bus = Ioc.get(EventBus.class);
        // All four listeners are registered under the class's simple name, which is the key
        // onDestroy uses to unregister them.
        bus.registerListener("pauseMusic", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // The icons follow this screen's convention: audio_pause is shown while paused or
                // stopped, and audio_play while playing, the same as in onPlayClick.
                playV.setImageResource(R.drawable.audio_pause);
                return super.doInUI(event);
            }
        });


        bus.registerListener("playMusic", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                playV.setImageResource(R.drawable.audio_play);
                return super.doInUI(event);
            }
        });


        bus.registerListener("stopMusic", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                playV.setImageResource(R.drawable.audio_pause);
                // A stop also halts the position poll and zeroes the bar, and isRest makes the
                // next play tap restart through resetMusic.
                mHandler.removeCallbacksAndMessages(null);
                seekBar.setProgress(0);
                isRest = true;
                return super.doInUI(event);
            }
        });

        bus.registerListener("selectMusic", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {

                // The new index arrives in params[0]. An index at or past the end of the list is
                // ignored, so bindView is not asked for an item the local list lacks.
                int position = (int) event.params[0];
                if (audioArray.size() > position) {
                    audioIndex = position;
                    bindView(audioIndex);
                }
                return super.doInUI(event);
            }
        });
        // Only the first advInfo entry decides the ad: its thumbnail url shows or hides the block,
        // and its redirect is the click target.
        JSONObject jo = AdverteUtils.getInstance().getAdData("clHSX7");
        String url = SafeJsonUtil.getString(jo, "advInfo.0.thumb_img.src");
        if (!TextUtils.isEmpty(url)) {
            ad_layoutV.setVisibility(View.VISIBLE);
            ad_layoutV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click handler re-reads advInfo from the captured jo. If that list is
                    // missing or empty, the tap does nothing; otherwise it jumps using the first
                    // entry's "redirectable" object.
                    JSONArray advInfo = SafeJsonUtil.getJSONArray(jo, "advInfo");

                    if (advInfo != null && advInfo.size() != 0) {

                        JSONObject advObject = SafeJsonUtil.getJSONObjectFromArray(advInfo, 0);

                        JumpUtil.go(AudioPlayActivity.this, SafeJsonUtil.getJSONObject(advObject, "redirectable"));
                    }

                }
            });
            adV.loadView(url, R.color.image_def);
            tagT.setVisibility(View.VISIBLE);
            // The tag text comes from the same ad object, and it is shown or hidden together with
            // the ad block.
            tagT.setText(SafeJsonUtil.getString(jo, "ad_tag"));
        } else {
            ad_layoutV.setVisibility(View.GONE);
            tagT.setVisibility(View.GONE);
        }

        // Must run after ButterKnife.bind, because init attaches a listener to seekBar.
        init();

        LogUtil.i("audio", getIntent().getStringExtra("id"));


    }

    /**
     * Only defers to the superclass. A new intent does not reload the playlist, and getIntent()
     * keeps returning the intent that created the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }


    /**
     * Wires the seek bar, then starts the service and binds to it. Because the service is started
     * as well as bound, it keeps running after this screen goes away until something stops it, and
     * onDestroy stops it only when the binder reports it stopped.
     */
    public void init() {

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows the binder's real play position, not the progress argument, so
                // mBinder must already be set whenever the bar changes.
                beginTime.setText(TimerUtils.getTime(mBinder.getPlayPosition() / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                beginTime.setText("00:00");
                // Polling is paused while the user drags, so the runnable cannot snap the thumb
                // back to the playing position.
                mHandler.removeCallbacksAndMessages(null);
                LogUtil.i("audio", "seekStarted");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in milliseconds, since the max is set from getProgress() and labels
                // divide by 1000. Polling resumes after a 2000 ms delay, which gives the seek time
                // to take effect.
                mBinder.seekToPositon(seekBar.getProgress());
                mHandler.postDelayed(mRunnable, 2000);
                LogUtil.i("audio", "seekEnd");
            }
        });


        // The static intent is created once and reused by every instance; onPlayClick passes it to
        // startService again.
        if (intent == null) {
            intent = new Intent(getActivity(), FloatViewService.class);
        }
        startService(intent);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }


    public static Intent intent;

    /**
     * Everything that depends on the playlist happens here, after the bind completes, not in
     * onCreate.
     */
    public ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBinder = (FloatViewService.MyBinder) service;


            // The intent must carry "id", because the reuse checks below call equals on it.
            id = getIntent().getStringExtra("id");
            newtype = getIntent().getIntExtra("newtype", 0);
            String parent_id = getIntent().getStringExtra("parent_id");
            // reuse the service's current playlist when a parent id is given or it already holds this content
            boolean isSame = false;
            // Example: the service holds parent id "42" with stored newtype 1. Launching with id
            // "42" and newtype 1 reuses the list; the same id with newtype 0 reloads it. For
            // newtype 2 the service's audio index must also match the "index" extra.
            if (newtype == 0 || newtype == 1) {
                if (!TextUtils.isEmpty(parent_id) || (id.equals(mBinder.getParentId()) && newtype == SafeJsonUtil.getInteger(mBinder.getObject(), "newtype"))) {
                    isSame = true;
                }
            } else if (newtype == 2) {
                if (!TextUtils.isEmpty(parent_id) || (id.equals(mBinder.getParentId()) && newtype == SafeJsonUtil.getInteger(mBinder.getObject(), "newtype")&&mBinder.getAudioIndex()==getIntent().getIntExtra("index",0))) {
                    isSame = true;
                }
            }
            // Reuse path: adopt the service's list and index, resume playback at once, and rebuild
            // the timer, play mode and speed labels from what the service reports.
            if (isSame) {
                audioArray = mBinder.getAudioList();
                audioIndex = mBinder.getAudioIndex();
                bindView(audioIndex);
                // getProgress() gives the total duration in milliseconds, which becomes the bar's
                // max.
                seekBar.setMax(mBinder.getProgress());
                // The item is already prepared here, so polling starts immediately instead of
                // waiting for a prepared callback.
                mHandler.post(mRunnable);
                // Stops playback through ListenAudioAcitivity's binder, keeping two players from
                // sounding at the same time.
                if (ListenAudioAcitivity.mBinder != null) {
                    ListenAudioAcitivity.mBinder.stopWithOutFloatView();
                }
                playV.setImageResource(R.drawable.audio_play);
                mBinder.playMusic();
                dealFloatView();
                // getEndTimer() returns the minutes left, and 0 means no timer. The countdown
                // listener is attached only when a timer is running, so the label then follows it
                // down to "定时关闭".
                long endtime = mBinder.getEndTimer();
                if (endtime == 0) {
                    close_msgT.setText("定时关闭");
                } else {
                    close_msgT.setText(endtime + "分钟后关闭");
                    mBinder.setEndTimerListener(new FloatViewService.EndTimeListener() {
                        @Override
                        public void onTimeEnd(long time) {
                            if (time == 0) {
                                close_msgT.setText("定时关闭");
                            } else {
                                close_msgT.setText(time + "分钟后关闭");
                            }
                        }
                    });
                }
                // Uses the same mapping as setPlayStyle: 0 sequential, 1 list loop, any other
                // value single-track loop.
                playStyle = mBinder.getPlayStyle();
                if (playStyle == 0) {
                    styleTextV.setText("顺序播放");
                    styleImageV.setImageResource(R.drawable.audio_by_order);
                } else if (playStyle == 1) {
                    styleTextV.setText("列表循环");
                    styleImageV.setImageResource(R.drawable.xunhuan);
                } else {
                    styleTextV.setText("单曲循环");
                    styleImageV.setImageResource(R.drawable.audio_single);
                }
                // speedIndex is the speed popup's row: 0.75 maps to 0, 1 to 1, 1.25 to 2, 1.5 to 3
                // and 2 to 4, while any other speed leaves it as it was. The exact float
                // comparisons hold because these values are exactly representable. The label for
                // 1.5 reads "1.5倍速".
                float speed = mBinder.getSpeed();
                if (speed == 1) {
                    speed_msgT.setText("正常倍速");
                    speedIndex = 1;
                } else {
                    speed_msgT.setText(speed + "倍速");
                }
                if (speed == 0.75f) {
                    speedIndex = 0;
                } else if (speed == 1.25f) {
                    speedIndex = 2;
                } else if (speed == 1.5f) {
                    speedIndex = 3;
                } else if (speed == 2f) {
                    speedIndex = 4;
                }


            } else {
                // A new list starts at normal speed, in sequential mode, with no timer. These
                // match the defaults of the speedIndex and playStyle fields.
                mBinder.setSpeed(1);
                mBinder.setPlayStyle(0);
                mBinder.setTimer(0);


                // Two chained requests. The article detail is appended and drawn first, but the
                // service receives the list only after the related multimedia request succeeds, so
                // the requested article always sits at index 0.
                if (newtype == 0) {
                    Net.url(String.format("https://api.media.example/api/v1/article/%s", id)).get(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {

                            if (result.success()) {
                                JSONObject detailObject = SafeJsonUtil.getJSONObject(result.getData(), "data");
                                // Commenting stays allowed unless the detail's can_comment equals
                                // 1.
                                canComment = SafeJsonUtil.getInteger(detailObject, "can_comment") != 1;
                                JSONObject materials = SafeJsonUtil.getJSONObject(detailObject, "materials");
                                dataObj = SafeJsonUtil.getJSONObject(materials, "audio");
                                dataObj.put("parent_id", id);
                                dataObj.put("newtype", newtype);
                                dataObj.put("title", SafeJsonUtil.getString(detailObject, "title"));
                                dataObj.put("is_faved", SafeJsonUtil.getInteger(detailObject, "is_faved"));
                                dataObj.put("comments_count", SafeJsonUtil.getString(detailObject, "comments_count"));
                                // The first item's id is the requested id, while related items
                                // take their own ids from their detail objects.
                                dataObj.put("id", id);
                                // The cover is the first thumbnail's src, read with SafeJsonUtil's
                                // dotted path.
                                dataObj.put("pic_cover", SafeJsonUtil.getString(detailObject, "thumbnails.0.src"));
                                dataObj.put("like_limit", SafeJsonUtil.getString(detailObject, "like_limit"));
                                dataObj.put("share_config", SafeJsonUtil.getJSONObject(detailObject, "share_config"));
                                audioArray.add(dataObj);
                                bindView(0);
                                LogUtil.i("audioUrl", String.format("https://api.media.example/api/v1/article/%s/more-multimedia", id));
                                Net.url(String.format("https://api.media.example/api/v1/article/%s/more-multimedia", id)).get(new Task<Result>() {
                                    @Override
                                    public void onResult(Result result) {
                                        if (result.success()) {

                                            JSONArray dataArray = SafeJsonUtil.getJSONArray(result.getData(), "data");
                                            for (int i = 0; i < dataArray.size(); i++) {
                                                JSONObject detailObject = SafeJsonUtil.getJSONObjectFromArray(dataArray, i);
                                                JSONObject materials = SafeJsonUtil.getJSONObject(detailObject, "materials");
                                                JSONObject audioObject = SafeJsonUtil.getJSONObject(materials, "audio");
                                                audioObject.put("parent_id", id);
                                                audioObject.put("newtype", newtype);
                                                audioObject.put("title", SafeJsonUtil.getString(detailObject, "title"));
                                                audioObject.put("is_faved", SafeJsonUtil.getInteger(detailObject, "is_faved"));
                                                audioObject.put("comments_count", SafeJsonUtil.getString(detailObject, "comments_count"));
                                                audioObject.put("id", SafeJsonUtil.getString(detailObject, "id"));
                                                audioObject.put("pic_cover", SafeJsonUtil.getString(detailObject, "thumbnails.0.src"));
                                                audioObject.put("like_limit", SafeJsonUtil.getString(detailObject, "like_limit"));
                                                audioObject.put("share_config", SafeJsonUtil.getJSONObject(detailObject, "share_config"));
                                                audioArray.add(audioObject);
                                            }
                                            // Storing the parent id is what lets a later launch
                                            // with the same id pass the reuse check above.
                                            if (mBinder != null) {
                                                mBinder.setParentId(id);
                                                mBinder.setAudioList(audioArray);
                                                // Once the service reports the item prepared, the
                                                // bar max becomes its duration, a playing
                                                // ListenAudioAcitivity binder is stopped, playback
                                                // starts, the floating view is hidden, and the total
                                                // time is shown. For example, 185000 ms is passed to
                                                // TimerUtils as 185 seconds.
                                                mBinder.setOnPreparedListener(new FloatViewService.OnPreparedListener() {
                                                    @Override
                                                    public void onPreparedListener() {

                                                        if (mBinder != null) {
                                                            seekBar.setMax(mBinder.getProgress());
                                                            LogUtil.i("audio", "play");
                                                            if (ListenAudioAcitivity.mBinder != null && ListenAudioAcitivity.mBinder.isplaying()) {
                                                                ListenAudioAcitivity.mBinder.stopWithOutFloatView();
                                                            }
                                                            mBinder.playMusic();
                                                            dealFloatView();
                                                            allTimeV.setText(TimerUtils.getTime(mBinder.getProgress() / 1000));
                                                        }
                                                        // This sits outside the null check; the runnable
                                                        // makes its own check before it reads the binder.
                                                        mHandler.post(mRunnable);
                                                    }
                                                });
                                                mBinder.setJsonObject(dataObj);
                                            }
                                        }
                                        LogUtil.i("audio", result.plain());
                                    }
                                });


                            }
                        }
                    });


                } else if (newtype == 1) {


                    // Column mode: the whole list comes from one response, item 0 is drawn, and
                    // the first entry is given to the service as the current item.
                    Net.url(String.format("https://api.media.example/api/v1/audio/columns/items/%s", id)).get(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {

                            if (result.success()) {

                                JSONArray dataArray = SafeJsonUtil.getJSONArray(result.getData(), "data");
                                for (int i = 0; i < dataArray.size(); i++) {
                                    JSONObject detailObject = SafeJsonUtil.getJSONObjectFromArray(dataArray, i);
                                    JSONObject materials = SafeJsonUtil.getJSONObject(detailObject, "materials");
                                    JSONObject audioObject = SafeJsonUtil.getJSONObject(materials, "audio");
                                    audioObject.put("parent_id", id);
                                    audioObject.put("newtype", newtype);
                                    audioObject.put("title", SafeJsonUtil.getString(detailObject, "title"));
                                    audioObject.put("is_faved", SafeJsonUtil.getInteger(detailObject, "is_faved"));
                                    audioObject.put("comments_count", SafeJsonUtil.getString(detailObject, "comments_count"));
                                    audioObject.put("id", SafeJsonUtil.getString(detailObject, "id"));
                                    audioObject.put("pic_cover", SafeJsonUtil.getString(detailObject, "thumbnails.0.src"));
                                    audioObject.put("like_limit", SafeJsonUtil.getString(detailObject, "like_limit"));
                                    audioObject.put("share_config", SafeJsonUtil.getJSONObject(detailObject, "share_config"));
                                    audioArray.add(audioObject);
                                }
                                bindView(0);
                                if (mBinder != null) {
                                    mBinder.setParentId(id);
                                    mBinder.setAudioList(audioArray);
                                    mBinder.setOnPreparedListener(new FloatViewService.OnPreparedListener() {
                                        @Override
                                        public void onPreparedListener() {
                                            if (mBinder != null) {
                                                seekBar.setMax(mBinder.getProgress());
                                                LogUtil.i("audio", "play");
                                                if (ListenAudioAcitivity.mBinder != null && ListenAudioAcitivity.mBinder.isplaying()) {
                                                    ListenAudioAcitivity.mBinder.stopWithOutFloatView();
                                                }
                                                mBinder.playMusic();
                                                dealFloatView();
                                                allTimeV.setText(TimerUtils.getTime(mBinder.getProgress() / 1000));
                                            }
                                            mHandler.post(mRunnable);
                                        }
                                    });
                                    mBinder.setJsonObject(SafeJsonUtil.getJSONObjectFromArray(audioArray, 0));
                                }
                            }

                            LogUtil.i("audio", result.plain());
                        }
                    });


                } else {
                    // The list arrives as a JSON string in the "audioArray" extra, and every
                    // element needs a materials.audio object. "index" chooses which entry plays
                    // first.
                    JSONArray alist = SafeJsonUtil.parseJSONArray(getIntent().getStringExtra("audioArray"));
                    int index = getIntent().getIntExtra("index",0);
                    for (int i = 0; i < alist.size(); i++) {
                        JSONObject detailObject = SafeJsonUtil.getJSONObjectFromArray(alist, i);
                        JSONObject materials = SafeJsonUtil.getJSONObject(detailObject, "materials");
                        JSONObject audioObject = SafeJsonUtil.getJSONObject(materials, "audio");
                        audioObject.put("parent_id", id);
                        audioObject.put("newtype", newtype);
                        audioObject.put("title", SafeJsonUtil.getString(detailObject, "title"));
                        audioObject.put("is_faved", SafeJsonUtil.getInteger(detailObject, "is_faved"));
                        audioObject.put("comments_count", SafeJsonUtil.getString(detailObject, "comments_count"));
                        audioObject.put("id", SafeJsonUtil.getString(detailObject, "id"));
                        audioObject.put("pic_cover", SafeJsonUtil.getString(detailObject, "thumbnails.0.src"));
                        audioObject.put("like_limit", SafeJsonUtil.getString(detailObject, "like_limit"));
                        audioObject.put("share_config", SafeJsonUtil.getJSONObject(detailObject, "share_config"));
                        audioArray.add(audioObject);
                    }
                    // Item 0 is drawn first, even when "index" chooses another entry.
                    bindView(0);
                    if (mBinder != null) {
                        mBinder.setParentId(id);
                        mBinder.setAudioList(audioArray);
                        mBinder.setOnPreparedListener(new FloatViewService.OnPreparedListener() {
                            @Override
                            public void onPreparedListener() {
                                if (mBinder != null) {
                                    seekBar.setMax(mBinder.getProgress());
                                    LogUtil.i("audio", "play");
                                    if (ListenAudioAcitivity.mBinder != null && ListenAudioAcitivity.mBinder.isplaying()) {
                                        ListenAudioAcitivity.mBinder.stopWithOutFloatView();
                                    }
                                    mBinder.playMusic();
                                    dealFloatView();
                                    allTimeV.setText(TimerUtils.getTime(mBinder.getProgress() / 1000));
                                }
                                mHandler.post(mRunnable);
                            }
                        });
                        mBinder.setJsonObject(SafeJsonUtil.getJSONObjectFromArray(audioArray, 0));
                        // audioIndex follows the chosen entry, so collect, comment and list
                        // actions target it. audioSelect then tells the service to switch to it
                        // after the first item has been set.
                        audioIndex = index;
                        mBinder.audioSelect(index);
                    }
                }
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };


    /**
     * Created while the activity is constructed on the main thread, so it runs on the main looper.
     * It only carries the position poll, and removeCallbacksAndMessages(null) cancels all of it.
     */
    public Handler mHandler = new Handler();

    /**
     * Reposts itself every 1000 ms for as long as both the binder and the bar exist and the screen
     * is not destroyed; removeCallbacksAndMessages ends it at once. For example, a position of
     * 65000 puts the bar at 65000 and passes 65 seconds to the label.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mBinder != null && seekBar != null && !isDestroyed()) {
                seekBar.setProgress(mBinder.getPlayPosition());
                beginTime.setText(TimerUtils.getTime(mBinder.getPlayPosition() / 1000));
                mHandler.postDelayed(mRunnable, 1000);
            }
        }
    };

    /**
     * Draws the item at index i and leaves audioIndex unchanged, so callers keep the two in step.
     * A comments_count of 0 hides the badge, and an is_faved of 1 shows the filled icon.
     */
    public void bindView(int i) {
        JSONObject aobject = SafeJsonUtil.getJSONObjectFromArray(audioArray, i);
        countT.setVisibility(SafeJsonUtil.getInteger(aobject, "comments_count") == 0 ? View.GONE : View.VISIBLE);
        countT.setText(SafeJsonUtil.getString(aobject, "comments_count"));
        boolean collect = SafeJsonUtil.getInteger(aobject, "is_faved") == 1;
        collectI.setImageResource(collect ? R.drawable.icon_collect_f : R.drawable.soucang);
        titleV.setText(SafeJsonUtil.getString(aobject, "title"));
        coverV.loadView(SafeJsonUtil.getString(aobject, "pic_cover"), R.color.image_def);
    }


    public void loadMore() {

    }

    /**
     * The speed popup's row for the current speed. The default of 1 is normal speed, which matches
     * the speed set for a new list.
     */
    int speedIndex = 1;

    /**
     * The popup returns minutes, and 0 turns the timer off. The label is set immediately, and the
     * listener then updates it as the service counts down.
     */
    @OnClick(R.id.timer)
    public void onTimerClick(View view) {
        AudioTimerPopupWindow timerPopupWindow = new AudioTimerPopupWindow(getActivity());
        timerPopupWindow.setTimerCallback(new AudioTimerPopupWindow.TimerCallback() {
            @Override
            public void onTime(int timeIndex, int minute) {
                if (mBinder != null) {
                    mBinder.setTimer(minute);
                    mBinder.setEndTimerListener(new FloatViewService.EndTimeListener() {
                        @Override
                        public void onTimeEnd(long time) {
                            if (time == 0) {
                                close_msgT.setText("定时关闭");
                            } else {
                                close_msgT.setText(time + "分钟后关闭");
                            }
                        }
                    });
                }
                if (minute == 0) {
                    close_msgT.setText("定时关闭");
                } else {
                    close_msgT.setText(minute + "分钟后关闭");
                }
            }
        });
        timerPopupWindow.show(getActivity());
    }

    @OnClick(R.id.ad_close)
    public void adClose() {
        ad_layoutV.setVisibility(View.GONE);
    }

    @OnClick(R.id.collect_layout)
    public void collect() {
        // On success, the response's is_faved is stored into the current item as 1 or 0 and the
        // icon is redrawn. Errors leave the state unchanged.
        CollectPresenter collectPresenter = new CollectPresenter(new ISimpleCallBackView<JSONObject>() {
            @Override
            public void success(JSONObject data) {
                boolean fav = SafeJsonUtil.getBoolean(data, "is_faved");
                int collectState = fav ? 1 : 0;
                JSONObject aobject = SafeJsonUtil.getJSONObjectFromArray(audioArray, audioIndex);
                aobject.put("is_faved", collectState);
                collectI.setImageResource(fav ? R.drawable.icon_collect_f : R.drawable.soucang);

            }

            @Override
            public void error(String msg) {

            }
        });
        JSONObject aobject = SafeJsonUtil.getJSONObjectFromArray(audioArray, audioIndex);
        // The request sends the current item's id and its present favorite state.
        collectPresenter.request(SafeJsonUtil.getString(aobject, "id"), SafeJsonUtil.getBoolean(aobject, "is_faved"));
    }

    @OnClick(2131231860)
    public void onSpeedClick(View view) {
        // The popup is given the current speedIndex. speedIndex and the service speed are updated
        // only when a binder exists, but the label always is.
        AudioSpeedPopupWindow popupWindow = new AudioSpeedPopupWindow(getActivity(), speedIndex);
        popupWindow.setSpeedCallback(new AudioSpeedPopupWindow.SpeedCallback() {
            @Override
            public void onSpeed(int speedindex, float speed) {
                if (mBinder != null) {
                    speedIndex = speedindex;
                    mBinder.setSpeed(speed);
                }

                if (speed == 1) {
                    speed_msgT.setText("正常倍速");
                } else {
                    speed_msgT.setText(speed + "倍速");
                }
            }
        });
        popupWindow.show(getActivity());
    }

    @OnClick(R.id.audio_list)
    public void onListClick(View view) {
        // The tap updates audioIndex and tells the service, but bindView is not called here; the
        // selectMusic listener redraws the screen.
        AudioListPopupWindow popupWindow = new AudioListPopupWindow(getActivity(), audioIndex, audioArray);
        popupWindow.setAudioSelectCallback(new AudioListPopupWindow.AudioSelectCallback() {
            @Override
            public void onSelect(int select) {
                if (mBinder != null) {
                    audioIndex = select;
                    mBinder.audioSelect(select);
                }

            }
        });
        popupWindow.show(getActivity());
    }

    @OnClick({R.id.ahead, R.id.after})
    public void onSelectAudioProgress(View view) {

        int id = view.getId();
        int progress = seekBar.getProgress();

        if (id == R.id.ahead) {
            if (mBinder != null) {
                // Skips 15 s and clamps at both ends. From 10000 ms, going back gives 0. With a
                // max of 200000, going forward from 190000 gives 200000, and from 100000 it gives
                // 115000.
                int newProgress = progress > 15 * 1000 ? progress - 15 * 1000 : 0;
                seekBar.setProgress(newProgress);
                mBinder.seekToPositon(newProgress);
            }

        }

        if (id == R.id.after) {
            if (mBinder != null) {
                int newProgress = progress < seekBar.getMax() - 15 * 1000 ? progress + 15 * 1000 : seekBar.getMax();
                seekBar.setProgress(newProgress);
                mBinder.seekToPositon(newProgress);
            }

        }

    }

    /**
     * Previous and next are left to the service, and the screen follows through the selectMusic
     * event.
     */
    @OnClick({R.id.audio_pre, R.id.audio_next})
    public void onSelectAudio(View view) {
        int id = view.getId();
        if (mBinder != null) {
            if (id == R.id.audio_pre) {
                mBinder.previousMusic();
            }
            if (id == R.id.audio_next) {
                mBinder.nextMusic();
            }
        }
    }

    /**
     * Index into audioArray of the item on screen. It is set on connect, by selectMusic events and
     * by the list popup.
     */
    int audioIndex = 0;

    /**
     * Local copy of the service's play mode: 0 sequential, 1 list loop, 2 single-track loop.
     */
    int playStyle = 0;

    /**
     * 播放方式
     *
     * @param view
     */
    @OnClick(R.id.play_style)
    public void onPlayStyleClick(View view) {
        // Cycles 0 → 1 → 2 → 0. The field changes even without a binder, but the service and the
        // labels change only in setPlayStyle when a binder exists.
        playStyle++;

        if (playStyle > 2) {
            playStyle = 0;
        }
        setPlayStyle();

    }

    /**
     * 文章详情
     *
     * @param view
     */
    @OnClick(2131231286)
    public void onInfoClick(View view) {
        // Opens the current item's article page in NormalWebActivity, passing the item id both in
        // the page address and as articleId.
        JSONObject obj = (JSONObject) audioArray.get(audioIndex);
        String aid = SafeJsonUtil.getString(obj, "id");
        Intent intent = new Intent(mActivity, NormalWebActivity.class);
        intent.putExtra("url", "https://web.media.example/h5/#detail/articleDetail?id=" + aid);
        intent.putExtra("isInfoDetail", true);
        intent.putExtra("isAudioPlay", true);
        intent.putExtra("articleId", aid);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    /**
     * Pushes playStyle to the service and redraws the mode text and icon, and does nothing while
     * no binder is connected.
     */
    public void setPlayStyle() {
        if (mBinder != null) {
            mBinder.setPlayStyle(playStyle);
            if (playStyle == 0) {
                styleTextV.setText("顺序播放");
                styleImageV.setImageResource(R.drawable.audio_by_order);
            } else if (playStyle == 1) {
                styleTextV.setText("列表循环");
                styleImageV.setImageResource(R.drawable.xunhuan);
            } else {
                styleTextV.setText("单曲循环");
                styleImageV.setImageResource(R.drawable.audio_single);
            }
        }
    }


    @OnClick({R.id.comment_layout, R.id.share_i, R.id.comment})
    public void onBottemBarClick(View view) {
        // The current item is fetched by a direct cast, so this handler requires audioArray to
        // have an entry at audioIndex.
        JSONObject aobject = (JSONObject) audioArray.get(audioIndex);
        int id = view.getId();
        if (id == R.id.comment) {

            // canComment guards only the comment button; comment_layout opens its popup
            // regardless.
            if (!canComment) {
                showToast("暂不支持评论");
                return;
            }
            String arcId = SafeJsonUtil.getString(aobject, "id");
            CommentPopupWindow commentPopupWindow = new CommentPopupWindow(mActivity, 0, arcId, true);
            commentPopupWindow.setCallBack(new CommentPopupWindow.ICallBack() {
                @Override
                public void onSuccess() {
                    // After a successful comment, the count is raised locally instead of being
                    // fetched again; "7" is read as 7 and stored as 8.
                    JSONObject aobject = SafeJsonUtil.getJSONObjectFromArray(audioArray, audioIndex);
                    int commentCount = SafeJsonUtil.getInteger(aobject, "comments_count");
                    aobject.put("comments_count", commentCount + 1);
                    countT.setText(SafeJsonUtil.getString(aobject, "comments_count"));

                }
            });
            // Passes the share popup from the last share tap, which stays null until the user has
            // shared.
            commentPopupWindow.setSharePop(czSharePop);
            commentPopupWindow.show(mActivity);
        } else if (id == R.id.share_i) {
            int[] platforms = new int[]{5,7,8};

                // Keeps the share popup for later comment popups. Its collect callback mirrors
                // collect(): it stores 1 or 0 in the current item and redraws the icon.
                czSharePop = CZUtil.share(aobject, 0, mActivity, 3, new CollectListener(){
                    @Override
                    public void collect(JSONObject data) {
                        boolean fav = SafeJsonUtil.getBoolean(data, "is_faved");
                        int collectState = fav ? 1 : 0;
                        JSONObject aobject = SafeJsonUtil.getJSONObjectFromArray(audioArray, audioIndex);
                        aobject.put("is_faved", collectState);
                        collectI.setImageResource(fav ? R.drawable.icon_collect_f : R.drawable.soucang);

                    }
                },platforms);

        } else if (id == R.id.comment_layout) {
            // Opens CommentPop for the current item's id, with the same local count increment on
            // success.
            final String articleId = SafeJsonUtil.getString(aobject, "id");
            CommentPop pop = new CommentPop(mActivity, 0, articleId, true);
            pop.setCallBack(new CommentPop.ICallBack() {
                @Override
                public void onSuccess() {
                    JSONObject aobject = SafeJsonUtil.getJSONObjectFromArray(audioArray, audioIndex);
                    int commentCount = SafeJsonUtil.getInteger(aobject, "comments_count");
                    aobject.put("comments_count", commentCount + 1);
                    countT.setText(SafeJsonUtil.getString(aobject, "comments_count"));
                }
            });
            pop.show();
        }
    }


    /**
     * Toggles playback and the icon. If a stop was broadcast, resetMusic restarts the item;
     * otherwise the other player is stopped before playMusic. startService runs on each resume so
     * the service stays started, and it relies on init() having set the static intent.
     */
    @OnClick(R.id.play)
    public void onPlayClick(View view) {
        if (mBinder != null) {
            if (mBinder.isplaying()) {
                playV.setImageResource(R.drawable.audio_pause);
                mBinder.pauseMusic();
            } else {
                playV.setImageResource(R.drawable.audio_play);
                if (isRest) {
                    mBinder.resetMusic();
                } else {
                    if (ListenAudioAcitivity.mBinder != null) {
                        ListenAudioAcitivity.mBinder.stopWithOutFloatView();
                    }
                    mBinder.playMusic();
                    dealFloatView();
                }
                startService(intent);
                isRest = false;
            }
        }

    }

    /**
     * Hides the floating mini-player, but only while this player screen is the current activity,
     * so the two do not overlap.
     */
    /** The base screen shows the mini-player on start; this screen hides it again, as on play. */
    @Override
    protected void onStart() {
        super.onStart();
        dealFloatView();
    }

    public void dealFloatView() {
        if (FloatingView.get() != null && FloatingView.get().getView() != null) {
            if (Ioc.getCurrentActivity() instanceof AudioPlayActivity) {
                FloatingView.get().getView().setVisibility(View.GONE);
            }
        }
    }


    /**
     * Stops the service only when the binder reports playback stopped; otherwise audio continues
     * in the started service. The four bus listeners are removed by the same key used to register
     * them, the screen's binding is released and the position poll ends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBinder != null) {
            if (mBinder.isStoped()) {
                stopService(new Intent(getActivity(), FloatViewService.class));
            }
        }
        bus.unregisterListener("pauseMusic", getClass().getSimpleName());
        bus.unregisterListener("playMusic", getClass().getSimpleName());
        bus.unregisterListener("stopMusic", getClass().getSimpleName());
        bus.unregisterListener("selectMusic", getClass().getSimpleName());
        unbindService(mServiceConnection);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng share SDK, which needs it to finish shares started from
        // this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
}
