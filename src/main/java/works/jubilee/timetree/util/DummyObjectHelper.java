/*
 * Builds placeholder users, an invitation and an event in memory, marked with fixed ids: -1 for
 * the user and invitation, "dummy" for the event. Badges are drawable resource ids stored as
 * decimal strings and tagged with BadgeKind.DRAWABLE_RESOURCE_ID. The shared-calendar user and the
 * shared event take their text from string resources through the given Context, and the event's
 * time is computed from the current clock on each call.
 */
package works.jubilee.timetree.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import works.jubilee.timetree.R;
import app.calendar4.BadgeKind;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.Invitation;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.IUser;

public class DummyObjectHelper {

    /**
     * These sentinel values are the ids set on the placeholders built here, so comparing a
     * record's id with them identifies a placeholder.
     */
    public static final long DUMMY_USER_ID = -1;
    public static final long DUMMY_INVITATION_ID = -1;
    public static final String DUMMY_EVENT_ID = "dummy";

    public static CalendarUser createUser(Context context) {
        CalendarUser dummyUser = new CalendarUser();
        dummyUser.setId(DUMMY_USER_ID);
        dummyUser.setFriendStatus(1);
        dummyUser.setName(context.getString(R.string.user_shared_calendar));
        dummyUser.setOneWord(context.getString(R.string.user_shared_calendar_one_word));
        // The badge holds a drawable resource id written as a decimal string, paired with
        // BadgeKind.DRAWABLE_RESOURCE_ID.
        dummyUser.setBadge(String.valueOf(R.drawable.badge_timetree_mint));
        dummyUser.setBadgeTypeId(BadgeKind.DRAWABLE_RESOURCE_ID.getId());
        return dummyUser;
    }

    public static Invitation createInvitation() {
        Invitation invitation = new Invitation();
        invitation.setType(0);
        invitation.setId(DUMMY_INVITATION_ID);
        return invitation;
    }

    public static List<IUser> createAttendeeUsers() {
        // Six attendees, with the last three sharing the purple badge; attendees get only a name
        // and badge, and no id is set.
        List<IUser> users = new ArrayList<>();
        users.add(createAttendeeUser("Louis", R.drawable.badge_timetree_red));
        users.add(createAttendeeUser("Hal", R.drawable.badge_timetree_blue));
        users.add(createAttendeeUser("Anju", R.drawable.badge_timetree_green));
        users.add(createAttendeeUser("Stud", R.drawable.badge_timetree_purple));
        users.add(createAttendeeUser("Emma", R.drawable.badge_timetree_purple));
        users.add(createAttendeeUser("Edgar", R.drawable.badge_timetree_purple));
        return users;
    }
    private static CalendarUser createAttendeeUser(String name, int badge) {
        CalendarUser attendeeUser = new CalendarUser();
        // The resource id is stored as text so the badge can be read back as a drawable id, given
        // the DRAWABLE_RESOURCE_ID kind set on the next line.
        attendeeUser.setBadge(String.valueOf(badge));
        attendeeUser.setBadgeTypeId(BadgeKind.DRAWABLE_RESOURCE_ID.getId());
        attendeeUser.setName(name);
        return attendeeUser;
    }

    public static OvenEvent createSharedEvent(Context context, long calendarId) {
        OvenEvent dummyEvent = new OvenEvent();
        dummyEvent.setId(DUMMY_EVENT_ID);
        dummyEvent.setCalendarId(calendarId);
        dummyEvent.setTitle(context.getString(R.string.first_shared_event_message));
        // The event runs from 12:00 to 13:00 tomorrow in the default time zone, a one-hour timed
        // event, with both times stored as epoch milliseconds.
        dummyEvent.setStartAt(DateTime.now().plusDays(1).withTime(12, 0, 0, 0).getMillis());
        dummyEvent.setEndAt(DateTime.now().plusDays(1).withTime(13, 0, 0, 0).getMillis());
        dummyEvent.setAllDay(false);

        return dummyEvent;
    }
}
