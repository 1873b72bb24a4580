/*
 * Signs in, then adds a virtual member to the user's calendar through a second client on the same
 * account. A hand-built FCM message is then fed straight to the push listener service. The test
 * checks the posted notification's text, and checks that the last intent saved in the
 * notification's content intent targets CalendarMemberListActivity. It then opens that intent and
 * steps the main looper 100 ms at a time until the list shows the new member's name.
 */
package works.jubilee.timetree.obvero.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import appserver.ApiStubServer;
import com.google.firebase.messaging.RemoteMessage;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowChoreographer;
import works.jubilee.timetree.application.push.FcmListenerService;

/**
 * A virtual member added to the user's calendar on another device arrives as a push; its
 * notification opens the calendar's member list, which lists the new member.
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
    public void memberPushOpensTheMemberListWithTheNewMember() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before anything runs, so the listener service is allowed to post its
        // notification.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SignedIn.home(EMAIL, PASSWORD);
        long calendarId = SignedIn.calendar("Family");
        // The member is added on the server under the same account, as another device would do it,
        // so the app only learns of it from the push below.
        OtherUser.signIn(EMAIL, PASSWORD).call("POST", "/v1/calendars/" + calendarId + "/virtual_users",
                "{\"account_type\":\"grandmother\",\"properties\":{\"name\":\"Grandma\"}}");

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Bundle data = new Bundle();
        // "c" carries the server's calendar id, and "body" is the text later expected as the
        // notification's EXTRA_TEXT. "t" is sent as the fixed value 309.
        data.putString("extra", "{\"t\":309,\"c\":" + calendarId + ",\"title\":\"Family\",\"body\":\"Grandma was added\"}");
        data.putString("push_alert", "true");
        // Robolectric builds and creates the service, and the message is passed in directly with
        // no FCM transport.
        Robolectric.buildService(FcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // Waits until at least one notification exists, so the get(0) below never reads an empty
        // list.
        assertTrue(SignedIn.await(() -> !shadowOf(notifications).getAllNotifications().isEmpty()));

        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Grandma was added", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Home on its settings tab, then the member list on top.
        Intent[] stack = shadowOf(shown.contentIntent).getSavedIntents();
        // Taking length - 1 needs the content intent to hold at least one saved intent; an empty
        // array would throw here.
        Intent last = stack[stack.length - 1];
        assertEquals(CalendarMemberListActivity.class.getName(), last.getComponent().getClassName());
        // The list's first-visit tooltip polls its anchor every frame: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        Activity list = AppLauncher.open(last);
        // Each poll moves the clock 100 ms so the paused frames can run, then reads the Compose
        // texts. The name appears only once the list has loaded.
        assertTrue(SignedIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ComposeTree.texts(list).contains("Grandma");
        }));
    }
}
