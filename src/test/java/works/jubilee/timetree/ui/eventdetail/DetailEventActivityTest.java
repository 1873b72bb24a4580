/*
 * The test signs in and creates a calendar and an event through the SignedIn helpers. It then
 * opens the detail screen directly on a temporary instance of that event and waits until the title
 * is visible. Triggering the edit menu item only queues an intent: the test checks that it targets
 * EditEventActivity and opens it itself. It then types a new title, saves, and polls the store for
 * the change.
 */
package works.jubilee.timetree.ui.eventdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import androidx.appcompat.widget.Toolbar;
import app.analytics.AnalyticsEvent;
import app.resource.IdRes;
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
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.eventedit.EditEventActivity;

/** The detail screen shows a created event; its menu opens the editor, which saves it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class DetailEventActivityTest {

    /**
     * Runs after the test whether it passed or failed.
     */
    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    private static Activity openDetail(OvenEvent event) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The detail intent takes an instance, not an event, so one is built with the temporary id
        // and the event's own start and end.
        OvenInstance instance = new OvenInstance(OvenInstance.TEMP_ID_OVEN_EVENT, event.getStartAt(), event.getEndAt(), event, null);
        return AppLauncher.open(DetailEventActivity.createIntent(app, instance, false,
                AnalyticsEvent.EventDetail.DetailReferer.Other));
    }

    /**
     * Fires the item's action directly through the toolbar's menu with no flags, the same way for
     * the detail screen and the editor.
     */
    private static void menu(Activity screen, int item) {
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void detailShowsTheEventAndEditSavesIt() throws Exception {
        SignedIn.home();
        long calendarId = SignedIn.calendar("Family");
        OvenEvent event = SignedIn.event(calendarId, "Dentist");
        Activity detail = openDetail(event);
        // The screen fills in asynchronously, so the title is polled for; on failure the message
        // lists the texts that were visible.
        assertTrue(AppLauncher.visibleTexts(detail).toString(),
                SignedIn.await(() -> AppLauncher.visibleTexts(detail).contains("Dentist")));

        menu(detail, IdRes.event_menu_edit);
        // The intent is taken from the application's queue of started activities.
        Intent edit = AppLauncher.nextStarted(RuntimeEnvironment.getApplication());
        assertNotNull(edit);
        assertEquals(EditEventActivity.class.getName(), edit.getComponent().getClassName());
        Activity editor = AppLauncher.open(edit);
        SignedIn.type(editor, R.id.event_title, "Dentist at 3");
        menu(editor, R.id.save);
        // Saving is asynchronous, so the stored event is reloaded until its title changes.
        assertTrue(SignedIn.await(() -> {
            OvenEvent saved = Models.ovenEvents().load(event.getId());
            return "Dentist at 3".equals(saved.getTitle());
        }));
    }
}
