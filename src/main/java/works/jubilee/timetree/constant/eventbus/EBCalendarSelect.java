/*
 * Adds no state, only the calendar id kept by the base class.
 */
package works.jubilee.timetree.constant.eventbus;

public class EBCalendarSelect extends EBBaseCalendarUpdate {

    public EBCalendarSelect(long calendarId) {
        super(calendarId);
    }
}
