/*
 * Lets the user edit an event's start and end instants, held as epoch milliseconds in mStartAt and
 * mEndAt, through two tabs, two wheel pickers, a numeric keyboard and a month calendar. Input from
 * the pickers and the calendar reaches setStartAt or setEndAt, which store the value and refresh
 * the matching picker and the tab labels; moving the start keeps the existing duration. The active
 * tab is read back from the start container's visibility, so that visibility is the selection
 * state the methods share. On confirm the values go to OnDateTimeSetListener only when start is
 * not after end; otherwise the container shakes.
 */
package works.jubilee.timetree.ui.dialog;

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
import works.jubilee.timetree.ui.widget.DateTimePicker;
import works.jubilee.timetree.ui.widget.EventAtTabView;
import works.jubilee.timetree.ui.widget.EventMonthlyCalendarView;
import works.jubilee.timetree.ui.widget.NumericKeyboardHandler;
import works.jubilee.timetree.ui.widget.NumericKeyboardView;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * Package-private; EventAtPickerDialogFragment creates it and supplies the arguments and the
 * listener.
 */
class EventAtPickerDialog extends BaseDialog {

    /**
     * Filled by the generated ViewBinder during ButterKnife.bind in the constructor, and null
     * before that.
     */
    EventAtTabView mStartAtTabView;
    EventAtTabView mEndAtTabView;
    View mStartAtContainer;
    View mEndAtContainer;
    DateTimePicker mStartAtPicker;
    DateTimePicker mEndAtPicker;
    NumericKeyboardView mKeyboard;
    EventMonthlyCalendarView mMonthly;
    View mEventAtPickerContainer;

    private long mCalendarId;
    private long mLocalCalendarId;
    /**
     * Epoch millis; they are read in UTC when the event is all day and in the device default zone
     * otherwise (see getTimeZone).
     */
    private long mStartAt;
    private long mEndAt;
    private boolean mAllDay;
    private boolean mIsLunar;
    private OnDateTimeSetListener mOnDateTimeSetListener;
    private NumericKeyboardHandler mKeyboardHandler;
    /**
     * The spinner kind that gets focus first; it also decides whether the calendar or the keyboard
     * starts visible.
     */
    private DateTimePicker.Spinner mInitialSelectPicker;

    EventAtPickerDialog(Context context, long calendarId, long localCalendarId, boolean isStartAt, boolean isLunar, long startAt,
                        long endAt, boolean allDay, DateTimePicker.Spinner initialSelectPicker) {
        super(context, 2131689835);
        setContentView(2131427478);
        // Must follow setContentView so the binder can find the views; every later setup step uses
        // the bound fields.
        ButterKnife.bind(this);

        // Fields are assigned before the setup calls because setupMonthlyCalendar, getTimeZone and
        // getSelectedDateTime read the flags and the instants.
        mCalendarId = calendarId;
        mLocalCalendarId = localCalendarId;
        mStartAt = startAt;
        mEndAt = endAt;
        mAllDay = allDay;
        mIsLunar = isLunar;
        mInitialSelectPicker = initialSelectPicker;

        // setupKeyboard must come after setupPickers, since updateSelectedPicker reads the
        // pickers' selected spinners. It must also come before any tab switch, because
        // selectStartAt and selectEndAt use mKeyboardHandler.
        setupPositiveButton();
        setupTabs();
        setupPickers(isLunar);
        setupKeyboard();
        setupMonthlyCalendar();
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Keep the soft keyboard hidden
                if (getWindow() != null) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        });
        // The fields already hold these values, so setStartAt and setEndAt return early here; the
        // explicit update calls below are what push the values into the pickers.
        setStartAt(startAt);
        setEndAt(endAt);
        updateStartAtPicker();
        updateEndAtPicker();
        // setupTabs focused the start tab, so the end tab is switched to only when the end value
        // is being edited.
        if (!isStartAt) {
            onEndAtTabClick();
        }
        // The calendar is shown for a date spinner or for an all-day event, and the keyboard for a
        // time spinner.
        setKeyboardVisible(isDateSpinner(initialSelectPicker));
    }

    /**
     * True for any spinner when the event is all day, since there is then no time part; otherwise
     * true only for DAY, MONTH or YEAR. A null spinner gives false unless the event is all day.
     */
    private boolean isDateSpinner(DateTimePicker.Spinner spinner) {
        return mAllDay || spinner == DateTimePicker.Spinner.DAY || spinner == DateTimePicker.Spinner.MONTH || spinner == DateTimePicker.Spinner.YEAR;
    }

    private void setupPickers(boolean isLunar) {
        if (isLunar) {
            mStartAtPicker.setLunarMode();
            mEndAtPicker.setLunarMode();
        }

        // Both pickers start on the same spinner kind, so switching tabs keeps the cursor on the
        // matching field.
        mStartAtPicker.setSelectedPicker(mStartAtPicker.getSpinner(mInitialSelectPicker));
        mEndAtPicker.setSelectedPicker(mEndAtPicker.getSpinner(mInitialSelectPicker));

        // 24-hour mode follows the device's 12/24-hour setting.
        boolean use24HourMode = !CalendarUtils.is12HourFormat(getContext());
        mStartAtPicker.set24HourMode(use24HourMode);
        mStartAtPicker.setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {

            @Override
            public void onDateTimeChanged(DateTimePicker dateTimePicker, int month, int date, int year, int hour, int minute) {
                // The fields are turned into an instant in the same zone getTimeZone uses for
                // display; a null result is ignored and leaves all state unchanged.
                DateTime datetime = CalendarUtils.toDateTime(month, date, year, hour, minute, getTimeZone());
                if (datetime != null) {
                    // setStartAt also shifts the end by the previous duration, so the calendar and
                    // keyboard state are refreshed afterwards.
                    setStartAt(datetime.getMillis());
                    mMonthly.setSelectedDate(getSelectedDateTime());
                    setKeyboardVisible(mStartAtPicker.isDateSpinnerSelected());
                }
            }
        });

        mEndAtPicker.set24HourMode(use24HourMode);
        mEndAtPicker.setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {

            @Override
            public void onDateTimeChanged(DateTimePicker dateTimePicker, int month, int date, int year, int hour, int minute) {
                DateTime datetime = CalendarUtils.toDateTime(month, date, year, hour, minute, getTimeZone());
                if (datetime != null) {
                    setEndAt(datetime.getMillis());
                    mMonthly.setSelectedDate(getSelectedDateTime());
                    setKeyboardVisible(mEndAtPicker.isDateSpinnerSelected());
                }
            }
        });
    }

    /**
     * true shows the month calendar and hides the keyboard; false does the reverse.
     */
    private void setKeyboardVisible(boolean visible) {
        if (visible) {
            mKeyboard.setVisibility(View.GONE);
            mMonthly.setVisibility(View.VISIBLE);
        } else {
            mKeyboard.setVisibility(View.VISIBLE);
            mMonthly.setVisibility(View.GONE);
        }
    }

    private void setupKeyboard() {
        // The handler gets both pickers so it can send typed digits to whichever one is selected.
        mKeyboardHandler = new NumericKeyboardHandler(mKeyboard, mStartAtPicker, mEndAtPicker, mInitialSelectPicker);
        mKeyboardHandler.setOnInputCompleteListener(new NumericKeyboardHandler.OnInputCompleteListener() {
            @Override
            public void onStartSpinnerFilled() {
                // クリア
                mStartAtPicker.clearSelection();
            }

            @Override
            public void onStartCompleted() {
                // Finishing the start value moves focus to the end tab, so typing continues
                // straight into the end value.
                onEndAtTabClick();
            }

            @Override
            public void onEndSpinnerFilled() {
                mEndAtPicker.clearSelection();
            }

            @Override
            public void onEnterPressed() {
                // 完了ボタンを押したようにする
                findViewById(R.id.positive_button).performClick();
            }
        });
        // Points the handler at whichever container is visible at this point.
        updateSelectedPicker();
    }

    /**
     * Carries the spinner kind across tabs: the newly visible picker selects the spinner that
     * matches the other picker's current selection, and the keyboard handler is pointed at it.
     */
    private void updateSelectedPicker() {
        if (mStartAtContainer.getVisibility() == View.VISIBLE) {
            mStartAtPicker.setSelectedPicker(mStartAtPicker.getSpinner(mEndAtPicker.getSelectedSpinner()));
            mKeyboardHandler.setSelectedPicker(mStartAtPicker);
        } else {
            mEndAtPicker.setSelectedPicker(mEndAtPicker.getSpinner(mStartAtPicker.getSelectedSpinner()));
            mKeyboardHandler.setSelectedPicker(mEndAtPicker);
        }
    }

    private void setupPositiveButton() {
        setButton(BUTTON_POSITIVE, getContext().getString(2131624200), false, new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Pending input is committed first, so the check below sees the final values.
                mStartAtPicker.clearSelection();
                mEndAtPicker.clearSelection();

                // Equal start and end are accepted; only a start strictly after the end is
                // rejected. For example, 10:00 to 09:00 shakes and the dialog stays open.
                if (mStartAt > mEndAt) {
                    playShakeAnimation();
                } else {
                    if (mOnDateTimeSetListener != null) {
                        mOnDateTimeSetListener.onDateTimeSet(mStartAt, mEndAt, mAllDay, mIsLunar);
                    }

                    // Tracking records whether the numeric keyboard or either dial was used during
                    // this edit.
                    new TrackingBuilder(TrackingPage.EVENT_AT_EDIT, TrackingAction.OK)
                            .addParam("number", mKeyboardHandler.isKeyboardUsed())
                            .addParam("dial", mStartAtPicker.isPickerUsed() || mEndAtPicker.isPickerUsed())
                            .send();
                    // Dismissal happens only on the valid path, so the user can correct an invalid
                    // range.
                    dismiss();
                }
            }
        });
        setNegativeButton(2131624143, null);
    }

    private void setupTabs() {
        mStartAtTabView.setFocus(true);
        mEndAtTabView.setFocus(false);
        updateTabViews();
    }

    private void setupMonthlyCalendar() {
        // Whether lunar options are offered comes from the app-wide setting, not from this event.
        mMonthly.setEnableLunar(AppManager.getInstance().isLunarEnabled());
        mMonthly.setIsAllday(mAllDay);
        mMonthly.setIsLunar(mIsLunar);
        mMonthly.setSelectedDate(getSelectedDateTime());
        mMonthly.setCalendarIds(mCalendarId, mLocalCalendarId);

        mMonthly.setOnDateClickListener(new EventMonthlyCalendarView.OnDateClickListener() {
            @Override
            public void onDateClick(int month, int date, int year) {
                // Only the date comes from the click. Hour and minute are kept from the visible
                // tab's time.
                DateTime time = new DateTime(mStartAtContainer.getVisibility() == View.VISIBLE ? mStartAt : mEndAt, getTimeZone());
                if (mStartAtContainer.getVisibility() == View.VISIBLE) {
                    mStartAtPicker.setDateTime(month, date, year, time.getHourOfDay(), time.getMinuteOfHour());
                } else {
                    mEndAtPicker.setDateTime(month, date, year, time.getHourOfDay(), time.getMinuteOfHour());
                }
            }
        });
        mMonthly.setOnOptionClickListener(new EventMonthlyCalendarView.OnOptionClickListener() {
            @Override
            public void onOptionClick(boolean isAllDay, boolean isLunar, boolean setLastDate) {
                // Each flag toggles only when it differs, so a callback that repeats the current
                // state changes nothing.
                if (mAllDay != isAllDay) {
                    toggleAllDay();
                }

                if (mIsLunar != isLunar) {
                    toggleLunar();
                }

                // setLastDate advances the keyboard handler to its next spinner.
                if (setLastDate) {
                    mKeyboardHandler.moveToNextSpinner();
                }
            }
        });
    }

    private void toggleAllDay() {
        // Flipping mAllDay also changes the zone that getTimeZone returns for every later read and
        // conversion.
        mAllDay = !mAllDay;
        mMonthly.setIsAllday(mAllDay);
        setTimePickerEnabled(!mAllDay);
    }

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
        // After a calendar-mode switch the month calendar is shown instead of the keyboard.
        setKeyboardVisible(true);
    }

    private void selectStartAt() {
        mStartAtTabView.setFocus(true);
        mEndAtTabView.setFocus(false);
        mStartAtContainer.setVisibility(View.VISIBLE);
        mEndAtContainer.setVisibility(View.GONE);
        // Must follow the visibility change, because updateSelectedPicker decides the target
        // picker from the start container's visibility.
        updateSelectedPicker();
    }

    private void selectEndAt() {
        mStartAtTabView.setFocus(false);
        mEndAtTabView.setFocus(true);
        mStartAtContainer.setVisibility(View.GONE);
        mEndAtContainer.setVisibility(View.VISIBLE);
        // Same order as selectStartAt: set the visibility first, then sync the picker and the
        // handler.
        updateSelectedPicker();
    }

    private void playShakeAnimation() {
        Animation shakeAnimation = AnimationUtils.loadAnimation(getContext(), 2130772001);
        mEventAtPickerContainer.startAnimation(shakeAnimation);
    }

    /**
     * Takes the visible tab's instant, converts it with CalendarUtils.toUtcMillis using the
     * all-day flag, and wraps it in UTC for the month calendar.
     */
    private DateTime getSelectedDateTime() {
        long datetime;
        if (mStartAtContainer.getVisibility() == View.VISIBLE) {
            datetime = mStartAt;
        } else {
            datetime = mEndAt;
        }
        datetime = CalendarUtils.toUtcMillis(datetime, mAllDay);
        return new DateTime(datetime, DateTimeZone.UTC);

    }

    private DateTimeZone getTimeZone() {
        // All-day instants are read and built in UTC and timed ones in the device zone, so the
        // same millis can show a different day in the two modes.
        return mAllDay ? DateTimeZone.UTC : DateTimeZone.getDefault();
    }

    @Override
    protected int getLayoutResId() {
        return 2131427479;
    }

    /**
     * Passes the accent colour to every bound widget; this relies on binding being done, which the
     * constructor ensures.
     */
    @Override
    public void setPositiveTextColor(int color) {
        super.setPositiveTextColor(color);
        mStartAtTabView.setBaseColor(color);
        mEndAtTabView.setBaseColor(color);
        mStartAtPicker.setSelectionDividerColor(color);
        mEndAtPicker.setSelectionDividerColor(color);
        mKeyboard.setBaseColor(color);
        mMonthly.setBaseColor(color);
    }

    /**
     * Returns early when the value is unchanged. Otherwise the old duration is kept: start 10:00
     * and end 11:00, then start set to 12:00, gives a span of one hour and an end of 13:00. A
     * negative span leaves the end alone.
     */
    public void setStartAt(long startAt) {
        if (mStartAt != startAt) {
            long timeSpan = mEndAt - mStartAt;
            mStartAt = startAt;
            updateStartAtPicker();
            updateTabViews();
            if (timeSpan >= 0) {
                setEndAt(timeSpan + mStartAt);
            }
        }
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener onDateTimeSetListener) {
        mOnDateTimeSetListener = onDateTimeSetListener;
    }

    /**
     * Applies to both pickers at once and refreshes the labels so they match the new state.
     */
    public void setTimePickerEnabled(boolean enabled) {
        mStartAtPicker.setTimePickerEnabled(enabled);
        mEndAtPicker.setTimePickerEnabled(enabled);
        updateTabViews();
    }

    /**
     * Activates the start tab and moves the calendar to the start value.
     */
    public void initViews() {
        selectStartAt();

        mMonthly.setSelectedDate(getSelectedDateTime());
    }

    /**
     * Does not touch the start or check the order; an invalid range is caught only when the user
     * confirms.
     */
    public void setEndAt(long endAt) {
        if (mEndAt != endAt) {
            mEndAt = endAt;
            updateEndAtPicker();
            updateTabViews();
        }
    }

    public void onEndAtTabClick() {
        selectEndAt();

        mMonthly.setSelectedDate(getSelectedDateTime());
    }

    /**
     * Splits the stored millis into fields in the current zone and pushes them to the picker.
     */
    private void updateStartAtPicker() {
        DateTime dateTime = new DateTime(mStartAt, getTimeZone());
        mStartAtPicker.setDateTime(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth(),
                dateTime.getHourOfDay(), dateTime.getMinuteOfHour());
    }

    private void updateEndAtPicker() {
        DateTime dateTime = new DateTime(mEndAt, getTimeZone());
        mEndAtPicker.setDateTime(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth(),
                dateTime.getHourOfDay(), dateTime.getMinuteOfHour());
    }

    /**
     * Labels reflect the current all-day and lunar flags, so they are refreshed whenever either
     * value or flag changes.
     */
    private void updateTabViews() {
        mStartAtTabView.setEventAt(mStartAt, mAllDay, mIsLunar);
        mEndAtTabView.setEventAt(mEndAt, mAllDay, mIsLunar);
    }

    /**
     * Receives the confirmed values; it is called only when start is not after end.
     */
    interface OnDateTimeSetListener {
        void onDateTimeSet(long startAt, long endAt, boolean allDay, boolean isLunar);
    }
}
