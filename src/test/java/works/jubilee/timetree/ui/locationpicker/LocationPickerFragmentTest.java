/*
 * Checks that a place typed into the location picker is stored on the saved event. An event editor
 * is opened for a new calendar and given a title. Its location button opens a dialog. Text typed
 * into the dialog's input and confirmed with the Done action closes it. Saving from the toolbar
 * menu must then leave an event titled "Picnic" in the local event table, with the typed place as
 * its location.
 */
package works.jubilee.timetree.ui.locationpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import app.analytics.AnalyticsEvent;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import works.jubilee.timetree.R;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity;

/** The event editor's location chip opens the place picker; a typed place reaches the saved event. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class LocationPickerFragmentTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void typedPlaceIsSavedWithTheEvent() throws Exception {
        SignedIn.home();
        long calendarId = SignedIn.calendar("Family");
        Application app = RuntimeEnvironment.getApplication();
        Activity editor = AppLauncher.open(CreateEventActivity.createIntent(app, calendarId, System.currentTimeMillis(),
                AnalyticsEvent.EventCreateOk.EventReferer.Summary, null));
        SignedIn.type(editor, R.id.event_title, "Picnic");
        editor.findViewById(R.id.optional_location_button).performClick();
        // Idling the main looper runs the queued work that shows the picker, so getLatestDialog
        // returns it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        TextView input = picker.findViewById(R.id.input);
        input.setText("Riverside Park");
        shadowOf(Looper.getMainLooper()).idle();
        // The Done editor action confirms the input. The dialog must be closed afterwards, which
        // the next assertion checks.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!picker.isShowing());

        ((Toolbar) editor.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
        OvenEvent[] saved = new OvenEvent[1];
        // Polls the whole event table and keeps the last event titled "Picnic". The one-element
        // array lets the lambda hand the match out.
        assertTrue(SignedIn.await(() -> {
            for (OvenEvent event : Models.ovenEvents().getDao().loadAll()) {
                if ("Picnic".equals(event.getTitle())) {
                    saved[0] = event;
                }
            }
            return saved[0] != null;
        }));
        // The location is read from the stored row, not from the editor's views.
        assertEquals("Riverside Park", saved[0].getLocation());
    }
}
