/*
 * Checks TutoringManager's package catalogue, pay-packet pricing, purchase bookkeeping and
 * dashboard refresh timing against the app's shipped database and shared preferences. Each test
 * starts from an emptied manager singleton. Database changes run in a transaction that is never
 * marked successful, so endTransaction rolls them back and the next test sees the shipped rows.
 */
package com.daldevel.section_tutoring.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.daldevel.section_tutoring.TutoringTestSupport;
import com.daldevel.section_tutoring.model.Package;
import com.daldevel.section_tutoring.model.PackageOption;
import com.daldevel.section_tutoring.model.TutoringPayPacket;
import com.daldevel.section_tutoring.model.UserTutoringInfo;
import com.daldevel.util.database.DBUpdateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TutoringManagerTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void freshHolder() {
        // Clears any cached tutoring info left behind by an earlier test in the same JVM.
        TutoringTestSupport.resetTutoringManager();
    }

    /** Changes the shipped database inside a transaction that is rolled back, as the database outlives a test. */
    private void withChangedPackages(Runnable check, String... statements) {
        SQLiteDatabase db = DBUpdateUtil.getDBWriter(mContext);
        // setTransactionSuccessful is never called, so endTransaction always rolls the changes
        // back, even when the check throws.
        db.beginTransaction();
        try {
            for (String statement : statements) db.execSQL(statement);
            // The check runs before endTransaction, while the changed rows are still in effect.
            check.run();
        } finally {
            db.endTransaction();
        }
    }

    private static List<String> describe(List<Package> packages) {
        // Each package becomes "id title price option", for example "30 Basic 2295.0 BASIC".
        return packages.stream().map(p -> p.getPackageId() + " " + p.getTitle() + " " + p.getPrice() + " " + p.getPackageOption())
                .collect(Collectors.toList());
    }

    @Test
    public void packagesComeFromThePackagesTableCheapestFirstWithThePromoHourApart() {
        // Without the promo flag, the four regular packages come back sorted by price; with it,
        // only the promo row comes back.
        assertEquals(List.of("1498 Hourly 250.0 HOURLY", "30 Basic 2295.0 BASIC", "31 Complete 4495.0 COMPLETE", "32 In-Depth 6495.0 INDEPTH"),
                describe(TutoringManager.getTutorPackages(mContext, false)));
        assertEquals(List.of("1495 Promo 49.0 PROMO_HR"), describe(TutoringManager.getTutorPackages(mContext, true)));

        // a price changed by a content update is the one offered
        withChangedPackages(() -> assertEquals(2195.0, TutoringManager.getTutorPackages(mContext, false).get(1).getPrice(), 0),
                "UPDATE packages SET price = 2195 WHERE id = 30");
    }

    @Test
    public void withoutTheFullSetOfPackagesTheBuiltInBarPricesAreOffered() {
        // With package 32 deleted, the changed price of 2195 is not offered either; all four
        // built-in prices return instead.
        withChangedPackages(() -> assertEquals(
                List.of("1498 Hourly 250.0 HOURLY", "30 Basic 2295.0 BASIC", "31 Complete 4495.0 COMPLETE", "32 In-Depth 6495.0 INDEPTH"),
                describe(TutoringManager.getTutorPackages(mContext, false))),
                "UPDATE packages SET price = 2195 WHERE id = 30", "DELETE FROM packages WHERE id = 32");
    }

    @Test
    public void hourlyPackagesArePricedPerHourAndTheOthersAsAWhole() {
        ArrayList<Package> packages = TutoringManager.getTutorPackages(mContext, false);
        // Hourly pricing: 3 hours × 250 gives 750 dollars, 180 minutes and 75000 cents.
        TutoringPayPacket threeHours = new TutoringPayPacket(packages.get(0), 3);
        assertEquals(750.0, threeHours.getTotalPriceInDollars(), 0);
        assertEquals(180, threeHours.getDurationInMins());
        assertEquals(75000, Math.round(threeHours.getTotalPriceInCents()));
        // BASIC costs 2295 as a whole and runs 600 minutes, which is 10 hours. getTotalPrice with
        // 12 hours still gives 2295, because the hours do not scale a package price.
        TutoringPayPacket basic = new TutoringPayPacket(packages.get(1), PackageOption.BASIC.getPackageHours());
        assertEquals(2295.0, basic.getTotalPriceInDollars(), 0);
        assertEquals(600, basic.getDurationInMins());
        assertEquals(2295.0, TutoringManager.getTotalPrice(packages.get(1), 12), 0);
    }

    @Test
    public void aPaidPacketAddsItsHoursAndMarksTheBuyer() {
        // setPurchaseSuccess reads the packet set here, so it must be set first; two hourly hours
        // become two available hours.
        TutoringManager.setCurrPayPacket(mContext, new TutoringPayPacket(TutoringManager.getTutorPackages(mContext, false).get(0), 2));
        assertFalse(TutoringManager.hasPurchasedTutoring(mContext));

        TutoringManager.setPurchaseSuccess(mContext);

        assertTrue(TutoringManager.hasPurchasedTutoring(mContext));
        assertTrue(TutoringManager.hasHoursAvailable(mContext));
        assertEquals(2, UserTutoringInfo.getSavedTutoringObject(mContext).getAvailableHrs(), 0);
    }

    @Test
    public void theDashboardIsAskedAgainOnlyFiveMinutesAfterTheLastAnswer() {
        // With no stored answer, the dashboard must be called.
        assertTrue(TutoringManager.callDashboardAPI(mContext));
        UserTutoringInfo info = TutoringManager.getInstance(mContext).getUserTutoringInfo();
        // The later steps change the timestamp on this same info object and the result follows, so
        // callDashboardAPI reads the held object.
        TutoringManager.saveDashboardAPIResponse(mContext, info);
        assertFalse(TutoringManager.callDashboardAPI(mContext));

        // 4 min 59 s after the last answer is still too soon, while exactly 5 minutes allows a new
        // call, so the limit includes five minutes.
        info.setAPIResponseTs(new Date(System.currentTimeMillis() - 4 * 60_000 - 59_000));
        assertFalse(TutoringManager.callDashboardAPI(mContext));
        info.setAPIResponseTs(new Date(System.currentTimeMillis() - 5 * 60_000));
        assertTrue(TutoringManager.callDashboardAPI(mContext));
    }
}
