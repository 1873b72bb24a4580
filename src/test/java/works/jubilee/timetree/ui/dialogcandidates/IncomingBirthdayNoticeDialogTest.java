package works.jubilee.timetree.ui.dialogcandidates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.SignedIn;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import works.jubilee.timetree.db.OvenEvent;

/**
 * Home's dialog queue asks whose birthday a coming yearly "誕生日" event of the user is; the
 * answer (child, the date kept) goes out as CONNECTED work (SendBirthdateDataWorker) and the server
 * keeps it as the calendar's anniversary (POST /v1/calendars/{id}/anniversaries).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class IncomingBirthdayNoticeDialogTest {

    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void answeredBirthdayIsKeptAsTheCalendarsAnniversary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        ShadowApplication.setProcessName(app.getPackageName());
        Intent home = SignedIn.home();
        AppLauncher.open(home);
        AppLauncher.nextStarted(app);
        long calendarId = SignedIn.calendar("Family");
        String eventId = SignedIn.event(calendarId, "誕生日").getId();
        // The server's answer to the create replaces the stored row; once it is in, the event is
        // made yearly, as the recurrence picker of the create screen sets it.
        OvenEvent[] stored = new OvenEvent[1];
        assertTrue(SignedIn.await(() -> {
            stored[0] = works.jubilee.timetree.model.Models.ovenEvents().getDao().load(eventId);
            return stored[0].getSyncStatus() == 0;
        }));
        OvenEvent event = stored[0];
        event.putRRuleText("RRULE:FREQ=YEARLY");
        works.jubilee.timetree.model.Models.ovenEvents().getDao().update(event);
        AppLauncher.open(home);
        assertTrue(SignedIn.await(() -> ComposeTree.clickInWindows("Birthday input target label child")));
        assertTrue(SignedIn.await(() -> ComposeTree.clickInWindows("Birthday input target selection confirm label")));
        assertTrue(SignedIn.await(() -> ComposeTree.clickInWindows("Birthday input dialog recurrent date unchanged cta button label")));
        assertTrue(SignedIn.await(() -> {
            SignedIn.networkUp();
            return !ApiStubServer.kept("anniversary").isEmpty();
        }));
        JSONObject anniversary = ApiStubServer.kept("anniversary").get(0);
        assertEquals(String.valueOf(calendarId), anniversary.getString("calendar_id"));
        assertEquals("child_birthday", anniversary.getString("category"));
        assertEquals(event.getId(), anniversary.getString("event_id"));
    }
}
