/*
 * Handles account sign-up, login and device deactivation against the app's API, and loads the
 * server's reply into local state. Each public call builds an APIRequest, passes it to
 * API.getManager().process, and acts inside the ProcessAPIResponse callback. There, the map that
 * Gson decodes is converted to a JSONObject by convertKeyValueToJSON, and fields are read with opt
 * getters and their defaults. Registration and login store the user in SharedPreferenceUtility,
 * reset per-user tracking through initializeUserSpecs, and end by calling IntroManager's success
 * or error methods, which is how screens learn the result. Deactivation reports through a
 * DeviceDeactivationDelegate instead.
 */
package com.daldevel.section_intro.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.internal.LinkedTreeMap;
import com.klaviyo.analytics.model.ProfileKey;
import com.daldevel.KlaviyoEvent;
import com.daldevel.KlaviyoManager;
import com.daldevel.MyApplication;
import com.daldevel.R;
import com.daldevel.section_course_flow.helper.CourseViewHelper;
import com.daldevel.section_mcq_lsac.helper.AnsweredFlexUtil;
import com.daldevel.section_mcq_lsac.helper.McqServerSyncUtility;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.AppsFlyerManager;
import com.daldevel.util.BarMaxUtils;
import com.daldevel.util.ContentSyncManager;
import com.daldevel.util.FacebookEventsManager;
import com.daldevel.util.ImageStorageManager;
import com.daldevel.util.IntercomUtils;
import com.daldevel.util.SalesForceUtils;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.TimeManager;
import com.daldevel.util.Utility;
import com.daldevel.util.database.DBUpdateUtil;
import com.daldevel.util.database.FlashcardsDbUtil;
import com.daldevel.util.database.MultipleChoiceActivityDbUtil;
import com.daldevel.util.database.StoreDBUtil;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationManager {
    public static void registerAccount(final Context context, final String email, String name, String password) {

        // The name is split at the first space only. For example, "Ann Marie Lee" gives first name
        // "Ann" and last name "Marie Lee".
        final String[] fullName = name.split(" ", 2);

        ArrayList<Parameter> params = new ArrayList<>();
        params.add(new Parameter(Parameter.ID.firstNameFull, fullName[0]));
        params.add(new Parameter(Parameter.ID.lastNameFull, fullName[1]));
        params.add(new Parameter(Parameter.ID.password, password));
        params.add(new Parameter(Parameter.ID.registrationSource, "inapp"));

        APIRequest apiObject = new APIRequest(context, API.Action.Registration, params);
        //override the email.
        apiObject.overrideParam(Parameter.ID.email.getValue(), email);

        API.getManager().process(context, apiObject, new ProcessAPIResponse() {
            @Override
            public void onSuccess(APIResult result) {
                try {
                    // Reply fields are read with opt defaults, so a reply without a success key
                    // counts as a failure.
                    JSONObject jsonObject = convertKeyValueToJSON(result.decodeResult(LinkedTreeMap.class));
                    boolean success = jsonObject.optBoolean("success", false);
                    if (success) {
                        String first_name = jsonObject.optString("first_name", "");
                        String last_name = jsonObject.optString("last_name", "");
                        SharedPreferenceUtility.setFirstName(context.getApplicationContext(), first_name);
                        SharedPreferenceUtility.setLastName(context.getApplicationContext(), last_name);
                        // The stored user name is the name typed here, while the first and last
                        // names come from the server reply.
                        SharedPreferenceUtility.setUserName(context.getApplicationContext(), name);
                        SharedPreferenceUtility.setUserEmail(context.getApplicationContext(), email);

                        // This runs before the analytics calls below, so the user id and the
                        // custom tracking id are already set when the registration events are
                        // logged.
                        initializeUserSpecs(context.getApplicationContext(), jsonObject);

                        AppsFlyerManager.logCompleteRegistrationEvent(context, "inapp");
                        FacebookEventsManager.logCompleteRegistrationEvent(context, "inapp");

                        if (Utility.isLSATMaxApp()) {
                            CourseViewHelper.setDisplayNewCourseUI(context, true);
                        }

                        boolean dontRequirePNum = jsonObject.optBoolean("dont-require-pnum", false);
                        // The server sends the inverse flag, so an absent or false value means a
                        // phone number is still needed.
                        IntroManager.setNeedsPNum(context, !dontRequirePNum);

                        ArrayList<Parameter> params = new ArrayList<>();
                        params.add(new Parameter(Parameter.ID.firstNameFull, first_name));
                        params.add(new Parameter(Parameter.ID.lastNameFull, last_name));
                        // This new params list shadows the request's list and carries only the
                        // server's first and last names.
                        SalesForceUtils.pushInfoTypeTracking(context, params);

                        KlaviyoManager.Companion.trackKlaviyoEvent(context, KlaviyoEvent.registration, null, null, null);

                        HashMap<ProfileKey, Object> klaviyoProperties = new HashMap<>();
                        klaviyoProperties.put(new ProfileKey.CUSTOM("registration_date"),
                            LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                        KlaviyoManager.Companion.setKlaviyoProfile(context, klaviyoProperties);

                        // Success is sent last, after all local state is written, so screens that
                        // react to it see the new user.
                        IntroManager.sendSuccess(context);

                    } else {
                        // A false success flag is treated as a refusal, and its message comes from
                        // the reply.
                        showDeactivationDialog(context, jsonObject);
                    }
                } catch (Exception e) {
                    // An exception here is only printed, and neither success nor error is sent.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(API.ErrorType error) {
                // The specific error type is not used; every failure shows the network message.
                IntroManager.sendError(context, API.ErrorType.network.getErrorDescription());
            }
        });
    }

    /**
     * Chooses the message for a refused request. A reason naming a device already linked to
     * another account, or any reason with the deactivate flag set, goes out as a deactivation
     * message. Any other reason goes out as a plain error. With no reason at all, the
     * incorrect-password text is sent, even if deactivate is true.
     */
    private static void showDeactivationDialog(Context context, JSONObject jsonObject) {
        String reason = jsonObject.optString("reason", "");
        boolean deactivate = jsonObject.optBoolean("deactivate", false);
        if(!TextUtils.isEmpty(reason)) {
            if(reason.contains("This device has already been associated with another account.") || deactivate) {
                IntroManager.sendDeactivationMess(context, reason);
            } else {
                IntroManager.sendError(context, reason);
            }
        } else {
            IntroManager.sendError(context, context.getString(R.string.error_incorrect_password));
        }
    }

    /**
     * Recursively copies a Gson-decoded map into a JSONObject. Nested maps become nested
     * JSONObjects, and every other value, lists included, is stored as the same object. Gson
     * decodes JSON numbers in such maps as Double, so a user_id of 42 arrives as 42.0, and the opt
     * getters that callers use convert it back.
     */
    public static JSONObject convertKeyValueToJSON(LinkedTreeMap<String, Object> map) {
        JSONObject json = new JSONObject();
        Object[] keys = map.entrySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            Map.Entry<String, Object> entry =
                    (Map.Entry<String, Object>) keys[i];
            try {
                if (entry.getValue() instanceof LinkedTreeMap) {
                    json.put(entry.getKey().toString(), convertKeyValueToJSON((LinkedTreeMap<String, Object>) entry.getValue()));
                } else {
                    json.put(entry.getKey().toString(), entry.getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Logs in with the given credentials. On an accepted reply, it restores the user's saved
     * progress and settings from that reply before reporting success.
     */
    public static void attemptToLogin(final Context context, final String email, final String password) {

        APIRequest apiObject = new APIRequest(context, API.Action.Login);
        //override the email and password.
        apiObject.overrideParam(Parameter.ID.email.getValue(), email);
        apiObject.overrideParam(Parameter.ID.password.getValue(), password);

        API.getManager().process(context, apiObject, new ProcessAPIResponse() {
            @Override
            public void onSuccess(APIResult result) {


                try {
                    final JSONObject jsonObject = convertKeyValueToJSON(result.decodeResult(LinkedTreeMap.class));
                    final boolean success = jsonObject.optBoolean("success", false);

                    // The reply is handled in a block posted to the UI thread, because that block
                    // writes to the database and preferences and notifies screens.
                    MyApplication.runOnUiThread(() -> {
                        // A positive user_id counts as a login even when success is false or
                        // missing.
                        if (success || jsonObject.optInt("user_id", -1) > 0) {
                            String first_name = jsonObject.optString("first_name", "");
                            String last_name = jsonObject.optString("last_name", "");
                            final boolean subscribed = jsonObject.optBoolean("subscribed", false);

                            String profileImageURL = jsonObject.optString("profile_photo_file_name", "");
                            String username = jsonObject.optString("username", "");
                            boolean needsPNum = jsonObject.optBoolean("needs_pnum", false);

                            if (Utility.isLSATMaxApp()) {
                                CourseViewHelper.setDisplayNewCourseUI(context, true);
                            }

                            // As in registration, per-user ids and messaging are reset before any
                            // user data is written.
                            initializeUserSpecs(context.getApplicationContext(), jsonObject);

                            long timeInApp = jsonObject.optLong("time_in_app", 0);
                            // A missing time_in_app is saved as 0.
                            TimeManager.getManager().save(context.getApplicationContext(), timeInApp);

                            // check if FC answered flag exists in the response
                            if (jsonObject.has("fc_answered")) {
                                // get the flag and iterate through item and timestamp of answered
                                JSONObject fcAnsweredObject = jsonObject.optJSONObject("fc_answered");
                                // The outer fc_answered object repeats its own key: it holds
                                // fc_timestamp and an inner fc_answered array.
                                String timestamp = fcAnsweredObject.optString("fc_timestamp", "");
                                JSONArray fcAnsweredArray = fcAnsweredObject.optJSONArray("fc_answered");
                                HashMap<Integer, String> fcAnsweredList = null;
                                HashMap<Integer, String> fcAnsweredTimeStamp = null;

                                // The server may send the literal text "null". That value and an
                                // empty one both leave the stored timestamp unchanged, and the
                                // same rule applies to the later timestamps.
                                if (!TextUtils.isEmpty(timestamp) && !timestamp.equalsIgnoreCase("null")) {
                                    SharedPreferenceUtility.setTimeStampFlash(context.getApplicationContext(), timestamp);
                                }

                                if (fcAnsweredArray != null) {
                                    fcAnsweredList = new HashMap<>();
                                    fcAnsweredTimeStamp = new HashMap<>();
                                    for (int index = 0; index < fcAnsweredArray.length(); index++) {
                                        JSONObject fcAnsweredResponseObject = fcAnsweredArray.optJSONObject(index);
                                        int fcItemId = fcAnsweredResponseObject.optInt("fc_id", -1);
                                        String fcAnswer = fcAnsweredResponseObject.optString("answer", "");
                                        String tempTimeStamp = fcAnsweredResponseObject.optString("timestamp", "");
                                        // Both maps are keyed by fc_id. A repeated id keeps the
                                        // last entry's answer and time, and entries without an id
                                        // all share the key -1.
                                        fcAnsweredList.put(fcItemId, fcAnswer);
                                        fcAnsweredTimeStamp.put(fcItemId, tempTimeStamp);
                                    }
                                }

                                //update flashcard answers in user local database
                                if (fcAnsweredArray != null && fcAnsweredArray.length() > 0) {
                                    // Both maps are non-null here because the array is non-null,
                                    // and an empty array writes nothing.
                                    FlashcardsDbUtil.updateAnswer(fcAnsweredList, fcAnsweredTimeStamp, context.getApplicationContext());
                                }

                            }

                            // check is MC answered flag exists in the response
                            if (jsonObject.has("mc_answered")) {
                                // get the flag and iterate through item and timestamp of answered
                                JSONObject mcAnsweredObject = jsonObject.optJSONObject("mc_answered");
                                final JSONArray mcAnsweredArray = mcAnsweredObject.optJSONArray("mc_answered");
                                String timestamp = mcAnsweredObject.optString("mc_timestamp", "");

                                if (!TextUtils.isEmpty(timestamp) && !timestamp.equalsIgnoreCase("null")) {
                                    // The value stored is the current UTC time from
                                    // Utility.getUTCTs(); the server timestamp only decides
                                    // whether it is written.
                                    SharedPreferenceUtility.setTimeStampAnswered(context.getApplicationContext(), Utility.getUTCTs());
                                }

                                if (mcAnsweredArray != null) {
                                    // The raw array is passed on unparsed, and an empty array is
                                    // still passed.
                                    MultipleChoiceActivityDbUtil.insertAllanswersInDb(context.getApplicationContext(), mcAnsweredArray);
                                }
                            }

                            // Check if Answered as flex exists in the response
                            if (jsonObject.has("ans_as_flex")) {
                                // parses list and populates database
                                final String ansAsFlex = Objects.requireNonNull(jsonObject.optJSONArray("ans_as_flex")).toString();
                                // The org.json array text is re-parsed into a Gson JsonArray,
                                // which is the type AnsweredFlexUtil takes.
                                final JsonArray array = JsonParser.parseString(ansAsFlex).getAsJsonArray();
                                AnsweredFlexUtil.saveFlexAnswered(array, DBUpdateUtil.getDBWriter(context), context);
                            }

                            // Check if lecture answered exists in the response
                            if (jsonObject.has("lecture_answered")) {
                                // check if list is not empty - parses list and populates database
                                final JSONObject lectureAnswered = jsonObject.optJSONObject("lecture_answered");
                                if (lectureAnswered != null && lectureAnswered.has("lecture_items")) {
                                    JSONArray lectureItems = lectureAnswered.optJSONArray("lecture_items");
                                    final String lectureTimestamp = lectureAnswered.optString("lecture_timestamp", "");
                                    if (lectureItems != null && lectureItems.length() > 0) {
                                        SQLiteDatabase IDBWriter = DBUpdateUtil.getDBWriter(context.getApplicationContext());
                                        // Rows are written only while the writer is open, but the
                                        // lecture timestamp below is saved either way.
                                        if (IDBWriter.isOpen()) {
                                            for (int i = 0; i < lectureItems.length(); i++) {
                                                JSONObject lectureItem = lectureItems.optJSONObject(i);
                                                // An item missing any of the five fields is skipped
                                                // rather than written partially.
                                                if (lectureItem == null || !lectureItem.has("lecture_name") || !lectureItem.has("course_id") || !lectureItem.has("duration") || !lectureItem.has("progress") || !lectureItem.has("updated_ts"))
                                                    continue;
                                                ContentValues mNewValues = new ContentValues();
                                                mNewValues.put("lecture_name", lectureItem.optString("lecture_name"));
                                                mNewValues.put("course_id", lectureItem.optString("course_id"));
                                                // Both numbers are scaled by 1000 before storing, so
                                                // a duration of 12.5 is stored as 12500.0.
                                                mNewValues.put("duration", lectureItem.optDouble("duration") * 1000);
                                                mNewValues.put("progress", lectureItem.optDouble("progress") * 1000);
                                                mNewValues.put("updated_ts", lectureItem.optString("updated_ts"));
                                                // replaceOrThrow uses SQLite REPLACE, so a row that
                                                // clashes on a unique key is replaced rather than
                                                // duplicated, and a failed insert throws.
                                                IDBWriter.replaceOrThrow(
                                                        "lecture_progress",
                                                        null,
                                                        mNewValues
                                                );
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(lectureTimestamp) && !lectureTimestamp.equalsIgnoreCase("null")) {
                                        SharedPreferenceUtility.setTimestampLecture(context.getApplicationContext(), lectureTimestamp);
                                    }
                                }
                            }

                            // These basic user fields are written after the progress data. The
                            // stored user name here is the server's username field.
                            SharedPreferenceUtility.setFirstName(context.getApplicationContext(), first_name);
                            SharedPreferenceUtility.setLastName(context.getApplicationContext(), last_name);
                            SharedPreferenceUtility.setUserName(context.getApplicationContext(), username);
                            SharedPreferenceUtility.setSubscribedBool(context.getApplicationContext(), subscribed);
                            SharedPreferenceUtility.setLoggedIn(context.getApplicationContext(), true);
                            SharedPreferenceUtility.setUserEmail(context.getApplicationContext(), email);
                            IntroManager.setNeedsPNum(context, needsPNum);

                            if (!TextUtils.isEmpty(profileImageURL)) {
                                SharedPreferenceUtility.setImageURL(context.getApplicationContext(), profileImageURL);
                                // The image URL is saved and the file fetched only when the reply
                                // names one.
                                ImageStorageManager.downloadProfileImage(context.getApplicationContext(), profileImageURL);
                            }

                            if (jsonObject.has("expired_packages")) {
                                String expiredPackages = jsonObject.optJSONArray("expired_packages").toString();
                                StoreDBUtil.saveExpiredPkgsArray(context, new JsonParser().parse(expiredPackages)
                                        .getAsJsonArray());
                                StoreDBUtil.setDisplayExpiredPackage(context, null);
                            }

                            if (jsonObject.has("dd-days-complete")) {
                                JSONArray dailyDrillCompleteDays = jsonObject.optJSONArray("dd-days-complete");
                                if (dailyDrillCompleteDays != null) {
                                    for (int i = 0; i < dailyDrillCompleteDays.length(); i++) {
                                        JSONObject day = dailyDrillCompleteDays.optJSONObject(i);
                                        if (day != null && day.has("day") && day.has("date")) {
                                            // Each valid entry overwrites the same setting, so the
                                            // last entry with both day and date wins. For example,
                                            // day 3 followed by day 5 leaves 5.
                                            SharedPreferenceUtility.setLastDailyDrills(context, day.optInt("day", 0));
                                        }
                                    }
                                }
                            }

                            if (jsonObject.has("super_properties")) {
                                JSONObject superProperties = jsonObject.optJSONObject("super_properties");
                                if (superProperties != null) {
                                    if (superProperties.has("State")) {
                                        SharedPreferenceUtility.setState(context, superProperties.optString("State"));
                                    }

                                    if (superProperties.has("Current App")) {
                                        // A getCurrentAppID result of 0 is not stored.
                                        int currentApp = Utility.getCurrentAppID(superProperties.optString("Current App"));
                                        if (currentApp != 0) {
                                            SharedPreferenceUtility.setCourseSelected(context, currentApp);
                                        }
                                        // selected_exam is read only when Current App is also
                                        // present.
                                        if (jsonObject.has("selected_exam")) {
                                            BarMaxUtils.setBarSelectedDate(context, jsonObject.optString("selected_exam"));
                                        }
                                    }

                                    // Only the key's presence is checked, and only when isLsatMax
                                    // is true. Its value is ignored, and nothing here clears the
                                    // flag.
                                    if (Utility.isLsatMax() && superProperties.has("Disable Logic Games")) {
                                        SharedPreferenceUtility.setLogicGamesDisabled(context, true);
                                    }
                                }
                            }

                            KlaviyoManager.Companion.trackKlaviyoEvent(context, KlaviyoEvent.login, null, null, null);

                            // wait for the user content sync before reporting success if the server asks for it
                            if (jsonObject.optBoolean("wait_for_user_sync", false)) {
                                McqServerSyncUtility mcqServerSyncUtility = new McqServerSyncUtility(context);
                                // Success is sent from the sync callback, so the screen waits
                                // until user content has arrived.
                                ContentSyncManager.getUserContent(context, mcqServerSyncUtility, () -> IntroManager.sendSuccess(context));
                            } else {
                                // Sync user content
                                MyApplication.syncUserContentGet(context);
                                IntroManager.sendSuccess(context);
                            }
                        } else {
                            showDeactivationDialog(context, jsonObject);
                        }
                    });
                } catch (Exception e) {
                    // A failure while decoding or converting the reply sends the generic error.
                    IntroManager.sendError(context, API.ErrorType.genericError.getErrorDescription());
                }
            }

            @Override
            public void onError(API.ErrorType error) {
                IntroManager.sendError(context, API.ErrorType.network.getErrorDescription());
            }
        });

    }

    /**
     * Asks the server to release the device tied to this email. The result goes only to the
     * delegate, with an empty message on success.
     */
    public static void deactivateUserAccount(final String email, final Context context, final DeviceDeactivationDelegate delegate) {

        APIRequest apiObject = new APIRequest(context, API.Action.DeactivateDevice);
        //override the email.
        apiObject.overrideParam(Parameter.ID.email.getValue(), email);

        API.getManager().process(context, apiObject, new ProcessAPIResponse() {
            @Override
            public void onSuccess(APIResult result) {
                try {
                    String resultString = result.decodeResult(String.class);
                    // Success follows the result's own flag, not any field in the body, and a
                    // decode failure sends the generic error text.
                    if (result.getSuccess()) {
                        delegate.completionBlock(true, "");
                    } else {
                        delegate.completionBlock(false, "There was a problem deactivating your accounts device.  Please contact help@support.example for assistance.");
                    }
                } catch (Exception e) {
                    delegate.completionBlock(false, API.ErrorType.genericError.getErrorDescription());
                }
            }

            @Override
            public void onError(API.ErrorType error) {
                delegate.completionBlock(false, "Please check your network connection and try again.");
            }
        });
    }

    /**
     * Resets per-user identity. It stores user_id (0 when missing), sets it as the custom tracking
     * id, and clears the messaging install flag. logout runs before createUser so the earlier
     * user's messaging session is closed before the new one is created.
     */
    private static void initializeUserSpecs(Context context, JSONObject jsonObject) {
        int userId = jsonObject.optInt("user_id");
        SharedPreferenceUtility.setUserId(context, userId);
        AppsFlyerManager.setCustomAppsflyerID(userId);
        SharedPreferenceUtility.setInstallIntercom(context, false);
        IntercomUtils.logout(); //logs out of old user
        IntercomUtils.createUser(context); //creates new user
        IntercomUtils.updateUser(context);
    }

    /**
     * Callback for deactivateUserAccount; the message is an empty string on success.
     */
    public interface DeviceDeactivationDelegate {
         void completionBlock(Boolean success, String error);
    }
}
