/*
 * Holds two tests, and each runs SignedIn.home with its own address and then opens InboxActivity
 * through the launcher. The first starts on the shared-events tab through the
 * "initial_selected_tab" extra and waits until the visible texts include the placeholder event's
 * name. The second binds ActivityInboxBinding again on the content root's first child and checks
 * that its pager is the very view the activity shows.
 */
package works.jubilee.timetree.ui.common;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.databinding.ActivityInboxBinding;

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
        // The name is read from string resources, so the check holds in whatever locale the test
        // runs.
        String eventName = inbox.getString(works.jubilee.timetree.R.string.firstmonth_event_spots_shared_name);
        // The visible-text list is the failure message, so a failed wait prints what the screen
        // did show.
        assertTrue(AppLauncher.visibleTexts(inbox).toString(),
                SignedIn.await(() -> AppLauncher.visibleTexts(inbox).contains(eventName)));
    }

    @Test
    public void bindingTheInboxLayoutAgainGivesItsBinding() throws Exception {
        SignedIn.home("inbox-rebind@example.com", "Maple-Harbor-2026!");
        Activity inbox = AppLauncher.open(new Intent(RuntimeEnvironment.getApplication(), InboxActivity.class));
        ViewGroup content = inbox.findViewById(android.R.id.content);
        // Child 0 of android.R.id.content is the inflated layout root, and bind looks its views up
        // again, so assertSame proves it finds the existing pager rather than a new view.
        ActivityInboxBinding binding = ActivityInboxBinding.bind(content.getChildAt(0));
        assertSame(inbox.findViewById(works.jubilee.timetree.R.id.pager), binding.pager);
    }
}
