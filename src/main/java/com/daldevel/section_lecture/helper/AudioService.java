/*
 * Plays one lecture audio file in a service, using ExoPlayer with a media session and a player
 * notification. Each start or bind intent that has extras cancels progress tracking, releases the
 * previous player and session, reads the lecture's names and category ids, and builds a new paused
 * player at the saved position. Changes in playing state start or stop a timer that fires every 20
 * seconds. Each tick saves progress to the lecture database, pushes a content sync, and logs a
 * last-active event once enough time has been listened to in a known category. Bound clients use
 * AudioServiceBinder to reach the player and the resume, pause and speed methods. A player error
 * broadcasts an unbind request and stops the service.
 */
package com.daldevel.section_lecture.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.daldevel.MyApplication;
import com.daldevel.R;
import com.daldevel.util.APILogManager;
import com.daldevel.util.Utility;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class AudioService extends Service implements Player.Listener {

    private SimpleExoPlayer mPlayer;
    /**
     * Serves both as the notification channel id and as the media session tag.
     */
    public static final String LECTURE_AUDIO_CHANNEL_ID = Utility.getAppName() + " Lecture Audio Player";
    private static final String MEDIA_SESSION_TAG = LECTURE_AUDIO_CHANNEL_ID;
    private static final String LECTURE_AUDIO_CHANNEL_NAME = "Audio Player";
    private String mSubTitle;
    private String mLectureTitle;
    private String mLectureFileName;
    private PlayerNotificationManager mPlayerNotificationManager;
    private MediaSessionCompat mMediaSession;
    private MediaSessionConnector mMediaSessionConnector;//allow to access basic actions (play, pause, etc) of media session / music player
    /**
     * Seconds of actual listening, totalled by addDuration across play intervals; it is not reset
     * when a new lecture is loaded.
     */
    private long mDurationPlayed = 0;
    /**
     * Start of the current counted interval; null means no interval is open.
     */
    private Date mStartTime;
    private Timer mPlaybackTimer;
    private static final long PLAYBACK_TIMER_DELAY = 20000;
    //Analytics
    private Integer mCatID;
    private Integer mSubcategoryID;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // START_STICKY lets the system recreate the service with a null intent, which handleIntent
        // ignores.
        return Service.START_STICKY;
    }

    /**
     * Called each time a start or bind intent carries extras. Any player built by an earlier call
     * has already been released by handleIntent.
     */
    private void initializePlayer(String audioUri, long durationMS) {
        mPlayer = new SimpleExoPlayer.Builder(this).build();
        //audio focus handling
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.CONTENT_TYPE_SPEECH)
                .build();
        // The true flag lets ExoPlayer request and give up audio focus by itself.
        mPlayer.setAudioAttributes(attributes,true);
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(audioUri));
        mPlayer.setMediaItem(mediaItem);
        mPlayer.prepare();
        long duration = durationMS == 0 ? 0 : durationMS;
        // The saved progress in milliseconds becomes the start position, so playback resumes where
        // it left off; 0 starts from the beginning.
        mPlayer.seekTo(duration);
        // The player stays paused until a client calls resume.
        mPlayer.setPlayWhenReady(false);
        mPlayer.addListener(this);

        // displayNotification must run before the media session setup below, which passes the
        // session token to mPlayerNotificationManager.
        displayNotification();

        mMediaSession = new MediaSessionCompat(getApplicationContext(), MEDIA_SESSION_TAG);
        mMediaSession.setActive(true);

        mPlayerNotificationManager.setMediaSessionToken(mMediaSession.getSessionToken());

        mMediaSessionConnector = new MediaSessionConnector(mMediaSession);
        // Supplies the metadata the media session shows: the launcher icon as art, the lecture
        // title or the generic "lecture" string when it is empty, and the subtitle.
        mMediaSessionConnector.setQueueNavigator(new TimelineQueueNavigator(mMediaSession) {
            @Override
            public MediaDescriptionCompat getMediaDescription(Player player, int windowIndex) {
                Bitmap bitmap = LectureAudioHelper.getBitmapFromVectorDrawable(getApplicationContext(),
                        R.mipmap.ic_launcher);
                Bundle extras = new Bundle();
                extras.putParcelable(MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                        bitmap);
                extras.putParcelable(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,
                        bitmap);
                String name = TextUtils.isEmpty(mLectureTitle)
                        ? getString(R.string.lecture) : mLectureTitle;
                extras.putString(MediaMetadataCompat.METADATA_KEY_TITLE, name);
                extras.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,
                        name);
                extras.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
                        mSubTitle);

                return new MediaDescriptionCompat.Builder()
                        .setIconBitmap(bitmap)
                        .setTitle(name)
                        .setSubtitle(mSubTitle)
                        .setExtras(extras)
                        .build();
            }
        });
        // The player is attached last, after the queue navigator is in place.
        mMediaSessionConnector.setPlayer(mPlayer);
    }

    /**
     * The player notification.
     */
    private void displayNotification() {
        // Channel
        NotificationChannel chan = new NotificationChannel(
                LECTURE_AUDIO_CHANNEL_ID,
                LECTURE_AUDIO_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT);
        // The channel is registered on each player setup; registering an id that already exists
        // only updates it.
        chan.setDescription(getApplicationContext().getString(R.string.audio_bg_player_channel_desc));
        chan.enableLights(false);
        chan.setShowBadge(false);//small red badge on app icon
        // A null sound keeps the player notification silent when it is posted or updated.
        chan.setSound(null, null);//remove sound
        //Register Channel
        NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(this);
        mNotificationManager.createNotificationChannel(chan);

        // Notification id 1 is reused for every lecture, so a new player replaces the old
        // notification.
        PlayerNotificationManager.Builder builder = new PlayerNotificationManager.Builder(this,
                1,
                LECTURE_AUDIO_CHANNEL_ID, new PlayerNotificationManager.MediaDescriptionAdapter() {
            @Override
            public CharSequence getCurrentContentTitle(Player player) {
                return TextUtils.isEmpty(mLectureTitle)
                        ? getString(R.string.lecture) : mLectureTitle;
            }

            @Nullable
            @Override
            public PendingIntent createCurrentContentIntent(Player player) {
                // Tapping the notification reopens the app's launch activity, bringing an existing
                // task forward instead of stacking a new one.
                Intent intent = getPackageManager()
                        .getLaunchIntentForPackage(getPackageName())
                        .setPackage(null)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                return PendingIntent.getActivity(AudioService.this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            }

            @Nullable
            @Override
            public CharSequence getCurrentContentText(Player player) {
                return mSubTitle;
            }

            @Nullable
            @Override
            public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
                return LectureAudioHelper.getBitmapFromVectorDrawable(getApplicationContext(),
                        R.mipmap.ic_launcher);
            }
        });
        builder.setNotificationListener(new PlayerNotificationManager.NotificationListener() {
            @Override
            public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
            }

            @Override
            public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
                if (ongoing){
                    // While the notification is ongoing (playing), the service runs in the
                    // foreground so it is not killed. Otherwise it leaves the foreground but keeps
                    // the notification visible.
                    startForeground(notificationId, notification);
                } else {
                    stopForeground(false);//false: remove notification (true) or not (false)
                }
            }
        });
        mPlayerNotificationManager = builder.build();
        // Previous and next are hidden because only one media item is ever loaded.
        mPlayerNotificationManager.setUsePreviousAction(false);
        mPlayerNotificationManager.setUseNextAction(false);
        mPlayerNotificationManager.setPlayer(mPlayer);
        //rewind button
        getResources().getInteger(R.integer.rew_increment);

    }

    @Override
    public void onDestroy() {
        cancelPlaybackMonitor();
        releaseResources();
        super.onDestroy();
    }

    private void monitorPlaybackProgress(){
        // Only one timer exists at a time. The first tick comes 20 s after playing starts, then
        // every 20 s. Ticks run on the Timer thread, so the work is posted to the main looper,
        // where the player was built.
        if (mPlaybackTimer == null){
            mPlaybackTimer = new Timer();
            mPlaybackTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> {
                        syncProgress();
                        if (mPlayer != null){
                            long currPos = mPlayer.getCurrentPosition();
                            long duration = mPlayer.getDuration();
                            // Ticking stops once the remaining time is no more than one interval.
                            // For example, with a duration of 600000 ms and a position of 585000
                            // ms, 15000 is at most 20000, so the timer is cancelled.
                            if (duration - currPos <= PLAYBACK_TIMER_DELAY){
                                mPlaybackTimer.cancel();
                            }
                        }
                    });
                }
            }, PLAYBACK_TIMER_DELAY, PLAYBACK_TIMER_DELAY);
        }
    }

    void addDuration(){
        if (mStartTime != null){
            // Whole seconds since mStartTime; integer division drops the remainder, so 19.8 s adds
            // 19. Clearing mStartTime afterwards keeps the same interval from being counted twice.
            long time = (new Date().getTime() - mStartTime.getTime())/1000;
            mDurationPlayed += time;
            mStartTime = null;
        }
    }

    public void resume() {
        mPlayer.setPlayWhenReady(true);
    }

    public void pause() {
        mPlayer.setPlayWhenReady(false);
    }

    public void changePlayBackSpeed(float speed) {
        mPlayer.setPlaybackParameters(new PlaybackParameters(speed));
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // Play opens a new counting interval and ensures the timer runs. Pause or stop saves
        // progress through cancelPlaybackMonitor.
        if (isPlaying){
            mStartTime = new Date();
            monitorPlaybackProgress();
        } else {
            cancelPlaybackMonitor();
        }
    }

    private void cancelPlaybackMonitor(){
        if (mPlaybackTimer != null){
            // Progress is saved before the timer is dropped, so the partial interval since the
            // last tick is recorded.
            syncProgress();
            mPlaybackTimer.cancel();
            mPlaybackTimer = null;
        }
    }

    private void releaseResources() {
        // The session is released and the connector and notification manager are detached before
        // the player is stopped and released, so neither holds a released player.
        if (mMediaSession != null) {
            mMediaSession.release();
        }
        if (mMediaSessionConnector != null) {
            mMediaSessionConnector.setPlayer(null);
        }
        if (mPlayerNotificationManager != null) {
            mPlayerNotificationManager.setPlayer(null);
        }
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void syncProgress(){
        // The elapsed interval is banked, and a new one starts now, so each tick counts only the
        // time since the previous tick.
        addDuration();
        mStartTime = new Date();
        if (mPlayer != null){
            LectureProgressDBUtil.updateProgress(mLectureTitle,
                    mLectureFileName,
                    mPlayer.getDuration(),
                    mPlayer.getCurrentPosition(),
                    getApplicationContext());
        }
        MyApplication.syncUserContentPush(getApplicationContext());
        logLastActiveEvent();
    }

    private void logLastActiveEvent() {
        int minDurationPlayed = 60;
        // The category counts only when handleIntent found both ids; both operands are plain
        // booleans, so the non-short-circuit & gives the same result.
        boolean isAnCategory = (mCatID != null) & (mSubcategoryID != null);
        // Once the total reaches 60 seconds, every later sync logs again. For example, 65 seconds
        // with category 3 and subcategory 7 logs; 65 seconds with no subcategory does not.
        if ((mDurationPlayed >= minDurationPlayed) & isAnCategory) {
            APILogManager.LastActiveEventObj obj = new APILogManager.LastActiveEventObj(
                    APILogManager.LastActiveEvent.LECTURE, mCatID, mSubcategoryID);
            APILogManager.getManager().log(getApplicationContext(),
                    APILogManager.Action.lastActiveEvent,
                    obj);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding also starts playback setup if the intent has extras. A start and a bind with
        // extras each build a player, releasing the one built before.
        handleIntent(intent);
        return new AudioServiceBinder();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Clients receive the unbind broadcast before the service stops itself.
     */
    public void onPlayerError(PlaybackException error) {
        forceUnbindAndExit();
    }

    private void handleIntent(Intent intent) {
        if (intent == null) return;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            cancelPlaybackMonitor();
            releaseResources();
            mLectureFileName = intent.getStringExtra("VIDEO_NAME");
            mLectureTitle = intent.getStringExtra("VIDEO_TITLE");
            // The defaults 0 and -1 mean the extra was absent; they are turned into null so
            // logLastActiveEvent can test for a known category.
            mCatID = intent.getIntExtra("EXTRA_ID", 0);
            mSubcategoryID = intent.getIntExtra("KEY_SUBCATEGORY_MENU_ID", -1);
            if (mCatID == 0){
                mCatID = null;
            }
            if (mSubcategoryID == -1){
                mSubcategoryID = null;
            }
            String subcategoryTitle = intent.getStringExtra("KEY_SUBCATEGORY_TITLE");
            mSubTitle = "";
            if (!TextUtils.isEmpty(subcategoryTitle)){
                // The subtitle stays empty when it would only repeat the title.
                if (!subcategoryTitle.equals(mLectureTitle)){//prevent same titles for title & subtitle
                    mSubTitle = subcategoryTitle;
                }
            }
            initializePlayer(intent.getStringExtra("EXTRA_LECTURE_FILE_PATH"),
                    intent.getLongExtra("EXTRA_LECTURE_PROGRESS", 0));

        }
    }

    public class AudioServiceBinder extends Binder {
        /**
         * Returns whatever player is current; a later intent with extras replaces it, so callers
         * should fetch it again instead of keeping the old reference.
         */
        public SimpleExoPlayer getExoPlayer() {
            return mPlayer;
        }
        public AudioService getService() {
            return AudioService.this;
        }
    }

    private void sendOutUnbindBroadcast() {
        // Bound components that listen for this action can unbind themselves before the service
        // stops.
        Intent unbindIntent = new Intent("com.daldevel.section_lecture.helper.AudioService.KEY_UNBIND_AUDIO_SERVICE");
        getApplicationContext().sendBroadcast(unbindIntent);
    }

    private void forceUnbindAndExit(){
        sendOutUnbindBroadcast();
        stopSelf();
    }
}
