/*
 * Checks that sign-in leaves the onboarding request raised, then opens the Compose start screen
 * and clicks its create-calendar text. It expects the purpose list activity to follow, picks the
 * third purpose, and waits until the local calendar store holds one more calendar than before the
 * pick.
 */
package works.jubilee.timetree.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import androidx.recyclerview.widget.RecyclerView;
import appserver.ApiStubServer;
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
import works.jubilee.timetree.model.Models;

/** After the first profile the onboarding's "create a calendar" asks the purpose and creates the calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class OnboardingStartActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void chosenPurposeCreatesTheCalendar() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        // The first profile asks home's dialog queue for the onboarding (OnboardingDialog).
        assertTrue(new works.jubilee.timetree.ui.dialogcandidates.OnboardingDialog(
                works.jubilee.timetree.application.AppDependencies.getSharedPreferencesHelper()).getOnboardingRequest());
        // The start screen is Compose, so ComposeTree finds and clicks the node by its text; the
        // texts dump explains a failed click.
        Activity start = AppLauncher.open(OnboardingStartActivity.Companion.createIntent(app));
        assertTrue(ComposeTree.texts(start).toString(),
                ComposeTree.click(start, app.getString(R.string.onboarding_create_calendar)));
        Activity purposes = SignedIn.next(start);
        assertEquals(OnboardingActivity.class, purposes.getClass());
        // The count is taken before the pick, so calendars made by sign-in do not matter; if
        // sign-in left one, before is 1 and the wait below ends when loadAll returns 2.
        int before = Models.ovenCalendars().loadAll().size();

        // The list can be missing right after start, so the test waits for it; adapter position 2
        // is the third purpose row and must already be laid out for
        // findViewHolderForAdapterPosition to return it.
        SignedIn.await(() -> purposes.findViewById(R.id.list) != null);
        ((RecyclerView) purposes.findViewById(R.id.list)).findViewHolderForAdapterPosition(2).itemView.performClick();

        assertTrue(SignedIn.await(() -> Models.ovenCalendars().loadAll().size() == before + 1));
    }
}
