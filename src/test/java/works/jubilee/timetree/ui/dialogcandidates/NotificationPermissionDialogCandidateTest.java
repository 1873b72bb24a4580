package works.jubilee.timetree.ui.dialogcandidates;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import appserver.ApiStubServer;
import java.util.Arrays;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

/**
 * Home's dialog queue: a signed-in user with a calendar who has not yet granted POST_NOTIFICATIONS
 * (SDK 35) is asked for it when home opens (NotificationPermissionDialogCandidate, bound in DialogModule).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class NotificationPermissionDialogCandidateTest {

    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void homeAsksForNotifications() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        ShadowApplication.setProcessName(app.getPackageName());
        Intent home = SignedIn.home();
        AppLauncher.open(home);
        // The first start after the sign-up opens the onboarding.
        AppLauncher.nextStarted(app);
        SignedIn.calendar("Family");
        Activity shown = AppLauncher.open(home);
        assertTrue(SignedIn.await(() -> {
            ShadowActivity.PermissionsRequest asked = shadowOf(shown).getLastRequestedPermission();
            return asked != null && Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.POST_NOTIFICATIONS);
        }));
    }
}
