/*
 * Abstract base fragment for editing one event, which subclasses supply through getEvent(). It
 * fills the form from the event in updateViews. Text watchers and switch listeners write user
 * input straight back into that same event object. Row taps open picker dialogs or activities,
 * whose results return through onActivityResult keyed by the REQUEST_CODE constants and are
 * applied to the event, most followed by setEdited(true) and updateViews. It keeps separate timed
 * start/end values and separate reminder lists for all-day and timed mode, so switching all-day on
 * and off can restore the other mode's values. saveEvent trims the text fields and fills lunar
 * repeat dates. trackEventSaved then reports the saved event's fields and how event history was
 * used.
 */
package works.jubilee.timetree.ui.eventedit;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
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

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.ical.values.Frequency;
import com.google.ical.values.RRule;

import dagger.android.support.AndroidSupportInjection;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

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
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.EventHistory;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.db.LocationPrediction;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.IEventModel;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.ImportableCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.repository.locationprediction.LocationPredictionRepository;
import works.jubilee.timetree.ui.common.ColorSwitch;
import works.jubilee.timetree.ui.common.CommonTooltipPresenter;
import works.jubilee.timetree.ui.common.DateTimePicker;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.LabelPickerDialogFragment;
import works.jubilee.timetree.ui.common.OnUserClickListener;
import works.jubilee.timetree.ui.common.ProfileDialogFragment;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.common.TextWatcherAdapter;
import works.jubilee.timetree.ui.common.TooltipPopupView;
import works.jubilee.timetree.ui.common.TooltipPopupViewPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.event.BaseEventFragment;
import works.jubilee.timetree.ui.locationpicker.LocationPickerActivity;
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
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.SystemUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public abstract class BaseEventEditFragment extends BaseEventFragment {
    /**
     * Request codes used to route picker results in onActivityResult. They must stay distinct from
     * each other, because each case applies a different result format to the event.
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
    private static final int REQUEST_CODE_LOCATION = 10;

    /**
     * Argument key under which setInitialSpinner stores the DateTimePicker spinner to open first.
     * onCreate reads it back.
     */
    public static final String EXTRA_INITIAL_SELECT_EVENT_AT_PICKER = "initial_select_event_at_picker";

    /**
     * The view fields below are assigned by the view binder's bind and set to null by its unbind,
     * so they are usable only between onCreateView and onDestroyView.
     */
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
    public View mEventLunarContainer;
    IconTextView mIconLunar;
    TextView mEventLunarText;
    public ColorSwitch mEventLunarCheck;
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
    TextView mEventLocation;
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
     * Both injected objects are filled by AndroidSupportInjection.inject at the start of
     * onCreateView. googleApiClient is connected at the end of onCreateView and disconnected in
     * onDestroyView.
     */
    @Inject
    LocationPredictionRepository locationPredictionRepository;
    @Inject
    GoogleApiClient googleApiClient;

    /**
     * updateViews looks up each id in mEventContainer and casts the result to IconTextView to tint
     * it. Every entry must therefore name an IconTextView inside that container, or the lookup
     * returns null or the cast fails.
     */
    private static final int[] ICON_VIEW_IDS = {
            2131296903,
            R.id.icon_all_day,
            R.id.icon_lunar,
            R.id.icon_label,
            2131296908,
            R.id.icon_reminder,
            R.id.icon_rrule,
            R.id.icon_keep,
            2131296904,
            2131296905,
            R.id.icon_location,
            R.id.icon_url,
            R.id.icon_note
    };

    /**
     * Reminder lists remembered per mode. In onCreateView the current mode's list comes from the
     * event and the other mode's from AppManager's last-used reminders. onAllDayChanged puts the
     * matching list back on the event when the mode flips, and the reminder picker result updates
     * the list for the current mode.
     */
    List<Integer> mEditRemindersAllDay;
    List<Integer> mEditRemindersNotAllDay;

    /**
     * Timed start and end in epoch milliseconds, restored when all-day is switched off. For an
     * event that opens as all-day they are derived in onCreateView. For an event that opens as
     * timed they are its own times. A time-picker or history result overwrites them.
     */
    private long mEditStartAt;
    private long mEditEndAt;
    /**
     * Spinner the date-time picker opens on. It comes from the arguments and defaults to DAY.
     */
    private DateTimePicker.Spinner mInitialSelectedSpinner;
    /**
     * Set to true by hideDetails and to false by expandDetails.
     */
    private boolean mIsDetailHidden;
    private boolean mIsEdited;
    private boolean mIsTitleEdited;
    private boolean mIsUrlEdited;
    private boolean mIsLocalCalendarChanged;
    private boolean mIsShowLabelEdit;
    /**
     * True for a new event (no id). For an existing event, true only when it has no user comments.
     * expandDetails hides the recurrence row when it is false.
     */
    private boolean mIsRecurrenceEditable;
    /**
     * Text returned by the location picker. When non-null it is sent as venue_suggest in the save
     * tracking.
     */
    private String logVenueSuggest;

    /**
     * The host activity must implement this interface. notifyEventEdited casts getActivity() to it
     * on every updateViews call, so any other activity fails with a ClassCastException.
     */
    public interface OnEventUpdatedListener {
        void onEdited(OvenEvent event);
    }

    /**
     * The row view is the ProfileImageView itself, with no wrapping layout.
     */
    private static class AttendeeViewHolder extends RecyclerView.ViewHolder {
        ProfileImageView imageView;

        AttendeeViewHolder(ProfileImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    /**
     * Shows one round avatar per attendee in the list passed to the constructor. refreshAttendees
     * creates a new adapter each time the attendees may have changed, instead of updating an
     * existing one.
     */
    public static class AttendeeListAdapter extends RecyclerView.Adapter<AttendeeViewHolder> {
        private Context mContext;
        private List<CalendarUser> mAttendees;
        private OnUserClickListener mUserClickListener;

        public AttendeeListAdapter(Context context, List<CalendarUser> attendees) {
            mContext = context;
            mAttendees = attendees;
        }

        @Override
        public AttendeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each avatar is a fixed square of common_image_attendee_size pixels with a circular
            // background. The same size is used in refreshAttendees to compute the list width.
            ProfileImageView imageView = new ProfileImageView(mContext);
            imageView.setThumbnail(true);

            int size = mContext.getResources().getDimensionPixelSize(R.dimen.common_image_attendee_size);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            AttendeeViewHolder viewHolder = new AttendeeViewHolder(imageView);
            viewHolder.imageView.setBackgroundResource(R.drawable.bg_circle);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(AttendeeViewHolder holder, int position) {
            CalendarUser user = mAttendees.get(position);
            holder.imageView.setUser(user);
            // The click listener is attached only when one was set before rows are bound.
            // refreshAttendees sets it before setAdapter, so every row gets it.
            if (mUserClickListener != null) {
                holder.imageView.setOnClickListener(
                        (View v) -> onUserImageClicked(user, v)
                );
            }
        }

        private void onUserImageClicked(CalendarUser user, View view) {
            mUserClickListener.onUserClick(user);
        }

        public void setOnUserImageClickListener(OnUserClickListener l) {
            mUserClickListener = l;
        }

        @Override
        public int getItemCount() {
            return mAttendees.size();
        }
    }

    /**
     * Adds a common_image_attendee gap of text_3xs pixels after every item except the last. With
     * three avatars, positions 0 and 1 get the gap and position 2 gets none, which matches the
     * (showCount - 1) gaps counted in refreshAttendees.
     */
    public static class AttendeeItemDecoration extends RecyclerView.ItemDecoration {
        private int mSpace;

        public AttendeeItemDecoration(Context context) {
            mSpace = context.getResources().getDimensionPixelSize(R.dimen.text_3xs);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            if (position < parent.getAdapter().getItemCount() - 1) {
                outRect.right = mSpace;
            }
        }
    }

    /**
     * Stores the initial spinner into the fragment's existing arguments Bundle so other arguments
     * are kept, and creates the Bundle only when there is none. Call it before the fragment is
     * added, because setArguments is not allowed once the fragment's state has been saved.
     */
    protected static void setInitialSpinner(Fragment fragment, DateTimePicker.Spinner initialSpinner) {
        Bundle arg;
        if (fragment.getArguments() != null) {
            arg = fragment.getArguments();
        } else {
            arg = new Bundle();
            fragment.setArguments(arg);
        }
        arg.putSerializable(EXTRA_INITIAL_SELECT_EVENT_AT_PICKER, initialSpinner);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here, for example through setInitialSpinner or a
        // subclass factory. A missing or null value falls back to DAY.
        mInitialSelectedSpinner = (DateTimePicker.Spinner) getArguments().getSerializable(EXTRA_INITIAL_SELECT_EVENT_AT_PICKER);
        if (mInitialSelectedSpinner == null) {
            mInitialSelectedSpinner = DateTimePicker.Spinner.DAY;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection runs before anything else in onCreateView because googleApiClient and
        // locationPredictionRepository are used later in this fragment.
        AndroidSupportInjection.inject(this);
        View view = inflater.inflate(R.layout.fragment_event_edit, container, false);

        // An all-day event stores its day at UTC midnight. Subtracting the default zone's offset
        // gives local midnight of the same date, and then the current hour plus one is added for
        // the start and plus two for the end. Example at UTC+9 at 14:20: start becomes 15:00 local
        // on the event's first day. End becomes 16:00 local on the day of the stored end value.
        // These become the times used if all-day is later switched off.
        if (getEvent().getAllDay()) {
            mEditStartAt = getEvent().getStartAt() - DateTimeZone.getDefault().getOffset(getEvent().getStartAt());
            mEditEndAt = getEvent().getEndAt() - DateTimeZone.getDefault().getOffset(getEvent().getEndAt());
            DateTime now = new DateTime();
            mEditStartAt += 3600000L * (now.getHourOfDay() + 1);
            mEditEndAt += 3600000L * (now.getHourOfDay() + 2);
            mEditRemindersAllDay = getEvent().getRemindersList();
            mEditRemindersNotAllDay = AppManager.getInstance().getLastUsedReminders(false);
        } else {
            mEditStartAt = getEvent().getStartAt();
            mEditEndAt = getEvent().getEndAt();
            mEditRemindersAllDay = AppManager.getInstance().getLastUsedReminders(true);
            mEditRemindersNotAllDay = getEvent().getRemindersList();
        }

        // Recurrence can be changed on a new event. On an existing event it can be changed only
        // while no user comment exists for it.
        if (getEvent().getId() == null) {
            mIsRecurrenceEditable = true;
        } else {
            mIsRecurrenceEditable = !Models.eventActivities().existUserCommentByEventId(getEvent().getId());
        }

        // The order matters. The views must be bound before any method touches them, and the
        // listeners are attached before updateViews fills the form. The watchers skip values that
        // already equal the event's, and the edit flags are reset afterwards anyway.
        bindViews(view);

        setupAttendeeList();

        bindListeners();

        if (hasDetailFields()) {
            expandDetails();
        } else {
            hideDetails();
        }

        updateViews();

        // Resets the flags after the initial fill, so isEdited() reports only changes the user
        // makes after the form opened.
        setEdited(false);
        setTitleEdited(false);
        setUrlEdited(false);
        setLocalCalendarChanged(false);
        setShowLabelEdit(false);

        // Only non-local events raise the show count that expandDetails compares against 2 before
        // posting the color tooltip.
        if (!getEvent().isLocalEvent()) {
            Models.localUsers().addEventEditShowCount();
        }

        // Looked up once per view creation. showEventHistory and clickEventTitleContainer return
        // early or fall back to the keyboard when no history exists.
        mExistHistory = Models.eventHistory().exist(getEvent().getCalendarId(), getEvent().getCategory());

        googleApiClient.connect();

        return view;
    }

    /**
     * Registers the presenter that shows the EVENT_EDIT_COLOR tooltip above its anchor.
     * expandDetails triggers it by posting EBShowTooltip with mIconLabel as the anchor.
     */
    @Override
    protected void createViewPresenterDispatcher(List<ViewPresenter> viewPresenters) {
        super.createViewPresenterDispatcher(viewPresenters);
        viewPresenters.add(new TooltipPopupViewPresenter(
                TooltipType.EVENT_EDIT_COLOR,
                new TooltipPopupView.Builder(getContext()).setAbove(true),
                this
        ));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is set by a label result that asked for label editing. It makes the label
        // picker reopen when the user returns from the label edit screen, and it stays set until
        // the next label result replaces it.
        if (shouldShowLabelEdit()) {
            showLabelPicker();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        googleApiClient.disconnect();
    }

    /**
     * Decides at creation whether the form opens expanded. Because && binds tighter than ||, the
     * recurrence test is "non-empty and not the empty JSON array []". More than one attendee
     * counts, so a single attendee does not expand the form.
     */
    protected boolean hasDetailFields() {
        OvenEvent event = getEvent();
        return event.isKeep()
                || StringUtils.isNotEmpty(event.getRecurrences()) && !"[]".equals(event.getRecurrences())
                || StringUtils.isNotEmpty(event.getLocation())
                || event.getAttendeesArray().length > 1
                || StringUtils.isNotEmpty(event.getUrl())
                || StringUtils.isNotEmpty(event.getNote());
    }

    public abstract OvenEvent getEvent();

    /**
     * Returns 0 while no event is available. Callers use it directly as a text color.
     */
    @Override
    public int getBaseColor() {
        if (getEvent() == null) {
            return 0;
        }

        return getEvent().getDisplayColor();
    }

    public void clickShowDetails() {
        expandDetails();
        new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.ADVANCED).log();
    }

    /**
     * Shows every row that applies to the current event and hides the "show details" row. A 150 ms
     * LayoutTransition animates the rows appearing. This method is also rerun after keep toggles
     * because several rows depend on isKeep.
     */
    protected void expandDetails() {
        mIsDetailHidden = false;

        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setDuration(150);
        mEventContainer.setLayoutTransition(layoutTransition);

        // For local calendars the attendee row is INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (!isLocalCalendar()) {
            mEventAttendeeContainer.setVisibility(View.VISIBLE);
        } else {
            mEventAttendeeContainer.setVisibility(View.INVISIBLE);
        }

        mEventAtContainer.setVisibility(getEvent().isKeep() ? View.GONE : View.VISIBLE);

        mEventAllDayContainer.setVisibility(getEvent().isKeep() ? View.GONE : View.VISIBLE);

        // The lunar row needs the old-calendar setting, a non-keep event and a non-local calendar.
        if (getEvent().isKeep() || !AppManager.getInstance().isOldCalendarEnabled() || isLocalCalendar()) {
            mEventLunarContainer.setVisibility(View.GONE);
        } else {
            mEventLunarContainer.setVisibility(View.VISIBLE);
        }

        mEventLabelContainer.setVisibility(isLocalCalendar() ? View.GONE : View.VISIBLE);

        mEventReminderContainer.setVisibility(getEvent().isKeep() ? View.GONE : View.VISIBLE);

        // The recurrence row is hidden for keep events, for events that can no longer change
        // recurrence, and for child events.
        if (getEvent().isKeep() || !mIsRecurrenceEditable || getEvent().isChild()) {
            mEventRRuleContainer.setVisibility(View.GONE);
        } else {
            mEventRRuleContainer.setVisibility(View.VISIBLE);
        }

        mEventKeepContainer.setVisibility(isLocalCalendar() ? View.GONE : View.VISIBLE);

        mEventCalendarContainer.setVisibility(canSelectCalendar() ? View.VISIBLE : View.GONE);

        mEventLocationContainer.setVisibility(View.VISIBLE);

        mEventUrlContainer.setVisibility(isLocalCalendar() ? View.GONE : View.VISIBLE);

        mEventNoteContainer.setVisibility(View.VISIBLE);

        mEventDetailContainer.setVisibility(View.GONE);

        // The keyboard is hidden using the currently focused view's window token. When nothing has
        // focus there is no token to use and the step is skipped.
        View viewFocus = getActivity().getCurrentFocus();
        if (viewFocus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(viewFocus.getWindowToken(), 0);
        }
        
        // The color tooltip appears only once the edit screen has been counted at least twice in
        // onCreateView.
        if (!mIsDetailHidden && Models.localUsers().getEventEditShowCount() >= 2) {
            EventBus.getDefault().post(new EBShowTooltip(TooltipType.EVENT_EDIT_COLOR, mIconLabel));
        }
    }

    /**
     * Compact form: dates, all-day, label, reminders and calendar choice stay, and the rest is
     * hidden behind the visible "show details" row. The lunar, recurrence, keep, location, URL and
     * note rows are hidden regardless of their content.
     */
    private void hideDetails() {
        mIsDetailHidden = true;

        if (!isLocalCalendar()) {
            mEventAttendeeContainer.setVisibility(View.VISIBLE);
        } else {
            mEventAttendeeContainer.setVisibility(View.INVISIBLE);
        }

        mEventAtContainer.setVisibility(getEvent().isKeep() ? View.GONE : View.VISIBLE);
        mEventAllDayContainer.setVisibility(View.VISIBLE);
        mEventLunarContainer.setVisibility(View.GONE);
        mEventLabelContainer.setVisibility(isLocalCalendar() ? View.GONE : View.VISIBLE);
        mEventReminderContainer.setVisibility(View.VISIBLE);
        mEventRRuleContainer.setVisibility(View.GONE);
        mEventKeepContainer.setVisibility(View.GONE);
        mEventCalendarContainer.setVisibility(canSelectCalendar() ? View.VISIBLE : View.GONE);
        mEventLocationContainer.setVisibility(View.GONE);
        mEventUrlContainer.setVisibility(View.GONE);
        mEventNoteContainer.setVisibility(View.GONE);
        mEventDetailContainer.setVisibility(View.VISIBLE);
    }

    protected boolean canSelectCalendar() {
        // category 2 never allows a calendar choice
        return getEvent().getCategory() != 2 &&
                (isLocalCalendar() || getCalendarId() == -20L);
    }

    @Override
    protected boolean isLocalCalendar() {
        return getEvent().isLocalEvent();
    }

    /**
     * Connects the switches and text fields to the event. Each text watcher returns early when the
     * text already equals the event's value, so the setText calls in updateViews do not count as
     * edits. The lunar switch gets a listener only when the old-calendar setting is on.
     */
    private void bindListeners() {
        mEventAllDayCheck.setOnCheckedChangeListener(this::onAllDayChanged);
        if (AppManager.getInstance().isOldCalendarEnabled()) {
            mEventLunarCheck.setOnCheckedChangeListener(this::onLunarChanged);
        }
        mEventKeepCheck.setOnCheckedChangeListener(this::onKeepChanged);
        mEventNote.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.equals(getEvent().getNote(), s.toString())) {
                    return;
                }

                getEvent().setNote(s.toString());

                setEdited(true);

                updateIconEnableStatus();
            }
        });
        // The title takes focus first. The focus listener is registered after the requestFocus
        // call, so that first focus does not open the history dialog.
        mEventTitle.requestFocus();
        mEventTitle.setOnFocusChangeListener(this::onTitleFocusChanged);
        mEventTitle.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.equals(getEvent().getTitle(), s.toString())) {
                    return;
                }

                // The hint is shown only while the title is empty.
                mEventTitle.setHint(s.length() == 0 ? getString(R.string.event_title_hint) : "");

                getEvent().setTitle(s.toString());

                setEdited(true);
                setTitleEdited(true);

                updateIconEnableStatus();

                // Records that the title changed after a history entry was applied.
                // applyEventHistory clears it, and trackEventSaved reports it as history_change
                // "title".
                mHistoryLogTitleChanged = true;
            }
        });
        mEventLocation.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.equals(getEvent().getLocation(), s.toString())) {
                    return;
                }

                getEvent().setLocation(s.toString());

                // The clear button follows the field's text: it is hidden when the text is empty.
                mEventLocationClear.setVisibility(StringUtils.isEmpty(mEventLocation.getText().toString()) ? View.GONE : View.VISIBLE);

                setEdited(true);

                updateIconEnableStatus();
            }
        });
        // The location text is not typed here. Tapping the row opens the location picker activity,
        // and its result sets the location in onActivityResult.
        mEventLocationContainer.setOnClickListener(this::openLocationPicker);
        mEventUrl.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // The comparison uses getDisplayUrl() while the write goes through setUrl, so a
                // typed value equal to the displayed one causes no edit.
                if (StringUtils.equals(getEvent().getDisplayUrl(), s.toString())) {
                    return;
                }

                getEvent().setUrl(s.toString());

                mEventUrlClear.setVisibility(StringUtils.isEmpty(mEventUrl.getText().toString()) ? View.GONE : View.VISIBLE);

                setEdited(true);
                setUrlEdited(true);

                updateIconEnableStatus();
            }
        });

        // Child events never show the recurrence row. expandDetails applies the same rule again
        // later.
        if (getEvent().isChild()) {
            mEventRRuleContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Switching to all-day moves the event to UTC and cuts its start and end to the start of their
     * UTC day. The cut uses the display times taken before setAllDay, and the all-day reminder
     * list is restored. Switching back restores the saved timed start/end, the local zone and the
     * timed reminder list. Either way the choice is remembered in AppManager and the form is
     * refreshed.
     */
    private void onAllDayChanged(CompoundButton button, boolean allDay) {
        if (allDay) {
            long startAt = getEvent().getDisplayStartAt();
            long endAt = getEvent().getDisplayEndAt();

            getEvent().setAllDay(true);

            getEvent().setStartTimezone(DateTimeZone.UTC);
            getEvent().setEndTimezone(DateTimeZone.UTC);

            getEvent().setStartAt(new DateTime(startAt, DateTimeZone.UTC).withTimeAtStartOfDay().getMillis());

            // Example: timed D 22:00 to D+1 00:00. The end is on the next day exactly at midnight,
            // so the end is set to the start of D and the event becomes a single all-day day
            // instead of two.
            if (CalendarUtils.isNextDay(startAt, endAt, true, AppManager.getInstance()) &&
                    CalendarUtils.isSameTime(endAt, 0, 0, true, AppManager.getInstance())) {
                // 繰り上がった日＋00:00:00 は次の日として扱う
                getEvent().setEndAt(new DateTime(startAt, DateTimeZone.UTC).withTimeAtStartOfDay().getMillis());
            } else {
                getEvent().setEndAt(new DateTime(endAt, DateTimeZone.UTC).withTimeAtStartOfDay().getMillis());
            }

            getEvent().setReminderList(mEditRemindersAllDay);
        } else {
            getEvent().setAllDay(false);
            getEvent().setStartTimezone(DateTimeZone.getDefault());
            getEvent().setEndTimezone(DateTimeZone.getDefault());
            // mEditStartAt and mEditEndAt still hold the timed values from before all-day was
            // switched on, or the values computed in onCreateView.
            getEvent().setStartAt(mEditStartAt);
            getEvent().setEndAt(mEditEndAt);
            getEvent().setReminderList(mEditRemindersNotAllDay);
        }
        AppManager.getInstance().setLastUsedAllDay(allDay);
        updateViews();
    }

    /**
     * Lunar dates and RRule recurrence are kept apart. Turning lunar on drops the RRule text, and
     * turning it off drops the RDate text. A parse or JSON failure is only logged, and the form is
     * refreshed either way.
     */
    private void onLunarChanged(CompoundButton button, boolean isLunar) {
        getEvent().setLunar(isLunar);
        try {
            if (isLunar) {
                getEvent().putRRuleText(null);
            } else {
                getEvent().putRDateText(null);
            }
        } catch (JSONException | ParseException e) {
            Logger.e(e);
        }
        updateViews();
    }

    /**
     * Keep is stored as category 2, otherwise 1. expandDetails runs again because several rows'
     * visibility depends on isKeep.
     */
    private void onKeepChanged(CompoundButton button, boolean isKeep) {
        getEvent().setCategory(isKeep ? 2 : 1);
        expandDetails();
        updateViews();
    }

    private void onTitleFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            showEventHistory();
        }
    }

    private void openLocationPicker(View v) {
        startActivityForResult(LocationPickerActivity.newIntent(getContext(), getEvent().getLocation(), getEvent().getDisplayColor()), REQUEST_CODE_LOCATION);
    }

    /**
     * Horizontal avatar strip. The touch listener passes events to a GestureDetector and then
     * returns false, so the RecyclerView still handles scrolling while a single tap also opens the
     * attendee picker.
     */
    private void setupAttendeeList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mEventAttendeeList.setLayoutManager(linearLayoutManager);
        mEventAttendeeList.addItemDecoration(new AttendeeItemDecoration(getActivity()));

        final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                showAttendeePicker();
                return true;
            }
        });
        mEventAttendeeList.setOnTouchListener((View v, MotionEvent e) -> {
            gestureDetector.onTouchEvent(e);
            return false;
        });

        refreshAttendees();
    }

    /**
     * Pushes the current event to the host activity. It is called at the start of every
     * updateViews.
     */
    protected void notifyEventEdited() {
        OnEventUpdatedListener listener = (OnEventUpdatedListener) getActivity();
        listener.onEdited(getEvent());
    }

    /**
     * Copies the whole event into the form and recolors it with the event's display color. It
     * starts by notifying the host and rebuilding the attendee list. It runs after nearly every
     * change, so it must stay free of side effects on the event.
     */
    protected void updateViews() {
        OvenEvent event = getEvent();

        notifyEventEdited();

        refreshAttendees();

        // title
        if (!TextUtils.equals(mEventTitle.getText(), event.getTitle())) {
            mEventTitle.setText(event.getTitle() == null ? "" : event.getTitle());
            mEventTitle.setSelection(mEventTitle.getText().length());
        }

        mEventTitle.setTextColor(getBaseColor());
        mEventTitle.setHint(event.getTitle() == null || event.getTitle().length() == 0 ? getString(R.string.event_title_hint) : "");
        mEventTitle.setHintTextColor(ColorUtils.getARGBColor(0.5f, getBaseColor()));

        // start at
        mStartAt.setFocus(true);
        mStartAt.setEventAt(event.getStartAt(), event.getAllDay(), event.getLunar());
        mEndAt.setFocus(false);
        mEndAt.setEventAt(event.getEndAt(), event.getAllDay(), event.getLunar());

        mIconAllDay.setEnabled(event.getAllDay());
        mEventAllDayCheck.setChecked(event.getAllDay());
        mEventAllDayText.setSelected(event.getAllDay());
        mIconLunar.setEnabled(event.getLunar());
        mEventLunarCheck.setChecked(event.getLunar());
        mEventLunarText.setSelected(event.getLunar());

        // reminder
        List<Integer> reminders = event.getRemindersList();
        mEventReminder.setText(EventUtils.createRemindersString(getActivity(), reminders, false));

        // With no reminders the text is disabled and its clear button is hidden.
        if (reminders.size() == 0) {
            mEventReminder.setEnabled(false);
            mEventReminderClear.setVisibility(View.GONE);
        } else {
            mEventReminder.setEnabled(true);
            mEventReminderClear.setVisibility(View.VISIBLE);
        }

        mIconKeep.setEnabled(event.isKeep());

        // keep
        mEventKeepCheck.setChecked(event.isKeep());
        mEventKeepText.setSelected(event.isKeep());

        // location
        mEventLocation.setText(event.getLocation());
        mEventLocation.setTextColor(getBaseColor());
        mEventLocationClear.setVisibility(StringUtils.isEmpty(mEventLocation.getText().toString()) ? View.GONE : View.VISIBLE);

        // note
        mEventNote.setText(event.getNote());
        mEventNote.setTextColor(getBaseColor());

        // rrule
        RRule rRule = event.getRRule();
        if (rRule != null) {
            mEventRRule.setText(RecurUtils.formatDisplayText(getActivity(), event.getDisplayStartAt(), rRule));
            mEventRRuleClear.setVisibility(View.VISIBLE);
            mIconRRule.setEnabled(true);
            mEventRRule.setEnabled(true);
        } else if (event.getLunarRepeatType() != 0) {
            mEventRRule.setText(RecurUtils.formatLunarDisplayText(getActivity(), event.getLunarRepeatType() == 1));
            mEventRRuleClear.setVisibility(View.VISIBLE);
            mIconRRule.setEnabled(true);
            mEventRRule.setEnabled(true);
        } else {
            mEventRRule.setText(getString(R.string.recur_no_repeat));
            mEventRRuleClear.setVisibility(View.GONE);
            mIconRRule.setEnabled(false);
            mEventRRule.setEnabled(false);
        }

        // url
        mEventUrl.setText(event.getDisplayUrl());
        mEventUrl.setTextColor(getBaseColor());
        mEventUrlClear.setVisibility(StringUtils.isEmpty(mEventUrl.getText().toString()) ? View.GONE : View.VISIBLE);

        // calendar
        mEventCalendar.setTextColor(getBaseColor());
        // A local event shows the importable calendar's name and never member names. If the
        // calendar record is missing, the previous name text is left in place.
        if (isLocalCalendar()) {
            ImportableCalendar calendar = Models.importableCalendars().load(getEvent().getLocalCalendarId());
            if (calendar != null) {
                mEventCalendar.setText(calendar.getCalendarDisplayName());
            }
            mEventObveRo.setVisibility(View.GONE);
        } else {
            OvenCalendar calendar = Models.ovenCalendars().load(getEvent().getCalendarId());
            if (calendar != null) {
                mEventCalendar.setText(calendar.getDisplayName());

                List<IUser> members = Models.calendarUsers().loadGenericUser(calendar.getId());
                // Member names are shown only when the calendar has two or more users.
                if (members.size() >= 2) {
                    String names = OvenCalendarUtils.buildCalendarUserNames(members);
                    mEventObveRo.setText(names);
                    mEventObveRo.setVisibility(View.VISIBLE);
                } else {
                    mEventObveRo.setVisibility(View.GONE);
                }
            }
        }

        // set color
        int baseColor = getBaseColor();
        // Tints each icon listed in ICON_VIEW_IDS with the event color plus a pressed effect. A
        // new ColorStateList is built for each icon.
        for (int iconViewId : ICON_VIEW_IDS) {
            ColorStateList cl = ColorUtils.getPressEffectColorStateList(baseColor);
            IconTextView imageView = (IconTextView) mEventContainer.findViewById(iconViewId);
            imageView.setTextColor(cl);
        }

        // Switch labels use text_6 when off and the event color when selected. The all-day, lunar
        // and keep labels share one ColorStateList.
        int offColor = AndroidCompatUtils.getResourceColor(getActivity().getApplicationContext(), R.color.text_6);
        ColorStateList cl = ColorUtils.getSelectColorStateList(offColor, baseColor);
        mEventAllDayText.setTextColor(cl);
        mEventAllDayCheck.setBaseColor(baseColor);
        mEventLunarText.setTextColor(cl);
        mEventLunarCheck.setBaseColor(baseColor);
        mEventKeepText.setTextColor(cl);
        mEventKeepCheck.setBaseColor(baseColor);
        // Labels exist only for non-local events. A missing label or one with an empty name shows
        // a hint chosen from the label's color, in the off color. A named label is shown in
        // text_8.
        if (!isLocalCalendar()) {
            Label l = Models.labels().loadByLocalLabelId(event.getLocalLabelId());
            if (l == null || StringUtils.isEmpty(l.getName())) {
                mEventLabelText.setTextColor(offColor);
                mEventLabelText.setText(LabelNameHint.getHintResourceId(ColorUtils.getLabelColor(l)));
            } else {
                mEventLabelText.setTextColor(AndroidCompatUtils.getResourceColor(getActivity().getApplicationContext(), R.color.text_8));
                mEventLabelText.setText(l.getName());
            }
        }
        mEventDetailText.setTextColor(ColorUtils.getPressEffectColorStateList(baseColor));

        // set enable
        updateIconEnableStatus();
    }

    /**
     * Lights each icon only while its field has content. The text watchers call it so icons change
     * as the user types, without a full updateViews.
     */
    public void updateIconEnableStatus() {
        OvenEvent event = getEvent();
        mIconUrl.setEnabled(!StringUtils.isEmpty(event.getDisplayUrl()));
        mIconReminder.setEnabled(event.getRemindersList().size() > 0);
        mIconLocation.setEnabled(!StringUtils.isEmpty(event.getLocation()));
        mIconRRule.setEnabled(event.getRRule() != null || event.getLunarRepeatType() != 0);
        mIconLunar.setEnabled(event.getLunar());
        mIconNote.setEnabled(!StringUtils.isEmpty(event.getNote()));
    }

    /**
     * Attendee ids whose user cannot be loaded are skipped. The list width fits at most four
     * avatars, and the rest scroll. Example with 40 px avatars, 4 px gaps and 6 attendees:
     * showCount = 4, width = 4*40 + 3*4 = 172 px. With none, the width is 0 and the separator is
     * hidden.
     */
    private void refreshAttendees() {
        List<CalendarUser> attendees = new ArrayList<>();

        long[] attendeeIds = getEvent().getAttendeesArray();
        for (long id : attendeeIds) {
            CalendarUser user = Models.calendarUsers().loadDefaultDummy(getEvent().getCalendarId(), id);
            if (user != null) {
                attendees.add(user);
            }
        }

        // list が横方向に伸びるようにする
        int showCount = Math.min(4, attendees.size());
        int listSize = getResources().getDimensionPixelSize(R.dimen.common_image_attendee_size);
        int spaceSize = getResources().getDimensionPixelSize(R.dimen.text_3xs);
        int width = (showCount * listSize) + (Math.max(0, showCount - 1) * spaceSize);
        mEventAttendeeList.setLayoutParams(new LinearLayout.LayoutParams(width, listSize));

        AttendeeListAdapter adapter = new AttendeeListAdapter(getActivity(), attendees);
        adapter.setOnUserImageClickListener((CalendarUser user) -> showProfile(user));
        mEventAttendeeList.setAdapter(adapter);

        mEventAttendeeSeparator.setVisibility(showCount == 0 ? View.GONE : View.VISIBLE);
    }

    private void showProfile(CalendarUser user) {
        ProfileDialogFragment.newInstance(user, getCurrentTrackingPage()).show(getFragmentManager(), null);
    }

    /**
     * When event history is disabled, a tap focuses the title and shows the keyboard. When it is
     * enabled, a tap on an already focused title opens history, and the keyboard appears only if
     * there is no history. Otherwise the tap just focuses the title, and the focus listener then
     * opens history.
     */
    public void clickEventTitleContainer() {
        if (!AppManager.getInstance().isEventHistoryEnabled()) {
            if (!mEventTitle.isFocused()) {
                mEventTitle.requestFocus();
            }
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(mEventTitle, 0);
        } else {
            if (mEventTitle.hasFocus()) {
                showEventHistory();
                if (!mExistHistory) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(mEventTitle, 0);
                }
            } else {
                mEventTitle.requestFocus();
            }
        }
    }

    public void clickEventTitle() {
        showEventHistory();
    }

    /**
     * setChecked with the negated event value changes the switch state, so the switch's listener
     * (onAllDayChanged) does the actual work. The same pattern is used for lunar and keep, where
     * the lunar listener exists only when the old-calendar setting is on.
     */
    public void toggleAllDay() {
        mEventAllDayCheck.setChecked(!getEvent().getAllDay());
    }

    public void toggleLunar() {
        mEventLunarCheck.setChecked(!getEvent().getLunar());
    }

    public void toggleKeep() {
        mEventKeepCheck.setChecked(!getEvent().isKeep());
    }

    /**
     * Hides the keyboard, then opens the picker. An all-day event shows no time spinners, so an
     * initial HOUR or MINUTE spinner is replaced by DAY.
     */
    private void showEventAtPicker(boolean isStartAt) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEventTitle.getWindowToken(), 0);

        boolean showTimePicker = !getEvent().getAllDay();
        DateTimePicker.Spinner initialSpinner = mInitialSelectedSpinner;
        if (getEvent().getAllDay() && (initialSpinner == DateTimePicker.Spinner.HOUR || initialSpinner == DateTimePicker.Spinner.MINUTE)) {
            initialSpinner = DateTimePicker.Spinner.DAY;
        }

        EventAtPickerDialogFragment fragment = EventAtPickerDialogFragment.newInstance(getEvent(), isStartAt, showTimePicker, initialSpinner);
        fragment.setTargetFragment(this, REQUEST_CODE_EVENT_AT);
        showDialogFragment(fragment, "picker");
    }

    public void showStartAtPicker() {
        showEventAtPicker(true);
    }

    public void showEndAtPicker() {
        showEventAtPicker(false);
    }

    /**
     * A lunar event opens the lunar repeat picker with the stored start and repeat type, and its
     * result returns as an RDate. Otherwise the RRule picker opens with the display start and the
     * first-day-of-week setting, and its result returns as RRule text.
     */
    public void showRecurPicker() {
        if (getEvent().getLunar()) {
            RecurLunarPickerDialogFragment fragment = RecurLunarPickerDialogFragment.newInstance(getEvent().getStartAt(), getEvent().getLunarRepeatType());
            fragment.setTargetFragment(this, REQUEST_CODE_LUNAR_RDATE);
            showDialogFragment(fragment, "lunar_picker");
        } else {
            RecurPickerDialogFragment fragment = RecurPickerDialogFragment.newInstance(getEvent().getRRule(), getEvent().getDisplayStartAt(),
                    AppManager.getInstance().getFirstDayOfWeekSetting());
            fragment.setTargetFragment(this, REQUEST_CODE_RRULE);
            showDialogFragment(fragment, "picker");
        }
    }

    /**
     * Clears both recurrence forms. updateViews sits inside the try, so the refresh is skipped if
     * clearing throws.
     */
    public void clearRecur() {
        try {
            getEvent().putRRuleText(null);
            getEvent().putRDateText(null);
            updateViews();
        } catch (JSONException | ParseException e) {
            Logger.e(e);
        }
    }

    /**
     * setText fires the location watcher, which writes the empty value into the event and marks it
     * edited. The explicit refresh then updates the clear button and icon.
     */
    public void clearLocation() {
        mEventLocation.setText("");
        updateViews();
    }

    public void clearUrl() {
        mEventUrl.setText("");
        updateViews();
    }

    /**
     * State for event-history use, read by trackEventSaved. mHistoryKeyword is the last search
     * text from the history dialog and is passed back into it the next time it opens.
     */
    private String mHistoryKeyword;
    private String mHistoryLog;
    private boolean mHistoryLogTitleChanged;
    private boolean mHistoryLogLabelChanged;
    private boolean mHistoryLogTimeChanged;
    private boolean mHistoryLogSameWeekNum;
    private boolean mHistoryLogSameWeekday;
    private boolean mHistoryLogSameMonth;
    private boolean mHistoryLogInThreeMonth;
    protected boolean mExistHistory;

    /**
     * History opens only when the feature is enabled, the calendar id is not -10L and history
     * exists for this calendar and category. It is seeded with the current title and the last
     * keyword.
     */
    protected void showEventHistory() {
        if (!AppManager.getInstance().isEventHistoryEnabled()) {
            return;
        }

        if (getEvent().getCalendarId() == -10L) {
            return;
        }

        if (!mExistHistory) {
            return;
        }

        OvenEvent event = getEvent();
        EventHistoryDialogFragment fragment = EventHistoryDialogFragment.newInstance(event.getCalendarId(), event.getCategory(), event.getTitle(), mHistoryKeyword);
        fragment.setTargetFragment(this, REQUEST_CODE_EVENT_HISTORY);
        showDialogFragment(fragment, "event_history");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case applies one picker's result to the event. Most cases finish with updateViews
        // and setEdited(true). A cancelled result leaves the event unchanged in every case except
        // REQUEST_CODE_LABEL_EDIT.
        switch (requestCode) {
            case REQUEST_CODE_RRULE:
                if (resultCode == Activity.RESULT_OK) {
                    final String rruleStr = data.getStringExtra("rrule");
                    try {
                        getEvent().putRRuleText(rruleStr);
                        setEdited(true);
                        trackRepeat();
                    } catch (JSONException | ParseException e) {
                        Logger.e(e);
                    }
                    updateViews();
                }
                break;
            case REQUEST_CODE_EVENT_AT:
                if (resultCode == Activity.RESULT_OK) {
                    // Long.MAX_VALUE marks a missing extra. The all-day and lunar flags are
                    // applied before that check, so they take effect even when the times are
                    // missing, and the method then returns without a refresh.
                    long startAt = data.getLongExtra("start_at", Long.MAX_VALUE);
                    long endAt = data.getLongExtra("end_at", Long.MAX_VALUE);
                    boolean allDay = data.getBooleanExtra("all_day", getEvent().getAllDay());
                    boolean isLunar = data.getBooleanExtra("is_lunar", getEvent().getLunar());

                    getEvent().setAllDay(allDay);
                    getEvent().setLunar(isLunar);

                    if (startAt == Long.MAX_VALUE || endAt == Long.MAX_VALUE) {
                        return;
                    }
                    mEditStartAt = startAt;
                    mEditEndAt = endAt;
                    // For all-day results the saved timed values are shifted by the zone offset,
                    // the same way as in onCreateView. At UTC+9, D 00:00 UTC becomes D 00:00
                    // local.
                    if (getEvent().getAllDay()) {
                        mEditStartAt -= DateTimeZone.getDefault().getOffset(mEditStartAt);
                        mEditEndAt -= DateTimeZone.getDefault().getOffset(mEditEndAt);
                    }

                    // Compares time of day as the remainder of UTC milliseconds per day. Moving a
                    // 09:00 event to another day at 09:00 gives equal remainders and counts as no
                    // time change, while 09:00 to 10:00 does count.
                    mHistoryLogTimeChanged = getEvent().getStartAt() % CalendarUtils.MILLIS_OF_DAY != startAt % CalendarUtils.MILLIS_OF_DAY;
                    mHistoryLogTimeChanged |= getEvent().getEndAt() % CalendarUtils.MILLIS_OF_DAY != endAt % CalendarUtils.MILLIS_OF_DAY;
                    getEvent().setStartAt(startAt);
                    getEvent().setEndAt(endAt);
                    updateViews();
                    setEdited(true);

                    // A monthly rule tied to month days is moved to the new start's day. For
                    // example, a rule on the 15th becomes the 20th when the start moves to the
                    // 20th.
                    if (getEvent().getRRule() != null && getEvent().getRRule().getFreq() == Frequency.MONTHLY && getEvent().getRRule().getByMonthDay().length > 0) {
                        RRule newRRule = getEvent().getRRule();
                        newRRule.setByMonthDay(new int[]{CalendarUtils.getDayOfMonth(startAt)});
                        try {
                            getEvent().putRRuleText(newRRule.toIcal());
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            case REQUEST_CODE_LABEL:
                if (resultCode == Activity.RESULT_OK) {
                    // -1 means no label was chosen. A request for label editing raises the flag
                    // that onResume checks and opens the label edit screen for this calendar.
                    long selectedId = data.getLongExtra("selected_label_id", -1L);
                    boolean showEdit = data.getBooleanExtra("show_label_edit", false);
                    setShowLabelEdit(showEdit);
                    if (selectedId != -1L) {
                        getEvent().setLabelId(selectedId);
                        updateViews();
                        AppManager.getInstance().setLastUsedLabelId(getEvent().getCalendarId(), selectedId);
                        setEdited(true);

                        mHistoryLogLabelChanged = true;
                    }
                    if (showEdit) {
                        Intent intent = IntentUtils.getLabelEditActivity(getBaseActivity(), getEvent().getCalendarId());
                        intent.putExtra("selected_label_id", selectedId);
                        startActivityForResult(intent, REQUEST_CODE_LABEL_EDIT);
                    }
                }
                break;
            case REQUEST_CODE_REMINDER:
                if (resultCode == Activity.RESULT_OK) {
                    // The chosen list replaces the current mode's saved list and AppManager's
                    // last-used list for that mode, so switching all-day later restores it.
                    ArrayList<Integer> reminders = data.getIntegerArrayListExtra("reminders");
                    AppManager.getInstance().setLastUsedReminders(reminders, getEvent().getAllDay());
                    if (getEvent().getAllDay()) {
                        mEditRemindersAllDay = reminders;
                    } else {
                        mEditRemindersNotAllDay = reminders;
                    }
                    getEvent().setReminderList(reminders);

                    trackReminders(reminders);

                    updateViews();
                    setEdited(true);
                }
                break;
            case REQUEST_CODE_ATTENDEES:
                if (resultCode == Activity.RESULT_OK) {
                    long[] attendeeIds = data.getLongArrayExtra(AttendeesSelectDialogFragment.EXTRA_ATTENDEE_IDS);
                    getEvent().setAttendees(attendeeIds);
                    refreshAttendees();
                    setEdited(true);
                }
                break;
            case REQUEST_CODE_SELECT_LOCAL_CALENDAR:
                if (resultCode == Activity.RESULT_OK) {
                    // The event is marked edited only when the choice differs from the previously
                    // remembered last-used calendar, not when it differs from the event's own
                    // calendar.
                    long selectedId = data.getLongExtra("selected_id", -1);
                    if (selectedId == -1) {
                        return;
                    }
                    long lastUsedCalendarId = Models.localCalendars().getLastUsedCalendarId();
                    Models.localCalendars().setLastUsedCalendarId(selectedId);

                    ImportableCalendar calendar = Models.importableCalendars().load(selectedId);
                    if (calendar != null) {
                        getEvent().setLocalCalendarColor(calendar.getColor());
                    }

                    getEvent().setLocalCalendarId(selectedId);
                    updateViews();

                    if (lastUsedCalendarId != selectedId) {
                        setEdited(true);
                        setLocalCalendarChanged(true);
                    }
                }
                break;
            // Labels may have been renamed, so the form is refreshed whatever the result code.
            case REQUEST_CODE_LABEL_EDIT:
                updateViews();
                break;
            case REQUEST_CODE_LUNAR_RDATE:
                if (resultCode == Activity.RESULT_OK) {
                    final String rDate = data.getStringExtra("rdate");
                    try {
                        getEvent().putRDateText(rDate);
                        setEdited(true);
                        trackRepeat();
                    } catch (JSONException | ParseException e) {
                        Logger.e(e);
                    }
                    updateViews();
                }
                break;
            case REQUEST_CODE_EVENT_HISTORY:
                if (resultCode == Activity.RESULT_OK) {
                    // A full history entry replaces title, times and label. Without one, only the
                    // returned title is taken, and it counts as a title change when it differs.
                    mHistoryKeyword = data.getStringExtra("event_keyword");
                    if (data.getParcelableExtra("event_history") != null) {
                        applyEventHistory(data);
                        setEdited(true);
                    } else {
                        String eventTitle = data.getStringExtra("event_title");
                        if (!TextUtils.equals(getEvent().getTitle(), eventTitle)) {
                            getEvent().setTitle(eventTitle);
                            setEdited(true);

                            mHistoryLogTitleChanged = true;
                        }
                    }

                    // Refreshes only while visible. Otherwise the event already holds the new
                    // values and a later updateViews shows them.
                    if (isVisible()) {
                        updateViews();
                    }
                }
                break;
            case REQUEST_CODE_LOCATION:
                if (resultCode == Activity.RESULT_OK) {
                    // A null prediction clears the location. When coordinates must be fetched, the
                    // form is marked edited and refreshed before the lookup returns. The lookup
                    // only writes the coordinates and does not refresh the form.
                    LocationPrediction prediction = data.getParcelableExtra("location_prediction");
                    logVenueSuggest = data.getStringExtra("log_venue_suggest");
                    if (prediction != null) {
                        getEvent().setLocation(prediction.getName());

                        if (prediction.shouldGetLatLon()) {
                            locationPredictionRepository.loadLatLngByPlaceId(prediction.getPlaceId())
                                    .compose(RxUtils.applySingleSchedulers())
                                    .compose(bindToLifecycle())
                                    .subscribe(this::applyLocationPrediction, throwable -> {
                                        // The coordinates stay as they are when the lookup fails.
                                    });
                        } else {
                            getEvent().setLocationLat(prediction.getLat());
                            getEvent().setLocationLon(prediction.getLon());
                        }
                    } else {
                        getEvent().setLocation(null);
                    }
                    setEdited(true);
                    updateViews();
                }
        }
    }

    private void applyLocationPrediction(LocationPrediction prediction) {
        getEvent().setLocationLat(prediction.getLat());
        getEvent().setLocationLon(prediction.getLon());
    }

    /**
     * Keeps the date being edited and takes the title, time of day, duration, all-day flag and
     * label from the history entry. Example: editing day D, entry from another day timed
     * 19:00–21:00, so the event becomes D 19:00–21:00 local. An all-day entry starts at D 00:00
     * UTC. The duration is capped at Integer.MAX_VALUE ms because plusMillis takes an int.
     */
    private void applyEventHistory(Intent data) {
        final OvenEvent event = getEvent();
        EventHistory eventHistory = data.getParcelableExtra("event_history");
        event.setTitle(eventHistory.getTitle());
        DateTimeZone dateTimeZone = DateTimeZone.getDefault();
        LocalDate editLocalDate = new LocalDate(event.getStartAt(), event.getAllDay() ? DateTimeZone.UTC : dateTimeZone);

        DateTime newDateTime;
        if (eventHistory.getAllDay() == true) {
            newDateTime = editLocalDate.toDateTimeAtStartOfDay(DateTimeZone.UTC);
        } else {
            LocalTime newLocalTime = new LocalTime(eventHistory.getStartAt(), dateTimeZone);
            newDateTime = editLocalDate.toDateTimeAtStartOfDay(dateTimeZone).withTime(newLocalTime);
        }
        DateTime newEndDateTime = newDateTime.plusMillis((int) Math.min(eventHistory.getEndAt() - eventHistory.getStartAt(), Integer.MAX_VALUE));

        event.setStartAt(newDateTime.getMillis());
        event.setEndAt(newEndDateTime.getMillis());
        event.setAllDay(eventHistory.getAllDay());
        mEditStartAt = newDateTime.getMillis();
        mEditEndAt = newEndDateTime.getMillis();

        // An empty label id in the entry keeps the event's current label.
        String localLabelId = eventHistory.getLocalLabelId();
        if (!TextUtils.isEmpty(localLabelId)) {
            event.setLocalLabelId(localLabelId);
        }

        // Logged as "list" when the entry was picked without a search keyword and "filter" when
        // one was typed.
        if (TextUtils.isEmpty(data.getStringExtra("event_keyword"))) {
            mHistoryLog = "list";
        } else {
            mHistoryLog = "filter";
        }

        // Compares the edited date with the history entry's own date for the save log. The
        // three-month check counts either direction.
        DateTime historyDateTime = new DateTime(eventHistory.getStartAt(), eventHistory.getAllDay() ? DateTimeZone.UTC : dateTimeZone);
        mHistoryLogSameMonth = editLocalDate.getYear() == historyDateTime.getYear() &&
                editLocalDate.getMonthOfYear() == historyDateTime.getMonthOfYear();
        // monthsBetween counts whole months, so an entry two months and some days away still
        // counts as within three months.
        mHistoryLogInThreeMonth = Math.abs(Months.monthsBetween(editLocalDate, historyDateTime.toLocalDate()).getMonths()) <= 3;
        final int firstDayOfWeek = AppManager.getInstance().getFirstDayOfWeekSetting();
        mHistoryLogSameWeekNum = CalendarUtils.getWeekNumOnMonth(editLocalDate.toDateTimeAtStartOfDay(), firstDayOfWeek) ==
                CalendarUtils.getWeekNumOnMonth(historyDateTime, firstDayOfWeek);
        mHistoryLogSameWeekday = editLocalDate.getDayOfWeek() == historyDateTime.getDayOfWeek();

        // Resets the change flags so only edits made after applying the entry are reported.
        mHistoryLogTitleChanged = false;
        mHistoryLogLabelChanged = false;
        mHistoryLogTimeChanged = false;
    }

    /**
     * Logs one ALERT event per reminder whose minutes match a ReminderMenu entry. Other values are
     * skipped.
     */
    private void trackReminders(List<Integer> reminders) {
        for (Integer r : reminders) {
            ReminderMenu menu = ReminderMenu.getByMinutes(r);
            if (menu != null) {
                new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.ALERT)
                        .addParam("time", menu.getId())
                        .log();
            }
        }
    }

    /**
     * Lunar results also call this method, but with no RRule it returns without logging.
     * Frequencies other than the four listed are logged as "unknown".
     */
    private void trackRepeat() {
        RRule rRule = getEvent().getRRule();
        if (rRule == null) {
            return;
        }

        String repeat = "unknown";
        switch (rRule.getFreq()) {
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
            default:
                break;
        }
        new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.REPEAT)
                .addParam("repeat", repeat)
                .addParam("end", rRule.getUntil() != null)
                .log();
    }

    /**
     * Opens the label picker with the event's current label, or null when the event has no label
     * id. It also logs the edit_color action for the tooltip.
     */
    public void showLabelPicker() {
        final Long labelId = getEvent().getLabelId();
        final Label label = labelId == null ? null : Models.labels().loadByLabelId(getEvent().getCalendarId(), labelId);
        LabelPickerDialogFragment fragment = LabelPickerDialogFragment.newInstance(getEvent().getCalendarId(), label);
        fragment.setTargetFragment(this, REQUEST_CODE_LABEL);
        showDialogFragment(fragment, "picker");
        CommonTooltipPresenter.logUserAction("edit_color", TrackingPage.EVENT_LABEL);
    }

    public void showReminderPicker() {
        // The cast requires getRemindersList() to return an ArrayList here, or a
        // ClassCastException is thrown.
        ReminderPickerDialogFragment fragment = ReminderPickerDialogFragment.newInstance((ArrayList<Integer>) getEvent().getRemindersList(), getEvent().getAllDay());
        fragment.setTargetFragment(this, REQUEST_CODE_REMINDER);
        showDialogFragment(fragment, "picker");
    }

    /**
     * Clears the event's reminders and the last-used list for the current mode. The per-mode list
     * in mEditRemindersAllDay or mEditRemindersNotAllDay is left as is, so toggling all-day later
     * can bring those reminders back.
     */
    public void clearReminders() {
        getEvent().setReminderList(new ArrayList<>());
        AppManager.getInstance().setLastUsedReminders(new ArrayList<>(), getEvent().getAllDay());
        updateViews();
        setEdited(true);
    }

    public void showAttendeePicker() {
        long[] ids = getEvent().getAttendeesArray();
        AttendeesSelectDialogFragment fragment = AttendeesSelectDialogFragment.newInstance(getEvent().getCalendarId(), ids);
        fragment.setTargetFragment(this, REQUEST_CODE_ATTENDEES);
        showDialogFragment(fragment, "picker");
    }

    public void selectEventCalendar() {
        LocalCalendarSelectDialogFragment fragment = LocalCalendarSelectDialogFragment.newInstance(R.string.event_event_at_calendar, getEvent().getLocalCalendarId());
        fragment.setTargetFragment(this, REQUEST_CODE_SELECT_LOCAL_CALENDAR);
        showDialogFragment(fragment, "select_local_calendar");
    }

    /**
     * Copies the visible text into the event, trimming title, location and URL but not the note.
     * For lunar repeat type 1 or 2 it then fills the RDate list from the start date. Off the
     * network, a non-local event posts the offline error dialog after 1000 ms on the calling
     * thread's looper, and the event is still saved to history.
     */
    public void saveEvent() {
        SystemUtils.hideKeyboard(getContext(), getView().getWindowToken());
        OvenEvent event = getEvent();

        event.setTitle(OvenTextUtils.trim(mEventTitle.getText().toString()));
        event.setLocation(OvenTextUtils.trim(mEventLocation.getText().toString()));
        event.setDisplayUrl(OvenTextUtils.trim(mEventUrl.getText().toString()));
        event.setNote(mEventNote.getText().toString());

        try {
            if (event.getLunarRepeatType() == 1) {
                getEvent().putRDateText(
                        LunarUtils.getInstance().getRepeatMonthSolarDate(event.getStartAt(), 12)
                );
            } else if (event.getLunarRepeatType() == 2) {
                getEvent().putRDateText(
                        LunarUtils.getInstance().getRepeatYearSolarDate(event.getStartAt(), Integer.MAX_VALUE)
                );
            }
        } catch (JSONException | ParseException e) {
            Logger.e(e);
        }

        if (!DeviceManager.getInstance().isNetworkConnected() && !event.isLocalEvent()) {
            new Handler().postDelayed(() -> showOfflineError(), 1000);
        }

        EventUtils.saveEventHistory(getEvent());
    }

    private static void showOfflineError() {
        EventBus.getDefault().post(EBKey.SHOW_OFFLINE_ERROR_DIALOG);
    }

    /**
     * Builds the save analytics. assign is false when the current user is among the attendees. The
     * calendar parameter is "y"/"n" for a changed local calendar, unless a local event is being
     * created, in which case it is the calendar's display name when found.
     */
    protected void trackEventSaved(boolean isDuplicate) {
        boolean assign = true;
        for (long attendeeId : getEvent().getAttendeesArray()) {
            if (attendeeId == Models.localUsers().getUser().getId()) {
                assign = false;
                break;
            }
        }

        String targetCalendarName = isLocalCalendarChanged() ? "y" : "n";
        if (isLocalCalendar() && getCurrentTrackingPage() == TrackingPage.EVENT_CREATE) {
            ImportableCalendar importableCalendar = Models.importableCalendars().load(
                    getEvent().getLocalCalendarId()
            );
            if (importableCalendar != null) {
                targetCalendarName = importableCalendar.getCalendarDisplayName();
            }
        }

        TrackingBuilder tracking = new TrackingBuilder(getCurrentTrackingPage(), isDuplicate ? TrackingAction.COPY : TrackingAction.OK);
        if (getCurrentTrackingPage() == TrackingPage.EVENT_EDIT || getCurrentTrackingPage() == TrackingPage.KEEP_EDIT) {
            tracking.addParam("title", isTitleEdited() ? "y" : "n");
            tracking.addParam("public_event", getEvent().isPublicEvent());
        }

        if (getCurrentTrackingPage() == TrackingPage.EVENT_CREATE || getCurrentTrackingPage() == TrackingPage.KEEP_CREATE) {
            // With no history used, "direct" is logged. For event creation, the where and change
            // lists are joined with commas and the leading comma is removed with substring(1).
            // Example: same month and same weekday gives "month,day_of_week".
            if (TextUtils.isEmpty(mHistoryLog)) {
                tracking.addParam("history", "direct");
            } else {
                tracking.addParam("history", mHistoryLog);

                if (getCurrentTrackingPage() == TrackingPage.EVENT_CREATE) {
                    StringBuilder historyWhere = new StringBuilder();
                    // Same month takes precedence, so "past_month" is logged only for entries in
                    // another month but within three months.
                    if (mHistoryLogSameMonth) {
                        historyWhere.append(",month");
                    } else if (mHistoryLogInThreeMonth) {
                        historyWhere.append(",past_month");
                    }

                    if (mHistoryLogSameWeekNum) {
                        historyWhere.append(",week");
                    }

                    if (mHistoryLogSameWeekday) {
                        historyWhere.append(",day_of_week");
                    }
                    if (!TextUtils.isEmpty(historyWhere.toString())) {
                        tracking.addParam("history_where", historyWhere.toString().substring(1));
                    }

                    StringBuilder historyChange = new StringBuilder();
                    if (mHistoryLogTitleChanged) {
                        historyChange.append(",title");
                    }
                    if (mHistoryLogLabelChanged) {
                        historyChange.append(",label");
                    }
                    if (mHistoryLogTimeChanged) {
                        historyChange.append(",time");
                    }
                    if (!TextUtils.isEmpty(historyChange.toString())) {
                        tracking.addParam("history_change", historyChange.toString().substring(1));
                    }
                }
            }
        }

        if (logVenueSuggest != null) {
            tracking.addParam("venue_suggest", logVenueSuggest);
        }

        // Parameters added for every page. label_no is 0 when the event has no label.
        tracking.setReferer(getRefererTrackingPage())
                .addParam("category", getEvent().getCategory())
                .addParam("label_no", getEvent().getLabelId() == null ? 0L : getEvent().getLabelId().longValue())
                .addParam("all_day", getEvent().getAllDay())
                .addParam("lunar", getEvent().getLunar())
                .addParam("alert", getEvent().getRemindersList().size() > 0)
                .addParam("repeat", getEvent().getRecurrencesJSONArray().length() > 0)
                .addParam("venue", StringUtils.isNotEmpty(getEvent().getLocation()))
                .addParam("assign", assign)
                .addParam("assign_count", getEvent().getAttendeesArray().length)
                .addParam("url", isUrlEdited() ? "y" : "n")
                .addParam("note", StringUtils.isNotEmpty(getEvent().getNote()))
                .addParam("type", isLocalCalendar() ? "local" : "TimeTree")
                .addParam("calendar", targetCalendarName);

        // The extra tracking delegate is bound only when an event is created.
        if (getCurrentTrackingPage() == TrackingPage.EVENT_CREATE) {
            tracking.bindTrackingDelegate(TrackingBuilder.APPS_FLYER_LOGGER);
        }

        tracking.log();

        // Separate cancel events are logged for non-keep events saved without reminders or without
        // recurrence.
        if (!getEvent().isKeep() && getEvent().getRemindersList().size() == 0) {
            new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.ALERT_CALCEL).log();
        }
        if (!getEvent().isKeep() && getEvent().getRecurrencesJSONArray().length() == 0) {
            new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.REPEAT_CANCEL).log();
        }
    }

    /**
     * Writes the trimmed title back into the field before testing it. That fires the title
     * watcher, which updates the event's title when the trimmed text differs.
     */
    public boolean isTitleEmpty() {
        mEventTitle.setText(OvenTextUtils.trim(mEventTitle.getText().toString()));
        return mEventTitle.getText().toString().isEmpty();
    }

    public boolean isEdited() {
        return mIsEdited;
    }

    public boolean isKeep() {
        return getEvent().isKeep();
    }

    private void setEdited(boolean edited) {
        mIsEdited = edited;
    }

    public boolean isTitleEdited() {
        return mIsTitleEdited;
    }

    private void setTitleEdited(boolean titleEdited) {
        mIsTitleEdited = titleEdited;
    }

    public boolean isUrlEdited() {
        return mIsUrlEdited;
    }

    private void setUrlEdited(boolean urlEdited) {
        mIsUrlEdited = urlEdited;
    }

    public boolean isLocalCalendarChanged() {
        return mIsLocalCalendarChanged;
    }

    private void setLocalCalendarChanged(boolean isChanged) {
        mIsLocalCalendarChanged = isChanged;
    }

    private boolean shouldShowLabelEdit() {
        return mIsShowLabelEdit;
    }

    private void setShowLabelEdit(boolean show) {
        mIsShowLabelEdit = show;
    }

    /**
     * The model is chosen by the event's calendar id.
     */
    protected IEventModel getEventModel() {
        return Models.getEventModel(getEvent().getCalendarId());
    }
}
