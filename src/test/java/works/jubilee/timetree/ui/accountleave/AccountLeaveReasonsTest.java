/*
 * Seeds the stub server with one deletion reason, opens the leave screen, and polls until its
 * spinner holds that reason and no loading dialog is showing.
 */
package works.jubilee.timetree.ui.accountleave;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Spinner;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import works.jubilee.timetree.R;
import works.jubilee.timetree.net.request.LeaveReason;

/** The leave screen loads the server's deletion reasons into its reason list, then closes its loading dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class AccountLeaveReasonsTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void loadedReasonsShowAndTheLoadingDialogCloses() throws Exception {
        SignedIn.home();
        // Added before the screen opens so the list it loads already contains the reason.
        ApiStubServer.addDeletionReason("busy", "Too busy");
        Activity screen = AppLauncher.open(AccountLeaveActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
        Spinner reasons = screen.findViewById(R.id.reason_spinner);

        boolean shown = SignedIn.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Two entries are expected with the server's reason at position 1, so position 0 holds
            // something else; a null latest dialog counts as closed.
            return reasons.getCount() == 2 && "Too busy".equals(((LeaveReason) reasons.getItemAtPosition(1)).getValue())
                    && (dialog == null || !dialog.isShowing());
        });
        // On timeout the message lists the spinner count, recorded crashes and visible texts.
        assertTrue("reasons " + reasons.getCount() + ", crashes " + AppLauncher.CRASHES + "; the screen shows "
                + AppLauncher.visibleTexts(screen), shown);
    }
}
