package com.daldevel.notifications;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.daldevel.TestBackend;
import com.daldevel.util.SharedPreferenceUtility;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private final TimeZone mZone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(mZone);
    }

    @Test
    public void pushTokenIsSentOnceAndAgainWhenItOrTheTimeZoneChanges() {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.signIn("val@example.com", "secret1");
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        service.onNewToken("token-1");
        awaitStored(app, "token-1");
        service.onNewToken("token-1");
        service.onNewToken("token-2");
        awaitStored(app, "token-2");
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        service.onNewToken("token-2");
        awaitStored(app, "+05:30");
        List<JsonObject> sent = tokens();

        assertEquals(3, sent.size());

        assertEquals("token-1", sent.get(0).get("to").getAsString());
        assertEquals("token-2", sent.get(1).get("to").getAsString());
        assertEquals("+05:30", sent.get(2).get("ti").getAsString());
        assertEquals("Asia/Kolkata", sent.get(2).get("tz").getAsString());
    }

    /** The app keeps the token and the offset it sent once the server has taken them. */
    private static void awaitStored(Application app, String value) {
        TestBackend.idleUntil(value + " kept", () -> SharedPreferenceUtility.getSP(app).getAll().containsValue(value));
    }

    /** The push tokens this user's app sent (Log action pushEvent). */
    private static List<JsonObject> tokens() {
        return TestBackend.server().requests(10).stream()
                .filter(params -> "val@example.com".equals(params.get("email").getAsString())
                        && params.get("action").getAsInt() == 10)
                .map(params -> JsonParser.parseString(params.get("obj").getAsString()).getAsJsonObject())
                .collect(Collectors.toList());
    }
}
