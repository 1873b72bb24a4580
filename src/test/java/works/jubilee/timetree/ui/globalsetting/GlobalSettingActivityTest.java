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
