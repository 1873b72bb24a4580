package works.jubilee.timetree.features.home.presentation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import appserver.ApiStubServer;
import java.time.Duration;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 57 (the activity feed): home's Activities tab lists the event the user just created. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class HomeActivitiesTabTest {
    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void activitiesTabListsTheCreatedEvent() throws Exception {
        Intent intent = SignedIn.home();
        SignedIn.event(SignedIn.calendar("Family"), "Dinner");
        Activity home = AppLauncher.open(intent);
        assertTrue(SignedIn.await(() -> ComposeTree.click(home, "Home tab menu label new activities")));
        // The tab's content is laid out again only at a frame, which the clock's advance lets run.
        assertTrue(ComposeTree.texts(home).toString(), SignedIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ComposeTree.layout(home.getWindow().getDecorView()) && ComposeTree.texts(home).contains("Dinner");
        }));
    }
}
