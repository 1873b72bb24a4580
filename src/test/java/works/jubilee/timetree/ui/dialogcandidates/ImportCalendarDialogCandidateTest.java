package works.jubilee.timetree.ui.dialogcandidates;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.provider.CalendarContract;
import androidx.recyclerview.widget.RecyclerView;
import appserver.ApiStubServer;
import java.time.Duration;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.home.DeviceCalendarsTest.DeviceCalendar;

/**
 * With calendar access, the onboarding's new calendar asks for the device's calendars; home's
 * dialog queue then offers their import, and the chosen device calendar's event reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class ImportCalendarDialogCandidateTest {
    private static final String EMAIL = "onboarding@example.com";

    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void homeOffersTheImportTheOnboardingRequested() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As Android names the app's process (WorkManager runs work in the default process only).
        app.getApplicationInfo().processName = app.getPackageName();
        ShadowApplication.setProcessName(app.getPackageName());
        Activity home = AppLauncher.open(SignedIn.home(EMAIL, "Quiet-Meadow-2026!"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        Robolectric.buildContentProvider(DeviceCalendar.class).create(CalendarContract.AUTHORITY);

        // Home's first start opens the onboarding: "create a calendar", then the "private" purpose.
        Activity start = SignedIn.next(home);
        assertTrue(ComposeTree.click(start, app.getString(R.string.onboarding_create_calendar)));
        Activity purposes = SignedIn.next(start);
        SignedIn.await(() -> purposes.findViewById(R.id.list) != null);
        ((RecyclerView) purposes.findViewById(R.id.list)).findViewHolderForAdapterPosition(2).itemView.performClick();
        AppLauncher.open(AppLauncher.nextStarted(app));

        // Home's import sheet lists the device calendar (after the account's header row); tick it, confirm.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), SignedIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog sheet = ShadowDialog.getLatestDialog();
            list[0] = sheet == null ? null : sheet.findViewById(R.id.calendar_list);
            if (list[0] == null || list[0].getAdapter() == null) {
                return false;
            }
            list[0].scrollToPosition(list[0].getAdapter().getItemCount() - 1);
            return list[0].findViewById(R.id.check_box) != null;
        }));
        list[0].findViewById(R.id.check_box).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_button).performClick();
        assertTrue(ApiStubServer.held(EMAIL).toString(), SignedIn.await(() -> {
            SignedIn.networkUp();
            return ApiStubServer.held(EMAIL).getJSONArray("events").toString().contains(DeviceCalendar.TITLE);
        }));
    }
}
