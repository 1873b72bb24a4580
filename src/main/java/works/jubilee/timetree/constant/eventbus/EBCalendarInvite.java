/*
 * Holds one final long calendar id in its own field rather than through the shared abstract base.
 */
package works.jubilee.timetree.constant.eventbus;

public class EBCalendarInvite {

    private final long mCalendarId;

    public EBCalendarInvite(long calendarId) {
        mCalendarId = calendarId;
    }

    public long getCalendarId() {
        return mCalendarId;
    }
}
