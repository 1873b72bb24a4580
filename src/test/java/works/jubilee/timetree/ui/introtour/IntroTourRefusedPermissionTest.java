/*
 * Checks the intro tour's "alone" path when the calendar permission is refused. After three
 * presses of next, the tour has asked for permissions. The test answers that request with a denial
 * for each permission asked and closes the resulting AlertDialog with its positive button.
 * HomeActivity must then be started for the same calendar with the import-guide flag.
 * ApiStubServer is stopped after each test.
 */
package works.jubilee.timetree.ui.introtour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;
import works.jubilee.timetree.R;
import works.jubilee.timetree.features.home.presentation.HomeActivity;

/** The intro tour's "alone" asks for the calendar permission; after a refusal, its notice's close opens the calendar's import guide. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class IntroTourRefusedPermissionTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void aloneTourAfterARefusedCalendarPermissionEndsAtTheImportGuide() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        long calendarId = SignedIn.calendar("Mine");
        // Drains the starts from sign-in and calendar creation, so later nextStarted calls see
        // only what the tour starts.
        while (AppLauncher.nextStarted(app) != null) { }

        IntroTourActivity tour = (IntroTourActivity) AppLauncher.open(IntroTourActivity.newIntent(app, calendarId));
        assertTrue(SignedIn.await(() -> tour.findViewById(R.id.alone_button) != null));
        tour.findViewById(R.id.alone_button).performClick();
        for (int page = 1; page <= 3; page++) {
            tour.getBinding().nextButton.performClick();
            SignedIn.await(() -> true);
        }
        // The tour asks for the calendar permission, and the user refuses it.
        ShadowActivity.PermissionsRequest asked = shadowOf(tour).getLastRequestedPermission();
        assertTrue(asked != null);
        // The results array holds one entry per requested permission, in the same order, as
        // onRequestPermissionsResult expects. For example, two permissions asked give {DENIED,
        // DENIED}.
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // Robolectric records the request but sends no answer, so the activity's callback is
        // called directly with the recorded request code.
        tour.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        // Drained again, so the intent checked at the end is the one started by closing the
        // notice, not one started while handling the refusal.
        while (AppLauncher.nextStarted(app) != null) { }
        // The refusal's notice; once it is closed the calendar opens with its import guide.
        assertTrue(SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent next = AppLauncher.nextStarted(app);
        assertTrue(String.valueOf(next), next != null);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(calendarId, next.getLongExtra("calendar_id", 0));
        // The false default makes a missing flag fail the check.
        assertTrue(next.getBooleanExtra("show_import_guide_dialog", false));
    }
}
