/*
 * Takes one fresh install through three purchase states and two selected courses. After each
 * purchase is stored the way the sync stores it, the test checks hasAccessToSubcategory.
 */
package com.daldevel.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.daldevel.TestBackend;
import com.daldevel.section_course_flow.model.SubCategory;
import com.daldevel.util.database.PurchasesDBUtil;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Who may open an assignment: the purchases the sync stores against the free list and the selected course. */
@RunWith(RobolectricTestRunner.class)
public class ProgressUtilityTest {

    private static final SubCategory ACTUS_REUS = new SubCategory("Actus Reus", 342, "Lecture");            // Baby Bar, free
    private static final SubCategory MENS_REA = new SubCategory("Mens Rea", 343, "Lecture");                // Baby Bar, paid
    private static final SubCategory ELEMENTS = new SubCategory("Elements of a Crime", 15, "Lecture");      // California, paid

    @Test
    public void accessComesFromTheFreeListTheSelectedCoursesPackageOrTheBundle() {
        TestBackend.newInstall("access");
        Context context = RuntimeEnvironment.getApplication();
        // With course 6 selected, the free subcategory opens and the paid one of the same course
        // stays closed.
        SharedPreferenceUtility.setCourseSelected(context, 6);
        assertTrue(ProgressUtility.hasAccessToSubcategory(context, ACTUS_REUS));
        assertFalse(ProgressUtility.hasAccessToSubcategory(context, MENS_REA));

        // Owning 410 opens MENS_REA. Switching to course 3 then shows that it gives no access to
        // ELEMENTS.
        PurchasesDBUtil.addPurchases(context, packages(410), APILogManager.ErrorType.ContentSyncGet);
        assertTrue(ProgressUtility.hasAccessToSubcategory(context, MENS_REA));
        SharedPreferenceUtility.setCourseSelected(context, 3);
        assertFalse(ProgressUtility.hasAccessToSubcategory(context, ELEMENTS));

        // Owning 10500 as well opens ELEMENTS under course 3.
        PurchasesDBUtil.addPurchases(context, packages(10500), APILogManager.ErrorType.ContentSyncGet);
        assertTrue(ProgressUtility.hasAccessToSubcategory(context, ELEMENTS));
    }

    /**
     * Wraps one id in a JSON array, the shape addPurchases takes for the purchases list.
     */
    private static JsonArray packages(int id) {
        JsonArray packages = new JsonArray();
        packages.add(id);
        return packages;
    }
}
