/*
 * Checks that home's dialog queue starts the onboarding for a newly signed-in user. It opens home
 * and inspects the first activity started afterwards. Stopping ApiStubServer after the test keeps
 * one test's server state out of the next.
 */
package works.jubilee.timetree.dialogmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
import works.jubilee.timetree.ui.onboarding.OnboardingStartActivity;

/** Home's dialog queue runs its candidates; after the first profile it opens the onboarding. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class HomeDialogQueueTest {
    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void homeOpensTheRequestedOnboarding() throws Exception {
        AppLauncher.open(SignedIn.home());
        Intent next = AppLauncher.nextStarted(RuntimeEnvironment.getApplication());
        // The null check comes before getComponent, so a missing start fails as an assertion
        // rather than a NullPointerException.
        assertNotNull(next);
        assertEquals(OnboardingStartActivity.class.getName(), next.getComponent().getClassName());
    }
}
