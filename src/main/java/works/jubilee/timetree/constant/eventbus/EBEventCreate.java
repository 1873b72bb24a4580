/*
 * Adds an event id and an int category to the base calendar id, and all three come from the one
 * constructor.
 */
package works.jubilee.timetree.constant.eventbus;

public class EBEventCreate extends EBBaseCalendarUpdate {

    private String mEventId;
    private int mCategory;

    public EBEventCreate(long calendarId, String eventId, int category) {
        super(calendarId);
        mEventId = eventId;
        mCategory = category;
    }

    public String getEventId() {
        return mEventId;
    }

    public int getCategory() {
        return mCategory;
    }
}
