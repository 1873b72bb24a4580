package works.jubilee.timetree.ui.calendar;

/**
 * Injects the members of a BaseCalendarActivity (Hilt_BaseCalendarActivity casts its activity
 * component to this).
 */
public interface BaseCalendarActivityComponent {
    void injectBaseCalendarActivity(BaseCalendarActivity activity);
}
