/*
 * Base for event screens; it accepts the local calendar id in addition to non-negative ids.
 */
package works.jubilee.timetree.ui.event;

import works.jubilee.timetree.ui.calendar.BaseCalendarFragment;

public class BaseEventFragment extends BaseCalendarFragment {

    /**
     * Only negative ids other than -10L are rejected; for example, 0 and -10 pass, while -1 throws
     * IllegalArgumentException.
     */
    @Override
    protected void validateCalendarId(long calendarId) {
        // -10L is the id of a local calendar
        if (calendarId < 0 && calendarId != -10L) {
            throw new IllegalArgumentException(String.format("specified id %s is invalid.", calendarId));
        }
    }

    protected boolean isLocalCalendar() {
        return getCalendarId() == -10L;
    }

}
