/*
 * Runs a three-step tutoring booking flow (time selection, checkout, confirmation) in a pager with
 * swiping turned off, so pages change only through callNextButton, clickedPurchaseHours and
 * onBackPressed. Each page selection rewrites the shared header: the title, the back button's icon
 * and action, and the hours-remaining row. The session being booked and the chosen time indices
 * sit in public static fields that fragments can reach, and onCreate resets them every time.
 * Checkout fragments start payment through openStripePopup. onPaymentSuccess credits the purchased
 * time and opens a confirmation screen, and when that screen returns, this activity finishes.
 */
package com.daldevel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.stripe.android.model.Token;
import com.daldevel.R;
import com.daldevel.adapter.TutoringFlowPagerAdapter;
import com.daldevel.model.tutoring_model.TutorSession;
import com.daldevel.model.tutoring_model.TutorSessionStatus;
import com.daldevel.model.tutoring_model.Tutoring;
import com.daldevel.section_mcq_lsac.custom_views.NoSwipeViewPager;
import com.daldevel.util.StripeController;
import com.daldevel.util.TutoringManager;
import com.daldevel.util.Utility;

import java.util.Calendar;
import java.util.Date;

/**
 *
 * Main Activity for Tutoring Flow, displays different fragments for each step.
 */
public class TutoringSessionLogicActivity extends AppCompatActivity {


    //Pager with no Swipe
    private NoSwipeViewPager viewPager;

    //New Session, currently open in the flow
    public static TutorSession pendingSession;

    //Header Views
    private ImageView backButton;
    private AppCompatTextView titleTextView, dayTextView,
            startEndTextView, durationTextView;
    private AppCompatTextView hoursRemainingTextView;
    private LinearLayout hoursRemainingLayout;
    /**
     * Cleared in onCreate when the screen is under 750 dp tall; it is only consulted when the
     * checkout page is selected.
     */
    private boolean hoursRemainingVisibility = true;

    //Pager Adapters
    private TutoringFlowPagerAdapter mainAdapater;


    //Stripe Payment Integration
    private StripeController stripeController;
    /**
     * Index of the page last reported by the pager listener: 0, 1 or 2, as in the page constants
     * below.
     */
    private int currPage;

    /**
     * Request codes for the confirmation screens; a result for either one finishes this activity.
     */
    public static final int BOOKING_CONFIRMATION_REQ_CODE = 3;
    private static final int PURCHASE_CONFIRMATION_REQ_CODE = 2;
    /**
     * Page indices; they must match the positions in TutoringFlowPagerAdapter.getItem. The value
     * of CHECKOUT is also the request code that onActivityResult treats as a payment result.
     */
    private final static int CHECKOUT = 1;
    private final static int TIME_SELECTION = 0;
    private final static int CONFIRMATION = 2;

    //Time selected in the time picker, accessible by fragments
    public static int desiredDateIndex = -1,
            desiredStartTimeIndex = -1,
            desiredEndTimeIndex = -1;

    //Duration of the hours being purchased
    public static int durationPurchased;

    /**
     * Read from the launching intent. When true, the flow opens on checkout with no session, and
     * back leaves the activity instead of returning to time selection.
     */
    private boolean mSkipToPromoPackage = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_tutoring_logic);

        initializeViews();

        mainAdapater = new TutoringFlowPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mainAdapater);

        viewPager.setSwipeEnabled(false);
        // The listener is registered before any setCurrentItem call, so later page moves,
        // including the promo jump below, update the header.
        setupPager();
        // Initial close action for page 0; the page listener replaces it whenever a page is
        // selected.
        backButton.setOnClickListener(v -> finish());

        if (TutoringManager.hasHoursAvailable(getApplicationContext())){
            // The text view is looked up only in this branch, so it is filled only when hours are
            // available.
            hoursRemainingTextView = findViewById(R.id.hrs_remain_text);

            String hrsRemain = TutoringManager.getHoursAvailableText(getApplicationContext());
            hoursRemainingTextView.setText(hrsRemain);

            //accessibility
            hoursRemainingTextView.setContentDescription("You have " + hrsRemain + " hours available that you can use to schedule tutoring sessions.");
        }else{
            hoursRemainingLayout.setVisibility(View.GONE);
        }

        // Screen height in dp, needed to hide Hours Remaining layout on short screens
        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

        float density  = metrics.density;
        // Dividing pixels by density gives dp. For example, 2400 px at density 3.0 is 800 dp,
        // which keeps the row; 1920 px at 3.0 is 640 dp, under 750, which hides it on checkout.
        float dpHeight = metrics.heightPixels / density;

        int height = Math.round(dpHeight);

        if(height < 750) hoursRemainingVisibility = false;

        // The default start is one day and one hour from now.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        calendar.add(Calendar.HOUR_OF_DAY, 1);

        Date initalDate = calendar.getTime();


        //Initialize Stripe API and call response action
        stripeController = new StripeController(getLifecycle(), this);
        // Registers onPaymentSuccess as the controller's callback; it is the only place in this
        // class that credits purchased time.
        stripeController.newAPIDelegate = this::onPaymentSuccess;
        // A fresh session with id -1, a duration of 60 and PENDING status, replacing any session
        // left in the static field.
        pendingSession =  new TutorSession(-1, initalDate,
                60, TutorSessionStatus.PENDING);

        // Reset Time Indices for the session.
        desiredDateIndex = -1;
        desiredStartTimeIndex = -1;
        desiredEndTimeIndex = -1;


        /**
         * If we are displaying the promo tutoring package,
         * skip the tutoring session details and promo tutor details
         */
        if (getIntent()!=null) {
            // Promo mode drops the session, so updateHeader and onPaymentSuccess take their null
            // branches: the header shows no details, and the full purchased duration is credited.
            mSkipToPromoPackage = (getIntent().getBooleanExtra("KEY_DISPLAY_PROMO_TUT_PKG", false));
            if (mSkipToPromoPackage) {
                pendingSession = null;
                hideHeaderDetails();
                // Jumps straight to checkout and tags the adapter's single checkout fragment with
                // the promo flag.
                viewPager.setCurrentItem(CHECKOUT);
                mainAdapater.openTutPromoPkg();
            }
        }
    }



    /**
     * Initialize header views and pager
     */
    private void initializeViews(){
        viewPager = findViewById(R.id.tutoring_logic_pager);
        backButton = findViewById(R.id.tutoring_header_button);
        titleTextView = findViewById(R.id.tutoring_header_text);

        dayTextView = findViewById(R.id.time_select_day);
        startEndTextView = findViewById(R.id.time_start_end);
        durationTextView = findViewById(R.id.time_select_duration);
        hoursRemainingLayout = findViewById(R.id.hours_remaining_ll);
    }

    /**
     * Updates the header title, back button and hours remaining
     * layout when the pager moves to a new page.
     */
    private void setupPager(){
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currPage = position;

                // Each page rebinds the back button: time selection closes the activity, and the
                // other pages call onBackPressed, which returns to time selection.
                switch (currPage){
                    case TIME_SELECTION:
                        titleTextView.setText(getResources()
                                .getString(R.string.select_time_heading));
                        backButton.setImageDrawable(Utility.getTintDrawable(getApplicationContext(),
                                R.drawable.close_dark, R.color.white));
                        backButton.setOnClickListener(v -> finish());
                        // This page and confirmation only ever show the row; they never hide it,
                        // so if hours are not available it keeps its current visibility.
                        if (TutoringManager.hasHoursAvailable(getApplicationContext())){
                            hoursRemainingLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case CHECKOUT:
                        titleTextView.setText(getResources()
                                .getString(R.string.checkout_heading));
                        backButton.setImageDrawable(Utility.getTintDrawable(getApplicationContext(),
                                R.drawable.swipearrow, R.color.white));
                        backButton.setOnClickListener(v -> onBackPressed());
                        // Checkout is the only page that also honours the short-screen flag,
                        // hiding the row otherwise.
                        if (TutoringManager.hasHoursAvailable(getApplicationContext())&&
                                hoursRemainingVisibility){
                            hoursRemainingLayout.setVisibility(View.VISIBLE);
                        }else{
                            hoursRemainingLayout.setVisibility(View.GONE);
                        }
                        break;
                    case CONFIRMATION:
                        titleTextView.setText(getResources()
                                .getString(R.string.confirm_tut_heading));
                        backButton.setImageDrawable(Utility.getTintDrawable(getApplicationContext(),
                                R.drawable.swipearrow, R.color.white));
                        backButton.setOnClickListener(v -> onBackPressed());
                        if (TutoringManager.hasHoursAvailable(getApplicationContext())){
                            hoursRemainingLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // On RESULT_OK, the payment data's method token string is parsed into a Stripe token,
        // which is charged only if parsing gave a non-null token.
        if (requestCode == CHECKOUT){
            switch (resultCode) {

                case Activity.RESULT_OK:
                    PaymentData paymentData = PaymentData.getFromIntent(data);
                    paymentData.getCardInfo();
                    paymentData.getShippingAddress();
                    Token token = Token.fromString(paymentData.getPaymentMethodToken().getToken());

                    if (token != null) {
                        stripeController.chargeToken(token);
                    }
                    break;
                case AutoResolveHelper.RESULT_ERROR:
                    AutoResolveHelper.getStatusFromIntent(data);
                    break;
            }

        }
        // Either confirmation screen returning ends the whole flow, whatever its result code.
        if (requestCode == PURCHASE_CONFIRMATION_REQ_CODE || requestCode == BOOKING_CONFIRMATION_REQ_CODE){
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Makes sure back always returns to the 1st page of The Time Selector
     * before leaving the activity.
     */
    @Override
    public void onBackPressed(){
        // Leaves when already on time selection or in promo mode. Otherwise it scrolls straight
        // back to page 0, for example from confirmation (2) without stopping at checkout.
        if (viewPager == null || viewPager.getCurrentItem() == TIME_SELECTION || mSkipToPromoPackage ){
            super.onBackPressed();
        }else{
            viewPager.setCurrentItem(TIME_SELECTION, true);
        }

    }


    /**
     * Called by Button in Time Selection Fragment, checks user TimePackage and pushes the corresponding fragment
     */
    public void callNextButton(){


        // Goes to checkout only when stored available time is below the session length, for
        // example 30 available against 60 needed. With enough time, or with no session, it jumps
        // to confirmation without animation.
        if(pendingSession != null && Tutoring.getInstance(this).getTimeAvailable() < pendingSession.getDuration()){
            viewPager.setCurrentItem(CHECKOUT, true);
        }else{
            viewPager.setCurrentItem(CONFIRMATION, false);
        }

    }

    /**
     * Called by the Checkout fragment, this passes the total price to the Stripe Controller
     * which will handle the RESULT_OK on the onActivityResult of this Activity.
     * @param id,
    *
     * @param total, total to be charged to A user
     * @param buyingPromoPkg - true if buying tutoring session promo package
     */
    public void openStripePopup(Activity activity, int id, double total, boolean buyingPromoPkg){
        // The promo flag is set on the controller before the readiness check starts for this item
        // id and total.
        stripeController.mBuyingPromoPkg = buyingPromoPkg;
        stripeController.isReadyToPay(activity, id, total);
    }

    /**
     * Moves the pager to the checkout page.
     */
    public void clickedPurchaseHours(){
        // An unanimated jump, unlike callNextButton's animated move to checkout.
        viewPager.setCurrentItem(CHECKOUT, false);
    }


    private enum FragmentType {
        TIME_SELECTION, CHECKOUT, CONFIRMATION
    }

    /**
     * Clears header view if not needed.
     */
    private void hideHeaderDetails(){
        dayTextView.setVisibility(View.GONE);
        startEndTextView.setVisibility(View.GONE);
        durationTextView.setVisibility(View.GONE);
    }

    /**
     * Called by TimePickerFragment when a new time is selcted
     * in order to update the header details.
     *
     * @param formattedDate, Day of the month and name
     * @param formattedStartingTime, time of day
     * @param formattedEndingTime, time of day
     */
    public void updateHeader(String formattedDate,
                             String formattedStartingTime,
                             String formattedEndingTime){

        // With no session, as in promo mode, the header is left without day, time and duration.
        if(TutoringSessionLogicActivity.pendingSession == null){
            hideHeaderDetails();
            return;
        }
        dayTextView.setText(formattedDate);

        SpannableString startSpanStr = getTimeSpan(formattedStartingTime),
                endSpanStr = getTimeSpan(formattedEndingTime);

        CharSequence concated = TextUtils
                .concat(startSpanStr, " - ", endSpanStr);

        startEndTextView.setText(concated);

        String duration = TutoringManager.formatDuration(
                TutoringSessionLogicActivity.pendingSession.getDurationHrs());
        // The label is plural only when the hours value is above 1: 1.5 gives "HOURS", 1 gives
        // "HOUR".
        duration += (TutoringSessionLogicActivity
                .pendingSession.getDurationHrs() > 1)? " HOURS" : " HOUR";

        durationTextView.setText(duration);

        //Accessibility
        dayTextView.setContentDescription("Tutoring session will last for "
                + duration
                + ". It is scheduled for "
                + formattedDate
                + " from "
                + formattedStartingTime
                + " to "
                + formattedEndingTime);

    }

    /**
     * Gets a SpannableString with AM/PM reduced in size
     *
     * @param original, ex. 10:00 AM
     * @return
     */
    private static SpannableString getTimeSpan(String original){

        SpannableString sp = new SpannableString(original);

        // Looks for AM first and then PM. For example, "10:00 AM" finds AM at index 6, so
        // characters 6 and 7 are drawn at two thirds size. Only the first match is styled, and a
        // string with neither is returned unstyled.
        int amStart = original.indexOf("AM");
        if(amStart == -1)
            amStart = original.indexOf("PM");

        if(amStart != -1)
            sp.setSpan(new RelativeSizeSpan(0.66f), amStart, amStart + 2, 0);

        return sp;

    }

    /**
     *
     * Update time, call confirmation screen
     */
    private void onPaymentSuccess(){
        // Credits the purchase minus the session it pays for: 120 purchased for a session of 60
        // adds 60. In promo mode the session is null, so all 120 is added.
        int durationAdded =  durationPurchased -
                ((pendingSession != null)?
                pendingSession.getDuration() : 0);

        TutoringManager.addTimeAvailable(getApplicationContext(),
               durationAdded);
        TutoringManager.setHasPurchasedTut(this,true);

        Intent i = new Intent(TutoringSessionLogicActivity.this, TutoringConfirmationActivity.class);
        String confirmations = getResources().getString(R.string.purchase_confirmation);
        i.putExtra("confirmation", confirmations);
        // Using this request code makes onActivityResult finish the activity when the confirmation
        // screen returns.
        startActivityForResult(i, PURCHASE_CONFIRMATION_REQ_CODE);
    }


}
