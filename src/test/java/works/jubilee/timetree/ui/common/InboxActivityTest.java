package works.jubilee.timetree.ui.common;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

/** A new user's inbox opens on its shared-event invitations, which show the placeholder row. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class InboxActivityTest {
    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void newUsersInboxShowsThePlaceholderInvitation() throws Exception {
        SignedIn.home("inbox@example.com", "Maple-Harbor-2026!");
        Activity inbox = AppLauncher.open(new Intent(RuntimeEnvironment.getApplication(), InboxActivity.class)
                .putExtra("initial_selected_tab", InboxActivity.TAB_SHARED_EVENTS));
        String eventName = inbox.getString(works.jubilee.timetree.R.string.firstmonth_event_spots_shared_name);
        assertTrue(AppLauncher.visibleTexts(inbox).toString(),
                SignedIn.await(() -> AppLauncher.visibleTexts(inbox).contains(eventName)));
    }
}
