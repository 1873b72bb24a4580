/*
 * Builds the event that the create screen edits, and saves it. Each static factory writes its
 * starting values into the argument bundle. onCreate reads them once to build mEvent in one of
 * four ways: as a passed event, as a copy of an instance, as a child of a parent event, or from
 * defaults. On recreation it restores mEvent, mParentEvent and mRemoveStartAt from the state
 * written by onSaveInstanceState. A calendar-picker result arrives in onActivityResult and
 * rewrites the event's calendar, attendees and label. saveEvent runs the base save, updates any
 * parent event, assigns the id, creates the event on a background thread and then posts EventBus
 * notices.
 */
package works.jubilee.timetree.ui.eventcreate;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import dagger.android.support.AndroidSupportInjection;

import de.greenrobot.event.EventBus;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.eventbus.EBCalendarSelect;
import works.jubilee.timetree.constant.eventbus.EBEventCreate;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.repository.ad.AdRepository;
import works.jubilee.timetree.ui.common.DateTimePicker;
import works.jubilee.timetree.ui.event.CalendarSelectDialogFragment;
import works.jubilee.timetree.ui.eventedit.BaseEventEditFragment;
import works.jubilee.timetree.util.EventUtils;

/**
 * Keeps the event under construction in mEvent, which the base class reaches through getEvent().
 * Besides non-negative ids, validateCalendarId accepts only the calendar ids -10 and -20 for this
 * fragment.
 */
public class CreateEventFragment extends BaseEventEditFragment {

    /**
     * Saved-state keys; onCreate reads these same three keys back when savedInstanceState is
     * non-null.
     */
    private static final String STATE_EVENT = "event";
    private static final String STATE_PARENT_EVENT = "parent_event";
    private static final String STATE_REMOVE_START_AT = "remove_start_at";

    /**
     * Matched in onActivityResult, so only the picker started by selectEventCalendar is handled
     * there.
     */
    private static final int REQUEST_CODE_CALENDAR_SELECT = 100;

    /**
     * Argument keys. Not every factory sets every key, so onCreate reads most of them with
     * defaults.
     */
    public final static String EXTRA_INITIAL_CATEGORY = "initial_category";
    public final static String EXTRA_INITIAL_TITLE = "initial_title";
    public final static String EXTRA_INITIAL_START_AT = "initial_start_at";
    public static final String EXTRA_COPY_INSTANCE = "copy_instance";
    public static final String EXTRA_COPY_EVENT_CALENDAR_ID = "copy_event_calendar_id";
    public static final String EXTRA_COPY_EVENT_CALENDAR_COLOR = "copy_event_calendar_color";
    public static final String EXTRA_INITIAL_EVENT = "initial_event";
    public static final String EXTRA_INITIAL_URL = "initial_url";
    public static final String EXTRA_INITIAL_NOTE = "initial_note";
    public static final String EXTRA_PARENT_EVENT_ID = "parent_event_id";
    public static final String EXTRA_PUBLIC_EVENT_ID = "public_event_id";
    public static final String EXTRA_INITIAL_END_AT = "initial_end_at";
    public static final String EXTRA_INITIAL_ALL_DAY = "initial_all_day";
    public static final String EXTRA_INITIAL_AD_POSITION = "initial_ad_position";

    /**
     * Assigned only in onCreate; the picker result and saveEvent mutate it in place.
     */
    private OvenEvent mEvent;
    /**
     * Non-null only when a parent event id was given; saveEvent then removes mRemoveStartAt from
     * its dates.
     */
    private OvenEvent mParentEvent;
    /**
     * Start time the new event is built from in onCreate, whether from arguments or from a copied
     * instance.
     */
    private long mInitialStartAt;
    private long mInitialEndAt;
    /**
     * The child event's start as built, which is the date removed from the parent on save.
     */
    private long mRemoveStartAt;
    /**
     * -1 when no ad position was passed; saveEvent reports the ad only when this is above -1.
     */
    private int adPosition;

    @Inject AdRepository adRepository;

    /**
     * An initialStartAt of -1 means no start was given, and it is replaced by
     * EventUtils.getDefaultInitialStartAt() before it is stored.
     */
    public static CreateEventFragment newInstance(long calendarId, int category, String initialTitle, long initialStartAt, String parentEventId, DateTimePicker.Spinner spinner) {
        CreateEventFragment fragment = new CreateEventFragment();
        setCalendarIdExtra(fragment, calendarId);
        setInitialSpinner(fragment, spinner);

        if (initialStartAt == -1l) {
            initialStartAt = EventUtils.getDefaultInitialStartAt();
        }

        Bundle args = fragment.getArguments();

        args.putInt(EXTRA_INITIAL_CATEGORY, category);
        args.putString(EXTRA_INITIAL_TITLE, initialTitle);
        args.putLong(EXTRA_INITIAL_START_AT, initialStartAt);
        args.putString(EXTRA_PARENT_EVENT_ID, parentEventId);

        return fragment;
    }

    /**
     * Edits the given event as it is; the fragment's calendar id is taken from the event itself.
     */
    public static CreateEventFragment newInstance(OvenEvent event, DateTimePicker.Spinner spinner) {
        CreateEventFragment fragment = new CreateEventFragment();
        setCalendarIdExtra(fragment, event.getCalendarId());
        setInitialSpinner(fragment, spinner);

        Bundle args = fragment.getArguments();
        args.putParcelable(EXTRA_INITIAL_EVENT, event);

        return fragment;
    }

    /**
     * Same as the previous factory, but the calendar id is passed separately and an ad position is
     * stored for saveEvent.
     */
    public static CreateEventFragment newInstance(OvenEvent event, long calendarId, int adPosition, DateTimePicker.Spinner spinner) {
        CreateEventFragment fragment = new CreateEventFragment();
        setCalendarIdExtra(fragment, calendarId);
        setInitialSpinner(fragment, spinner);

        Bundle args = fragment.getArguments();
        args.putParcelable(EXTRA_INITIAL_EVENT, event);
        args.putInt(EXTRA_INITIAL_AD_POSITION, adPosition);

        return fragment;
    }

    /**
     * adId is stored under the ad-position key, so onCreate reads it as adPosition.
     */
    public static CreateEventFragment newInstance(long calendarId, int category, String initialTitle, long initialStartAt, String parentEventId, DateTimePicker.Spinner spinner, String url, String note, int adId) {
        CreateEventFragment fragment = new CreateEventFragment();
        setCalendarIdExtra(fragment, calendarId);
        setInitialSpinner(fragment, spinner);

        if (initialStartAt == -1l) {
            initialStartAt = EventUtils.getDefaultInitialStartAt();
        }

        Bundle args = fragment.getArguments();

        args.putInt(EXTRA_INITIAL_CATEGORY, category);
        args.putString(EXTRA_INITIAL_TITLE, initialTitle);
        args.putLong(EXTRA_INITIAL_START_AT, initialStartAt);
        args.putString(EXTRA_INITIAL_URL, url);
        args.putString(EXTRA_INITIAL_NOTE, note);
        args.putInt(EXTRA_INITIAL_AD_POSITION, adId);
        args.putString(EXTRA_PARENT_EVENT_ID, parentEventId);

        return fragment;
    }

    /**
     * onCreate applies publicEventId only when it is positive; the end time and all-day flag are
     * then applied with it.
     */
    public static CreateEventFragment newInstance(long calendarId, int category, long publicEventId, String initialTitle, long initialStartAt, long initialEndAt, boolean isAllDay, String parentEventId, DateTimePicker.Spinner spinner, int adId) {
        CreateEventFragment fragment = new CreateEventFragment();
        setCalendarIdExtra(fragment, calendarId);
        setInitialSpinner(fragment, spinner);

        if (initialStartAt == -1l) {
            initialStartAt = EventUtils.getDefaultInitialStartAt();
        }

        Bundle args = fragment.getArguments();

        args.putLong(EXTRA_PUBLIC_EVENT_ID, publicEventId);
        args.putInt(EXTRA_INITIAL_CATEGORY, category);
        args.putString(EXTRA_INITIAL_TITLE, initialTitle);
        args.putLong(EXTRA_INITIAL_START_AT, initialStartAt);
        args.putLong(EXTRA_INITIAL_END_AT, initialEndAt);
        args.putBoolean(EXTRA_INITIAL_ALL_DAY, isAllDay);
        args.putInt(EXTRA_INITIAL_AD_POSITION, adId);
        args.putString(EXTRA_PARENT_EVENT_ID, parentEventId);

        return fragment;
    }

    /**
     * The copied instance's calendar id and color are stored so onCreate can place the copy in the
     * source calendar.
     */
    public static CreateEventFragment newInstance(long calendarId, long copyEventCalendarId, int copyEventCalendarColor, OvenInstance instance, DateTimePicker.Spinner spinner) {
        CreateEventFragment fragment = new CreateEventFragment();
        setCalendarIdExtra(fragment, calendarId);
        setInitialSpinner(fragment, spinner);

        Bundle args = fragment.getArguments();
        args.putParcelable(EXTRA_COPY_INSTANCE, instance);
        args.putLong(EXTRA_COPY_EVENT_CALENDAR_ID, copyEventCalendarId);
        args.putInt(EXTRA_COPY_EVENT_CALENDAR_COLOR, copyEventCalendarColor);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets adRepository and the base-class fields before saveEvent can use them.
        AndroidSupportInjection.inject(this);

        // Arguments are read fully only on first creation. On recreation mEvent and the parent
        // event data are restored from the saved state, and the ad position from the arguments.
        if (savedInstanceState == null) {
            OvenEvent initialEvent = getArguments().getParcelable(EXTRA_INITIAL_EVENT);
            adPosition = getArguments().getInt(EXTRA_INITIAL_AD_POSITION, -1);
            OvenInstance copyInstance = getArguments().getParcelable(EXTRA_COPY_INSTANCE);

            // Order of precedence: a passed event wins over a copy instance, and a copy instance
            // wins over building from defaults.
            if (initialEvent != null) {
                mEvent = initialEvent;
            } else if (copyInstance != null) {
                mInitialStartAt = copyInstance.getStartAt();

                mEvent = OvenEvent.obtainForCopy(copyInstance.getOvenEvent());

                // A local copy keeps this fragment calendar id. A non-local copy has it
                // overwritten below with the source calendar id.
                mEvent.setCalendarId(getCalendarId());

                if (mEvent.isLocalEvent()) {
                    mEvent.setLocalCalendarId(getArguments().getLong(EXTRA_COPY_EVENT_CALENDAR_ID));
                    mEvent.setLocalCalendarColor(getArguments().getInt(EXTRA_COPY_EVENT_CALENDAR_COLOR));
                } else {
                    long copyEventCalendarId = getArguments().getLong(EXTRA_COPY_EVENT_CALENDAR_ID);

                    // the copy gets a new id
                    mEvent.setId(EventUtils.createEventId());
                    mEvent.setCalendarId(copyEventCalendarId);

                    // When the copied instance belongs to another calendar than the target, the
                    // label is reset to the target calendar's initial label.
                    if (copyInstance.getCalendarId() != copyEventCalendarId) {
                        mEvent.setLabelId(EventUtils.getInitialLabelId(copyEventCalendarId));

                        // keep only the current user as attendee, if they attended
                        boolean myselfAttend = mEvent.isAttended();
                        mEvent.setAttendees(new long[0]);

                        if (myselfAttend) {
                            mEvent.addAttendee(Models.localUsers().getUser().getId());
                        }
                    }
                }
            } else {
                boolean isLocal = false;

                // Falls back to the current time for factories that store no start.
                mInitialStartAt = getArguments().getLong(EXTRA_INITIAL_START_AT, System.currentTimeMillis());
                String parentEventId = getArguments().getString(EXTRA_PARENT_EVENT_ID);
                // Category defaults to 1 when no factory stored one.
                int category = getArguments().getInt(EXTRA_INITIAL_CATEGORY, 1);
                long calendarId;

                // With fragment id -20 the calendar is chosen here. Because && binds tighter than
                // ||, the local branch is taken when the last created type was local and a
                // writable local calendar exists, or whenever there are no writable oven
                // calendars. Example: last type not local, 2 local calendars, 0 oven calendars
                // gives false || true, so the local branch runs.
                if (getCalendarId() == -20L) {

                    if (category == 2) {
                        calendarId = Models.ovenCalendars().getDisplayLastUsedCalendarId();
                    } else if (AppManager.getInstance().isLocalLastCreatedCalendarType()
                            && Models.mergedCalendars().loadWritableLocalCalendars().size() > 0
                            || Models.mergedCalendars().loadWritableOvenCalendars().size() == 0) {
                        // -10 is the calendar id that isLocalCalendar() checks for.
                        calendarId = -10L;
                        isLocal = true;
                    } else {
                        calendarId = Models.ovenCalendars().getDisplayLastUsedCalendarId();
                    }
                } else {
                    calendarId = getCalendarId();
                }

                if (parentEventId == null) {
                    mEvent = EventUtils.createInitialEventWithAttend(calendarId, mInitialStartAt, isLocal);
                    mEvent.setCategory(category);
                    mEvent.setTitle(getArguments().getString(EXTRA_INITIAL_TITLE, ""));
                    mEvent.setUrl(getArguments().getString(EXTRA_INITIAL_URL, ""));
                    mEvent.setNote(getArguments().getString(EXTRA_INITIAL_NOTE, ""));

                    long publicEventId = getArguments().getLong(EXTRA_PUBLIC_EVENT_ID, 0);
                    // For a public event the defaults from createInitialEventWithAttend are
                    // overridden. End time (default 0), start time and all-day flag come from the
                    // arguments.
                    if (publicEventId > 0) {
                        mEvent.setPublicEventId(publicEventId);
                        mInitialEndAt = getArguments().getLong(EXTRA_INITIAL_END_AT, 0);
                        mEvent.setEndAt(mInitialEndAt);
                        mEvent.setStartAt(mInitialStartAt);
                        mEvent.setAllDay(getArguments().getBoolean(EXTRA_INITIAL_ALL_DAY, false));
                    }

                    // Category 2 starts with an empty reminder list instead of the default one.
                    if (category == 2) {
                        mEvent.setReminderList(new ArrayList<>());
                    }
                } else {
                    // The parent is loaded by id through the chosen calendar's event model, and
                    // the child is built at mInitialStartAt.
                    mParentEvent = Models.getEventModel(calendarId).load(parentEventId);
                    mEvent = EventUtils.createInitialChildEvent(mParentEvent, mInitialStartAt);

                    // Taken from the child as built rather than from mInitialStartAt, so the date
                    // removed from the parent is the child's own start.
                    mRemoveStartAt = mEvent.getStartAt();
                }
            }

        } else {
            // The ad position is not saved state, so it is read from the arguments again below.
            mEvent = savedInstanceState.getParcelable(STATE_EVENT);
            adPosition = getArguments().getInt(EXTRA_INITIAL_AD_POSITION, -1);
            mParentEvent = savedInstanceState.getParcelable(STATE_PARENT_EVENT);
            mRemoveStartAt = savedInstanceState.getLong(STATE_REMOVE_START_AT);
        }

        // Runs after both the first-creation path and the restore path, once mEvent is set.
        notifyEventEdited();
    }

    @Override
    protected void validateCalendarId(long calendarId) {
        // Rejects any negative id except -20 and -10. For example, -5 throws, while -10, -20 and 0
        // pass.
        if (calendarId < 0 && calendarId != -20L && calendarId != -10L) {
            throw new IllegalArgumentException(String.format("specified id %s is invalid.", calendarId));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the event with the edits made so far, so a recreated fragment resumes the same
        // draft.
        outState.putParcelable(STATE_EVENT, mEvent);
        outState.putParcelable(STATE_PARENT_EVENT, mParentEvent);
        outState.putLong(STATE_REMOVE_START_AT, mRemoveStartAt);
    }

    @Override
    public OvenEvent getEvent() {
        return mEvent;
    }

    @Override
    protected boolean canSelectCalendar() {
        // Based on the fragment's calendar id, not the event's, so this does not change after a
        // calendar is picked.
        return getCalendarId() == -10L || getCalendarId() == -20L;
    }

    @Override
    protected boolean isLocalCalendar() {
        // Based on the event's calendar id, so the answer changes once onActivityResult moves the
        // event between local and non-local calendars.
        return getEvent().getCalendarId() == -10L;
    }

    @Override
    public void selectEventCalendar() {
        // Only fragment id -20 opens this picker covering both calendar types; id -10 and the
        // others use the base behavior.
        if (getCalendarId() == -20L) {
            CalendarSelectDialogFragment f = CalendarSelectDialogFragment.newInstance(
                    isLocalCalendar(),
                    !isLocalCalendar() && (getEvent().isKeep() || getEvent().getLunar()),
                    false,
                    isLocalCalendar() ? getEvent().getLocalCalendarId() : getEvent().getCalendarId(),
                    2131624925,
                    true);
            // The target fragment and request code route the picker's result back to
            // onActivityResult below.
            f.setTargetFragment(this, REQUEST_CODE_CALENDAR_SELECT);
            showDialogFragment(f, "calendar_select");
        } else {
            super.selectEventCalendar();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Ignores other requests and any result that is not RESULT_OK, such as a cancel.
        if (requestCode != REQUEST_CODE_CALENDAR_SELECT || resultCode != Activity.RESULT_OK) {
            return;
        }

        long selected = data.getLongExtra("selected", 0);
        boolean isLocal = data.getBooleanExtra("calendar_type", false);

        // For a local calendar the event's calendar id becomes -10, and the chosen calendar is
        // kept as the local calendar id with its color.
        if (isLocal) {
            int localCalendarColor = data.getIntExtra("calendar_color", 0);

            mEvent.setLocalCalendarColor(localCalendarColor);
            mEvent.setCalendarId(-10L);
            mEvent.setLocalCalendarId(selected);

            // reset attendees
            mEvent.setAttendees(new long[0]);

            Models.localCalendars().setLastUsedCalendarId(selected);

            // The lunar option is unchecked and hidden for local calendars, and shown again only
            // on the non-local branch.
            mEventLunarCheck.setChecked(false);
            mEventLunarContainer.setVisibility(View.GONE);
        } else {
            // Attendees are reset only when the calendar actually changes. The label below is
            // reset even when the same calendar is picked again.
            if (mEvent.getCalendarId() != selected) {
                // reset attendees to the current user
                mEvent.setAttendees(new long[]{Models.localUsers().getUser().getId()});
            }

            mEvent.setCalendarId(selected);
            mEvent.setLabelId(EventUtils.getInitialLabelId(selected));

            Models.ovenCalendars().setLastUsedCalendarId(selected);

            if (AppManager.getInstance().isOldCalendarEnabled()) {
                mEventLunarContainer.setVisibility(View.VISIBLE);
            }

            // Recomputed for the new calendar and the current category.
            mExistHistory = Models.eventHistory().exist(getEvent().getCalendarId(), getEvent().getCategory());
        }

        // Runs after both branches so the views show the new calendar.
        expandDetails();
        updateViews();

        // onCreate reads this flag through isLocalLastCreatedCalendarType() to pick the default
        // calendar next time.
        AppManager.getInstance().setLastCreatedCalendarTypeLocal(isLocal);
    }

    @Override
    public void saveEvent() {
        // The base save runs first, before the parent update and id assignment below.
        super.saveEvent();

        if (mParentEvent != null) {
            mParentEvent.removeDate(mRemoveStartAt);

            // The parent's update goes through getEventModel(), the same model used for the
            // create.
            getEventModel().silentUpdate(mParentEvent);
        }

        // create event id after additional calendar select
        if (isLocalCalendar()) {
            // This overrides any id set earlier, including the one a copy received in onCreate, so
            // the calendar choice made after that decides the id.
            mEvent.setId(null);
        } else {
            mEvent.setId(EventUtils.createEventId());
        }

        // Runs on the thread pool so the create does not block the UI thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                getEventModel().create(getEvent(), false);

                // The ad is reported only when a non-negative position was passed. The call is
                // subscribed on the io scheduler and its result is ignored.
                if (adPosition > -1) {
                    adRepository.eventizeAd(getCalendarId(), adPosition, mEvent)
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // onPostExecute runs on the main thread after the create has finished, so
                // listeners see the event only once it exists.
                postEventCreatedEvents(aVoid);
            }

            private void postEventCreatedEvents(Void aVoid) {
                // change the selected calendar unless the fragment was opened with calendar id -20
                if (getCalendarId() != -20L) {
                    // For a local event the selection is posted as -20 instead of its calendar id.
                    if (getEvent().isLocalEvent()) {
                        EventBus.getDefault().post(new EBCalendarSelect(-20L));
                    } else {
                        EventBus.getDefault().post(new EBCalendarSelect(getEvent().getCalendarId()));
                    }
                }

                EventBus.getDefault().post(new EBEventCreate(getEvent().getCalendarId(), getEvent().getId(), getEvent().getCategory()));
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The copy flag depends only on whether a copy instance argument exists. This runs right
        // after the task starts, not after the create finishes.
        trackEventSaved(getArguments().getParcelable(EXTRA_COPY_INSTANCE) != null);
    }
}
