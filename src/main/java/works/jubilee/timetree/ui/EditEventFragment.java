/*
 * Edits a copy of one event passed in the arguments and saves it, and the copy survives recreation
 * through the saved state. Saving hides the keyboard and refreshes the event's JSON when flagged.
 * It then runs the base save, writes the event through the calendar's event model, schedules a
 * sync for non-local calendars and records tracking.
 */
package works.jubilee.timetree.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONException;

import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.Logger;

public class EditEventFragment extends BaseEventEditFragment {
    private static final String STATE_EVENT = "event";
    public static final String EXTRA_EVENT = "event";

    /**
     * The event under edit; getEvent returns it, so base-class code reads and writes this object.
     */
    private OvenEvent mEditEvent;

    private void hideDetailFields() {
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEventTitle.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The calendar id is attached through setCalendarId after the arguments are set, and
     * getCalendarId in saveEventFields reads it back.
     */
    public static EditEventFragment newInstance(long calId, OvenEvent event) {
        EditEventFragment frag = new EditEventFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_EVENT, event);
        frag.setArguments(args);
        setCalendarId(frag, calId);
        return frag;
    }

    @Override
    public void saveEventFields() {
        // Hides the soft keyboard using the title field's window token before anything is saved.
        hideDetailFields();

        if (getEvent().isJsonUpdateRequired()) {
            try {
                getEvent().updateJson();
            } catch (JSONException ignore) {
                Logger.error(ignore);
            }
        }
        super.saveEventFields();
        Models.eventModel(getCalendarId()).updateEvent(getEvent());
        // Local calendars skip the sync. Others request one 1000 ms later on a Handler tied to the
        // calling thread's looper.
        if (!isLocalCalendar()) {
            // refresh the calendar after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Models.syncModel().requestSync(getCalendarId());
                }
            }, 1000);
        }

        trackSave(false);
    }

    @Override
    public OvenEvent getEvent() {
        return mEditEvent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OvenEvent event = getArguments().getParcelable(EXTRA_EVENT);
        if (event == null) throw new IllegalArgumentException("Required arguments are not specified.");
        if (savedInstanceState == null) {
            // A fresh start edits the result of OvenEvent.copy instead of the argument object. A
            // restart takes the edited event from saved state so edits in progress survive.
            mEditEvent = OvenEvent.copy(event);
        } else {
            mEditEvent = savedInstanceState.getParcelable(STATE_EVENT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_EVENT, mEditEvent);
    }
}
