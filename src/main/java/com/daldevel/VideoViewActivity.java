/*
 * Plays a video URL full screen with ExoPlayer and records how much of it was watched. onCreate
 * reads the start point, length, title and flags from the intent, then from any saved state.
 * onStart builds a player that seeks to that position or to the stored lecture progress, and
 * onStop releases it. Watched time is summed in seconds across play and pause changes by
 * addDuration. onPause saves lecture progress and may log a last active event, while onStop sends
 * an office hours view log or a content sync. For office hours videos not yet rated, a rating
 * overlay fades in and out with the player controls and hides itself shortly after a vote.
 */
package com.daldevel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.daldevel.section_lecture.helper.ExoPlayerHelper;
import com.daldevel.section_lecture.helper.LectureProgressDBUtil;
import com.daldevel.section_office_hrs.helper.OfficeHoursLogManager;
import com.daldevel.section_office_hrs.helper.OfficeHoursManager;
import com.daldevel.util.APILogManager;
import com.daldevel.util.Utility;

import java.util.Date;

public class VideoViewActivity extends AppCompatActivity implements Player.Listener {
    private static final String KEY_PLAYER_POSITION = "KEY_PLAYER_POSITION";
    private static final String KEY_DURATION_PLAYED = "KEY_DURATION_PLAYED";
    private static final String SAVE_LECTURE_PROGRESS = "SAVE_LECTURE_PROGRESS"; //if set to false, disables LectureHistory

    private SimpleExoPlayer mPlayer;
    private PlayerView mPlayerView;
    private Uri mVideoURI;
    private String mVideoName;
    private String mVideoTitle;
    /**
     * Milliseconds when launched from VideoPlayerActivity. If the extra is absent it is 0, which
     * also caps any stored progress at 0.
     */
    private long mVideoLength; //used in the lecture completion progress
    /**
     * Seek target in milliseconds. It comes from the intent start point, saved state, stored
     * lecture progress, or the position kept when the player was released.
     */
    private long mPlaybackPosition = 0;
    /**
     * Whole seconds of real playback, summed by addDuration.
     */
    private long mDurationPlayed = 0;
    /**
     * Non-null only while a playing stretch is open.
     */
    private Date mStartTime;
    private ProgressBar mProgressBar;
    private Integer mVidCatID;
    private Integer mSubcategoryID;

    //Office Hours variables
    boolean mIsOfficeHrsVideo = false; //whether the video is being launched as an office hours video; if false, logs are sent to LastActiveEvent
    private int mOHSessionID;
    OfficeHoursManager.RatingsInterface mOfficeHrsRatingInterface;
    private LinearLayout mRatingsView;

    boolean mSaveProgress = false;


    /**
     * Sends only a URL and turns progress saving off. With no name, title or category ids, this
     * launch saves no lecture history and logs no last active event.
     */
    public static void launchVideoFromURL(Activity parent, String vidURL) {
        Intent intent = new Intent(parent, VideoViewActivity.class);
        intent.putExtra("video_url", vidURL);
        intent.putExtra(VideoViewActivity.SAVE_LECTURE_PROGRESS, false);
        parent.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Force the activity to be in landscape on phones
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(R.layout.activity_video_play);
        mProgressBar = (ProgressBar) findViewById(R.id.progressVideo);

        Intent incomingIntent = getIntent();
        // Start point in milliseconds; a tapped contents row sends its start plus 1.
        mPlaybackPosition = incomingIntent.getIntExtra("startPoint", 0) ;
        mVideoURI = Uri.parse(incomingIntent.getStringExtra("video_url"));
        mVideoName = incomingIntent.getStringExtra("VIDEO_NAME");
        mVideoLength = incomingIntent.getIntExtra("video_length", 0);
        mVideoTitle = incomingIntent.getStringExtra("VIDEO_TITLE");
        mIsOfficeHrsVideo = incomingIntent.getBooleanExtra("is_office_hrs_video", false);
        mOHSessionID = incomingIntent.getIntExtra("oh_session_id", -1);

        //getting SaveProgress (lecture history) value
        boolean saveProgress = incomingIntent.getBooleanExtra(SAVE_LECTURE_PROGRESS, true);
        // Progress is kept only if the caller allowed it, the video is not office hours, and both
        // name and title are non-empty.
        saveProgress = saveProgress & !(mIsOfficeHrsVideo || TextUtils.isEmpty(mVideoName) || TextUtils.isEmpty(mVideoTitle));
        mSaveProgress = saveProgress;

        // Both extras must be present, and 0 or -1 become null; a null id stops
        // logLastActiveEvent.
        if (incomingIntent.hasExtra("VIDEO_CAT_ID") && incomingIntent.hasExtra("KEY_SUBCATEGORY_MENU_ID")) {
            mVidCatID = incomingIntent.getIntExtra("VIDEO_CAT_ID", 0);
            mSubcategoryID = incomingIntent.getIntExtra("KEY_SUBCATEGORY_MENU_ID", -1);

            if (mVidCatID == 0) {
                mVidCatID = null;
            }
            if (mSubcategoryID == -1) {
                mSubcategoryID = null;
            }
        }

        // onRatingClick writes this flag back into the intent once a vote is made.
        boolean isSessionRated = getIntent().getBooleanExtra("is_session_rated", false);
        mRatingsView = findViewById(R.id.oh_rating_layout);
        displayRatingsView(isSessionRated);

        // Runs after the intent values are read, so a saved position and watched time take their
        // place.
        readFromStateBundle(savedInstanceState); //reads from the saved bundle
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The player is built here and released in onStop, so each restart makes a new one that
        // seeks to the position kept by releasePlayer.
        initializePlayer();
    }

    @Override
    protected void onPause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
        // logLastActiveEvent runs before addDuration, so its 60-second check sees the total as it
        // stands; addDuration then closes any stretch still open.
        updateProgress();
        logLastActiveEvent();
        addDuration();

        super.onPause();
    }

    @Override
    protected void onStop() {
        // After the player is released, office hours videos report the watched seconds; other
        // videos trigger a content sync.
        releasePlayer();

        if (mIsOfficeHrsVideo) {
            OfficeHoursLogManager.logSessionViewed(this, mOHSessionID, mDurationPlayed);
        } else {
            MyApplication.syncUserContentPush(getApplicationContext());
        }

        super.onStop();
    }


    //Save the Progress of View (only for same session)

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads mPlayer directly and clamps the position to at least 0.
        outState.putLong(KEY_PLAYER_POSITION, Math.max(0, mPlayer.getCurrentPosition()));
        outState.putLong(KEY_DURATION_PLAYED, mDurationPlayed);
    }

    private void readFromStateBundle(Bundle inState) {
        // The bundle is null on a first launch, so the intent values stay.
        if (inState != null) {
            mDurationPlayed = inState.getLong(KEY_DURATION_PLAYED, 0);
            mPlaybackPosition = inState.getLong(KEY_PLAYER_POSITION, 0);
        }
    }

    //Player setup/release code

    private void initializePlayer() {
        mPlayer = new SimpleExoPlayer.Builder(this).build();
        mPlayerView = findViewById(R.id.playerView);
        mPlayerView.setPlayer(mPlayer);
        ExoPlayerHelper.initializeSpeedUpButton(this, mPlayer);
        ExoPlayerHelper.changeControllerButtonColors(this, R.color.app_theme_color);

        // Controller visibility drives the rating overlay. The interface is null for non office
        // hours videos and after a vote, so nothing fades then.
        mPlayerView.setControllerVisibilityListener(visibility -> {
            if (visibility == View.VISIBLE) {
                if (mOfficeHrsRatingInterface != null) {
                    mOfficeHrsRatingInterface.fadeIn();
                }
            } else {
                if (mOfficeHrsRatingInterface != null) {
                    mOfficeHrsRatingInterface.fadeOut();
                }
            }
        });

        MediaItem mediaItem = MediaItem.fromUri(mVideoURI);
        mPlayer.setMediaItem(mediaItem);
        mPlayer.prepare();

        //only fetch progress if saveProgress (lecture history) is set to true
        if (!mIsOfficeHrsVideo && mSaveProgress) {
            // Stored progress is capped at the video length and used only when no start position
            // was given. Start 0 with stored 300000 seeks to 300000; a start of 90001 stays 90001.
            long seekTime = LectureProgressDBUtil.getLectureProgress(mVideoTitle, mVideoName, getApplicationContext());

            if (seekTime > mVideoLength) {
                seekTime = mVideoLength;
            }

            if (seekTime != 0 && mPlaybackPosition == 0) {
                mPlaybackPosition = seekTime; //fetch saved progress (lecture history)
            }
        }

        //Make it start from the mPlaybackPosition (either saved position in lecture history or saved position same session)
        mPlayer.seekTo(mPlaybackPosition);

        mPlayer.addListener(this);
        // Controls stay hidden and do not pop up on their own until onPlaybackStateChanged first
        // sees READY or ENDED.
        mPlayerView.setControllerAutoShow(false);
        mPlayerView.hideController();
        mPlayer.setPlayWhenReady(true);
        mPlayer.getPlaybackState();
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.pause();
            mPlayer.stop();

            // The position is kept so the next initializePlayer resumes from it.
            mPlaybackPosition = mPlayer.getCurrentPosition();
            mPlayer.release();
        }
    }

    //Progress bar visibility around playback states

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // The spinner shows while buffering and hides once playback is ready or finished, when the
        // controls become visible.
        if (playbackState == Player.STATE_BUFFERING) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED) {
            mProgressBar.setVisibility(View.INVISIBLE);
            mPlayerView.setControllerAutoShow(true);
            mPlayerView.showController();
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            // The stretch ends in addDuration when playing stops.
            mStartTime = new Date(); //set only when the player resumes; set to null when paused & summed.
        } else {
            addDuration();
        }
    }


    //OFFICE HOURS LOGIC
    private void displayRatingsView(boolean isSessionRated) {
        // The rating view is hidden unless this is an unrated office hours video. Even then it
        // starts GONE and appears only through fadeIn.
        if (!mIsOfficeHrsVideo || isSessionRated) {
            mRatingsView.setVisibility(View.GONE);
            return;
        }

        mRatingsView.setVisibility(View.GONE);

        // Darkens the player overlay behind the rating buttons while they are shown.
        final int overlayBgColor = getResources().getColor(R.color.black_65_percent_overlay);
        mOfficeHrsRatingInterface = new OfficeHoursManager.RatingsInterface() {
            @Override
            public void fadeIn() {
                if (mPlayerView != null) {
                    mPlayerView.getOverlayFrameLayout().setBackgroundColor(overlayBgColor);
                }

                Utility.animateViewVisibility(mRatingsView, 1, 0, 0);
            }

            @Override
            public void fadeOut() {
                if (mPlayerView != null) {
                    mPlayerView.getOverlayFrameLayout().setBackgroundColor(0);
                }

                Utility.animateViewVisibility(mRatingsView, 0, 0, View.GONE);
            }
        };

        mRatingsView.findViewById(R.id.oh_up_vote).setOnClickListener(v -> {
            // Marks the tapped button as chosen before the rating is sent.
            v.setSelected(true);
            onRatingClick(OfficeHoursLogManager.Rating.UP_VOTE);
        });
        mRatingsView.findViewById(R.id.oh_down_vote).setOnClickListener(v -> {
            v.setSelected(true);
            onRatingClick(OfficeHoursLogManager.Rating.DOWN_VOTE);
        });
    }

    private void onRatingClick(OfficeHoursLogManager.Rating ratingObj) {
        getIntent().putExtra("is_session_rated", true);
        OfficeHoursManager.ratingSelected(this, mOHSessionID, ratingObj);

        //Fade out rating layout after a small delay
        new Handler().postDelayed(() -> {
            if (mOfficeHrsRatingInterface != null) {
                mOfficeHrsRatingInterface.fadeOut();
                mOfficeHrsRatingInterface = null;
            }
        }, 1750);
    }

    //update lecture progress if mSaveProgress (lecture history) is set to true
    private void updateProgress() {
        // Saves the current position as lecture history only for non office hours videos with
        // progress saving on.
        if (mPlayer != null && !mIsOfficeHrsVideo && mSaveProgress) {
            LectureProgressDBUtil.updateProgress(mVideoTitle, mVideoName, mVideoLength, mPlayer.getCurrentPosition(), getApplicationContext());
        }
    }

    private void logLastActiveEvent() {
        // Logs only for non office hours videos watched at least 60 seconds, and only when both
        // category and subcategory ids are present.
        if (!mIsOfficeHrsVideo && mDurationPlayed >= 60 && (mVidCatID != null && mSubcategoryID != null)) {
            APILogManager.LastActiveEventObj lastActiveEventObj = new APILogManager.LastActiveEventObj(APILogManager.LastActiveEvent.LECTURE, mVidCatID, mSubcategoryID);
            APILogManager.getManager().log(this, APILogManager.Action.lastActiveEvent, lastActiveEventObj);
        }
    }


    public void onPlayerError(PlaybackException error) {
    }

    /**
     * Adds the open stretch in whole seconds by integer division, so 95400 ms adds 95. Clearing
     * mStartTime makes a second call add nothing until playback resumes.
     */
    void addDuration() {
        if (mStartTime != null) {
            mDurationPlayed += (new Date().getTime() - mStartTime.getTime()) / 1000;
            mStartTime = null;
        }

    }
}
