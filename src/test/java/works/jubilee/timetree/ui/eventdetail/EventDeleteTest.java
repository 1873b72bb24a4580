/*
 * Deletes an event through the detail screen's menu and confirms with the dialog's positive
 * button. The test first checks that the stub server lists the event as active. It then waits for
 * the screen to finish with the local row marked deactivated, and finally for the server's active
 * listing to drop the id. activeIds reads that listing over HTTPS with the app's session header.
 */
package works.jubilee.timetree.ui.eventdetail;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import androidx.appcompat.widget.Toolbar;
import app.analytics.AnalyticsEvent;
import app.resource.IdRes;
import appserver.ApiStubServer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.R;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;

/** The detail screen's menu deletes the event, on the server and in the local store. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class EventDeleteTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void menuDeleteRemovesTheEvent() throws Exception {
        SignedIn.home();
        long calendarId = SignedIn.calendar("Family");
        OvenEvent event = SignedIn.event(calendarId, "Dentist");
        Application app = RuntimeEnvironment.getApplication();
        OvenInstance instance = new OvenInstance(OvenInstance.TEMP_ID_OVEN_EVENT, event.getStartAt(), event.getEndAt(), event, null);
        Activity detail = AppLauncher.open(DetailEventActivity.createIntent(app, instance, false,
                AnalyticsEvent.EventDetail.DetailReferer.Other));
        SignedIn.await(() -> AppLauncher.visibleTexts(detail).contains("Dentist"));
        // Proves the event is active before the delete, so the final check cannot pass merely
        // because the event was never listed.
        assertTrue(SignedIn.await(() -> activeIds(calendarId).contains(event.getId())));

        // Captured before the menu action, so that the wait can spot the confirm dialog as a newer
        // one.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(IdRes.event_menu_delete, 0);
        SignedIn.await(() -> ShadowDialog.getLatestDialog() != before);
        // button1 is the platform id of an alert dialog's positive button, here the one that
        // confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();

        // The app keeps the row, deactivated, once the server took the deletion.
        assertTrue(SignedIn.await(() -> detail.isFinishing() && Models.ovenEvents().load(event.getId()).getDeactivatedAt() != null));
        // The server side is checked apart from the local row: the id must drop out of the actives
        // listing.
        assertTrue(SignedIn.await(() -> !activeIds(calendarId).contains(event.getId())));
    }

    /** The ids of the calendar's events that the server still holds as active. */
    private static String activeIds(long calendarId) throws Exception {
        URL url = new URL("https://127.0.0.1:" + ApiStubServer.start(0) + "/api.planner.example/v1/calendar/"
                + calendarId + "/events/actives");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("X-TimeTreeS", AppServices.getSharedPreferencesHelper().getString("session_key", null)
                + "/" + AppServices.getDeviceModel().getUuid());
        // The body is parsed as an object holding an events array, and each element carries an id.
        JSONArray events = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONArray("events");
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < events.length(); i++) {
            // Each id is followed by a space, so events a and b give "a b ", and the caller
            // searches this string with contains.
            ids.append(events.getJSONObject(i).getString("id")).append(' ');
        }
        return ids.toString();
    }
}
