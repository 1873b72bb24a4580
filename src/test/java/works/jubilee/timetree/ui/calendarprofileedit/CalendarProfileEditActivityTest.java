/*
 * Signs in, creates a calendar and opens the profile edit screen for it. It enters a new name and
 * triggers save through the toolbar menu by item id. The result intent must carry the name under
 * "profile_name" right away. The stored member only changes after the server takes the rename and
 * the app syncs it back, so that check is polled.
 */
package works.jubilee.timetree.ui.calendarprofileedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.Models;

/** The user renames their profile inside a calendar; the server takes it and the app syncs it back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class CalendarProfileEditActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void savesRenamedProfile() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        long calendarId = SignedIn.calendar("Family");
        Activity screen = AppLauncher.open(new Intent(app, CalendarProfileEditActivity.class)
                .putExtra(CalendarProfileEditActivity.EXTRA_CALENDAR_ID, calendarId));
        ((TextView) screen.findViewById(R.id.calendar_profile_name)).setText("Mum");
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
        // Checked without waiting, right after the save action, against the screen's result
        // intent.
        assertEquals("Mum", shadowOf(screen).getResultIntent().getStringExtra("profile_name"));
        // The new calendar's one member is the user.
        assertTrue(SignedIn.await(() -> {
            boolean renamed = false;
            // blockingGet waits for this calendar's members to load; a member named Mum anywhere
            // in the list ends the wait.
            for (CalendarUser member : Models.calendarUsers().loadByCalendarId(calendarId).blockingGet()) {
                renamed |= "Mum".equals(member.getName());
            }
            return renamed;
        }));
    }
}
