/*
 * End-to-end tests of the tutoring purchase flow against the test backend. A signed-in user opens
 * the packages page and pays either through a scripted payments-client result or through the card
 * page. The tests then check the result intent, the server's event log and the local
 * UserTutoringInfo. A session held as pending before the purchase is booked once payment succeeds;
 * when no tutor is free, it is left unbooked and the hours are kept. As the asserts read the
 * pager, page 0 is packages, 1 is the card page and 2 is confirmation.
 */
package com.daldevel.section_tutoring.view;

import static com.daldevel.TestBackend.idleUntil;
import static com.daldevel.section_tutoring.TutoringTestSupport.click;
import static com.daldevel.section_tutoring.TutoringTestSupport.dashboard;
import static com.daldevel.section_tutoring.TutoringTestSupport.dashboardOf;
import static com.daldevel.section_tutoring.TutoringTestSupport.idleFor;
import static com.daldevel.section_tutoring.TutoringTestSupport.latestDialogShows;
import static com.daldevel.section_tutoring.TutoringTestSupport.newEmail;
import static com.daldevel.section_tutoring.TutoringTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.daldevel.R;
import com.daldevel.TestBackend;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.section_tutoring.model.TutorSessionStatus;
import com.daldevel.section_tutoring.model.TutoringSession;
import com.daldevel.section_tutoring.model.UserTutoringInfo;
import com.daldevel.section_tutoring.view.fragment.TutScheduleFragment;
import com.daldevel.testMaxAPI.API;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentsClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TutoringPurchaseActivityTest {

    /** What the Google Pay sheet gives back: a card paid through the Stripe gateway, its token JSON inside. */
    static final String GOOGLE_PAY_CARD = "{\"apiVersion\":2,\"apiVersionMinor\":0,\"paymentMethodData\":{\"type\":\"CARD\","
            + "\"description\":\"Visa 4242\",\"info\":{\"cardNetwork\":\"VISA\",\"cardDetails\":\"4242\"},"
            + "\"tokenizationData\":{\"type\":\"PAYMENT_GATEWAY\",\"token\":\"{\\\"id\\\":\\\"tok_gpay_test\\\",\\\"object\\\":\\\"token\\\","
            + "\\\"type\\\":\\\"card\\\",\\\"created\\\":1700000000,\\\"livemode\\\":false,\\\"used\\\":false,"
            + "\\\"card\\\":{\\\"id\\\":\\\"card_test\\\",\\\"object\\\":\\\"card\\\",\\\"brand\\\":\\\"Visa\\\",\\\"last4\\\":\\\"4242\\\","
            + "\\\"exp_month\\\":12,\\\"exp_year\\\":2030}}\"}}}";

    @After
    public void noGooglePay() {
        // The test payment data is static, so clearing it keeps one test's scripted card from
        // reaching the next.
        PaymentsClient.setTestPaymentData(null);
    }

    @Test
    public void buyHoursPaidWithGooglePayAddsAnHourToTheDashboard() {
        String email = newEmail("buy");
        // The user starts with 60 minutes, one hour in the bank.
        ActivityController<MainActivity> main = dashboardOf(email, server -> server.addTutoringMinutes(email, 60));
        // Scripts the sheet's result, so pressing the Google Pay button completes with this card.
        PaymentsClient.setTestPaymentData(PaymentData.fromJson(GOOGLE_PAY_CARD));

        click(dashboard(main.get()).getView().findViewById(R.id.buyHrsButton));
        // The dashboard starts the purchase for a result. The same intent both builds the activity
        // and carries the result back.
        Intent buy = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        // This flag marks a purchase with no session waiting on it.
        assertTrue(buy.getBooleanExtra(TutoringManager.KEY_PURCHASE_WITHOUT_SESSION, false));
        ActivityController<TutoringPurchaseActivity> purchase = Robolectric.buildActivity(TutoringPurchaseActivity.class, buy).setup();
        // Waits until the packages have loaded and the pay button is on screen before reading
        // views.
        idleUntil("the packages page", () -> purchase.get().findViewById(R.id.gpayButton) != null
                && purchase.get().findViewById(R.id.gpayButton).isShown());
        // the hourly package comes first; one hour of it
        assertEquals("1", ((TextView) purchase.get().findViewById(R.id.total_hrs_textview)).getText().toString());

        // The unpaid test skips this call and gets a declined-card error instead.
        TestBackend.server().markNextPurchasePaid();
        payWithGooglePay(purchase.get());
        assertEquals(Activity.RESULT_OK, shadowOf(purchase.get()).getResultCode());
        // The server's event log must record the 60 minutes bought.
        assertTrue(TestBackend.server().events().stream().anyMatch(e -> e.contains("bought 60 tutoring minutes (package 1498, 25000 cents)")));

        click(purchase.get().findViewById(R.id.tutoring_header_button));
        // Robolectric does not pass results between activities by itself, so the purchase's result
        // is delivered by hand.
        shadowOf(main.get()).receiveResult(buy, Activity.RESULT_OK, shadowOf(purchase.get()).getResultIntent());
        // The pause and resume cycle is what shows the refreshed balance here: 60 + 60 minutes
        // displays as 2 hours.
        main.pause().resume();
        View hours = dashboard(main.get()).getView().findViewById(R.id.hrsLabel);
        assertEquals(main.get().getString(R.string.hrs_avail, "2"), ((TextView) hours.findViewById(R.id.subTitle)).getText().toString());
    }

    @Test
    public void sessionWaitingForHoursIsBookedByThePaidPurchase() {
        // The success path expects a tutor free at 15:00 UTC, unlike the 03:00 case below.
        TutoringPurchaseActivity purchase = purchaseForWaitingSession(newEmail("waiting"), 15);
        TestBackend.server().markNextPurchasePaid();
        payWithGooglePay(purchase);

        UserTutoringInfo info = TutoringManager.getInstance(purchase).getUserTutoringInfo();
        // The only coming session is the one that was waiting, and its tutor must be known
        // locally.
        TutoringSession booked = info.getSession(info.getFutureSessionIDs().get(0));
        assertEquals(60, booked.getDuration());
        assertTrue(info.hasTutorInfo(booked));
        // The bought hour went straight into the session, leaving 0.
        assertEquals(0, info.getAvailableHrs(), 0);
        // Success adds no schedule-failure flag to the result.
        assertFalse(shadowOf(purchase).getResultIntent().hasExtra(TutScheduleFragment.KEY_SESSION_SCHEDULE_FAILURE));
    }

    @Test
    public void paidPurchaseWhoseSessionFindsNoTutorKeepsTheHoursAndAsksToBookByHand() {
        // no tutor works at 03:00 UTC
        TutoringPurchaseActivity purchase = purchaseForWaitingSession(newEmail("nobody-free"), 3);
        TestBackend.server().markNextPurchasePaid();
        payWithGooglePay(purchase);

        UserTutoringInfo info = TutoringManager.getInstance(purchase).getUserTutoringInfo();
        // The hour stays in the bank because nothing could be booked.
        assertEquals(1, info.getAvailableHrs(), 0);
        assertTrue(info.getFutureSessionIDs().isEmpty());
        // The footer button finishes with RESULT_OK plus the failure flag, which the caller reads
        // to ask for booking by hand.
        click(purchase.findViewById(R.id.footerButton));
        assertEquals(Activity.RESULT_OK, shadowOf(purchase).getResultCode());
        assertTrue(shadowOf(purchase).getResultIntent().getBooleanExtra(TutScheduleFragment.KEY_SESSION_SCHEDULE_FAILURE, false));
    }

    @Test
    public void unpaidPurchaseShowsThePaymentErrorAndAddsNothing() {
        TutoringPurchaseActivity purchase = purchaseForWaitingSession(newEmail("unpaid"), 15);
        // Without markNextPurchasePaid the backend declines the charge.
        click(purchase.findViewById(R.id.gpayButton));
        // Waits for the dialog first; the next line then checks that it names the declined-card
        // error.
        idleUntil("the payment error", () -> latestDialogShows("Payment failed"));

        assertTrue(latestDialogShows(API.ErrorType.cardDeclined.getErrorDescription()));
        assertEquals(0, TutoringManager.getInstance(purchase).getUserTutoringInfo().getAvailableHrs(), 0);
        // After the failure the pager stays on the packages page and the result stays cancelled.
        assertEquals(0, ((ViewPager2) purchase.findViewById(R.id.tutoring_logic_pager)).getCurrentItem());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(purchase).getResultCode());
    }

    @Test
    public void checkoutShowsThePackageTotalAndAnIncompleteCardChargesNothing() {
        String email = newEmail("card");
        TestBackend.server().addUser(email, "secret1");
        signIn(email);
        // No pending session: a plain hour purchase.
        Intent buy = new Intent().putExtra(TutoringManager.KEY_PURCHASE_WITHOUT_SESSION, true);
        TutoringPurchaseActivity purchase = Robolectric.buildActivity(TutoringPurchaseActivity.class, buy).setup().get();
        // Four packages are expected from the backend before any click.
        idleUntil("the packages", () -> purchase.findViewById(R.id.package_options_ll) != null
                && ((ViewGroup) purchase.findViewById(R.id.package_options_ll)).getChildCount() == 4);

        // Picks the second package, which shows 10 hours.
        click(((ViewGroup) purchase.findViewById(R.id.package_options_ll)).getChildAt(1));
        assertEquals("10", ((TextView) purchase.findViewById(R.id.total_hrs_textview)).getText().toString());
        click(purchase.findViewById(R.id.tutoring_complete_order_button));
        idleUntil("the card page", () -> purchase.findViewById(R.id.confirmButton) != null && purchase.findViewById(R.id.confirmButton).isShown());
        assertEquals("10", ((TextView) purchase.findViewById(R.id.totalHrsText)).getText().toString());
        // The checkout total is the package price as the server sends it, printed as a double.
        assertEquals("2295.0", ((TextView) purchase.findViewById(R.id.checkoutTotalText)).getText().toString());

        // no card entered: nothing goes to the card service or the server, and the button stays usable
        int seen = TestBackend.server().events().size();
        // Events recorded before this click are skipped, so only what the confirm press caused is
        // searched.
        click(purchase.findViewById(R.id.confirmButton));
        // The button stays clickable and the pager stays on the card page.
        assertTrue(purchase.findViewById(R.id.confirmButton).isClickable());
        assertEquals(1, ((ViewPager2) purchase.findViewById(R.id.tutoring_logic_pager)).getCurrentItem());
        assertFalse(TestBackend.server().events().stream().skip(seen).anyMatch(e -> e.contains("tutoring purchase") || e.contains("tutoring minutes (package")));
    }

    /**
     * A signed-in user without hours, on the packages page for a one-hour session the day after
     * tomorrow at that UTC hour, held as the schedule screen holds it when hours run short.
     */
    private static TutoringPurchaseActivity purchaseForWaitingSession(String email, int utcHour) {
        TestBackend.server().addUser(email, "secret1");
        Context context = signIn(email);
        // The chosen UTC hour two days out is always in the future and always the same tutor hour,
        // whatever the device zone.
        Date start = Date.from(LocalDate.now(ZoneOffset.UTC).plusDays(2).atTime(utcHour, 0).toInstant(ZoneOffset.UTC));
        // Parks the session as pending before the activity exists, so the purchase picks it up on
        // creation.
        TutoringManager.setPendingSession(context, new TutoringSession(-1, start, 60, TutorSessionStatus.BOOKED, 0));
        PaymentsClient.setTestPaymentData(PaymentData.fromJson(GOOGLE_PAY_CARD));
        // Built without KEY_PURCHASE_WITHOUT_SESSION, unlike the purchase started from the
        // dashboard.
        TutoringPurchaseActivity purchase = Robolectric.buildActivity(TutoringPurchaseActivity.class).setup().get();
        idleUntil("the packages page", () -> purchase.findViewById(R.id.gpayButton) != null && purchase.findViewById(R.id.gpayButton).isShown());
        return purchase;
    }

    private static void payWithGooglePay(TutoringPurchaseActivity purchase) {
        click(purchase.findViewById(R.id.gpayButton));
        ViewPager2 pages = purchase.findViewById(R.id.tutoring_logic_pager);
        idleUntil("the confirm page", () -> {
            // Each poll first idles briefly, letting the payment callbacks and backend calls run
            // before the page is checked.
            idleFor(1);
            return pages.getCurrentItem() == 2;
        });
    }
}
