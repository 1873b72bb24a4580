/*
 * Drives the settings screen under Robolectric against the API stub server. A signed-in user opens
 * global settings, taps the holidays row and picks the first country in the sheet. The test then
 * checks that the repository loads that country's holidays and that the row's summary names it.
 * Each step that posts work to the main thread is followed by idling the main looper, so views and
 * fragments exist before they are looked up.
 */
package works.jubilee.timetree.ui.globalsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import appserver.ApiStubServer;
import java.time.Duration;
import java.util.List;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;
import works.jubilee.timetree.db.Memorialday;
import works.jubilee.timetree.repository.memorialday.MemorialdayRepository;

/** The settings tab's holidays row and its country sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class MemorialdaySelectDialogTest {
    /**
     * The application Robolectric creates for the test, used for intents and string lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        ApiStubServer.stop();
    }

    /** A country picked in the sheet gets its holidays from the server, and the row names it. */
    @Test
    public void pickedCountryGetsItsHolidays() throws Exception {
        SignedIn.home();
        FragmentActivity settings = (FragmentActivity) AppLauncher.open(GlobalSettingActivity.Companion.createIntent(app, 0));
        // One second of simulated main-looper time lets the settings pager attach its first page
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // "f0" is the tag FragmentStateAdapter gives the page whose item id is 0, so this is the
        // first tab's view.
        View tab = settings.getSupportFragmentManager().findFragmentByTag("f0").requireView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.memorialday_container).getVisibility());

        tab.findViewById(R.id.memorialday_container).performClick();
        // Idling runs the click's fragment transaction, so the sheet can be found by its
        // "memorialday" tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("memorialday");
        RecyclerView list = sheet.getDialog().findViewById(R.id.list);
        // Position 2 is the first country row (Austria), after the title and the separator.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        // The holidays arrive through a server fetch that finishes after the click, so the load is
        // retried through SignedIn.await until it is non-empty.
        assertTrue(SignedIn.await(() -> !new MemorialdayRepository().load("AT").blockingGet().isEmpty()));
        List<Memorialday> days = new MemorialdayRepository().load("AT").blockingGet();
        assertEquals("National Day", days.get(0).getTitle());

        // The summary is read after the sheet closes. The assertion message carries the actual
        // summary text if the check fails.
        sheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        String summary = ((TextView) tab.findViewById(R.id.memorialday_summary)).getText().toString();
        assertTrue(summary, summary.contains(app.getString(R.string.memorialday_at)));
    }
}
