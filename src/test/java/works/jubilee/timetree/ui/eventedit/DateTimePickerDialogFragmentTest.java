/*
 * Drives the create screen's date and time pickers in two tests. The first opens the start picker
 * by tapping the start field and checks the spinner order for US English. The second shows both
 * picker fragments for a lunar event and confirms each one, reading the fragment result. confirm
 * registers a result listener under the key "picked", shows the dialog, presses its positive
 * button and idles the main looper before reading what arrived.
 */
package works.jubilee.timetree.ui.eventedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import app.analytics.AnalyticsEvent;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import works.jubilee.timetree.R;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.ui.common.DateTimePicker;
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity;

/** The create screen's date and time picker (DateTimePickerDialogFragment and its twin EventDateTimeDialogFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class DateTimePickerDialogFragmentTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    /**
     * Mends of view_date_time_picker.xml and DateTimePicker.java: tapping the start opens the picker (its spinners
     * were re-added while still in the inflated wrapper, which threw), and in US English the spinner walk starts
     * with the month shown first (it walked year, month, day whatever the screen showed).
     */
    @Test
    @Config(qualifiers = "en-rUS")
    public void theStartPickerOpensAndWalksInTheLocaleOrder() throws Exception {
        // The en-rUS qualifier on this test sets the locale, and the locale decides the spinner
        // order checked below.
        SignedIn.home();
        Activity screen = createScreen(SignedIn.calendar("Family"));
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.start_at).performClick();
        assertTrue(SignedIn.await(() -> ShadowDialog.getLatestDialog() != before));
        // The picker is looked up in the newest dialog, the one that the tap on the start field
        // opened.
        DateTimePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.start_at_picker);

        // getFirst gives the field that leads the walk, and its spinner must be the picker's first
        // child, so the walk begins with what is shown first.
        assertSame(picker.getChildAt(0), picker.getSpinner(picker.getFirst()));
        // In US English the day follows the month.
        assertEquals(DateTimePicker.SpinnerField.DAY, picker.getNext(DateTimePicker.SpinnerField.MONTH));
    }

    /** Mends of DateTimePickerDialogFragment.kt and EventDateTimeDialogFragment.kt: a lunar event comes back lunar. */
    @Test
    public void aLunarEventComesBackLunar() throws Exception {
        SignedIn.home();
        long calendarId = SignedIn.calendar("Family");
        FragmentActivity screen = (FragmentActivity) createScreen(calendarId);
        // A bare event with only a calendar, a label id made of the calendar id and "_1" (calendar
        // 42 gives "42_1") and the lunar flag; its other fields stay at their defaults.
        OvenEvent event = new OvenEvent();
        event.setCalendarId(calendarId);
        event.setLocalLabelId(calendarId + "_1");
        event.setLunar(true);
        // The event window runs one hour from now, and the remaining time arguments are all passed
        // as now.
        long now = System.currentTimeMillis();
        // Both fragments take the same arguments, and each must put is_lunar as true in its
        // result.
        assertTrue(confirm(screen, DateTimePickerDialogFragment.newInstance(
                "picked", event, true, now, now + 3600000L, now, now, true, DateTimeZone.UTC)).getBoolean("is_lunar"));
        assertTrue(confirm(screen, EventDateTimeDialogFragment.newInstance(
                "picked", event, true, now, now + 3600000L, now, now, true, DateTimeZone.UTC)).getBoolean("is_lunar"));
    }

    /**
     * Opens the create screen for the given calendar at the current time, which both tests start
     * from.
     */
    private static Activity createScreen(long calendarId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return AppLauncher.open(CreateEventActivity.createIntent(app, calendarId,
                System.currentTimeMillis(), AnalyticsEvent.EventCreateOk.EventReferer.Summary, null));
    }

    private static Bundle confirm(FragmentActivity screen, DialogFragment picker) throws Exception {
        Bundle[] result = new Bundle[1];
        // The key must match the "picked" given to newInstance, or the result never reaches this
        // listener. The listener is bound to the screen's lifecycle.
        screen.getSupportFragmentManager().setFragmentResultListener("picked", screen, (key, bundle) -> result[0] = bundle);
        Dialog before = ShadowDialog.getLatestDialog();
        // show commits the fragment rather than drawing the dialog at once, so the wait below is
        // needed before the button can be found.
        picker.show(screen.getSupportFragmentManager(), "picker");
        assertTrue(SignedIn.await(() -> ShadowDialog.getLatestDialog() != before));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        // Idles the main looper so any work the click posted, including delivery of the result,
        // runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result[0] != null);
        return result[0];
    }
}
