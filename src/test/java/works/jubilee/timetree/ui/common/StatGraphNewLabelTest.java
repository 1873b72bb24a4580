/*
 * Starts as the one-event statistics case and waits for "100%". It then taps the first label row,
 * which starts the label editor for a result. The editor is never run: the test loads the
 * calendar's labels from the activity's own repository, appends a "Work" label and waits for the
 * update to complete. Delivering RESULT_OK for the editor's intent must then make the screen list
 * "Work" followed by "0%".
 */
package works.jubilee.timetree.ui.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import androidx.recyclerview.widget.RecyclerView;
import appserver.ApiStubServer;
import io.reactivex.observers.TestObserver;
import java.util.ArrayList;
import java.util.List;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import works.jubilee.timetree.R;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.util.DateTimeUtils;

/** The statistics screen: back from the label editor with a label that the calendar gained, it lists that label at 0%. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class StatGraphNewLabelTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void aLabelAddedInTheEditorIsListedAtZero() throws Exception {
        SignedIn.home();
        long calendarId = SignedIn.calendar("Family");
        SignedIn.event(calendarId, "Dentist");
        Application app = RuntimeEnvironment.getApplication();
        StatGraphActivity stats = (StatGraphActivity) AppLauncher.open(
                StatGraphActivity.createIntent(app, DateTimeUtils.INSTANCE.getMonthPosition(System.currentTimeMillis())));
        assertTrue(SignedIn.await(() -> AppLauncher.visibleTexts(stats).contains("100%")));
        // A tap on the label list opens the label editor, which saves the calendar's labels with one more.
        RecyclerView list = stats.findViewById(R.id.label_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The started editor request is kept because receiveResult needs its intent to route the
        // answer back to this request.
        ShadowActivity.IntentForResult editor = shadowOf(stats).getNextStartedActivityForResult();
        // The loaded labels are copied into a new list, so the extra label is appended without
        // touching the list the repository returned.
        List<Label> labels = new ArrayList<>(stats.getLabelRepository().loadByCalendarId(calendarId).blockingGet());
        long now = System.currentTimeMillis();
        // The id joins the calendar id with the same 11 that is passed as the label's number, and
        // now fills both time fields.
        labels.add(new Label(calendarId + "_11", 11, calendarId, "Work", 0x2ECC87, 0x2ECC87, labels.size(), null, now, now));
        TestObserver<Void> saved = stats.getLabelRepository().update(calendarId, labels).test();
        // test() subscribes at once, and the wait holds until the save reports one completion, so
        // the labels are stored before the screen hears that the editor finished.
        assertTrue(SignedIn.await(() -> saved.completions() == 1));
        shadowOf(stats).receiveResult(editor.intent, Activity.RESULT_OK, null);
        assertTrue(AppLauncher.visibleTexts(stats).toString(), SignedIn.await(() -> {
            // Each poll scrolls to the last adapter item, since the new row may lie past the
            // screen and a visible-text scan could miss it.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            List<String> texts = AppLauncher.visibleTexts(stats);
            // The text right after "Work" must be "0%", which ties the percentage to that row
            // rather than to any row.
            return texts.contains("Work") && texts.get(texts.indexOf("Work") + 1).equals("0%");
        }));
    }
}
