/*
 * Callback that receives the CalendarUser that was clicked.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.db.CalendarUser;

public interface OnUserClickListener {
	void onUserClick(CalendarUser user);
}
