/*
 * Drives the create-event screen through its day-count sheet, then checks that the choice reaches
 * the stored event and the detail screen. A separate test runs DayCountLoader's milestone paging
 * on its own. The first test signs in against a stub API server and creates a calendar, and
 * stopServer shuts the server down after each test. Saving goes through the toolbar menu, and the
 * stored event is found by polling the event DAO, so the test does not depend on when the save
 * finishes.
 */
package works.jubilee.timetree.ui.eventedit;

import static org.junit.Assert.assertEquals;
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
import app.milestone.CountReminder;
import app.milestone.DayCountKind;
import app.milestone.EventDayCount;
import appserver.ApiStubServer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import works.jubilee.timetree.R;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventExtensionsKt;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.features.daycount.DayCountLoader;
import works.jubilee.timetree.features.daycount.DayCountMilestone;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity;
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity;

/** The create screen's day-count option (a kind picked in its sheet) is stored with the event. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class EventDayCountTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void pickedDayCountIsStored() throws Exception {
        SignedIn.home();
        long calendarId = SignedIn.calendar("Family");
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = AppLauncher.open(CreateEventActivity.createIntent(app, calendarId, System.currentTimeMillis(),
                AnalyticsEvent.EventCreateOk.EventReferer.Summary, null));
        SignedIn.type(screen, R.id.event_title, "Wedding");
        // getLatestDialog can still return an earlier dialog, so the current one is kept to
        // recognise the sheet that the click opens.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.optional_day_count_button).performClick();
        SignedIn.await(() -> ShadowDialog.getLatestDialog() != before);
        Dialog kinds = ShadowDialog.getLatestDialog();
        ((ViewGroup) kinds.findViewById(R.id.day_count_kind)).getChildAt(0).performClick();
        SignedIn.await(() -> true);
        kinds.findViewById(R.id.submit_button).performClick();
        SignedIn.await(() -> true);
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);

        // A one-element array lets the polling lambda hand its match out, since Java lambdas
        // capture only effectively final locals; if several events match, the last one loaded
        // wins.
        OvenEvent[] saved = new OvenEvent[1];
        assertTrue(SignedIn.await(() -> {
            for (OvenEvent event : Models.ovenEvents().getDao().loadAll()) {
                // Requiring a parsed day count as well as the title means a row stored before its
                // day count is set is not taken.
                if ("Wedding".equals(event.getTitle()) && OvenEventExtensionsKt.getEventDayCount(event) != null) {
                    saved[0] = event;
                }
            }
            return saved[0] != null;
        }));
        // The day count is stored as a JSON string, and the first cell of the kind group must map
        // to wedding_anniversary.
        assertEquals("wedding_anniversary", new JSONObject(saved[0].getDayCount()).getString("kind"));

        // Wraps the stored event in an instance with the temporary id and the event's own start
        // and end, so the detail screen opens on it directly.
        OvenInstance instance = new OvenInstance(OvenInstance.TEMP_ID_OVEN_EVENT, saved[0].getStartAt(), saved[0].getEndAt(), saved[0], null);
        Activity detail = AppLauncher.open(DetailEventActivity.createIntent(app, instance, false,
                AnalyticsEvent.EventDetail.DetailReferer.Other));
        assertTrue(AppLauncher.visibleTexts(detail).toString(), SignedIn.await(() -> {
            // Each poll advances the main looper's clock by 100 ms so posted and delayed work on
            // the detail screen runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TextView count = detail.findViewById(R.id.event_day_count);
            return count != null && count.isShown() && count.getText().length() > 0;
        }));
    }

    /** A page that starts between two milestones still lists the last 100-day and weekly ones that it holds. */
    @Test
    public void pageListsItsLastMilestones() {
        DateTime start = new DateTime(2020, 1, 1, 0, 0, DateTimeZone.UTC);
        DayCountLoader loader = new DayCountLoader(new EventDayCount(DayCountKind.WeddingAnniversary,
                List.of(CountReminder.Every100days, CountReminder.EveryWeek)), start, "Wedding");
        List<DateTime> days = new ArrayList<>();
        // The page runs from day 150 to day 310 after start. Its 100-day marks are 200 and 300, so
        // the last is day 300. Its last weekly mark is week 44 (day 308), since week 45 falls on
        // day 315.
        for (DayCountMilestone milestone : loader.load(start.plusDays(150), start.plusDays(310), List.of())) {
            days.add(milestone.getDateTime());
        }
        assertTrue(days.toString(), days.contains(start.plusDays(300)));
        assertTrue(days.toString(), days.contains(start.plusWeeks(44)));
    }
}
