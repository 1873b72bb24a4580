/*
 * Sets a weekly recurrence on Monday and Wednesday in the create screen's recurrence dialog,
 * switches to monthly and back, and checks that the saved rule still names both weekdays. The
 * helpers tap and indexOf find a weekday cell by its label and click it. After each click they
 * idle the main looper, so the click's posted work runs before the next step. The saved event is
 * found by polling the event DAO after the toolbar save.
 */
package works.jubilee.timetree.ui.eventedit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import app.analytics.AnalyticsEvent;
import appserver.ApiStubServer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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

/** The create screen's recurrence option (RecurrenceDialogFragment's setting view) is stored with the event. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class EventRecurrenceTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    /**
     * Mend of RecurrenceSettingView.kt: weekly on Monday and Wednesday, then monthly, then weekly again; the saved
     * rule keeps the two weekdays that the dialog still shows checked (it lost its BYDAY).
     */
    @Test
    public void weekdaysCheckedBeforeAFrequencySwitchAreSaved() throws Exception {
        SignedIn.home();
        long calendarId = SignedIn.calendar("Family");
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = AppLauncher.open(CreateEventActivity.createIntent(app, calendarId, System.currentTimeMillis(),
                AnalyticsEvent.EventCreateOk.EventReferer.Summary, null));
        SignedIn.type(screen, R.id.event_title, "Swimming");
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.optional_rrule_button).performClick();
        // The latest dialog is compared with the one showing before the click, because
        // getLatestDialog can still return an older dialog.
        assertTrue(SignedIn.await(() -> ShadowDialog.getLatestDialog() != before));
        Dialog recurrence = ShadowDialog.getLatestDialog();
        // The recurrence dialog is itself the RecurrenceSettingView, so its views are looked up on
        // it directly.
        assertTrue(String.valueOf(recurrence), recurrence instanceof RecurrenceSettingView);
        // The dialog opens on "weekly"; the user checks Monday and Wednesday (the cells read S M T W T F S).
        ViewGroup weekdays = recurrence.findViewById(R.id.weekday_selector);
        tap(weekdays, "M");
        tap(weekdays, "W");
        // Monthly, then back to weekly (the frequencies: daily, weekly, monthly, yearly).
        ViewGroup frequencies = recurrence.findViewById(R.id.freq_selector);
        // Children 2 and 1 of the frequency selector are monthly and weekly, and each click is
        // followed by an idle so one switch is applied before the next.
        frequencies.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        frequencies.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both cells must still show as selected after the round trip, so the saved rule is
        // checked against what the dialog shows.
        assertTrue(weekdays.getChildAt(indexOf(weekdays, "M")).isSelected());
        assertTrue(weekdays.getChildAt(indexOf(weekdays, "W")).isSelected());
        recurrence.findViewById(R.id.positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);

        OvenEvent[] saved = new OvenEvent[1];
        assertTrue(SignedIn.await(() -> {
            for (OvenEvent event : Models.ovenEvents().getDao().loadAll()) {
                if ("Swimming".equals(event.getTitle()) && event.getCalendarId() == calendarId) {
                    saved[0] = event;
                }
            }
            // Waiting for isFinishing as well as the row means the save flow has ended before the
            // recurrence is read.
            return saved[0] != null && screen.isFinishing();
        }));
        String rule = saved[0].getRecurrences();
        assertTrue(rule, rule != null && rule.contains("FREQ=WEEKLY"));
        // The captured list allows digits, plus and minus, so a day with an ordinal prefix still
        // matches. The check below accepts MO and WE in any order and alongside other days.
        Matcher byDay = Pattern.compile("BYDAY=([A-Z0-9,+-]+)").matcher(rule);
        assertTrue(rule, byDay.find());
        assertTrue(rule, byDay.group(1).contains("MO") && byDay.group(1).contains("WE"));
    }

    private static void tap(ViewGroup cells, String label) {
        cells.getChildAt(indexOf(cells, label)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first child whose text equals the label ignoring case, so with cells reading S M
     * T W T F S a label of T or S gets the first of the two, while M and W are unique. Every child
     * must be a TextView, and a missing label fails with the labels seen.
     */
    private static int indexOf(ViewGroup cells, String label) {
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < cells.getChildCount(); i++) {
            String text = ((TextView) cells.getChildAt(i)).getText().toString();
            if (text.equalsIgnoreCase(label)) {
                return i;
            }
            labels.append(text).append(' ');
        }
        throw new AssertionError("no " + label + " among " + labels);
    }
}
