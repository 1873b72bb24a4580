/*
 * Runs the intro tour's "with someone" path from a signed-in start. A calendar is made and the
 * tour is opened for it. The entry button moves the pager to item 1, and three presses of next end
 * the tour. The last started intent must target HomeActivity with that calendar's id and the
 * invite-dialog flag, and the tour must be finishing.
 */
package works.jubilee.timetree.ui.introtour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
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
import works.jubilee.timetree.features.home.presentation.HomeActivity;

/** The intro tour: the entry page's "with someone" leads through the three pages to the calendar with its invite dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class IntroTourActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void withSomeoneTourEndsAtTheCalendarsInvite() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        long calendarId = SignedIn.calendar("Family");
        // Drains the intents started by sign-in and calendar creation, so the nextStarted call
        // after the tour returns the tour's own start.
        while (AppLauncher.nextStarted(app) != null) { }

        IntroTourActivity tour = (IntroTourActivity) AppLauncher.open(IntroTourActivity.newIntent(app, calendarId));
        assertTrue(SignedIn.await(() -> tour.findViewById(R.id.with_someone_button) != null));
        tour.findViewById(R.id.with_someone_button).performClick();
        // The choice button moves the pager straight to item 1.
        assertEquals(1, tour.getBinding().viewPager.getCurrentItem());
        assertTrue(AppLauncher.visibleTexts(tour).toString(), SignedIn.await(() ->
                AppLauncher.visibleTexts(tour).contains(app.getString(R.string.guide_tour_content_with_someone_title1))));
        for (int page = 1; page <= 3; page++) {
            tour.getBinding().nextButton.performClick();
            // The condition is always true, so the result is ignored and the call serves only as a
            // pause between presses.
            SignedIn.await(() -> true);
        }

        Intent next = AppLauncher.nextStarted(app);
        assertTrue(String.valueOf(next), next != null);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // With 0 as the default, a missing extra fails this check, since the created calendar's id
        // is expected to be nonzero.
        assertEquals(calendarId, next.getLongExtra("calendar_id", 0));
        assertTrue(next.getBooleanExtra("show_invite_dialog", false));
        assertTrue(tour.isFinishing());
    }
}
