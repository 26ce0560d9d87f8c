/*
 * Wraps one shared BillingClient that loads in-app product details and runs one purchase at a
 * time. initializeManager must be called first: it builds the client, registers the purchase
 * listener and starts the connection. Once setup succeeds, details for two fixed product IDs are
 * fetched asynchronously into a map. The lookup methods only read that map, so they find nothing
 * until the fetch completes. startPurchase stores the caller's delegate and launches the billing
 * flow. The outcome later arrives in purchasesUpdatedListener, which acknowledges a new purchase
 * and reports true or false to that delegate.
 */
package com.daldevel.fragment.store_lsat;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PurchaseManager {

    public static void initializeManager(Context context){
        manager.initializeBillingLibrary(context);
    }

    /**
     * Single shared instance. All the state below belongs to it and is reached through this field.
     */
    public static final PurchaseManager manager = new PurchaseManager();

    /**
     * Prevents a second client from being built. It is set before the connection result is known
     * and reset on disconnect, so a later initializeManager call builds and connects a new client.
     */
    private Boolean hasInitializedLibrary = false;

    private BillingClient billingClient;

    /**
     * Maps a product ID to its details and is filled by queryProducts. The first stored entry for
     * an ID is kept.
     */
    private HashMap<String, ProductDetails> retrievedProductDetails = new HashMap<>();

    /**
     * Delegate for the purchase in progress. Each startPurchase call replaces it, so only the most
     * recent caller hears back, and it stays set after a response.
     */
    private PurchaseResponseDelegate  activePurchaseResponseDelegate = null;

    private BillingClientStateListener billClientConnectionListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {

            // Products are queried only after a successful setup. On any other response code the
            // map stays empty.
            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                queryProducts();
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            hasInitializedLibrary = false;
        }
    };

    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
            // Nobody is waiting for a purchase result
            if(activePurchaseResponseDelegate == null){
                return;
            }
            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                if(list != null && list.size() > 0){

                    // Only the first purchase in the list is checked, which matches the
                    // single-product flow that startPurchase builds.
                    Purchase purchase = list.get(0);

                    // A purchase in any other state, such as pending, is reported as false.
                    if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){

                        // Play Billing reverses purchases that are never acknowledged. Success is
                        // reported right away without waiting for the acknowledgement response,
                        // whose result is ignored.
                        if(!purchase.isAcknowledged()){
                            AcknowledgePurchaseParams acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build();

                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                                }
                            });
                        }
                        activePurchaseResponseDelegate.purchaseResponse(true);

                    } else {
                        activePurchaseResponseDelegate.purchaseResponse(false);
                    }

                } else {
                    activePurchaseResponseDelegate.purchaseResponse(false);
                }

            } else {
                // Any response code other than OK, including a user cancellation, is reported as
                // false.
                activePurchaseResponseDelegate.purchaseResponse(false);
            }
        }
    };

    private void initializeBillingLibrary(Context context){

        if(hasInitializedLibrary){
            return;
        }

        hasInitializedLibrary = true;

        // The library requires enablePendingPurchases before build. The listener receives every
        // purchase update for this client.
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(billClientConnectionListener);
    }

    private void queryProducts(){

        // Both IDs are queried as one-time in-app products in a single request.
        ArrayList<QueryProductDetailsParams.Product> productsList = new ArrayList<>();
        productsList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("50000")
                .setProductType(BillingClient.ProductType.INAPP)
                .build());

        productsList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("77000")
                .setProductType(BillingClient.ProductType.INAPP)
                .build());

        QueryProductDetailsParams.Builder queryProductDetailsParamsBuilder = QueryProductDetailsParams.newBuilder();
        queryProductDetailsParamsBuilder.setProductList(productsList);

        billingClient.queryProductDetailsAsync(queryProductDetailsParamsBuilder.build(), new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                int responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();

                // A failed response leaves the map unchanged, and no retry is made.
                if(responseCode == BillingClient.BillingResponseCode.OK){
                    for(int i = 0; i < list.size(); i++){
                        ProductDetails productDetails = list.get(i);

                        // Existing entries are kept, so a later response never replaces details
                        // that are already stored.
                        if(!retrievedProductDetails.containsKey(productDetails.getProductId())){
                            retrievedProductDetails.put(productDetails.getProductId(), productDetails);
                        }
                    }
                }
            }
        });
    }

    /**
     * Looks up each ID in the map and skips unknown ones, so the result can be shorter than the
     * input and keeps the input's order. For example, {"50000", "x"} returns at most one entry.
     */
    public List<ProductDetails> getProductDetails(String[] productSKUs){
        List<ProductDetails> currentProductDetails = new ArrayList<>();

        for(int i = 0; i < productSKUs.length; i++){
            if(retrievedProductDetails.containsKey(productSKUs[i])){
                currentProductDetails.add(retrievedProductDetails.get(productSKUs[i]));
            }
        }

        return currentProductDetails;
    }

    public ProductDetails getProductDetail(String productId){
        List<ProductDetails> productDetails = getProductDetails(new String[]{
                productId
        });

        // Returns null when the ID was never fetched or the query has not finished yet.
        if(productDetails != null && productDetails.size() >= 1){
            return productDetails.get(0);
        }

        return null;
    }

    /**
     * Requires initializeManager to have built the client, and productData normally comes from
     * getProductDetail. The delegate is stored before launching so the listener can reach it.
     * Returns true only when the flow launched, and the purchase outcome arrives later through the
     * delegate.
     */
    public boolean startPurchase(Activity activity,ProductDetails productData, PurchaseResponseDelegate purchaseResponseDelegate){

        activePurchaseResponseDelegate = purchaseResponseDelegate;

        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productData)
                                .build()
                );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);

        return billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }
}
