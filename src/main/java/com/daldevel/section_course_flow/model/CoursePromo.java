/*
 * Represents a course promotion that Gson fills from JSON, that writes itself as a row of the
 * promo table, and that turns its action into a click callback. The same string constants name
 * both the JSON keys and the table columns, so a field keeps one name end to end. The local
 * thumbnail path is looked up once and cached, and the remote thumbnail address is assembled from
 * the stored file name.
 */
package com.daldevel.section_course_flow.model;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.daldevel.notifications.NotificationsManager;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_tutoring.view.TutoringPurchaseActivity;
import com.daldevel.util.ContentUpdateManager;
import com.daldevel.util.ImageStorageManager;
import com.daldevel.util.Utility;

public class CoursePromo extends ContentUpdateManager.DBEntryObject {
    public static final String PROMO_TABLE = "course_promo";
    public static final String PROMO_ID = "promo_id";
    public static final String PROMO_TITLE = "title";
    public static final String PROMO_SUBTITLE = "subtitle";
    public static final String PROMO_PRIORITY = "priority";
    public static final String PROMO_STUDENT_TYPE = "student_type";
    public static final String PROMO_THEME = "theme";
    public static final String PROMO_ACTION = "promo_action";
    public static final String PROMO_ACTION_URL = "action_url";
    public static final String PROMO_IMG = "img";
    public static final String COURSE_PROMO_IMG_FOLDER = "course_promo";

    /**
     * Folder segment placed between the host prefix and "/CoursePromo/" in getThumbnailRemoteURL.
     */
    private static final String awsFolderName = "barmax";

    @SerializedName(PROMO_ID)
    @Expose
    private int mID;

    @SerializedName(PROMO_TITLE)
    @Expose
    private String mTitle;

    @SerializedName(PROMO_SUBTITLE)
    @Expose
    private String mSubTitle;

    @SerializedName(PROMO_PRIORITY)
    @Expose
    private int mPriority;

    @SerializedName(PROMO_STUDENT_TYPE)
    @Expose
    private StudentType mStudentType = StudentType.ALL;

    @SerializedName(PROMO_THEME)
    @Expose
    private PromoTheme mTheme;

    @SerializedName(PROMO_ACTION)
    @Expose
    private PromoAction mAction;

    @SerializedName(PROMO_ACTION_URL)
    @Expose
    private String mActionURL;

    @SerializedName(PROMO_IMG)
    @Expose
    private String mThumbnailFileName;

    // Calculated field for local url
    private String thumbnailLocalUrl;

    /**
     * Writes every serialized field as one row, replacing any row with a conflicting key;
     * SQLiteDatabase.replace returns the row ID, or -1 on error. Student type, theme and action
     * are stored by their keys, so a null theme or action throws NullPointerException here, while
     * student type defaults to ALL.
     */
    @Override
    public long replace(SQLiteDatabase onlinePackages) throws
            RuntimeException {

        ContentValues values = new ContentValues();
        values.put(PROMO_ID, mID);
        values.put(PROMO_TITLE, mTitle);
        values.put(PROMO_SUBTITLE, mSubTitle);
        values.put(PROMO_PRIORITY, mPriority);
        values.put(PROMO_STUDENT_TYPE, mStudentType.getKey());
        values.put(PROMO_THEME, mTheme.getKey());
        values.put(PROMO_ACTION, mAction.getKey());
        values.put(PROMO_ACTION_URL, mActionURL);
        values.put(PROMO_IMG, mThumbnailFileName);

        return onlinePackages.replace(PROMO_TABLE, null, values);
    }

    @Override
    public String getDescription() {
        return "Course Promo";
    }

    public int getID() {
        return mID;
    }

    public PromoTheme getTheme() {
        return mTheme;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public String getTitle() {
        return mTitle;
    }

    public StudentType getStudentType() {
        return mStudentType;
    }

    public void setID(int mID) {
        this.mID = mID;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setSubTitle(String subTitle) {
        this.mSubTitle = subTitle;
    }

    public void setPriority(int priority) {
        this.mPriority = priority;
    }

    public void setStudentType(StudentType studentType) {
        this.mStudentType = studentType;
    }

    public void setTheme(PromoTheme theme) {
        this.mTheme = theme;
    }

    public void setAction(PromoAction action) {
        this.mAction = action;
    }

    public void setActionURL(String actionURL) {
        this.mActionURL = actionURL;
    }

    public void setThumbnailFileName(String thumbnailUrl) {
        this.mThumbnailFileName = thumbnailUrl;
    }

    /**
     * Fills the cache on first use and reuses it after that; if the storage lookup returns null or
     * an empty string, the lookup runs again on every call.
     */
    public String getThumbnailLocalUrl(ImageStorageManager imageStorageManager) {
        if (TextUtils.isEmpty(thumbnailLocalUrl)) {
            // Not yet initialized
            thumbnailLocalUrl = imageStorageManager.getImagePathFromStorage(mThumbnailFileName);
        }

        return thumbnailLocalUrl;
    }

    /**
     * Joins the fixed host prefix, the folder name, "/CoursePromo/", the file name and ".png"; for
     * a file name "spring" the path ends in "/CoursePromo/spring.png". A null file name becomes
     * the text "null".
     */
    public String getThumbnailRemoteURL() {
        return "https://assets.example/" + awsFolderName + "/CoursePromo/" + mThumbnailFileName + ".png";
    }

    public String getThumbnailFileName() {
        return mThumbnailFileName;
    }

    /**
     * Picks the callback for the promo's action when asked, not when clicked; the lambdas capture
     * the activity, and the WEB callback reads mActionURL only at click time.
     */
    public OnClickListener getOnClickListener(final Activity activity) {
        if (mAction == null) {
            // A promo with no action still gets a callback, so callers can attach the result
            // without a null check.
            return () -> {};
        }

        switch (mAction) {
            case STORE:
                return () -> Utility.loadTheStore(activity);
            case TUTORING:
                return () -> {
                    // The cast works only when the activity is a MainActivity; otherwise the
                    // ClassCastException is swallowed and the click does nothing.
                    try {
                        ((MainActivity) activity).startActivityForMenu(
                                new Intent().putExtra(
                                        "startActivity",
                                        MainActivity.MenuActivities.Tutoring));
                    } catch (Exception ignored) {
                    }
                };
            case TUTOR_PROMO:
                return () -> {
                    // Opens the tutoring purchase screen with the promo package flag set to true.
                    Intent tutPurchaseIntent = new Intent(
                            activity, TutoringPurchaseActivity.class);
                    tutPurchaseIntent.putExtra(
                            "KEY_DISPLAY_PROMO_TUT_PKG", true);
                    activity.startActivity(tutPurchaseIntent);
                };
            case OFFICE_HRS:
                return () -> {
                    try {
                        ((MainActivity) activity).startActivityForMenu(
                                new Intent().putExtra(
                                        "startActivity",
                                        MainActivity.MenuActivities.OfficeHours));
                    } catch (Exception ignored) {
                    }
                };
            case WEB:
                return () -> {
                    // An empty or null URL makes the click do nothing.
                    if (checkValidActionURL()) {
                        // Use the notification manager since has this routine
                        NotificationsManager.launchWebPage(activity, mActionURL);
                    }
                };
            // Actions without a case of their own get a callback that does nothing.
            default:
                return () -> {};
        }
    }

    public PromoAction getAction() {
        return mAction;
    }

    /**
     * Only null or empty is rejected; any other text, well formed or not, is passed on.
     */
    private boolean checkValidActionURL() {
        // Minimal URL checking
        return !TextUtils.isEmpty(mActionURL);
    }

    /**
     * A single-method callback, so each case in getOnClickListener can return a lambda that needs
     * no View.
     */
    public interface OnClickListener {
        void onClick();
    }
}
