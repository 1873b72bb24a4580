/*
 * Adds one event id string to the base calendar id, with the same shape as EBEventDelete.
 */
package works.jubilee.timetree.constant.eventbus;

public class EBEventUpdate extends EBBaseCalendarUpdate {

    private String mEventId;

    public EBEventUpdate(long calendarId, String eventId) {
        super(calendarId);
        mEventId = eventId;
    }

    public String getEventId() {
        return mEventId;
    }
}
