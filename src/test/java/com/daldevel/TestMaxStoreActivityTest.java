/*
 * Drives the store screen in Robolectric, reached from the dashboard menu and from the message
 * board's unlock pop-up, and checks the packages listed, the label on each buy button and what
 * pressing it does. Each test signs in a different account through StudentHome, then checks both
 * the local database and the stub server's event log. One test feeds the Google Pay client a fixed
 * payment result, and an @After method resets it so that later tests see no payment. The
 * package-level clickText is also used by other test classes to press buttons in dialogs.
 */
package com.daldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevel.section_course_flow.model.SubCategory;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_message_board.view.MessageBoardActivity;
import com.daldevel.testMaxAPI.API;
import com.daldevel.util.APILogManager;
import com.daldevel.util.StripeDialog;
import com.daldevel.util.database.PurchasesDBUtil;
import com.daldevel.util.database.DBUpdateUtil;
import com.daldevel.util.database.StoreDBUtil;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TestMaxStoreActivityTest {

    /**
     * A card token in Stripe's token-object JSON shape; it is nested below as a quoted string
     * inside Google Pay's tokenization data.
     */
    private static final String CARD_TOKEN = "{\"id\":\"tok_visa_4242\",\"object\":\"token\",\"created\":1700000000,"
            + "\"livemode\":false,\"type\":\"card\",\"used\":false,\"card\":{\"id\":\"card_4242\",\"object\":\"card\","
            + "\"brand\":\"Visa\",\"last4\":\"4242\",\"exp_month\":12,\"exp_year\":2030}}";

    /**
     * Runs after every test, whether it passed or failed, so a payment result set by one test
     * never reaches the next.
     */
    @After
    public void googlePayBackToUnpaid() {
        PaymentsClient.setTestPaymentData(null);
    }

    @Test
    public void storeFromMenuListsStatePackagesAndUnpaidOneStaysLocked() {
        Context context = StudentHome.signedIn("store1@example.com", "California", 3);
        MainActivity home = StudentHome.openHome(context, null);

        // The dashboard action shows a menu dialog, which is read back with getLatestDialog to
        // press its store entry.
        home.findViewById(R.id.action_dashboard).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.store).performClick();
        TestMaxStoreActivity store = StudentHome.follow(home, TestMaxStoreActivity.class);

        // California's course in the first list, Baby Bar in the second, each with its price
        assertEquals("California Programs", ((TextView) store.findViewById(R.id.title)).getText().toString());
        // The buy button shows the price text while the package is not owned; row 0 of each list
        // is that list's only package checked here.
        assertEquals("1495.0", buyButton(store, R.id.list_c, 0).getText().toString());
        assertEquals("795.0", buyButton(store, R.id.list_s, 0).getText().toString());

        // Google Pay cannot pay here: the card form opens and nothing is bought or downloaded
        buyButton(store, R.id.list_c, 0).performClick();
        // The card form appears later, so the test idles until the latest dialog is a
        // StripeDialog.
        TestBackend.idleUntil("card form", () -> ShadowDialog.getLatestDialog() instanceof StripeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Checking both the local package table and the server log shows that no purchase or
        // download happened on either side.
        assertFalse(StoreDBUtil.doesPackageExists(context, 310));
        assertFalse(TestBackend.server().events().toString().contains("downloaded package 310"));
    }

    @Test
    public void unlockFromBoardPaysWithGooglePayThenDownloadsAndOpensTheCourse() {
        Context context = StudentHome.signedIn("store2@example.com", "California", 3);
        MainActivity home = StudentHome.openHome(context, null);
        // Opens the board as the menu would, through startActivityForMenu with the menu extra,
        // then follows the intent that was started.
        home.startActivityForMenu(new Intent().putExtra(MainActivity.MENU_INTENT_EXTRA, MainActivity.MenuActivities.MessageBoard));
        MessageBoardActivity board = StudentHome.follow(home, MessageBoardActivity.class);

        // a student without the course may only read: the pop-up offers the store
        board.findViewById(R.id.start_discussion).performClick();
        Dialog popUp = ShadowDialog.getLatestDialog();
        // The local clickText finds the unlock text in the pop-up and taps its nearest ancestor
        // that has a click listener.
        clickText(popUp.getWindow().getDecorView(), board.getString(R.string.unlock));
        TestMaxStoreActivity store = StudentHome.follow(board, TestMaxStoreActivity.class);

        // JSONObject.quote escapes CARD_TOKEN into a JSON string, so it sits as the gateway token
        // inside the Google Pay payment data.
        PaymentsClient.setTestPaymentData(PaymentData.fromJson("{\"apiVersion\":2,\"apiVersionMinor\":0,"
                + "\"paymentMethodData\":{\"description\":\"Visa 4242\",\"info\":{\"cardNetwork\":\"VISA\",\"cardDetails\":\"4242\"},"
                + "\"tokenizationData\":{\"type\":\"PAYMENT_GATEWAY\",\"token\":" + org.json.JSONObject.quote(CARD_TOKEN) + "}}}"));
        // Set before the tap, so the charge triggered by the purchase is accepted.
        TestBackend.server().markNextPurchasePaid();
        buyButton(store, R.id.list_c, 0).performClick();

        // Question rows for that category appear only once the package has been downloaded and
        // stored, which makes them the sign that the whole pay-and-download chain has finished.
        TestBackend.idleUntil("package download", () -> questionCount(context, 20015) > 0);
        assertTrue(StoreDBUtil.doesPackageExists(context, 310));
        assertTrue(TestBackend.server().events().toString().contains("paid for package 310"));

        // the store now offers the owned course as a download
        TestMaxStoreActivity again = Robolectric.buildActivity(TestMaxStoreActivity.class).setup().get();
        assertEquals(again.getString(R.string.download), buyButton(again, R.id.list_c, 0).getText().toString());

        // the course's topic now opens its flash cards instead of sending the student to the store
        Intent topic = new Intent(context, ActionActivity.class).putExtra("EXTRA_SUBCATEGORY",
                new Gson().toJson(new SubCategory("Elements of a Crime", 15, "Lecture")));
        ActionActivity action = Robolectric.buildActivity(ActionActivity.class, topic).setup().get();
        action.findViewById(R.id.card3).findViewById(R.id.button_start).performClick();
        // Only the class of the next started activity is checked; the flash-card screen itself is
        // never built.
        assertEquals(FlashActivity.class.getName(), shadowOf(action).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDownloadButtonFollowsLocalPurchasesButTheServerGatesTheContent() {
        Context context = StudentHome.signedIn("store3@example.com", "California", 3);
        // Baby Bar recorded as bought on this device, as a sync writes purchases, while the server has no such purchase
        JsonArray owned = new JsonArray();
        owned.add(410);
        PurchasesDBUtil.addPurchases(context, owned, APILogManager.ErrorType.ContentDownload);
        TestMaxStoreActivity store = Robolectric.buildActivity(TestMaxStoreActivity.class).setup().get();
        assertEquals("1495.0", buyButton(store, R.id.list_c, 0).getText().toString());
        // The California row keeps its price while the Baby Bar row shows download, so the label
        // follows local purchases alone.
        assertEquals(store.getString(R.string.download), buyButton(store, R.id.list_s, 0).getText().toString());

        buyButton(store, R.id.list_s, 0).performClick();
        // The expected text is taken from the app's own noPurchase description, so the check
        // follows any change to that wording.
        String refused = API.ErrorType.noPurchase.getErrorDescription();
        // Waits until the download dialog's status text becomes the refusal text.
        TestBackend.idleUntil("refusal", () -> refused.contentEquals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.downloadStaticText)).getText()));
        // After the refusal, nothing has been stored for this package's category.
        assertEquals(0, questionCount(context, 20343));
        // before its download, a topic counts the questions that its content brings
        ActionActivity mensRea = StudyRoute.openAssignment(context, "Mens Rea", 343, "Lecture", 6);
        // The card shows zero answered out of two questions, counted before any download took
        // place.
        assertEquals("0 / 2", ((TextView) mensRea.findViewById(R.id.card2).findViewById(R.id.sub_header_sub_title)).getText().toString());
    }

    private static TextView buyButton(TestMaxStoreActivity store, int list, int row) {
        // Rows are the direct children of the list layout, in order, and each row carries its own
        // buy_or_download view.
        return ((LinearLayout) store.findViewById(list)).getChildAt(row).findViewById(R.id.buy_or_download);
    }

    private static int questionCount(Context context, int categoryID) {
        // A parameterized count query; it gives 0 when no row comes back, and try-with-resources
        // closes the cursor.
        try (Cursor cursor = DBUpdateUtil.getDBReader(context).rawQuery(
                "SELECT count(*) FROM question_type WHERE cat_id = ?", new String[]{String.valueOf(categoryID)})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * Depth-first search that taps the first TextView whose characters equal the given text, then
     * returns true so that nothing later is tapped.
     */
    static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View target = view;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
            // Returns performClick's result; a false result, when no ancestor has a listener, lets
            // the caller's loop go on to later siblings.
            return target.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
