package works.jubilee.timetree.features.announcement;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
 * Job 76: the admins publish an announcement on the web host (ApiStubServer, by the hosts file); the sign-up asks
 * WorkScheduler for SyncAnnouncementWorker, which reads the announcements of the user's language and keeps them
 * in the local database, where home's dialog queue looks for them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class SyncAnnouncementWorkerTest {

    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void publishedAnnouncementReachesTheLocalDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        ShadowApplication.setProcessName(app.getPackageName());
        ApiStubServer.start(0);
        String id = ApiStubServer.addAnnouncement("en", "https://sandbox.planner.example/intl/en/newsroom/winter");
        SignedIn.home();
        assertTrue(SignedIn.await(() -> {
            SignedIn.networkUp();
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("timetree").getPath(), null,
                    SQLiteDatabase.OPEN_READONLY);
                 Cursor row = db.rawQuery("SELECT link FROM Announcement WHERE id = ?", new String[] {id})) {
                return row.moveToFirst() && row.getString(0).endsWith("/intl/en/newsroom/winter");
            } catch (android.database.sqlite.SQLiteException notYet) {
                return false;
            }
        }));
    }
}
