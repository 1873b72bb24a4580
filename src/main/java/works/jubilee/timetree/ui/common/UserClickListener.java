package works.jubilee.timetree.ui.common;

import works.jubilee.timetree.db.CalendarUser;

/**
 * Callback for a click on a calendar user, which receives that user.
 */
public interface UserClickListener {

    /**
     * Listener called on user click.
     *
     * @param user CalendarUser instance
     */
    void onUserClick(CalendarUser user);
}
