package works.jubilee.timetree.ui.eventcreate;

import static org.junit.Assert.assertEquals;

import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;

/** The user creates an event on the create screen; it is stored in the calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class CreateEventActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void savedEventIsStoredInTheCalendar() throws Exception {
        SignedIn.home("event.maker@example.com", "Blue-Harbor-2026!");
        long calendarId = SignedIn.calendar("Family");
        OvenEvent event = SignedIn.event(calendarId, "Dentist");
        // The create screen stored it in the calendar (SignedIn.event waits for that and the screen's close).
        assertEquals("Dentist", Models.ovenEvents().load(event.getId()).getTitle());
        assertEquals(calendarId, Models.ovenEvents().load(event.getId()).getCalendarId());
        // The app's sync sent it to the server, which keeps it in the calendar.
        org.junit.Assert.assertTrue(String.valueOf(ApiStubServer.held("event.maker@example.com")), SignedIn.await(() ->
                ApiStubServer.held("event.maker@example.com").getJSONArray("events").toString().contains("Dentist")));
    }
}
