/*
 * Holds one subcategory entry of a course section: its menu text, display title, ID, section,
 * progress and time estimate, plus the views currently rendering it. The three-argument
 * constructor may replace the given text with a fixed title looked up by ID in the static maps,
 * depending on Utility product checks, and getDisplayTitle can prefix the ID. The view references
 * and the icon prep-test number are transient, so serialization skips them.
 */
package com.daldevel.section_course_flow.model;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.daldevel.components.CircularProgressView;
import com.daldevel.util.Utility;

import java.util.HashMap;
import java.util.Map;

public class SubCategory {

    /**
     * -1 means no prep test number is shown on the icon; see showPrepTestNumOnIcon.
     */
    private transient int mIconDisplayPrepTestNum = -1;
    private int mProgress;
    private String mMenuText;
    private String mDisplayTitle;
    private int mCourseId;
    private String mSection;
    private int mID;
    private transient AppCompatTextView mLogoOverlayText;
    private transient ImageView mAccessIcon, iconView;
    private transient AppCompatTextView mAccessTextView;
    private transient CircularProgressView circularProgressView;
    private transient View mRootView;
    private int eta;
    private String etaDisplay;
    private boolean mIsAnalytics;
    private int sectionColor;

    public boolean isSingleSubjectCourseDiagnostic() {
        // The range is inclusive: IDs 750 through 755 return true, while 749 and 756 return false.
        return (mID >= 750 && mID <= 755);
    }

    /**
     * Fixed display titles by ID, used only when Utility.isLsatMax() is true; several IDs can
     * share one title.
     */
    private static Map<Integer, String> ExplicitDisplayTitleLSAT = new HashMap<Integer, String>() {
        {
            put(16016, "Prep Test 92");
            put(16015, "Prep Test 91");
            put(20100, "Prep Test 93");
            put(20200, "Prep Test 94");
            put(500, "Practice LSAT");
            put(30200, "Practice LSAT");

        }
    };

    /**
     * Public lookup from a display title to a package name; nothing in this class reads it.
     */
    public static Map<String, String> ExplicitTitlePackageNameLSAT = new HashMap<String, String>() {
        {
            put("Prep Test 94", "September 2020 LSAT");
            put("Prep Test 91", "June 2020 LSAT");
            put("Prep Test 92", "July 2020 LSAT");
            put("Prep Test 93", "August 2020 LSAT");
        }
    };

    /**
     * Replacement menu texts by ID, used in the constructor only when Utility.isBarMax() is true;
     * several IDs map to one title, so 23 and 491 both give Formation.
     */
    private static Map<Integer, String> ExplicitDisplayTitleBar = new HashMap<Integer, String>() {
        {
            put(22, "Preliminary Issues");
            put(490, "Preliminary Issues");

            put(23, "Formation");
            put(350, "Formation");
            put(391, "Formation");
            put(491, "Formation");

            put(24, "Defenses");
            put(351, "Defenses");
            put(492, "Defenses");

            put(25, "Parol Evidence & Interpretation");
            put(352, "Parol Evidence & Interpretation");
            put(493, "Parol Evidence & Interpretation");

            put(28, "Third Party Rights & Obligations");
            put(355, "Third Party Rights & Obligations");
            put(396, "Third Party Rights & Obligations");
            put(496, "Third Party Rights & Obligations");

            put(64, "Property Torts");
            put(560, "Property Torts");

            put(392, "Performance");

            put(456, "Conflicts of Interest");

            put(459, "Litigation");
            put(460, "Communication with Non-Clients");
            put(461, "Different Roles");
            put(462, "Safekeeping Funds");
            put(463, "Advertising for Legal Services");
            put(464, "Duties to the Public");
        }
    };

    /**
     * Leaves the ID at -9999 and the texts empty, while mDisplayTitle stays null.
     */
    public SubCategory() {
        mMenuText = "";
        mID = -9999;
        mSection = "";
        mProgress = 0;
    }

    public SubCategory(String menuText, int ID, String section) {
        // Menu text is resolved first because the display title falls back to it; with both
        // product checks false, ID 23 keeps the passed text in both fields.
        if (Utility.isBarMax() && ExplicitDisplayTitleBar.containsKey(ID)) {
            mMenuText = ExplicitDisplayTitleBar.get(ID);
        } else {
            mMenuText = menuText;
        }
        mID = ID;
        mSection = section;
        mProgress = 0;

        // The LSAT lookup can change only the display title; mMenuText keeps the passed text or
        // the bar title.
        if (Utility.isLsatMax() && ExplicitDisplayTitleLSAT.containsKey(mID)) {
            mDisplayTitle = ExplicitDisplayTitleLSAT.get(mID);
        } else {
            mDisplayTitle = mMenuText;
        }
    }

    public String getMenuText() {
        return mMenuText;
    }

    public String getDisplayTitle() {
        // When Utility.showCourseIDs() is true, ID 500 with title T comes back as "(500) T".
        return Utility.showCourseIDs() ?
                "(" + mID + ") " + mDisplayTitle : mDisplayTitle;
    }

    public int getID() {
        return mID;
    }

    /**
     * Changes only mMenuText; mDisplayTitle keeps the value set in the constructor.
     */
    public void setTitle(String mTitle) {
        this.mMenuText = mTitle;
    }

    /**
     * Changing the ID later does not look the titles up again in the maps.
     */
    public void setID(int ID) {
        this.mID = ID;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
    }

    public int getCourseId() {
        return mCourseId;
    }

    public void setCourseId(int courseId) {
        mCourseId = courseId;
    }

    public String getSection() {
        return mSection;
    }

    public void setSection(String section) {
        mSection = section;
    }

    public CircularProgressView getCircularProgressView() {
        return circularProgressView;
    }

    public void setCircularProgressView(CircularProgressView circularProgressView) {
        this.circularProgressView = circularProgressView;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public int getSectionColor() {
        return sectionColor;
    }

    public void setSectionColor(int color) {
        sectionColor = color;
    }

    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    public ImageView getAccessIcon() {
        return mAccessIcon;
    }

    public void setAccessIcon(ImageView accessIcon) {
        this.mAccessIcon = accessIcon;
    }

    public AppCompatTextView getAccessTitle() {
        return mAccessTextView;
    }

    public void setAccessTitle(AppCompatTextView accessTitle) {
        this.mAccessTextView = accessTitle;
    }

    public AppCompatTextView getLogoOverlayText() {
        return mLogoOverlayText;
    }

    public void setLogoOverlayText(AppCompatTextView mLogoOverlayText) {
        this.mLogoOverlayText = mLogoOverlayText;
    }

    public void setRootView(View rootView) {
        this.mRootView = rootView;
    }

    public View getRootView() {
        return mRootView;
    }

    public void setEta(int eta) {
        this.eta = eta;
    }

    public int getEta() {
        return this.eta;
    }

    public void setEtaDisplay(String etaDisplay) {
        this.etaDisplay = etaDisplay;
    }

    public String getEtaDisplay() {
        return etaDisplay;
    }

    public void setIconPrepTestNum(int prepTestNum) {
        this.mIconDisplayPrepTestNum = prepTestNum;
    }

    public int getIconPrepTestNum() {
        return mIconDisplayPrepTestNum;
    }

    /**
     * True once setIconPrepTestNum has stored any value other than -1.
     */
    public boolean showPrepTestNumOnIcon() {
        return (mIconDisplayPrepTestNum != -1);
    }

    public boolean isAnalytics() {
        return mIsAnalytics;
    }

    public void setIsAnalytics(boolean mIsAnalytics) {
        this.mIsAnalytics = mIsAnalytics;
    }

    public boolean isDiagnostic() {
        // Exact, case-sensitive match that calls equals on mSection directly, so mSection must be
        // non-null here, unlike in isLogicGamesSubcategory.
        return mSection.equals("Diagnostics");
    }

    public boolean isLogicGamesSubcategory() {
        return mSection != null && mSection.equals("Logic Games");
    }
}
