/*
 * Checks that choosing a friend on the friend selection screen adds that friend to a shared
 * event's attendees on the stub server. The test signs in, creates the event through the create
 * screen, and puts a friend row straight into the local database. It then opens the selection
 * screen for that event, taps the friend's row and submits. Saving, list binding and upload each
 * finish on their own time, so every check polls with SignedIn.await. The helpers find the saved
 * event by title, find a list row by its text, and scan the server's kept event records.
 */
package works.jubilee.timetree.ui.sharedeventselectfriend;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.MigrationOpenHelper;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.sharedeventcreate.CreateSharedEventActivity;

/** A friend picked on the friend select screen is invited to the shared event, and the server holds the invitation. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class SelectFriendActivityTest {

    @After
    public void stopServer() {
        // Stopped after every test so one test's stub server and the records it kept do not carry
        // into the next.
        ApiStubServer.stop();
    }

    @Test
    public void pickedFriendIsInvited() throws Exception {
        SignedIn.home();
        // The signed-in user's own calendar id; the friend row below is stored under it.
        long calendarId = Models.localUsers().getUser().getCalendarId();
        // The shared event, made on the create screen (before the user has a friend, so the form opens at once).
        Activity create = AppLauncher.open(new Intent(RuntimeEnvironment.getApplication(), CreateSharedEventActivity.class));
        SignedIn.type(create, R.id.event_title, "Picnic");
        create.findViewById(R.id.event_footer_button).performClick();
        // A one-element array lets the polling lambda hand back the event it found, since a lambda
        // can only capture effectively final locals.
        OvenEvent[] created = new OvenEvent[1];
        // Creation saves asynchronously, so this polls the local store until an event titled
        // "Picnic" shows up.
        assertTrue(SignedIn.await(() -> (created[0] = stored("Picnic")) != null));
        OvenEvent event = created[0];
        // A friend of the user, as the friends' sync stores one.
        long now = System.currentTimeMillis();
        // The user id 4242 is the value that invited() later looks for in the server's attendee
        // list.
        CalendarUser friend = new CalendarUser(new JSONObject().put("id", 4242).put("name", "Mia").put("badge_type", 0)
                .put("badge", "").put("updated_at", now).put("created_at", now), calendarId);
        friend.setFriendStatus(1);
        // The row goes in before the selection screen opens, so the screen can list it.
        MigrationOpenHelper.getInstance().getDaoSession().getCalendarUserDao().insert(friend);

        Activity screen = AppLauncher.open(SelectFriendActivity.newIntent(RuntimeEnvironment.getApplication(), event));
        RecyclerView list = screen.findViewById(R.id.friend_list);
        View[] row = new View[1];
        // rowOf only sees children the RecyclerView has already laid out, so the wait covers both
        // loading and layout. On failure, the message lists every visible text.
        assertTrue(AppLauncher.visibleTexts(screen).toString(), SignedIn.await(() -> (row[0] = rowOf(list, "Mia")) != null));
        row[0].performClick();
        SignedIn.submit(screen, R.id.submit_button);
        // Passes only once the server has kept an event with this id whose attendees include 4242.
        assertTrue(SignedIn.await(() -> invited(event.getId(), 4242)));
    }

    /**
     * Returns the first stored event whose title equals the given one, or null while nothing
     * matches. Calling equals on the argument copes with events that have a null title.
     */
    private static OvenEvent stored(String title) {
        for (OvenEvent event : Models.ovenEvents().getDao().loadAll()) {
            if (title.equals(event.getTitle())) {
                return event;
            }
        }
        return null;
    }

    /**
     * Returns the direct child of the list whose subtree shows the name. Only attached children
     * are searched, so a row not yet laid out gives null.
     */
    private static View rowOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search of the view tree. contentEquals compares any CharSequence, so styled or
     * spanned text still matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Goes through every "event" record the stub server kept. It matches on the event id and on
     * the attendees array's JSON text containing the user id's digits.
     */
    private static boolean invited(String eventId, long userId) {
        for (JSONObject event : ApiStubServer.kept("event")) {
            JSONArray attendees = event.optJSONArray("attendees");
            if (eventId.equals(event.optString("id")) && attendees != null && attendees.toString().contains(String.valueOf(userId))) {
                return true;
            }
        }
        return false;
    }
}
