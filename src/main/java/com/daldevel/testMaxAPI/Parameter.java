/*
 * Names one request parameter and supplies its value. Each ID carries the JSON key it is sent
 * under. For device, app and user IDs, getValue computes the value at call time from the build,
 * settings and stored preferences and ignores any constructor value; for every other ID it returns
 * the value that was passed in. API.addParams calls getValue once per parameter while an
 * APIRequest is built, so the map holds values as they stood then.
 */
package com.daldevel.testMaxAPI;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.daldevel.util.AppsFlyerManager;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;
import com.daldevel.util.database.QuestionsDbUtil;

public class Parameter
{
    private final ID paramID;
    private Object value;
    /**
     * The wire key, e.g. userID gives "user_id".
     */
    String getParamID() { return paramID.getValue(); }

    /**
     * Meant for computed IDs; any other ID built this way yields null from getValue.
     */
    public Parameter(ID paramID) {
        this.paramID = paramID;
    }

    public Parameter(ID paramID, Object value) {
        this.paramID = paramID;
        this.value = value;
    }

    /**
     * deviceType, udid, userID and username return null for a null context, while email,
     * appsflyerID, selectedCourse and dd_last_taken pass the context through unchecked.
     */
    public Object getValue( Context context )
    {
        switch( paramID ){
            // Sent as the number 1 or 0 rather than a boolean.
            case debug:         return Utility.isDebug() ? 1 : 0;
            case bundleID:      return "barmax";
            // An empty string when Utility.isLSATExamApp() is false.
            case subapp:        return Utility.isLSATExamApp() ? "exam" : "";
            case deviceType:    return context == null ? null : Utility.getDeviceType(context);
            case deviceModel:   return Build.MODEL;
            // The device's Settings.Secure.ANDROID_ID string.
            case udid:          return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            case platform:      return "android";
            // The SDK level as text, e.g. level 34 is sent as "34".
            case osVersion:     return String.valueOf( Build.VERSION.SDK_INT );

            // App version and build are constants here and are not read from the installed
            // package.
            case systemVersion: return "2024.07";
            case systemBuild:   return String.valueOf(221);

            case email:         return SharedPreferenceUtility.getUserEmail(context);
            case userID:        return context == null ? null : SharedPreferenceUtility.getUserId(context);
            case appsflyerID:    return AppsFlyerManager.getAppsflyerID(context);
            case appsflyerCampaignID: return AppsFlyerManager.getCampaignID();

            // Uses the application context instead of the given one, so it still works when
            // context is null.
            case totalQuestionsCount: return QuestionsDbUtil.getQuestionsCount(Utility.getApplicationContext());
            case username: return context == null ? null : SharedPreferenceUtility.getUserName(context);

            case selectedCourse: return SharedPreferenceUtility.getCourseSelected(context);
            case dd_last_taken: return SharedPreferenceUtility.getLastDailyDrills( context );
            // Always the number 4, sent under the key "v".
            case apiVersion : return 4;
        }

        // Reached only by IDs without a case above, such as password or amount; returns the stored
        // value, or null if none was given.
        return value;
    }

    /**
     * Constant names are used in code and the strings are the keys the server receives. Two IDs
     * with the same string would overwrite each other in the request map, and renaming a string
     * changes the request for every call that uses it.
     */
    public enum ID
    {
        debug( "debug" ),

        bundleID( "bundle_id" ),
        subapp("subapp"),

        deviceType("d_type"),
        deviceModel("d_model"),
        udid("udid"),

        platform("src"),
        osVersion("os_v"),

        systemVersion("app_v"),
        systemBuild("app_b"),

        email("email"),
        userID("user_id"),
        appsflyerID("appsflyer_id"),
        appsflyerCampaignID( "campaign_id" ),

        // Tutoring
        tutoringSession("tutor_session"),
        stripeToken("stripe_token"),
        amount("amount"),
        purchasedDuration("minutes"),
        isPromoHr("is_promo_hour"),
        tutorID("tutor_id"),
        productID("product_id"),
        totalQuestionsCount("qcount"),

        action("action"),
        obj("obj"),

        oh_duration_viewed("oh_time"),
        oh_session_id("oh_id"),
        oh_vote("oh_vt"),
        oh_feedback("cmnt"),

        mb_type("mb_type"),
        mb_item_id("item_id"),
        mb_message("msg"),
        mb_subject("sbj"),
        mb_topic_id("topic_id"),
        mb_cat_id("cat_id"),

        username("un"),
        settings("settings"),
        firstName("fn"),
        lastName("ln"),

        firstNameFull("first_name"),
        lastNameFull("last_name"),

        street("strt"),
        aptNumber("apt_num"),
        city("city"),
        state("state"),
        course("course"),
        zip("zip"),
        country("cntry"),

        tag_list("tag_list"),
        untag_list("untag_list"),
        count("count"),

        unsub_list("unsub_list"),
        number("number"),
        code("code"),
        password("password"),
        registrationSource("reg_source"),
        day_complete( "day_complete" ),
        date( "date" ),

        update_ts( "update_ts" ),
        answered_array( "answered_array" ),
        flashcard_array( "flashcard_array" ),
        updated_lectures("updated_lectures" ),
        updated_mchighlights("updated_mchighlights" ),

        mc_time( "mc_time" ),
        flagged_q( "flagged_q" ),
        ans_flex_array( "ans_as_flex" ),
        resetType("reset_type"),
        resetTs("reset_timestamp"),
        type("type"),
        qID("question_id"),
        starred("starred"),
        questionIDs("questionIDs"),
        readingIDs("readingIDs"),
        flashcardIDs("flashcardIDs"),
        dd_last_taken("dd_last_taken"),
        selectedCourse("selectedCourse"),
        categoryIDs("categoryIDs"),

        packageID("package_id"),
        purchasePrice("purchase_price"),
        ignorePurchasedPackageFullCourseSwap("ignore_purchase_package_swap_2"),
        ignoreContent("ignore_content"),
        id("id"),
        valueParam("val"),
        apiVersion("v"),
        page("page"),
        tzOffset( "tz_offset" ),
        tz( "tz" ),

        mediaIDs( "mediaIDs" ),
        mediaName( "media_name" );

        private final String value;
        public String getValue() { return value; }

        ID( String enumValue ) {
            this.value = enumValue;
        }
    }
}
