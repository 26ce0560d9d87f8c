/*
 * Reads one-time codes from SMS through the Google Play services SMS User Consent flow.
 * listenToIncomingSMS starts the consent listener. onReceive turns a successful retrieval
 * broadcast into an app-local broadcast that carries the same extras. parseOTP then pulls a
 * four-character code out of a message intent once a caller has one.
 */
package com.daldevel.section_intro.helper;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.daldevel.util.Utility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OTPReader extends BroadcastReceiver {
    public static final String KEY_CONSENT_INTENT_FILTER = "KEY_CONSENT_INTENT_FILTER";
    public static final int SMS_CONSENT_REQUEST = 2;

    public static void listenToIncomingSMS(Context context) {
        if (context == null) {
            return;
        }

        SmsRetrieverClient client = SmsRetriever.getClient(context);
        // Passing null as the sender lets a message from any number start the consent prompt.
        client.startSmsUserConsent(null);
    }

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and a non-success status such as a timeout relays nothing.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

            if (smsRetrieverStatus.getStatusCode() == CommonStatusCodes.SUCCESS) {
                // Get consent intent
                Intent consentIntent = new Intent(KEY_CONSENT_INTENT_FILTER);
                // setPackage limits the relayed broadcast to receivers in this app, and every
                // extra from the original broadcast is copied across.
                consentIntent.setPackage(context.getPackageName());
                consentIntent.putExtras(extras);
                context.sendBroadcast(consentIntent);
            }
        }
    }

    public static String parseOTP(Intent messageIntent) {
        if (messageIntent == null) {
            return null;
        }

        String message = messageIntent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);

        if (TextUtils.isEmpty(message)) {
            return null;
        }

        // Is from app?
        String code = Utility.isBarMax() ? "BarMax" : "LSATMax";
        // Pattern.quote treats the name as literal text, and the name is matched
        // case-insensitively anywhere in the message.
        Pattern p = Pattern.compile(Pattern.quote(code), Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(message);
        boolean isFromApp = m.find();

        // Contains "code"?
        p = Pattern.compile(Pattern.quote("code"), Pattern.CASE_INSENSITIVE);
        m = p.matcher(message);

        if (isFromApp && m.find()) {
            // Get OTP
            String[] tokens = message.split(":");
            if (tokens.length > 1) {
                String otp = tokens[1].trim();

                // Check otp for validity
                if (otp.length() == 4 && otp.matches("[a-zA-Z0-9]+")) {
                    return otp;
                }
            }
        }

        return null;
    }
}
