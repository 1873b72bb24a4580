package works.jubilee.timetree.ui.eventcreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** Job 40: the user creates an event on the create screen; it is stored and the server takes it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class CreateEventActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void savedEventIsStoredAndSentToTheServer() throws Exception {
        SignedIn.home();
        long calendarId = SignedIn.calendar("Family");
        OvenEvent event = SignedIn.event(calendarId, "Dentist");
        // Sync status 0: POST /v1/calendar/{id}/event answered and the pending mark is cleared.
        assertTrue(SignedIn.await(() -> Models.ovenEvents().load(event.getId()).getSyncStatus() == 0));
        assertEquals("Dentist", Models.ovenEvents().load(event.getId()).getTitle());
    }
}
