/*
 * Chooses which course ad to show after an activity and records interactions with it. The user's
 * ad group is kept in shared preferences, and all in-page and assignment-drop ads are loaded once
 * into a lazily created singleton. Each getAd call keeps only the ads matching the page or
 * assignment type, the result type and the user's purchases, then makes a weighted random pick
 * that favours the user's group. The static helpers turn a percentage or a diagnostic score into
 * the result type that getAd needs. Interactions are logged through APILogManager with an
 * AdvertisementLog payload.
 */
package com.daldevel.section_ads;

import android.app.Activity;
import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.daldevel.section_ads.model.AdvertGroup;
import com.daldevel.section_ads.model.AdvertResultType;
import com.daldevel.section_ads.model.AdvertisementType;
import com.daldevel.section_ads.model.GenericAd;
import com.daldevel.section_ads.model.assignment_drop_ads.AssignmentDropAd;
import com.daldevel.section_ads.model.assignment_drop_ads.AssignmentTypeID;
import com.daldevel.section_ads.model.in_page_ads.AdvertPageID;
import com.daldevel.section_ads.model.in_page_ads.InPageAdvert;
import com.daldevel.section_course_flow.helper.CourseViewHelper;
import com.daldevel.section_intro.helper.IntroManager;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.util.APILogManager;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.database.PurchasesDBUtil;

import java.util.ArrayList;
import java.util.Random;

public class AdvertisementManager {
    private static final String KEY_USER_ADVERT_GROUP = "KEY_USER_ADVERT_GROUP";


    private static AdvertisementManager ourInstance;

    private final ArrayList<InPageAdvert> mInPageAds;
    private final ArrayList<AssignmentDropAd> mAssignmentDropAds;


    /**
     * apply() writes asynchronously, so the new group is in memory at once but may not yet be on
     * disk.
     */
    public static void setUserAdvertGroup(Context context, int advertGroup) {
        SharedPreferenceUtility.getSPEditor(context)
                .putInt(KEY_USER_ADVERT_GROUP, advertGroup)
                .apply();
    }

    /**
     * When nothing has been stored, the id of AdvertGroup.DEFAULT is read back, so a new user gets
     * uniform random ads.
     */
    public static AdvertGroup getUserAdvertGroup(Context context) {
        return AdvertGroup.findByKey(SharedPreferenceUtility.getSP(context)
                .getInt(KEY_USER_ADVERT_GROUP, AdvertGroup.DEFAULT.getID()));
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. The context only
     * matters on the first call, and the ad lists are never reloaded afterwards.
     */
    public static synchronized AdvertisementManager getInstance(Activity context) {
        if (ourInstance == null) {
            ourInstance = new AdvertisementManager(context);
        }

        return ourInstance;
    }

    /**
     * The constructor is public, so each directly built instance loads its own copy of both ad
     * lists, separate from the singleton.
     */
    public AdvertisementManager(Context context) {
        super();
        mInPageAds = InPageAdvert.all(context);
        mAssignmentDropAds = AssignmentDropAd.all(context);
    }

    /**
     * Returns null when the new course UI is off, when the group or result type is null, or when
     * no in-page ad passes the page, result and purchase filter. Otherwise it returns one ad
     * picked by generateRandomAdIndex.
     */
    public InPageAdvert getAd(Context context, AdvertGroup advertGroup, AdvertResultType advertResultType, AdvertPageID pageID) {
        if (!CourseViewHelper.getDisplayNewCourseUI(context)) {
            return null;
        }

        if (advertGroup == null || advertResultType == null) {
            return null;
        }

        ArrayList<InPageAdvert> validAds = new ArrayList<>();

        boolean hasFCAccess = PurchasesDBUtil.isFullCourseStudent(context, false);
        boolean hasInstructorAccess = TutoringManager.hasPurchasedTutoring(context);
        for (InPageAdvert ad : mInPageAds) {
            if (ad.getPageID() == pageID && ad.getResultType() == advertResultType && ad.isValid(hasFCAccess, hasInstructorAccess)) {
                validAds.add(ad);
            }
        }

        Integer selectedAdIndex = generateRandomAdIndex(validAds, advertGroup, hasFCAccess, hasInstructorAccess);

        if (selectedAdIndex != null) {
            return validAds.get(selectedAdIndex);
        } else {
            return null;
        }
    }

    /**
     * Works the same way as the in-page overload, but filters assignment-drop ads by assignment
     * type instead of page.
     */
    public AssignmentDropAd getAd(Context context, AdvertGroup advertGroup, AdvertResultType advertResultType, AssignmentTypeID assignmentTypeID) {
        if (!CourseViewHelper.getDisplayNewCourseUI(context)) {
            return null;
        }

        if (advertGroup == null || advertResultType == null) {
            return null;
        }

        ArrayList<AssignmentDropAd> validAds = new ArrayList<>();

        boolean hasFCAccess = PurchasesDBUtil.isFullCourseStudent(context, false);
        boolean hasInstructorAccess = TutoringManager.hasPurchasedTutoring(context);
        for (AssignmentDropAd ad : mAssignmentDropAds) {
            if (ad.getAssignmentTypeID() == assignmentTypeID && ad.getResultType() == advertResultType && ad.isValid(hasFCAccess, hasInstructorAccess)) {
                validAds.add(ad);
            }
        }

        Integer selectedAdIndex = generateRandomAdIndex(validAds, advertGroup, hasFCAccess, hasInstructorAccess);

        if (selectedAdIndex != null) {
            return validAds.get(selectedAdIndex);
        } else {
            return null;
        }
    }


    /**
     * Weighted pick: ads in the effective group weigh 7 and the others weigh 3. Example with
     * groups [TUTOR, COURSE, TUTOR] and group TUTOR: the weights are 7, 3, 7, so the total is 17.
     * A draw of 9 gives cumulative 7 and then 10, the loop stops with index 2, and the step back
     * returns 1.
     */
    private <T extends GenericAd> Integer generateRandomAdIndex(ArrayList<T> ads, AdvertGroup advertGroup, boolean hasFCAccess, boolean hasInstructorAccess) {
        if (ads.size() == 0) {
            return null;
        }

        if (advertGroup == AdvertGroup.DEFAULT) {
            return (int) (Math.random() * ads.size()); // RANDOM
        }

        // The order matters. A COURSE user with full-course access becomes TUTOR, and then becomes
        // TUTOR_PROMO at the next check if they have not bought tutoring.
        if (advertGroup == AdvertGroup.COURSE && hasFCAccess) {
            advertGroup = AdvertGroup.TUTOR;
        }

        if (advertGroup == AdvertGroup.TUTOR && !hasInstructorAccess) {
            advertGroup = AdvertGroup.TUTOR_PROMO;
        }


        final int GROUP_RELATED_WEIGHT = 7;
        final int GROUP_UNRELATED_WEIGHT = 3;

        // Find the total weight
        int totalWeight = 0;
        for (GenericAd ad : ads) {
            if (ad.getGroup() == advertGroup) {
                totalWeight += GROUP_RELATED_WEIGHT;
            } else {
                totalWeight += GROUP_UNRELATED_WEIGHT;
            }
        }

        // nextInt gives 0 to total-1, and the +1 shifts the range to 1 to total. The list is
        // non-empty and each weight is at least 3, so totalWeight is positive.
        int randomAdGeneratedWeight = (new Random().nextInt(totalWeight)) + 1;

        int cumulativeWeight = 0;
        int selectedAdIndex = 0;
        while (cumulativeWeight < randomAdGeneratedWeight && selectedAdIndex < ads.size()) {
            if (ads.get(selectedAdIndex).getGroup() == advertGroup) {
                cumulativeWeight += GROUP_RELATED_WEIGHT;
            } else {
                cumulativeWeight += GROUP_UNRELATED_WEIGHT;
            }
            selectedAdIndex++;
        }

        selectedAdIndex--;      // Step back to the ad whose weight reached the random value

        return selectedAdIndex;
    }



    /**
     * The comparisons are strict: 81 is GOOD, 80 is AVERAGE, 61 is AVERAGE and 60 is POOR.
     */
    public static AdvertResultType getResultTypeByPercentage(int percentageCorrect) {
        if (percentageCorrect > 80) { // 80%
            return AdvertResultType.GOOD;
        } else if (percentageCorrect > 60) { // 60%
            return AdvertResultType.AVERAGE;
        } else {
            return AdvertResultType.POOR;
        }
    }

    /**
     * A stored target above 120 is used as the bar. With a target of 155, a score of 155 is GOOD,
     * 147 is AVERAGE and 144 is POOR.
     */
    public static AdvertResultType getResultForDiagnosticSession(Context context, int percentiles) {
        Integer predictedScore = IntroManager.getUserTargetScoreInt(context);

        if (predictedScore != null && predictedScore > 120) {
            if (percentiles >= predictedScore) {
                return AdvertResultType.GOOD;
            } else if (percentiles >= predictedScore - 10) {
                return AdvertResultType.AVERAGE;
            } else {
                return AdvertResultType.POOR;
            }
        }

        // No usable target score: fall back to fixed cut-offs
        if (percentiles >= 160) {
            return AdvertResultType.GOOD;
        } else if (percentiles >= 145) {
            return AdvertResultType.AVERAGE;
        } else if (percentiles >= 120) {
            return AdvertResultType.POOR;
        } else {
            // Scores below 120 give null, and getAd then returns no ad.
            return null;
        }
    }

    public static void logAdInteraction(Context context, int adId, AdvertisementType adType) {
        APILogManager.getManager().log(context, APILogManager.Action.inCourseAdInteraction, new AdvertisementLog(context, adId, adType));
    }

    /**
     * The SerializedName annotations make Gson write these fields under the short keys a_id, i_s,
     * p_t and a_t.
     */
    public static class AdvertisementLog {
        @SerializedName("a_id")
        int mAdID;

        @SerializedName("i_s")
        boolean mIsStudent;

        @SerializedName("p_t")
        boolean mHasPurchasedTutoring;

        @SerializedName("a_t")
        int mAdTypeKey;

        public AdvertisementLog(Context context, int adID, AdvertisementType adType) {
            super();
            mAdID = adID;
            // The purchase flags are read once, when the log entry is built.
            mIsStudent = PurchasesDBUtil.isFullCourseStudent(context, false);
            mHasPurchasedTutoring = TutoringManager.hasPurchasedTutoring(context);
            mAdTypeKey = adType.getID();
        }
    }
}
