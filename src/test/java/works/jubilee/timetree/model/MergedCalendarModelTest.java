/*
 * Builds a MergedCalendarModel with its own preferences and a MainThreadEventPoster, registers the
 * test on the default EventBus and saves a calendar. After running the main looper, it checks that
 * exactly one EBCalendarUpdate arrived, for id -20.
 */
package works.jubilee.timetree.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.prefs.SharedPreferencesHelper;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate;
import works.jubilee.timetree.db.OvenCalendar;

/** Saving the merged calendar tells the screens that show it (id -20) that it changed. */
@RunWith(RobolectricTestRunner.class)
public class MergedCalendarModelTest {
    private final List<Long> updated = new ArrayList<>();

    @After
    public void stop() {
        // Unregistering stops this instance from receiving posts in later tests that share the
        // default bus.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EBCalendarUpdate event) {
        updated.add(event.getCalendarId());
    }

    @Test
    public void updateToDBPostsACalendarUpdateForTheMergedCalendar() {
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "merged_test", true, 1) {};
        MergedCalendarModel model = new MergedCalendarModel(RuntimeEnvironment.getApplication(), prefs,
                null, null, null, new MainThreadEventPoster(), null);
        // Registered after the model is built, so only posts made by updateToDB are counted.
        EventBus.getDefault().register(this);

        model.updateToDB(new OvenCalendar());
        // The list stays empty until the main looper runs, because the update is delivered there.
        shadowOf(Looper.getMainLooper()).idle();

        // List.of(-20L) requires exactly one update, so a duplicate post or a different id fails.
        assertEquals(List.of(-20L), updated);
    }
}
