/*
 * Signs in, creates a calendar and opens the label editor for it as a shared calendar. It renames
 * the first label row to "Work" and triggers the toolbar's save item by its id, as a tap on the
 * item would. It then waits for the screen to finish and looks for a stored label of that calendar
 * with the new name.
 */
package works.jubilee.timetree.ui.calendarlabeledit;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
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
import works.jubilee.timetree.model.Models;

/** The user names a label of a shared calendar and saves; the screen closes with it stored. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class LabelEditActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void namesLabelAndSaves() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        long calendarId = SignedIn.calendar("Family");
        Activity screen = AppLauncher.open(
                LabelEditActivity.createIntent(app, new LabelEditArgs.SharedCalendar(calendarId, false)));
        RecyclerView labels = screen.findViewById(R.id.label_list);
        // Waits for the label rows to be bound, because child 0 is edited next and an empty list
        // would have none.
        SignedIn.await(() -> labels.getChildCount() > 0);
        ((TextView) labels.getChildAt(0).findViewById(R.id.label_name)).setText("Work");
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
        // Finishing is taken as the sign that the save completed, and the stored labels are read
        // only after it.
        assertTrue(SignedIn.await(screen::isFinishing));
        boolean stored = false;
        // A label of this calendar named Work anywhere in the list counts.
        for (works.jubilee.timetree.db.Label label : Models.labels().load(calendarId)) {
            stored |= "Work".equals(label.getName());
        }
        assertTrue(stored);
    }
}
