/*
 * Builds and saves a new event on top of BaseEventEditFragment's shared editing screen. One of
 * three factories fills the arguments: a fresh event with optional category, title, start time,
 * URL and note, a child of a parent event, or a copy of an existing instance. onCreate turns those
 * arguments into mEvent only on first creation, and restores mEvent, the parent event and the
 * removed start time from saved state after that. The calendar dialog result moves mEvent between
 * the local-calendar id -10 and a shared calendar id. saveEventFields then excludes the child's
 * start time from the parent, assigns a UUID, saves on a background thread and posts EventBus
 * notifications.
 */
package works.jubilee.timetree.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.eventbus.EBCalendarSelect;
import works.jubilee.timetree.constant.eventbus.EBEventCreate;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.dialog.CalendarSelectDialogFragment;
import works.jubilee.timetree.ui.widget.DateTimePicker;
import works.jubilee.timetree.util.EventUtils;

public class CreateEventFragment extends BaseEventEditFragment {

    /**
     * Saved-state keys. Arguments are not read again on recreation, so these carry the edited
     * event, the parent event and the start time that is excluded from the parent.
     */
    private static final String STATE_EVENT = "event";
    private static final String STATE_PARENT_EVENT = "parent_event";
    private static final String STATE_REMOVE_START_AT = "remove_start_at";

    /**
     * Argument keys written by the factories and read once in onCreate.
     */
    public static final String EXTRA_INITIAL_CATEGORY = "initial_category";
    public static final String EXTRA_INITIAL_TITLE = "initial_title";
    public static final String EXTRA_INITIAL_START_AT = "initial_start_at";
    public static final String EXTRA_PARENT_EVENT_ID = "parent_event_id";
    public static final String EXTRA_COPY_INSTANCE = "copy_instance";
    public static final String EXTRA_COPY_EVENT_CALENDAR_ID = "copy_event_calendar_id";
    public static final String EXTRA_COPY_EVENT_CALENDAR_COLOR = "copy_event_calendar_color";
    public static final String EXTRA_INITIAL_URL = "initial_url";

    public static final String EXTRA_INITIAL_NOTE = "initial_note";
    private static final int REQUEST_CODE_CALENDAR_SELECT = 100;
    /**
     * Event being created. onCreate sets it, the calendar dialog result changes it, and
     * saveEventFields persists it.
     */
    private OvenEvent mEvent;

    /**
     * Non-null only when a parent event id was passed. On save, its occurrence at mRemoveStartAt
     * is excluded and the parent is updated.
     */
    private OvenEvent mParentEvent;
    /**
     * Start time the new event is built at, taken from the copied instance or from the arguments.
     * It is not written to saved state.
     */
    private long mInitialStartAt;
    /**
     * Start time of the child event as first created. It is kept across recreation so
     * saveEventFields can add it to the parent's excluded start times.
     */
    private long mRemoveStartAt;

    /**
     * A startAt of -1 is replaced by EventUtils.getDefaultStartAt() before it is stored. A null
     * parentEventId makes onCreate build a standalone event; otherwise it builds a child of that
     * event.
     */
    public static CreateEventFragment newInstance(long calendarId, int category, String title, long startAt, String parentEventId, DateTimePicker.Spinner initialSpinner) {
        CreateEventFragment f = new CreateEventFragment();
        putCalendarId(f, calendarId);
        putInitialSpinner(f, initialSpinner);
        if (startAt == -1) {
            startAt = EventUtils.getDefaultStartAt();
        }
        Bundle args = f.getArguments();
        args.putInt(EXTRA_INITIAL_CATEGORY, category);
        args.putString(EXTRA_INITIAL_TITLE, title);
        args.putLong(EXTRA_INITIAL_START_AT, startAt);
        args.putString(EXTRA_PARENT_EVENT_ID, parentEventId);
        return f;
    }

    /**
     * Same as newInstance but also stores a URL and a note. onCreate applies them only when
     * parentEventId is null.
     */
    public static CreateEventFragment newInstanceWithUrlAndNote(long calendarId, int category, String title, long startAt, String parentEventId, DateTimePicker.Spinner initialSpinner, String initialUrl, String initialNote) {
        CreateEventFragment f = new CreateEventFragment();
        putCalendarId(f, calendarId);
        putInitialSpinner(f, initialSpinner);
        if (startAt == -1) {
            startAt = EventUtils.getDefaultStartAt();
        }
        Bundle args = f.getArguments();
        args.putInt(EXTRA_INITIAL_CATEGORY, category);
        args.putString(EXTRA_INITIAL_TITLE, title);
        args.putLong(EXTRA_INITIAL_START_AT, startAt);
        args.putString(EXTRA_INITIAL_URL, initialUrl);
        args.putString(EXTRA_INITIAL_NOTE, initialNote);
        args.putString(EXTRA_PARENT_EVENT_ID, parentEventId);
        return f;
    }

    /**
     * For a copy, onCreate ignores the category, title and start arguments and uses the instance's
     * own start time. The calendar id and color are applied to the copy's local calendar, or its
     * shared calendar, depending on the event type.
     */
    public static CreateEventFragment newInstanceFromInstance(long calendarId, long eventCalendarId, int color, OvenInstance instance, DateTimePicker.Spinner initialSpinner) {
        CreateEventFragment f = new CreateEventFragment();
        putCalendarId(f, calendarId);
        putInitialSpinner(f, initialSpinner);
        Bundle args = f.getArguments();
        args.putParcelable(EXTRA_COPY_INSTANCE, instance);
        args.putLong(EXTRA_COPY_EVENT_CALENDAR_ID, eventCalendarId);
        args.putInt(EXTRA_COPY_EVENT_CALENDAR_COLOR, color);
        return f;
    }

    @Override
    protected void checkEventId(long id) {
        // Accepts any non-negative id and the two values -10 and -20; every other negative id
        // throws.
        if (id < 0 && id != -20L && id != -10L) {
            throw new IllegalArgumentException(String.format("specified id %s is invalid.", id));
        }
    }

    @Override
    protected boolean shouldShowCalendar() {
        // True only when the fragment itself was opened with calendar id -10 or -20.
        return getCalendarId() == -10L || getCalendarId() == -20L;
    }

    @Override
    protected boolean isAllEvents() {
        // Reads the event's calendar id, not the fragment's, so it becomes true once the dialog
        // moves the event to a local calendar.
        return getEvent().getCalendarId() == -10L;
    }

    @Override
    public OvenEvent getEvent() {
        return mEvent;
    }

    @Override
    public void selectEventCalendar() {
        if (getCalendarId() == -20L) {
            // For a local event the dialog gets false as its second argument and the local
            // calendar id as the current choice. Otherwise the second argument is true when the
            // event has a server-only feature or is shared, and the shared calendar id is passed.
            CalendarSelectDialogFragment df = CalendarSelectDialogFragment.newInstance(isAllEvents(), isAllEvents() ? false : getEvent().hasServerOnlyFeature() || getEvent().isShared(), false, isAllEvents() ? getEvent().getLocalCalendarId() : getEvent().getCalendarId(), R.string.create_event_title, true);
            df.setTargetFragment(this, REQUEST_CODE_CALENDAR_SELECT);
            showDialog(df, "calendar_select");
        } else {
            super.selectEventCalendar();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CALENDAR_SELECT:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing "selected" extra yields 0.
                    long selected = data.getLongExtra("selected", 0);
                    boolean calendarType = data.getBooleanExtra("calendar_type", false);
                    // A local calendar was picked. The event gets calendar id -10, the chosen id
                    // and color as its local calendar, and no attendees, and the lunar option is
                    // cleared and hidden.
                    if (calendarType) {
                        int color = data.getIntExtra("calendar_color", 0);
                        mEvent.setLocalCalendarColor(color);
                        mEvent.setCalendarId(-10L);
                        mEvent.setLocalCalendarId(selected);
                        mEvent.setAttendeeIds(new long[0]);
                        Models.localCalendars().setSelectedCalendarId(selected);
                        mEventLunarCheck.setChecked(false);
                        mEventLunarContainer.setVisibility(View.GONE);
                    } else {
                        // Moving to a different shared calendar resets the attendees to the
                        // current user alone. For example, going from calendar 5 to calendar 7
                        // gives [currentUserId], while picking 5 again keeps the existing list.
                        if (mEvent.getCalendarId() != selected) {
                            mEvent.setAttendeeIds(new long[]{Models.users().getCurrentUser().getId()});
                        }
                        mEvent.setCalendarId(selected);
                        // The label is reset to the new calendar's default, so a label from the
                        // previous calendar is never kept.
                        mEvent.setLabelId(EventUtils.getDefaultLabelId(selected).longValue());
                        Models.calendars().setSelectedCalendarId(selected);
                        if (AppManager.getInstance().isLunarCalendarEnabled()) {
                            mEventLunarContainer.setVisibility(View.VISIBLE);
                        }
                        // Recomputed because the calendar id has just changed while the UUID stays
                        // the same.
                        mExistHistory = Models.eventHistories().exists(getEvent().getCalendarId(), getEvent().getUuid());
                    }
                    expandDetails();
                    refreshUi();
                    // Remembers the kind of calendar chosen. onCreate reads it to pick the target
                    // for the next new event when the fragment calendar id is -20.
                    AppManager.getInstance().setLocalCalendarSelected(calendarType);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are applied only on first creation. On recreation the edited event and the
        // parent event data come from the saved state.
        if (savedInstanceState == null) {
            OvenInstance instance = getArguments().getParcelable(EXTRA_COPY_INSTANCE);
            if (instance != null) {
                // copy model
                mInitialStartAt = instance.getStartAt();
                // ev and mEvent point to the same copied object.
                OvenEvent ev = mEvent = OvenEvent.copyOf(instance.getEvent());
                // Set to the fragment's id first; for a non-local copy it is overwritten a few
                // lines below with the copied calendar id argument.
                mEvent.setCalendarId(getCalendarId());
                if (ev.isLocal()) {
                    mEvent.setLocalCalendarId(getArguments().getLong(EXTRA_COPY_EVENT_CALENDAR_ID));
                    mEvent.setLocalCalendarColor(getArguments().getInt(EXTRA_COPY_EVENT_CALENDAR_COLOR));
                } else {
                    long calendarId = getArguments().getLong(EXTRA_COPY_EVENT_CALENDAR_ID);
                    // The copy gets its own UUID instead of the source's. saveEventFields assigns
                    // another new one before saving a non-local event.
                    ev.setUuid(EventUtils.createUuid());
                    ev.setCalendarId(calendarId);
                    // Copying into a different calendar drops the source's label and guests. The
                    // label becomes that calendar's default, and the attendees become just the
                    // current user if ev.isAttendedByMe() was true, or empty otherwise.
                    if (instance.getCalendarId() != calendarId) {
                        ev.setLabelId(EventUtils.getDefaultLabelId(calendarId).longValue());
                        // reset guests
                        boolean hasRepeat = ev.isAttendedByMe();
                        ev.setAttendeeIds(new long[0]);
                        if (hasRepeat) {
                            ev.addAttendee(Models.users().getCurrentUser().getId());
                        }
                    }
                }
            } else {
                // Falls back to the current time if the argument is missing.
                mInitialStartAt = getArguments().getLong(EXTRA_INITIAL_START_AT, System.currentTimeMillis());
                String parentEventId = getArguments().getString(EXTRA_PARENT_EVENT_ID);
                // Category defaults to 1.
                int category = getArguments().getInt(EXTRA_INITIAL_CATEGORY, 1);
                long calendarId;
                boolean isLocal;
                // With fragment calendar -20 the target calendar is chosen here. Category 2 always
                // goes to the selected shared calendar. Otherwise the event goes to local (-10)
                // when local was chosen last and a visible local calendar exists, or when no
                // shared calendar is visible at all (the || binds after the &&). In every
                // remaining case it goes to the selected shared calendar.
                if (getCalendarId() == -20L) {
                    if (category == 2) {
                        calendarId = Models.calendars().getSelectedCalendarId();
                        isLocal = false;
                    } else if (AppManager.getInstance().isLocalCalendarSelected() && Models.visibleCalendars().getLocalCalendars().size() > 0 || Models.visibleCalendars().getSharedCalendars().size() == 0) {
                        isLocal = true;
                        calendarId = -10L;
                    } else {
                        calendarId = Models.calendars().getSelectedCalendarId();
                        isLocal = false;
                    }
                } else {
                    // Any other fragment calendar id is used as given, for a non-local event.
                    calendarId = getCalendarId();
                    isLocal = false;
                }
                if (parentEventId == null) {
                    mEvent = EventUtils.createEvent(calendarId, mInitialStartAt, isLocal);
                    mEvent.setCategory(category);
                    mEvent.setTitle(getArguments().getString(EXTRA_INITIAL_TITLE, ""));
                    mEvent.setUrl(getArguments().getString(EXTRA_INITIAL_URL, ""));
                    mEvent.setNote(getArguments().getString(EXTRA_INITIAL_NOTE, ""));
                    // Category 2 starts with no attendees and no alerts.
                    if (category == 2) {
                        mEvent.setAttendeeIds(new long[0]);
                        mEvent.setAlerts(new ArrayList<>());
                    }
                } else {
                    // The parent is looked up in the event model of the resolved calendarId. The
                    // child's start time is kept so that saving can exclude it from the parent.
                    mParentEvent = Models.events(calendarId).findEvent(parentEventId);
                    mEvent = EventUtils.createChildEvent(mParentEvent, mInitialStartAt);
                    mRemoveStartAt = mEvent.getStartAt();
                }
            }
        } else {
            // mInitialStartAt is not restored; only these three values survive recreation.
            mEvent = savedInstanceState.getParcelable(STATE_EVENT);
            mParentEvent = savedInstanceState.getParcelable(STATE_PARENT_EVENT);
            mRemoveStartAt = savedInstanceState.getLong(STATE_REMOVE_START_AT);
        }
        // Runs after mEvent is set on every path, including restore.
        notifyEventUpdated();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_EVENT, mEvent);
        outState.putParcelable(STATE_PARENT_EVENT, mParentEvent);
        outState.putLong(STATE_REMOVE_START_AT, mRemoveStartAt);
    }

    @Override
    public void saveEventFields() {
        super.saveEventFields();
        // The parent update runs on the calling thread, before the child save starts in the
        // background.
        if (mParentEvent != null) {
            mParentEvent.addExcludedStartAt(mRemoveStartAt);
            getEventModel().update(mParentEvent);
        }
        // Local events (calendar id -10) are saved with a null UUID; every other event gets a new
        // one.
        if (isAllEvents()) {
            mEvent.setUuid((String) null);
        } else {
            mEvent.setUuid(EventUtils.createUuid());
        }
        /**
         * Update event at first. Notify calendar select later.
         */
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                // The second argument is false. This runs on the thread-pool executor, so the save
                // does not block the caller.
                getEventModel().save(getEvent(), false);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // When the screen was opened for a specific calendar rather than -20, an
                // EBCalendarSelect is posted. It carries -20 for a local event and the event's
                // calendar id otherwise.
                if (getCalendarId() != -20L) {
                    if (getEvent().isLocal()) {
                        EventBus.getDefault().post(new EBCalendarSelect(-20L));
                    } else {
                        EventBus.getDefault().post(new EBCalendarSelect(getEvent().getCalendarId()));
                    }
                }

                // Posted after the save for every event, carrying its calendar id, id and UUID.
                EventBus.getDefault().post(new EBEventCreate(getEvent().getCalendarId(), getEvent().getId(), getEvent().getUuid()));
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // True when the event was created from a copied instance.
        trackSave(getArguments().getParcelable(EXTRA_COPY_INSTANCE) != null);
    }
}
