/*
 * Shows the welcome screen, which has a paged introduction, page-indicator dots, an animated top
 * banner, and sign-up and login buttons. onCreate builds the UI and seeds default sync timestamps
 * in shared preferences, then branches on the stored login flag. A logged-in user gets the intro
 * hidden, a background security-check request, and a jump to MainActivity that carries deep-link
 * data read from the launching notification. Other users may be sent on to RegistrationActivity,
 * and a content update starts. Each button disables itself on click, and onResume enables both
 * again.
 */
package com.daldevel.section_intro.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.daldevel.R;
import com.daldevel.notifications.NotificationsManager;
import com.daldevel.section_course_flow.helper.NewUIContentUpdater;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_intro.adapter.IntroductionPagerAdapter;
import com.daldevel.section_intro.helper.IntroManager;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.APILogManager;
import com.daldevel.util.BarMaxUtils;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;

import io.intercom.android.sdk.Intercom;

import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends FragmentActivity {

    public static final String TAG = "WelcomeActivity";
    /**
     * Assigned in init and setTopDresser and read by hideUIElements, so init must run before
     * hideUIElements.
     */
    ViewGroup mTopDresserView;
    ViewPager mViewPager;

    View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the window being created.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // The framework requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome);

        // init runs before the login branch because hideUIElements uses the views that init looks
        // up.
        init();

        JSONObject jo1;
        jo1 = new JSONObject();
        try {
            String udid = Settings.Secure.getString(getBaseContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            jo1.put("udid", udid);
            jo1.put("Device Model", android.os.Build.MODEL);
        } catch (JSONException ignored) {
        }

        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
            }
        } catch (Exception ignored) {
        }

        // The application context is handed to Utility before the rest of onCreate runs.
        Utility.setApplicationContext(getApplicationContext());

        //set LSAT Max course selected as default
        if (Utility.isLsatMax()){
            SharedPreferenceUtility.setCourseSelected(getApplicationContext(), 10);
        }
        // Each sync timestamp that is still empty gets a fixed early default, so later reads of
        // these three keys find a value.
        if(TextUtils.isEmpty(SharedPreferenceUtility.getTimeStampAnswered(getApplicationContext()))) {
            SharedPreferenceUtility.setTimeStampAnswered(getApplicationContext(),
                    "1970 01 01 01:01:01");
        }
        if(TextUtils.isEmpty(SharedPreferenceUtility.getTimeStampFlash(getApplicationContext()))) {
            SharedPreferenceUtility.setTimeStampFlash(getApplicationContext(),
                    "1970 01 01 01:01:01");
        }
        if(TextUtils.isEmpty(SharedPreferenceUtility.getTimeStampLecture(getApplicationContext()))) {
            SharedPreferenceUtility.setTimestampLecture(getApplicationContext(),
                    "1970 01 01 01:01:01");
        }

        // Only the stored login flag decides which branch runs; no network call is awaited here.
        if (SharedPreferenceUtility.isUserLoggedIn(getApplicationContext())) {
            hideUIElements();
            // The security check only sends the request here; its result is stored later by the
            // response callback, after this activity may already be finished.
            callSecurityEndpoint();
            BarMaxUtils.updateBarMaxSuperProp(getApplicationContext());
            String deepLinkInfo = NotificationsManager
                    .readNotifIntentInfo(getApplicationContext(), getIntent().getExtras());
            // launchMainActivity calls finish(), but finish does not stop onCreate, so the token,
            // notification-setting and target-score calls below still run.
            launchMainActivity(deepLinkInfo);
            //check with endpoint to send new push token
            APILogManager.logPushToken(this);
            //check with endpoint to set new non medical publishable notifications flag
            NotificationsManager.checkForChangedNotifSettings(getLifecycle(), getApplicationContext());
            //check if the user has a locally filled out target score to sync
            IntroManager.attemptTargetScoreSync(this);
        } else {
            //Start registration activity depending on the current stage.
            int registrationState = IntroManager.getRegistrationState(this);
            // A registration state of 0 leaves the user on this screen; any other value opens
            // RegistrationActivity on top of it.
            if (registrationState != 0) {
                //Start registration activity.
                Intent regActivityIntent = new Intent(this, RegistrationActivity.class);
                startActivity(regActivityIntent);
            }

            // The update's completion callback is empty, so nothing on this screen waits on or
            // reacts to the update.
            NewUIContentUpdater.startUpdate(getApplicationContext(), () -> {
                //once update is over we do nothing.
            });
        }

        // Intercom in-app messages are hidden on both branches.
        Intercom.client().setInAppMessageVisibility(Intercom.Visibility.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A click disables its button, so re-enabling here lets a user who comes back to this
        // screen tap again.
        CardView loginB = findViewById(R.id.loginButton);
        CardView signB = findViewById(R.id.signUpButton);
        signB.setEnabled(true);
        loginB.setEnabled(true);
    }

    /**
     * Initialize welcome screen UI components.
     */
    private void init() {
        progressBar = findViewById(R.id.progress);

        final CardView loginB = findViewById(R.id.loginButton);
        final CardView signB = findViewById(R.id.signUpButton);

        signB.setEnabled(true);
        loginB.setEnabled(true);


        signB.setOnClickListener(view -> {
            signB.setEnabled(false);//disable button to prevent click this button again
            // The login type is stored before the next screen starts, so that screen can read
            // which path the user chose.
            SharedPreferenceUtility.setTypeLogin(WelcomeActivity.this,
                    "get_started");
            Intent regActivityIntent = new Intent(this, RegistrationActivity.class);
            startActivity(regActivityIntent);
        });
        loginB.setOnClickListener(view -> {
            loginB.setEnabled(false);//disable button to prevent click this button again
            SharedPreferenceUtility.setTypeLogin(WelcomeActivity.this,
                    "existing_student");
            Intent regActivityIntent = new Intent(this, LoginActivity.class);
            startActivity(regActivityIntent);
        });

        //viewPager setup
        mViewPager = findViewById(R.id.viewPager);
        IntroductionPagerAdapter pagerAdapter
                = new IntroductionPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Up to five pages on each side of the current one are kept alive, so swiping does not
        // rebuild the intro pages.
        mViewPager.setOffscreenPageLimit(5);

        TabLayout tabLayout = findViewById(R.id.tabDots);
        tabLayout.setPadding(1, 0, 1, 0);
        // The second argument rebuilds the dots whenever the adapter's data changes.
        tabLayout.setupWithViewPager(mViewPager, true);

        setTopDresser();
    }

    private void setTopDresser(){
        mTopDresserView = findViewById(R.id.topIntroDresser);
        ImageView dress1 = findViewById(R.id.dressBg1);
        ImageView dress2 = findViewById(R.id.dressBg2);

        IntroManager.addTopDresserAnimation(this, mTopDresserView, dress1, dress2);
    }

    /**
     * Hide relavent UI elements while logging in.
     */
    private void hideUIElements() {
        mViewPager.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        mTopDresserView.setVisibility(View.GONE);
    }

    private void launchMainActivity(String deepLinkInfo) {
        // finish() removes the welcome screen from the back stack, so Back from MainActivity does
        // not return here.
        Intent mainViewIntent = new Intent(this, MainActivity.class);
        mainViewIntent.putExtra("deep_link", deepLinkInfo);
        startActivity(mainViewIntent);
        finish();
    }

    private void callSecurityEndpoint() {
        APIRequest request = new APIRequest(this,
                API.Action.SecurityCheck,
                new Parameter(Parameter.ID.totalQuestionsCount));
        API.getManager().process(this, request, new ProcessAPIResponse() {
            @Override
            public void onSuccess(APIResult result) {
                try {
                    LinkedTreeMap map = result.decodeResult(LinkedTreeMap.class);
                    // Gson decodes JSON numbers inside a LinkedTreeMap as Double, so the value is
                    // cast to Double and then truncated to int. For example, level 2 with message
                    // "Down" is stored as "2:Down", and level 2 with no message is stored as "2:".
                    int maintenanceLevel = ((Double)map.get("level")).intValue();
                    String message = map.containsKey("message") ? ((String) map.get("message")) : "";
                    String formattedMessage = maintenanceLevel + ":" + message;
                    SharedPreferenceUtility.setSecurityEndpointResponse(getApplicationContext(),
                            formattedMessage);
                } catch (API.TestMaxException e) {
                    // A missing "level" key throws here and reaches onError, whose body is empty,
                    // so a failed check leaves the stored response unchanged.
                    onError(e.getErrorType());
                } catch (Exception e) {
                    onError(API.ErrorType.genericError);
                }
            }

            @Override
            public void onError(API.ErrorType errorType) {
            }
        });
    }
}
