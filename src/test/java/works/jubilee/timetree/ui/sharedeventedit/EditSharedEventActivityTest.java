/*
 * Creates a shared event on the create screen and waits until it is both stored locally and kept
 * by the server. It then hands the stored event to the edit screen, retypes the title, saves, and
 * waits for the server record with the same id and the new title. stored searches the local rows
 * by title, and held searches the server records by id and title.
 */
package works.jubilee.timetree.ui.sharedeventedit;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.sharedeventcreate.CreateSharedEventActivity;

/** A shared event's new title, saved on the edit screen, reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class EditSharedEventActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void editedTitleIsHeldByTheServer() throws Exception {
        SignedIn.home();
        // The shared event, made as the user makes one on the create screen.
        Activity create = AppLauncher.open(new Intent(RuntimeEnvironment.getApplication(), CreateSharedEventActivity.class));
        SignedIn.type(create, R.id.event_title, "Dinner");
        create.findViewById(R.id.event_footer_button).performClick();
        // A one-element array lets the lambda hand the found event out, since locals a lambda
        // captures must be effectively final.
        OvenEvent[] created = new OvenEvent[1];
        // The local row supplies the id and the object for the extra, and the server record shows
        // that creation finished before editing starts.
        assertTrue(SignedIn.await(() -> (created[0] = stored("Dinner")) != null && held(created[0].getId(), "Dinner")));
        OvenEvent event = created[0];
        Activity screen = AppLauncher.open(new Intent(RuntimeEnvironment.getApplication(), EditSharedEventActivity.class)
                .putExtra(EditSharedEventActivity.EXTRA_EVENT, event));
        SignedIn.type(screen, R.id.event_title, "Dinner at eight");
        screen.findViewById(R.id.action_save).performClick();
        // Matching by id requires the edit to update the same server event, not to create a second
        // one.
        assertTrue(AppLauncher.visibleTexts(screen).toString(), SignedIn.await(() -> held(event.getId(), "Dinner at eight")));
    }

    /**
     * Returns the first stored event with that title, or null while none is stored, which keeps
     * await retrying.
     */
    private static OvenEvent stored(String title) {
        for (OvenEvent event : Models.ovenEvents().getDao().loadAll()) {
            if (title.equals(event.getTitle())) {
                return event;
            }
        }
        return null;
    }

    /**
     * True only when one kept event has both the given id and title.
     */
    private static boolean held(String id, String title) {
        for (JSONObject event : ApiStubServer.kept("event")) {
            if (id.equals(event.optString("id")) && title.equals(event.optString("title"))) {
                return true;
            }
        }
        return false;
    }
}
