/*
 * Carries just the base calendar id, with no label data of its own.
 */
package works.jubilee.timetree.constant.eventbus;

public class EBLabelUpdate extends EBBaseCalendarUpdate {


    public EBLabelUpdate(final long calendarId) {
        super(calendarId);
    }
}
