/*
 * Checks that an announcement stored by the app's sync is then shown by home's dialog queue. The
 * announcement is added to ApiStubServer before sign-in. Home is opened, the onboarding start is
 * consumed, a calendar is created and notifications are granted. The test then polls the app's
 * "timetree" database until the announcement's row exists. A second opening of home must then show
 * the fragment tagged "announcement".
 */
package works.jubilee.timetree.features.announcement;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.fragment.app.FragmentActivity;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * An announcement that the admins publish on the web host, once the app's sync keeps it, opens in home's
 * dialog queue (AnnouncementDialogCandidate, bound in DialogModule) as AnnouncementDialogFragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class AnnouncementDialogTest {

    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void publishedAnnouncementOpensAtHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // WorkManager runs work only in the default process, so the process name is set to the
        // package name, as Android does.
        app.getApplicationInfo().processName = app.getPackageName();
        ShadowApplication.setProcessName(app.getPackageName());
        ApiStubServer.start(0);
        String id = ApiStubServer.addAnnouncement("en", "https://sandbox.planner.example/intl/en/newsroom/winter");
        Intent home = SignedIn.home();
        AppLauncher.open(home);
        // The first start after the sign-up opens the onboarding.
        AppLauncher.nextStarted(app);
        SignedIn.calendar("Family");
        // The notification ask comes before the announcement in the queue.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertTrue(SignedIn.await(() -> {
            SignedIn.networkUp();
            // The database is opened read-only, and an SQLiteException counts as not yet synced.
            // This covers polls that run before the file or the Announcement table exists.
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("timetree").getPath(), null,
                    SQLiteDatabase.OPEN_READONLY);
                 Cursor row = db.rawQuery("SELECT id FROM Announcement WHERE id = ?", new String[] {id})) {
                return row.moveToFirst();
            } catch (android.database.sqlite.SQLiteException notYet) {
                return false;
            }
        }));
        // Home opens again after the row is stored, so its dialog queue runs with the announcement
        // available.
        FragmentActivity shown = (FragmentActivity) AppLauncher.open(home);
        assertTrue(SignedIn.await(() -> shown.getSupportFragmentManager().findFragmentByTag("announcement") != null));
    }
}
