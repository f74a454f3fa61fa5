/*
 * Shows a foreground media notification for a service that also implements IMusicService, and
 * turns the notification's buttons back into playback commands. The constructor builds one
 * broadcast PendingIntent per action, limited to this package. startNotification registers this
 * object as the receiver for those actions and puts the service in the foreground with the
 * notification. Each action it receives calls the service's binder and reposts a freshly built
 * notification, so the play/pause button and the ongoing flag follow the player state.
 * stopNotification undoes the registration and the foreground state, and mStarted makes it act
 * only once per start.
 */
package wireless.forum.index.floatview.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Color;

import androidx.core.app.NotificationCompat;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.IndexTabActivity;
import wireless.forum.R;
import wireless.forum.index.AudioPlayActivity;
import wireless.forum.index.floatview.IMusicBinder;
import wireless.forum.index.floatview.IMusicService;

/**
 * 用于管理播放通知栏
 */
public class AudioMediaNotificationManager extends BroadcastReceiver {

  /**
   * These strings serve both as the broadcast filter in startNotification and as the switch keys
   * in onReceive, so a new action needs an entry in both places and its own PendingIntent.
   */
  public static final String ACTION_NEXT = "net.duohuo.magapp.music.next";

  public static final String ACTION_PLAY = "net.duohuo.magapp.music.play";
  public static final String ACTION_PAUSE = "net.duohuo.magapp.music.pause";
  public static final String ACTION_CLOSE = "net.duohuo.magapp.music.close";

  public static final String ACTION_STOP_CASTING = "net.duohuo.magapp.stop_cast";
  public static final String ACTION_PREV = "net.duohuo.magapp.music.prev";

  /**
   * All four PendingIntents share this request code; they stay separate because their Intents
   * carry different actions, and the action is part of PendingIntent matching.
   */
  private static final int REQUEST_CODE = 100;

  /**
   * Posting, updating and cancelling all use this one id, so each update replaces the single
   * notification instead of adding another.
   */
  private static final int NOTIFICATION_ID = 412;

  private NotificationManager mNotificationManager;

  private final PendingIntent mNextIntent;
  private final PendingIntent mPauseIntent;
  private final PendingIntent mPlayIntent;
  private final PendingIntent mCloseIntent;

  private int mNotificationColor;
  /**
   * True from a successful startNotification until the next stopNotification, so a second stop
   * does not unregister the receiver twice.
   */
  private boolean mStarted = false;
  private static final String CHANNEL_ID = "net.duohuo.magapp.android.uamp.MUSIC_CHANNEL_ID";

  IMusicService iMusicService;
  Service service;

  public AudioMediaNotificationManager(Service service) {
    this.service = service;
    // The cast requires the service to implement IMusicService; any other service fails here with
    // a ClassCastException.
    this.iMusicService = (IMusicService) service;
    mNotificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    mNotificationColor = getThemeColor(service, R.color.transparent, Color.DKGRAY);
    String pkg = service.getPackageName();
    // setPackage limits delivery to this app's receivers, and FLAG_IMMUTABLE stops the sender's
    // holder from filling in the Intent, which none of these actions need.
    mPauseIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
        new Intent(ACTION_PAUSE).setPackage(pkg),
        PendingIntent.FLAG_IMMUTABLE);
    mPlayIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
        new Intent(ACTION_PLAY).setPackage(pkg),
        PendingIntent.FLAG_IMMUTABLE);
    mNextIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
        new Intent(ACTION_NEXT).setPackage(pkg),
        PendingIntent.FLAG_IMMUTABLE);
    mCloseIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
        new Intent(ACTION_CLOSE).setPackage(pkg),
        PendingIntent.FLAG_IMMUTABLE);
    // Cancel all notifications to handle the case where the Service was killed and
    // restarted by the system.
    try {
      mNotificationManager.cancel(NOTIFICATION_ID);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Posts the notification, registers for its actions and puts the service
   * in the foreground.
   */
  public void startNotification() {
    Notification notification = createNotification();
    if (notification != null) {
      IntentFilter filter = new IntentFilter();
      filter.addAction(ACTION_NEXT);
      filter.addAction(ACTION_PAUSE);
      filter.addAction(ACTION_PLAY);
      filter.addAction(ACTION_PREV);
      filter.addAction(ACTION_CLOSE);
      filter.addAction(ACTION_STOP_CASTING);
      // Registration happens only here, once until stopNotification, so action broadcasts sent
      // before startNotification are not received.
      if (!mStarted) {
        service.registerReceiver(this, filter);
      }
      service.startForeground(NOTIFICATION_ID, notification);
      mStarted = true;
    }
  }

  private Notification createNotification() {
    // Notification channels exist only from API 26; on older versions NotificationCompat ignores
    // the channel id given to the builder.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      createNotificationChannel();
    }

    String title = SafeJsonUtil.getString(((IMusicService) service).getObject(), "title");
    String userName = SafeJsonUtil.getString(((IMusicService) service).getObject(), "user.name");

    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(service, CHANNEL_ID);
    // The order of the actions sets the indexes used by setShowActionsInCompactView(0, 1, 2): 0 is
    // play/pause, 1 is next and 2 is close. Reordering the addAction calls changes which buttons
    // the compact view shows.
    addPlayPauseAction(notificationBuilder);
    notificationBuilder.addAction(R.drawable.notifi_paycolumn_audio_next_n, "", mNextIntent);
    notificationBuilder.addAction(R.drawable.index_tab_more_close, "关闭", mCloseIntent);
    androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle()
        .setShowActionsInCompactView(0, 1, 2);
    notificationBuilder
        .setStyle(style).setPriority(NotificationCompat.PRIORITY_MAX)
        .setColor(mNotificationColor)
        .setSmallIcon(R.drawable.ic_notification)
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .setShowWhen(false)
        // Set the Intent pointing to the Now Playing screen.
        .setContentIntent(createContentIntent())
        .setContentTitle(title)
        .setContentText(userName);
    // The notification is marked ongoing only while the player is playing; when paused it is not
    // flagged ongoing.
    setNotificationPlaybackState(notificationBuilder);
    return notificationBuilder.build();
  }

  /**
   * Removes the notification, unregisters the receiver and takes the service
   * out of the foreground. Has no effect if the notification was not started.
   */
  public void stopNotification() {
    if (mStarted) {
      mStarted = false;
      try {
        // cancel runs before unregisterReceiver, so the notification is removed even when
        // unregistering throws because the receiver was never registered.
        mNotificationManager.cancel(NOTIFICATION_ID);
        service.unregisterReceiver(this);
      } catch (IllegalArgumentException ex) {
        // ignore if the receiver is not registered.
      }
      // Passing true also removes the notification tied to the foreground state.
      service.stopForeground(true);
    }
  }

  private void setNotificationPlaybackState(NotificationCompat.Builder builder) {
    builder.setOngoing(iMusicService.isPlaying());
  }

  private void addPlayPauseAction(NotificationCompat.Builder builder) {
    String label;
    int icon;
    PendingIntent intent;
    // The button offers the opposite of the current state: pause while playing, play otherwise.
    if (iMusicService.isPlaying()) {
      label = "暂停";
      icon = R.drawable.notifi_paycolumn_audio_suspend;
      intent = mPauseIntent;
    } else {
      label = "播放";
      icon = R.drawable.notifi_paycolumn_audio_play;
      intent = mPlayIntent;
    }
    builder.addAction(new NotificationCompat.Action(icon, label, intent));
  }

  private PendingIntent createContentIntent() {
    try {
      // Tapping opens IndexTabActivity when the track's parent_id is "radio" and AudioPlayActivity
      // otherwise, with id, newtype and parent_id passed as string extras; FLAG_ACTIVITY_NEW_TASK
      // is needed because the start comes from outside an activity.
      Intent openUI = new Intent(service,
          "radio".equals(SafeJsonUtil.getString(iMusicService.getObject(),
              "parent_id")) ? IndexTabActivity.class :
              AudioPlayActivity.class).setPackage(null)
          .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
              Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      openUI.putExtra("id", SafeJsonUtil.getString(iMusicService.getObject(),
          "id"));
      openUI.putExtra("newtype", SafeJsonUtil.getString(iMusicService.getObject(),
          "newtype"));
      openUI.putExtra("parent_id", SafeJsonUtil.getString(iMusicService.getObject(),
          "parent_id"));
      return PendingIntent.getActivity(service, REQUEST_CODE,
          openUI,
          PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    } catch (Exception e) {
      // 异常直接返回
    }
    // null when building the Intent fails, so the notification has no tap action.
    return null;
  }


  /**
   * Any failure while rebuilding is swallowed so a broadcast never crashes the receiver; the
   * callers skip reposting when this returns null.
   */
  private Notification refreshNotification() {
    try {
      return createNotification();
    } catch (Exception e) {
      return null;
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // Every action is ignored while the service has no binder.
    if (iMusicService == null || iMusicService.getMusicBinder() == null) {
      return;
    }
    IMusicBinder mControllers = iMusicService.getMusicBinder();
    Notification notification;
    switch (action) {
      case ACTION_PAUSE:
        mControllers.pauseMusic();
        notification = refreshNotification();
        if (notification != null)
          mNotificationManager.notify(NOTIFICATION_ID, notification);
        break;
      case ACTION_PLAY:
        mControllers.playMusic();
        notification = refreshNotification();
        if (notification != null)
          mNotificationManager.notify(NOTIFICATION_ID, notification);
        break;
      case ACTION_NEXT:
        // Next is not passed to the binder; it is fired as a "notification_next" event on the
        // EventBus from Ioc, so whoever listens there changes the track.
        Ioc.get(EventBus.class).fireEvent("notification_next");
        notification = refreshNotification();
        if (notification != null)
          mNotificationManager.notify(NOTIFICATION_ID, notification);
        break;
      case ACTION_CLOSE:
        // Close only tells the binder to stop; this method does not cancel the notification.
        mControllers.stop();
        break;
    }
  }

  @TargetApi(26)
  private void createNotificationChannel() {
    // The channel is created once, and later calls find the existing one; IMPORTANCE_LOW posts
    // without sound.
    if (mNotificationManager.getNotificationChannel(CHANNEL_ID) == null) {
      String name = "UAMP_Channel_ID";
      String description = "Channel ID for UAMP";
      int importance = NotificationManager.IMPORTANCE_LOW;

      NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
      channel.setDescription(description);
      mNotificationManager.createNotificationChannel(channel);
    }
  }

  /**
   * Resolves id against the application's declared theme through a package context; ta.getColor
   * returns defValue when the attribute is missing, and the method returns 0 if the package lookup
   * fails.
   */
  public int getThemeColor(Context context, int id, int defValue) {
    int ret = 0;
    String pkgName = context.getPackageName();
    try {
      Context pkgContext = context.createPackageContext(pkgName, 0);
      ApplicationInfo ai = context.getPackageManager().getApplicationInfo(pkgName, 0);
      // ai.theme is the theme declared for the application, set here so obtainStyledAttributes
      // resolves against it.
      pkgContext.setTheme(ai.theme);
      Theme theme = pkgContext.getTheme();
      TypedArray ta = theme.obtainStyledAttributes(new int[]{id});
      ret = ta.getColor(0, defValue);
      ta.recycle();
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return ret;
  }

}
