/*
 * Adds nothing beyond the calendar id held by the base.
 */
package works.jubilee.timetree.constant.eventbus;

public class EBCalendarUpdate extends EBBaseCalendarUpdate {

    public EBCalendarUpdate(long calendarId) {
        super(calendarId);
    }
}
