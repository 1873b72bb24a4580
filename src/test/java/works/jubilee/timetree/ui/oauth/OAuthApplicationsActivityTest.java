/*
 * Grants an app through the consent flow that a deep link opens, waiting until the stub server
 * keeps one oauth_grant. It then opens the connected-apps screen, checks its single row, and
 * revokes the grant through the confirm dialog. Last, it expects the server's grant gone and the
 * list hidden. The grant has to exist on the server before the screen opens, so that the screen
 * has a row to show.
 */
package works.jubilee.timetree.ui.oauth;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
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
import works.jubilee.timetree.application.AppDependencies;

/**
 * The connected apps screen lists the apps that the user allowed, and revoking one removes
 * its grant on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class OAuthApplicationsActivityTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void listsAnAllowedAppAndRevokesIt() throws Exception {
        SignedIn.home();
        // The authorize link is built on the configured web URL with client_id planner; opening it
        // makes the app start another activity, taken on the next line as the consent screen.
        AppLauncher.open(new Intent(Intent.ACTION_VIEW, Uri.parse(AppDependencies.getEnvironmentConfig().getWebUrl()
                + "/oauth/authorize?client_id=planner&redirect_uri=https%3A%2F%2Fapp.example%2Fcb&response_type=code")));
        Activity consent = AppLauncher.open(AppLauncher.nextStarted(RuntimeEnvironment.getApplication()));
        // The consent title is awaited until it names the client, so the install click never lands
        // on a screen that has not yet loaded.
        SignedIn.await(() -> ((TextView) consent.findViewById(R.id.title)).getText().toString().contains("planner"));
        consent.findViewById(R.id.install_button).performClick();
        // Exactly one kept grant confirms that the install click reached the server.
        assertTrue(SignedIn.await(() -> ApiStubServer.kept("oauth_grant").size() == 1));

        Activity screen = AppLauncher.open(OAuthApplicationsActivity.newIntent(RuntimeEnvironment.getApplication()));
        RecyclerView list = screen.findViewById(R.id.list);
        // Rows bind after the screen loads, hence the wait; a child count of 1 means only the
        // allowed app is listed. The message dumps the visible texts on failure.
        assertTrue(AppLauncher.visibleTexts(screen).toString(), SignedIn.await(() -> list.getChildCount() == 1
                && ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString().equals("planner")));

        list.getChildAt(0).findViewById(R.id.reject_button).performClick();
        // The reject button asks before revoking, so the test waits for the AppCompat dialog and
        // presses its positive button.
        assertTrue(SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog));
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(SignedIn.await(() -> ApiStubServer.kept("oauth_grant").isEmpty()));
        // Once the only grant is revoked, the list view itself is set to GONE.
        assertTrue(SignedIn.await(() -> list.getVisibility() == android.view.View.GONE));
    }
}
