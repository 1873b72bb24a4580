/*
 * Edits an existing event passed in as an argument, and saves it back through the calendar's event
 * model. On a fresh start the fragment works on a copy obtained from the argument event. After a
 * restore it uses the copy kept in the saved state, so edits made before the restore are kept.
 * Saving clears excluded dates when instances changed, persists the event, and for a calendar that
 * is not local, fetches updated activities after a delay.
 */
package works.jubilee.timetree.ui.eventedit;

import android.os.Bundle;
import android.os.Handler;

import org.json.JSONException;

import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.Logger;

public class EditEventFragment extends BaseEventEditFragment {
    public static final String EXTRA_EVENT = "event";
    private static final String STATE_EVENT = "event";
    private OvenEvent mEditEvent;

    public static EditEventFragment newInstance(long calendarId, OvenEvent event) {
        EditEventFragment fragment = new EditEventFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_EVENT, event);
        fragment.setArguments(bundle);
        setCalendarIdExtra(fragment, calendarId);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OvenEvent event = getArguments().getParcelable(EXTRA_EVENT);
        // An event argument is required even when restoring, and the fragment fails fast without
        // it.
        if(event == null) {
            throw new IllegalArgumentException("Required arguments are not specified.");
        }

        if(savedInstanceState == null) {
            // Edits go to the obtained copy instead of the argument event, and that copy is what
            // gets saved in state.
            mEditEvent = OvenEvent.obtain(event);
        } else {
            mEditEvent = savedInstanceState.getParcelable(STATE_EVENT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_EVENT, mEditEvent);
    }

    @Override
    public OvenEvent getEvent() {
        return mEditEvent;
    }

    @Override
    public void saveEvent() {
        // When instances have changed, excluded dates are cleared first; a JSON error there is
        // only logged and the save goes on.
        if(getEvent().isInstancesChanged()) {
            try {
                getEvent().clearEXDate();
            } catch(JSONException e) {
                Logger.e(e);
            }
        }

        super.saveEvent();
        // The model update runs after the base class save step.
        Models.getEventModel(getCalendarId()).update(getEvent());
        if(!isLocalCalendar()) {
            // The Handler uses the current thread's looper and runs the fetch one second (1000 ms)
            // later; local calendars skip this fetch.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Models.eventActivities().fetchUpdatedObjects(getCalendarId());
                }
            }, 1000);
        }
        trackEventSaved(false);
    }
}
