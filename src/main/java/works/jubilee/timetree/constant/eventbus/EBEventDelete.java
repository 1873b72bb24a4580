/*
 * Adds one event id, as a string, to the calendar id held by the base.
 */
package works.jubilee.timetree.constant.eventbus;

public class EBEventDelete extends EBBaseCalendarUpdate {

    private String mEventId;

    public EBEventDelete(long calendarId, String eventId) {
        super(calendarId);
        mEventId = eventId;
    }

    public String getEventId() {
        return mEventId;
    }
}
