/*
 * Reads a dialog's calendar id from its fragment arguments and decides whether a calendar update
 * event concerns it. setCalendarArgument stores the id under EXTRA_CALENDAR_ID, and onCreate reads
 * it back, throwing when arguments exist but lack the id.
 */
package works.jubilee.timetree.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import works.jubilee.timetree.constant.eventbus.EBBaseCalendarUpdate;
import works.jubilee.timetree.ui.dialog.BaseDialogFragment;

public class BaseCalendarDialogFragment extends BaseDialogFragment {

    public static final String EXTRA_CALENDAR_ID = "calendar_id";

    private long mCalendarId;

    /**
     * Replaces any arguments the fragment already had with a new Bundle holding only the id.
     */
    public static void setCalendarArgument(Fragment fragment, long calendarId) {
        Bundle args = new Bundle();
        args.putLong(EXTRA_CALENDAR_ID, calendarId);
        fragment.setArguments(args);
    }

    /**
     * True when the event is for this id, or when this dialog's id is -20 or -10, so those ids
     * react to updates of any calendar.
     */
    protected boolean isRelevantUpdate(EBBaseCalendarUpdate event) {
        return event.getCalendarId() == getCalendarId()
                || getCalendarId() == -20L
                || getCalendarId() == -10L;
    }

    public long getCalendarId() {
        return mCalendarId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments at all, the id stays 0 and no error is raised.
            mCalendarId = getArguments().getLong(EXTRA_CALENDAR_ID, -1);
            if(mCalendarId == -1) {
                throw new IllegalArgumentException("calendar id is not specified.");
            }
        }
    }
}
