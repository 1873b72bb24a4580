package works.jubilee.timetree.ui.searchevent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;

/** Job 38: a typed keyword finds the calendar's event once typing pauses. */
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
        SignedIn.event(calendarId, "Dentist");
        SignedIn.event(calendarId, "Football");

        Activity search = AppLauncher.open(SearchEventActivity.Companion.newIntent(app, calendarId));
        SignedIn.type(search, R.id.keyword, "dent");
        assertTrue(AppLauncher.visibleTexts(search).toString(),
                SignedIn.await(() -> AppLauncher.visibleTexts(search).contains("Dentist")));
        assertFalse(AppLauncher.visibleTexts(search).contains("Football"));
    }
}
