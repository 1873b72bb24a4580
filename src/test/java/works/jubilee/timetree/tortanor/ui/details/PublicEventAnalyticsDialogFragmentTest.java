/*
 * Opens a public event's detail through its deep link, then shows the analytics dialog fragment on
 * that detail with fixed counts and checks the texts it renders. The deep link first starts one
 * intermediate screen, which is skipped, and the intent started after it is opened as the detail.
 * The dialog's decor view goes through ComposeTree.layout before its texts are collected.
 */
package works.jubilee.timetree.tortanor.ui.details;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import appserver.ApiStubServer;
import java.util.List;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.PublicCalendars;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.domain.tortanor.model.TortaNorAnalyticsDomainModel;

/** A public event's analytics, opened on its detail screen, show its visitor count and the day's rise. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class PublicEventAnalyticsDialogFragmentTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void analyticsDialogShowsTheCounts() throws Exception {
        SignedIn.home();
        Application app = RuntimeEnvironment.getApplication();
        long calendar = PublicCalendars.create("Cooking club", "cooking").getId();
        String event = PublicCalendars.event(calendar, "Tasting night");
        AppLauncher.open(new Intent(Intent.ACTION_VIEW, Uri.parse("timetree://public_calendars/cooking/events/" + event)));
        // The first started intent is dropped, and the one after it is the detail opened on the
        // next line.
        AppLauncher.nextStarted(app);
        Activity detail = AppLauncher.open(AppLauncher.nextStarted(app));
        // Waits until the detail shows the event title, so the event has loaded before the dialog
        // goes on top.
        assertTrue(SignedIn.await(() -> ComposeTree.texts(detail).contains("Tasting night")));

        // As the detail's analytics icon does (showAnalytics): the counts in a dialog on the detail.
        PublicEventAnalyticsDialogFragment dialog = PublicEventAnalyticsDialogFragment.Companion.newInstance(
                new TortaNorAnalyticsDomainModel(event, 1234, 56), 0xFF3366CC);
        // The counts 1234 and 56 given above are expected to render as 1,234 with a thousands
        // separator and as +56 with a sign.
        dialog.show(((FragmentActivity) detail).getSupportFragmentManager(), "analytics");
        // show() commits the fragment transaction asynchronously, so idling the main looper lets
        // the transaction and the dialog's creation run.
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.requireDialog().getWindow().getDecorView();
        ComposeTree.layout(root);
        List<String> texts = ComposeTree.texts(root);
        // The whole text list goes into the failure message so that a mismatch shows what was
        // rendered.
        assertTrue(texts.toString(), texts.contains("1,234") && texts.contains("+56"));
    }
}
