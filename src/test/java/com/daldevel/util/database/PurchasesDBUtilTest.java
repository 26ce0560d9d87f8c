/*
 * Checks isBarLimitedAccessStudent over several sets of owned packages, each written fresh through
 * owns().
 */
package com.daldevel.util.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.daldevel.util.APILogManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PurchasesDBUtilTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void limitedAccessOnlyWhileNoFullCoursePackageIsOwned() {
        owns("[310]");
        assertFalse("a course package alone", PurchasesDBUtil.isBarLimitedAccessStudent(mApp));
        // Each of these ids, owned alone, must make a limited-access student.
        for (String limited : new String[]{"[110]", "[210]", "[510]", "[10500]"}) {
            owns(limited);
            assertTrue(limited, PurchasesDBUtil.isBarLimitedAccessStudent(mApp));
        }
        // Owning a full course package next to a limited one, of the same course or another, ends
        // limited access.
        owns("[210, 212]");
        assertFalse("limited with its full course", PurchasesDBUtil.isBarLimitedAccessStudent(mApp));
        owns("[110, 10502]");
        assertFalse("limited with another full course", PurchasesDBUtil.isBarLimitedAccessStudent(mApp));
    }

    /**
     * Deletes every stored purchase before adding the parsed ids, so each call replaces the owned
     * set instead of adding to it.
     */
    private void owns(String packages) {
        PurchasesDBUtil.deleteAllRecord(mApp);
        JsonArray ids = JsonParser.parseString(packages).getAsJsonArray();
        PurchasesDBUtil.addPurchases(mApp, ids, APILogManager.ErrorType.GenericError);
    }
}
