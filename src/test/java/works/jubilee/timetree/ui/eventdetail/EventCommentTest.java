package works.jubilee.timetree.ui.eventdetail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import app.analytics.AnalyticsEvent;
import appserver.ApiStubServer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;

/** Job 44: a comment typed on the event's detail screen is stored and sent to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class EventCommentTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void postedCommentIsStoredAndSent() throws Exception {
        SignedIn.home();
        long calendarId = SignedIn.calendar("Family");
        OvenEvent event = SignedIn.event(calendarId, "Dentist");
        Application app = RuntimeEnvironment.getApplication();
        OvenInstance instance = new OvenInstance(OvenInstance.TEMP_ID_OVEN_EVENT, event.getStartAt(), event.getEndAt(), event, null);
        Activity detail = AppLauncher.open(DetailEventActivity.createIntent(app, instance, false,
                AnalyticsEvent.EventDetail.DetailReferer.Other));
        SignedIn.await(() -> AppLauncher.visibleTexts(detail).contains("Dentist"));

        ComposeTree.type(detail, "See you at 3");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ComposeTree.clickAfterField(detail);
        // The comment is stored and the server took it (sync status 2).
        assertTrue(SignedIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return comments(event).contains("See you at 3/2");
        }));
    }

    private static List<String> comments(OvenEvent event) {
        List<String> out = new ArrayList<>();
        for (OvenEventActivity activity : Models.eventActivities().loadByEventId(event.getId())) {
            out.add(activity.getComment() + "/" + activity.getSyncStatusFlags());
        }
        return out;
    }
}
