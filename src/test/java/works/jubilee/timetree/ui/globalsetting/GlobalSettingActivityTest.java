/*
 * Opens the app settings screen on one tab or another and follows its rows to what they open: the
 * version and notice screens, the language list and the daily agenda time picker. Exact alarms are
 * granted before each test, and the stub server is stopped after it. A click does not launch the
 * next screen on its own, so tests read the next started intent and build that activity with
 * Robolectric. The settings-tab tests share the activity that settingsTab stores for fragments().
 */
package works.jubilee.timetree.ui.globalsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import appserver.ApiStubServer;
import app.resources4.StringResources;
import java.time.Duration;
import launcher.AppLauncher;
import launcher.ComposeTree;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.features.notice.ui.NoticeActivity;

/** The app settings screen's support tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class GlobalSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantExactAlarms() {
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
    }

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    /** The support tab's "version info" row opens the version screen, which shows the installed version. */
    @Test
    public void supportTabOpensTheVersionScreen() throws Exception {
        // The support-tab tests pass 1 here, while settingsTab passes 0 for the settings tab.
        Activity screen = AppLauncher.start(GlobalSettingActivity.Companion.createIntent(app, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ComposeTree.texts(screen).toString(), ComposeTree.click(screen, app.getString(StringResources.settings_version_info)));

        // The click only records the intent. Building the activity from it with setup() takes it
        // through create, start and resume so its views can be read.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VersionInfoActivity.class.getName(), next.getComponent().getClassName());
        Activity version = Robolectric.buildActivity(VersionInfoActivity.class, next).setup().get();
        // Both the installed and the latest version are expected to read 1.0.0 here.
        assertEquals("1.0.0", ((TextView) version.findViewById(R.id.current_version)).getText().toString());
        assertEquals("1.0.0", ((TextView) version.findViewById(R.id.latest_version)).getText().toString());
    }

    /** The support tab's notices row opens the notice screen under its title. */
    @Test
    public void supportTabOpensTheNotices() throws Exception {
        Activity screen = AppLauncher.start(GlobalSettingActivity.Companion.createIntent(app, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ComposeTree.click(screen, app.getString(StringResources.settings_notice)));

        Intent next = shadowOf(app).getNextStartedActivity();
        Activity notices = Robolectric.buildActivity(NoticeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ComposeTree.texts(notices).contains(app.getString(StringResources.settings_notice)));
    }

    /** The settings tab shows, and its language row offers the device language among the languages. */
    @Test
    public void settingsTabOpensTheLanguageChoice() throws Exception {
        View tab = settingsTab();
        tab.findViewById(R.id.language_setting_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The list's first entry must be the device-language choice, ahead of the named languages.
        assertEquals(app.getString(R.string.device_language), dialog.getListView().getAdapter().getItem(0).toString());
    }

    /** The daily agenda time row opens the time picker; a time picked there is stored. */
    @Test
    public void todayAlarmTimeRowStoresThePickedTime() throws Exception {
        View tab = settingsTab();
        tab.findViewById(R.id.calendar_alarm_today_time_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment picker = (DialogFragment) fragments().findFragmentByTag("today_alarm_picker");
        ((android.view.ViewGroup) picker.getDialog().findViewById(R.id.alarm_selector)).getChildAt(0).performClick();
        picker.getDialog().findViewById(R.id.positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6 * 60, AppManager.getInstance().getTodayPushTime());
    }

    /**
     * Set by settingsTab and read by fragments, so fragments works only after settingsTab has run.
     */
    private FragmentActivity settings;

    private View settingsTab() throws Exception {
        settings = (FragmentActivity) AppLauncher.start(GlobalSettingActivity.Companion.createIntent(app, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The settings tab's page is the fragment tagged f0, and requireView throws if that page
        // has no view.
        return settings.getSupportFragmentManager().findFragmentByTag("f0").requireView();
    }

    private androidx.fragment.app.FragmentManager fragments() {
        return settings.getSupportFragmentManager();
    }
}
