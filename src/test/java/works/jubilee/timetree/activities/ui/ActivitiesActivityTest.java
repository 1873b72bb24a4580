/*
 * Builds the activity feed screen from its own intent, as opened from a notification, and checks
 * that its Compose content shows the "Work in progress" title.
 */
package works.jubilee.timetree.activities.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import launcher.ComposeTree;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import works.jubilee.timetree.eventlogger.AnalyticsEvent;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesActivityTest {

    @Test
    public void showsTheFeedTitle() {
        // setup() takes the screen through create, start and resume, so its Compose tree exists
        // before the texts are read.
        Activity screen = Robolectric.buildActivity(ActivitiesActivity.class, ActivitiesActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), AnalyticsEvent.ActivityFeed.Referer.Notification)).setup().get();
        assertTrue(ComposeTree.texts(screen).contains("Work in progress"));
    }
}
