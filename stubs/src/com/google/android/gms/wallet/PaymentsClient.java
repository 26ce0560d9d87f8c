/*
 * Stand-in for Google Play services' wallet API (com.google.android.gms.wallet.PaymentsClient):
 * this device cannot pay. isReadyToPay answers false and loadPaymentData fails with an
 * ApiException, unless a test has given the payment to return through setTestPaymentData.
 */
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Ignores every request: readiness and the payment come only from setTestPaymentData, where the
 * real client asks Google Play services.
 */
public class PaymentsClient {

    private static PaymentData sTestPaymentData;

    PaymentsClient() {
    }

    /**
     * For tests only: the payment every client returns from now on, so it answers ready to pay;
     * null (the start state) makes every client unable to pay again.
     */
    public static synchronized void setTestPaymentData(PaymentData paymentData) {
        sTestPaymentData = paymentData;
    }

    private static synchronized PaymentData getTestPaymentData() {
        return sTestPaymentData;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(getTestPaymentData() != null);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        PaymentData paymentData = getTestPaymentData();
        if (paymentData == null) {
            return Tasks.forException(new ApiException(
                    new Status(CommonStatusCodes.API_NOT_CONNECTED, "Payments are not available on this device")));
        }
        return Tasks.forResult(paymentData);
    }
}
