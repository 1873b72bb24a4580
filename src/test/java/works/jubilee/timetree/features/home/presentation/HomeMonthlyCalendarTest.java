package works.jubilee.timetree.features.home.presentation;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import appserver.ApiStubServer;
import com.google.firebase.messaging.RemoteMessage;
import java.util.Arrays;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.OtherUser;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.application.push.FcmListenerService;

/**
 * The month view: home shows the calendar the user created, with its event, in its month grid;
 * an event added on the user's other device comes in by the push's sync and shows in the grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class HomeMonthlyCalendarTest {
    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void createdAndSyncedEventsShowInTheMonthGrid() throws Exception {
        Intent intent = SignedIn.home("grid.user@example.com", "Maple-Window-2026!");
        long calendarId = SignedIn.calendar("Family");
        SignedIn.event(calendarId, "Dentist");
        // A phone's height: on Robolectric's default (470dp) a week row has no room under its day
        // numbers for an event line.
        RuntimeEnvironment.setQualifiers("+h891dp");
        Activity home = AppLauncher.open(intent);
        assertTrue(ComposeTree.texts(home).toString(), SignedIn.await(() -> ComposeTree.layout(home.getWindow().getDecorView())
                && ComposeTree.texts(home).containsAll(Arrays.asList("Family", "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "31", "Dentist"))));

        long start = System.currentTimeMillis();
        String eventId = OtherUser.signIn("grid.user@example.com", "Maple-Window-2026!").call("POST", "/v1/calendar/" + calendarId + "/event",
                "{\"event\":{\"title\":\"Picnic\",\"category\":1,\"all_day\":false,\"start_at\":" + start + ",\"start_timezone\":\"UTC\",\"end_at\":"
                + (start + 3_600_000L) + ",\"end_timezone\":\"UTC\",\"note\":\"\",\"location\":\"\",\"url\":\"\"}}")
                .getJSONObject("event").getString("id");
        Bundle push = new Bundle();
        push.putString("extra", "{\"t\":200,\"c\":" + calendarId + ",\"e\":\"" + eventId + "\"}");
        Robolectric.buildService(FcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(push));
        assertTrue(ComposeTree.texts(home).toString(), SignedIn.await(() -> ComposeTree.layout(home.getWindow().getDecorView())
                && ComposeTree.texts(home).contains("Picnic")));
    }
}
