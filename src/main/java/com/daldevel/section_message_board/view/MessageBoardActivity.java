/*
 * Hosts the message board screen: a ViewPager2 fed by MBMainAdapter, plus a content container that
 * shows one fragment in place of the pager. The "type" extra sets the mode. TYPE_INBOX gives
 * Inbox/Search tabs that move between two pages. Any other type gives Recent/Active tabs that stay
 * on page 0 and reload it with a different argument. setFragment swaps the pager for the
 * container, and back, either tab or navigateToMainView swap it back. onResume and onPause bracket
 * each visit so it can be logged, and a missing stored username starts a background fetch.
 */
package com.daldevel.section_message_board.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import com.daldevel.BaseActivity;
import com.daldevel.R;
import com.daldevel.events.NewMessageEvent;
import com.daldevel.section_message_board.adapters.MBMainAdapter;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.testMaxAPI.helper.MBUsernameAction;
import com.daldevel.util.APILogManager;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.TimeManager;
import com.daldevel.util.Utility;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class MessageBoardActivity extends BaseActivity {

    /**
     * Type codes are compared with the "type" extra and also parsed as the logged menu id, so
     * TYPE_INBOX "12" logs menu id 12.
     */
    public static final String TYPE_INBOX = "12";
    public static final String TYPE_VIDEO = "11";
    public static final String TYPE_QUESTIONS = "10";
    public static final String TIMESTAMP = "timestamp";

    private ViewPager2 mViewPager;
    private AppCompatTextView mInboxView, mSearchView, mTitleView;
    private CardView mCardTabOne, mCardTabTwo;
    private View mNewMessage, mNavView;
    private View mSingleFragmentView;
    private MBMainAdapter mMainAdapter;
    private String mType = "", mCatID;
    /**
     * Set once in onCreate before init; it picks the tab labels, the tab click behaviour, whether
     * swiping is allowed and whether the new-message button shows.
     */
    private boolean mTypeInbox;
    /**
     * Set on every onResume and read in onPause, so each logged visit is measured from the latest
     * resume.
     */
    private Date mTimeStart;

    /**
     * The whole extras bundle built here is later handed to the inbox fragment as its arguments.
     */
    public static void startActivity(Context context, String id, String type, String catID) {
        Intent intent = new Intent(context, MessageBoardActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("cat_id", catID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which is why it comes right after
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_message_board_question_1);

        mInboxView = findViewById(R.id.inbox);
        mSearchView = findViewById(R.id.search);
        mTitleView = findViewById(R.id.title);
        mCardTabOne = findViewById(R.id.cardViewInbox);
        mCardTabTwo = findViewById(R.id.cardViewSearch);
        mNavView = findViewById(R.id.navigate_view);
        // The parent of new_message is kept so that showing or hiding it affects the whole
        // container, not just the inner view.
        mNewMessage = (View) findViewById(R.id.new_message).getParent();
        mViewPager = findViewById(R.id.viewPagerMB);
        mSingleFragmentView = findViewById(R.id.content);

        mMainAdapter = new MBMainAdapter(this.getSupportFragmentManager(), getLifecycle());
        mViewPager.setAdapter(mMainAdapter);

        if (getIntent() != null) {
            this.mType = getIntent().getStringExtra("type");
            this.mCatID = getIntent().getStringExtra("cat_id");
            // The inbox fragment gets every launch extra (id, type, cat_id) as its arguments.
            this.mMainAdapter.getFragmentInbox().setArguments(getIntent().getExtras());
        }

        // The mode has to be known before init runs, because init reads mTypeInbox to set labels
        // and listeners.
        mTypeInbox = mType.equals(TYPE_INBOX);
        this.init();

        // The username is fetched only when none is stored; NewMessageActivity will not post
        // without one.
        if (TextUtils.isEmpty(SharedPreferenceUtility.getUserName(this)))
            pingForUsername();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTimeStart = new Date();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.logLastActiveEvent();
    }

    private void logLastActiveEvent() {
        long timeDiff = TimeManager.getTimeDiff(mTimeStart);
        // An event is logged only when TimeManager.getTimeDiff(mTimeStart) returns 60 or less; for
        // longer visits nothing is logged.
        if (timeDiff <= 60) {
            APILogManager.LastActiveEventObj eventObj = new APILogManager.LastActiveEventObj(APILogManager.LastActiveEvent.MSG_BOARD);
            // Action ID
            if (!TextUtils.isEmpty(mCatID))
                try {
                    // A cat id of "7" sets action id 7; "0" is skipped, and a value like "abc"
                    // throws a parse exception that is swallowed, so no action id is set.
                    int catId = Integer.parseInt(mCatID);
                    if (catId != 0)
                        eventObj.setActionID(catId);
                } catch (Exception e) {
                }
            // Menu ID
            if (!TextUtils.isEmpty(mType))
                try {
                    // A type of "11" sets menu id 11; a type that does not parse leaves the menu
                    // id unset.
                    eventObj.setMenuID(Integer.parseInt(mType));
                } catch (Exception e) {
                }
            // Log Event
            APILogManager.getManager().log(this, APILogManager.Action.lastActiveEvent, eventObj);
        }
    }

    /**
     * Asks for the username with the retrieve action and stores the decoded string in shared
     * preferences. Errors are ignored, so the stored name stays empty and the next onCreate asks
     * again.
     */
    private void pingForUsername() {
        Parameter param = new Parameter(Parameter.ID.action, MBUsernameAction.retrieve.getCode());
        APIRequest apiRequest = new APIRequest(getApplicationContext(), API.Action.MessageBoardUsername, param);
        API.getManager().process(this.getApplicationContext(), apiRequest, new ProcessAPIResponse() {
            @Override
            public void onSuccess(APIResult apiResult) {
                try {
                    // Set Username
                    String username = (String) apiResult.decodeResult(String.class);
                    SharedPreferenceUtility.setUserName(getApplicationContext(), username);
                } catch (API.TestMaxException e) {
                    // Report the error type of the exception
                    this.onError(e.getErrorType());
                } catch (Exception e) {
                    // Report a generic error
                    this.onError(API.ErrorType.genericError);
                }
            }

            @Override
            public void onError(API.ErrorType errorType) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes a fragment shown by setFragment and returns to the pager; it finishes
        // the activity only when the pager is already showing.
        if (mSingleFragmentView.getVisibility() == View.VISIBLE) {
            navigateToMainView();
            checkUIUpdate();
        } else
            super.onBackPressed();
    }

    public void onClickBack(View view) {
        onBackPressed();
    }

    /**
     * Called by both tab clicks and page swipes: it first leaves any single-fragment view, then
     * colours tab one as selected and tab two as unselected.
     */
    public void onClickTabOne() {
        navigateToMainView();

        mInboxView.setTextColor(Color.WHITE);
        mCardTabOne.setCardBackgroundColor(getResources().getColor(R.color.app_theme_color));

        mSearchView.setTextColor(Color.BLACK);
        mCardTabTwo.setCardBackgroundColor(getResources().getColor(R.color.white));
    }

    public void onClickTabTwo() {
        navigateToMainView();

        mInboxView.setTextColor(Color.BLACK);
        mCardTabOne.setCardBackgroundColor(getResources().getColor(R.color.white));

        mSearchView.setTextColor(Color.WHITE);
        mCardTabTwo.setCardBackgroundColor(getResources().getColor(R.color.app_theme_color));
    }

    public void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // commitNow runs the replace at once, so the fragment is attached before the pager is
        // hidden and the container shown.
        transaction.replace(R.id.content, fragment);
        transaction.commitNow();

        mViewPager.setVisibility(View.GONE);
        mSingleFragmentView.setVisibility(View.VISIBLE);
    }

    public void init() {
        if (mTypeInbox) {
            mNewMessage.setVisibility(View.GONE);
            mInboxView.setText("Inbox");
            mSearchView.setText("Search");
        } else {
            mNewMessage.setVisibility(View.VISIBLE);
            mInboxView.setText("Recent");
            mSearchView.setText("Active");
        }

        // In inbox mode tab one only pages to 0, and the page callback restyles the tabs. In the
        // other mode both tabs stay on page 0 and reload it with argument 1 or 2, restyling
        // directly because the page may not change.
        mCardTabOne.setOnClickListener(view -> {
            mViewPager.setCurrentItem(0);

            if (!mTypeInbox) {
                mMainAdapter.loadMessageBoard(true, 1);
                onClickTabOne();
            }
        });

        mCardTabTwo.setOnClickListener(view -> {
            if (mTypeInbox) {
                mViewPager.setCurrentItem(1);
            } else {
                mViewPager.setCurrentItem(0);
                mMainAdapter.loadMessageBoard(true, 2);
                onClickTabTwo();
            }
        });

        // Swiping is allowed only in inbox mode and only when Utility.isBarMax() is false; in the
        // other mode both tabs share page 0.
        mViewPager.setUserInputEnabled(!Utility.isBarMax() && mTypeInbox);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    onClickTabOne();
                } else {
                    onClickTabTwo();
                }
            }
        });
    }

    public void setTitle(String message) {
        // A null or empty message is ignored, so the current title stays.
        if (!TextUtils.isEmpty(message) && mTitleView != null) {
            mTitleView.setText(message);
        }
    }

    public void setEnableNewMessage(boolean isEnable) {
        if (isEnable) {
            mNewMessage.setVisibility(View.VISIBLE);
        } else {
            mNewMessage.setVisibility(View.GONE);
        }
    }

    public void setEnableNavigateMenu(boolean isEnable) {
        if (isEnable) {
            mNavView.setVisibility(View.VISIBLE);
        } else {
            mNavView.setVisibility(View.GONE);
        }
    }

    public void onClickNewMessage(View view) {
        // Only posts a NewMessageEvent on the default EventBus; what happens next depends on its
        // subscribers.
        EventBus.getDefault().post(new NewMessageEvent());
    }

    /**
     * Restores the pager state: hides the container, shows the new-message button only outside
     * inbox mode, resets the title and shows the nav menu unless Utility.isBarMax().
     */
    private void navigateToMainView() {
        mSingleFragmentView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        setEnableNewMessage(!mTypeInbox);
        setTitle(getResources().getString(R.string.message_board_lower));
        setEnableNavigateMenu(!Utility.isBarMax());
    }

    private void checkUIUpdate() {
        // Applies a pending inbox item refresh once, after a single fragment closes. If the extra
        // holds no int, -1 is passed on.
        if (getIntent().hasExtra("KEY_UPDATE_ITEM_AT_INDEX")) {
            int index = getIntent().getIntExtra("KEY_UPDATE_ITEM_AT_INDEX", -1);

            mMainAdapter.updateInboxItem(index);

            // The extra is removed so that later back presses do not refresh the same item again.
            getIntent().removeExtra("KEY_UPDATE_ITEM_AT_INDEX");
        }
    }
}
