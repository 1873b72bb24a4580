/*
 * Holds only the calendar id from the base, with no user id.
 */
package works.jubilee.timetree.constant.eventbus;

public class EBInvalidCalendarUser extends EBBaseCalendarUpdate {
    public EBInvalidCalendarUser(final long calendarId) {
        super(calendarId);
    }
}
