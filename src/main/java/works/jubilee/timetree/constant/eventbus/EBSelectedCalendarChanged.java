/*
 * Holds only the calendar id inherited from the base class.
 */
package works.jubilee.timetree.constant.eventbus;

public class EBSelectedCalendarChanged extends EBBaseCalendarUpdate {
    public EBSelectedCalendarChanged(final long calendarId) {
        super(calendarId);
    }
}
