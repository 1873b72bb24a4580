/*
 * Carries only the base calendar id, with no event id.
 */
package works.jubilee.timetree.constant.eventbus;

public class EBEventsUpdate extends EBBaseCalendarUpdate {

    public EBEventsUpdate(final long calendarId) {
        super(calendarId);
    }
}
