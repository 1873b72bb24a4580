/*
 * Holds an event's start and end as millisecond fields and keeps two DateTimePicker wheels, two
 * tab summaries and a monthly calendar in step with them. Picker changes arrive through
 * onDateTimeChanged and go into setStartAt or setEndAt, which refresh the other views; setStartAt
 * also shifts the end by the old interval until the end has been changed while its tab was
 * showing. Only one of the start and end containers is visible at a time, and that visibility
 * decides which instant the calendar, the keyboard handler and calendar date clicks work on. The
 * OK button commits spinner input, shakes on an end before the start, and otherwise reports the
 * values to the listener and dismisses.
 */
package works.jubilee.timetree.ui.eventedit;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.ui.common.BaseDialog;
import works.jubilee.timetree.ui.common.DateTimePicker;
import works.jubilee.timetree.ui.event.EventMonthlyCalendarView;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

class EventAtPickerDialog extends BaseDialog {
    EventAtTabView mStartAtTabView;

    EventAtTabView mEndAtTabView;

    View mStartAtContainer;

    View mEndAtContainer;

    DateTimePicker mStartAtPicker;

    DateTimePicker mEndAtPicker;

    NumericKeyboardView mKeyboard;

    EventMonthlyCalendarView mMonthly;

    View mEventAtPickerContainer;

    /**
     * Sends numeric keyboard input to whichever picker bindKeyboardToVisiblePicker bound last;
     * created in initViews.
     */
    private NumericKeyboardHandler mKeyboardHandler;
    private long mCalendarId;
    private long mLocalCalendarId;
    /**
     * Epoch milliseconds; pickers read it in UTC when all-day, otherwise in the device's default
     * zone (see getDateTimeZone2).
     */
    private long mStartAt;
    private long mEndAt;
    private boolean mAllDay;
    /**
     * Becomes true once setEndAt runs while the end container is visible and is never reset here;
     * after that setStartAt stops dragging the end along.
     */
    private boolean mEndAtManualSelected;
    private boolean mIsLunar;
    private DateTimePicker.Spinner mInitialSelectPicker;

    private OnDateTimeSetListener mOnDateTimeSetListener;

    interface OnDateTimeSetListener {
        void onDateTimeSet(long startAt, long endAt, boolean allDay, boolean isLunar);
    }

    EventAtPickerDialog(Context context, final long calendarId, final long localCalendarId, final boolean isStartAt,
                        boolean isLunar, final long startAt, final long endAt, boolean isAllday, DateTimePicker.Spinner initialSelectPicker) {
        super(context, R.style.TimeTreeDialog);
        setContentView(R.layout.d_event_at_picker);
        // Must follow setContentView so the ids looked up by the binder exist.
        ButterKnife.bind(this);

        // Fields are assigned before the setup calls because setupPickers, initViews and
        // setupMonthlyCalendar read them.
        mCalendarId = calendarId;
        mLocalCalendarId = localCalendarId;
        mStartAt = startAt;
        mEndAt = endAt;
        mAllDay = isAllday;
        mIsLunar = isLunar;
        mInitialSelectPicker = initialSelectPicker;

        setupButtons();
        setupTabs();
        setupPickers(isLunar);
        initViews();
        setupMonthlyCalendar();

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (getWindow() == null) {
                    return;
                }

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });

        // mStartAt and mEndAt already equal these arguments, so both calls return at their
        // equality check; the two update calls below are what push the values into the pickers.
        setStartAt(startAt);
        setEndAt(endAt);
        updateStartAtPicker();
        updateEndAtPicker();

        // setupTabs gives the start tab focus, so only the end case needs switching; endAtTabClick
        // also rebinds the keyboard and moves the calendar selection.
        if (!isStartAt) {
            endAtTabClick();
        }

        // With a day, month or year spinner selected first, or in all-day mode, the calendar shows
        // instead of the keyboard.
        setKeyboardVisible(isDateSpinner(initialSelectPicker));
    }

    private boolean isDateSpinner(DateTimePicker.Spinner spinner) {
        // mAllDay short-circuits to true, so in all-day mode the calendar is chosen for any
        // spinner, including a null one.
        return mAllDay || spinner == DateTimePicker.Spinner.DAY || spinner == DateTimePicker.Spinner.MONTH || spinner == DateTimePicker.Spinner.YEAR;
    }

    private void initViews() {
        // Needs the keyboard view and both pickers bound, so it runs after ButterKnife.bind and
        // after setupPickers has chosen the initial spinners.
        mKeyboardHandler = new NumericKeyboardHandler(mKeyboard, mStartAtPicker, mEndAtPicker, mInitialSelectPicker);
        mKeyboardHandler.setOnInputCompleteListener(new NumericKeyboardHandler.OnInputCompleteListener() {
            @Override
            public void onStartAtInputComplete() {
                mStartAtPicker.fixSpinnersInput();
            }

            @Override
            public void onStartAtInputCompleteAndNext() {
                // Switching to the end tab rebinds the keyboard to the end picker so typing
                // carries on there.
                endAtTabClick();
            }

            @Override
            public void onEndAtInputComplete() {
                mEndAtPicker.fixSpinnersInput();
            }

            @Override
            public void onInputComplete() {
                // Finishing all input presses OK, so it goes through the same commit, order check
                // and dismiss path.
                findViewById(R.id.positive).performClick();
            }
        });
        bindKeyboardToVisiblePicker();
    }

    /**
     * Carries the selection across tabs: the visible picker selects its spinner matching the one
     * the other picker has selected, then the keyboard binds to it. For example, with the hour
     * selected on the end picker, showing the start tab selects the start picker's hour spinner.
     */
    private void bindKeyboardToVisiblePicker() {
        if (mStartAtContainer.getVisibility() == View.VISIBLE) {
            mStartAtPicker.setSelectedPicker(mStartAtPicker.getSpinner(mEndAtPicker.getSelectedSpinner()));
            mKeyboardHandler.bind(mStartAtPicker);
        } else {
            mEndAtPicker.setSelectedPicker(mEndAtPicker.getSpinner(mStartAtPicker.getSelectedSpinner()));
            mKeyboardHandler.bind(mEndAtPicker);
        }
    }

    private void setupButtons() {
        // Dismissal happens inside this listener and only after the order check passes, so an
        // invalid range leaves the dialog open.
        setButton(BUTTON_POSITIVE, getContext().getString(R.string.str_ok), false, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs before the order check below, so the check and the listener see the
                // committed field values.
                mStartAtPicker.fixSpinnersInput();
                mEndAtPicker.fixSpinnersInput();

                // Equal start and end are accepted; only an end strictly before the start is
                // rejected.
                if (mStartAt > mEndAt) {
                    shakeDialog();
                    return;
                }

                if (mOnDateTimeSetListener != null) {
                    mOnDateTimeSetListener.onDateTimeSet(mStartAt, mEndAt, mAllDay, mIsLunar);
                }

                // Records whether the numeric keyboard or the picker wheels were used during this
                // dialog.
                new TrackingBuilder(TrackingPage.EVENT_AT_EDIT, TrackingAction.OK)
                        .addParam("number", mKeyboardHandler.isKeyboardUsed())
                        .addParam("dial", mStartAtPicker.isPickerUsed() || mEndAtPicker.isPickerUsed())
                        .log();
                dismiss();
            }
        });

        // No listener is attached, so cancel reports nothing back to the caller.
        setNegativeButton(R.string.str_cancel, null);
    }

    private void setupTabs() {
        mStartAtTabView.setFocus(true);
        mEndAtTabView.setFocus(false);

        updateTabViews();
    }

    private void setupMonthlyCalendar() {
        // Whether the lunar option is offered comes from the app-wide setting; whether it is on
        // comes from mIsLunar.
        mMonthly.setEnableLunar(AppManager.getInstance().isOldCalendarEnabled());
        mMonthly.setIsAllday(mAllDay);
        mMonthly.setIsLunar(mIsLunar);
        mMonthly.setSelectedDate(getSelectedDateTime());
        mMonthly.setCalendarId(mCalendarId, mLocalCalendarId);
        mMonthly.setOnDateClickListener(new EventMonthlyCalendarView.OnDateClickListener() {
            @Override
            public void onDateClick(int year, int month, int day) {
                // Only the date changes. Hour and minute come from the visible tab's current time,
                // read in the zone from getDateTimeZone2.
                DateTime calDate = new DateTime(mStartAtContainer.getVisibility() == View.VISIBLE ? mStartAt : mEndAt, getDateTimeZone2());

                if (mStartAtContainer.getVisibility() == View.VISIBLE) {
                    mStartAtPicker.setDateTime(year, month, day, calDate.getHourOfDay(), calDate.getMinuteOfHour());
                } else {
                    mEndAtPicker.setDateTime(year, month, day, calDate.getHourOfDay(), calDate.getMinuteOfHour());
                }
            }
        });
        mMonthly.setOnOptionClickListener(new EventMonthlyCalendarView.OnOptionClickListener() {
            @Override
            public void onOptionClick(boolean isAllDay, boolean isLunar, boolean isMonthlyClick) {
                // The view reports the wanted flags, not toggles, so each flag flips only when it
                // differs; a repeat report with the same values changes nothing.
                if (mAllDay != isAllDay) {
                    toggleAllDay();
                }

                if (mIsLunar != isLunar) {
                    toggleLunar();
                }

                if (isMonthlyClick) {
                    mKeyboardHandler.onMonthlyClick();
                }
            }
        });
    }

    /**
     * Leaves mStartAt and mEndAt unchanged; only the time spinners are enabled or disabled and the
     * tabs redrawn.
     */
    private void toggleAllDay() {
        mAllDay = !mAllDay;
        mMonthly.setIsAllday(mAllDay);
        setSelectTimeEnabled(!mAllDay);
    }

    /**
     * Both pickers switch mode together so start and end stay in the same calendar system; the
     * keyboard is then shown.
     */
    private void toggleLunar() {
        mIsLunar = !mIsLunar;
        mMonthly.setIsLunar(mIsLunar);

        if (mIsLunar) {
            mStartAtPicker.setLunarMode();
            mEndAtPicker.setLunarMode();
        } else {
            mStartAtPicker.setSolarMode();
            mEndAtPicker.setSolarMode();
        }
        updateTabViews();
        setKeyboardVisible(true);
    }

    @SuppressWarnings("unused")
    public void startAtTabClick() {
        showStartAtTab();

        // getSelectedDateTime reads the container visibility just changed, so the calendar now
        // marks the start instant.
        mMonthly.setSelectedDate(getSelectedDateTime());
    }

    @SuppressWarnings("unused")
    public void endAtTabClick() {
        // Also reached from the constructor and from the keyboard handler's next action after
        // start input.
        showEndAtTab();

        mMonthly.setSelectedDate(getSelectedDateTime());
    }

    /**
     * Visibility must change before bindKeyboardToVisiblePicker, which picks its picker by the
     * start container's visibility.
     */
    private void showStartAtTab() {
        mStartAtTabView.setFocus(true);
        mEndAtTabView.setFocus(false);
        mStartAtContainer.setVisibility(View.VISIBLE);
        mEndAtContainer.setVisibility(View.GONE);

        bindKeyboardToVisiblePicker();
    }

    private void showEndAtTab() {
        mStartAtTabView.setFocus(false);
        mEndAtTabView.setFocus(true);
        mStartAtContainer.setVisibility(View.GONE);
        mEndAtContainer.setVisibility(View.VISIBLE);

        bindKeyboardToVisiblePicker();
    }

    private void shakeDialog() {
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);

        // Plays on the outer container as the only feedback for an end before the start.
        mEventAtPickerContainer.startAnimation(shake);
    }

    private void setupPickers(boolean isLunar) {
        // Only lunar mode is set here; when isLunar is false the pickers keep the mode they start
        // in.
        if (isLunar) {
            mStartAtPicker.setLunarMode();
            mEndAtPicker.setLunarMode();
        }

        mStartAtPicker.setSelectedPicker(mStartAtPicker.getSpinner(mInitialSelectPicker));
        mEndAtPicker.setSelectedPicker(mEndAtPicker.getSpinner(mInitialSelectPicker));

        // Both pickers follow the device's 12- or 24-hour setting.
        final boolean is24HourMode = !CalendarUtils.isSystem12Hour(getContext());

        mStartAtPicker.set24HourMode(is24HourMode);
        mStartAtPicker.setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {
            @Override
            public void onDateTimeChanged(DateTimePicker view, int year, int month, int day, int hour, int minute) {
                // When getValidDateTime yields null the change is ignored and mStartAt keeps its
                // last accepted value.
                DateTime selectedDate = CalendarUtils.getValidDateTime(year, month, day, hour, minute, getDateTimeZone2());

                if (selectedDate == null) {
                    return;
                }

                setStartAt(selectedDate.getMillis());
                mMonthly.setSelectedDate(getSelectedDateTime());
                // Shows the calendar while isDateSelected is true, the keyboard otherwise.
                setKeyboardVisible(mStartAtPicker.isDateSelected());
            }
        });
        mEndAtPicker.set24HourMode(is24HourMode);
        mEndAtPicker.setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {
            @Override
            public void onDateTimeChanged(DateTimePicker view, int year, int month, int day, int hour, int minute) {
                DateTime selectedDate = CalendarUtils.getValidDateTime(year, month, day, hour, minute, getDateTimeZone2());

                if (selectedDate == null) {
                    return;
                }

                // Changes the end picker makes because setStartAt moved the end happen while the
                // start tab shows, so setEndAt does not count them as manual.
                setEndAt(selectedDate.getMillis());
                mMonthly.setSelectedDate(getSelectedDateTime());
                setKeyboardVisible(mEndAtPicker.isDateSelected());
            }
        });
    }

    private DateTime getSelectedDateTime() {
        // The visible tab decides which instant the calendar marks; convertToUTCTime adjusts it by
        // the all-day flag before it is wrapped as a UTC DateTime.
        long selectedDate = mStartAtContainer.getVisibility() == View.VISIBLE ? mStartAt : mEndAt;
        selectedDate = CalendarUtils.convertToUTCTime(selectedDate, mAllDay);

        return new DateTime(selectedDate, DateTimeZone.UTC);
    }

    private DateTimeZone getDateTimeZone2() {
        // All-day values are read as UTC dates; timed values use the device's default zone.
        return mAllDay ? DateTimeZone.UTC : DateTimeZone.getDefault();
    }

    public void setStartAt(long startAt) {
        // An equal value returns at once, ending any repeat call with the same value.
        if (mStartAt == startAt) {
            return;
        }

        // Interval is taken before mStartAt changes. Example: start 10:00, end 11:00 gives
        // 3,600,000 ms; moving start to 14:00 sets end to 15:00 unless the end was set manually. A
        // negative interval is not carried over.
        long interval = mEndAt - mStartAt;
        mStartAt = startAt;
        updateStartAtPicker();
        updateTabViews();

        if (interval >= 0 && !mEndAtManualSelected) {
            setEndAt(mStartAt + interval);
        }
    }

    public void setEndAt(long endAt) {
        if (mEndAt == endAt) {
            return;
        }

        // Only changes made while the end tab is showing count as the user's own choice of end.
        if (mEndAtContainer.getVisibility() == View.VISIBLE) {
            mEndAtManualSelected = true;
        }

        mEndAt = endAt;
        updateEndAtPicker();
        updateTabViews();
    }

    /**
     * Called by the fragment after construction and by toggleAllDay; both pickers always change
     * together.
     */
    public void setSelectTimeEnabled(boolean enabled) {
        mStartAtPicker.setTimePickerEnabled(enabled);
        mEndAtPicker.setTimePickerEnabled(enabled);

        updateTabViews();
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        mOnDateTimeSetListener = listener;
    }

    private void updateStartAtPicker() {
        DateTime dateTime = new DateTime(mStartAt, getDateTimeZone2());

        mStartAtPicker.setDateTime(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth(),
                dateTime.getHourOfDay(), dateTime.getMinuteOfHour());
    }

    private void updateEndAtPicker() {
        DateTime dateTime = new DateTime(mEndAt, getDateTimeZone2());

        mEndAtPicker.setDateTime(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth(),
                dateTime.getHourOfDay(), dateTime.getMinuteOfHour());
    }

    /**
     * Both tabs render with the current all-day and lunar flags, so any change to either flag or
     * either instant redraws through here.
     */
    private void updateTabViews() {
        mStartAtTabView.setEventAt(mStartAt, mAllDay, mIsLunar);
        mEndAtTabView.setEventAt(mEndAt, mAllDay, mIsLunar);
    }

    // true shows the monthly calendar and hides the numeric keyboard
    private void setKeyboardVisible(boolean isDateSpinner) {
        if (isDateSpinner) {
            mKeyboard.setVisibility(View.GONE);
            mMonthly.setVisibility(View.VISIBLE);
        } else {
            mKeyboard.setVisibility(View.VISIBLE);
            mMonthly.setVisibility(View.GONE);
        }
    }

    /**
     * Every child view must already be bound, so this runs after construction, as the fragment
     * does.
     */
    @Override
    public void setBaseColor(int color) {
        super.setBaseColor(color);
        mStartAtTabView.setBaseColor(color);
        mEndAtTabView.setBaseColor(color);
        mStartAtPicker.setSelectionDividerColor(color);
        mEndAtPicker.setSelectionDividerColor(color);
        mKeyboard.setBaseColor(color);
        mMonthly.setBaseColor(color);
    }

    /**
     * Gives BaseDialog the outer layout; the picker content itself comes from setContentView in
     * the constructor.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.d_event_at_picker_parent;
    }
}
