package works.jubilee.timetree.ui.searchevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.inputmethod.EditorInfo;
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
import works.jubilee.timetree.ui.searchmonthly.SearchMonthlyActivity;

/** Job 38: a keyword finds the calendar's event; the month button opens the results by month. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class SearchEventActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void keywordFindsTheEventAndOpensTheMonth() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        long calendarId = SignedIn.calendar("Family");
        SignedIn.event(calendarId, "Dentist");
        SignedIn.event(calendarId, "Football");

        Activity search = AppLauncher.open(SearchEventActivity.Companion.newIntent(app, calendarId));
        SignedIn.type(search, R.id.keyword, "dent");
        // The keyboard's search action searches at once (typing searches after a 400 ms pause, past here).
        Thread.sleep(600);
        ((android.widget.TextView) search.findViewById(R.id.keyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppLauncher.visibleTexts(search).toString(),
                SignedIn.await(() -> AppLauncher.visibleTexts(search).contains("Dentist")));
        assertFalse(AppLauncher.visibleTexts(search).contains("Football"));

        while (org.robolectric.Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // screens that the event create screen started before
        }
        search.findViewById(R.id.monthly).performClick();
        assertEquals(SearchMonthlyActivity.class.getName(), AppLauncher.nextStarted(app).getComponent().getClassName());
    }
}
