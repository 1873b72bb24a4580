/*
 * Signs in, creates a calendar with one event and posts a comment on that event from the event
 * detail screen. It then opens the update assistant for the calendar and checks that the event is
 * listed and that tapping the first row starts the detail screen for that same event. The comment
 * comes first because the assistant lists only events with recent activity. The stub server is
 * stopped after each test so that its state does not carry into the next one.
 */
package works.jubilee.timetree.ui.assistantupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import app.analytics.AnalyticsEvent;
import appserver.ApiStubServer;
import java.time.Duration;
import launcher.AppLauncher;
import launcher.ComposeTree;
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
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity;

/** The update assistant lists the calendar's events with an activity of the last two weeks; a row opens the event. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class UpdateAssistantActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void commentedEventIsListedAndOpens() throws Exception {
        SignedIn.home();
        long calendarId = SignedIn.calendar("Family");
        OvenEvent event = SignedIn.event(calendarId, "Dentist");
        Application app = RuntimeEnvironment.getApplication();
        // Wraps the event in an instance that spans its own start and end, the form that
        // DetailEventActivity.createIntent takes.
        OvenInstance instance = new OvenInstance(OvenInstance.TEMP_ID_OVEN_EVENT, event.getStartAt(), event.getEndAt(), event, null);
        Activity detail = AppLauncher.open(DetailEventActivity.createIntent(app, instance, false,
                AnalyticsEvent.EventDetail.DetailReferer.Other));
        SignedIn.await(() -> AppLauncher.visibleTexts(detail).contains("Dentist"));
        ComposeTree.type(detail, "See you at 3");
        // Advances the main looper's clock by one second so that delayed main-thread work queued
        // by the typing runs before the send click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ComposeTree.clickAfterField(detail);
        // Each poll advances the main looper by 100 ms, so delayed UI work keeps running while the
        // test waits for the comment to show in the detail screen.
        assertTrue(SignedIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return AppLauncher.visibleTexts(detail).contains("See you at 3");
        }));
        // Drains Robolectric's queue of started intents, so the intent read after the row click is
        // the one that click started and not one left from sign-in or the detail screen.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens started so far are not the assistant's
        }

        Activity assistant = AppLauncher.open(UpdateAssistantActivity.createIntent(app, calendarId));
        RecyclerView list = assistant.findViewById(R.id.recycler_view);
        // The visible texts are the failure message, which shows what the screen did hold if the
        // event never appears.
        assertTrue(AppLauncher.visibleTexts(assistant).toString(), SignedIn.await(() -> list.getAdapter().getItemCount() > 0
                && AppLauncher.visibleTexts(assistant).contains("Dentist")));

        // Position 0 is expected to be the Dentist event, the only event of the calendar.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = AppLauncher.nextStarted(app);
        assertEquals(DetailEventActivity.class.getName(), opened.getComponent().getClassName());
        // Compares event ids through the parcelled instance extra, so the row must open the
        // commented event and not just any detail screen.
        assertEquals(event.getId(), ((OvenInstance) opened.getParcelableExtra(DetailEventActivity.EXTRA_INSTANCE)).getOvenEvent().getId());
    }
}
