/*
 * Process-wide holder for tutoring state, plus helpers for tutoring packages. One lazily created
 * instance keeps the saved user tutoring info, an in-memory pending session and the current
 * payment packet. The static synchronized methods read and change these through getInstance under
 * the class lock. The payment packet must be set before setCardInstance, setPurchaseSuccess or
 * setPostPurchaseError, since each of them dereferences it. getTutorPackages reads package rows
 * from the local database and falls back to fixed lists when the count is wrong, and a
 * shared-preferences flag records the purchase state.
 */
package com.daldevel.section_tutoring.helper;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.stripe.android.model.Card;
import com.daldevel.section_tutoring.model.Package;
import com.daldevel.section_tutoring.model.PackageOption;
import com.daldevel.section_tutoring.model.TutoringPayPacket;
import com.daldevel.section_tutoring.model.TutoringSession;
import com.daldevel.section_tutoring.model.UserTutoringInfo;
import com.daldevel.testMaxAPI.API;
import com.daldevel.util.APILogManager;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;
import com.daldevel.util.database.DBUpdateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TutoringManager {

    public static final String DESIRED_DATE_PARSE_FORMAT = "yyyy-MM-dd";
    public static final String DESIRED_DATE_SAVE_FORMAT = "yyyy-MM-dd HH:mm";

    public static final int MIN_HOURLY_PACKAGE_HOURS = 1;
    public static final int MAX_HOURLY_PACKAGE_HOURS = 7;
    public static final int END_TIMES_OFFSET = 2;

    /**
     * Keys shared with other code. KEY_HAS_PURCHASED_TUT is the preference key for the purchase
     * flag, and KEY_PURCHASE_WITHOUT_SESSION is the argument key the pager adapter writes.
     */
    public static final String KEY_USER_TUTORING_INFO = "KEY_USER_TUTORING_INFO";
    public static final String KEY_PURCHASE_WITHOUT_SESSION = "KEY_PURCHASE_WITHOUT_SESSION";
    public static final String KEY_HAS_PURCHASED_TUT = "KEY_HAS_PURCHASED_TUT";
    public static final String KEY_DISPLAY_PROMO_TUT_PKG = "KEY_DISPLAY_PROMO_TUT_PKG";

    /**
     * Column names in the packages table that getTutorPackages reads.
     */
    private static final String PACKAGE_NAME = "name";
    private static final String PACKAGE_TYPE = "type";
    private static final String PACKAGE_DESCRIPTION = "description";
    private static final String PACKAGE_PRICE = "price";
    private static final String PACKAGE_ID = "id";

    /**
     * Promotional package ids, one per variant. getTutorPackages picks one according to
     * Utility.isBarMax(), and getPackageOption maps both to PROMO_HR.
     */
    private static final int TUT_PROMO_PKG_ID_LSAT = 283503;
    private static final int TUT_PROMO_PKG_ID_BAR = 1495;

    /**
     * Lazily created singleton. mPendingSession and mCurrPayPacket live only in memory and start
     * null in each new process, while mUserTutoringInfo is loaded from saved storage.
     */
    private static TutoringManager sManager;
    private UserTutoringInfo mUserTutoringInfo;
    private TutoringSession mPendingSession;
    private TutoringPayPacket mCurrPayPacket;

    /**
     * Only the first call's context is used, to load the saved info; later contexts are ignored.
     * Because it is static synchronized, it shares the class lock with the other static
     * synchronized methods.
     */
    public static synchronized TutoringManager getInstance(Context context) {
        if (sManager == null)
            sManager = new TutoringManager(context);

        return sManager;
    }

    private TutoringManager(@NonNull Context context) {
        mUserTutoringInfo = UserTutoringInfo.getSavedTutoringObject(context);

        mPendingSession = null;
        mCurrPayPacket = null;
    }

    public UserTutoringInfo getUserTutoringInfo() {
        return mUserTutoringInfo;
    }

    /**
     * Replaces the held info, stamps it with the current time and persists it. callDashboardAPI
     * compares against that stamp.
     */
    public static synchronized void saveDashboardAPIResponse(Context context, UserTutoringInfo userTutoringInfo) {

        getInstance(context).mUserTutoringInfo = userTutoringInfo;

        getInstance(context).mUserTutoringInfo.setAPIResponseTs(new Date());
        getInstance(context).mUserTutoringInfo.saveChanges(context);
    }

    public static synchronized boolean hasValidPendingSession(Context context) {
        return getInstance(context).mPendingSession != null;
    }

    public TutoringSession getPendingSession() {
        return mPendingSession;
    }

    public static synchronized void setPendingSession(Context context, TutoringSession pendingSession) {
        getInstance(context).mPendingSession = pendingSession;
    }

    public static synchronized boolean hasCurrPayPacket(Context context) {
        return getInstance(context).mCurrPayPacket != null;
    }

    public TutoringPayPacket getCurrPayPacket() {
        return mCurrPayPacket;
    }

    public static synchronized void setCurrPayPacketToNull(Context context) {
        getInstance(context).mCurrPayPacket = null;
    }

    public static synchronized void setCurrPayPacket(Context context, TutoringPayPacket currPayPacket) {
        getInstance(context).mCurrPayPacket = currPayPacket;
    }

    public static synchronized void setCardInstance(Context context, Card currCard) {
        getInstance(context).getCurrPayPacket().setCardInstance(currCard);
    }

    /**
     * Requires a current pay packet, whose duration in minutes is added to the user's available
     * time; for example, a 120-minute packet adds 120 minutes. The purchased flag is committed
     * before the time is added.
     */
    public static synchronized void setPurchaseSuccess(Context context) {
        setHasPurchasedTut(context, true);

        int minsToAdd = getInstance(context).getCurrPayPacket().getDurationInMins();
        getInstance(context).getUserTutoringInfo().addTimeAvailable(context, minsToAdd);
    }

    public static synchronized void setPostPurchaseError(Context context, API.ErrorType errorType) {
        getInstance(context).mCurrPayPacket.setPostPurchaseError(errorType);
    }

    /**
     * Returns true when no response has been saved, or when at least five whole minutes have
     * passed since it was. toMinutes truncates, so 4 min 59 s gives 4 and therefore false.
     */
    public static synchronized boolean callDashboardAPI(Context context) {

        Date apiResponseTs = getInstance(context).getUserTutoringInfo().getAPIResponseTs();

        if (apiResponseTs == null)
            return true;

        long different = new Date().getTime() - apiResponseTs.getTime();

        //check if at least 5 mins have passed since the last response
        return TimeUnit.MILLISECONDS.toMinutes(different) >= 5;
    }

    public static synchronized Boolean hasHoursAvailable(Context context) {
        return getInstance(context).getUserTutoringInfo().hasTimeAvailable();
    }

    /**
     * Hourly packages multiply the price by the hours, and all other options are flat. For
     * example, an hourly price of 200 with 3 hours gives 600, while a BASIC price stays the same
     * whatever totalHours is.
     */
    public static double getTotalPrice(Package aPackage, int totalHours) {
        double price = aPackage.getPrice();

        if (aPackage.getPackageOption() == PackageOption.HOURLY)
            return price * totalHours;

        return price;
    }

    /**
     * Returns tutor packages sorted by ascending price: only the active variant's promo package,
     * or every package except it. If the query throws, the cursor stays null, the loop is skipped
     * and the fallback list is used.
     */
    public static ArrayList<Package> getTutorPackages(Context context, boolean promotionsOnly) {
        ArrayList<Package> tutorPackages = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DBUpdateUtil.getDBReader(context).rawQuery("SELECT * FROM packages WHERE type = 'tutor' ORDER BY price ASC", null);
        } catch (Exception e) {
            APILogManager.getManager().log(context, APILogManager.Action.tutoringErrorLog,
                    new APILogManager.TutoringError(APILogManager.TutErrorType.TutPurchase, "Error reading packages db " + e.toString()));
        }

        // Expected row count: 1 for promotions and 4 otherwise. Any other count triggers the
        // fallback.
        final int DEFAULT_PACKAGE_SIZE = promotionsOnly ? 1 : 4;

        boolean isBarMaxActive = Utility.isBarMax();
        final int TUT_PROMO_PKG_ID = isBarMaxActive ? TUT_PROMO_PKG_ID_BAR : TUT_PROMO_PKG_ID_LSAT;

        while (cursor != null && cursor.moveToNext()) {

            int packageID = cursor.getInt(cursor.getColumnIndex(PACKAGE_ID));

            // Promotion mode keeps only the active promo id, and normal mode skips that id.
            if (promotionsOnly && packageID != TUT_PROMO_PKG_ID)
                continue;
            else if (!promotionsOnly && packageID == TUT_PROMO_PKG_ID)
                continue;

            // Keeps only the first word of the name; for example, Basic Package becomes Basic.
            String packageName = cursor.getString(cursor.getColumnIndex(PACKAGE_NAME)).split(" ")[0];
            String packageType = cursor.getString(cursor.getColumnIndex(PACKAGE_TYPE));
            String packageDescription = cursor.getString(cursor.getColumnIndex(PACKAGE_DESCRIPTION));
            Double packagePrice = cursor.getDouble(cursor.getColumnIndex(PACKAGE_PRICE));

            // The option comes from the id through getPackageOption, not from the type column.
            tutorPackages.add(new Package(packageID, packageName, packageType, packageDescription, packagePrice, getPackageOption(packageID)));
        }

        if (cursor != null)
            cursor.close();

        // A partial result is discarded as a whole rather than merged. For example, three matching
        // rows in normal mode still produce the four fallback packages.
        if (tutorPackages.size() != DEFAULT_PACKAGE_SIZE) {
            tutorPackages = new ArrayList<>();

            //if the local db does not hold the expected packages fallback to hardcoded package options.

            if (isBarMaxActive) {

                if (promotionsOnly) {
                    tutorPackages.add(new Package(TUT_PROMO_PKG_ID_BAR, "Promo", "tutor", "1hr Promotional Tutoring", 49.D, PackageOption.PROMO_HR));

                } else {
                    // The two variants' fallback lists differ in prices and descriptions. Ids 30,
                    // 31 and 32 line up with getPackageOption, and 1498 maps to HOURLY through its
                    // default branch.
                    tutorPackages.add(new Package(1498, "Hourly", "tutor", "2hr Minimum", 250.D, PackageOption.HOURLY));
                    tutorPackages.add(new Package(30, "Basic", "tutor", "10 Hours<br>Save $205", 2295.D, PackageOption.BASIC));
                    tutorPackages.add(new Package(31, "Complete", "tutor", "20 Hours<br>Save $505", 4495.D, PackageOption.COMPLETE));
                    tutorPackages.add(new Package(32, "In-Depth", "tutor", "30 Hours<br>Save $1005", 6495.D, PackageOption.INDEPTH));
                }

            } else {

                if (promotionsOnly) {
                    tutorPackages.add(new Package(TUT_PROMO_PKG_ID_LSAT, "Promo", "tutor", "1hr Promotional Tutoring", 49.D, PackageOption.PROMO_HR));
                } else {
                    tutorPackages.add(new Package(1498, "Hourly", "tutor", "2hr Minimum", 200.D, PackageOption.HOURLY));
                    tutorPackages.add(new Package(30, "Basic", "tutor", "10 Hours<br>Save $205", 1795.D, PackageOption.BASIC));
                    tutorPackages.add(new Package(31, "Complete", "tutor", "20 Hours<br>Save $605", 3395.D, PackageOption.COMPLETE));
                    tutorPackages.add(new Package(32, "In-Depth", "tutor", "30 Hours<br>Save $1205", 4795.D, PackageOption.INDEPTH));
                }
            }
        }

        return tutorPackages;
    }

    /**
     * Maps ids 30, 31 and 32 to BASIC, COMPLETE and INDEPTH, either promo id to PROMO_HR, and
     * every other id to HOURLY.
     */
    private static PackageOption getPackageOption(int packageID) {
        if (packageID == 30) {
            return PackageOption.BASIC;

        } else if (packageID == 31) {
            return PackageOption.COMPLETE;

        } else if (packageID == 32) {
            return PackageOption.INDEPTH;

        } else if (packageID == TUT_PROMO_PKG_ID_LSAT || packageID == TUT_PROMO_PKG_ID_BAR) {
            return PackageOption.PROMO_HR;

        } else {
            return PackageOption.HOURLY;
        }
    }

    public static void setHasPurchasedTut(Context context, boolean purchasedFlag) {
        // commit writes synchronously and returns only after the value is stored, unlike apply.
        SharedPreferenceUtility.getSPEditor(context).putBoolean(KEY_HAS_PURCHASED_TUT, purchasedFlag).commit();
    }

    /**
     * Returns false when the flag has never been written.
     */
    public static boolean hasPurchasedTutoring(Context context) {
        return SharedPreferenceUtility.getSP(context).getBoolean(KEY_HAS_PURCHASED_TUT, false);
    }

}
