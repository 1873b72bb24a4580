/*
 * Carries only a calendar id, passed straight through to the base.
 */
package works.jubilee.timetree.constant.eventbus;

public class EBShowCalendarDetailDialog extends EBBaseCalendarUpdate {


    public EBShowCalendarDetailDialog(final long calendarId) {
        super(calendarId);
    }
}
