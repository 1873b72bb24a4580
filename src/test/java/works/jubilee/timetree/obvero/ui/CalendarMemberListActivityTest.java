package works.jubilee.timetree.obvero.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import appserver.ApiStubServer;
import com.google.firebase.messaging.RemoteMessage;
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
 * Job 34: someone joins the user's calendar by its invitation; the join push shows a notification
 * that opens the calendar's member list, which lists the new member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class CalendarMemberListActivityTest {
    private static final String EMAIL = "member.list@example.com";
    private static final String PASSWORD = "Quiet-Harbour-2026!";

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void joinPushOpensTheMemberListWithTheNewMember() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SignedIn.home(EMAIL, PASSWORD);
        long calendarId = SignedIn.calendar("Family");
        // The user's other device hands out the calendar's invitation; another user accepts it.
        String signature = OtherUser.signIn(EMAIL, PASSWORD)
                .call("GET", "/v1/calendar/" + calendarId + "/invite/signature", null).getString("signature");
        OtherUser other = OtherUser.signUp();
        long otherId = other.call("PUT", "/v1/user", "{\"user\":{\"name\":\"Rin\"}}").getJSONObject("user").getLong("id");
        other.call("POST", "/v1/calendar/invite/" + signature + "/accept", "{}");

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        SignedIn.await(() -> !notifications.getNotificationChannels().isEmpty());
        Bundle data = new Bundle();
        data.putString("extra", "{\"v\":1,\"t\":301,\"u\":" + otherId + ",\"c\":" + calendarId + ",\"body\":\"Rin joined\"}");
        data.putString("push_alert", "true");
        Robolectric.buildService(FcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(data));
        assertTrue(SignedIn.await(() -> !shadowOf(notifications).getAllNotifications().isEmpty()));

        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // Home on its settings tab, then the member list on top.
        Intent[] stack = shadowOf(shown.contentIntent).getSavedIntents();
        Intent last = stack[stack.length - 1];
        assertEquals(CalendarMemberListActivity.class.getName(), last.getComponent().getClassName());
        Activity list = AppLauncher.open(last);
        assertTrue(SignedIn.awaitAnimating(() -> ComposeTree.texts(list).contains("Rin")));
    }
}
