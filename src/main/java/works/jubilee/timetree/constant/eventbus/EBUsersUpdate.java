/*
 * Holds a calendar id in its own field rather than through the shared base.
 */
package works.jubilee.timetree.constant.eventbus;

public class EBUsersUpdate {

    private long mCalendarId;

    public EBUsersUpdate(long calendarId) {
        mCalendarId = calendarId;
    }

    public long getCalendarId() {
        return mCalendarId;
    }
}
