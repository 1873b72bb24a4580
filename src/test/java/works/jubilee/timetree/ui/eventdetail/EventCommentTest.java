/*
 * Opens the detail screen for an event made through the signed-in helpers, types a comment into
 * the input and taps the control that follows the field. It then waits for the text both on screen
 * and in the server's activity listing for the calendar. The server check goes over HTTPS to the
 * stub with the session header built from the app's own stored values.
 */
package works.jubilee.timetree.ui.eventdetail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import app.analytics.AnalyticsEvent;
import appserver.ApiStubServer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;

/** A comment sent from the event's detail screen shows in its thread and the server keeps it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class EventCommentTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void sentCommentShowsAndTheServerKeepsIt() throws Exception {
        SignedIn.home();
        long calendarId = SignedIn.calendar("Family");
        OvenEvent event = SignedIn.event(calendarId, "Dentist");
        Application app = RuntimeEnvironment.getApplication();
        OvenInstance instance = new OvenInstance(OvenInstance.TEMP_ID_OVEN_EVENT, event.getStartAt(), event.getEndAt(), event, null);
        Activity detail = AppLauncher.open(DetailEventActivity.createIntent(app, instance, false,
                AnalyticsEvent.EventDetail.DetailReferer.Other));
        SignedIn.await(() -> AppLauncher.visibleTexts(detail).contains("Dentist"));

        ComposeTree.type(detail, "See you at 3");
        // The input shows its send icon once it has recomposed with the focus and the text (frames
        // run as the looper's clock moves on).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The send control is found as the thing after the text field, and this only works once
        // the idle above has let the icon appear.
        ComposeTree.clickAfterField(detail);
        assertTrue(SignedIn.await(() -> {
            // Each poll advances the main looper's clock by 100 ms, so that posted work and frames
            // run before the texts are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return AppLauncher.visibleTexts(detail).contains("See you at 3");
        }));
        // Showing on screen does not by itself prove delivery, so this waits on the server's
        // listing as well.
        assertTrue(SignedIn.await(() -> comments(calendarId).contains("See you at 3")));
    }

    /** The comments that the server holds for the calendar's events. */
    private static String comments(long calendarId) throws Exception {
        // The whole response body comes back as one string that the caller searches with contains,
        // so any field holding the text matches.
        URL url = new URL("https://127.0.0.1:" + ApiStubServer.start(0) + "/api.planner.example/v1/calendar/"
                + calendarId + "/events/activities");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The header value is the stored session key, a slash, then the device's uuid, both read
        // from the app's own preferences and device model.
        connection.setRequestProperty("X-TimeTreeS", AppServices.getSharedPreferencesHelper().getString("session_key", null)
                + "/" + AppServices.getDeviceModel().getUuid());
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
