package works.jubilee.timetree.ui.globalsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;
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
import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.features.notice.ui.NoticeActivity;

/** The app settings screen (settings and support tabs) and the screens its support tab opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class GlobalSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantExactAlarms() {
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        // One holiday country chosen: the row's title for none is a string id of another build (see the report).
        AppManager.setMemorialdayEnabled("US", true);
    }

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    /** Job 72/73: the settings tab shows the daily agenda time; a time picked in its dialog is stored and shown. */
    @Test
    public void pickedTodayAlarmTimeIsStoredAndShown() throws Exception {
        FragmentActivity screen = (FragmentActivity) AppLauncher.start(GlobalSettingActivity.createIntent(app));
        Fragment tab = screen.getSupportFragmentManager().findFragmentByTag("f0");
        assertTrue(tab instanceof GlobalSettingTabFragment);

        tab.onActivityResult(6, Activity.RESULT_OK, new Intent().putExtra("alarm_time", 9 * 60 + 5));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(545, AppManager.INSTANCE.getTodayPushTime());
        TextView time = tab.requireView().findViewById(R.id.calendar_alarm_today_time_selected);
        assertTrue(time.getText().toString(), time.getText().toString().contains("9:05"));
    }

    /** The tab given in the intent wins over the remembered one, and the tab shown is remembered for the next opening. */
    @Test
    public void openingTabIsRemembered() throws Exception {
        Activity screen = AppLauncher.start(GlobalSettingActivity.Companion.createIntent(app, 1));
        assertEquals(1, ((ViewPager2) screen.findViewById(R.id.global_setting_pager)).getCurrentItem());

        Activity again = Robolectric.buildActivity(GlobalSettingActivity.class, GlobalSettingActivity.createIntent(app)).setup().get();
        assertEquals(1, ((ViewPager2) again.findViewById(R.id.global_setting_pager)).getCurrentItem());
    }

    /** Job 77: the support tab's "version info" row opens the version screen, which shows the installed version. */
    @Test
    public void supportTabOpensTheVersionScreen() throws Exception {
        Activity screen = AppLauncher.start(GlobalSettingActivity.Companion.createIntent(app, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ComposeTree.texts(screen).toString(), ComposeTree.click(screen, app.getString(StringResources.settings_version_info)));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VersionInfoActivity.class.getName(), next.getComponent().getClassName());
        Activity version = Robolectric.buildActivity(VersionInfoActivity.class, next).setup().get();
        assertEquals("1.0.0", ((TextView) version.findViewById(R.id.current_version)).getText().toString());
        assertEquals("1.0.0", ((TextView) version.findViewById(R.id.latest_version)).getText().toString());
    }

    /** Job 76: the support tab's notices row opens the notice screen under its title. */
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
}
