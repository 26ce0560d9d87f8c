package com.daldevel.section_tutoring.view;

import static com.daldevel.TestBackend.idleUntil;
import static com.daldevel.section_tutoring.TutoringTestSupport.click;
import static com.daldevel.section_tutoring.TutoringTestSupport.dashboard;
import static com.daldevel.section_tutoring.TutoringTestSupport.dashboardOf;
import static com.daldevel.section_tutoring.TutoringTestSupport.idleFor;
import static com.daldevel.section_tutoring.TutoringTestSupport.newEmail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.daldevel.R;
import com.daldevel.TestBackend;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentsClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
        PaymentsClient.setTestPaymentData(null);
    }

    @Test
    public void buyHoursPaidWithGooglePayAddsAnHourToTheDashboard() {
        String email = newEmail("buy");
        ActivityController<MainActivity> main = dashboardOf(email, server -> server.addTutoringMinutes(email, 60));
        PaymentsClient.setTestPaymentData(PaymentData.fromJson(GOOGLE_PAY_CARD));

        click(dashboard(main.get()).getView().findViewById(R.id.buyHrsButton));
        Intent buy = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertTrue(buy.getBooleanExtra(TutoringManager.KEY_PURCHASE_WITHOUT_SESSION, false));
        ActivityController<TutoringPurchaseActivity> purchase = Robolectric.buildActivity(TutoringPurchaseActivity.class, buy).setup();
        idleUntil("the packages page", () -> purchase.get().findViewById(R.id.gpayButton) != null
                && purchase.get().findViewById(R.id.gpayButton).isShown());
        // the hourly package comes first; one hour of it
        assertEquals("1", ((TextView) purchase.get().findViewById(R.id.total_hrs_textview)).getText().toString());

        TestBackend.server().markNextPurchasePaid();
        click(purchase.get().findViewById(R.id.gpayButton));
        ViewPager2 pages = purchase.get().findViewById(R.id.tutoring_logic_pager);
        idleUntil("the confirm page", () -> {
            idleFor(1);
            return pages.getCurrentItem() == 2;
        });
        assertEquals(Activity.RESULT_OK, shadowOf(purchase.get()).getResultCode());
        assertTrue(TestBackend.server().events().stream().anyMatch(e -> e.contains("bought 60 tutoring minutes (package 1498, 25000 cents)")));

        click(purchase.get().findViewById(R.id.tutoring_header_button));
        shadowOf(main.get()).receiveResult(buy, Activity.RESULT_OK, shadowOf(purchase.get()).getResultIntent());
        main.pause().resume();
        View hours = dashboard(main.get()).getView().findViewById(R.id.hrsLabel);
        assertEquals(main.get().getString(R.string.hrs_avail, "2"), ((TextView) hours.findViewById(R.id.subTitle)).getText().toString());
    }
}
