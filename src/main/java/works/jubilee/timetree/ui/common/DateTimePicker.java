package works.jubilee.timetree.ui.common;

import android.annotation.SuppressLint;
import works.jubilee.timetree.R;
import app.resources4.StringResources;
import app.resources3.Dimen;
import app.res.ColorResources;
import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.shawnlin.numberpicker.NumberPicker;

import java.util.HashMap;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.core.ui.display.WindowMetricsKtKt;
import works.jubilee.timetree.util.LunarUtils;

/**
 * A view for selecting a date and times.
 */
public class DateTimePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    /**
     * getNext, getPrev and getFirst walk the date fields in the locale order that
     * rebuildSpinnerLayout sets, then HOUR and MINUTE.
     */
    public enum SpinnerField {
        YEAR,
        MONTH,
        DAY,
        HOUR,
        MINUTE
    }

    private static final int PICKER_TYPE_SOLAR = 1;
    private static final int PICKER_TYPE_LUNAR = 2;
    /**
     * Uses Locale.ROOT so digits are always ASCII and zero-padded whatever the default locale is.
     * For example, 5 becomes "05".
     */
    private static final NumberPicker.Formatter sTwoDigitsFormatter =
            value -> String.format(Locale.ROOT, "%02d", value);
    /**
     * In 12-hour mode the hour spinner holds 0-11, so 0 is shown as "12" and 7 as "07". AM/PM
     * supplies the extra 12 hours.
     */
    private static final NumberPicker.Formatter s12HourFormatter = value -> {
        if (value == 0) {
            return "12";
        } else {
            return sTwoDigitsFormatter.format(value);
        }
    };
    /**
     * A PM value adds 12 to the hour spinner's value when the hour of day is built. For example, 3
     * with PM gives 15.
     */
    private static final int VALUE_AM = 0;
    private static final int VALUE_PM = 1;

    private int type;
    private boolean isEnable24HourMode;

    private CustomNumberPicker yearSpinner;
    private View yearSeparator;
    private CustomNumberPicker monthSpinner;
    private View monthSeparator;
    private CustomNumberPicker daySpinner;
    private View daySeparator;
    private CustomNumberPicker hourSpinner;
    private View timeSeparator;
    private CustomNumberPicker minuteSpinner;
    private View amPmSeparator;
    private CustomNumberPicker amPmSpinner;

    /**
     * During a fling or touch scroll, onValueChange only records changes. When the state moves to
     * anything else, each picker's net change is replayed once and the buffer is emptied. Any
     * scroll also marks the picker as used.
     */
    private final NumberPicker.OnScrollListener spinnersScrollListener =
            new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_FLING
                            || scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                        isPickerUsed = true;
                        isScrolling = true;
                    } else {
                        // State changes that were not preceded by a scroll replay nothing.
                        if (isScrolling) {
                            isScrolling = false;
                            for (var entry : changedValues.entrySet()) {
                                DateTimePicker.this.onValueChange(
                                        entry.getKey(),
                                        entry.getValue().oldValue,
                                        entry.getValue().newValue);
                            }
                            // isScrolling was cleared before the loop, so the replayed calls apply
                            // their changes instead of buffering them again. This also means the
                            // map is not modified while it is being iterated.
                            changedValues = new HashMap<>();
                        }
                    }
                }
            };
    private boolean isScrolling = false;
    private boolean isPickerUsed = false;
    /**
     * One entry per picker. It holds the value from before the scroll began and the latest value.
     */
    private HashMap<NumberPicker, ValueChange> changedValues = new HashMap<>();

    private int minuteInterval;
    /**
     * Bounds are UTC epoch milliseconds, inclusive at both ends, and are checked by isWithinRange.
     * They are only set in solar mode.
     */
    private long minDateTime;
    private long maxDateTime;
    /**
     * Always kept in UTC. In lunar mode it holds the solar equivalent of the lunar spinner values.
     */
    private DateTime currentDate;
    private CustomNumberPicker[] spinners;
    private int maxYear;
    private int minYear;
    private int maxMonthInMaxYear;
    private int maxDateInMaxMonth;
    private CustomNumberPicker selected;
    private OnDateTimeChangedListener dateTimeChangedListener;
    private final SpinnerField[] spinnerOrders = new SpinnerField[SpinnerField.values().length];

    public DateTimePicker(Context context) {
        super(context);
        initView();
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DateTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @NonNull
    private LunarUtils getLunarUtils() {
        return LunarUtils.getInstance();
    }

    private void initView() {
        // Must come before the findViewById lookups, which read the inflated children.
        inflate(getContext(), R.layout.view_date_time_picker, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) WindowMetricsKtKt.dpInPx(getContext(), 164));

        yearSpinner = findViewById(R.id.year_picker);
        yearSeparator = findViewById(R.id.year_separator);
        monthSpinner = findViewById(R.id.month_picker);
        monthSeparator = findViewById(R.id.month_separator);
        daySpinner = findViewById(R.id.day_picker);
        daySeparator = findViewById(R.id.day_separator);
        hourSpinner = findViewById(R.id.hour_picker);
        timeSeparator = findViewById(R.id.time_separator);
        minuteSpinner = findViewById(R.id.minute_picker);
        amPmSeparator = findViewById(R.id.am_pm_separator);
        amPmSpinner = findViewById(R.id.am_pm_picker);
        // Removes every inflated child and re-adds them in locale order. It must follow the
        // lookups, because afterwards the views are only reachable through these fields.
        rebuildSpinnerLayout();

        // set type
        type = PICKER_TYPE_SOLAR;
        // set date to current
        currentDate = new DateTime(DateTimeZone.UTC);
        // A fixed order used for styling, input and listener loops, not the on-screen order.
        // Separators are not included.
        spinners =
                new CustomNumberPicker[] {
                    yearSpinner,
                    monthSpinner,
                    daySpinner,
                    hourSpinner,
                    minuteSpinner,
                    amPmSpinner
                };
        // set the text size, typeface and color
        setTextSize(Dimen.date_time_picker_text);
        setTypeFace(Typeface.DEFAULT_BOLD);
        setTextColor(
                ContextCompat.getColor(
                        getContext(), ColorResources.color_on_surface));
        // Each setter calls updateRanges, which reads currentDate and the spinners, so both must
        // already be set. The setters only take effect because type is solar at this point.
        setMaxDateTime(4102531199999L);
        setMinDateTime(-2208988800000L);
        yearSpinner.setOnLongPressUpdateInterval(100);
        yearSpinner.setOnValueChangedListener(this);
        yearSpinner.setWrapSelectorWheel(false);
        monthSpinner.setFormatter(sTwoDigitsFormatter);
        monthSpinner.setOnLongPressUpdateInterval(200);
        monthSpinner.setOnValueChangedListener(this);
        daySpinner.setFormatter(sTwoDigitsFormatter);
        daySpinner.setOnLongPressUpdateInterval(100);
        daySpinner.setOnValueChangedListener(this);
        hourSpinner.setFormatter(sTwoDigitsFormatter);
        hourSpinner.setOnValueChangedListener(this);
        hourSpinner.setOnLongPressUpdateInterval(100);
        minuteSpinner.setFormatter(sTwoDigitsFormatter);
        minuteSpinner.setOnValueChangedListener(this);
        // Minute spinner wraps by default; only the year spinner disables wrapping.
        minuteSpinner.setOnLongPressUpdateInterval(100);
        amPmSpinner.setMinValue(VALUE_AM);
        amPmSpinner.setMaxValue(VALUE_PM);
        amPmSpinner.setDisplayedValues(
                new String[] {
                    getContext().getString(StringResources.common_am),
                    getContext().getString(StringResources.common_pm)
                });
        amPmSpinner.setOnValueChangedListener(this);
        applySpinnerWidths();
        // Do not accept cursor input, only spinner
        disableTextInput();
        // update spinners ranges
        updateRanges();
        attachScrollListeners();
        updateAmPmVisibility();
        // Keeps the date order written by rebuildSpinnerLayout and appends the time fields.
        final var firstTime = SpinnerField.HOUR.ordinal();
        System.arraycopy(
                SpinnerField.values(), firstTime, spinnerOrders, firstTime,
                SpinnerField.values().length - firstTime);
    }

    /**
     * TYPE_NULL together with non-focusable text means no keyboard appears, so values change only
     * by spinning.
     */
    private void disableTextInput() {
        for (var spinner : spinners) {
            spinner.getInputText().setInputType(InputType.TYPE_NULL);
            spinner.getInputText().setFocusable(false);
            spinner.getInputText().setFocusableInTouchMode(false);
        }
    }

    private void attachScrollListeners() {
        for (var it : spinners) {
            it.setOnScrollListener(spinnersScrollListener);
        }
    }

    private void applySpinnerWidths() {
        final var fourDigitsWidth =
                getResources()
                        .getDimensionPixelSize(
                                Dimen.date_time_picker_four_digits);
        final var twoDigitsWidth =
                getResources()
                        .getDimensionPixelSize(
                                Dimen.date_time_picker_two_digits);
        yearSpinner.getLayoutParams().width = fourDigitsWidth;
        monthSpinner.getLayoutParams().width = twoDigitsWidth;
        daySpinner.getLayoutParams().width = twoDigitsWidth;
        hourSpinner.getLayoutParams().width = twoDigitsWidth;
        minuteSpinner.getLayoutParams().width = twoDigitsWidth;
        amPmSpinner.getLayoutParams().width =
                getResources()
                        .getDimensionPixelSize(
                                Dimen.date_time_picker_am_pm);
    }

    /**
     * Sets the min/max dates/units/values/etc. for the pickers
     */
    @SuppressLint("DiscouragedApi")
    private void updateRanges() {
        // Solar year bounds come from the min/max milliseconds. Lunar bounds come from LunarUtils.
        if (type == PICKER_TYPE_SOLAR) {
            setSolarRanges();
        } else {
            setLunarRanges();
        }
        // Reset on every call so the 12-hour formatter does not remain after switching to 24-hour
        // mode.
        hourSpinner.setFormatter(sTwoDigitsFormatter);

        if (isEnable24HourMode) {
            // Clears any label array so that none applies to the 0-23 range.
            hourSpinner.setDisplayedValues(null);
            hourSpinner.setMinValue(0);
            hourSpinner.setMaxValue(23);
            hourSpinner.setInputMaxValue(-1);
        } else {
            // For Japanese the hour labels stay 00-11. Other languages show 12 in place of 0.
            if ("ja".equals(AppServices.getLocaleManager().getCurrentLocale().getLanguage())) {
                hourSpinner.setInputMaxValue(11);
            } else {
                hourSpinner.setFormatter(s12HourFormatter);
                hourSpinner.setInputMaxValue(12);
            }
            // In 12-hour mode the value range is always 0-11, whatever the labels say.
            hourSpinner.setMinValue(0);
            hourSpinner.setMaxValue(11);
        }
        // An interval of 0 means every minute from 0 to 59.
        if (minuteInterval != 0) {
            minuteSpinner.setInterval(0, 59, minuteInterval);
        } else {
            minuteSpinner.setMinValue(0);
            minuteSpinner.setMaxValue(59);
        }
        // After any range change, the spinner values are rewritten from currentDate.
        refreshSpinnerValues();
    }

    /** Sets the lunar calendar ranges for the pickers. */
    private void setLunarRanges() {
        yearSpinner.setMaxValue(getLunarUtils().getMaxYear());
        yearSpinner.setMinValue(getLunarUtils().getMinYear());
        yearSpinner.setWrapSelectorWheel(false);
        monthSpinner.setMinValue(1);
        daySpinner.setMinValue(1);
    }

    /** Sets the solar calendar ranges for the pickers from the min/max dates. */
    private void setSolarRanges() {
        // Only the year is bounded on the spinner. The exact millisecond bounds are enforced by
        // isWithinRange after each edit.
        final var maxDate = new DateTime(maxDateTime, DateTimeZone.UTC);
        maxYear = maxDate.getYear();
        maxMonthInMaxYear = maxDate.getMonthOfYear();
        maxDateInMaxMonth = maxDate.getDayOfMonth();
        minYear = new DateTime(minDateTime, DateTimeZone.UTC).getYear();
        yearSpinner.setMaxValue(maxYear);
        yearSpinner.setMinValue(minYear);
        yearSpinner.setWrapSelectorWheel(false);
        // Clears lunar month labels before the range is reset to 1-12.
        monthSpinner.setDisplayedValues(null);
        monthSpinner.setMinValue(1);
        monthSpinner.setMaxValue(12);
    }

    /**
     * A year change rebuilds the months and days, and a month change rebuilds the days. The lunar
     * values are then converted to a solar UTC date, which is not range-checked.
     */
    private void updateLunarDate(NumberPicker picker, int oldVal, int newVal) {
        if (picker == daySpinner) {
            updateLunarSpinners(false, false, true);
        } else if (picker == monthSpinner) {
            updateLunarSpinners(false, true, false);
        } else if (picker == yearSpinner) {
            updateLunarSpinners(true, false, false);
        } else {
            updateLunarSpinners(false, false, false);
        }
        if (!isEnable24HourMode) {
            // For example, hour spinner 3 with PM gives hour 15.
            final var hour =
                    hourSpinner.getValue() + ((amPmSpinner.getValue() != VALUE_AM) ? 12 : 0);
            currentDate =
                    getLunarUtils()
                            .getSolarDateUTC(
                                    yearSpinner.getValue(),
                                    monthSpinner.getValue(),
                                    daySpinner.getValue(),
                                    hour,
                                    minuteSpinner.getValue());
        } else {
            currentDate =
                    getLunarUtils()
                            .getSolarDateUTC(
                                    yearSpinner.getValue(),
                                    monthSpinner.getValue(),
                                    daySpinner.getValue(),
                                    hourSpinner.getValue(),
                                    minuteSpinner.getValue());
        }
        notifyDateTimeChanged();
    }

    /**
     * Applies only the changed field to a UTC copy of currentDate. A result outside min/max snaps
     * the spinners back without notifying.
     */
    private void updateSolarDate(NumberPicker picker, int oldVal, int newVal) {
        var temp = new DateTime(currentDate.getMillis(), DateTimeZone.UTC);
        if (picker == daySpinner) {
            temp = temp.withDayOfMonth(newVal);
        } else if (picker == monthSpinner) {
            // Joda clamps the day of month here. For example, January 31 changed to February
            // becomes February 28, or 29 in a leap year. Likewise, withYear moves February 29 to
            // 28 in a common year.
            temp = temp.withMonthOfYear(newVal);
        } else if (picker == yearSpinner) {
            temp = temp.withYear(newVal);
        } else if (picker == hourSpinner) {
            if ((!isEnable24HourMode) && amPmSpinner.getValue() != VALUE_AM) {
                temp = temp.withHourOfDay(newVal + 12);
            } else {
                temp = temp.withHourOfDay(newVal);
            }
        } else if (picker == minuteSpinner) {
            temp = temp.withMinuteOfHour(newVal);
        } else if (picker == amPmSpinner) {
            if (!isEnable24HourMode) {
                // AM/PM only shifts the hour when its value actually changed, and never in 24-hour
                // mode.
                if (oldVal != newVal) {
                    if (newVal == VALUE_AM) {
                        temp = temp.withHourOfDay(hourSpinner.getValue());
                    } else {
                        temp = temp.withHourOfDay(hourSpinner.getValue() + 12);
                    }
                }
            }
        }

        if (isWithinRange(temp)) {
            // Rewrites all spinners from the new date and notifies the listener.
            setDateTime(
                    temp.getYear(),
                    temp.getMonthOfYear(),
                    temp.getDayOfMonth(),
                    temp.getHourOfDay(),
                    temp.getMinuteOfHour());
        } else {
            syncSpinnersToCurrentDate();
        }
    }

    private void updateAmPmVisibility() {
        if (isEnable24HourMode) {
            amPmSpinner.setVisibility(GONE);
        } else {
            amPmSpinner.setVisibility(VISIBLE);
        }
    }

    private void refreshSpinnerValues() {
        if (type == PICKER_TYPE_SOLAR) {
            syncSpinnersToCurrentDate();
        } else {
            updateLunarSpinners(true, true, true);
        }
    }

    /**
     * Update the spinners with lunar calendar ranges
     *
     * @param updateDay rebuild the months of the selected year and the days of the selected month.
     * @param updateMonth update the days of the selected month.
     * @param updateYear unused.
     */
    private void updateLunarSpinners(
            boolean updateDay, boolean updateMonth, boolean updateYear) {
        // Flags are computed from the month spinner's old maximum, so this must happen before
        // setMaxValue replaces it. If the new year has more months, a month after its leap month
        // shifts up one. For example, if getLeapMonth returns 4, value 6 becomes 7. If the new
        // year has fewer months, a month after the old leap month shifts down one, unless it is
        // already at the maximum.
        if (updateDay) {
            boolean lastLeap = false;
            boolean nowLeap = false;
            final var prevLeapMonth = monthSpinner.getLeapMonth();
            final var nextLeapMonth =
                    getLunarUtils().getLeapMonth(yearSpinner.getValue());
            if (monthSpinner.getMaxValue()
                    < getLunarUtils().getCountMonth(yearSpinner.getValue())) {
                nowLeap = monthSpinner.getValue() > nextLeapMonth;
            } else {
                lastLeap =
                        monthSpinner.getMaxValue()
                                        > getLunarUtils().getCountMonth(yearSpinner.getValue())
                                && monthSpinner.getValue() > prevLeapMonth;
            }

            // Labels are cleared before the maximum changes, so the old label array never has to
            // match the new range.
            monthSpinner.setDisplayedValues(null);
            monthSpinner.setMaxValue(getLunarUtils().getCountMonth(yearSpinner.getValue()));
            monthSpinner.setDisplayedValues(
                    getLunarUtils().getDisplayMonth(yearSpinner.getValue()));
            monthSpinner.setLeapMonth(nextLeapMonth);

            if (nowLeap) {
                monthSpinner.setValue(monthSpinner.getValue() + 1);
            }
            if (lastLeap) {
                if (monthSpinner.getValue() != monthSpinner.getMaxValue()) {
                    monthSpinner.setValue(monthSpinner.getValue() - 1);
                }
            }

            // The month spinner is 1-based, while getDays is given the value minus one. The day
            // maximum is set after the month is settled.
            daySpinner.setMaxValue(
                    getLunarUtils()
                            .getDays(yearSpinner.getValue(), monthSpinner.getValue() - 1));
        } else if (updateMonth) {
            daySpinner.setMaxValue(
                    getLunarUtils()
                            .getDays(yearSpinner.getValue(), monthSpinner.getValue() - 1));
        }
    }

    @SuppressLint("DiscouragedApi")
    private void rebuildSpinnerLayout() {
        removeAllViewsInLayout();
        // Falls back to year-month-day when the platform cannot determine the order.
        char[] order;
        try {
            order = DateFormat.getDateFormatOrder(getContext());
        } catch (IllegalArgumentException ex) {
            order = new char[] {'y', 'M', 'd'};
        }
        var index = 0;
        // Characters other than d, M or y are skipped and do not advance the index. Separators
        // follow position: after the first date spinner comes yearSeparator, after the second
        // monthSeparator, and after the third none.
        for (var i = 0; i < order.length; i++) {
            switch (order[i]) {
                case 'd' -> {
                    addView(daySpinner);
                    spinnerOrders[index] = SpinnerField.DAY;
                }
                case 'M' -> {
                    addView(monthSpinner);
                    spinnerOrders[index] = SpinnerField.MONTH;
                }
                case 'y' -> {
                    addView(yearSpinner);
                    spinnerOrders[index] = SpinnerField.YEAR;
                }
                default -> {
                    continue;
                }
            }

            if (index == 0) {
                addView(yearSeparator);
            } else if (index == 1) {
                addView(monthSeparator);
            }
            index++;
        }

        addView(daySeparator);

        // Matched against the country code lowercased with Locale.ROOT.
        final var locale = AppServices.getLocaleManager().getCurrentLocale();
        final var country = locale.getCountry().toLowerCase(Locale.ROOT);
        // In these countries the AM/PM spinner comes before the time
        switch (country) {
            case "jp", "kr", "cn", "tw", "hk", "mo" -> {
                addView(amPmSpinner);
                addView(amPmSeparator);
                addView(hourSpinner);
                addView(timeSeparator);
                addView(minuteSpinner);
            }
            default -> {
                addView(hourSpinner);
                addView(timeSeparator);
                addView(minuteSpinner);
                addView(amPmSeparator);
                addView(amPmSpinner);
            }
        }
    }

    /**
     * The month is set before the day range, and the day range is taken from currentDate's own
     * month, so the day value always fits.
     */
    private void syncSpinnersToCurrentDate() {
        yearSpinner.setValue(currentDate.getYear());
        monthSpinner.setValue(currentDate.getMonthOfYear());
        monthSpinner.setMaxValue(12);
        daySpinner.setMaxValue(currentDate.dayOfMonth().getMaximumValue());
        daySpinner.setMinValue(currentDate.dayOfMonth().getMinimumValue());
        daySpinner.setValue(currentDate.getDayOfMonth());

        // When the time spinners are hidden, their values are left untouched.
        if (!isTimePickerEnabled()) return;

        if (isEnable24HourMode) {
            hourSpinner.setValue(currentDate.getHourOfDay());
        } else if (currentDate.getHourOfDay() > 12) {
            hourSpinner.setValue(currentDate.getHourOfDay() - 12);
        } else {
            hourSpinner.setValue(currentDate.getHourOfDay());
        }
        minuteSpinner.setValue(currentDate.getMinuteOfHour());

        // Hours 12-23 give PM.
        final var value = currentDate.getHourOfDay() < 12 ? VALUE_AM : VALUE_PM;
        amPmSpinner.setValue(value);
    }

    /**
     * Gets whether the specified {@link DateTime} is within the min/max range.
     *
     * @param calendar the calendar to be checked against the range.
     */
    private boolean isWithinRange(DateTime calendar) {
        return calendar.getMillis() <= maxDateTime && calendar.getMillis() >= minDateTime;
    }

    /**
     * Only clears the views' selected state. The selected field is left as is.
     */
    public void fixSpinnersInput() {
        for (var datePicker : getSpinners()) {
            if (datePicker.isSelected()) {
                datePicker.setSelected(false);
            }
        }
    }

    /**
     * Gets the day of month of the current date.
     *
     * @return The day of month.
     */
    public int getDayOfMonth() {
        return currentDate.getDayOfMonth();
    }

    /**
     * Gets the first spinner on the left side of the view.
     *
     * @return the spinner.
     */
    public SpinnerField getFirst() {
        return spinnerOrders[0];
    }

    /**
     * Gets the hour of the current date as 24hr format.
     *
     * @return The hour value from 0-23.
     */
    public int getHour() {
        return currentDate.getHourOfDay();
    }

    /**
     * Gets the last spinner on the right side of the view. In case the time picker is disabled,
     * this would be the day spinner otherwise it would be the minute spinner.
     *
     * @return the spinner.
     */
    public CustomNumberPicker getLastSpinner() {
        if (isTimePickerEnabled()) {
            return getSpinner(SpinnerField.MINUTE);
        } else {
            return getSpinner(SpinnerField.DAY);
        }
    }

    /**
     * Gets the minute of the current date.
     *
     * @return The minute value from 0-59.
     */
    public int getMinute() {
        return currentDate.getMinuteOfHour();
    }

    /**
     * Gets the month of the current date.
     *
     * @return The month value from 1 - 12
     */
    public int getMonth() {
        return currentDate.getMonthOfYear();
    }

    /**
     * Gets the spinner that comes after the given one.
     *
     * @param spinner the current spinner
     */
    public SpinnerField getNext(SpinnerField spinner) {
        // Returns null when the spinner is last or not in spinnerOrders. getPrev does the same for
        // the first spinner.
        for (var i = 0; i < SpinnerField.values().length; i++) {
            if (spinner == spinnerOrders[i]
                    && i != SpinnerField.values().length - 1) {
                return spinnerOrders[i + 1];
            }
        }
        return null;
    }

    /**
     * Gets the spinner that comes before the given one.
     *
     * @param spinner the current spinner
     */
    public SpinnerField getPrev(SpinnerField spinner) {
        for (var i = 0; i < SpinnerField.values().length; i++) {
            if (spinner == spinnerOrders[i] && i != 0) {
                return spinnerOrders[i - 1];
            }
        }
        return null;
    }

    /**
     * Get the current selected spinner
     *
     * @return the selected spinner.
     */
    public SpinnerField getSelectedSpinner() {
        // Falls back to DAY when nothing is selected. The AM/PM spinner is never stored in
        // selected.
        if (selected == yearSpinner) {
            return SpinnerField.YEAR;
        } else if (selected == monthSpinner) {
            return SpinnerField.MONTH;
        } else if (selected == daySpinner) {
            return SpinnerField.DAY;
        } else if (selected == hourSpinner) {
            return SpinnerField.HOUR;
        } else if (selected == minuteSpinner) {
            return SpinnerField.MINUTE;
        } else {
            return SpinnerField.DAY;
        }
    }

    /**
     * Gets a single spinner widget by id.
     *
     * @param id one of {@link SpinnerField#YEAR, SpinnerField#MONTH, SpinnerField#DAY,
     *     SpinnerField#HOUR, SpinnerField#MINUTE}
     */
    public CustomNumberPicker getSpinner(SpinnerField id) {
        switch (id) {
            case YEAR -> {
                return yearSpinner;
            }
            case MONTH -> {
                return monthSpinner;
            }
            case DAY -> {
                return daySpinner;
            }
            case HOUR -> {
                return hourSpinner;
            }
            case MINUTE -> {
                return minuteSpinner;
            }
            default -> {
                return null;
            }
        }
    }

    /** Gets the spinners. */
    public CustomNumberPicker[] getSpinners() {
        return spinners;
    }

    /**
     * Gets year field .
     *
     * @return the four digits year.
     */
    public int getYear() {
        return currentDate.getYear();
    }

    /**
     * Returns whether the selected spinner is the year, month or day spinner.
     */
    public boolean isDateSelected() {
        return selected == yearSpinner
                || selected == monthSpinner
                || selected == daySpinner;
    }

    /**
     * @return True only if the user has edited the year, month, day, hour, or minute through scroll
     *     or picker. It is false, in case the values were updated programmatically.
     */
    public boolean isPickerUsed() {
        return isPickerUsed;
    }

    /**
     * Gets whether the time picker is enabled {@link CustomNumberPicker}.
     *
     */
    public boolean isTimePickerEnabled() {
        // Reflects the hour spinner's visibility, which setTimePickerEnabled toggles.
        return hourSpinner.getVisibility() == VISIBLE;
    }

    /**
     * Reports the solar date with a 24-hour hour, in lunar mode as well.
     */
    public void notifyDateTimeChanged() {
        if (dateTimeChangedListener != null) {
            dateTimeChangedListener.onDateTimeChanged(
                    this,
                    currentDate.getYear(),
                    currentDate.getMonthOfYear(),
                    currentDate.getDayOfMonth(),
                    currentDate.getHourOfDay(),
                    currentDate.getMinuteOfHour());
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Keeps the first old value across repeated changes. For example, 10→11→12 within one
        // fling is recorded as 10→12.
        if (isScrolling) {
            // While scrolling, collect the changes and apply them once the scroll ends.
            var originalVal = oldVal;
            if (changedValues.containsKey(picker)) {
                originalVal = changedValues.get(picker).oldValue;
            }
            changedValues.put(picker, new ValueChange(originalVal, newVal));
            return;
        }

        // Every registered picker is a CustomNumberPicker. Values pass through getDisplayValue
        // before use.
        final var cnp = (CustomNumberPicker) picker;
        final var oldVal2 = cnp.getDisplayValue(oldVal);
        final var newVal2 = cnp.getDisplayValue(newVal);
        if (type == PICKER_TYPE_SOLAR) {
            updateSolarDate(picker, oldVal2, newVal2);
        } else {
            updateLunarDate(picker, oldVal2, newVal2);
        }

        // Keeps AM/PM out of selected, consistent with setSelectedPicker.
        if (picker != amPmSpinner) {
            selected = (CustomNumberPicker) picker;
        }
    }

    /**
     * Sets whether the time picker uses 24 hour mode.
     *
     * @param set set 24 hour mode.
     */
    public void set24HourMode(boolean set) {
        // Ranges are updated first, then AM/PM visibility.
        this.isEnable24HourMode = set;
        updateRanges();
        updateAmPmVisibility();
    }

    /**
     * Sets the base color of all spinners.
     *
     * @param color The base color.
     */
    public void setBaseColor(int color) {
        for (var spinner : spinners) {
            spinner.setBaseColor(color);
        }
    }

    /**
     * Shows or hides the date spinners.
     *
     * @param enabled whether to show the date spinners.
     */
    public void setDatePickerEnabled(boolean enabled) {
        if (enabled) {
            yearSpinner.setVisibility(VISIBLE);
            yearSeparator.setVisibility(VISIBLE);
            monthSpinner.setVisibility(VISIBLE);
            monthSeparator.setVisibility(VISIBLE);
            daySpinner.setVisibility(VISIBLE);
            daySeparator.setVisibility(VISIBLE);
        } else {
            yearSpinner.setVisibility(GONE);
            yearSeparator.setVisibility(GONE);
            monthSpinner.setVisibility(GONE);
            monthSeparator.setVisibility(GONE);
            daySpinner.setVisibility(GONE);
            daySeparator.setVisibility(GONE);
        }
    }

    /**
     * Method that initializes the year,month, day, hour, minute spinners.
     *
     * @param year year value
     * @param month month value
     * @param day day value
     * @param hour hour value
     * @param minute minute value
     */
    public void setDateTime(int year, int month, int day, int hour, int minute) {
        // Seconds and milliseconds are zeroed. Joda throws for a day that does not exist in the
        // month.
        currentDate = currentDate.withDate(year, month, day).withTime(hour, minute, 0, 0);
        if (type == PICKER_TYPE_SOLAR) {
            syncSpinnersToCurrentDate();
        } else {
            // The result holds lunar year, month and day in that order. Each value is set only
            // after its range has been rebuilt.
            final var date = getLunarUtils().getLunarDate(year, month, day);
            yearSpinner.setValue(date[0]);
            updateLunarSpinners(true, false, false);
            monthSpinner.setValue(date[1]);
            updateLunarSpinners(false, true, false);
            daySpinner.setValue(date[2]);
            // The time is set here only for lunar mode; the solar sync sets the time itself.
            setTime(hour, minute);
        }
        notifyDateTimeChanged();
    }

    /** Changes picker for lunar. */
    public void setLunarMode() {
        // Ranges are switched first, then currentDate is re-expressed in lunar spinners and the
        // listener is notified.
        type = PICKER_TYPE_LUNAR;
        updateRanges();
        setDateTime(
                currentDate.getYear(),
                currentDate.getMonthOfYear(),
                currentDate.getDayOfMonth(),
                currentDate.getHourOfDay(),
                currentDate.getMinuteOfHour());
    }

    /**
     * Sets the maximum date supported by this picker. Ignored in lunar mode.
     *
     * @param maxDateTime the maximum date in UTC milliseconds.
     */
    public void setMaxDateTime(long maxDateTime) {
        // Calls made in lunar mode are dropped and the previous bounds are kept.
        if (type == PICKER_TYPE_SOLAR) {
            this.maxDateTime = maxDateTime;
            updateRanges();
        }
    }

    /**
     * Sets the minimum date supported by this picker. Ignored in lunar mode.
     *
     * @param minDateTime the minimum date in UTC milliseconds.
     */
    public void setMinDateTime(long minDateTime) {
        if (type == PICKER_TYPE_SOLAR) {
            this.minDateTime = minDateTime;
            updateRanges();
        }
    }

    /**
     * Set the minute interval of the time picker. 0 shows every minute.
     *
     * @param minuteInterval The interval to be set.
     */
    public void setMinuteInterval(int minuteInterval) {
        this.minuteInterval = minuteInterval;
        updateRanges();
    }

    /**
     * Set the callback that indicates the date Changed.
     *
     * @param callback the callback.
     */
    public void setOnDateTimeChangedListener(OnDateTimeChangedListener callback) {
        dateTimeChangedListener = callback;
    }

    public void setSelectedPicker(CustomNumberPicker picker) {
        if (picker == amPmSpinner) {
            // The AM/PM spinner is never marked as selected.
            return;
        }

        // picker must be non-null, since it is marked selected below.
        if (selected != null) {
            // Unset the old one
            selected.setSelected(false);
        }

        // Set the new one
        selected = picker;
        selected.setSelected(true);
    }

    /** Changes picker for solar. */
    public void setSolarMode() {
        type = PICKER_TYPE_SOLAR;
        updateRanges();
        setDateTime(
                currentDate.getYear(),
                currentDate.getMonthOfYear(),
                currentDate.getDayOfMonth(),
                currentDate.getHourOfDay(),
                currentDate.getMinuteOfHour());
    }

    /**
     * Set the text color.
     *
     */
    public void setTextColor(int color) {
        for (var spinner : spinners) {
            spinner.setTextColor(color);
            spinner.setSelectedTextColor(color);
        }
    }

    /**
     * Set the text size from a dimension resource.
     *
     */
    public void setTextSize(int size) {
        for (var spinner : spinners) {
            spinner.setTextSize(size);
            spinner.setSelectedTextSize(size);
        }
    }

    /**
     * Method that initializes the hour, minute spinners.
     *
     */
    public void setTime(int hour, int minute) {
        // In 12-hour mode AM/PM flips when the hour crosses 12. For example, 15 sets PM and hour
        // 3.
        if (isEnable24HourMode) {
            hourSpinner.setValue(hour);
        } else {
            if (amPmSpinner.getValue() == VALUE_AM) {
                if (hour >= 12) {
                    // AM -> PM
                    amPmSpinner.setValue(VALUE_PM);
                }
            } else {
                if (hour < 12) {
                    // PM -> AM
                    amPmSpinner.setValue(VALUE_AM);
                }
            }
            hourSpinner.setValue(hour > 12 ? hour - 12 : hour);
        }
        minuteSpinner.setValue(minute);
    }

    /**
     * Sets the enable state of the TimePicker.
     *
     * @param enabled whether to set the TimePicker to be enabled.
     */
    public void setTimePickerEnabled(boolean enabled) {
        if (enabled) {
            daySeparator.setVisibility(VISIBLE);
            hourSpinner.setVisibility(VISIBLE);
            minuteSpinner.setVisibility(VISIBLE);
            timeSeparator.setVisibility(VISIBLE);
            // When time is re-enabled, AM/PM visibility follows 24-hour mode.
            amPmSpinner.setVisibility(isEnable24HourMode ? GONE : VISIBLE);
            amPmSeparator.setVisibility(isEnable24HourMode ? GONE : VISIBLE);
        } else {
            daySeparator.setVisibility(GONE);
            hourSpinner.setVisibility(GONE);
            minuteSpinner.setVisibility(GONE);
            timeSeparator.setVisibility(GONE);
            amPmSpinner.setVisibility(GONE);
            amPmSeparator.setVisibility(GONE);
        }
    }

    public void setTypeFace(Typeface typeface) {
        for (var spinner : spinners) {
            spinner.setTypeface(typeface);
            spinner.setSelectedTypeface(typeface);
        }
    }

    /** The callback used to indicate the user changes the date. */
    public interface OnDateTimeChangedListener {

        /**
         * Called upon a date or time change.
         *
         * @param view The view associated with this listener.
         * @param year The year that was set.
         * @param monthOfYear The month that was set from 1-12.
         * @param dayOfMonth The day of the month that was set.
         * @param hourOfDay The time of day that was set as 24hr format from 0-23.
         * @param minute The minute that was set from 0-59.
         */
        void onDateTimeChanged(
                DateTimePicker view,
                int year,
                int monthOfYear,
                int dayOfMonth,
                int hourOfDay,
                int minute);
    }

    /**
     * The net change of one picker over one scroll.
     */
    private static class ValueChange {
        int oldValue;
        int newValue;

        ValueChange(int oldValue, int newValue) {
            this.oldValue = oldValue;
            this.newValue = newValue;
        }
    }
}
