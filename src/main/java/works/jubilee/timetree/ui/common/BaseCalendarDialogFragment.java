/*
 * Base class for dialog fragments tied to one calendar. A static helper stores the calendar id in
 * the fragment's arguments, and onCreate reads it back. matchesCalendar lets subclasses filter
 * EBBaseCalendarUpdate events by that id.
 */
package works.jubilee.timetree.ui.common;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import works.jubilee.timetree.constant.eventbus.EBBaseCalendarUpdate;

/**
 * 各カレンダーでダイアログとして扱いたい時のベースとなるダイアログ。
 */
public class BaseCalendarDialogFragment extends BaseDialogFragment {

    /* Arguments for setting */

    /**
     * カレンダーのID
     */
    public final static String EXTRA_CALENDAR_ID = "calendar_id";

    /* fields */

    /**
     * カレンダーのID
     */
    private long mCalendarId;

    /**
     * Setting arguments.
     * @param fragment
     * @param calendarId
     */
    public static void setCalendarIdExtra(final Fragment fragment,
                                          final long calendarId) {
        // Replaces any existing arguments with a new Bundle holding only the id, so other
        // arguments must be added after this call.
        final Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_CALENDAR_ID, calendarId);
        fragment.setArguments(bundle);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments at all, the id stays 0 and no exception is thrown. With arguments but
        // no id, the default -1 triggers the exception, so -1 cannot serve as a real id.
        if (getArguments() != null) {
            mCalendarId = getArguments().getLong(EXTRA_CALENDAR_ID, -1);
            if (mCalendarId == -1) {
                throw new IllegalArgumentException("calendar id is not specified.");
            }
        }
    }

    /**
     * カレンダーIDが一致するかどうか
     * (-20 と -10 の特別なカレンダーIDは常に一致とみなす)
     *
     * @param update
     * @return
     */
    protected boolean matchesCalendar(final EBBaseCalendarUpdate update) {
        // Example: a fragment with id 7 matches only updates for calendar 7, while one with id -20
        // matches an update for any calendar.
        return update.getCalendarId() == getCalendarId()
                || getCalendarId() == -20L
                || getCalendarId() == -10L;
    }

    /**
     * @return カレンダーのID
     */
    public long getCalendarId() {
        return mCalendarId;
    }

}
