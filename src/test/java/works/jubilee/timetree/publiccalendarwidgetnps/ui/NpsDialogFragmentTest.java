package works.jubilee.timetree.publiccalendarwidgetnps.ui;

import static org.junit.Assert.assertTrue;

import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import app.resources4.StringResources;
import appserver.ApiStubServer;
import java.util.UUID;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.Instant;

/** The widget survey, as the gallery opens it on home: an answer sent thanks the user. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class NpsDialogFragmentTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void aSentAnswerShowsTheThanks() throws Exception {
        FragmentActivity home = (FragmentActivity) AppLauncher.open(SignedIn.home());
        // As AppNavigatorImpl.showNpsDialog does for a widget of the gallery.
        NpsDialogFragment dialog = NpsDialogFragment.newInstance(UUID.randomUUID(), 1L, "Moon phases",
                Instant.now().minusSeconds(86400L * 10), null, null, false, NpsReferer.GalleryItem);
        dialog.showNow(home.getSupportFragmentManager(), "nps");

        // As the score step and then the reason step's send button do.
        dialog.getViewModel().setScore(8);
        dialog.getViewModel().setReason("Handy");
        dialog.getViewModel().submit();

        String thanks = home.getString(StringResources.public_calendar_widget_nps_thanks_toast);
        assertTrue(AppLauncher.CRASHES.toString(),
                SignedIn.awaitAnimating(() -> thanks.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        String main = Looper.getMainLooper().getThread().getName() + ":";
        assertTrue(AppLauncher.CRASHES.toString(), AppLauncher.CRASHES.stream().noneMatch(crash -> crash.startsWith(main)));
    }
}
