/*
 * Calendar activity variant that accepts ids of 0 and above or -10, rejects -20, and reports the
 * -10 case through isAllEvents.
 */
package works.jubilee.timetree.ui;

public class BaseEventActivity extends BaseCalendarActivity {

    @Override
    protected void validateCalendarId(long id) {
        if (id >= 0 || id == -10L) {
            return;
        }
        throw new IllegalArgumentException(String.format("specified id %s is invalid.", id));
    }

    protected boolean isAllEvents() {
        return getCalendarId() == -10L;
    }
}
