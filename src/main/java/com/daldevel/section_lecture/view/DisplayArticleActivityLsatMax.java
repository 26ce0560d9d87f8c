/*
 * Shows a lecture article: its title and an HTML passage loaded from the local database. For
 * lecture ids in the audio list that have a media path, it also shows an audio player driven by a
 * bound audio service. init reads the intent extras and decides player mode. loadData then fills
 * the views and starts audio, either directly or through the notification alert. The service
 * connection created in startAudio is bound in onStart, or at once if the activity is already
 * started. It is unbound in onStop, or when the broadcast receiver reports the service unbinding.
 * onPause saves playback progress and logs time spent, and onStop pushes content sync and marks
 * no-audio lectures complete.
 */
package com.daldevel.section_lecture.view;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Lifecycle;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.daldevel.ActionActivity;
import com.daldevel.BaseActivity;
import com.daldevel.MyApplication;
import com.daldevel.R;
import com.daldevel.section_download_manager.util.MediaHelper;
import com.daldevel.section_lecture.helper.ExoPlayerHelper;
import com.daldevel.section_lecture.helper.LectureAudioHelper;
import com.daldevel.section_lecture.helper.LectureProgressDBUtil;
import com.daldevel.util.APILogManager;
import com.daldevel.util.ContentSyncManager;
import com.daldevel.util.PicassoImageGetter;
import com.daldevel.util.TimeManager;
import com.daldevel.util.Utility;
import com.daldevel.util.database.ActionActivityDbUtil;
import com.daldevel.util.database.MultipleChoiceActivityDbUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class DisplayArticleActivityLsatMax extends BaseActivity {

    private AppCompatTextView mTitleView;
    private HtmlTextView mContentView;
    private Disposable mDisposable;

    private PlayerControlView mPlayerView;
    private ScrollView mScrollView;

    private String mTitle;
    private int mCatID;
    private String mSecType;
    private int mSubcategoryID;

    private String mLectureFileName;
    private String mLectureURL;
    private String mLectureTitle;
    private String mLectureURIPath;

    private Date mTimeStart;

    private SimpleExoPlayer mPlayer;
    private boolean mIsPlayerMode = false;
    /**
     * Tracks whether mServiceConnection is bound, so onStart, startAudio and
     * unBindFromAudioService neither bind twice nor unbind a connection that is not bound.
     */
    private boolean mIsServiceBound = false;
    private ServiceConnection mServiceConnection;

    /**
     * Created in onCreate and registered only between onResume and onPause; its callback unbinds
     * the service and hides the player controls.
     */
    private LectureAudioHelper.AudioServiceBroadcastReceiver myReceiver = null;
    private boolean myReceiverIsRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_display_article_lsatmax);
        init();

        loadData();

        myReceiver = new LectureAudioHelper.AudioServiceBroadcastReceiver(() -> {
            unBindFromAudioService();
            hidePlayerView();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebinds on each return to the foreground after onStop unbound the service, as long as
        // player mode is on.
        if (mIsPlayerMode && !mIsServiceBound) {
            mIsServiceBound = LectureAudioHelper.bindAudioService(this, mServiceConnection);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start of the visible session, measured by logLastActiveEvent when the activity pauses.
        mTimeStart = new Date();
        if (!myReceiverIsRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.daldevel.section_lecture.helper.AudioService.KEY_UNBIND_AUDIO_SERVICE");
            registerReceiver(myReceiver, filter, RECEIVER_EXPORTED);
            myReceiverIsRegistered = true;
        }
    }

    @Override
    protected void onPause() {
        // Progress is saved on every pause, not only when the lecture is closed, and both steps
        // run before super.onPause.
        updateProgress();
        logLastActiveEvent();

        if (myReceiverIsRegistered) {
            unregisterReceiver(myReceiver);
            myReceiverIsRegistered = false;
        }
        super.onPause();
    }

    private void unBindFromAudioService() {
        if (mIsServiceBound) {
            LectureAudioHelper.unbindAudioService(this, mServiceConnection);
            mIsServiceBound = false;
        }
    }

    @Override
    protected void onStop() {
        unBindFromAudioService();

        MyApplication.syncUserContentPush(getApplicationContext());

        // Lectures in the no-audio list count as complete simply by being opened and left; audio
        // lectures are not marked here.
        if (ActionActivity.LSAT_LECTURE_NO_AUDIO_IDS.contains(mCatID)) {
            // lectures without audios/videos go here
            ContentSyncManager.manuallyMarkComplete(this, mCatID, true);
            ActionActivityDbUtil.markLectureComplete(this, mCatID);
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    private void init() {
        mTitleView = (AppCompatTextView) findViewById(R.id.article_title);
        mContentView = (HtmlTextView) findViewById(R.id.article_content);

        mPlayerView = (PlayerControlView) findViewById(R.id.playerView);
        mScrollView = (ScrollView) findViewById(R.id.contentScrollView);

        Bundle extras = getIntent().getExtras();
        // Missing keys leave the title and type null and the ids at 0; the lecture name, URL and
        // title are read without checks, so each is null when absent.
        if (!extras.isEmpty()) {
            if (extras.containsKey("EXTRA_TITLE")) {
                mTitle = extras.getString("EXTRA_TITLE");
            }
            if (extras.containsKey("EXTRA_ID")) {
                mCatID = extras.getInt("EXTRA_ID");
            }
            if (extras.containsKey("EXTRA_TYPE")) {
                mSecType = extras.getString("EXTRA_TYPE");
            }
            if (extras.containsKey("KEY_SUBCATEGORY_MENU_ID")) {
                mSubcategoryID = extras.getInt("KEY_SUBCATEGORY_MENU_ID");
            }

            // extract lecture filename
            mLectureFileName = extras.getString("VIDEO_NAME");
            mLectureURL = extras.getString("video_url");
            mLectureTitle = extras.getString("VIDEO_TITLE");
        }

        // extract uri path
        mLectureURIPath = MediaHelper.getLectureURIPath(this, mLectureFileName, mLectureURL);
        // determine if audio mode is on
        mIsPlayerMode = !TextUtils.isEmpty(mLectureURIPath) && ActionActivity.LSAT_LECTURE_IDS.contains(mCatID) && !ActionActivity.LSAT_LECTURE_NO_AUDIO_IDS.contains(mCatID);
    }

    private void loadData() {
        mTitleView.setText(mTitle);

        mContentView.setTypeface(ResourcesCompat.getFont(this, R.font.museo_sans_300));
        // When the alert is shown, startAudio is passed to it as the callback instead of running
        // now, so audio waits on the user's response to the alert.
        if (LectureAudioHelper.shouldDisplayNotifDisabledAlert(this)) {
            LectureAudioHelper.showNotifDisplayedAlert(this, this::startAudio);
        } else {
            startAudio();
        }

        // The passage query runs on the io scheduler and touches views only on the main thread;
        // its disposable is released in onDestroy.
        mDisposable = MultipleChoiceActivityDbUtil.getReadingPassageById(getApplicationContext(), mCatID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(readingPassage -> {
                    if (TextUtils.isEmpty(readingPassage)) {
                        // no data avail, redirect user to the store
                        Utility.loadTheStore(DisplayArticleActivityLsatMax.this);
                        finish();
                    } else {
                        // The passage goes through editHTML with mCatID before rendering, and its
                        // images are loaded by PicassoImageGetter into the content view.
                        mContentView.setHtml(LectureAudioHelper.editHTML(mCatID, readingPassage), new PicassoImageGetter(mContentView, getApplicationContext()));
                    }
                }, Throwable::printStackTrace);
    }

    private void startAudio() {
        if (mIsPlayerMode) {
            // pass data to AudioService
            LectureAudioHelper.startAudioService(this, LectureAudioHelper.getLectureAudioServiceIntent(this, mLectureTitle, mLectureFileName, mLectureURIPath));
            // A new connection is built on each call; onPlayerReady keeps the player and shows the
            // controls only when it is non-null, and updateProgress later relies on that
            // reference.
            mServiceConnection = LectureAudioHelper.getServiceConnection(new LectureAudioHelper.AudioServiceConnector() {
                @Override
                public void onServiceDisconnected(ComponentName name) {
                }

                @Override
                public void onPlayerReady(SimpleExoPlayer player) {
                    mPlayer = player; // keep reference to player
                    if (mPlayer != null) {
                        showPlayerView();
                    }
                }
            });
            // Audio started after onStart (from the notification alert) is bound here, as onStart
            // has already run.
            if (!mIsServiceBound && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                mIsServiceBound = LectureAudioHelper.bindAudioService(this, mServiceConnection);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 100 retries startAudio, which has an effect only in player
        // mode.
        if (requestCode == 100) {
            startAudio();
        }
    }

    private void showPlayerView() {
        mPlayerView.setPlayer(mPlayer);
        mPlayerView.setVisibility(View.VISIBLE);

        // A 50dp bottom margin keeps the scroll view clear of the visible player controls;
        // hidePlayerView replaces these params with margin-free ones.
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollParams.setMargins(0, 0, 0, Utility.pxFromDp(this, 50));

        mScrollView.setLayoutParams(scrollParams);

        // init speed-up button
        ExoPlayerHelper.initializeSpeedUpButton(this, mPlayer);
    }

    private void hidePlayerView() {
        mPlayerView.setVisibility(View.GONE);

        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mScrollView.setLayoutParams(scrollParams);
    }

    private void updateProgress() {
        // Without a player nothing is saved, so text-only lectures record no progress here.
        if (mPlayer != null) {
            // update progress when user closes activity
            LectureProgressDBUtil.updateProgress(mLectureTitle, mLectureFileName, mPlayer.getDuration(), mPlayer.getCurrentPosition(), getApplicationContext());
        }
    }

    private void logLastActiveEvent() {
        // Logs only when TimeManager.getTimeDiff from mTimeStart reaches 60; shorter visits send
        // nothing.
        if (TimeManager.getTimeDiff(mTimeStart) >= 60) {
            APILogManager.LastActiveEventObj object = new APILogManager.LastActiveEventObj(APILogManager.LastActiveEvent.LECTURE, mCatID, mSubcategoryID);
            APILogManager.getManager().log(this, APILogManager.Action.lastActiveEvent, object);
        }
    }
}
