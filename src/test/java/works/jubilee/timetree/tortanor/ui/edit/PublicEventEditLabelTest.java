package works.jubilee.timetree.tortanor.ui.edit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import androidx.appcompat.app.AppCompatActivity;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.PublicCalendars;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The manager taps the label row of a new public event before any label is selected; the form stays open. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class PublicEventEditLabelTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void labelTapBeforeAnyLabelIsSelectedKeepsTheForm() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        long calendar = PublicCalendars.create("Garden club", "garden").getId();
        // The labels are not synced, so none is selected: the label row shows an empty label.
        long start = System.currentTimeMillis() + 3_600_000L;
        Activity edit = AppLauncher.open(PublicEventEditActivity.Companion.createIntent(app, calendar, null,
                start, start + 3_600_000L, EditMode.NEW, null));
        assertTrue(ComposeTree.texts(edit).toString(),
                SignedIn.await(() -> ComposeTree.texts(edit).contains("Public event publish button")));

        assertTrue(ComposeTree.click(edit, "")); // the label row, the first row that shows an empty text

        assertNull(((AppCompatActivity) edit).getSupportFragmentManager().findFragmentByTag("label_picker"));
        assertFalse(edit.isFinishing());
        assertTrue(ComposeTree.texts(edit).contains("Public event publish button"));
    }
}
