/*
 * Base screen for creating or editing an event: it binds the edit form, copies every user change
 * into the OvenEvent from getEvent, and redraws the whole form from that event in refreshUi.
 * Pickers open as dialogs targeting this fragment with a request code, and onActivityResult
 * applies each result to the event, marks the form edited and redraws. The form starts collapsed
 * or expanded depending on whether the event already has detail values, and flags gathered along
 * the way (edited, title, url, calendar change, history use) are turned into tracking parameters
 * by trackSave when a subclass saves. onCreateView must bind views before it attaches listeners
 * and calls refreshUi, and the hosting activity must implement OnEventUpdatedListener.
 */
package works.jubilee.timetree.ui;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ical.values.RRule;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.Months;
import org.json.JSONException;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.DeviceManager;
import works.jubilee.timetree.constant.LabelNameHint;
import works.jubilee.timetree.constant.ReminderMenu;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.EventHistory;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.IEventModel;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.ImportableCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.dialog.AttendeesSelectDialogFragment;
import works.jubilee.timetree.ui.dialog.EventAtPickerDialogFragment;
import works.jubilee.timetree.ui.dialog.EventHistoryDialogFragment;
import works.jubilee.timetree.ui.dialog.LabelPickerDialogFragment;
import works.jubilee.timetree.ui.dialog.LocalCalendarSelectDialogFragment;
import works.jubilee.timetree.ui.dialog.ProfileDialogFragment;
import works.jubilee.timetree.ui.dialog.RecurLunarPickerDialogFragment;
import works.jubilee.timetree.ui.dialog.RecurPickerDialogFragment;
import works.jubilee.timetree.ui.dialog.ReminderPickerDialogFragment;
import works.jubilee.timetree.ui.presenter.CommonTooltipPresenter;
import works.jubilee.timetree.ui.presenter.TooltipPopupViewPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.widget.ColorSwitch;
import works.jubilee.timetree.ui.widget.DateTimePicker;
import works.jubilee.timetree.ui.widget.EventAtSingleTextView;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.OnUserClickListener;
import works.jubilee.timetree.ui.widget.ProfileImageView;
import works.jubilee.timetree.ui.widget.TextWatcherAdapter;
import works.jubilee.timetree.ui.widget.TooltipPopupView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.LunarUtils;
import works.jubilee.timetree.util.OvenCalendarUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.RecurUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * getEvent must already return the event when onCreateView runs, since view setup reads it
 * directly; subclasses supply the event, tracking page and dialog helpers through
 * BaseEventFragment.
 */
abstract class BaseEventEditFragment extends BaseEventFragment {
    /**
     * Argument key under which putInitialSpinner stores the DateTimePicker spinner the date picker
     * should open on.
     */
    public static final String EXTRA_INITIAL_SELECT_EVENT_AT_PICKER = "initial_select_event_at_picker";
    /**
     * Request codes for dialogs targeting this fragment and for the label edit activity;
     * onActivityResult dispatches on them, so each value must stay distinct.
     */
    private static final int REQUEST_CODE_RRULE = 1;
    private static final int REQUEST_CODE_EVENT_AT = 2;
    private static final int REQUEST_CODE_LABEL = 3;
    private static final int REQUEST_CODE_REMINDER = 4;
    private static final int REQUEST_CODE_ATTENDEES = 5;
    private static final int REQUEST_CODE_SELECT_LOCAL_CALENDAR = 6;
    private static final int REQUEST_CODE_LABEL_EDIT = 7;
    private static final int REQUEST_CODE_LUNAR_RDATE = 8;
    private static final int REQUEST_CODE_EVENT_HISTORY = 9;
    /**
     * Icon views recoloured with the theme colour in refreshUi; each id is looked up inside
     * mEventContainer and cast to IconTextView, so each must name such a view in that layout.
     */
    private static final int[] ICON_VIEW_IDS = {
            2131296833,
            R.id.ic_all_day,
            R.id.ic_lunar,
            R.id.ic_label,
            2131296838,
            R.id.ic_reminder,
            R.id.ic_rrule,
            R.id.ic_keep,
            2131296834,
            2131296835,
            R.id.ic_location,
            R.id.ic_url,
            R.id.ic_note
    };

    View mEventAttendeeContainer;
    RecyclerView mEventAttendeeList;
    View mEventAttendeeSeparator;
    ViewGroup mEventContainer;
    EditText mEventTitle;
    View mEventAtContainer;
    EventAtSingleTextView mStartAt;
    EventAtSingleTextView mEndAt;
    View mEventAllDayContainer;
    IconTextView mIconAllDay;
    TextView mEventAllDayText;
    ColorSwitch mEventAllDayCheck;
    View mEventLunarContainer;
    IconTextView mIconLunar;
    TextView mEventLunarText;
    ColorSwitch mEventLunarCheck;
    View mEventLabelContainer;
    IconTextView mIconLabel;
    TextView mEventLabelText;
    View mEventReminderContainer;
    IconTextView mIconReminder;
    TextView mEventReminder;
    View mEventReminderClear;
    View mEventRRuleContainer;
    IconTextView mIconRRule;
    TextView mEventRRule;
    View mEventRRuleClear;
    View mEventKeepContainer;
    IconTextView mIconKeep;
    TextView mEventKeepText;
    ColorSwitch mEventKeepCheck;
    View mEventCalendarContainer;
    TextView mEventCalendar;
    TextView mEventObveRo;
    View mEventLocationContainer;
    IconTextView mIconLocation;
    EditText mEventLocation;
    View mEventLocationClear;
    View mEventUrlContainer;
    IconTextView mIconUrl;
    EditText mEventUrl;
    View mEventUrlClear;
    View mEventNoteContainer;
    IconTextView mIconNote;
    EditText mEventNote;
    View mEventDetailContainer;
    TextView mEventDetailText;
    /**
     * Spinner the date picker selects first; read from the arguments in onCreate, defaulting to
     * DAY.
     */
    private DateTimePicker.Spinner mInitialSelectedSpinner;
    /**
     * Set by any user change; reset at the end of onCreateView, after the first refreshUi, so
     * filling the form does not count as an edit.
     */
    private boolean mIsEdited;
    private boolean mIsTitleEdited;
    private boolean mIsUrlEdited;
    /**
     * Set only when the chosen local calendar differs from the one last selected in the stored
     * settings.
     */
    private boolean mIsLocalCalendarChanged;
    /**
     * Set from the label picker result; while true, onResume reopens the label picker on return
     * from the label edit screen.
     */
    private boolean mIsShowLabelEdit;
    /**
     * Whether saved history exists for this event's calendar and category; computed at the end of
     * onCreateView and required by showEventHistory.
     */
    protected boolean mExistHistory;
    /**
     * Keyword last returned by the history dialog, passed back in when the dialog is reopened.
     */
    private String mHistoryKeyword;
    /**
     * Stays null until a history entry is applied, then holds list or filter depending on whether
     * a keyword was used; trackSave reports direct while it is empty.
     */
    private String mHistoryLog;
    /**
     * These three flags record edits made after a history entry was applied; applyEventHistory
     * resets them and trackSave sends them as history_change.
     */
    private boolean mHistoryLogTitleChanged;
    private boolean mHistoryLogLabelChanged;
    private boolean mHistoryLogTimeChanged;
    /**
     * These four flags describe where the applied history entry lies relative to the event's date
     * and are sent as history_where.
     */
    private boolean mHistoryLogSameMonth;
    private boolean mHistoryLogSameWeekNum;
    private boolean mHistoryLogInThreeMonth;
    private boolean mHistoryLogSameWeekday;

    /**
     * Timed start and end in epoch millis, restored when the all-day switch is turned off.
     */
    private long mEditStartAt;
    private long mEditEndAt;
    /**
     * Reminder lists kept per mode, so toggling all-day swaps in the list belonging to the new
     * mode instead of carrying reminders across modes.
     */
    List<Integer> mEditRemindersAllDay;
    List<Integer> mEditRemindersNotAllDay;
    private boolean mIsDetailHidden;
    /**
     * False when an existing event's recurrence is locked; expandDetails then keeps the repeat row
     * hidden.
     */
    private boolean mIsRecurrenceEditable;

    /**
     * Reuses the fragment's existing argument bundle so other arguments survive; it has to run
     * before onCreate, which reads the value.
     */
    protected static void putInitialSpinner(Fragment fragment, DateTimePicker.Spinner spinner ) {
        Bundle args;
        if ( fragment.getArguments() != null ) {
            args = fragment.getArguments();
        } else {
            args = new Bundle();
            fragment.setArguments( args );
        }

        args.putSerializable( EXTRA_INITIAL_SELECT_EVENT_AT_PICKER, spinner );
    }

    /**
     * Collapsed form: shows only the core rows plus the detail row that expands the rest.
     */
    private void hideDetailFields() {
        mIsDetailHidden = true;

        // The attendee row appears only for shared calendars with more than one member; otherwise
        // it is INVISIBLE, not GONE, so it still keeps its place in the layout.
        if(!isAllEvents() && Models.calendarUsers().countUsers(getEvent().getCalendarId()) > 1) {
            mEventAttendeeContainer.setVisibility(View.VISIBLE);
        } else {
            mEventAttendeeContainer.setVisibility(View.INVISIBLE);
        }
        mEventAtContainer.setVisibility(getEvent().isKeep()? View.GONE : View.VISIBLE);
        mEventAllDayContainer.setVisibility(View.VISIBLE);
        mEventLunarContainer.setVisibility(View.GONE);
        mEventLabelContainer.setVisibility(isAllEvents()? View.GONE : View.VISIBLE);
        mEventReminderContainer.setVisibility(View.VISIBLE);
        mEventRRuleContainer.setVisibility(View.GONE);
        mEventKeepContainer.setVisibility(View.GONE);
        mEventCalendarContainer.setVisibility(canSelectCalendar() ? View.VISIBLE : View.GONE);
        mEventLocationContainer.setVisibility(View.GONE);
        mEventUrlContainer.setVisibility(View.GONE);
        mEventNoteContainer.setVisibility(View.GONE);
        mEventDetailContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Attaches the listeners that copy control state into the event; each one then calls refreshUi
     * or updateIconEnabled so the form keeps matching the event.
     */
    private void bindListeners() {
        mEventAllDayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                OvenEvent ovenEvent = getEvent();
                // Turning all-day on floors the local start and end to the start of their UTC day,
                // so the event keeps its date but loses its time of day, and it takes the all-day
                // reminder list.
                if (isChecked) {
                    long startAt = ovenEvent.getLocalStartAt();
                    long endAt = ovenEvent.getLocalEndAt();

                    ovenEvent.setAllDay(true);

                    ovenEvent.setStartTimeZone(DateTimeZone.UTC);
                    ovenEvent.setEndTimeZone(DateTimeZone.UTC);

                    startAt = new DateTime(startAt, DateTimeZone.UTC)
                            .withTimeAtStartOfDay().getMillis();
                    endAt = new DateTime(endAt, DateTimeZone.UTC)
                            .withTimeAtStartOfDay().getMillis();

                    ovenEvent.setStartAt(startAt);
                    ovenEvent.setEndAt(endAt);
                    ovenEvent.setReminders(mEditRemindersAllDay);
                } else {
                    // Turning all-day off restores the timed bounds and reminders saved for timed
                    // mode, in the device's default zone.
                    ovenEvent.setAllDay(false);

                    ovenEvent.setStartTimeZone(DateTimeZone.getDefault());
                    ovenEvent.setEndTimeZone(DateTimeZone.getDefault());

                    ovenEvent.setStartAt(mEditStartAt);
                    ovenEvent.setEndAt(mEditEndAt);

                    ovenEvent.setReminders(mEditRemindersNotAllDay);
                }

                // Remembered as the default all-day setting for events created later.
                AppManager.getInstance().setLastUsedAllDay(isChecked);

                refreshUi();
            }
        });
        // The lunar switch gets a listener only when lunar support is enabled; otherwise toggling
        // it leaves the event unchanged.
        if (AppManager.getInstance().isLunarEnabled()) {
            mEventLunarCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    getEvent().setLunar(isChecked);

                    try {
                        // Lunar and Gregorian repeats exclude each other: turning lunar on drops
                        // the RRULE, turning it off drops the RDATE list.
                        if (isChecked) {
                            getEvent().setRRule(null);
                        } else {
                            getEvent().setRDate(null);
                        }
                    } catch (JSONException | ParseException e) {
                        // A failed update is only logged, and the form is redrawn anyway.
                        Logger.d(e);
                    }

                    refreshUi();
                }
            });
        }
        mEventKeepCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked sets event type 2 and unchecked type 1; expandDetails then works out
                // again which rows apply to the new type.
                getEvent().setEventType(isChecked ? 2 : 1);
                expandDetails();

                refreshUi();
            }
        });

        mEventNote.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // The comparison skips text that refreshUi wrote from the event itself, so redraws
                // do not mark the form edited.
                if (!StringUtils.equals(getEvent().getNote(), s.toString())) {
                    getEvent().setNote(s.toString());
                    setEdited(true);
                    updateIconEnabled();
                }
            }
        });

        // Focus is requested before the focus listener is attached, so this first focus does not
        // open the history dialog.
        mEventTitle.requestFocus();
        mEventTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showEventHistory();
                }
            }
        });
        mEventTitle.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.equals(getEvent().getTitle(), s.toString())) {
                    // The hint is cleared while the title has text and returns when the title is
                    // emptied.
                    mEventTitle.setHint(s.length() == 0 ? getString(R.string.event_title_hint) : "");
                    getEvent().setTitle(s.toString());
                    setEdited(true);
                    setTitleEdited(true);
                    updateIconEnabled();
                    // Recorded for history tracking, so a title changed after a history entry was
                    // applied shows up in history_change.
                    mHistoryLogTitleChanged = true;
                }
            }
        });

        mEventLocation.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.equals(getEvent().getLocation(), s.toString())) {
                    getEvent().setLocation(s.toString());
                    // The clear button appears only while the field holds text.
                    mEventLocationClear.setVisibility(StringUtils.isEmpty(mEventLocation.getText().toString()) ? View.GONE : View.VISIBLE);
                    setEdited(true);
                    updateIconEnabled();
                }
            }
        });

        mEventUrl.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.equals(getEvent().getUrl(), s.toString())) {
                    getEvent().setUrl(s.toString());
                    mEventUrlClear.setVisibility(StringUtils.isEmpty(mEventUrl.getText().toString()) ? View.GONE : View.VISIBLE);
                    setEdited(true);
                    setUrlEdited(true);
                    updateIconEnabled();
                }
            }
        });

        // Events with recurrence disabled start with the repeat row hidden; expandDetails checks
        // the same condition when it shows rows.
        if(getEvent().isRecurrenceDisabled()) {
            mEventRRuleContainer.setVisibility(View.GONE);
        }
    }

    private boolean isShowLabelEdit() {
        return mIsShowLabelEdit;
    }

    /**
     * Each attendee item is one ProfileImageView and nothing else.
     */
    private static class AttendeeViewHolder extends RecyclerView.ViewHolder {
        ProfileImageView imageView;
        AttendeeViewHolder(ProfileImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    /**
     * Adds half the default spacing to the right of every item except the last, matching the width
     * that updateAttendeeList reserves.
     */
    static class AttendeeItemDecoration extends RecyclerView.ItemDecoration {
        private int mSpace;
        AttendeeItemDecoration(Context context) {
            mSpace = context.getResources().getDimensionPixelSize(R.dimen.default_spacing_half);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Example: with three items, positions 0 and 1 get the gap and position 2 does not.
            if(parent.getChildLayoutPosition(view) < (parent.getAdapter().getItemCount() - 1)) {
                outRect.right =  mSpace;
            }
        }
    }

    /**
     * Shows one profile image per attendee, in list order; it keeps the list it is given, and
     * updateAttendeeList builds a new list and adapter on each update.
     */
    static class AttendeeListAdapter extends RecyclerView.Adapter {
        private List<CalendarUser> mAttendees;
        private Context mContext;

        private OnUserClickListener mUserClickListener;

        AttendeeListAdapter(Context context, List<CalendarUser> attendees) {
            mContext = context;
            mAttendees = attendees;
        }

        /**
         * Each item is a square symbol_medium on each side with the profile background, the same
         * size updateAttendeeList uses for its width.
         */
        public AttendeeViewHolder createAttendeeViewHolder(ViewGroup parent, int viewType) {
            ProfileImageView profileImageView = new ProfileImageView(mContext);
            profileImageView.setThumbnail(true);

            int size = mContext.getResources().getDimensionPixelSize(R.dimen.symbol_medium);
            profileImageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));

            AttendeeViewHolder holder = new AttendeeViewHolder(profileImageView);
            holder.imageView.setBackgroundResource(
                    R.drawable.bg_profile_image);
            return holder;
        }

        public void bindAttendee(AttendeeViewHolder holder, int position) {
            final CalendarUser attendee = mAttendees.get(position);
            holder.imageView.setUser(attendee);

            // The listener is attached only if one was set before binding; views already bound are
            // not updated by a later call to setUserClickListener.
            if(mUserClickListener != null) {
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mUserClickListener.onUserClick(attendee);
                    }
                });
            }
        }

        void setUserClickListener(OnUserClickListener userClickListener) {
            mUserClickListener = userClickListener;
        }

        @Override
        public int getItemCount() {
            return mAttendees.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindAttendee((AttendeeViewHolder) viewHolder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createAttendeeViewHolder(viewGroup, viewType);
        }
    }

    /**
     * A single tap anywhere on the horizontal list opens the attendee picker; the touch listener
     * returns false so the list still receives and handles the touches.
     */
    private void setupAttendeeList() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mEventAttendeeList.setLayoutManager(layoutManager);
        mEventAttendeeList.addItemDecoration(new AttendeeItemDecoration(getActivity()));
        final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector
                .SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                showAttendeePicker();
                return true;
            }
        });
        mEventAttendeeList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
        updateAttendeeList();
    }

    /**
     * Turns attendee ids into calendar users, skipping ids with no user, then fits the list width
     * to at most four icons and installs a new adapter.
     */
    private void updateAttendeeList() {
        final List<CalendarUser> attendees = new ArrayList<>();
        for (long userId : getEvent().getAttendees()) {
            CalendarUser user = Models.calendarUsers().getUser(getEvent().getCalendarId(), userId);
            if (user != null) {
                attendees.add(user);
            }
        }

        // The list is sized for at most four icons.
        int numOfUsers = Math.min(4, attendees.size());
        int sizeOfIcon = getResources().getDimensionPixelSize(R.dimen.symbol_medium);
        int spaceOfIcon = getResources().getDimensionPixelSize(R.dimen.default_spacing_half);
        // Example: three users with 40px icons and 8px spacing give 3*40 + 2*8 = 136px; zero users
        // give width 0, and the separator is then hidden.
        int width = (sizeOfIcon * numOfUsers) + (spaceOfIcon * Math.max(0, numOfUsers -
                1));
        mEventAttendeeList.setLayoutParams(new LinearLayout.LayoutParams(width, sizeOfIcon));

        AttendeeListAdapter adapter = new AttendeeListAdapter(getActivity(), attendees);
        adapter.setUserClickListener(new OnUserClickListener() {
            @Override
            public void onUserClick(IUser user) {
                // Tapping an attendee's face opens that user's profile dialog instead of the
                // attendee picker.
                ProfileDialogFragment fragment = ProfileDialogFragment.newInstanceWithDefaultOptions
                        (user, getTrackingPage());
                fragment.show(getFragmentManager(), null);
            }
        });
        mEventAttendeeList.setAdapter(adapter);
        mEventAttendeeSeparator.setVisibility(numOfUsers == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Sends the repeat frequency and whether the rule has an end date; nothing is sent when there
     * is no RRULE, and a frequency outside the four listed goes out as unknown.
     */
    private void trackRepeatRule() {
        final RRule rrule = getEvent().getRRule();
        if (rrule == null) {
            return;
        }
        String repeat = "unknown";
        switch (rrule.getFreq()) {
            case DAILY:
                repeat = "day";
                break;
            case WEEKLY:
                repeat = "week";
                break;
            case MONTHLY:
                repeat = "month";
                break;
            case YEARLY:
                repeat = "year";
                break;
        }
        final boolean end = rrule.getUntil() != null;

        new TrackingBuilder(getTrackingPage(), TrackingAction.REPEAT)
                .putString("repeat", repeat)
                .putBoolean("end", end)
                .send();
    }

    /**
     * Copies a chosen history entry onto the event but keeps the event's current date: the entry
     * supplies the title, time of day, duration, all-day flag and location.
     */
    private void applyEventHistory(Intent data) {
        OvenEvent event = getEvent();

        EventHistory history = data.getParcelableExtra("event_history");

        event.setTitle(history.getTitle());

        DateTimeZone timeZone = DateTimeZone.getDefault();

        // The date is read in UTC for all-day events and in the default zone otherwise, matching
        // how the two kinds store their times.
        LocalDate baseDate = new LocalDate(event.getStartAt(), event.isAllDay() ? DateTimeZone.UTC : timeZone);

        DateTime startAt;
        if (history.isAllDay()) {
            startAt = baseDate.toDateTimeAtStartOfDay(DateTimeZone.UTC);
        } else {
            // Example: an event on the 10th and a timed entry at 09:00 to 10:30 give a start of
            // 09:00 and an end of 10:30 on the 10th.
            LocalTime start = new LocalTime(history.getStartAt(), timeZone);
            startAt = baseDate.toDateTimeAtStartOfDay(timeZone).withTime(start);
        }

        // The duration is capped at Integer.MAX_VALUE milliseconds, about 24.8 days, because
        // plusMillis takes an int.
        DateTime endAt = startAt.plusMillis((int) Math.min(history.getEndAt() - history.getStartAt(), Integer.MAX_VALUE));

        event.setStartAt(startAt.getMillis());
        event.setEndAt(endAt.getMillis());

        event.setAllDay(history.isAllDay());

        // The applied times also become the values the all-day switch restores.
        mEditStartAt = startAt.getMillis();
        mEditEndAt = endAt.getMillis();

        final String location = history.getLocation();
        // An empty location in the entry leaves the event's location as it was.
        if (!TextUtils.isEmpty(location)) {
            event.setLocationName(location);
        }

        if (TextUtils.isEmpty(data.getStringExtra("event_keyword"))) {
            mHistoryLog = "list";
        } else {
            mHistoryLog = "filter";
        }

        DateTime historyAt = new DateTime(history.getStartAt(), history.isAllDay() ? DateTimeZone.UTC : timeZone);
        mHistoryLogSameMonth = baseDate.getYear() == historyAt.getYear()
                && baseDate.getMonthOfYear() == historyAt.getMonthOfYear();
        // monthsBetween counts whole months in either direction, so an entry counts as within
        // three months up to three full months before or after the date.
        mHistoryLogInThreeMonth = Math.abs(Months.monthsBetween(baseDate, historyAt.toLocalDate()).getMonths()) <= 3;
        int ws = AppManager.getInstance().getWeekStart();
        // Week numbers use the user's chosen week start, so the result can change with that
        // setting.
        mHistoryLogSameWeekNum = CalendarUtils.getWeekNumber(baseDate.toDateTimeAtStartOfDay(), ws)
                == CalendarUtils.getWeekNumber(historyAt, ws);
        mHistoryLogSameWeekday = baseDate.getDayOfWeek() == historyAt.getDayOfWeek();

        // Change flags restart here so trackSave reports only edits made after this entry was
        // applied.
        mHistoryLogTitleChanged = false;
        mHistoryLogLabelChanged = false;
        mHistoryLogTimeChanged = false;
    }

    /**
     * Sends one ALERT event per reminder value that maps to a ReminderMenu entry; values without
     * an entry are skipped.
     */
    private void trackReminders(List<Integer> reminders) {
        for (Integer reminder : reminders) {
            ReminderMenu menu = ReminderMenu.fromValue(reminder.intValue());
            if (menu != null) {
                new TrackingBuilder(getTrackingPage(), TrackingAction.ALERT)
                        .putString("time", menu.getTrackingName())
                        .send();
            }
        }
    }

    private void showEventAtPicker(boolean isStart) {
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the picker opens.
        imm.hideSoftInputFromWindow(mEventTitle.getWindowToken(), 0);

        boolean includeTime = !getEvent().isAllDay();
        DateTimePicker.Spinner initialSpinner = mInitialSelectedSpinner;
        // All-day events get a picker without time, so an initial HOUR or MINUTE spinner falls
        // back to DAY.
        if (getEvent().isAllDay() && (mInitialSelectedSpinner == DateTimePicker.Spinner.HOUR
                || mInitialSelectedSpinner == DateTimePicker.Spinner.MINUTE)) {
            initialSpinner = DateTimePicker.Spinner.DAY;
        }

        EventAtPickerDialogFragment fragment = EventAtPickerDialogFragment.newInstance(getEvent(), isStart, includeTime, initialSpinner);
        fragment.setTargetFragment(this, REQUEST_CODE_EVENT_AT);
        showDialog(fragment, "picker");
    }

    private void setEdited(boolean edited) {
        mIsEdited = edited;
    }

    private void setTitleEdited(boolean edited) {
        mIsTitleEdited = edited;
    }

    private void setUrlEdited(boolean edited) {
        mIsUrlEdited = edited;
    }

    private void setLocalCalendarChanged(boolean changed) {
        mIsLocalCalendarChanged = changed;
    }

    private void setShowLabelEdit(boolean showLabelEdit) {
        mIsShowLabelEdit = showLabelEdit;
    }

    /**
     * Does nothing when history is turned off, when the calendar id is -10, or when no history
     * exists for this category; focusEventTitle depends on that early return.
     */
    protected void showEventHistory() {
        if(!AppManager.getInstance().isEventHistoryEnabled() ||
                getEvent().getCalendarId() == -10L || !mExistHistory) {
            return;
        }
        OvenEvent event = getEvent();
        EventHistoryDialogFragment fragment = EventHistoryDialogFragment.newInstance(
                event.getCalendarId(), event.getCategory(), event.getTitle(), mHistoryKeyword);
        fragment.setTargetFragment(this, REQUEST_CODE_EVENT_HISTORY);
        showDialog(fragment, "event_history");
    }

    public void showLabelPicker() {
        // With no label on the event, selectedLabelId is null and no label is looked up, so the
        // picker opens with nothing selected.
        Long selectedLabelId = getEvent().getLabelId() == null ? null : getEvent().getLabelId();
        Label selectedLabel = selectedLabelId == null ? null : Models.labels().getLabel(getEvent().getCalendarId(), selectedLabelId);
        LabelPickerDialogFragment f = LabelPickerDialogFragment.newInstance(
                getEvent().getCalendarId(), selectedLabel);
        f.setTargetFragment(this, REQUEST_CODE_LABEL);
        showDialog(f, "picker");

        CommonTooltipPresenter.trackGuideOkIfRecentlyShown("edit_color", TrackingPage.EVENT_LABEL);
    }

    public void showReminderPicker() {
        ReminderPickerDialogFragment f = ReminderPickerDialogFragment.newInstance(
                (ArrayList<Integer>) getEvent().getReminders(), getEvent().isAllDay());
        f.setTargetFragment(this, REQUEST_CODE_REMINDER);
        showDialog(f, "picker");
    }

    @Override
    public int getThemeColor() {
        // Returns 0 when there is no event, so it can be called before the event is available.
        return getEvent() == null ? 0 : getEvent().getDisplayColor();
    }

    /**
     * Clears the event's reminders and the remembered default for the current mode; the per-mode
     * list kept for toggling all-day still has its old values and comes back if the mode is
     * switched.
     */
    public void clearReminders() {
        getEvent().setReminders(new ArrayList());
        AppManager.getInstance().setLastUsedReminders(new ArrayList<Integer>(), getEvent().isAllDay());
        refreshUi();
        setEdited(true);
    }

    public void showAttendeePicker() {
        long[] attendeeIds = getEvent().getAttendees();
        AttendeesSelectDialogFragment f = AttendeesSelectDialogFragment.newInstance(
                getEvent().getCalendarId(), attendeeIds);
        f.setTargetFragment(this, REQUEST_CODE_ATTENDEES);
        showDialog(f, "picker");
    }

    public void selectEventCalendar() {
        LocalCalendarSelectDialogFragment f = LocalCalendarSelectDialogFragment.newInstance(
                R.string.calendars_hint, getEvent().getLocalCalendarId());
        f.setTargetFragment(this, REQUEST_CODE_SELECT_LOCAL_CALENDAR);
        showDialog(f, "select_local_calendar");
    }

    /**
     * Copies the text fields into the event, trimming all of them except the note, then builds the
     * lunar RDATE list from the start date before final preparation.
     */
    public void saveEventFields() {
        OvenEvent event = getEvent();
        event.setTitle(OvenTextUtils.trim(mEventTitle.getText().toString()));
        event.setLocation(OvenTextUtils.trim(mEventLocation.getText().toString()));
        event.setRawUrl(OvenTextUtils.trim(mEventUrl.getText().toString()));
        event.setNote(mEventNote.getText().toString());

        try {
            // Type 1 builds 12 lunisolar dates; type 2 builds sexagenary dates with
            // Integer.MAX_VALUE as the second argument; any other type keeps the existing RDATE.
            if(event.getLunarRecurType() == 1) {
                getEvent().setRDate(LunarUtils.getInstance().buildLunisolarDates(event.getStartAt(), 12));
            } else if(event.getLunarRecurType() == 2) {
                getEvent().setRDate(LunarUtils.getInstance().buildSexagenaryDates(event.getStartAt(), Integer.MAX_VALUE));
            }
        } catch (JSONException | ParseException e) {
            Logger.d(e);
        }

        // A non-local event saved while offline gets a toast; the save still goes ahead.
        if (!DeviceManager.getInstance().isOnline() && !event.isLocalEvent()) {
            ToastUtils.show(R.string.message_offline_saved);
        }

        // prepareEvent runs last so it sees every value set above.
        EventUtils.prepareEvent(getEvent());
    }

    public boolean trimTitleAndCheckEmpty() {
        // Writing the trimmed text back fires the title watcher, which copies it into the event
        // when it differs.
        mEventTitle.setText(OvenTextUtils.trim(mEventTitle.getText().toString()));
        return mEventTitle.getText().toString().isEmpty();
    }

    public boolean isEdited() {
        return mIsEdited;
    }

    public boolean isKeepEvent() {
        return getEvent().isKeep();
    }

    public boolean isTitleEdited() {
        return mIsTitleEdited;
    }

    public boolean isUrlEdited() {
        return mIsUrlEdited;
    }

    public boolean isLocalCalendarChanged() {
        return mIsLocalCalendarChanged;
    }

    protected IEventModel getEventModel() {
        return Models.eventModel(getEvent().getCalendarId());
    }

    @Override
    protected void setPresenters(List<ViewPresenter> presenters) {
        super.setPresenters(presenters);
        presenters.add(new TooltipPopupViewPresenter(TooltipType.EVENT_EDIT_COLOR, new TooltipPopupView.Builder(getContext()).setAbove(true), this));
    }

    /**
     * Sends one OK or COPY event describing the saved event, then separate cancel events when an
     * event that is not kept has no reminders or no repeat.
     */
    protected void trackSave(boolean duplicate) {
        boolean alert = getEvent().getReminders().size() > 0;
        boolean repeat = getEvent().getRecurrenceText().length() > 0;
        final long[] attendeeIds = getEvent().getAttendees();

        // assign stays true only when the current user is not among the attendees; an empty
        // attendee list also counts as assigned.
        boolean assign = true;
        for (final long userId : attendeeIds) {
            if (userId == Models.account().getUser().getId()) {
                assign = false;
                break;
            }
        }
        // calendar is y or n depending on a local calendar change, except that creating a local
        // event reports the calendar's display name when it can be found.
        String calendarType = isLocalCalendarChanged() ? "y" : "n";
        if (isAllEvents() && getTrackingPage() == TrackingPage.EVENT_CREATE) {
            ImportableCalendar calendar = Models.importableCalendars().getImportableCalendar(getEvent().getLocalCalendarId());
            if (calendar != null) {
                calendarType = calendar.getDisplayName();
            }
        }
        TrackingBuilder builder = new TrackingBuilder(getTrackingPage(),
                duplicate ? TrackingAction.COPY : TrackingAction.OK);

        if (getTrackingPage() == TrackingPage.EVENT_EDIT || getTrackingPage() == TrackingPage.KEEP_EDIT) {
            builder.putString("title", isTitleEdited() ? "y" : "n");
            builder.putBoolean("public_event", getEvent().isPublicEvent());
        }

        if (getTrackingPage() == TrackingPage.EVENT_CREATE || getTrackingPage() == TrackingPage.KEEP_CREATE) {
            // Create pages report direct when no history entry was applied.
            if (TextUtils.isEmpty(mHistoryLog)) {
                builder.putString("history", "direct");
            } else {
                builder.putString("history", mHistoryLog);

                if (getTrackingPage() == TrackingPage.EVENT_CREATE) {
                    // Each part is added with a leading comma and the first comma is cut by
                    // substring(1); for example, same week number and same weekday give
                    // week,day_of_week.
                    StringBuilder hw = new StringBuilder();
                    // month and past_month exclude each other: past_month is reported only when
                    // the entry is not in the same month.
                    if (mHistoryLogSameMonth) {
                        hw.append(",month");
                    } else if (mHistoryLogInThreeMonth) {
                        hw.append(",past_month");
                    }
                    if (mHistoryLogSameWeekNum) {
                        hw.append(",week");
                    }
                    if (mHistoryLogSameWeekday) {
                        hw.append(",day_of_week");
                    }
                    if (!TextUtils.isEmpty(hw.toString())) {
                        builder.putString("history_where", hw.toString().substring(1));
                    }
                    StringBuilder hc = new StringBuilder();
                    if (mHistoryLogTitleChanged) {
                        hc.append(",title");
                    }
                    if (mHistoryLogLabelChanged) {
                        hc.append(",label");
                    }
                    if (mHistoryLogTimeChanged) {
                        hc.append(",time");
                    }
                    if (!TextUtils.isEmpty(hc.toString())) {
                        builder.putString("history_change", hc.toString().substring(1));
                    }
                }
            }
        }

        builder.putAll(getTrackingParams())
                .putInt("category", getEvent().getCategory())
                .putLong("label_no", getEvent().getLabelId() == null ? 0 : getEvent().getLabelId())
                .putBoolean("all_day", getEvent().isAllDay())
                .putBoolean("lunar", getEvent().isLunar())
                .putBoolean("alert", alert)
                .putBoolean("repeat", repeat)
                .putBoolean("venue", StringUtils.isNotEmpty(getEvent().getLocation()))
                .putBoolean("assign", assign)
                .putInt("assign_count", getEvent().getAttendees().length)
                .putString("url", isUrlEdited() ? "y" : "n")
                .putBoolean("note", StringUtils.isNotEmpty(getEvent().getNote()))
                .putString("type", isAllEvents() ? "local" : "TimeTree")
                .putString("calendar", calendarType);

        // Event creation is also sent to the AppsFlyer logger.
        if (getTrackingPage() == TrackingPage.EVENT_CREATE) {
            builder.addLogger(TrackingBuilder.APPS_FLYER_LOGGER);
        }

        builder.send();

        // Kept events never send these cancel events.
        if (!getEvent().isKeep() && getEvent().getReminders().size() == 0) {
            new TrackingBuilder(getTrackingPage(), TrackingAction.ALERT_CALCEL).send();
        }
        if (!getEvent().isKeep() && getEvent().getRecurrenceText().length() == 0) {
            new TrackingBuilder(getTrackingPage(), TrackingAction.REPEAT_CANCEL).send();
        }
    }

    // True when the event is kept or has a value in one of the detail fields.
    protected boolean loadCalendarIds() {
        final OvenEvent event = getEvent();
        // && binds tighter than ||, so the repeat term is true only when the recurrence JSON is
        // non-empty and not "[]"; attendees count only when there are two or more.
        return event.isKeep()
                || (StringUtils.isNotEmpty(event.getRecurrenceJson()))
                && !("[]".equals(event.getRecurrenceJson()))
                || StringUtils.isNotEmpty(event.getLocation())
                || event.getAttendees().length > 1
                || StringUtils.isNotEmpty(event.getRawUrl())
                || StringUtils.isNotEmpty(event.getNote());
    }

    /**
     * Each branch applies one result to the event, and most then mark the form edited and redraw;
     * results other than RESULT_OK are ignored, except that returning from the label edit screen
     * always redraws.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_RRULE:
                if (resultCode == Activity.RESULT_OK) {
                    String rruleString = data.getStringExtra("rrule");
                    try {
                        // On a parse failure the error is logged and the form is neither marked
                        // edited nor tracked, but it is still redrawn.
                        getEvent().setRRule(rruleString);
                        setEdited(true);
                        trackRepeatRule();
                    } catch (JSONException | ParseException e) {
                        Logger.d(e);
                    }
                    refreshUi();
                }
                break;
            case REQUEST_CODE_EVENT_AT:
                if (resultCode == Activity.RESULT_OK) {
                    // Long.MAX_VALUE marks a missing extra; the times are applied only when both
                    // are present, while the all-day and lunar flags are applied either way.
                    long startAt = data.getLongExtra("start_at", Long.MAX_VALUE);
                    long endAt = data.getLongExtra("end_at", Long.MAX_VALUE);

                    boolean allDay = data.getBooleanExtra("all_day", getEvent().isAllDay());
                    boolean lunar = data.getBooleanExtra("is_lunar", getEvent().isLunar());

                    getEvent().setAllDay(allDay);
                    getEvent().setLunar(lunar);

                    if (startAt != Long.MAX_VALUE && endAt != Long.MAX_VALUE) {
                        mEditStartAt = startAt;
                        mEditEndAt = endAt;

                        // All-day results arrive at UTC midnight; taking off the default zone's
                        // offset gives local midnight for the timed values. Example: in UTC+9,
                        // 00:00 UTC becomes 15:00 UTC of the day before, which is local midnight.
                        if (getEvent().isAllDay()) {
                            mEditStartAt -= DateTimeZone.getDefault().getOffset(mEditStartAt);
                            mEditEndAt -= DateTimeZone.getDefault().getOffset(mEditEndAt);
                        }

                        // Times of day are compared by their remainder modulo MILLIS_OF_DAY, so
                        // moving only the date leaves the flag false, while a change at either end
                        // sets it.
                        mHistoryLogTimeChanged = (getEvent().getStartAt() % CalendarUtils.MILLIS_OF_DAY) != (startAt % CalendarUtils.MILLIS_OF_DAY);
                        mHistoryLogTimeChanged |= (getEvent().getEndAt() % CalendarUtils.MILLIS_OF_DAY) != (endAt % CalendarUtils.MILLIS_OF_DAY);

                        getEvent().setStartAt(startAt);
                        getEvent().setEndAt(endAt);
                        refreshUi();
                        setEdited(true);
                    }
                }
                break;
            case REQUEST_CODE_REMINDER:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<Integer> reminders = data.getIntegerArrayListExtra("reminders");

                    // The chosen reminders become the default for this mode and replace the saved
                    // list for the current mode only.
                    AppManager.getInstance().setLastUsedReminders(reminders, getEvent().isAllDay());

                    if (getEvent().isAllDay()) {
                        mEditRemindersAllDay = reminders;
                    } else {
                        mEditRemindersNotAllDay = reminders;
                    }

                    getEvent().setReminders(reminders);
                    trackReminders(reminders);
                    refreshUi();
                    setEdited(true);
                }
                break;
            case REQUEST_CODE_LABEL:
                if (resultCode == Activity.RESULT_OK) {
                    // -1 means no label was chosen; the label edit flag is stored either way, and
                    // -1 is also what the label edit screen receives in that case.
                    long labelId = data.getLongExtra("selected_label_id", -1);
                    boolean showLabelEdit = data.getBooleanExtra("show_label_edit", false);
                    setShowLabelEdit(showLabelEdit);

                    // Only a real choice changes the label, the stored last-used label and the
                    // history label flag.
                    if (labelId != -1) {
                        getEvent().setLabelId(labelId);
                        refreshUi();
                        AppManager.getInstance().setLastUsedLabelId(getEvent().getCalendarId(), labelId);
                        setEdited(true);
                        mHistoryLogLabelChanged = true;
                    }

                    if (showLabelEdit) {
                        Intent intent = IntentUtils.createLabelEditIntent(getBaseActivity(), getEvent().getCalendarId());
                        intent.putExtra("selected_label_id", labelId);
                        startActivityForResult(intent, REQUEST_CODE_LABEL_EDIT);
                    }
                }
                break;
            case REQUEST_CODE_LABEL_EDIT:
                refreshUi();
                break;
            case REQUEST_CODE_ATTENDEES:
                if (resultCode == Activity.RESULT_OK) {
                    long[] ids = data.getLongArrayExtra(AttendeesSelectDialogFragment.EXTRA_ATTENDEE_IDS);
                    getEvent().setAttendees(ids);
                    updateAttendeeList();
                    setEdited(true);
                }
                break;
            case REQUEST_CODE_SELECT_LOCAL_CALENDAR:
                if (resultCode == Activity.RESULT_OK) {
                    // -1 means nothing was selected, and the result is then ignored.
                    long calendarId = data.getLongExtra("selected_id", -1);
                    if ( calendarId != -1 ) {
                        long lastSelectedCalendarId = Models.localCalendarSettings().getSelectedCalendarId();
                        Models.localCalendarSettings().setSelectedCalendarId(calendarId);
                        final ImportableCalendar calendar = Models.importableCalendars().getImportableCalendar(calendarId);
                        if (calendar != null) {
                            getEvent().setColor(calendar.getColor());
                        }
                        getEvent().setLocalCalendarId(calendarId);
                        refreshUi();

                        // The comparison is with the selection previously stored in the settings,
                        // not with the event's own calendar.
                        if (lastSelectedCalendarId != calendarId) {
                            setEdited(true);
                            setLocalCalendarChanged(true);
                        }
                    }
                }
                break;
            case REQUEST_CODE_LUNAR_RDATE:
                if (resultCode == Activity.RESULT_OK) {
                    String rdateString = data.getStringExtra("rdate");
                    try {
                        getEvent().setRDate(rdateString);
                        setEdited(true);
                        trackRepeatRule();
                    } catch (JSONException | ParseException e) {
                        Logger.d(e);
                    }
                    refreshUi();
                }
                break;
            case REQUEST_CODE_EVENT_HISTORY:
                if (resultCode == Activity.RESULT_OK) {
                    mHistoryKeyword = data.getStringExtra("event_keyword");
                    // A full history entry replaces several fields; otherwise only the typed title
                    // comes back, and it counts as an edit only if it differs.
                    if (data.getParcelableExtra("event_history") != null) {
                        applyEventHistory(data);
                        setEdited(true);
                    } else {
                        String title = data.getStringExtra("event_title");
                        if (!TextUtils.equals(getEvent().getTitle(), title)) {
                            getEvent().setTitle(title);
                            setEdited(true);
                            mHistoryLogTitleChanged = true;
                        }
                    }
                    // The redraw happens only while the fragment is visible; the event already
                    // holds the changes either way.
                    if (isVisible()) {
                        refreshUi();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is dereferenced directly, so the fragment must be created with arguments; a
        // missing spinner falls back to DAY.
        mInitialSelectedSpinner = (DateTimePicker.Spinner) getArguments().getSerializable(EXTRA_INITIAL_SELECT_EVENT_AT_PICKER);
        if ( mInitialSelectedSpinner == null ) {
            mInitialSelectedSpinner = DateTimePicker.Spinner.DAY;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the saved times and reminders are prepared first, views are bound before
        // the attendee list and listeners, and the edit flags are reset after refreshUi because
        // its setText calls can fire the watchers.
        View root = inflater.inflate(R.layout.fragment_base_event_edit, container, false);

        // Values restored when the all-day switch is toggled.
        if (getEvent().isAllDay()) {
            // For an all-day event, UTC midnight is shifted to local midnight and then moved to
            // the next whole hour. Example: at 14:20 the restored start is 15:00 on the start date
            // and the end is 16:00 on the end date.
            mEditStartAt = getEvent().getStartAt() - DateTimeZone.getDefault().getOffset(getEvent().getStartAt());
            mEditEndAt = getEvent().getEndAt() - DateTimeZone.getDefault().getOffset(getEvent().getEndAt());
            DateTime now = new DateTime();
            mEditStartAt += (now.getHourOfDay() + 1) * 3600000L;
            mEditEndAt += (now.getHourOfDay() + 2) * 3600000L;

            // The current reminders belong to the event's own mode, and the other mode starts from
            // its remembered default.
            mEditRemindersAllDay = getEvent().getReminders();
            mEditRemindersNotAllDay = AppManager.getInstance().getLastUsedReminders(false);
        } else {
            mEditStartAt = getEvent().getStartAt();
            mEditEndAt = getEvent().getEndAt();

            mEditRemindersAllDay = AppManager.getInstance().getLastUsedReminders(true);
            mEditRemindersNotAllDay = getEvent().getReminders();
        }

        // New events have no id yet and can always edit their repeat.
        if (getEvent().getId() == null) {
            mIsRecurrenceEditable = true;
        } else {
            mIsRecurrenceEditable = !Models.ovenEvents().isRecurrenceLocked(getEvent().getId());
        }

        bindViews(root);
        setupAttendeeList();
        bindListeners();

        // Events that already have detail values open expanded; the others open collapsed with a
        // row that expands them.
        if (loadCalendarIds()) {
            expandDetails();
        } else {
            hideDetailFields();
        }

        refreshUi();
        setEdited(false);
        setTitleEdited(false);
        setUrlEdited(false);
        setLocalCalendarChanged(false);
        setShowLabelEdit(false);

        // The edit count only grows for non-local events; expandDetails reads it to decide on the
        // label colour tooltip.
        if (!getEvent().isLocalEvent()) {
            Models.account().incrementEventEditCount();
        }

        // Computed last, after listeners and the first redraw, so showEventHistory has no effect
        // during setup.
        mExistHistory = Models.eventHistories().hasHistory(getEvent().getCalendarId(), getEvent().getCategory());

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reopens the label picker after returning from the label edit screen that the picker
        // result asked for.
        if (isShowLabelEdit()) {
            showLabelPicker();
        }
    }

    /**
     * Without history, this focuses the title and shows the keyboard. With history, a tap on an
     * already focused title opens the history dialog and shows the keyboard only when no history
     * exists; otherwise it just focuses, and the focus listener opens the dialog.
     */
    public void focusEventTitle() {
        if(!AppManager.getInstance().isEventHistoryEnabled()) {
            if(!mEventTitle.isFocused()) {
                mEventTitle.requestFocus();
            }
            final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEventTitle, 0);
        } else {
            if(mEventTitle.hasFocus()) {
                showEventHistory();
                if(!mExistHistory) {
                    final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mEventTitle, 0);
                }
            } else {
                mEventTitle.requestFocus();
            }
        }
    }

    public void onEventTitleClicked() {
        showEventHistory();
    }

    public void toggleAllDay() {
        // These toggles only flip the switches; the switch listeners then update the event and
        // redraw.
        mEventAllDayCheck.setChecked(!getEvent().isAllDay());
    }

    public void toggleLunar() {
        mEventLunarCheck.setChecked(!getEvent().isLunar());
    }

    public void toggleKeep() {
        mEventKeepCheck.setChecked(!getEvent().isKeep());
    }

    public void showStartAtPicker() {
        // Start and end share one picker, which is told which end to edit.
        showEventAtPicker(true);
    }

    public void showEndAtPicker() {
        showEventAtPicker(false);
    }

    public void showRecurPicker() {
        // Lunar events get a picker that returns an RDATE list under the lunar request code;
        // others get an RRULE picker seeded with the local start and the user's week start.
        if (getEvent().isLunar()) {
            RecurLunarPickerDialogFragment f = RecurLunarPickerDialogFragment
                    .newInstance(getEvent().getStartAt(), getEvent().getLunarRecurType());
            f.setTargetFragment(this, REQUEST_CODE_LUNAR_RDATE);
            showDialog(f, "lunar_picker");
        } else {
            RecurPickerDialogFragment f = RecurPickerDialogFragment
                    .newInstance(getEvent().getRRule(), getEvent().getLocalStartAt(),
                            AppManager.getInstance().getWeekStart());
            f.setTargetFragment(this, REQUEST_CODE_RRULE);
            showDialog(f, "picker");
        }
    }

    public void clearRecur() {
        try {
            // Both repeat forms are cleared together; if either setter fails, the error is logged
            // and the redraw is skipped.
            getEvent().setRRule(null);
            getEvent().setRDate(null);
            refreshUi();
        } catch (JSONException | ParseException e) {
            Logger.d(e);
        }
    }

    public void clearLocation() {
        // Emptying the field fires the location watcher, which clears the event's location before
        // refreshUi reads it.
        mEventLocation.setText("");
        refreshUi();
    }

    public void clearUrl() {
        mEventUrl.setText("");
        refreshUi();
    }

    /**
     * Only the detail row calls this, so the ADVANCED event is sent when the user expands details
     * themselves, and not during setup.
     */
    public void showAdvanced() {
        expandDetails();
        new TrackingBuilder(getTrackingPage(), TrackingAction.ADVANCED).send();
    }

    protected void expandDetails() {
        mIsDetailHidden = false;
        // The 150 ms LayoutTransition animates the rows changing visibility below.
        LayoutTransition lt = new LayoutTransition();
        lt.setDuration(150);
        mEventContainer.setLayoutTransition(lt);

        if(!isAllEvents() && Models.calendarUsers().countUsers(getEvent().getCalendarId()) > 1) {
            mEventAttendeeContainer.setVisibility(View.VISIBLE);
        } else {
            mEventAttendeeContainer.setVisibility(View.INVISIBLE);
        }
        // Kept events hide the time, all-day, lunar, reminder and repeat rows.
        mEventAtContainer.setVisibility(getEvent().isKeep() ? View.GONE : View.VISIBLE);
        mEventAllDayContainer.setVisibility(getEvent().isKeep() ? View.GONE : View.VISIBLE);
        mEventLunarContainer.setVisibility(
                !getEvent().isKeep() && AppManager.getInstance().isLunarEnabled() && !isAllEvents()
                        ? View.VISIBLE : View.GONE);
        mEventLabelContainer.setVisibility(isAllEvents()? View.GONE : View.VISIBLE);
        mEventReminderContainer.setVisibility(getEvent().isKeep() ? View.GONE : View.VISIBLE);

        // The repeat row needs an event that is not kept, recurrence that is not locked and
        // recurrence that is not disabled.
        if (!getEvent().isKeep() && mIsRecurrenceEditable && !getEvent().isRecurrenceDisabled()) {
            mEventRRuleContainer.setVisibility(View.VISIBLE);
        } else {
            mEventRRuleContainer.setVisibility(View.GONE);
        }

        mEventKeepContainer.setVisibility(isAllEvents()? View.GONE : View.VISIBLE);
        mEventCalendarContainer.setVisibility(shouldShowCalendar() ? View.VISIBLE : View.GONE);
        mEventLocationContainer.setVisibility(View.VISIBLE);
        mEventUrlContainer.setVisibility(isAllEvents()? View.GONE : View.VISIBLE);
        mEventNoteContainer.setVisibility(View.VISIBLE);
        mEventDetailContainer.setVisibility(View.GONE);

        // Hides the keyboard from whatever view holds focus, so the newly shown rows are not
        // covered.
        final View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }

        // mIsDetailHidden was just cleared, so only the edit count decides; the first call from
        // onCreateView happens before that count is increased.
        if(!mIsDetailHidden && Models.account().getEventEditCount() >= 2) {
            EventBus.getDefault().post(new EBShowTooltip(TooltipType.EVENT_EDIT_COLOR, mIconLabel));
        }
    }

    protected boolean shouldShowCalendar() {
        // Hidden for category 2; otherwise shown for local events or when the fragment's calendar
        // id is -20.
        return getEvent().getCategory() != 2 &&
                (isAllEvents() || getCalendarId() == -20L);
    }

    @Override
    protected boolean isAllEvents() {
        return getEvent().isLocalEvent();
    }

    /**
     * The hosting activity must implement this; notifyEventUpdated casts getActivity to it, so any
     * other activity fails with a ClassCastException.
     */
    interface OnEventUpdatedListener {
        void onEventUpdated(OvenEvent event);
    }

    protected void notifyEventUpdated() {
        ((OnEventUpdatedListener) getActivity()).onEventUpdated(getEvent());
    }

    /**
     * Redraws every control from the event after notifying the activity; the setText calls here
     * fire the text watchers, which do nothing because the text then matches the event.
     */
    protected void refreshUi() {
        final OvenEvent event = getEvent();
        notifyEventUpdated();
        updateAttendeeList();

        // The title is replaced only when it differs, so typing is not disturbed; after a
        // replacement the cursor moves to the end.
        if (!TextUtils.equals(mEventTitle.getText(), event.getTitle())) {
            mEventTitle.setText(event.getTitle() == null ? "" : event.getTitle());
            mEventTitle.setSelection(mEventTitle.getText().length());
        }
        mEventTitle.setTextColor(getThemeColor());
        mEventTitle.setHint(event.getTitle() == null || event.getTitle().length() == 0
                ? getString(R.string.event_title_hint)
                : "");
        mEventTitle.setHintTextColor(ColorUtils.withAlpha(.5f, getThemeColor()));

        // Only the start field is shown as focused.
        mStartAt.setFocus(true);
        mStartAt.setEventAt(event.getStartAt(), event.isAllDay(), event.isLunar());
        mEndAt.setFocus(false);
        mEndAt.setEventAt(event.getEndAt(), event.isAllDay(), event.isLunar());

        mIconAllDay.setEnabled(event.isAllDay());
        mEventAllDayCheck.setChecked(event.isAllDay());
        mEventAllDayText.setSelected(event.isAllDay());

        mIconLunar.setEnabled(event.isLunar());
        mEventLunarCheck.setChecked(event.isLunar());
        mEventLunarText.setSelected(event.isLunar());

        List<Integer> selectedReminders = event.getReminders();
        mEventReminder.setText(EventUtils.getReminderText(getActivity(), selectedReminders, false));

        // Empty reminders disable the reminder text and hide its clear button.
        if (selectedReminders.size() == 0) {
            mEventReminder.setEnabled(false);
            mEventReminderClear.setVisibility(View.GONE);
        } else {
            mEventReminder.setEnabled(true);
            mEventReminderClear.setVisibility(View.VISIBLE);
        }

        mIconKeep.setEnabled(event.isKeep());
        mEventKeepCheck.setChecked(event.isKeep());
        mEventKeepText.setSelected(event.isKeep());

        mEventLocation.setText(event.getLocation());
        mEventLocation.setTextColor(getThemeColor());
        mEventLocationClear.setVisibility(StringUtils.isEmpty(mEventLocation.getText().toString()) ? View.GONE : View.VISIBLE);

        mEventNote.setText(event.getNote());
        mEventNote.setTextColor(getThemeColor());

        // An RRULE takes priority; without one, lunar recur type 0 means no repeat, and any other
        // type shows lunar text, with type 1 passed as true.
        final RRule rrule = event.getRRule();
        if (rrule != null) {
            mEventRRule.setText(RecurUtils.getRRuleText(getActivity(), event.getLocalStartAt(), rrule));
            mEventRRuleClear.setVisibility(View.VISIBLE);
            mIconRRule.setEnabled(true);
            mEventRRule.setEnabled(true);
        } else {
            switch (event.getLunarRecurType()) {
                case 0:
                    mEventRRule.setText(getString(R.string.rrule_never));
                    mEventRRuleClear.setVisibility(View.GONE);
                    mIconRRule.setEnabled(false);
                    mEventRRule.setEnabled(false);
                    break;
                default:
                    mEventRRule.setText(RecurUtils.getLunarRecurText(getActivity(), event.getLunarRecurType() == 1));
                    mEventRRuleClear.setVisibility(View.VISIBLE);
                    mIconRRule.setEnabled(true);
                    mEventRRule.setEnabled(true);
                    break;
            }
        }

        mEventUrl.setText(event.getUrl());
        mEventUrl.setTextColor(getThemeColor());
        mEventUrlClear.setVisibility(StringUtils.isEmpty(mEventUrl.getText().toString()) ? View.GONE : View.VISIBLE);

        mEventCalendar.setTextColor(getThemeColor());
        // Local events show the local calendar's name and no member list; a calendar that cannot
        // be found leaves the old text in place.
        if (isAllEvents()) {
            ImportableCalendar calendar = Models.importableCalendars().getImportableCalendar(getEvent().getLocalCalendarId());
            if (calendar != null) {
                mEventCalendar.setText(calendar.getDisplayName());
            }
            mEventObveRo.setVisibility(View.GONE);
        } else {
            OvenCalendar calendar = Models.calendars().getCalendar(getEvent().getCalendarId());
            if (calendar != null) {
                mEventCalendar.setText(calendar.getName());
                List<IUser> members = Models.calendarUsers().getUsers(calendar.getId());
                // Member names are shown only when the calendar has two or more members.
                if (members.size() >= 2) {
                    String names = OvenCalendarUtils.joinUserNames(members);
                    mEventObveRo.setText(names);
                    mEventObveRo.setVisibility(View.VISIBLE);
                } else {
                    mEventObveRo.setVisibility(View.GONE);
                }
            }
        }

        final int themeColor = getThemeColor();
        // Each icon gets its own ColorStateList built from the theme colour.
        for (int id : ICON_VIEW_IDS) {
            final ColorStateList stateList = ColorUtils.createIconColorList(themeColor);
            ((IconTextView) mEventContainer.findViewById(id))
                    .setTextColor(stateList);
        }

        Context ctx = getActivity().getApplicationContext();
        int gray = AndroidCompatUtils.getColor(ctx, R.color.gray_light);
        // The all-day, lunar and keep texts switch between gray and the theme colour through their
        // selected state.
        final ColorStateList stateList = ColorUtils.createSelectableColorList(gray, themeColor);
        mEventAllDayText.setTextColor(stateList);
        mEventAllDayCheck.setBaseColor(themeColor);
        mEventLunarText.setTextColor(stateList);
        mEventLunarCheck.setBaseColor(themeColor);
        mEventKeepText.setTextColor(stateList);
        mEventKeepCheck.setBaseColor(themeColor);

        if(!isAllEvents()) {
            Label label = Models.labels().findLabel(event.getLabelKey());
            // A named label is shown in gray_main; otherwise a gray hint chosen by the label's
            // colour is shown, including when no label is found.
            if (label != null && !StringUtils.isEmpty(label.getName())) {
                mEventLabelText.setTextColor(AndroidCompatUtils.getColor(ctx, R.color.gray_main));
                mEventLabelText.setText(label.getName());
            } else {
                mEventLabelText.setTextColor(gray);
                mEventLabelText.setText(LabelNameHint.getHint(ColorUtils.getLabelColor(label)));
            }
        }

        // The detail text uses the same colour states as the icons.
        mEventDetailText.setTextColor(ColorUtils.createIconColorList(themeColor));


        // Runs last so the icon states match the event's current fields.
        updateIconEnabled();
    }

    /**
     * Called after each text edit as well as from refreshUi; it sets only the enabled state of the
     * icons, each one on while its field has a value.
     */
    public void updateIconEnabled() {
        final OvenEvent event = getEvent();

        mIconUrl.setEnabled(!StringUtils.isEmpty(event.getUrl()));
        mIconReminder.setEnabled(event.getReminders().size() > 0);
        mIconLocation.setEnabled(!StringUtils.isEmpty(event.getLocation()));
        mIconRRule.setEnabled(event.getRRule() != null || event.getLunarRecurType() != 0);
        mIconLunar.setEnabled(event.isLunar());
        mIconNote.setEnabled(!StringUtils.isEmpty(event.getNote()));
    }
}
