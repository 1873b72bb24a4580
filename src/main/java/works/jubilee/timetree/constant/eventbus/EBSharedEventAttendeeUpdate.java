/*
 * Adds one event id to the base calendar id, stored as given with no null check.
 */
package works.jubilee.timetree.constant.eventbus;

/**
 * Attendee の変更を表す EventBus
 */
public class EBSharedEventAttendeeUpdate extends EBBaseCalendarUpdate {

    private String mEventId;

    public EBSharedEventAttendeeUpdate(final long calendarId, String eventId) {
        super(calendarId);
        mEventId = eventId;
    }

    public String getEventId() {
        return mEventId;
    }
}
