/*
 * Checks that a time zone picked in the picker comes back to the event editor's time-zone row. The
 * test turns on the appearance setting that shows the row, opens a new-event editor, and taps the
 * row. It then opens the recorded picker intent, searches "Tokyo", taps the first result, and
 * checks the result intent. Last, it hands that result back to the editor by hand. The picker's
 * search fills its list only after a pause, so the wait moves the main looper's clock forward on
 * each poll.
 */
package works.jubilee.timetree.ui.timezonepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppDependencies;
import works.jubilee.timetree.repository.setting.SettingLocalDataSource;
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity;

/** The event editor's time-zone row opens the picker; the zone picked there shows in the row. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class TimeZonePickerActivityTest {

    @After
    public void stopServer() {
        // Stops the stub server after each test.
        ApiStubServer.stop();
    }

    @Test
    public void pickedZoneShowsInTheEventEditor() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SignedIn.home();
        // Id of the signed-in user's "Family" calendar, the calendar the new event is created in.
        long calendarId = SignedIn.calendar("Family");
        // The row shows when the appearance setting "time zone" is on (the settings switch's own setter).
        new SettingLocalDataSource(AppDependencies.getSharedPreferencesHelper(), org.threeten.bp.ZoneId::systemDefault)
                .setAppearanceTimeZoneEnable(true);
        // Opens the editor for a new event at the current time.
        Activity edit = AppLauncher.open(CreateEventActivity.createIntent(application, calendarId, System.currentTimeMillis(),
                app.analytics.AnalyticsEvent.EventCreateOk.EventReferer.Summary, null));
        View row = edit.findViewById(R.id.event_timezone);
        // Fails here if the setting above did not take effect before the editor read it.
        assertTrue(row.isShown());
        row.performClick();

        // The picker start the row tap recorded. It is kept because receiveResult at the end needs
        // the same request intent.
        Intent request = AppLauncher.nextStarted(application);
        Activity picker = AppLauncher.open(request);
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the search field's listener is bound on the next pass
        SignedIn.type(picker, R.id.input, "Tokyo");
        RecyclerView list = picker.findViewById(R.id.list);
        // The rows come after the search's pause; a frame (the looper's clock) lays them out.
        boolean laidOut = SignedIn.await(() -> {
            // Each poll moves the looper clock 100 ms, so the search's delayed work runs and the
            // list gets a layout pass.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return list.getChildCount() > 0;
        });
        // The message gives the adapter's count, which shows whether the search found nothing or
        // found rows that were not laid out.
        assertTrue("rows: " + list.getAdapter().getItemCount(), laidOut);
        list.getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        // The chosen zone comes back as an IANA id under EXTRA_TZID.
        assertEquals("Asia/Tokyo", shadowOf(picker).getResultIntent().getStringExtra(TimeZonePickerActivity.EXTRA_TZID));

        // Robolectric does not pass results between activities, so the picker's code and data go
        // to the editor here.
        shadowOf(edit).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TextView name = row.findViewById(R.id.name);
        // The row's name label shows the zone by country, so for this zone it starts with "Japan".
        assertTrue(name.getText().toString(), SignedIn.await(() -> name.getText().toString().startsWith("Japan")));
    }
}
