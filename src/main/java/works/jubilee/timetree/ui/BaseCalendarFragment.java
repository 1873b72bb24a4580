/*
 * Base for fragments tied to a calendar id taken from their arguments. onCreate reads the id,
 * rejects a missing one, expands it into the list of ids to display and then validates it.
 * Subclasses override validateCalendarId to change which ids are accepted, and use
 * isRelevantUpdate to filter calendar update events by that id.
 */
package works.jubilee.timetree.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.constant.eventbus.EBBaseCalendarUpdate;
import works.jubilee.timetree.model.OvenCalendarStore;
import works.jubilee.timetree.model.Models;

public class BaseCalendarFragment extends BaseFragment {
    public static final String EXTRA_CALENDAR_ID = "calendar_id";

    private long mCalendarId;
    private List<Long> mCalendarIds;

    /**
     * Reuses an existing arguments Bundle, so values that other callers put there survive.
     */
    public static void setCalendarArgument(Fragment fragment, long calendarId) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putLong(EXTRA_CALENDAR_ID, calendarId);
        fragment.setArguments(args);
    }

    /**
     * For -20 this returns the merged model's display id list; any other id gives a one-element
     * list, so 3 gives [3].
     */
    private List<Long> loadCalendarIds() {
        List<Long> ids = new ArrayList<>();
        if (mCalendarId == -20L) {
            ids = Models.mergedCalendars().getDisplayOvenCalendarIdList();
        } else {
            ids.add(mCalendarId);
        }
        return ids;
    }

    protected boolean isRelevantUpdate(EBBaseCalendarUpdate event) {
        return event.getCalendarId() == getCalendarId()
                || getCalendarId() == -20L
                || getCalendarId() == -10L;
    }

    /**
     * Accepts 0 and above, plus -20.
     */
    protected void validateCalendarId(long id) {
        if (id >= 0 || id == -20L) {
            return;
        }
        throw new IllegalArgumentException(String.format("specified id %s is invalid.", id));
    }

    public long getCalendarId() {
        return mCalendarId;
    }

    public List<Long> getCalendarIds() {
        return mCalendarIds;
    }

    protected OvenCalendarStore getCalendarModel() {
        return Models.getCalendarModel(mCalendarId);
    }

    protected boolean isMergedCalendar() {
        return mCalendarId == -20L;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be non-null here, so the fragment has to be given arguments, for
        // example through setCalendarArgument. The value -9999 marks an absent id.
        mCalendarId = getArguments().getLong(EXTRA_CALENDAR_ID, -9999);
        if (mCalendarId == -9999) {
            throw new IllegalArgumentException(String.format("specified id %s is invalid.", -9999));
        }

        // The id list is built before validation, so loadCalendarIds runs even for an id that
        // validateCalendarId then rejects.
        mCalendarIds = loadCalendarIds();
        validateCalendarId(mCalendarId);
    }
}
