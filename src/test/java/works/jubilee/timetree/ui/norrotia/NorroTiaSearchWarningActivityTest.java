/*
 * Signs in, opens the public-calendar search warning through its intent factory, and checks that
 * the notice text is shown and the completion setting starts unset. It then clicks confirm and
 * expects the setting set and the activity finishing.
 */
package works.jubilee.timetree.ui.norrotia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** The public-calendar search warning shows its notice, and its confirm keeps the warning as seen and closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class NorroTiaSearchWarningActivityTest {

    @After
    public void stopServer() {
        // Stopping the stub server after each case keeps its kept records from leaking into the
        // next one.
        ApiStubServer.stop();
    }

    @Test
    public void confirmKeepsTheWarningSeen() throws Exception {
        // Signing in first sets up the app's repositories and the stub server that the screen
        // reads.
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        NorroTiaSearchWarningActivity warning =
                (NorroTiaSearchWarningActivity) AppLauncher.open(NorroTiaSearchWarningActivity.intent(app));
        assertTrue(AppLauncher.visibleTexts(warning).toString(),
                AppLauncher.visibleTexts(warning).contains(app.getString(R.string.description_public_calendar_search_warning)));
        // Checking false before the click proves that the click sets the flag, not the setup.
        assertFalse(warning.settingRepository.getNorroTiaWebSearchWarningComplete());

        warning.findViewById(R.id.confirm).performClick();
        assertTrue(warning.settingRepository.getNorroTiaWebSearchWarningComplete());
        // isFinishing turns true once finish is called, although Robolectric has not destroyed the
        // activity yet.
        assertTrue(warning.isFinishing());
    }
}
