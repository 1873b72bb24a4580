package works.jubilee.timetree.publiccalendarwidgetstore.worker;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.OtherUser;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * Widget subscriptions: the user bought a public calendar's widget in the store, and Google Play's
 * confirmation is on the server. The app's first screen asks WorkScheduler for SyncSyveMexSubscriptionWorker
 * (through the app's HiltWorkerFactory), which reads the user's widget subscriptions and keeps the
 * widget's satisfaction survey, due 14 days after the subscription began, in the local database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class SyncSyveMexSubscriptionWorkerTest {
    private static final String EMAIL = "widget.fan@example.com";

    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void firstScreenSyncsTheWidgetSubscriptionIntoTheSurveyQueue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        ShadowApplication.setProcessName(app.getPackageName());
        long calendarId = OtherUser.signUp().call("POST", "/v1/public_calendars",
                "{\"public_calendar\":{\"name\":\"Moon club\",\"alias_code\":\"moonclub\"}}")
                .getJSONObject("public_calendar").getLong("id");
        String widget = ApiStubServer.addWidget(calendarId, "Moon phases", "moon_monthly");
        long subscribedAt = System.currentTimeMillis() - 15L * 24 * 3600 * 1000;
        ApiStubServer.subscribeWidget(EMAIL, widget, subscribedAt);
        SignedIn.home(EMAIL, "Quiet-Harbour-2026!");
        assertTrue(SignedIn.await(() -> {
            SignedIn.networkUp();
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("timetree").getPath(), null,
                    SQLiteDatabase.OPEN_READONLY);
                 Cursor row = db.rawQuery("SELECT name, nextDisplayAt FROM SyveMexNpsEntity WHERE norroTiaId = ?",
                    new String[] {String.valueOf(calendarId)})) {
                return row.moveToFirst() && row.getString(0).equals("Moon phases")
                        && row.getLong(1) == subscribedAt + 14L * 24 * 3600 * 1000;
            } catch (android.database.sqlite.SQLiteException notYet) {
                return false;
            }
        }));
    }
}
