/*
 * Buys a package for the signed-in user in two steps: a card charge through the app's NetworkCall,
 * then the app's user-content sync, which records the purchase locally. The server is told to
 * accept the next payment first, and each step waits on the main looper before the next one
 * starts.
 */
package com.daldevel;

import static org.junit.Assert.fail;

import android.content.Context;

import com.daldevel.section_mcq_lsac.helper.McqServerSyncUtility;
import com.daldevel.util.ContentSyncManager;
import com.daldevel.util.NetworkCall;
import com.daldevel.util.NetworkCallCompleteListener;
import com.daldevel.util.SharedPreferenceUtility;

/** Purchases for tests: paid through the app's card charge, then recorded by the app's own ContentSyncGet. */
public final class TestPurchases {

    private TestPurchases() {
    }

    /** The signed-in user buys the package (the server is told to accept the next payment) and the app syncs it down. */
    public static void buy(Context context, int packageID) {
        TestBackend.server().markNextPurchasePaid();
        // A one-element array so the anonymous listener can set the flag.
        boolean[] paid = {false};
        new NetworkCall(context).makeNetworkCall(NetworkCall.TYPE_DOWNLOAD, new NetworkCallCompleteListener() {
            @Override
            public void onResponse(String response) {
                paid[0] = true;
            }

            @Override
            public void onError(String error) {
                fail("charge refused: " + error);
            }
        }, "tok_test", SharedPreferenceUtility.getUserEmail(context, ""), String.valueOf(packageID),
                String.valueOf(SharedPreferenceUtility.getUserId(context)));
        TestBackend.idleUntil("charge", () -> paid[0]);
        boolean[] synced = {false};
        // The sync starts only after the charge has answered, so the purchase it fetches already
        // exists on the server.
        ContentSyncManager.getUserContent(context, new McqServerSyncUtility(context), () -> synced[0] = true);
        TestBackend.idleUntil("purchase sync", () -> synced[0]);
    }
}
