/*
 * Copies an event from one calendar into another through the detail screen's toolbar menu, then
 * checks what the server holds. The copy action opens a dialog, and rowOf walks its view tree to
 * find the list row labelled Work. That row is clicked, and the activity started next is saved
 * from its toolbar. The test then polls the events the stub server holds for the account until one
 * titled Dentist carries the Work calendar's id.
 */
package works.jubilee.timetree.ui.eventdetail;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import app.analytics.AnalyticsEvent;
import app.resource.IdRes;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import works.jubilee.timetree.R;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;

/** The detail screen's menu copies the event into another calendar, through the create screen, to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class EventCopyTest {
    /**
     * Used both to sign in and to look up what the stub server holds for this account.
     */
    private static final String EMAIL = "copy@example.com";

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void menuCopyPutsTheEventIntoTheChosenCalendar() throws Exception {
        SignedIn.home(EMAIL, "secret-pass-1");
        long family = SignedIn.calendar("Family");
        long work = SignedIn.calendar("Work");
        OvenEvent event = SignedIn.event(family, "Dentist");
        Application app = RuntimeEnvironment.getApplication();
        OvenInstance instance = new OvenInstance(OvenInstance.TEMP_ID_OVEN_EVENT, event.getStartAt(), event.getEndAt(), event, null);
        Activity detail = AppLauncher.open(DetailEventActivity.createIntent(app, instance, false,
                AnalyticsEvent.EventDetail.DetailReferer.Other));
        SignedIn.await(() -> AppLauncher.visibleTexts(detail).contains("Dentist"));

        // The dialog showing before the menu action, kept so that the wait below can tell when a
        // new one has appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(IdRes.event_menu_copy, 0);
        View[] row = new View[1];
        // Both a new dialog and a Work row inside it must exist. The row is kept for the click
        // after the wait.
        assertTrue(SignedIn.await(() -> ShadowDialog.getLatestDialog() != before
                && (row[0] = rowOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Work")) != null));
        row[0].performClick();

        // Takes the screen that the row click started from the detail screen, which is then saved
        // through its toolbar.
        Activity copy = SignedIn.next(detail);
        ((Toolbar) copy.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
        assertTrue(SignedIn.await(() -> {
            // The original event stays in Family, so only an event matching both the title and the
            // Work calendar's id counts.
            JSONArray events = ApiStubServer.held(EMAIL).getJSONArray("events");
            for (int i = 0; i < events.length(); i++) {
                if ("Dentist".equals(events.getJSONObject(i).optString("title"))
                        && events.getJSONObject(i).getLong("calendar_id") == work) {
                    return true;
                }
            }
            return false;
        }));
    }

    /** The list row (a RecyclerView's child) that shows the text. */
    private static View rowOf(View view, String text) {
        // contentEquals compares characters, so a styled CharSequence label still matches the
        // plain text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            // Climbs from the matching text up to the view whose parent is the RecyclerView, which
            // is the row that takes clicks.
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            // If the climb stops at a parent that is not a View without reaching a RecyclerView,
            // the text was not inside a list row and gives null.
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        // Searches depth-first in child order, and the first matching row found wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowOf(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
