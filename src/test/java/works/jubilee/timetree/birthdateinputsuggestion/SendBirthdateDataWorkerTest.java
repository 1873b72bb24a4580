package works.jubilee.timetree.birthdateinputsuggestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.work.WorkManager;
import appserver.ApiStubServer;
import birthday.BirthdayTarget;
import java.util.Collections;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.threeten.bp.LocalDate;
import works.jubilee.timetree.birthdateinputsuggestion.domain.IncomingBirthday;
import works.jubilee.timetree.worker.WorkScheduler;

/**
 * Job 52: the birthdate that the user confirms for a yearly birthday event goes out as CONNECTED
 * work (SendBirthdateDataWorker) and the server keeps it as the calendar's anniversary
 * (POST /v1/calendars/{id}/anniversaries).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class SendBirthdateDataWorkerTest {

    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void confirmedBirthdateIsKeptAsTheCalendarsAnniversary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        ShadowApplication.setProcessName(app.getPackageName());
        SignedIn.home();
        long calendarId = SignedIn.calendar("Family");
        IncomingBirthday birthday = new IncomingBirthday(calendarId, "e1", "誕生日", LocalDate.of(2024, 5, 3),
                LocalDate.of(2024, 5, 4), LocalDate.of(2026, 5, 3), true, 0, Collections.emptyList());
        new WorkScheduler(() -> WorkManager.getInstance(app))
                .updateEventAndSendBirthdateInfo(false, birthday, BirthdayTarget.Child, LocalDate.of(2019, 5, 3));
        assertTrue(SignedIn.await(() -> {
            SignedIn.networkUp();
            return !ApiStubServer.kept("anniversary").isEmpty();
        }));
        JSONObject anniversary = ApiStubServer.kept("anniversary").get(0);
        assertEquals(String.valueOf(calendarId), anniversary.getString("calendar_id"));
        assertEquals("child_birthday", anniversary.getString("category"));
        assertEquals("e1", anniversary.getString("event_id"));
    }
}
