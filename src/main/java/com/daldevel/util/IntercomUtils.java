/*
 * Keeps the Intercom user record and tags in step with profile data stored on the device.
 * createUser registers the identified user once, guarded by a stored flag, and for "get_started"
 * sign-ups sends the registration-lead tag. updateUser pushes name, email, product, course and
 * payment attributes. Tags go through the app's own API and are also handed to SalesForceUtils. A
 * preference counter tracks failed lead-tag attempts: each failure adds one, success sets it to
 * 100, and tryRegLeadTagIfNotTagged retries only while it is 1 or 2.
 */
package com.daldevel.util;

import android.content.Context;

import com.daldevel.analytics.IntercomAnalytics;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.database.PurchasesDBUtil;
import com.daldevel.util.database.StoreDBUtil;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IntercomUtils {

    public enum IntercomTag {
        KnownPhoneNum("Known Phone Number"),
        /**
         * The label is fixed when the enum is first loaded: "BarMax Lead" in a BarMax build,
         * otherwise "LSATMax Lead".
         */
        RegistrationLead((Utility.isBarMax() ? "BarMax" : "LSATMax") + " Lead");

        /**
         * The text sent in the tag list to the API.
         */
        private final String val;

        IntercomTag(String val) {
            this.val = val;
        }
    };

    private static final String KEY_REG_LEAD_TAGGING_TRIES = "KEY_REG_LEAD_TAGGING_TRIES";

    /**
     * Returns 0 when no attempt has failed yet or the key was never written.
     */
    private static int getNumRegLeadTagTries(Context context) {
        return SharedPreferenceUtility.getSP(context)
                .getInt(KEY_REG_LEAD_TAGGING_TRIES, 0);
    }

    private static void addRegLeadTagTry(Context context) {
        int numRegLeadTagTries = getNumRegLeadTagTries(context);
        setRegLeadTagTryCount(context, numRegLeadTagTries + 1);
    }

    private static void setRegLeadTagTryCount(Context context, int val) {
        SharedPreferenceUtility.getSPEditor(context)
                .putInt(KEY_REG_LEAD_TAGGING_TRIES,
                        val)
                .apply();
    }

    /**
     * Only users whose login type is "get_started" have a lead tag to retry.
     */
    public static void tryRegLeadTagIfNotTagged(Context context) {
        if (!SharedPreferenceUtility.getTypeLogin(context).equals("get_started"))
            return;

        int numRegLeadTagTries = getNumRegLeadTagTries(context);

        // Only retry after a failed attempt, and at most twice.
        if (numRegLeadTagTries == 0 || numRegLeadTagTries > 2) {
            // Trace: the first send happens in createUser, so 0 means no failed try to repeat. A
            // failure gives 1, a retry and failure gives 2, and one more failure gives 3, after
            // which retries stop. Success sets 100, which also stops them.
            return;
        }

        tagIntercomRegLead(context);
    }

    private static void tagIntercomRegLead(Context context) {
        addIntercomTag(context, IntercomTag.RegistrationLead, new ProcessAPIResponse() {
            @Override
            public void onSuccess(APIResult apiResult) {
                try {
                    // The decoded value is not examined; any response that decodes without
                    // throwing counts as success.
                    apiResult.decodeResult(Boolean.class);
                    // 100 is above the retry limit of 2, so no further retries are made.
                    setRegLeadTagTryCount(context, 100);
                } catch (Exception e) {
                    // A decode failure is counted as a failed try, the same as an API error.
                    onError(API.ErrorType.genericError);
                }
            }

            @Override
            public void onError(API.ErrorType errorType) {
                // count the failed attempt so it can be retried later
                addRegLeadTagTry(context);
            }
        });
    }

    public static void createUser(Context context) {
        try {
            // The stored flag keeps registration to once, and -1 means no signed-in user.
            if (!SharedPreferenceUtility.isInstallIntercom(context)
                    && SharedPreferenceUtility.getUserId(context) != -1) {

                Registration registration = Registration.create().withUserId(String.valueOf(SharedPreferenceUtility.getUserId(context)));
                Intercom.client().registerIdentifiedUser(registration);
                // The flag is set only after registerIdentifiedUser returns. If anything before
                // this throws, the flag stays false and a later call tries again.
                SharedPreferenceUtility.setInstallIntercom(context, true);

                // Log registration event in analytics
                if (SharedPreferenceUtility.getTypeLogin(context).equals("get_started")) {
                    IntercomAnalytics.trackUserRegistered();

                    // log and tag registration event
                    tagIntercomRegLead(context);
                }
            }
        } catch (Exception e) {
            // Any exception in the block falls back to an unidentified Intercom user.
            Intercom.client().registerUnidentifiedUser();
        }
    }


    public static void logout() {
        Intercom.client().logout();
    }

    public static void updateUser(Context context) {
        // Nothing is sent without a user id.
        if (SharedPreferenceUtility.getUserId(context) != -1) {
            UserAttributes.Builder builder =
                    new UserAttributes.Builder()
                            .withName(SharedPreferenceUtility.getFirstName(context))
                            .withEmail(SharedPreferenceUtility.getUserEmail(context))
                            .withCustomAttribute(
                                    "name",
                                    SharedPreferenceUtility.getFirstName(context)
                            )
                            .withCustomAttribute(
                                    "first_name",
                                    SharedPreferenceUtility.getFirstName(context)
                            )
                            .withCustomAttribute(
                                    "last_name",
                                    SharedPreferenceUtility.getLastName(context)
                            )
                            .withCustomAttribute(
                                    "email",
                                    SharedPreferenceUtility.getUserEmail(context)
                            )
                            .withCustomAttribute(
                                    "platform",
                                    "Android"
                            )
                            .withCustomAttribute(
                                    "product",
                                    "barMax".toLowerCase()
                            )
                            .withCustomAttribute(
                                    "app_id",
                                    "YOUR_INTERCOM_APP_ID"
                            )
                            .withCustomAttribute(
                                    "exam_date_chosen",
                                    SharedPreferenceUtility.getExamDate(context)
                            );

            // add phone number if we have it
            String verifiedPhoneNum = SharedPreferenceUtility.getVerifiedPhoneNumber(context);
            // An empty string means no verified number. A non-empty one is set both as a custom
            // attribute and as the Intercom phone field.
            if (verifiedPhoneNum.length() > 0) {
                builder.withCustomAttribute("phone_number", verifiedPhoneNum);
                builder.withPhone(verifiedPhoneNum);
            }

            // mark users of the LSAT exam app
            if (Utility.isLSATExamApp()) {
                builder.withCustomAttribute("is_exam", "1");
            }

            // add additional fields for tutoring students
            boolean hasPaidTutoring = TutoringManager.hasPurchasedTutoring(context);
            if (hasPaidTutoring) {
                // The attribute is only added when true; false is never sent.
                builder.withCustomAttribute("paid_tutoring", hasPaidTutoring);
            }

            // paying user
            boolean isPayingUser = PurchasesDBUtil.isFullCourseStudent(context, true);

            // Populate the remaining fields specific to our product
            if (Utility.isLsatMax()) {
                builder.withCustomAttribute("product_display", "LSATMax");
                builder.withCustomAttribute("exam", "LSAT");
                builder.withCustomAttribute("course", "LSAT");

                Long epoch = StoreDBUtil.getMaxAccessExpiredTsUnix(context);
                if (epoch != null) {
                    builder.withCustomAttribute("premium_access_expiration_at", epoch);
                    // An unexpired-access timestamp marks the user as paying even when the
                    // full-course check returned false.
                    isPayingUser = true;
                }
            } else if (Utility.isBarMax()) {
                builder.withCustomAttribute("product_display", "BarMax");
                String exam = "bar exam";
                String course = null;
                // Example: course 1 sends exam "MPRE" and course "BarMax MPRE". A course id not
                // listed keeps exam "bar exam" and sends no course attribute.
                switch (SharedPreferenceUtility.getCourseSelected(context)) {
                    case 7: {
                        course = "BarMax UBE";
                        exam = "bar exam";
                    }
                    break;

                    case 1: {
                        exam = "MPRE";
                        course = "BarMax MPRE";
                    }
                    break;

                    case 6: {
                        exam = "FYLSE";
                        course = "BarMax FYLSE";
                    }
                    break;

                    case 2: {
                        course = "BarMax MBE";
                        exam = "bar exam";
                    }
                    break;

                    case 3: {
                        course = "BarMax California";
                        exam = "bar exam";
                    }
                    break;
                }

                // The exam attribute is always sent for BarMax, defaulting to "bar exam".
                builder.withCustomAttribute("exam", exam);

                if (course != null) {
                    builder.withCustomAttribute("course", course);
                }

            }

            // add paying user status to intercom profile
            builder.withCustomAttribute("paid_user", isPayingUser);

            UserAttributes attributes = builder.build();
            Intercom.client().updateUser(attributes);
        }
    }

    /**
     * Collects each tag's label and sends them in one API request whose result goes to the
     * caller's handler.
     */
    public static void addIntercomTags(Context context, List<IntercomTag> tags, final ProcessAPIResponse handler) {
        ArrayList<String> lstTags = new ArrayList<>();
        boolean hasRegLeadTag = false;

        for (IntercomTag tag : tags) {
            if (tag == IntercomTag.RegistrationLead) {
                hasRegLeadTag = true;
            }

            lstTags.add(tag.val);
        }

        ArrayList<Parameter> parameters = new ArrayList<>();
        parameters.add(new Parameter(Parameter.ID.tag_list, lstTags));
        if (hasRegLeadTag) {
            // The count is the number of failed lead-tag tries so far, e.g. 0 on the first send
            // and 1 on the first retry.
            parameters.add(new Parameter(Parameter.ID.count, getNumRegLeadTagTries(context)));
        }

        APIRequest apiRequest = new APIRequest(context, API.Action.IntercomTag, parameters);
        API.getManager().process(context, apiRequest, handler);
        // Called directly, not from the handler, so the Salesforce update does not wait on or
        // depend on the API result.
        SalesForceUtils.manipulateTags(context, lstTags);
    }

    /**
     * The handler does nothing, so a failed RegistrationLead tag sent this way does not raise the
     * retry counter.
     */
    public static void addIntercomTag(Context context, IntercomTag tag) {
        addIntercomTags(context, Collections.singletonList(tag), new ProcessAPIResponse() {
            @Override
            public void onSuccess(APIResult
                                          apiResult) {
            }

            @Override
            public void onError(API.ErrorType errorType) {}
        });
    }

    /**
     * Same as above, but the caller's handler receives the API result.
     */
    public static void addIntercomTag(Context context, IntercomTag tag, final ProcessAPIResponse handler) {
        addIntercomTags(context, Collections.singletonList(tag), handler);
    }
}
