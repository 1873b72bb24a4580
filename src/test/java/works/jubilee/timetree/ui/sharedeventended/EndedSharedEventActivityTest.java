/*
 * Inserts two events straight into the local store in the user's own calendar: one that ended
 * three days ago and one that ends tomorrow. It opens the ended shared events list and expects
 * only the first title to appear, and the second to stay out.
 */
package works.jubilee.timetree.ui.sharedeventended;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;

/** A shared event that ended before today shows in the ended shared events list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class EndedSharedEventActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void endedSharedEventShowsInTheList() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        // A shared event of the user's own calendar, as the sync stores it, that ended three days ago;
        // one that ends tomorrow stays out of the list.
        long day = 24L * 60 * 60 * 1000;
        // Both end times are taken from one reading of the clock, so they keep the same distance
        // from today.
        long now = System.currentTimeMillis();
        // With a day of 86,400,000 ms, endAt here is now minus 259,200,000 ms.
        store("ended-1", "Picnic by the river", now - 3 * day);
        store("coming-1", "Concert next week", now + day);

        Activity ended = AppLauncher.open(EndedSharedEventActivity.newIntent(app));
        assertTrue(AppLauncher.visibleTexts(ended).toString(),
                SignedIn.await(() -> AppLauncher.visibleTexts(ended).contains("Picnic by the river")));
        // Checked after the first title has shown, so the list has loaded and an absent title is
        // truly filtered out.
        assertTrue(AppLauncher.visibleTexts(ended).toString(),
                !AppLauncher.visibleTexts(ended).contains("Concert next week"));
    }

    /**
     * Inserts through the DAO as the sync would, without the server, so the screen reads only
     * local rows.
     */
    private static void store(String id, String title, long endAt) {
        OvenEvent event = new OvenEvent();
        event.setId(id);
        event.setCalendarId(Models.localUsers().getUser().getCalendarId());
        event.setCategory(OvenEvent.CATEGORY_SCHEDULE);
        event.setLabelId(1L);
        event.setTitle(title);
        event.setAuthorType("user");
        event.setStartTimezone("UTC");
        event.setEndTimezone("UTC");
        // The start is one hour (3,600,000 ms) before the end, so the event is never shorter than
        // that.
        event.setStartAt(endAt - 60 * 60 * 1000);
        event.setEndAt(endAt);
        event.setCreatedAt(endAt);
        event.setUpdatedAt(endAt);
        Models.ovenEvents().getDao().insert(event);
    }
}
