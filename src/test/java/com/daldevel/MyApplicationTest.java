package com.daldevel;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;

import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;
import com.daldevel.util.database.DBUpdateUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void progressPushedByOneInstallComesBackToAFreshOne() throws InterruptedException {
        TestBackend.settle(mApp);
        TestBackend.signIn("wes@example.com", "secret1");
        int userId = SharedPreferenceUtility.getUserId(mApp);
        // a question flagged a moment after the sync of the login
        Thread.sleep(1100);
        ContentValues flag = new ContentValues();
        flag.put("q_id", 101);
        flag.put("cat_id", 5);
        flag.put("session_id", 1);
        flag.put("flagged", 1);
        flag.put("ts", Utility.getUTCTs());
        DBUpdateUtil.getDBWriter(mApp).insert("flagged", null, flag);

        MyApplication.syncUserContentPush(mApp);
        TestBackend.idleUntil("push", () -> TestBackend.server().requests(8).stream().anyMatch(params ->
                params.get("user_id").getAsInt() == userId && params.has("flagged_q")));
        JsonObject pushed = TestBackend.server().requests(8).get(TestBackend.server().requests(8).size() - 1);
        assertEquals(101, pushed.getAsJsonArray("flagged_q").get(0).getAsJsonObject().get("q_id").getAsInt());

        // a new install of the same account: empty table, no sync marks
        DBUpdateUtil.getDBWriter(mApp).delete("flagged", null, null);
        SharedPreferenceUtility.getSPEditor(mApp).clear().commit();
        SharedPreferenceUtility.setUserId(mApp, userId);
        SharedPreferenceUtility.setUserEmail(mApp, "wes@example.com");
        MyApplication.syncUserContentGet(mApp);
        TestBackend.idleUntil("flag back", () -> flaggedCount() == 1);
    }

    private int flaggedCount() {
        try (Cursor cursor = DBUpdateUtil.getDBReader(mApp).rawQuery(
                "SELECT count(*) FROM flagged WHERE q_id = 101 AND cat_id = 5 AND flagged = 1", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
