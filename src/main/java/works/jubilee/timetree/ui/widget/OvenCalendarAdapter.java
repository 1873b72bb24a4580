/*
 * Lists calendars with no header but still ends with a create-calendar button. It overrides the
 * row count and view types of GlobalCalendarAdapter so that n calendars give n + 1 rows, and each
 * position before the last maps straight to the same list index.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;

import java.util.List;

import works.jubilee.timetree.db.OvenCalendar;

public class OvenCalendarAdapter extends GlobalCalendarAdapter {
    /**
     * Kept here because the parent's list field is private; both refer to the same list.
     */
    private final List<OvenCalendar> mOvenCalendars;

    public OvenCalendarAdapter(Context context, List<OvenCalendar> calendars, int checkType, int baseColor) {
        super(context, calendars, null, checkType, baseColor);
        mOvenCalendars = calendars;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return TYPE_CREATE_BUTTON;
        }

        return TYPE_CALENDAR_ITEM;
    }

    @Override
    public int getItemCount() {
        return mOvenCalendars.size() + 1;
    }
}
