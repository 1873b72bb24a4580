/*
 * Has the same shape as EBInvalidCalendarUser: just the base calendar id, with no user id.
 */
package works.jubilee.timetree.constant.eventbus;

public class EBKickedCalendarUser extends EBBaseCalendarUpdate {
    public EBKickedCalendarUser(final long calendarId) {
        super(calendarId);
    }
}
