/*
 * Builds the foreground media-style playback notification for a music service and receives the
 * broadcasts sent by its buttons. The constructor casts the service to IMusicService and prepares
 * one broadcast PendingIntent per button action, each limited to the app's own package.
 * startNotification builds the notification, registers this receiver for the action strings and
 * calls startForeground. Each received action either drives the service's IMusicBinder or fires an
 * EventBus event, then reposts a rebuilt notification under the same id. stopNotification cancels
 * the notification, unregisters the receiver and takes the service out of the foreground.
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
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.index.AudioPlayActivity;
import wireless.forum.index.ListenAudioAcitivity;
import wireless.forum.index.floatview.IMusicBinder;
import wireless.forum.index.floatview.IMusicService;

/**
 * Shows the playback notification of the music service and handles the
 * broadcasts sent by its actions.
 */
public class RadioMediaNotificationManager extends BroadcastReceiver {


    /**
     * These action strings are used both by the PendingIntents built in the constructor and by the
     * IntentFilter in startNotification, so a button tap reaches onReceive only while the two sets
     * match.
     */
    public static final String ACTION_PAUSE="radio.net.duohuo.magapp.music.pause";
    public static final String ACTION_PLAY="radio.net.duohuo.magapp.music.play";
    public static final String ACTION_PREV="radio.net.duohuo.magapp.music.prev";
    public static final String ACTION_NEXT="radio.net.duohuo.magapp.music.next";
    public static final String ACTION_CLOSE="radio.net.duohuo.magapp.music.close";
    public static final String ACTION_STOP_CASTING = "radio.net.duohuo.magapp.stop_cast";

    /**
     * All PendingIntents share this request code but stay distinct, because their intents carry
     * different actions and the action is part of intent matching.
     */
    private static final int REQUEST_CODE = 1000;

    /**
     * The same id is used for startForeground, notify and cancel, so each repost replaces the one
     * visible notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 4122;
    private final PendingIntent mNextIntent;
    private final PendingIntent mPauseIntent;
    private final PendingIntent mPlayIntent;
    private final PendingIntent mCloseIntent;
    private NotificationManager mNotificationManager;

    private boolean mStarted = false;

    /**
     * This color is resolved once from the app theme in the constructor and applied as the
     * notification's accent color on every rebuild.
     */
    private int mNotificationColor;
    Service service;


    /**
     * This field holds the same object as service, cast once so the playback state can be queried
     * without repeated casts.
     */
    IMusicService iMusicService;

    public RadioMediaNotificationManager(Service service) {
        this.service=service;
        // The cast throws ClassCastException if the given service does not implement
        // IMusicService.
        this.iMusicService=(IMusicService)service;
        mNotificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        mNotificationColor = getThemeColor(service,
                R.color.transparent,
                Color.DKGRAY);

        String pkg = service.getPackageName();
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code and
        // intent, and FLAG_IMMUTABLE stops senders from filling in the intent.
        mPauseIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_PAUSE).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        mPlayIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_PLAY).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        mNextIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_NEXT).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        mCloseIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_CLOSE).setPackage(pkg),
                    PendingIntent.FLAG_CANCEL_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        // Any notification already posted under the same id is cleared before this manager posts
        // its own.
        try {
            mNotificationManager.cancel(NOTIFICATION_ID);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts the notification, registers for its action broadcasts and moves
     * the service to the foreground.
     */
    public void startNotification() {
        Notification notification=createNotification();
        if(notification!=null){
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_NEXT);
            filter.addAction(ACTION_PAUSE);
            filter.addAction(ACTION_PLAY);
            filter.addAction(ACTION_PREV);
            filter.addAction(ACTION_CLOSE);
            filter.addAction(ACTION_STOP_CASTING);
            // The receiver is registered once, when the first notification was built, and
            // stopNotification is the place that unregisters it.
            if (!mStarted) {
                service.registerReceiver(this, filter);
            }
            mStarted = true;

            // startForeground posts the notification itself, so no separate notify call is needed
            // here.
            service.startForeground(NOTIFICATION_ID, notification);
        }
    }

    private Notification createNotification() {

        // Notification channels exist only from API 26 on, and on older versions
        // NotificationCompat ignores the channel id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel();
        }


        // The title and subtitle come from the service's current item object and are read again on
        // every rebuild.
        String title = SafeJsonUtil.getString(((IMusicService)service).getObject(),"title");
        String subtitle = SafeJsonUtil.getString(((IMusicService)service).getObject(),"user.name");

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(service,CHANNEL_ID);
        // The play or pause action is added first, then next, then close, so they get indexes 0, 1
        // and 2, which are exactly the indexes shown in the compact view.
        addPlayPauseAction(notificationBuilder);
        notificationBuilder.addAction(R.drawable.notifi_paycolumn_audio_next_n,"下一首",mNextIntent);
        notificationBuilder.addAction(R.drawable.index_tab_more_close,"关闭",mCloseIntent);
        notificationBuilder
                .setStyle(new  MediaStyle().setShowActionsInCompactView(0,1,2))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setColor(mNotificationColor)
                .setSmallIcon(R.drawable.ic_notification)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setShowWhen(false)
                .setContentIntent(createContentIntent())
                .setContentTitle(title)
                .setContentText(subtitle);

        setNotificationPlaybackState(notificationBuilder);
        return notificationBuilder.build();
    }

    /**
     * Removes the notification, unregisters the receiver and leaves the foreground, in that order.
     */
    public void stopNotification() {

        // cancel runs before unregisterReceiver inside one try block, so the notification is
        // already gone when an unregistered receiver makes unregisterReceiver throw.
        mStarted = false;
        try {
            mNotificationManager.cancel(NOTIFICATION_ID);
            service.unregisterReceiver(this);
        } catch (IllegalArgumentException ex) {
            // ignore if the receiver is not registered.
        }

        // Passing true also removes the notification that startForeground posted.
        service.stopForeground(true);
    }


    private void setNotificationPlaybackState(NotificationCompat.Builder builder) {
        // The notification is marked ongoing only while the service reports that it is playing.
        builder.setOngoing(iMusicService.isPlaying());
    }

    /**
     * This channel id must match both the builder and createNotificationChannel.
     */
    private static final String CHANNEL_ID = "net.duohuo.magapp.android.uamp.MUSIC_CHANNEL_ID";

    private void addPlayPauseAction(NotificationCompat.Builder builder) {
        String label;
        int icon;
        PendingIntent intent;
        // While playing, the button shows the pause icon and sends mPauseIntent; otherwise it
        // shows the play icon and sends mPlayIntent.
        if (iMusicService.isPlaying() ) {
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
            // Opens ListenAudioAcitivity when the item's parent_id equals "radio", and
            // AudioPlayActivity otherwise. FLAG_ACTIVITY_NEW_TASK is needed because the intent
            // starts from a Service context.
            Intent openUI = new Intent(service, "radio".equals(SafeJsonUtil.getString(((IMusicService) service).getObject(), "parent_id"))? ListenAudioAcitivity.class : AudioPlayActivity.class)
                    .setPackage(null)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // The id and parent_id are passed on so the opened screen can load the same item.
            openUI.putExtra("id", SafeJsonUtil.getString(((IMusicService) service).getObject(), "id"));
            openUI.putExtra("parent_id", SafeJsonUtil.getString(((IMusicService) service).getObject(), "parent_id"));
            return PendingIntent.getActivity(service, REQUEST_CODE, openUI,
                    PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        } catch (Exception e) {
            // On any failure the method returns null, and the notification is built without a tap
            // action.
            return  null;
        }
    }



    /**
     * Returns null if building throws, so onReceive can skip the repost instead of crashing.
     */
    private Notification refreshNotification(){
        try {
            return createNotification();
        }catch (Exception e){
            return  null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Broadcasts are ignored until the service has a binder to act on.
        if(iMusicService==null||iMusicService.getMusicBinder()==null){
            return;
        }
        final IMusicBinder binder=iMusicService.getMusicBinder();

        // The notification is built here for the next branch, and the play and pause branches
        // rebuild it after the binder has changed state.
        Notification notification = refreshNotification();
        switch (action) {
            case ACTION_PAUSE: {
                binder.pauseMusic();
                notification = refreshNotification();
                if (notification != null) {
                    mNotificationManager.notify(NOTIFICATION_ID, notification);
                }
                break;
            }

            case ACTION_PLAY: {
                binder.playMusic();
                notification = refreshNotification();
                if (notification != null) {
                    mNotificationManager.notify(NOTIFICATION_ID, notification);
                }
                break;
            }
            case ACTION_NEXT: {
                // Skipping to the next track goes through the "radionotification_next" EventBus
                // event rather than through the binder.
                Ioc.get(EventBus.class).fireEvent("radionotification_next");
                if (notification != null) {
                    mNotificationManager.notify(NOTIFICATION_ID, notification);
                }
                break;
            }
            case ACTION_CLOSE: {
                // The close branch only stops playback and does not repost the notification.
                binder.stop();
                break;
            }

        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        // The channel is created only if it does not exist yet, with low importance, so later
        // calls find it and reuse it.
        if (mNotificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(CHANNEL_ID,
                            "UAMP_Channel_ID",
                            NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Creates a context for the app's own package, applies the application theme to it and reads
     * the attribute id. It returns defaultColor when the attribute is not set, and 0 when the
     * package lookup throws NameNotFoundException.
     */
    public int getThemeColor(Context context, int id, int defaultColor) {
        String packageName = context.getPackageName();
        int returnColor = 0;
        try {
            Context packageContext = context.createPackageContext(packageName, 0);
            ApplicationInfo applicationInfo =
                    context.getPackageManager().getApplicationInfo(packageName, 0);
            packageContext.setTheme(applicationInfo.theme);
            Resources.Theme theme = packageContext.getTheme();
            TypedArray ta = theme.obtainStyledAttributes(new int[]{id});
            returnColor = ta.getColor(0, defaultColor);
            ta.recycle();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return returnColor;
    }
}
