/*
 * Abstract base that stores one calendar id for subclasses, set only through the constructor.
 */
package works.jubilee.timetree.constant.eventbus;

abstract public class EBBaseCalendarUpdate {

    private long mCalendarId;

    public EBBaseCalendarUpdate(long calendarId) {
        mCalendarId = calendarId;
    }

    public long getCalendarId() {
        return mCalendarId;
    }
}
