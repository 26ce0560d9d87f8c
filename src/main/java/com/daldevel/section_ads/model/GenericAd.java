/*
 * Base model for an advert read from the database. A cursor row is turned into a JsonObject keyed
 * by the KEY_ constants, then parsed by Gson with the enum deserializers from getGsonBuilder.
 * After parsing, the caller sets the group, which is derived from the action, and the ad type.
 * Display text comes from the stored strings, with placeholder tokens replaced from a
 * UIConfigurationData. The action decides both what a click does and when the advert is valid to
 * show.
 */
package com.daldevel.section_ads.model;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.daldevel.section_course_flow.helper.CourseViewHelper;
import com.daldevel.section_tutoring.view.TutoringPurchaseActivity;
import com.daldevel.util.Utility;

public class GenericAd {

    /**
     * These strings serve as both the column names read by getObjForDeserialize and the JSON keys,
     * so they must match the SerializedName values below for the fields to be filled.
     */
    public static final String KEY_ALERT_ID = "alert_id";

    public static final String KEY_RESULT_TYPE = "result_type";

    public static final String KEY_THEME = "theme_id";

    public static final String KEY_ACTION = "action_id";

    public static final String KEY_TITLE = "title";

    public static final String KEY_SUBTITLE = "subtitle";

    public static final String KEY_BTN_TEXT = "button_txt";

    @Expose
    @SerializedName(KEY_ALERT_ID)
    private int mAlertID;

    @Expose
    @SerializedName(KEY_RESULT_TYPE)
    private AdvertResultType mResultType;

    @Expose
    @SerializedName(KEY_THEME)
    private AdvertTheme mTheme;

    /**
     * Drives click handling, group and validity; it is null when the stored action code is
     * unknown, because the deserializer returns null.
     */
    @Expose
    @SerializedName(KEY_ACTION)
    private AdvertAction mAction;

    @Expose
    @SerializedName(KEY_TITLE)
    private String mTitle;

    @Expose
    @SerializedName(KEY_SUBTITLE)
    private String mSubTitle;

    @Expose
    @SerializedName(KEY_BTN_TEXT)
    private String mButtonText;

    /**
     * Not present in the JSON built from a row, so it stays unset until setGroup is called after
     * parsing.
     */
    private AdvertGroup mGroup;

    /**
     * Also absent from the JSON; the loader sets it after parsing, for example to ASSIGNMENT_DROP.
     */
    private AdvertisementType mAdType;

    public interface OnClickListener{
        void onClick();
    }

    /**
     * Returns a listener instead of acting at once, so the caller can bind it to a view; each
     * known action opens a different destination, and the default branch returns a listener that
     * does nothing.
     */
    public OnClickListener getOnClickListener(final Activity activity){
        switch (mAction) {
            case TUTORING:
                return () -> activity.startActivity(new Intent(activity, TutoringPurchaseActivity.class));
            case TUTOR_PROMO:
                return () -> {
                    Intent intent = new Intent(activity, TutoringPurchaseActivity.class);
                    // Opens the same screen as TUTORING, but with a boolean extra set to true
                    // under this key.
                    intent.putExtra("KEY_DISPLAY_PROMO_TUT_PKG", true);
                    activity.startActivity(intent);
                };
            case STORE:
                return () -> Utility.loadTheStore(activity);
            case PHONE_CALL:
                return () -> CourseViewHelper.startConsultCallIntent(activity);
            default:
                return () -> {
                    // ignore
                };
        }
    }


    /**
     * Fixed one-to-one mapping from action to group; note that STORE maps to COURSE.
     */
    private static AdvertGroup getAdGroup(final AdvertAction action) {
        switch (action){
            case TUTORING:
                return AdvertGroup.TUTOR;
            case TUTOR_PROMO:
                return AdvertGroup.TUTOR_PROMO;
            case STORE:
                return AdvertGroup.COURSE;
            case PHONE_CALL:
                return AdvertGroup.PHONE;
            default:
                return AdvertGroup.DEFAULT;
        }
    }

    /**
     * Must run after deserialization, because the group is derived from mAction; until then
     * getGroup returns null.
     */
    public void setGroup(){
        this.mGroup = getAdGroup(mAction);
    }

    public AdvertGroup getGroup() {
        return mGroup;
    }

    public void setAdType(AdvertisementType adType) {
        this.mAdType = adType;
    }

    public AdvertisementType getAdType() {
        return mAdType;
    }

    public int getAlertID() {
        return mAlertID;
    }

    public AdvertResultType getResultType() {
        return mResultType;
    }

    public AdvertTheme getTheme() {
        return mTheme;
    }

    /**
     * Applies every DynamicText substitution in turn. A null text throws on trim.
     */
    private String getTitle(final String title, final UIConfigurationData uiConfigurationData){
        // Trimming happens once, before any substitution, so spaces inside a replaced value are
        // kept.
        String updatedTitle = title.trim();
        DynamicText[] dynamicTexts = DynamicText.values();
        // Tokens are replaced in enum declaration order: assignment name, then sales number, then
        // score. String.replace swaps every occurrence, so "<score> of <score>" has both tokens
        // filled.
        for(DynamicText dynamicText: dynamicTexts){
            switch (dynamicText){
                case ASSIGNMENT_NAME:
                    // When the assignment name is null the name token stays in the text unchanged.
                    if(uiConfigurationData.getCurrentAssignmentName() != null) {
                        updatedTitle = updatedTitle.replace(
                                dynamicText.getID(),
                                uiConfigurationData.getCurrentAssignmentName());
                    }
                    break;
                case SCORE:
                    if(uiConfigurationData.getUserTargetScore() != null) {
                        updatedTitle = updatedTitle.replace(
                                dynamicText.getID(),
                                String.valueOf(180 - uiConfigurationData.getUserTargetScore()));
                    }
                    break;
                case SALES_PNUM:
                    // Always replaced with a fixed literal, whatever the configuration data holds.
                    updatedTitle = updatedTitle.replace(
                            dynamicText.getID(),
                            "555-555-0100");
                    break;
            }
        }
        return updatedTitle;
    }

    /**
     * The three public text getters share the private substitution method and differ only in which
     * stored string they pass to it.
     */
    public String getTitle(final UIConfigurationData uiConfigurationData) {
        return getTitle(mTitle, uiConfigurationData);
    }

    public String getSubTitle(UIConfigurationData uiConfigurationData) {
        return getTitle(mSubTitle, uiConfigurationData);
    }

    public String getButtonTitle(UIConfigurationData uiConfigurationData){
        return getTitle(mButtonText, uiConfigurationData);
    }

    /**
     * This is a general method to check if an advertisement is valid to show
     * @param hasDownloadedCourse true the user has downloaded course,
     *                            false otherwise
     * @param hasDismissedCoursePromoInSession  true the user has dismissed it,
     *                                          false otherwise
     * @return if the advertisement is valid
     */
    public boolean isValid(boolean hasDownloadedCourse, boolean hasDismissedCoursePromoInSession){
        // A STORE advert shows only if no course is downloaded and the promo was not dismissed
        // this session; for example, downloaded=false with dismissed=true gives false. TUTOR_PROMO
        // needs only the second condition, and any other action is always valid.
        switch (mAction){
            case STORE:
                if (hasDownloadedCourse) return false;
                return !hasDismissedCoursePromoInSession;
            case TUTOR_PROMO:
                return !hasDismissedCoursePromoInSession;
            default:
                return true;
        }
    }

    /**
     * Reads the cursor's current row without moving it. getColumnIndex returns -1 for a missing
     * column, which makes the read throw; the shown caller catches this for each row.
     */
    public static JsonObject getObjForDeserialize(Cursor data) {
        final JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty(KEY_ALERT_ID, data.getInt(data.getColumnIndex(KEY_ALERT_ID)));
        jsonObj.addProperty(KEY_THEME, data.getInt(data.getColumnIndex(KEY_THEME)));
        jsonObj.addProperty(KEY_RESULT_TYPE, data.getInt(data.getColumnIndex(KEY_RESULT_TYPE)));
        jsonObj.addProperty(KEY_ACTION, data.getInt(data.getColumnIndex(KEY_ACTION)));
        // A null text column adds a JSON null here, which leaves the matching string field null
        // after parsing.
        jsonObj.addProperty(KEY_TITLE, data.getString(data.getColumnIndex(KEY_TITLE)));
        jsonObj.addProperty(KEY_SUBTITLE, data.getString(data.getColumnIndex(KEY_SUBTITLE)));
        jsonObj.addProperty(KEY_BTN_TEXT, data.getString(data.getColumnIndex(KEY_BTN_TEXT)));
        return jsonObj;
    }

    /**
     * We use the following method to add type adapter for {@link AdvertAction},
     * {@link AdvertTheme} and {@link AdvertResultType}
     * @return a GsonBuilder with these adapters registered
     */
    public static GsonBuilder getGsonBuilder() {
        // Builds a new builder on each call, so a subclass can register further adapters, as
        // AssignmentDropAd does, without affecting other callers.
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(AdvertAction.class, new AdvertAction.AdvertActionDeserializer());
        gsonBuilder.registerTypeAdapter(AdvertResultType.class, new AdvertResultType.AdvertResultTypeDeserializer());
        gsonBuilder.registerTypeAdapter(AdvertTheme.class, new AdvertTheme.AdvertThemeDeserializer());
        return gsonBuilder;
    }


}
