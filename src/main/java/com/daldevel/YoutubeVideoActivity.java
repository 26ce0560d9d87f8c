/*
 * Plays one YouTube video full screen, and for office-hours videos it also counts the seconds
 * watched and offers a one-time up/down rating overlay. onCreate reads the video URL and the
 * office-hours extras from the intent and prepares the rating overlay, and onStart builds the
 * player, which loads the video at the restored position once it is ready. Player state changes
 * open and close timing intervals that addDuration folds into mDurationPlayed, and onStop logs
 * that total. Touches fade the overlay in, and a shared handler fades it out three seconds after
 * the last touch or 1.5 seconds after a rating.
 */
package com.daldevel;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController;
import com.daldevel.section_office_hrs.helper.OfficeHoursLogManager;
import com.daldevel.section_office_hrs.helper.OfficeHoursManager;
import com.daldevel.util.Utility;

import org.jetbrains.annotations.NotNull;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YoutubeVideoActivity extends AppCompatActivity {
    private static final String KEY_PLAYER_POSITION = "KEY_PLAYER_POSITION";
    private static final String KEY_DURATION_PLAYED = "KEY_DURATION_PLAYED";
    public static final String YOUTUBE_VIDEO_TITLE = "video_title";

    public static final String YOUTUBE_VIDEO_URL = "video_url";
    /**
     * Used by isYoutubeUrl to check a whole URL, not to pull the video id out of it.
     */
    public static final String YOUTUBE_VIDEO_URL_PATTERN = "^(http(s)?://)?((w){3}.)?youtu(be|.be)?(\\.com)?/.+";
    private static Handler fadeOutHandler;
    /**
     * Start position in seconds for loadVideo. It is 0 on a fresh launch and comes from the saved
     * state after recreation.
     */
    private float mPlaybackPosition = 0;
    /**
     * Whole seconds of playback added up over every closed playing interval. This is the value
     * saved across recreation and logged in onStop.
     */
    private long mDurationPlayed = 0;
    private String mVideoId;
    private String mVideoTitle;
    private boolean mIsOfficeHrsVideo;
    private YouTubePlayerTracker mTracker;
    private YouTubePlayerView mPlayerView;
    private PlayerUiController mController;
    /**
     * Start of the current playing interval. It is null whenever the player is not in the PLAYING
     * state, and that null check is what stops addDuration from counting any span twice.
     */
    private Date startTime;
    /**
     * Defaults to -1 when the launching intent has no session id.
     */
    private int ohSessionId;

    /**
     * Non-null only while a rating may still be offered. It is set for unrated office-hours videos
     * and cleared after a rating, so touches do nothing once it is null.
     */
    private OfficeHoursManager.RatingsInterface officeHrsRatingInterface;
    private LinearLayout ratingsView;
    private View playerOverlayView;
    private Runnable fadeOutRunnable;

    /**
     * The argument must be non-null, because isEmpty is called on it before the pattern match.
     */
    public static boolean isYoutubeUrl(String url) {
        return !url.isEmpty() && url.matches(YOUTUBE_VIDEO_URL_PATTERN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Phones are locked to landscape, while tablets keep whatever orientation they are in.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_youtube_video);
        Intent i = getIntent();
        // The URL extra must be present. If no id is found, the player is given an empty string.
        mVideoId = getYoutubeVideoId(i.getStringExtra(YOUTUBE_VIDEO_URL));
        mVideoTitle = i.getStringExtra(YOUTUBE_VIDEO_TITLE);
        mIsOfficeHrsVideo = i.getBooleanExtra("is_office_hrs_video", false);
        ohSessionId = i.getIntExtra("oh_session_id", -1);
        boolean isSessionRated = i.getBooleanExtra("is_session_rated", false);
        ratingsView = findViewById(R.id.oh_rating_layout);
        // This runs before readFromStateBundle and needs mIsOfficeHrsVideo and ratingsView to be
        // set first.
        displayRatingsView(isSessionRated);
        readFromStateBundle(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // enter fullscreen immediately
        initializePlayer();
    }

    @Override
    protected void onPause() {
        // Closes any open playing interval so that mDurationPlayed already holds the full total
        // when the activity leaves the foreground.
        addDuration();
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mIsOfficeHrsVideo) {
            // The duration is in whole seconds and includes every interval closed so far,
            // including the one closed in onPause.
            OfficeHoursLogManager.logSessionViewed(this, ohSessionId, mDurationPlayed);
        }
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mTracker is created in initializePlayer from onStart, so it exists here. A negative
        // current second is clamped to 0 before it is saved. For example, a tracker at 42.5 is
        // saved and later becomes the loadVideo start of 42.5.
        outState.putFloat(KEY_PLAYER_POSITION, Math.max(0, mTracker.getCurrentSecond()));
        outState.putLong(KEY_DURATION_PLAYED, mDurationPlayed);
    }

    private void readFromStateBundle(Bundle savedInstanceState) {
        // The bundle is null on a first launch, and then the fields keep their 0 defaults.
        if (savedInstanceState != null) {
            mPlaybackPosition = savedInstanceState.getFloat(KEY_PLAYER_POSITION, 0);
            mDurationPlayed = savedInstanceState.getLong(KEY_DURATION_PLAYED, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first finger down counts. The event is still passed on, so player controls keep
        // getting their touches.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // show the ratings overlay
            changeDisplayOnUserTouch();
        }
        return super.dispatchTouchEvent(ev);
    }

    private String getYoutubeVideoId(String videoUrl) {
        String regex = "(?<=watch\\?v=|/videos/|embed/|youtu.be/|/v/|/e/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200c\u200b2F|youtu.be%2F|%2Fv%2F)[^#&?\\n]*";
        Pattern compiledPattern = Pattern.compile(regex);
        Matcher matcher = compiledPattern.matcher(videoUrl);
        // an empty string is returned if no video id is found in the url
        if (matcher.find()) {
            return matcher.group();
        } else {
            return "";
        }
    }

    private void displayRatingsView(boolean isSessionRated) {
        playerOverlayView = findViewById(R.id.youtube_player_overlay);
        // Non-office-hours videos and sessions that are already rated leave
        // officeHrsRatingInterface null, so the overlay never appears for them.
        if(!mIsOfficeHrsVideo || isSessionRated) {
            ratingsView.setVisibility(View.GONE);
            return;
        }
        // The overlay also starts hidden when a rating is allowed. It is shown only by fadeIn on a
        // touch.
        ratingsView.setVisibility(View.GONE);
        // The handler is stored in a static field that changeDisplayOnUserTouch uses together with
        // fadeOutRunnable, so both are set only on this path.
        fadeOutHandler = new Handler();
        fadeOutRunnable = () -> {
            if (officeHrsRatingInterface != null) {
                officeHrsRatingInterface.fadeOut();
            }
        };
        final int overlayBgColor = getResources().getColor(R.color.black_65_percent_overlay);
        officeHrsRatingInterface = new OfficeHoursManager.RatingsInterface() {
            @Override
            public void fadeIn() {
                playerOverlayView.setBackgroundColor(overlayBgColor);
                Utility.animateViewVisibility(ratingsView, 1, View.VISIBLE);
            }

            @Override
            public void fadeOut() {
                playerOverlayView.setBackgroundColor(Color.TRANSPARENT);
                Utility.animateViewVisibility(ratingsView, 0, View.GONE);
            }
        };

        // The tapped button is marked selected as visual feedback before the rating is recorded.
        ratingsView.findViewById(R.id.oh_up_vote).setOnClickListener(v -> {
            v.setSelected(true);
            onRatingClick(OfficeHoursLogManager.Rating.UP_VOTE);
        });

        ratingsView.findViewById(R.id.oh_down_vote).setOnClickListener(v -> {
            v.setSelected(true);
            onRatingClick(OfficeHoursLogManager.Rating.DOWN_VOTE);
        });

    }

    private void onRatingClick(OfficeHoursLogManager.Rating rating) {
        // Records the rating in the activity's intent, which carries the same extra that onCreate
        // reads to decide whether to offer the overlay.
        getIntent().putExtra("is_session_rated", true);
        OfficeHoursManager.ratingSelected(this, ohSessionId, rating);
        // Waits 1500 ms so the selected vote can be seen, then hides the overlay. Clearing the
        // interface afterwards means later touches no longer bring it back.
        new Handler().postDelayed(() -> {
            if (officeHrsRatingInterface != null) {
                officeHrsRatingInterface.fadeOut();
                officeHrsRatingInterface = null;
            }
        }, (long) (1.5 * 1e3));
    }

    private void initializePlayer() {
        mPlayerView = findViewById(R.id.youtube_player_view);
        // Lets the player view follow this activity's lifecycle events.
        getLifecycle().addObserver(mPlayerView);
        mTracker = new YouTubePlayerTracker();
        mPlayerView.enterFullScreen();
        mPlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NotNull YouTubePlayer youTubePlayer) {
                super.onReady(youTubePlayer);
                DefaultPlayerUiController controller = new DefaultPlayerUiController(mPlayerView, youTubePlayer);
                mPlayerView.setCustomPlayerUi(controller.getRootView());
                mController = controller;
                // A custom default UI replaces the built-in one, and its menu button is hidden.
                mController.showMenuButton(false);

                if (!TextUtils.isEmpty(mVideoTitle)) {
                    mController.setVideoTitle(mVideoTitle);
                }
                // The tracker is attached after the load starts. It is what onSaveInstanceState
                // reads for the current second.
                youTubePlayer.loadVideo(mVideoId, mPlaybackPosition);
                youTubePlayer.addListener(mTracker);
            }

            @Override
            public void onStateChange(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlayerState state) {
                super.onStateChange(youTubePlayer, state);
                // Any state other than PLAYING (paused, buffering, ended and so on) closes the
                // open interval. A new PLAYING state starts a fresh one.
                if (state == PlayerConstants.PlayerState.PLAYING) {
                    startTime = new Date();
                } else {
                    addDuration();
                }
            }
        });
    }

    /**
     * Adds the open interval to the total in whole seconds, dropping the remainder of each
     * interval, and then clears startTime. For example, playing from 10:00:00.000 to a pause at
     * 10:00:07.900 is 7900 ms, which adds 7. With no open interval the call does nothing.
     */
    void addDuration() {
        if (startTime != null) {
            Date endTime = new Date();
            mDurationPlayed += (endTime.getTime() - startTime.getTime()) / (1000);
            startTime = null;
        }
    }

    private void changeDisplayOnUserTouch() {
        if(officeHrsRatingInterface != null) {
            officeHrsRatingInterface.fadeIn();
            // hide overlay view after 3 seconds
            fadeOutHandler.removeCallbacks(fadeOutRunnable);
            fadeOutHandler.postDelayed(fadeOutRunnable, 3000);
        }
    }

}
