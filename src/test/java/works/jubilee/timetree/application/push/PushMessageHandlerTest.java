/*
 * Drives three data pushes through FcmListenerService and checks what the app fetches and shows. A
 * second session of the same account (OtherUser) creates the server state each push refers to. The
 * order matters: the first push syncs the calendar so its event-update channel exists. The second
 * names an event the other device just created and must be shown on that channel. The third names
 * a member who joined through an invite, and its notification's intent stack must end at the
 * member list.
 */
package works.jubilee.timetree.application.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import appserver.ApiStubServer;
import com.google.firebase.messaging.RemoteMessage;
import launcher.AppLauncher;
import launcher.OtherUser;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.obvero.ui.CalendarMemberListActivity;

/**
 * An event added to the user's calendar on another device arrives as an EVENT_CREATE push;
 * the app fetches it and shows the push on the calendar's channel. A member who joins arrives as a
 * CALENDAR_JOIN push: the app fetches the calendar's new members and its notification opens the member list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class PushMessageHandlerTest {
    /**
     * Used both by SignedIn.home and OtherUser.signIn, so the "other device" is the same user and
     * sees the same calendars.
     */
    private static final String EMAIL = "push.user@example.com";
    private static final String PASSWORD = "Quiet-Harbour-2026!";

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void eventCreateAndCalendarJoinPushesFetchAndShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SignedIn.home(EMAIL, PASSWORD);
        long calendarId = SignedIn.calendar("Family");
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The channel the event push must land on, e.g. calendar 5 gives
        // "1_calendar_5_event_update".
        String channel = "1_calendar_" + calendarId + "_event_update";
        // A silent push (a virtual member changed elsewhere) syncs the whole calendar, which makes its
        // channels (as the home screen's sync does when it shows the calendar).
        receive("{\"t\":309,\"c\":" + calendarId + "}", false);
        // The calendar's channels exist only after the sync triggered by the silent push, so later
        // notifications have their channel.
        assertTrue(SignedIn.await(() -> notifications.getNotificationChannel(channel) != null));

        OtherUser device = OtherUser.signIn(EMAIL, PASSWORD);
        // The user's own id, sent as "u" in the event push.
        long userId = device.call("GET", "/v1/user", null).getJSONObject("user").getLong("id");
        // The event starts one day (86 400 000 ms) from now and ends an hour (3 600 000 ms) after
        // it starts.
        long start = System.currentTimeMillis() + 86_400_000L;
        String eventId = device.call("POST", "/v1/calendar/" + calendarId + "/event", "{\"event\":{\"title\":\"Dinner\","
                + "\"all_day\":false,\"start_at\":" + start + ",\"start_timezone\":\"UTC\",\"end_at\":" + (start + 3_600_000L)
                + ",\"end_timezone\":\"UTC\",\"note\":\"\",\"location\":\"\",\"url\":\"\"}}").getJSONObject("event").getString("id");
        // An alerting push naming the calendar, the user and the id of the event just created on
        // the server.
        receive("{\"t\":200,\"title\":\"Family\",\"body\":\"Dinner at seven\",\"c\":" + calendarId + ",\"u\":" + userId
                + ",\"e\":\"" + eventId + "\"}", true);

        // Waits until anything is posted, then reads the first notification.
        assertTrue(SignedIn.await(() -> !shadowOf(notifications).getAllNotifications().isEmpty()));
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Dinner at seven", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(channel, shown.getChannelId());
        // The push made the app fetch and store the event locally. The null check turns a missing
        // event into a failed assertion instead of a NullPointerException.
        OvenEvent fetched = Models.ovenEvents().load(eventId);
        assertEquals("Dinner", fetched == null ? null : fetched.getTitle());

        // A new account joins the calendar through its invite signature, so the server really has
        // the new member the push names.
        OtherUser joiner = OtherUser.signUp();
        String signature = device.call("GET", "/v1/calendar/" + calendarId + "/invite/signature", null).getString("signature");
        joiner.call("POST", "/v1/calendar/invite/" + signature + "/accept", "{}");
        long joinerId = joiner.call("GET", "/v1/user", null).getJSONObject("user").getLong("id");
        receive("{\"t\":301,\"title\":\"Family\",\"body\":\"Sam joined\",\"c\":" + calendarId + ",\"u\":" + joinerId + "}", true);
        // String.valueOf turns a missing text into "null", so the wait keeps polling instead of
        // throwing.
        assertTrue(SignedIn.await(() -> "Sam joined".equals(String.valueOf(shadowOf(notifications).getAllNotifications()
                .get(0).extras.getCharSequence(Notification.EXTRA_TEXT)))));
        // The app fetched the calendar's members, including the joiner, into local storage.
        assertNotNull(Models.calendarUsers().load(calendarId, joinerId));
        // The tap intent is a stack of intents; the last one is the screen shown on top.
        Intent[] stack = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntents();
        assertEquals(CalendarMemberListActivity.class.getName(), stack[stack.length - 1].getComponent().getClassName());
    }

    /** Firebase hands the app's data message to the manifest's messaging service. */
    private static void receive(String extra, boolean alert) {
        // push_alert is sent as the string "true" or "false", and extra holds the push body as
        // JSON text.
        Bundle data = new Bundle();
        data.putString("push_alert", String.valueOf(alert));
        data.putString("extra", extra);
        // A new service is built for each push, as each call runs through its own create.
        Robolectric.buildService(FcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }
}
