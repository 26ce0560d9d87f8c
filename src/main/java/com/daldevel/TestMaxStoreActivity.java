/*
 * Store screen listing the course packages for the state saved in shared preferences. They are
 * split into C and S lists the same way as in the program picker, but each row has a
 * download-or-buy action. The state is found by matching the saved name against the raw state
 * resource, and the catalogue comes from a second raw resource. A package is marked downloadable
 * when it is free or already in the local store database. The row's click reports whether the
 * package is free: free ones start a download, and others go to the payment controller. A Google
 * Pay result arriving under request code 1 is handled in onActivityResult, where its token becomes
 * a Stripe token that is charged.
 */
package com.daldevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.identity.intents.model.UserAddress;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.CardInfo;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.stripe.android.model.Token;
import com.daldevel.model.PackageStoreInfo;
import com.daldevel.model.PackageStoreInfoDetails;
import com.daldevel.model.State;
import com.daldevel.model.StateDetails;
import com.daldevel.util.BarMaxUtils;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.StripeController;
import com.daldevel.util.Utility;
import com.daldevel.util.database.FlashcardsDbUtil;
import com.daldevel.util.database.StoreDBUtil;
import com.daldevel.view.CustomDownloadView;
import com.daldevel.view.ItemProgramStoreView;
import com.daldevel.view.popup.PopUpController;

import java.util.Map;

public class TestMaxStoreActivity extends FragmentActivity {
    public static final String TAG = ": TMStoreActvty";
    private PackageStoreInfo packageInfo;
    private LinearLayout listC;
    private LinearLayout listS;
    private AppCompatTextView title;

    /**
     * onActivityResult uses this code to recognise a Google Pay load-payment-data result. Whatever
     * starts that request must use the same value.
     */
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 1;

    PaymentsClient paymentsClient;

    StripeController stripeController;

    private StateDetails stateDetails;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e(TAG, "onCreate TestmaxStoreActivity");

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_test_max_store);
        // The payment controller is tied to this activity's lifecycle. Paid-package clicks go to
        // it for the readiness check, and Google Pay results go to it for the charge.
        stripeController = new StripeController(getLifecycle(), TestMaxStoreActivity.this);

        // Initialize a Google Pay API client for the production environment.
        paymentsClient =
                Wallet.getPaymentsClient(
                        this,
                        new Wallet.WalletOptions.Builder()
                                .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                                .build());
        initView();
        init();
    }

    private void initView(){
        title = findViewById(R.id.title);
        listC = findViewById(R.id.list_c);
        listS = findViewById(R.id.list_s);
        // Sets the application context on Utility as a side effect of view setup, before init
        // builds any rows.
        Utility.setApplicationContext(getApplicationContext());
    }

    private void init(){
        // Unlike the program picker, the state comes from the saved preference, not from an
        // intent. If no state matches the saved name, the screen closes.
        stateDetails = getCurrentState();
        if (stateDetails != null){
            packageInfo = BarMaxUtils.getPackageStoreInfos(getResources().openRawResource(R.raw.package_store_info));
            title.setText(stateDetails.getT());
            for (Map.Entry<String, PackageStoreInfoDetails> item : packageInfo.getPackageInfo().entrySet()) {
                checkInStateDetails(Integer.parseInt(item.getKey()), item.getValue());
            }
        } else {
            finish();
        }
    }

    private void checkInStateDetails(int key, PackageStoreInfoDetails details){
        for (Integer C : stateDetails.getC()) {
            if (key == C){
                ItemProgramStoreView itemProgramView = new ItemProgramStoreView(this);
                // The third argument tells the row whether the package counts as downloadable (see
                // checkOnDownload). As in the picker, C is checked first and the first match
                // returns.
                itemProgramView.setPackageInfo(details, true, checkOnDownload(details, key));
                itemProgramView.setListener(listener);
                listC.addView(itemProgramView);
                return;
            }
        }
        for (Integer S : stateDetails.getS()) {
            if (key == S){
                ItemProgramStoreView itemProgramView = new ItemProgramStoreView(this);
                itemProgramView.setPackageInfo(details, false, checkOnDownload(details, key));
                itemProgramView.setListener(listener);
                listS.addView(itemProgramView);
                return;
            }
        }
    }

    private ItemProgramStoreView.OnItemClickListener listener = new ItemProgramStoreView.OnItemClickListener() {

        @Override
        public void onClickInfo(PackageStoreInfoDetails details) {
            new PopUpController(getLifecycle(), TestMaxStoreActivity.this, R.drawable.popup_app_icon, details.getName() + " Comprehensive Course", details.getDescription(), R.string.dismiss);
        }

        @Override
        public void onClickDownloadOrBuy(PackageStoreInfoDetails details, boolean isFree) {
            // For free packages, the package's database id goes into the static
            // FlashcardsDbUtil.courseIdDonwloading field before the download starts by server id
            // and price. For paid ones, the payment controller checks readiness with the same
            // server id and price.
            if (isFree){
                FlashcardsDbUtil.courseIdDonwloading = details.getIdDB();
                CustomDownloadView.downloadPackage(TestMaxStoreActivity.this, details.getIdServer(), details.getPrice(), false);
            } else {
                stripeController.isReadyToPay(TestMaxStoreActivity.this, details.getIdServer(), details.getPrice());
            }
        }
    };

    public void onClickBack(View view) {
        finish();
    }

    private StateDetails getCurrentState(){
        State state = BarMaxUtils.getStates(getResources().openRawResource(R.raw.states_details));
        if (state != null && state.getStates() != null && state.getStates().size() > 0){
            for (Map.Entry<String, StateDetails> item : state.getStates().entrySet()) {
                // Names are compared without regard to case, and the first match is returned. A
                // null or empty map returns null, and so does no match. A null saved preference
                // never matches.
                if (item.getValue().getName().equalsIgnoreCase(SharedPreferenceUtility.getState(this))){
                    return item.getValue();
                }
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // value passed in AutoResolveHelper
            case LOAD_PAYMENT_DATA_REQUEST_CODE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Only RESULT_OK goes on to a charge. The token string in the payment data
                        // is parsed into a Stripe token, and the charge is skipped if parsing
                        // returns null. Cancelled and error results lead to no action.
                        PaymentData paymentData = PaymentData.getFromIntent(data);
                        // You can get some data on the user's card, such as the brand and last 4 digits
                        CardInfo info = paymentData.getCardInfo();
                        // You can also pull the user address from the PaymentData object.
                        UserAddress address = paymentData.getShippingAddress();
                        // This is the raw JSON string version of your Stripe token.
                        String rawToken = paymentData.getPaymentMethodToken().getToken();

                        // Now that you have a Stripe token object, charge that by using the id
                        final Token stripeToken = Token.fromString(rawToken);
                        if (stripeToken != null) {
                            stripeController.chargeToken(this, stripeToken);
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        break;
                    case AutoResolveHelper.RESULT_ERROR:
                        Status status = AutoResolveHelper.getStatusFromIntent(data);
                        break;
                    default:
                        // Do nothing.
                }
                break;
            default:
                // Do nothing.

        }
    }

    public void downloadPackage(final StoreDBUtil.PackageInfo packageInfo) {
    }

    public void purchasePackage(int packageId, double price) {
    }


    public void reloadActivityWithUpdatedData() {
    }


    private boolean checkOnDownload(PackageStoreInfoDetails details, int key){
        // A package is downloadable when its price is exactly 0.0 or the store database already
        // holds it under this key. For example, a 49.99 package not yet in the database returns
        // false.
        return details.getPrice() == 0.0 || StoreDBUtil.doesPackageExists(this, key);
    }

}
