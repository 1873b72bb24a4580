/*
 * Signs in, creates a calendar, opens home and taps today's cell with the day-sheet test's tap
 * helper. It then moves the sheet's pager forward one page and waits for the date title to contain
 * tomorrow's full weekday name and day of month. The weekday name is formatted in the default
 * locale of the test run.
 */
package works.jubilee.timetree.ui.calendarmonthly;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import appserver.ApiStubServer;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import works.jubilee.timetree.R;

/** The day sheet: swiping from today to the next day titles the sheet with that day. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class DailyCalendarNextDayTitleTest {
    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void swipingToTheNextDayTitlesItWithThatDay() throws Exception {
        android.content.Intent intent = SignedIn.home();
        SignedIn.calendar("Family");
        View root = AppLauncher.open(intent).getWindow().getDecorView();
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(SignedIn.await(() -> ComposeTree.layout(root)
                && DailyCalendarDialogFragmentTest.tap(root, root, String.valueOf(LocalDate.now().getDayOfMonth()))));
        assertTrue(SignedIn.await(() -> ShadowDialog.getLatestDialog() != before));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewPager2 pager = sheet.findViewById(R.id.daily_pager);
        // Waits for the pager's adapter to be set, because before that there is no page to move
        // to.
        assertTrue(SignedIn.await(() -> pager.getAdapter() != null));
        // One page forward from today's page is expected to be the next day, e.g. from the 7th to
        // the 8th.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // The full weekday name, e.g. "Tuesday" in an English locale.
        String weekday = tomorrow.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault());
        TextView title = sheet.findViewById(R.id.date_title);
        // Both parts are checked with contains, so other text around them in the title does not
        // matter; the title's text goes into the failure message.
        assertTrue("title: " + title.getText(), SignedIn.await(() -> title.getText().toString().contains(weekday)
                && title.getText().toString().contains(String.valueOf(tomorrow.getDayOfMonth()))));
    }
}
