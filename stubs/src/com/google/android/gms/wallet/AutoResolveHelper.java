/*
 * Stand-in for Google Play services' wallet API (com.google.android.gms.wallet.AutoResolveHelper):
 * turns a finished loadPaymentData task into an activity result for the activity that asked:
 * RESULT_OK with the PaymentData in the intent, or RESULT_ERROR with the failure's Status.
 */
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

/**
 * Calls onActivityResult directly by reflection, where the real helper goes through a pending
 * result, and never shows a resolution: every failure comes back as RESULT_ERROR with its Status.
 */
public final class AutoResolveHelper {

    public static final int RESULT_ERROR = 1;

    private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

    private AutoResolveHelper() {
    }

    /**
     * When the task finishes, on the main thread and while the activity is started, calls the
     * activity's onActivityResult with requestCode, as the real helper does through a pending
     * result.
     */
    public static void resolveTask(Task<PaymentData> task, final Activity activity, final int requestCode) {
        task.addOnCompleteListener(activity, finishedTask -> {
            Intent data = new Intent();
            int resultCode;
            if (finishedTask.isSuccessful()) {
                finishedTask.getResult().putIntoIntent(data);
                resultCode = Activity.RESULT_OK;
            } else if (finishedTask.isCanceled()) {
                resultCode = Activity.RESULT_CANCELED;
            } else {
                Exception e = finishedTask.getException();
                Status status = e instanceof ApiException ? ((ApiException) e).getStatus()
                        : new Status(CommonStatusCodes.INTERNAL_ERROR, e == null ? null : e.getMessage());
                data.putExtra(EXTRA_STATUS, status);
                resultCode = RESULT_ERROR;
            }
            deliverResult(activity, requestCode, resultCode, data);
        });
    }

    /**
     * Null when the intent carries no status.
     */
    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : data.getParcelableExtra(EXTRA_STATUS);
    }

    private static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot deliver the payment result", e);
        }
    }
}
