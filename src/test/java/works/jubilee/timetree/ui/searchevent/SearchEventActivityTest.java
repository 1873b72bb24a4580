package works.jubilee.timetree.ui.searchevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.oven.EventBatch;
import appserver.ApiStubServer;
import java.util.List;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.greenrobot.eventbus.EventBus;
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

/** A typed keyword finds the calendar's event once typing pauses, and its row follows the event's update. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class SearchEventActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void keywordFindsTheEvent() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        long calendarId = SignedIn.calendar("Family");
        // Stored as the sync stores them: events made on the create screen would start activity syncs,
        // whose results the screen adds by the filter of that moment, racing the typed search.
        store(calendarId, "event-1", "Dentist");
        store(calendarId, "event-2", "Football");

        Activity search = AppLauncher.open(SearchEventActivity.Companion.newIntent(app, calendarId));
        SignedIn.type(search, R.id.keyword, "dent");
        assertTrue(AppLauncher.visibleTexts(search).toString(),
                SignedIn.await(() -> AppLauncher.visibleTexts(search).contains("Dentist")));
        assertFalse(AppLauncher.visibleTexts(search).contains("Football"));

        // The found event is retitled, stored and announced as the sync does after an update: its
        // row is replaced, not joined by a second one. (Here, not in a case of its own: a second
        // app start in this JVM keeps the first one's database behind Models.)
        RecyclerView list = search.findViewById(R.id.list);
        int rows = list.getAdapter().getItemCount();
        OvenEvent event = Models.ovenEvents().getDao().load("event-1");
        event.setTitle("Dental");
        Models.ovenEvents().getDao().update(event);
        EventBus.getDefault().post(new EventBatch(List.of(), List.of(event), List.of(), List.of(), List.of()));
        assertTrue(AppLauncher.visibleTexts(search).toString(),
                SignedIn.await(() -> AppLauncher.visibleTexts(search).contains("Dental")));
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    @Test
    public void attendeeFilterShowsItsTitle() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        long calendarId = SignedIn.calendar("Family");

        // The overflow menu's attendee row opens this sheet.
        Activity search = AppLauncher.open(SearchEventActivity.Companion.newIntent(app, calendarId));
        java.lang.reflect.Method showAttendeeMenu = SearchEventActivity.class.getDeclaredMethod("showAttendeeMenu");
        showAttendeeMenu.setAccessible(true);
        showAttendeeMenu.invoke(search);
        String title = app.getString(R.string.search_event_attendee_title);
        assertTrue(SignedIn.await(() -> {
            TextView row = ShadowDialog.getLatestDialog().findViewById(R.id.title);
            return row != null && row.isShown() && title.contentEquals(row.getText());
        }));
    }

    private static void store(long calendarId, String id, String title) {
        OvenEvent event = new OvenEvent();
        long now = System.currentTimeMillis();
        event.setId(id);
        event.setCalendarId(calendarId);
        event.setCategory(OvenEvent.CATEGORY_SCHEDULE);
        event.setLabelId(1L);
        event.setTitle(title);
        event.setAuthorType("user");
        event.setStartTimezone("UTC");
        event.setEndTimezone("UTC");
        event.setStartAt(now);
        event.setEndAt(now);
        event.setCreatedAt(now);
        event.setUpdatedAt(now);
        Models.ovenEvents().getDao().insert(event);
    }
}
