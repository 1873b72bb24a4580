/*
 * A horizontal date-and-time picker made of CustomNumberPicker wheels for year, month, day, hour,
 * minute and AM/PM, with the chosen instant held in mCurrentDate. initViews inflates and binds the
 * wheels, orders the date wheels by the device date format, styles them and sets their ranges;
 * every wheel reports to onValueChange. In solar mode a change is applied to a copy of
 * mCurrentDate, checked against the min/max bounds and written back to all wheels. In lunar mode
 * the wheels hold lunar values from LunarUtils, and mCurrentDate is recomputed from them. Changes
 * made during a fling or touch scroll are buffered in mChangedValues and replayed when the scroll
 * settles; the listener is told after each applied update.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.application.AppServices;
import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.LunarUtils;

public class DateTimePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private static final int PICKER_TYPE_SOLAR = 1;
    private static final int PICKER_TYPE_LUNAR = 2;
    private static final int VALUE_AM = 0;
    private static final int VALUE_PM = 1;

    /**
     * Zero-pads to at least two digits, e.g. 7 becomes "07"; larger numbers keep all their digits.
     */
    private static final NumberPicker.Formatter sTwoDigitsFormatter =
            new NumberPicker.Formatter() {

                @Override
                public String format(int value) {
                    return String.format("%02d", value);
                }

            };

    // on 12 hour ampm mode ,display 12 instead of 0
    private static final NumberPicker.Formatter s12HourFormatter =
            new NumberPicker.Formatter() {

                @Override
                public String format(int value) {
                    // Set on the hour wheel only in 12-hour mode for languages other than
                    // Japanese, where wheel values run 0-11; 0 gives "12" and 5 gives "05".
                    return value == 0 ? "12" : sTwoDigitsFormatter.format(value);
                }

            };

    /**
     * Names the navigable wheels. AM/PM has no entry, so getSpinner, getNextSpinner and
     * getSelectedSpinner cannot yield the AM/PM wheel.
     */
    public enum Spinner {
        YEAR,
        MONTH,
        DAY,
        HOUR,
        MINUTE
    }

    /**
     * Called from notifyDateTimeChanged with the fields of mCurrentDate. Month is 1-based, and
     * hour is 0-23 even in 12-hour mode.
     */
    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(DateTimePicker picker, int year,
                               int month, int day, int hour, int minute);
    }

    /**
     * Assigned by the ButterKnife binder during initViews and nulled on unbind; they are
     * package-private so the binder can write them.
     */
    CustomNumberPicker mYearSpinner;
    View mYearSeparator;
    CustomNumberPicker mMonthSpinner;
    View mMonthSeparator;
    CustomNumberPicker mDaySpinner;
    View mDaySeparator;
    CustomNumberPicker mHourSpinner;
    View mTimeSeparator;
    CustomNumberPicker mMinuteSpinner;
    View mAmPmSeparator;
    CustomNumberPicker mAmPmSpinner;

    /**
     * Created in UTC in initViews; withDate and withTime keep its zone, while lunar edits replace
     * it with the result of LunarUtils.lunarToSolar.
     */
    private DateTime mCurrentDate;
    /**
     * Epoch-millisecond bounds used only in solar mode, both for the year range and by
     * isWithinRange.
     */
    private long mMinDateTime;
    private long mMaxDateTime;
    private int mMaxYear;
    private int mMinYear;
    private int mMaxMonthInMaxYear;
    private int mMaxDateInMaxMonth;
    /**
     * Defaults to false, so the picker starts in 12-hour mode with AM/PM shown until
     * set24HourMode(true) is called.
     */
    private boolean mIsEnable24HourMode;
    private int mType;

    // order in which the date time picker spinners should be ordered.
    private Spinner[] mSpinnerOrders = new Spinner[Spinner.values().length];
    /**
     * Holds all six wheels, including AM/PM, in fixed year-to-AM/PM order. The styling and
     * listener loops go through it, so initViews must build it before calling them.
     */
    private CustomNumberPicker[] mSpinners;
    /**
     * The wheel last highlighted or changed. It is never the AM/PM wheel, because both
     * setSelectedPicker and onValueChange skip that wheel.
     */
    private CustomNumberPicker mSelected;
    private OnDateTimeChangedListener mDateTimeChangedListener;
    /**
     * Shared by every wheel via setScrollListeners. The fling and touch-scroll states also mark
     * the picker as used for isPickerUsed.
     */
    private final NumberPicker.OnScrollListener mSpinnersScrollListener =
            new NumberPicker.OnScrollListener() {

                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_FLING
                            || scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                        mIsPickerUsed = true;
                        mIsScrolling = true;
                    } else {
                        if (mIsScrolling) {
                            // Cleared before the replay so onValueChange takes its apply branch
                            // instead of buffering the values again.
                            mIsScrolling = false;

                            // Each buffered wheel is replayed once with its first old and last new
                            // value. HashMap order sets which wheel goes first, and every replay
                            // runs the full apply path and notifies the listener.
                            for (Map.Entry entry : mChangedValues.entrySet()) {
                                onValueChange((NumberPicker) entry.getKey(),
                                              ((ValueHolder) entry.getValue()).oldValue,
                                              ((ValueHolder) entry.getValue()).newValue);
                            }

                            // A fresh map drops the replayed entries, so the next scroll starts
                            // empty.
                            mChangedValues = new HashMap<>();
                        }
                    }
                }

            };
    private boolean mIsScrolling = false;
    private boolean mIsPickerUsed = false;

    /**
     * Keyed by picker, so repeated ticks of one wheel during a scroll collapse into a single
     * entry.
     */
    private HashMap<NumberPicker, ValueHolder> mChangedValues = new HashMap<>();

    /**
     * Every constructor runs initViews right after super, so the wheels exist before any public
     * setter can be used.
     */
    public DateTimePicker(Context context) {
        super(context);
        initViews();
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DateTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Rebuilds the child list: date wheels in the device date-format order with separators after
     * the first two, then the day separator, then the time wheels in a locale-dependent order. It
     * also records the date order in the first slots of mSpinnerOrders.
     */
    private void addSpinnerViews() {
        removeAllViewsInLayout();

        char[] dateFormatOrder;
        try {
            dateFormatOrder = DateFormat.getDateFormatOrder(getContext());
        } catch (IllegalArgumentException e) {
            // Falls back to year, month, day when the device format cannot be turned into an
            // order.
            dateFormatOrder = new char[]{'y', 'M', 'd'};
        }

        int i = 0;

        // Letters other than d, M and y are skipped without advancing i, so i counts only the date
        // wheels added. Example: with order d, M, y the children are day, year-separator, month,
        // month-separator, year, and mSpinnerOrders becomes DAY, MONTH, YEAR.
        for (char ch : dateFormatOrder) {
            if (ch == 'd') {
                addView(mDaySpinner);
                mSpinnerOrders[i] = Spinner.DAY;
            } else if (ch == 'M') {
                addView(mMonthSpinner);
                mSpinnerOrders[i] = Spinner.MONTH;
            } else if (ch == 'y') {
                addView(mYearSpinner);
                mSpinnerOrders[i] = Spinner.YEAR;
            } else {
                continue;
            }

            // Separators are placed by position, not by wheel: mYearSeparator follows whichever
            // date wheel is first, and mMonthSeparator follows the second.
            if (i == 0) {
                addView(mYearSeparator);
            } else if (i == 1) {
                addView(mMonthSeparator);
            }

            i++;
        }

        // Splits the date group from the time group; setTimePickerEnabled hides it along with the
        // time wheels.
        addView(mDaySeparator);

        // Matched on the lowercased country code. For cn, tw, hk, mo, jp and kr, AM/PM comes before the hour;
        // otherwise it comes after the minute.
        switch (AppServices.getLocaleManager().getCurrentLocale().getCountry().toLowerCase()) {
            case "cn":
            case "tw":
            case "hk":
            case "mo":
                // fall through
            case "jp":
                // fall through
            case "kr": {
                addView(mAmPmSpinner);
                addView(mAmPmSeparator);

                addView(mHourSpinner);
                addView(mTimeSeparator);

                addView(mMinuteSpinner);
                break;
            }
            default: {
                addView(mHourSpinner);
                addView(mTimeSeparator);

                addView(mMinuteSpinner);
                addView(mAmPmSeparator);

                addView(mAmPmSpinner);
                break;
            }
        }
    }

    /**
     * Sets the year and month ranges from the min and max date time.
     */
    private void setSolarRange() {
        // Bounds are read in UTC to match mCurrentDate. Only the year wheel is limited by the
        // bounds; the day range is set later from the current date in updateSpinnerValues.
        DateTime maxDateTime = new DateTime(mMaxDateTime, DateTimeZone.UTC);
        mMaxYear = maxDateTime.getYear();
        mMaxMonthInMaxYear = maxDateTime.getMonthOfYear();
        mMaxDateInMaxMonth = maxDateTime.getDayOfMonth();

        DateTime minDateTime = new DateTime(mMinDateTime, DateTimeZone.UTC);
        mMinYear = minDateTime.getYear();

        mYearSpinner.setMaxValue(mMaxYear);
        mYearSpinner.setMinValue(mMinYear);
        mYearSpinner.setWrapSelectorWheel(false);

        // clear displayed values before changing the month range
        mMonthSpinner.setDisplayedValues(null);
        // Lunar mode may have left lunar month names on this wheel; clearing them first returns it
        // to plain numbers before the 1-12 range is set.
        mMonthSpinner.setMinValue(1);
        mMonthSpinner.setMaxValue(12);
    }

    /**
     * Year limits come from LunarUtils rather than the min/max bounds. The month and day maxima
     * are left to refreshLunarSpinners, which refreshSpinners calls next with all flags set.
     */
    private void setLunarRange() {
        mYearSpinner.setMaxValue(LunarUtils.getInstance().getMaxYear());
        mYearSpinner.setMinValue(LunarUtils.getInstance().getMinYear());
        mYearSpinner.setWrapSelectorWheel(false);

        mMonthSpinner.setMinValue(1);
        mDaySpinner.setMinValue(1);
    }

    /**
     * The trailing null is reached only for a Spinner constant with no case here.
     */
    public CustomNumberPicker getSpinner(Spinner spinner) {
        switch (spinner) {
        case YEAR:
            return mYearSpinner;
        case MONTH:
            return mMonthSpinner;
        case DAY:
            return mDaySpinner;
        case HOUR:
            return mHourSpinner;
        case MINUTE:
            return mMinuteSpinner;
        }

        return null;
    }

    /**
     * change the picker to solar mode
     */
    public void setSolarMode() {
        // Ranges are reset before setDateTime so the year and month wheels take solar values
        // again; re-applying the current date then rewrites every wheel.
        mType = PICKER_TYPE_SOLAR;
        updateSpinnerRanges();

        setDateTime(mCurrentDate.getYear(), mCurrentDate.getMonthOfYear(), mCurrentDate.getDayOfMonth(), mCurrentDate.getHourOfDay(), mCurrentDate.getMinuteOfHour());
    }

    /**
     * Applies to all six wheels, including AM/PM.
     */
    public void setSpinnerStyle(int padding, int fontSize) {
        for (CustomNumberPicker spinner : mSpinners) {
            spinner.setInputTextSize(padding, fontSize);
        }
    }

    /**
     * Gets the day.
     *
     * @return The day of month using the calendar's time zone.
     */
    public int getDayOfMonth() {
        return mCurrentDate.getDayOfMonth();
    }

    public Spinner getFirst() {
        return mSpinnerOrders[0];
    }

    /**
     * Gets the hour.
     *
     * @return the hour of day.
     */
    public int getHour() {
        return mCurrentDate.getHourOfDay();
    }

    /**
     * Returns MINUTE while the hour wheel is shown and DAY otherwise, even when DAY is not the
     * last date wheel in the current order.
     */
    public CustomNumberPicker getLastSpinner() {
        return isHourVisible() ? getSpinner(Spinner.MINUTE) : getSpinner(Spinner.DAY);
    }

    public int getMinute() {
        return mCurrentDate.getMinuteOfHour();
    }

    /**
     * @return The month of year using the calendar's time zone .
     */
    public int getMonth() {
        return mCurrentDate.getMonthOfYear();
    }

    /**
     * Scans mSpinnerOrders for the given type and returns null for the last slot or for a type not
     * found. Example: with order DAY, MONTH, YEAR, HOUR, MINUTE, the wheel after YEAR is HOUR.
     */
    public Spinner getNextSpinner(Spinner spinner) {
        for (int i = 0; i < Spinner.values().length; i++) {
            if (spinner == mSpinnerOrders[i]) {
                if (i != Spinner.values().length - 1) {
                    return mSpinnerOrders[i + 1];
                } else {
                    break;
                }
            }
        }

        return null;
    }

    /**
     * Mirror of getNextSpinner: returns null for the first slot or for a type not found.
     */
    public Spinner getPreviousSpinner(Spinner spinner) {
        for (int i = 0; i < Spinner.values().length; i++) {
            if (spinner == mSpinnerOrders[i]) {
                if (i != 0) {
                    return mSpinnerOrders[i - 1];
                } else {
                    break;
                }
            }
        }

        return null;
    }

    /**
     * @return the type of the selected spinner, DAY if none matches.
     */
    public Spinner getSelectedSpinner() {
        // A null selection also maps to DAY.
        return (mSelected == mYearSpinner) ? Spinner.YEAR :
               (mSelected == mMonthSpinner ? Spinner.MONTH :
                (mSelected == mDaySpinner ? Spinner.DAY :
                 (mSelected == mHourSpinner ? Spinner.HOUR :
                  (mSelected == mMinuteSpinner ? Spinner.MINUTE : Spinner.DAY))));
    }

    /**
     * Returns the internal array itself rather than a copy.
     */
    public CustomNumberPicker[] getSpinners() {
        return mSpinners;
    }

    /**
     * @return The year using the calendar's time zone;
     */
    public int getYear() {
        return mCurrentDate.getYear();
    }

    /**
     * Order matters here. Binding must precede addSpinnerViews and the mSpinners array; mSpinners
     * must exist before the styling and listener loops; mType and mCurrentDate must be set before
     * setMaxDateTime and setMinDateTime, which refresh the wheels from the current date.
     */
    private void initViews() {
        inflate(getContext(), R.layout.widget_datetime_picker, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        int dividerHeight;
        dividerHeight = 0;
        ButterKnife.bind(this);

        addSpinnerViews();

        mType = PICKER_TYPE_SOLAR;
        mCurrentDate = new DateTime(DateTimeZone.UTC);
        mSpinners = new CustomNumberPicker[] {
                mYearSpinner,
                mMonthSpinner,
                mDaySpinner,
                mHourSpinner,
                mMinuteSpinner,
                mAmPmSpinner
        };
        setSpinnerStyle(0, getResources().getDimensionPixelSize(R.dimen.number_picker_font_size));
        setTypeFace(Typeface.DEFAULT_BOLD);
        setTextColor(AndroidCompatUtils.getColor(getContext(), R.color.timetree_secondary_green));
        setSelectionDividerHeight(dividerHeight);
        // Each setter calls updateSpinnerRanges. After the first call the year minimum comes from
        // mMinDateTime still being 0, i.e. 1970; the second call applies the real minimum.
        setMaxDateTime(4102531199999L);
        setMinDateTime(-2208988800000L);

        // Hold-to-repeat intervals in milliseconds: 200 for month, 100 for the other wheels.
        mYearSpinner.setOnLongPressUpdateInterval(100L);
        mYearSpinner.setOnValueChangedListener(this);
        mYearSpinner.setWrapSelectorWheel(false);

        mMonthSpinner.setFormatter(sTwoDigitsFormatter);
        mMonthSpinner.setOnLongPressUpdateInterval(200L);
        mMonthSpinner.setOnValueChangedListener(this);

        mDaySpinner.setFormatter(sTwoDigitsFormatter);
        mDaySpinner.setOnLongPressUpdateInterval(100L);
        mDaySpinner.setOnValueChangedListener(this);

        mHourSpinner.setFormatter(sTwoDigitsFormatter);
        mHourSpinner.setOnValueChangedListener(this);
        mHourSpinner.setOnLongPressUpdateInterval(100L);

        mMinuteSpinner.setFormatter(sTwoDigitsFormatter);
        mMinuteSpinner.setOnValueChangedListener(this);
        mMinuteSpinner.setOnLongPressUpdateInterval(100L);

        // AM/PM uses values 0 and 1 with localized labels; applyPickerValue and
        // updateSpinnerValues treat 0 as AM.
        mAmPmSpinner.setMinValue(VALUE_AM);
        mAmPmSpinner.setMaxValue(VALUE_PM);
        mAmPmSpinner.setDisplayedValues(
                new String[] {getContext().getString(R.string.time_am), getContext().getString(R.string.time_pm)});
        mAmPmSpinner.setOnValueChangedListener(this);

        // Relies on the layout params created by inflation. Year and AM/PM have their own width
        // resources, and the other wheels share one.
        setSpinnerWidths();

        // set the spinner values
        disableInputText();
        // Sets the hour and minute ranges and writes mCurrentDate into the wheels.
        // updateAmPmVisibility then shows AM/PM, because 24-hour mode is off by default.
        updateSpinnerRanges();
        setScrollListeners();
        updateAmPmVisibility();

        // getNextSpinner and getPreviousSpinner walk the date order that addSpinnerViews chose,
        // then HOUR and MINUTE.
        for (int i = Spinner.HOUR.ordinal(); i < Spinner.values().length; i++) {
            // Fills slots 3 and 4 with HOUR and MINUTE after the date entries written by
            // addSpinnerViews.
            mSpinnerOrders[i] = Spinner.values()[i];
        }
    }

    /**
     * input disabled
     */
    private void disableInputText() {
        // Turns off keyboard input and focus on each wheel's text field, so values change only
        // through the wheel itself.
        for (CustomNumberPicker spinner : mSpinners) {
            spinner.getInputText().setInputType(InputType.TYPE_NULL);
            spinner.getInputText().setFocusable(false);
            spinner.getInputText().setFocusableInTouchMode(false);
        }
    }

    /**
     * Tied to setTimePickerEnabled. While it returns false, updateSpinnerValues leaves the hour,
     * minute and AM/PM wheels untouched.
     */
    public boolean isHourVisible() {
        return mHourSpinner.getVisibility() == VISIBLE;
    }

    /**
     * set NumberPicker Width
     */
    private void setSpinnerWidths() {
        int yearWidth = getResources().getDimensionPixelSize(R.dimen.number_picker_year_width);
        int spinnerWidth = getResources().getDimensionPixelSize(R.dimen.number_picker_content_width);

        mYearSpinner.getLayoutParams().width = yearWidth;
        mMonthSpinner.getLayoutParams().width = spinnerWidth;
        mDaySpinner.getLayoutParams().width = spinnerWidth;
        mHourSpinner.getLayoutParams().width = spinnerWidth;
        mMinuteSpinner.getLayoutParams().width = spinnerWidth;
        mAmPmSpinner.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.number_picker_am_width);
    }

    /**
     * @return true if the date lies between the min and max date time
     */
    private boolean isWithinRange(DateTime date) {
        // Both bounds are inclusive: a date exactly at mMaxDateTime or mMinDateTime passes.
        if (date.getMillis() > mMaxDateTime) {
            return false;
        }

        if (date.getMillis() < mMinDateTime) {
            return false;
        }

        return true;
    }

    /**
     * Does nothing when no listener is set.
     */
    public void notifyDateTimeChanged() {
        if (mDateTimeChangedListener != null) {
            mDateTimeChangedListener.onDateTimeChanged(this,
                                                       mCurrentDate.getYear(),
                                                       mCurrentDate.getMonthOfYear(),
                                                       mCurrentDate.getDayOfMonth(),
                                                       mCurrentDate.getHourOfDay(),
                                                       mCurrentDate.getMinuteOfHour());
        }
    }

    /**
     * Returns false when nothing is selected or when a time wheel is selected.
     */
    public boolean isDateSpinnerSelected() {
        return mSelected == mYearSpinner || mSelected == mMonthSpinner || mSelected == mDaySpinner;
    }

    /**
     * Set true on the first fling or touch scroll and never reset in this class.
     */
    public boolean isPickerUsed() {
        return mIsPickerUsed;
    }

    /**
     * Solar-mode edit. Copies mCurrentDate into a UTC DateTime, changes the one field the wheel
     * controls, and commits only if the result lies within the bounds. Otherwise the wheels are
     * rewritten from the unchanged mCurrentDate, which snaps the moved wheel back.
     */
    private void applyPickerValue(NumberPicker picker, int oldVal, int newVal) {
        /* keep mCurrentDate in UTC to resolve current value */
        DateTime date = new DateTime(mCurrentDate.getMillis(), DateTimeZone.UTC);

        if (picker == mDaySpinner) {
            // Joda throws for a day the month lacks, so this depends on updateSpinnerValues
            // keeping the day wheel's maximum at the month length.
            date = date.withDayOfMonth(newVal);
        } else if (picker == mMonthSpinner) {
            // Joda clamps the day to the new month's length, e.g. Jan 31 moved to February gives
            // Feb 28 or 29; withYear does the same for Feb 29 in a non-leap year.
            date = date.withMonthOfYear(newVal);
        } else if (picker == mYearSpinner) {
            date = date.withYear(newVal);
        } else if (picker == mHourSpinner) {
            // In 12-hour mode the wheel shows 0-11, so PM adds 12: wheel value 3 with PM gives
            // hour 15.
            if (mIsEnable24HourMode || mAmPmSpinner.getValue() == 0) {
                date = date.withHourOfDay(newVal);
            } else {
                date = date.withHourOfDay(newVal + 12);
            }
        } else if (picker == mMinuteSpinner) {
            date = date.withMinuteOfHour(newVal);
        } else if (picker == mAmPmSpinner) {
            // Rebuilds the hour from the hour wheel: wheel value 5 switched to PM gives 17, and
            // back to AM gives 5. In 24-hour mode, or when the value did not change, the date is
            // left as is.
            if (!mIsEnable24HourMode && oldVal != newVal) {
                if (newVal == VALUE_AM) {
                    date = date.withHourOfDay(mHourSpinner.getValue());
                } else {
                    date = date.withHourOfDay(mHourSpinner.getValue() + 12);
                }
            }
        }

        if (isWithinRange(date)) {
            setDateTime(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth(), date.getHourOfDay(), date.getMinuteOfHour());
        } else {
            updateSpinnerValues();    // reset
        }
    }

    /**
     * Fits the lunar month and day wheels to the year and month now shown. A year change swaps the
     * month count and names and shifts the month index; a month change only resets the day
     * maximum; the day flag alone does nothing. Example: going from a 12-month year to a 13-month
     * year with leap month 4 while index 6 is selected moves the index to 7.
     */
    private void refreshLunarSpinners(boolean year, boolean month, boolean day) {
        // If year spinner value changed,refresh month,day,spinner
        if (year) {
            // the month list changes with the leap month of the new year; keep the selected month
            int leapMonth = mMonthSpinner.getLeapMonth();
            int newLeapMonth = LunarUtils.getInstance().getLeapMonth(mYearSpinner.getValue());

            boolean leapToCommon = false;
            boolean commonToLeap = false;

            if ((mMonthSpinner.getMaxValue() < LunarUtils.getInstance().getMonthCount(mYearSpinner.getValue()))) {
                if (mMonthSpinner.getValue() > newLeapMonth) {
                    leapToCommon = true;
                }
            } else if (mMonthSpinner.getMaxValue() > LunarUtils.getInstance().getMonthCount(mYearSpinner.getValue())) {
                if (mMonthSpinner.getValue() > leapMonth) {
                    commonToLeap = true;
                }
            }

            // Names are cleared before the maximum changes and set after it, so names for the old
            // range are not kept while the new range is set.
            mMonthSpinner.setDisplayedValues(null);
            mMonthSpinner.setMaxValue(LunarUtils.getInstance().getMonthCount(mYearSpinner.getValue()));
            mMonthSpinner.setDisplayedValues(LunarUtils.getInstance().getMonthDisplayNames(mYearSpinner.getValue()));
            mMonthSpinner.setLeapMonth(newLeapMonth);

            if (leapToCommon) {
                mMonthSpinner.setValue(mMonthSpinner.getValue() + 1);
            }

            if (commonToLeap && mMonthSpinner.getValue() != mMonthSpinner.getMaxValue()) {
                mMonthSpinner.setValue(mMonthSpinner.getValue() - 1);
            }

            // The month is passed to getDayCount 0-based, one less than the wheel value.
            mDaySpinner.setMaxValue(LunarUtils.getInstance().getDayCount(mYearSpinner.getValue(), mMonthSpinner.getValue() - 1));
        } else if (month) { // If month spinner value changed
            mDaySpinner.setMaxValue(LunarUtils.getInstance().getDayCount(mYearSpinner.getValue(), mMonthSpinner.getValue() - 1));
        }
    }

    /**
     * Update the current date.
     *
     * @param year The year.
     * @param month The month of year, starting from 1.
     * @param day The day of the month.
     * @param hour The hour of the day.
     * @param minute The minute of the hour.
     */
    public void setDateTime(int year, int month, int day, int hour, int minute) {
        // Seconds and milliseconds are zeroed, and Joda throws for an impossible date such as
        // April 31. Lunar mode sets the year, refreshes the months, sets the month, refreshes the
        // days and then sets the day, because each wheel's range depends on the one before it.
        mCurrentDate = mCurrentDate.withDate(year, month, day).withTime(hour, minute, 0, 0);
        if (mType == PICKER_TYPE_SOLAR) {
            updateSpinnerValues();
            notifyDateTimeChanged();
        } else {
            // The result is read as lunar year, month index and day.
            int[] lunarDate = LunarUtils.getInstance().solarToLunar(year, month, day);

            mYearSpinner.setValue(lunarDate[0]);
            refreshLunarSpinners(true, false, false);

            mMonthSpinner.setValue(lunarDate[1]);
            refreshLunarSpinners(false, true, false);

            mDaySpinner.setValue(lunarDate[2]);

            // update hour and ampm
            if (mIsEnable24HourMode) {
                mHourSpinner.setValue(hour);
            } else {
                // AM/PM flips only when the hour crosses to the other half. Hours from 12 up are
                // shown minus 12, e.g. 15 shows 3 with PM.
                if (mAmPmSpinner.getValue() == VALUE_AM) {
                    if (hour >= 12) {
                        mAmPmSpinner.setValue(VALUE_PM);
                    }
                } else {
                    if (hour < 12) {
                        mAmPmSpinner.setValue(VALUE_AM);
                    }
                }

                // Examples: hour 0 shows 0 with AM, and hour 12 shows 0 with PM.
                mHourSpinner.setValue(hour >= 12 ? hour - 12 : hour);
            }

            mMinuteSpinner.setValue(minute);
            notifyDateTimeChanged();
        }
    }

    /**
     * Shows the AM/PM spinner only in 12 hour mode.
     */
    private void updateAmPmVisibility() {
        if (mIsEnable24HourMode) {
            mAmPmSpinner.setVisibility(GONE);
        } else {
            mAmPmSpinner.setVisibility(VISIBLE);
        }
    }

    /**
     * Refreshes the spinner values for the current calendar type.
     */
    private void refreshSpinners() {
        if (mType == PICKER_TYPE_SOLAR) {
            updateSpinnerValues();
        } else {
            refreshLunarSpinners(true, true, true);
        }
    }

    /**
     * Sets whether in the 24 hour time format.
     *
     * @param is24HourView True 24 hour time format, false otherwise.
     */
    public void set24HourMode(boolean is24HourView) {
        // Changes the hour range and the AM/PM wheel's visibility. The separator next to AM/PM is
        // toggled only by setTimePickerEnabled.
        mIsEnable24HourMode = is24HourView;
        updateSpinnerRanges();
        updateAmPmVisibility();
    }

    public void setLunarMode() {
        mType = PICKER_TYPE_LUNAR;
        updateSpinnerRanges();

        // Converts the current solar date into lunar wheel values; mCurrentDate itself stays a
        // solar date.
        setDateTime(mCurrentDate.getYear(), mCurrentDate.getMonthOfYear(), mCurrentDate.getDayOfMonth(), mCurrentDate.getHourOfDay(), mCurrentDate.getMinuteOfHour());
    }

    public void setMaxDateTime(long dateTime) {
        // Ignored in lunar mode, where the year range comes from LunarUtils.
        if (mType == PICKER_TYPE_SOLAR) {
            mMaxDateTime = dateTime;
            updateSpinnerRanges();
        }
    }

    public void setMinDateTime(long dateTime) {
        if (mType == PICKER_TYPE_SOLAR) {
            mMinDateTime = dateTime;
            updateSpinnerRanges();
        }
    }

    public void setOnDateTimeChangedListener(OnDateTimeChangedListener callback) {
        mDateTimeChangedListener = callback;
    }

    public void setSelectedPicker(CustomNumberPicker picker) {
        // AM/PM is ignored so it cannot become the selection. Otherwise the selected state moves
        // from the old wheel to the new one; the picker must not be null.
        if (picker != mAmPmSpinner) {
            if (mSelected != null) {
                mSelected.setSelected(false);
            }

            mSelected = picker;
            mSelected.setSelected(true);
        }
    }

    /**
     * Like the other styling setters below, this applies to all six wheels.
     */
    public void setSelectionDividerColor(int color) {
        for (CustomNumberPicker spinner : mSpinners) {
            spinner.setBaseColor(color);
        }
    }

    public void setSelectionDividerHeight(int dividerHeight) {
        for (CustomNumberPicker spinner : mSpinners) {
            spinner.setSelectionDividerHeight(dividerHeight);
        }
    }

    public void setTextColor(int color) {
        for (CustomNumberPicker spinner : mSpinners) {
            spinner.setSelectionWheelColor(color);
        }
    }

    public void setTimePickerEnabled(boolean enabled) {
        // Hiding the hour wheel makes isHourVisible false, which stops updateSpinnerValues from
        // touching the time wheels and makes getLastSpinner return DAY. When enabling, AM/PM and
        // its separator follow 24-hour mode.
        if (enabled) {
            mDaySeparator.setVisibility(VISIBLE);
            mHourSpinner.setVisibility(VISIBLE);
            mMinuteSpinner.setVisibility(VISIBLE);
            mTimeSeparator.setVisibility(VISIBLE);
            mAmPmSpinner.setVisibility(mIsEnable24HourMode ? GONE : VISIBLE);
            mAmPmSeparator.setVisibility(mIsEnable24HourMode ? GONE: VISIBLE);
        } else {
            mDaySeparator.setVisibility(GONE);
            mHourSpinner.setVisibility(GONE);
            mMinuteSpinner.setVisibility(GONE);
            mTimeSeparator.setVisibility(GONE);
            mAmPmSpinner.setVisibility(GONE);
            mAmPmSeparator.setVisibility(GONE);
        }
    }

    public void setTypeFace(Typeface typeFace) {
        for (CustomNumberPicker spinner : mSpinners) {
            spinner.setTypeface(typeFace);
        }
    }

    /**
     * update spinner ranges by max and min values.
     */
    private void updateSpinnerRanges() {
        // Resets the date ranges for the current mode, then the hour range for 12- or 24-hour
        // mode, then rewrites the wheel values through refreshSpinners.
        if (mType == PICKER_TYPE_SOLAR) {
            setSolarRange();
        } else {
            setLunarRange();
        }

        // Restoring the two-digit formatter first means a switch away from the non-Japanese
        // 12-hour formatter takes effect.
        mHourSpinner.setFormatter(sTwoDigitsFormatter);

        if (mIsEnable24HourMode) {
            mHourSpinner.setDisplayedValues(null);
            mHourSpinner.setMinValue(0);
            mHourSpinner.setMaxValue(23);
            mHourSpinner.setInputMaxValue(-1);
        } else {
            // With Japanese, hour 0 keeps the "00" label; other languages show it as "12".
            if ("ja".equals(AppServices.getLocaleManager().getCurrentLocale().getLanguage())) {
                // japan style. set max input value 11, and display value is not zero-suppress.
                mHourSpinner.setInputMaxValue(11);
            } else {
                mHourSpinner.setFormatter(s12HourFormatter);
                mHourSpinner.setInputMaxValue(12);
            }
            // Both 12-hour styles use wheel values 0-11; only the labels and the input maximum
            // differ.
            mHourSpinner.setMinValue(0);
            mHourSpinner.setMaxValue(11);
        }

        mMinuteSpinner.setMinValue(0);
        mMinuteSpinner.setMaxValue(59);

        refreshSpinners();
    }

    /**
     * actually update spinner texts.
     */
    private void updateSpinnerValues() {
        // set the spinner values and the day range from the current date
        mYearSpinner.setValue(mCurrentDate.getYear());
        mMonthSpinner.setValue(mCurrentDate.getMonthOfYear());
        mMonthSpinner.setMaxValue(12);

        // The day range follows the current month, e.g. 28 or 29 for February depending on the
        // year, so the wheel never offers a day the month lacks.
        mDaySpinner.setMaxValue(mCurrentDate.dayOfMonth().getMaximumValue());
        mDaySpinner.setMinValue(mCurrentDate.dayOfMonth().getMinimumValue());
        mDaySpinner.setValue(mCurrentDate.getDayOfMonth());

        if (isHourVisible()) {
            if (mIsEnable24HourMode) {
                mHourSpinner.setValue(mCurrentDate.getHourOfDay());
            } else {
                if (mCurrentDate.getHourOfDay() > 12) {
                    mHourSpinner.setValue(mCurrentDate.getHourOfDay() - 12);
                } else {
                    mHourSpinner.setValue(mCurrentDate.getHourOfDay());
                }
            }

            mMinuteSpinner.setValue(mCurrentDate.getMinuteOfHour());
            // AM/PM is derived from the 24-hour hour: below 12 is AM.
            mAmPmSpinner.setValue(mCurrentDate.getHourOfDay() < 12 ? VALUE_AM : VALUE_PM);
        }
    }

    /**
     * Lunar-mode edit. Refreshes the month and day ranges that depend on the wheel that moved,
     * converts the lunar wheel values and the time back to a solar date through LunarUtils, then
     * notifies.
     */
    private void updateCurrentDateFromSpinners(NumberPicker picker, int oldVal, int newVal) {
        // following logic are for refresh lunar spinners
        if (picker == mDaySpinner) {
            refreshLunarSpinners(false, false, true);
        } else if (picker == mMonthSpinner) {
            refreshLunarSpinners(false, true, false);
        } else if (picker == mYearSpinner) {
            refreshLunarSpinners(true, false, false);
        } else {
            // Time wheels and AM/PM pass no flags, so no range changes.
            refreshLunarSpinners(false, false, false);
        }

        if (!mIsEnable24HourMode) {
            // Rebuilds the hour as 0-23: wheel value 7 with PM gives 19.
            int hour = mHourSpinner.getValue() + ((mAmPmSpinner.getValue() == VALUE_AM) ? 0 : 12);

            mCurrentDate = LunarUtils.getInstance().lunarToSolar(mYearSpinner.getValue(),
                    mMonthSpinner.getValue(),
                    mDaySpinner.getValue(),
                    hour,
                    mMinuteSpinner.getValue());
        } else {
            mCurrentDate = LunarUtils.getInstance().lunarToSolar(mYearSpinner.getValue(),
                    mMonthSpinner.getValue(),
                    mDaySpinner.getValue(),
                    mHourSpinner.getValue(),
                    mMinuteSpinner.getValue());
        }

        notifyDateTimeChanged();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (mIsScrolling) {
            if (mChangedValues.containsKey(picker)) {
                oldVal = mChangedValues.get(picker).oldValue;
            }

            mChangedValues.put(picker, new ValueHolder(oldVal, newVal));
        } else {
            if (mType == PICKER_TYPE_SOLAR) {
                applyPickerValue(picker, oldVal, newVal);
            } else {
                updateCurrentDateFromSpinners(picker, oldVal, newVal);
            }

            if (picker != mAmPmSpinner) {
                mSelected = (CustomNumberPicker) picker;
            }
        }
    }

    /**
     * Set scroll listener for all number pickers
     */
    private void setScrollListeners() {
        for (CustomNumberPicker spinner : mSpinners) {
            spinner.setOnScrollListener(mSpinnersScrollListener);
        }
    }

    /**
     * Clears the selected state on the views but leaves mSelected as it was, so getSelectedSpinner
     * still reports the last wheel.
     */
    public void clearSelection() {
        for (CustomNumberPicker spinner : getSpinners()) {
            if (spinner.isSelected()) {
                spinner.setSelected(false);
            }
        }
    }

    /*
     * Holds the first old value and the latest new value of a picker while scrolling
     */
    private static class ValueHolder {
        int oldValue;
        int newValue;

        ValueHolder(int oldVal, int newVal) {
            this.oldValue = oldVal;
            this.newValue = newVal;
        }
    }

}
