/*
 * Callback receiving the CalendarUser that was tapped.
 */
package works.jubilee.timetree.ui.common;

import works.jubilee.timetree.db.CalendarUser;

public interface OnUserClickListener {
    void onUserClick(CalendarUser user);
}
