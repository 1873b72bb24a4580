package works.jubilee.timetree.features.home.presentation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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
import org.robolectric.shadows.ShadowApplication;
import works.jubilee.timetree.application.push.FcmListenerService;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity;

/**
 * The activity feed: home's Activities tab lists the event the user just created. A reaction
 * to it on the user's other device then arrives as a REACTION_CREATE push, which syncs the calendar's
 * read marker; the open Events tab marks the unread activity read on the server
 * (PUT activity_read_markers/latest). Tapping the event opens its detail screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class HomeActivitiesTabTest {
    private static final String EMAIL = "feed.user@example.com";
    private static final String PASSWORD = "Quiet-Harbour-2026!";

    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void activitiesTabListsMarksReadAndOpensTheCreatedEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        ShadowApplication.setProcessName(app.getPackageName());
        Intent intent = SignedIn.home(EMAIL, PASSWORD);
        long calendarId = SignedIn.calendar("Family");
        OvenEvent event = SignedIn.event(calendarId, "Dinner");
        Activity home = AppLauncher.open(intent);
        // A fresh sign-up's first home start opens the onboarding (under load after nextStarted's wait: the
        // detail screen is looked for among the started ones at the end).
        AppLauncher.nextStarted(app);
        // The tab's content is laid out again only at a frame, which the clock's advance lets run. As a
        // user does, the tab is tapped again while its page has not come (a CI run once lost the first tap).
        java.util.concurrent.Callable<Boolean> shown = () -> {
            ComposeTree.click(home, "Home tab menu label new activities");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ComposeTree.layout(home.getWindow().getDecorView()) && ComposeTree.texts(home).contains("Dinner");
        };
        // Under a loaded CI machine the page has come late: the wait is twice SignedIn.await's.
        boolean listed = SignedIn.await(shown) || SignedIn.await(shown);
        assertTrue(ComposeTree.texts(home) + " " + AppLauncher.CRASHES, listed);
        OtherUser device = OtherUser.signIn(EMAIL, PASSWORD);
        String activityId = device.call("GET", "/v1/calendar/" + calendarId + "/events/activities", null)
                .getJSONArray("event_activities").getJSONObject(0).getString("id");
        device.call("POST", "/v1/calendars/" + calendarId + "/events/" + event.getId() + "/activities/" + activityId
                + "/reactions", "{\"reaction\":{\"content\":\"thumbsup\"}}");
        Bundle push = new Bundle();
        push.putString("push_alert", "false");
        push.putString("extra", "{\"t\":310,\"c\":" + calendarId + ",\"e\":\"" + event.getId() + "\"}");
        Robolectric.buildService(FcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(push));
        assertTrue(SignedIn.await(() -> {
            SignedIn.networkUp();
            return ApiStubServer.kept("read_marker").toString().contains("\"kind\":\"activity\"");
        }));
        assertTrue(ComposeTree.click(home, "Dinner"));
        String[] started = new String[1];
        boolean opened = SignedIn.await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            started[0] = next == null ? started[0] : next.getComponent().getClassName();
            return DetailEventActivity.class.getName().equals(started[0]);
        });
        assertTrue(started[0], opened);
    }
}
