package works.jubilee.timetree.features.home.presentation;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import appserver.ApiStubServer;
import java.util.Arrays;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 26 (the month view): home shows the calendar the user created, with its event, in its month grid. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class HomeMonthlyCalendarTest {
    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void createdEventShowsInTheMonthGrid() throws Exception {
        Intent intent = SignedIn.home();
        SignedIn.event(SignedIn.calendar("Family"), "Dentist");
        // A phone's height: on Robolectric's default (470dp) a week row has no room under its day
        // numbers for an event line.
        RuntimeEnvironment.setQualifiers("+h891dp");
        Activity home = AppLauncher.open(intent);
        assertTrue(ComposeTree.texts(home).toString(), SignedIn.await(() -> ComposeTree.layout(home.getWindow().getDecorView())
                && ComposeTree.texts(home).containsAll(Arrays.asList("Family", "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "31", "Dentist"))));
    }
}
