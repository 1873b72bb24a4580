package works.jubilee.timetree.ui.dialogcandidates;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.OtherUser;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * Home's dialog queue: a gift that another user gives the user in a calendar (on the gift site) opens at home as
 * the gift receipt notice (GiftReceivedDialogCandidate, bound in DialogModule: GiftReceiptNotificationDialogFragment).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class GiftReceivedDialogCandidateTest {
    private static final String EMAIL = "gift.user@example.com";

    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void receivedGiftOpensAtHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        ShadowApplication.setProcessName(app.getPackageName());
        Intent home = SignedIn.home(EMAIL, "Amber-Kettle-2026!");
        AppLauncher.open(home);
        // The first start after the sign-up opens the onboarding.
        AppLauncher.nextStarted(app);
        long calendarId = SignedIn.calendar("Family");
        long sender = OtherUser.signUp().call("GET", "/v1/user", null).getJSONObject("user").getLong("id");
        long user = ApiStubServer.held(EMAIL).getJSONObject("user").getLong("id");
        ApiStubServer.sendGift(sender, user, calendarId, "https://sandbox.planner.example/gift/cards/1");
        // The notification ask comes before the gift in the queue.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        FragmentActivity shown = (FragmentActivity) AppLauncher.open(home);
        assertTrue(SignedIn.await(() -> {
            SignedIn.networkUp();
            return shown.getSupportFragmentManager().findFragmentByTag("GiftReceiptNotificationDialogFragment") != null;
        }));
    }
}
