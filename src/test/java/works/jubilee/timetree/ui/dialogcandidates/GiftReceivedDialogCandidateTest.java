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
    private static final String PASSWORD = "Amber-Kettle-2026!";

    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void receivedGiftOpensAtHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        ShadowApplication.setProcessName(app.getPackageName());
        Intent home = SignedIn.home(EMAIL, PASSWORD);
        AppLauncher.open(home);
        // The first start after the sign-up opens the onboarding.
        AppLauncher.nextStarted(app);
        long calendarId = SignedIn.calendar("Family");
        // Another user, with a profile picture, joins the calendar by the user's invitation.
        String signature = OtherUser.signIn(EMAIL, PASSWORD)
                .call("GET", "/v1/calendar/" + calendarId + "/invite/signature", null).getString("signature");
        OtherUser sender = OtherUser.signUp();
        long senderId = sender.call("PUT", "/v1/user", "{\"user\":{\"name\":\"Grandma\",\"badge\":\"users/grandma.png\"}}")
                .getJSONObject("user").getLong("id");
        sender.call("POST", "/v1/calendar/invite/" + signature + "/accept", "{}");
        // Home's sync brings the new member (the queue meanwhile asks for notifications, which are then granted).
        AppLauncher.open(home);
        assertTrue(SignedIn.await(() -> {
            SignedIn.networkUp();
            return works.jubilee.timetree.model.Models.calendarUsers().countUsers(calendarId) == 2;
        }));
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ApiStubServer.sendGift(senderId, ApiStubServer.held(EMAIL).getJSONObject("user").getLong("id"), calendarId,
                "https://sandbox.planner.example/gift/cards/1");
        FragmentActivity shown = (FragmentActivity) AppLauncher.open(home);
        assertTrue(SignedIn.await(() -> {
            SignedIn.networkUp();
            return shown.getSupportFragmentManager().findFragmentByTag("GiftReceiptNotificationDialogFragment") != null;
        }));
    }
}
