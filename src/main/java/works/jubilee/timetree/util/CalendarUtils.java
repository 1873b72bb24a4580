/*
 * Maps epoch milliseconds and Joda dates to integer day, week and month positions counted from the
 * Unix epoch in UTC, and back, so calendar grids can be indexed by position. It also renders
 * dates, times and ranges as localized text. Every formatting path goes through format, which
 * picks a pattern resource through getLocalizedPattern. That helper swaps in a 12-hour variant
 * from FORMAT_12_24_CONVERTER when the system clock is 12-hour, and format then prints the UTC
 * fields of the instant with the locale from AppServices' locale manager. Because of this, callers
 * pass millis whose UTC fields hold the wall-clock values to show, and several helpers convert
 * zoned times into that form first. The only shared state is the converter table, filled once in
 * the static initializer and only read afterwards.
 */
package works.jubilee.timetree.util;

import works.jubilee.timetree.db.OvenInstanceDisplayKt;

import works.jubilee.timetree.application.AppServices;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.SparseIntArray;

import com.google.ical.values.DateValue;
import com.google.ical.values.DateValueImpl;
import com.google.ical.values.Weekday;
import com.google.ical.values.WeekdayNum;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.Duration;
import org.joda.time.IllegalInstantException;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;

public class CalendarUtils {

    /**
     * Base year for getMonthPosition, so month position 0 is January of this year.
     */
    public static final int UNIXTIME_INIT_YEAR = 1970;

    // unixtime(1970/1/1)の曜日は木曜日
    private static final int UNIXTIME_INITIAL_DAY_OF_WEEK = DateTimeConstants.THURSDAY;

    // 1900/01/01 00:00:00 ~ 2100/01/01 23:59:59.999 (UTC)
    public static final long DEFAULT_MAX_DATE = 4102531199999l;
    public static final long DEFAULT_MIN_DATE = -2208988800000l;

    public static final long MAX_UNIXTIME = 4133862000000l;

    /**
     * Literal forms of the day, week, hour and minute lengths; getTimeAgoString and
     * formatDateTimeForActivity use them as age thresholds, and DAY_IN_MILLIS equals
     * MILLIS_OF_DAY.
     */
    public static final long DAY_IN_MILLIS = 86400000L;
    public static final long WEEK_IN_MILLIS = 604800000L;
    public static final long HOUR_IN_MILLIS = 3600000L;
    public static final long MINUTE_IN_MILLIS = 60000L;

    public static final int DAY_IN_SECOND = 86400;
    public static final int MILLIS_OF_SECOND = 1000;

    /**
     * Divisor for getDatePosition; MILLIS_OF_WEEK is the step between consecutive week positions.
     */
    public static final long MILLIS_OF_DAY = TimeUnit.DAYS.toMillis(1);
    public static final long MILLIS_OF_WEEK = TimeUnit.DAYS.toMillis(DateTimeConstants.DAYS_PER_WEEK);
    public static final int MONTHS_OF_YEAR = 12;
    public static final int DAYS_PER_WEEK = DateTimeConstants.DAYS_PER_WEEK;

    /**
     * Each id names a string resource whose text is a Joda DateTimeFormat pattern; format loads
     * it, so a resource whose text is not a valid pattern makes formatting throw.
     */
    public static final int TIME_FORMAT = R.string.time_format;
    public static final int DATE_SEPARATOR = R.string.date_separator;
    public static final int ALL_DAY_TEXT = R.string.all_day;
    public static final int WEEKDAY_FORMAT = R.string.weekday_format;
    public static final int YEAR_MONTH_NAME_FORMAT = R.string.year_month_name_format;
    public static final int DATE_TIME_FORMAT = R.string.date_time_format;
    public static final int DATE_WEEKDAY_FORMAT = R.string.date_weekday_format;
    public static final int DATE_SHORT_FORMAT = R.string.date_short_format;
    public static final int DATE_WEEKDAY_SHORT_FORMAT = R.string.date_weekday_short_format;
    public static final int DATE_FORMAT = R.string.date_format;
    public static final int DATE_TIME_WEEKDAY_FORMAT = R.string.date_time_weekday_format;
    public static final int SHORT_MONTH_FORMAT = R.string.short_month_format;
    public static final int YEAR_FORMAT = R.string.year_format;
    public static final int YEAR_SHORT_MONTH_NAME_FORMAT = R.string.year_short_month_name_format;
    public static final int DATE_TIME_WEEKDAY_SHORT_FORMAT = R.string.date_time_weekday_short_format;
    public static final int DATE_WEEKDAY_WITHOUT_YEAR_FORMAT = R.string.date_weekday_without_year_format;
    public static final int DATE_WITHOUT_YEAR_FORMAT = R.string.date_without_year_format;

    /**
     * Used only by formatDateTimeForActivity, and every one of them has a 12-hour variant in the
     * converter table.
     */
    private static final int THIS_WEEK_TIME_FORMAT = R.string.this_week_time_format;
    private static final int THIS_YEAR_DATE_TIME_FORMAT = R.string.this_year_date_time_format;
    private static final int TODAY_TIME_FORMAT = R.string.today_time_format;
    private static final int YESTERDAY_TIME_FORMAT = R.string.yesterday_time_format;

    /**
     * Maps a 24-hour pattern resource id to its 12-hour counterpart. SparseIntArray.get returns 0
     * for an absent key, and getLocalizedPattern reads 0 as "no variant".
     */
    private static final SparseIntArray FORMAT_12_24_CONVERTER;

    static {
        // Only patterns that print a time are listed; date-only ids stay absent and look the same
        // whatever the clock setting.
        FORMAT_12_24_CONVERTER = new SparseIntArray();
        FORMAT_12_24_CONVERTER.put(TIME_FORMAT, R.string.format_time_12hour);
        FORMAT_12_24_CONVERTER.put(DATE_TIME_WEEKDAY_FORMAT, R.string.date_time_weekday_format_12hour);
        FORMAT_12_24_CONVERTER.put(DATE_TIME_WEEKDAY_SHORT_FORMAT, R.string.date_time_weekday_short_format_12hour);
        FORMAT_12_24_CONVERTER.put(DATE_TIME_FORMAT, R.string.date_time_format_12hour);
        FORMAT_12_24_CONVERTER.put(TODAY_TIME_FORMAT, R.string.today_time_format_12hour);
        FORMAT_12_24_CONVERTER.put(YESTERDAY_TIME_FORMAT, R.string.yesterday_time_format_12hour);
        FORMAT_12_24_CONVERTER.put(THIS_WEEK_TIME_FORMAT, R.string.this_week_time_format_12hour);
        FORMAT_12_24_CONVERTER.put(THIS_YEAR_DATE_TIME_FORMAT, R.string.this_year_date_time_format_12hour);
    }

    /**
     * 1970-01-01 read in UTC, the origin that month and day positions count from.
     */
    public static LocalDate getInitialUnixtime() {
        return new LocalDate(0, DateTimeZone.UTC);
    }

    /**
     * Integer division truncates toward zero, so -1500 ms gives -1, not -2. Values above
     * 2147483647 seconds do not fit the int and wrap in the cast.
     */
    public static int getUnixtime(long timeMillis) {
        return (int) (timeMillis / MILLIS_OF_SECOND);
    }

    /**
     * Whole days since the epoch, truncated toward zero: 3 * 86400000 + 5 gives 3, but -1 ms also
     * gives 0, so only millis at UTC midnight map back exactly through getMillisByDayPosition.
     */
    public static int getDatePosition(long millis) {
        return (int) (millis / MILLIS_OF_DAY);
    }

    /**
     * Uses the date's UTC midnight so the division is exact; 1970-01-02 gives 1.
     */
    public static int getDatePosition(LocalDate localDate) {
        return getDatePosition(localDate.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis());
    }

    /**
     * Months since January 1970, with month-of-year made 0-based: March 1971 gives 1 * 12 + 2 =
     * 14. Earlier dates give negative positions.
     */
    public static int getMonthPosition(LocalDate localDate) {
        return (localDate.getYear() - UNIXTIME_INIT_YEAR) * MONTHS_OF_YEAR + (localDate.getMonthOfYear() - 1);
    }

    /**
     * Takes the calendar month of the instant as seen in UTC, not in the device zone.
     */
    public static int getMonthPosition(long millis) {
        return getMonthPosition(new LocalDate(millis, DateTimeZone.UTC));
    }

    /**
     * Returns the day position of the first cell of the month grid that starts on or before the
     * 1st of the given month.
     */
    public static int getMonthlyViewStartDayPosition(int monthPosition, boolean mondayStart) {
        LocalDate localDate = getInitialUnixtime().plusMonths(monthPosition);
        // diff is how many days the 1st lies after the grid's first weekday, wrapped into 0..6.
        // With mondayStart false and the 1st on a Wednesday (3), diff is 2, so the grid begins two
        // days before the 1st.
        int diff = localDate.getDayOfWeek() - (mondayStart ? DateTimeConstants.SUNDAY : DateTimeConstants.MONDAY);
        if (diff < 0) {
            diff += DateTimeConstants.DAYS_PER_WEEK;
        }

        return getDatePosition(localDate.plusDays(-diff));
    }

    public static int getMonthlyViewEndDayPosition(int monthPosition, boolean mondayStart) {
        LocalDate localDate = getInitialUnixtime().plusMonths(monthPosition);
        // Length of the month in days, for example 31, taken from the month's own maximum so leap
        // Februaries count 29.
        int days = localDate.dayOfMonth().getMaximumValue();

        int diff = localDate.getDayOfWeek() - (mondayStart ? DateTimeConstants.SUNDAY : DateTimeConstants.MONDAY);
        if (diff < 0) {
            diff += DateTimeConstants.DAYS_PER_WEEK;
        }

        // Counts leading filler days plus the month's days, rounds up to whole weeks and subtracts
        // 1 to land on the last cell. With diff 2 and 31 days, 33 / 7 rounds up to 5 weeks, so the
        // end is start + 34.
        return getDatePosition(localDate.plusDays(-diff)) +
                (int) Math.ceil((diff + days) / (float) DateTimeConstants.DAYS_PER_WEEK) * DateTimeConstants.DAYS_PER_WEEK - 1;
    }

    public static boolean isInSameMonthlyView(LocalDate base, LocalDate compare, int firstDayOfWeek) {
        // withDayOfWeek stays inside the ISO week of the 1st, so it can land after the 1st. It is
        // moved back a week when it lands after the 1st.
        LocalDate startDay = base.withDayOfMonth(1).withDayOfWeek(firstDayOfWeek);
        if (startDay.isAfter(base.withDayOfMonth(1))) {
            startDay = startDay.minusWeeks(1);
        }

        // The grid's last weekday is the day before the first; Joda numbers Monday 1 to Sunday 7,
        // so Monday wraps to Sunday instead of 0.
        int lastDayOfWeek = firstDayOfWeek == DateTimeConstants.MONDAY ? DateTimeConstants.SUNDAY : (firstDayOfWeek - 1);
        LocalDate endDay = base.dayOfMonth().withMaximumValue();
        endDay = endDay.withDayOfWeek(lastDayOfWeek);
        // Same idea as the start: withDayOfWeek stays inside the ISO week of the month's last day,
        // so a result before that day is pushed a week later to cover the whole last row.
        if (endDay.isBefore(base.dayOfMonth().withMaximumValue())) {
            endDay = endDay.plusWeeks(1);
        }

        // Inclusive on both ends, so the filler days of the neighbouring months in the first and
        // last rows count as part of the view.
        return compare.isEqual(startDay) || compare.isEqual(endDay) || (compare.isAfter(startDay) && compare.isBefore(endDay));
    }

    /**
     * Inverse of getMonthPosition: UTC midnight on the 1st of the month that lies monthPosition
     * months after January 1970, so 14 gives 1971-03-01 00:00 UTC. The UTC zone keeps plusMonths
     * free of DST shifts.
     */
    public static long getMillisByMonthPosition(int monthPosition) {
        return new DateTime(DateTimeZone.UTC).withMillis(0).plusMonths(monthPosition).getMillis();
    }

    public static LocalDate getLocalDateByMonthPosition(int monthPosition) {
        return new LocalDate(0, DateTimeZone.UTC).plusMonths(monthPosition);
    }

    /**
     * Inverse of getDatePosition for midnights: in UTC each plusDays adds exactly 86400000 ms, so
     * position n yields n * 86400000.
     */
    public static long getMillisByDayPosition(int dayPosition) {
        return new DateTime(DateTimeZone.UTC).withMillis(0).plusDays(dayPosition).getMillis();
    }

    public static LocalDate getLocalDateByDayPosition(int dayPosition) {
        return new LocalDate(0, DateTimeZone.UTC).plusDays(dayPosition);
    }

    /**
     * Reads the calendar date of the instant in the device's default zone and returns UTC midnight
     * of that same date. In a UTC+9 zone, 20:00 UTC is already 05:00 on the next local day, so the
     * result is the next day's 00:00 UTC.
     */
    public static long getMillisAtUTCMidnight(long localTimeMillis) {
        DateTime dateTime = new DateTime(localTimeMillis, DateTimeZone.getDefault());
        return new DateTime(DateTimeZone.UTC)
                .withDate(
                        dateTime.getYear(),
                        dateTime.getMonthOfYear(),
                        dateTime.getDayOfMonth()
                )
                .withTimeAtStartOfDay()
                .getMillis();
    }

    /**
     * Month is 1-based as in Joda; out-of-range fields make the Joda constructor throw.
     */
    public static long getUTCMillisByDate(int year, int month, int day) {
        return new DateTime(year, month, day, 0, 0, DateTimeZone.UTC).getMillis();
    }

    /**
     * Both instants are read in the same zone chosen by isUtc, and only hour and minute are
     * compared, so dates, seconds and millis are ignored.
     */
    public static boolean isSameHourAndMinute(long targetTime, long compareTime, boolean isUtc) {
        DateTimeZone dateTimeZone = isUtc ? DateTimeZone.UTC : DateTimeZone.getDefault();
        DateTime targetDateTime = new DateTime(targetTime, dateTimeZone);
        DateTime compareDateTime = new DateTime(compareTime, dateTimeZone);

        return targetDateTime.getHourOfDay() == compareDateTime.getHourOfDay()
                && targetDateTime.getMinuteOfHour() == compareDateTime.getMinuteOfHour();
    }

    /**
     * Matches down to the minute: year, day-of-year, hour and minute all have to agree in the
     * chosen zone, while seconds and millis are ignored.
     */
    public static boolean isSameTime(long datetime, long compareDateTime, boolean isUTC, AppManager manager) {
        DateTimeZone dateTimeZone = isUTC ? DateTimeZone.UTC : DateTimeZone.getDefault();
        DateTime dateTime = new DateTime(datetime, dateTimeZone);
        DateTime anotherDateTime = new DateTime(compareDateTime, dateTimeZone);
        return dateTime.getYear() == anotherDateTime.getYear()
                && dateTime.getDayOfYear() == anotherDateTime.getDayOfYear()
                && dateTime.getHourOfDay() == anotherDateTime.getHourOfDay()
                && dateTime.getMinuteOfHour() == anotherDateTime.getMinuteOfHour();
    }

    /**
     * The flag picks one zone for both instants, not only for targetDate; year plus day-of-year
     * identifies the calendar date.
     */
    public static boolean isSameDay(long compareEventTime, long targetDate, boolean isTargetDateUtc) {
        DateTimeZone dateTimeZone = isTargetDateUtc ? DateTimeZone.UTC : DateTimeZone.getDefault();
        DateTime compareEventDateTime = new DateTime(compareEventTime, dateTimeZone);
        DateTime targetDateTime = new DateTime(targetDate, dateTimeZone);
        return compareEventDateTime.getYear() == targetDateTime.getYear()
                && compareEventDateTime.getDayOfYear() == targetDateTime.getDayOfYear();
    }

    /**
     * Calendar-month match of two instants, both read in the zone the flag selects.
     */
    public static boolean isSameMonth(long targetDate, long compareMonth, boolean isTargetDateUtc) {
        DateTimeZone dateTimeZone = isTargetDateUtc ? DateTimeZone.UTC : DateTimeZone.getDefault();
        DateTime targetDateTime = new DateTime(targetDate, dateTimeZone);
        DateTime compareMonthDateTime = new DateTime(compareMonth, dateTimeZone);
        return targetDateTime.getYear() == compareMonthDateTime.getYear()
                && targetDateTime.getMonthOfYear() == compareMonthDateTime.getMonthOfYear();
    }

    /**
     * Compares only the year field, both instants read in the zone the flag selects.
     */
    public static boolean isSameYear(long targetEventTime, long compareEventTime, boolean isTargetEventUtc) {
        DateTimeZone dateTimeZone = isTargetEventUtc ? DateTimeZone.UTC : DateTimeZone.getDefault();
        DateTime targetDateTime = new DateTime(targetEventTime, dateTimeZone);
        DateTime compareDateTime = new DateTime(compareEventTime, dateTimeZone);
        return targetDateTime.getYear() == compareDateTime.getYear();
    }

    /**
     * Adding the default zone's current offset to now gives millis whose UTC fields equal the
     * local wall clock, so comparing in UTC matches an event stored with its date in UTC fields
     * against today's local date.
     */
    public static boolean isTodayBirthday(long eventTimeInMills) {
        long now = System.currentTimeMillis();
        return CalendarUtils.isSameDay(eventTimeInMills, now + TimeZone.getDefault().getOffset(now), true);
    }

    /**
     * hour is 0..23 and minute 0..59 as Joda reports them; the instant is read in UTC or the
     * default zone per isUTC.
     */
    public static boolean isSameTime(long targetTime, int hour, int minute, boolean isUTC, AppManager manager) {
        DateTimeZone dateTimeZone = isUTC ? DateTimeZone.UTC : DateTimeZone.getDefault();
        DateTime targetDateTime = new DateTime(targetTime, dateTimeZone);
        return targetDateTime.getHourOfDay() == hour
                && targetDateTime.getMinuteOfHour() == minute;
    }

    /**
     * Adds one calendar day to previousTime in the chosen zone and checks the date only, so 23:59
     * followed by 00:01 the next day is true, while a later time on the same day is false.
     */
    public static boolean isNextDay(long previousTime, long nextTime, boolean isUTC, AppManager manager) {
        DateTimeZone dateTimeZone = isUTC ? DateTimeZone.UTC : DateTimeZone.getDefault();
        DateTime previousDateTime = new DateTime(previousTime, dateTimeZone).plusDays(1);
        DateTime nextDateTime = new DateTime(nextTime, dateTimeZone);
        return previousDateTime.getYear() == nextDateTime.getYear()
                && previousDateTime.getDayOfYear() == nextDateTime.getDayOfYear();
    }

    /**
     * A Calendar in the default zone and locale, set to the given instant.
     */
    public static Calendar getCalendarInstance(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }

    /**
     * Reflects the Android system time-format setting for this context, not the app's locale.
     */
    public static boolean isSystem12Hour(Context context) {
        return !DateFormat.is24HourFormat(context);
    }

    /**
     * On a 12-hour system, returns the 12-hour variant's text when the table has one; otherwise,
     * and on 24-hour systems, returns the text of resId itself.
     */
    private static String getLocalizedPattern(Context context, int resId) {
        String format;
        if (isSystem12Hour(context)) {
            int format12Hour = FORMAT_12_24_CONVERTER.get(resId);
            if (format12Hour != 0) {
                format = context.getString(format12Hour);
            } else {
                format = context.getString(resId);
            }
        } else {
            format = context.getString(resId);
        }
        return format;
    }

    /**
     * Prints the fields of time as read in UTC, so 1970-01-01 09:00 UTC prints 09:00 whatever the
     * device zone. The locale comes from the app's locale manager rather than from the context.
     */
    public static String format(Context context, int resId, long time) {
        return DateTimeFormat
                .forPattern(getLocalizedPattern(context, resId))
                .withLocale(AppServices.getLocaleManager().getCurrentLocale())
                .print(new DateTime(time, DateTimeZone.UTC));
    }

    /**
     * Builds the DateTime in the default zone from the given fields, with month 1-based and
     * seconds 0; a local time that falls in a DST gap makes the Joda constructor throw.
     */
    public static String format(Context context, int resId, int year, int month, int day, int hour, int minute) {
        return DateTimeFormat
                .forPattern(getLocalizedPattern(context, resId))
                .withLocale(AppServices.getLocaleManager().getCurrentLocale())
                .print(new DateTime(year, month, day, hour, minute));
    }

    /**
     * Starts from the current moment and replaces only hour and minute, so any date fields in the
     * pattern print today's date, and seconds and millis keep the current values.
     */
    public static String format(Context context, int resId, int hour, int minute) {
        return DateTimeFormat
                .forPattern(getLocalizedPattern(context, resId))
                .withLocale(AppServices.getLocaleManager().getCurrentLocale())
                .print(new DateTime().withHourOfDay(hour).withMinuteOfHour(minute));
    }

    /**
     * Start printed with the year, end without it, joined by the bare separator resource with no
     * added spaces.
     */
    public static String formatDateTerm(Context context, long dateMillis1, long dateMillis2) {
        String start = format(context, DATE_FORMAT, dateMillis1);
        String end = format(context, DATE_WITHOUT_YEAR_FORMAT, dateMillis2);

        StringBuilder builder = new StringBuilder();
        return builder.append(start)
                .append(context.getString(DATE_SEPARATOR))
                .append(end)
                .toString();
    }

    /**
     * Converting each date to its UTC midnight makes format print exactly that date regardless of
     * the device zone.
     */
    public static String formatDateTerm(Context context, LocalDate localDate1, LocalDate localDate2) {
        String start = format(context, DATE_FORMAT,
                localDate1.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis());
        String end = format(context, DATE_WITHOUT_YEAR_FORMAT,
                localDate2.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis());

        StringBuilder builder = new StringBuilder();
        return builder.append(start)
                .append(context.getString(DATE_SEPARATOR))
                .append(end)
                .toString();
    }

    /**
     * Both ends use TIME_FORMAT, so the 12-hour variant applies to each when the system clock is
     * 12-hour.
     */
    public static String formatTimeTerm(Context context, long timeMillis1, long timeMillis2) {
        String start = format(context, TIME_FORMAT, timeMillis1);
        String end = format(context, TIME_FORMAT, timeMillis2);

        StringBuilder builder = new StringBuilder();
        return builder.append(start)
                .append(context.getString(DATE_SEPARATOR))
                .append(end)
                .toString();
    }

    /**
     * withDayOfWeek moves within the ISO Monday-to-Sunday week and is not pulled back here, so
     * with firstDayOfWeek SUNDAY a Wednesday maps to the following Sunday's UTC midnight.
     */
    public static long getStartTimeOfWeek(long timeInTgtWeek, int firstDayOfWeek) {
        return new DateTime(timeInTgtWeek, DateTimeZone.UTC)
                .withTimeAtStartOfDay().withDayOfWeek(firstDayOfWeek).getMillis();
    }

    /**
     * Same rule for a LocalDate, returning that day's UTC midnight.
     */
    public static long getStartTimeOfWeek(LocalDate timeInTgtWeek, int firstDayOfWeek) {
        return timeInTgtWeek.withDayOfWeek(firstDayOfWeek).toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis();
    }

    public static String formatYear(Context context, long millis) {
        return format(context, YEAR_FORMAT, millis);
    }

    public static String formatWeekday(Context context, long millis) {
        return format(context, WEEKDAY_FORMAT, millis);
    }

    public static String formatDate(Context context, long millis) {
        return format(context, DATE_FORMAT, millis);
    }

    public static String formatShortDate(Context context, int year, int month, int day) {
        return format(context, DATE_SHORT_FORMAT, year, month, day, 0, 0);
    }

    public static String formatShortDate(Context context, long millis) {
        return format(context, DATE_SHORT_FORMAT, millis);
    }

    public static String formatShortDateWeekday(Context context, long millis) {
        return format(context, DATE_WEEKDAY_SHORT_FORMAT, millis);
    }

    public static String formatDateTime(Context context, long millis) {
        return format(context, DATE_TIME_FORMAT, millis);
    }

    /**
     * All-day values show the date and weekday followed by a space and the all-day label; timed
     * values add the time.
     */
    private static String formatDateOrDateTimeWeekday(Context context, long dateTimeMillis, boolean isAllDay) {
        if (isAllDay) {
            return CalendarUtils.formatDateWeekday(context, dateTimeMillis) + " " + context.getString(ALL_DAY_TEXT);
        } else {
            return CalendarUtils.formatDateTimeWeekday(context, dateTimeMillis);
        }
    }

    /**
     * Takes the display start and end that OvenInstanceDisplayKt derives for the instance and
     * passes them, with its all-day flag, to the range formatter below.
     */
    public static String formatDateTime(Context context, OvenInstance instance) {
        return formatDateTime(context, OvenInstanceDisplayKt.getDisplayStartAt(instance, context), OvenInstanceDisplayKt.getDisplayEndAt(instance, context), instance.getAllDay());
    }

    /**
     * Chooses one of four layouts: equal ends give a single date; same UTC day gives full start
     * plus end time; different days give short date-weekday pairs, with times unless allDay. A
     * timed 10:00 to 12:00 on one day prints the date, weekday and 10:00, the separator, then
     * 12:00.
     */
    public static String formatDateTime(Context context, long displayStartAt, long displayEndAt, boolean allDay) {
        if (displayStartAt == displayEndAt) {
            return formatDateOrDateTimeWeekday(context, displayStartAt, allDay);
        }

        String startDateTimeStr;
        String endDateTimeStr;

        // Compared in UTC to match format, which also prints UTC fields; the all-day label is
        // still appended here when allDay is true.
        if (isSameDay(displayStartAt, displayEndAt, true)) {
            startDateTimeStr = formatDateTimeWeekday(context, displayStartAt);
            endDateTimeStr = formatTime(context, displayEndAt);
            return joinWithSeparator(context, startDateTimeStr, endDateTimeStr, allDay);
        } else {
            if (allDay) {
                startDateTimeStr = format(context, DATE_WEEKDAY_SHORT_FORMAT, displayStartAt);
                endDateTimeStr = format(context, DATE_WEEKDAY_SHORT_FORMAT, displayEndAt);
                return joinWithSeparator(context, startDateTimeStr, endDateTimeStr, true);
            } else {
                startDateTimeStr = format(context, DATE_TIME_WEEKDAY_SHORT_FORMAT, displayStartAt);
                endDateTimeStr = format(context, DATE_TIME_WEEKDAY_SHORT_FORMAT, displayEndAt);
                return joinWithSeparator(context, startDateTimeStr, endDateTimeStr, false);
            }
        }
    }

    /**
     * All-day times are used as stored. Timed ones are re-labelled so their UTC fields equal the
     * wall clock in eventDateTimeZone: 09:00 in a UTC+9 zone is 00:00 UTC, and after
     * withZoneRetainFields the millis print as 09:00.
     */
    public static String formatDateTime(Context context, OvenEvent event, DateTimeZone eventDateTimeZone) {
        long startAt;
        long endAt;
        if (event.getAllDay()) {
            startAt = event.getStartAt();
            endAt = event.getEndAt();
        } else {
            startAt = new DateTime(event.getStartAt(), eventDateTimeZone)
                    .withZoneRetainFields(DateTimeZone.UTC)
                    .getMillis();
            endAt = new DateTime(event.getEndAt(), eventDateTimeZone)
                    .withZoneRetainFields(DateTimeZone.UTC)
                    .getMillis();
        }

        // Lunar events take the same layouts with the lunar prefix added; the dates printed still
        // come from the same Gregorian patterns.
        if (event.getLunar()) {
            return formatLunarDateTimeRange(context, startAt, endAt, event.getAllDay());
        } else {
            return formatDateTime(context, startAt, endAt, event.getAllDay());
        }
    }

    /**
     * Mirrors the non-lunar range layouts, prefixing each date part; in the same-day case the end
     * shows only a time, so it gets no prefix.
     */
    private static String formatLunarDateTimeRange(Context context, long startAt, long endAt, boolean isAllDay) {
        if (startAt == endAt) {
            return formatLunarPrefix(context) + formatDateOrDateTimeWeekday(context, startAt, isAllDay);
        } else {
            String startDateTimeStr;
            String endDateTimeStr;
            String lunarPrefix = formatLunarPrefix(context);
            if (isSameDay(startAt, endAt, true)) {
                startDateTimeStr = lunarPrefix + formatDateTimeWeekday(context, startAt);
                endDateTimeStr = formatTime(context, endAt);
                return joinWithSeparator(context, startDateTimeStr, endDateTimeStr, isAllDay);
            } else {
                if (isAllDay) {
                    startDateTimeStr = lunarPrefix + format(context, DATE_WEEKDAY_SHORT_FORMAT, startAt);
                    endDateTimeStr = lunarPrefix + format(context, DATE_WEEKDAY_SHORT_FORMAT, endAt);
                    return joinWithSeparator(context, startDateTimeStr, endDateTimeStr, true);
                } else {
                    startDateTimeStr = lunarPrefix + format(context, DATE_TIME_WEEKDAY_SHORT_FORMAT, startAt);
                    endDateTimeStr = lunarPrefix + format(context, DATE_TIME_WEEKDAY_SHORT_FORMAT, endAt);
                    return joinWithSeparator(context, startDateTimeStr, endDateTimeStr, false);
                }
            }
        }
    }

    /**
     * Pads the separator with spaces, unlike the StringBuilder helpers, and appends the all-day
     * label after the end when allDay is set.
     */
    private static String joinWithSeparator(Context context, String startDateTimeStr, String endDateTimeStr, boolean allDay) {
        if (allDay) {
            return startDateTimeStr + " " + context.getString(DATE_SEPARATOR) + " " + endDateTimeStr + " " + context.getString(ALL_DAY_TEXT);
        } else {
            return startDateTimeStr + " " + context.getString(DATE_SEPARATOR) + " " + endDateTimeStr;
        }
    }

    public static String formatTime(Context context, long timeMillis) {
        return format(context, TIME_FORMAT, timeMillis);
    }

    public static String formatTime(Context context, int hour, int minute) {
        return format(context, TIME_FORMAT, hour, minute);
    }

    /**
     * Joined with the bare separator and no spaces, as in formatTimeTerm.
     */
    public static String formatBetweenTimes(Context context, long startTime, long endTime) {
        StringBuilder builder = new StringBuilder();
        return builder.append(CalendarUtils.formatTime(context, startTime))
                .append(context.getString(DATE_SEPARATOR))
                .append(CalendarUtils.formatTime(context, endTime))
                .toString();
    }

    public static String formatBetweenTimes(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        StringBuilder builder = new StringBuilder();
        return builder.append(CalendarUtils.formatTime(context, startHour, startMinute))
                .append(context.getString(DATE_SEPARATOR))
                .append(CalendarUtils.formatTime(context, endHour, endMinute))
                .toString();
    }

    public static String formatBetweenDates(Context context, long startTime, long endTime) {
        StringBuilder builder = new StringBuilder();
        return builder.append(CalendarUtils.formatDateWeekday(context, startTime))
                .append(context.getString(DATE_SEPARATOR))
                .append(CalendarUtils.formatDateWeekday(context, endTime))
                .toString();
    }

    public static String formatBetweenDatesWithoutYear(Context context, long startTime, long endTime) {
        StringBuilder builder = new StringBuilder();
        return builder.append(CalendarUtils.formatDateWeekdayWithoutYear(context, startTime))
                .append(context.getString(DATE_SEPARATOR))
                .append(CalendarUtils.formatDateWeekdayWithoutYear(context, endTime))
                .toString();
    }

    /**
     * Omits the year only on the end, on the assumption that both dates share the start's year.
     */
    public static String formatBetweenDatesSameYear(Context context, long startTime, long endTime) {
        StringBuilder builder = new StringBuilder();
        return builder.append(CalendarUtils.formatDateWeekday(context, startTime))
                .append(context.getString(DATE_SEPARATOR))
                .append(CalendarUtils.formatDateWeekdayWithoutYear(context, endTime))
                .toString();
    }

    /**
     * Ends with the separator, for a range whose end is open.
     */
    public static String formatFromTime(Context context, long time) {
        StringBuilder builder = new StringBuilder();
        return builder.append(CalendarUtils.formatTime(context, time))
                .append(context.getString(DATE_SEPARATOR))
                .toString();
    }

    public static String formatDateWeekday(Context context, long millis) {
        return format(context, DATE_WEEKDAY_FORMAT, millis);
    }

    public static String formatDateWeekdayWithoutYear(Context context, long millis) {
        return format(context, DATE_WEEKDAY_WITHOUT_YEAR_FORMAT, millis);
    }

    public static String formatDateTimeWeekday(Context context, long millis) {
        return format(context, DATE_TIME_WEEKDAY_FORMAT, millis);
    }

    public static String formatYearMonthName(Context context, long millis) {
        return format(context, YEAR_MONTH_NAME_FORMAT, millis);
    }

    public static String formatYearMonthName(Context context, LocalDate localDate) {
        return format(context, YEAR_MONTH_NAME_FORMAT, localDate.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis());
    }

    public static String formatYearShortMonthName(Context context, long millis) {
        return format(context, YEAR_SHORT_MONTH_NAME_FORMAT, millis);
    }

    public static String formatShortMonthName(Context context, long millis) {
        return format(context, SHORT_MONTH_FORMAT, millis);
    }

    public static String formatMonthAndDay(Context context, long millis) {
        return format(context, DATE_WITHOUT_YEAR_FORMAT, millis);
    }

    public static String formatAllday(Context context) {
        return context.getString(ALL_DAY_TEXT);
    }

    public static String formatLunarPrefix(Context context) {
        return context.getString(R.string.lunar_prefix);
    }

    public static String formatLunarLeapMonth(Context context) {
        return context.getString(R.string.lunar_leap_month);
    }

    /**
     * DateFormatSymbols arrays are indexed by Calendar constants, with Sunday at 1 and index 0
     * empty; the shift re-indexes them to Joda numbering.
     */
    public static String[] getWeekdayLabels(final Locale locale) {
        return shiftWeekdayLabels(DateFormatSymbols.getInstance(locale).getWeekdays());
    }

    public static String[] getShortWeekdayLabels(final Locale locale) {
        return shiftWeekdayLabels(DateFormatSymbols.getInstance(locale).getShortWeekdays());
    }

    /**
     * The loop bounds are Joda's 1..7, but day is used as a Calendar index: Calendar Sunday (1)
     * moves to slot 7 and every other day moves down one, so labelArray[2], Monday, lands in
     * result[1]. Slot 0 stays null.
     */
    private static String[] shiftWeekdayLabels(String[] labelArray) {
        String[] result = new String[8];
        for (int day = DateTimeConstants.MONDAY; day <= DateTimeConstants.SUNDAY; day++) {
            if (day == 1) { //Calendar.SUNDAY = 1
                result[7] = labelArray[day];
            } else {
                result[day - 1] = labelArray[day];
            }
        }
        return result;
    }

    /**
     * Cuts each label to at most letters characters; the null slot 0 stays null, letters 0 gives
     * empty strings and a negative count makes substring throw.
     */
    public static String[] getWeekdayLabels(final Locale locale, final int letters) {
        String[] labels = getWeekdayLabels(locale);
        String[] trimmed = new String[labels.length];
        for (int i = 0; i < labels.length; i++) {
            String label = labels[i];
            if (StringUtils.isNotEmpty(label)) {
                trimmed[i] = label.substring(0, Math.min(letters, label.length()));
            }
        }
        return trimmed;
    }

    /**
     * Week 0 begins on the last firstDayOfWeek on or before the epoch. For MONDAY the offset is -3
     * days, so position 1 is 7 - 3 = 4 days, 345600000 ms, which is 1970-01-05 00:00 UTC.
     */
    public static long getTimeInMillisByWeekPosition(int weekPosition, int firstDayOfWeek) {
        return MILLIS_OF_WEEK * weekPosition + getFirstDayOffsetMillis(firstDayOfWeek);
    }

    /**
     * UTC date of that week's first day.
     */
    public static LocalDate getLocalDateByWeekPosition(int weekPosition, int firstDayOfWeek) {
        return new LocalDate(getTimeInMillisByWeekPosition(weekPosition, firstDayOfWeek), DateTimeZone.UTC);
    }

    /**
     * Linear scan that returns the first week whose end lies after millis. Millis before the
     * offset give 0, and so does anything past 6837 weeks (47,859 days, about 131 years).
     */
    private static int getWeekPositionFromMillis(long millis, int firstDayOfWeek) {
        final long firstDayOffsetMillis = getFirstDayOffsetMillis(firstDayOfWeek);

        // Week i ends at offset + 7(i + 1) days. For MONDAY, 1970-01-05 (4 days) does not lie
        // before week 0's end at 4 days, so it falls in week 1, matching
        // getTimeInMillisByWeekPosition(1).
        for (int i = 0; i < 6837; i++) {
            final long weekLastMillis = firstDayOffsetMillis + TimeUnit.DAYS.toMillis(DAYS_PER_WEEK * (i + 1));
            if (weekLastMillis > millis) {
                return i;
            }
        }

        return 0;
    }

    /**
     * The date's UTC midnight is what gets matched against week boundaries, so the time of day
     * plays no part.
     */
    public static int getWeekPosition(LocalDate localDate, int firstDayOfWeek) {
        long millis = localDate.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis();
        return getWeekPositionFromMillis(millis, firstDayOfWeek);
    }

    /**
     * Yields a shift of -6..0 days from the epoch's Thursday back to the chosen weekday. MONDAY
     * (1) gives -3, THURSDAY gives 0, SUNDAY (7) gives 3, minus 7 for -4, and FRIDAY gives 1,
     * minus 7 for -6.
     */
    private static long getFirstDayOffsetMillis(int firstDayOfWeek) {
        //get diff days between unixtime day of week and first day of week
        int daysOfFirstDay = -(UNIXTIME_INITIAL_DAY_OF_WEEK - firstDayOfWeek);

        if(daysOfFirstDay > 0) {
            daysOfFirstDay -= DAYS_PER_WEEK;
        }

        return TimeUnit.DAYS.toMillis(daysOfFirstDay);
    }

    /**
     * Snaps both the 1st and the given date back to the start of their weeks, then counts weeks
     * between them, 1-based. For a month starting on a Wednesday with MONDAY as first day, the
     * 10th snaps to the 6th, seven days after the Monday before the 1st, so the result is 2.
     */
    public static int getWeekNumOnMonth(DateTime dateTime, int firstDayOfWeek) {
        final DateTime firstDayOfMonth = dateTime.withDayOfMonth(1);

        long firstDayOfWeekTimeInMonth = firstDayOfMonth.withTimeAtStartOfDay().withDayOfWeek(firstDayOfWeek).getMillis();
        if (firstDayOfWeekTimeInMonth > firstDayOfMonth.withTimeAtStartOfDay().getMillis()) {
            firstDayOfWeekTimeInMonth -= CalendarUtils.MILLIS_OF_WEEK;
        }

        long tgtWeekFirstDayTime = dateTime.withTimeAtStartOfDay().withDayOfWeek(firstDayOfWeek).getMillis();
        if (tgtWeekFirstDayTime > dateTime.withTimeAtStartOfDay().getMillis()) {
            tgtWeekFirstDayTime -= CalendarUtils.MILLIS_OF_WEEK;
        }

        // The division is between longs and truncates before Math.ceil sees it; it is exact when
        // the span is a whole number of weeks.
        int weeksSinceFirstWeekOfMonth = (int) Math.ceil(
                (tgtWeekFirstDayTime - firstDayOfWeekTimeInMonth)
                        / TimeUnit.DAYS.toMillis(CalendarUtils.DAYS_PER_WEEK));

        return weeksSinceFirstWeekOfMonth + 1;
    }

    /**
     * Occurrence of the weekday within the month by UTC day-of-month: days 1-7 give 1, 8-14 give
     * 2, and 29-31 give 5. The weekday argument is stored as given and not checked against the
     * date.
     */
    public static WeekdayNum getWeekdayNum(long displayStartAt, Weekday weekday) {
        DateTime dateTime = new DateTime(displayStartAt, DateTimeZone.UTC);
        int weekPosition = (dateTime.getDayOfMonth() - 1) / DAYS_PER_WEEK + 1;
        return new WeekdayNum(weekPosition, weekday);
    }

    public static int getDayOfMonth(long timeInMillis) {
        return new DateTime(timeInMillis, DateTimeZone.UTC).getDayOfMonth();
    }

    /**
     * Packs the UTC year and month as one sortable int; March 1971 gives 197103.
     */
    public static int getYearMonthFormat(long timeInMills) {
        DateTime dateTime = new DateTime(timeInMills, DateTimeZone.UTC);
        return dateTime.getYear() * 100 + dateTime.getMonthOfYear();
    }

    /**
     * Returns null when a positive threshold is set and the age reaches it. Below that, the result
     * is tiered: under a minute (including future times) says just now, then whole minutes, hours
     * or days by truncation (90 minutes gives 1 hour), and from a week on, the short date.
     */
    public static String getTimeAgoString(Context context, long timeInMills, long thresholdInMilliseconds) {
        long eventAgoTime = System.currentTimeMillis() - timeInMills;
        if (thresholdInMilliseconds > 0L && eventAgoTime >= thresholdInMilliseconds) {
            return null;
        }
        if (eventAgoTime < MINUTE_IN_MILLIS) {
            return context.getString(R.string.system_time_just);
        } else if (eventAgoTime < HOUR_IN_MILLIS) {
            return context.getString(R.string.system_time_min_before,
                    String.valueOf(eventAgoTime / MINUTE_IN_MILLIS));
        } else if (eventAgoTime < DAY_IN_MILLIS) {
            return context.getString(R.string.system_time_hour_before,
                    String.valueOf(eventAgoTime / HOUR_IN_MILLIS));
        } else if (eventAgoTime < WEEK_IN_MILLIS) {
            return context.getString(R.string.system_time_day_before,
                    String.valueOf(eventAgoTime / DAY_IN_MILLIS));
        } else {
            return formatShortDate(context, timeInMills);
        }
    }

    /**
     * Re-labels the current local wall clock as UTC, so every comparison below treats
     * timeInMilliSeconds as a value whose UTC fields hold local time.
     */
    public static String formatDateTimeForActivity(Context context, long timeInMilliSeconds) {
        DateTime currentDateTime = DateTime.now().withZoneRetainFields(DateTimeZone.UTC);
        // Anything under five minutes old, including a time ahead of now, is shown as just now.
        if (currentDateTime.getMillis() - timeInMilliSeconds < 5 * MINUTE_IN_MILLIS) {
            return context.getString(R.string.system_time_just);
        } else {
            // Both sides are cut to UTC midnight, so the today and yesterday checks compare
            // calendar dates only.
            DateTime targetDate = new DateTime(timeInMilliSeconds, DateTimeZone.UTC).withTimeAtStartOfDay();
            DateTime today = currentDateTime.withTimeAtStartOfDay();
            if (today.isEqual(targetDate)) {
                return format(context, TODAY_TIME_FORMAT, timeInMilliSeconds);
            } else if (today.minusDays(1).isEqual(targetDate)) {
                return format(context, YESTERDAY_TIME_FORMAT, timeInMilliSeconds);
            } else {
                // Specification of joda-time library
                // > Monday to Sunday values are defined from 1 to 7, respectively.
                DateTime firstDayOfThisWeek = today.withDayOfWeek(AppManager.getInstance().getFirstDayOfWeekSetting());
                // withDayOfWeek stays inside today's ISO week and can land after today, so it is
                // moved back a week to the start of the current display week.
                if (firstDayOfThisWeek.isAfter(today)) {
                    firstDayOfThisWeek = firstDayOfThisWeek.minusWeeks(1);
                }
                if (firstDayOfThisWeek.isBefore(targetDate)) {
                    return format(context, THIS_WEEK_TIME_FORMAT, timeInMilliSeconds);
                } else {
                    // Older dates keep the time when they fall in the current year; otherwise only
                    // the date is shown.
                    if (today.getYear() == targetDate.getYear()) {
                        return format(context, THIS_YEAR_DATE_TIME_FORMAT, timeInMilliSeconds);
                    } else {
                        return formatDate(context, timeInMilliSeconds);
                    }
                }
            }
        }
    }

    public static String formatDay(long timeInMillis) {
        return String.valueOf(getDayOfMonth(timeInMillis));
    }

    /**
     * Adds the default zone's offset at that instant, so the result's UTC fields equal the local
     * wall clock; in a UTC+9 zone that adds 32400000. Values already flagged UTC pass through
     * unchanged.
     */
    public static long convertToUTCTime(long timeInMillis, boolean isUTC) {
        return isUTC ? timeInMillis : timeInMillis + DateTimeZone.getDefault()
                .getOffset(timeInMillis);
    }

    /**
     * Subtracts the default zone's offset looked up at the given millis, turning UTC-field millis
     * back into the real instant.
     */
    public static long convertToLocalTime(long timeInMillis) {
        return timeInMillis - DateTimeZone.getDefault()
                .getOffset(timeInMillis);
    }

    /**
     * java.util.TimeZone maps an ID it does not recognise to GMT, so an unknown ID yields the UTC
     * zone instead of failing.
     */
    public static DateTimeZone getDateTimeZone(String timeZoneId) {
        return DateTimeZone.forTimeZone(TimeZone.getTimeZone(timeZoneId));
    }

    /**
     * Keeps targetTime when it is on the same UTC date as compareTime; otherwise returns
     * compareTime's UTC midnight.
     */
    public static long adjustTimeOnDay(long targetTime, long compareTime) {
        DateTime compareDateTime = new DateTime(compareTime, DateTimeZone.UTC);
        DateTime targetDateTime = new DateTime(targetTime, DateTimeZone.UTC);
        if (compareDateTime.getYear() == targetDateTime.getYear()
                && compareDateTime.getDayOfYear() == targetDateTime.getDayOfYear()) {
            return targetTime;
        } else {
            return compareDateTime.withTimeAtStartOfDay().getMillis();
        }
    }

    /**
     * Returns null only when the wall-clock time does not exist in the zone, as in a DST gap;
     * out-of-range fields still throw from the constructor.
     */
    public static DateTime getValidDateTime(int year, int month, int day, int hourOfDay, int minute, DateTimeZone timeZone) {
        DateTime result = null;
        try {
            result = new DateTime(year, month, day, hourOfDay, minute, timeZone);
        } catch (IllegalInstantException e) {
            // the local time does not exist in this zone; null is returned
        }

        return result;
    }

    public static DateTime getValidDateTime(long timeInMilliSeconds, DateTimeZone timeZone) {
        DateTime result = null;
        try {
            result = new DateTime(timeInMilliSeconds, timeZone);
        } catch (IllegalInstantException e) {
            // invalid instant for this zone; null is returned
        }

        return result;
    }

    /**
     * Keeps only year, month and day as seen in the given zone, dropping the time, in the
     * google-rfc-2445 DateValue form.
     */
    public static DateValue getDateValue(long timeInMilliSeconds, DateTimeZone dateTimeZone) {
        DateTime dateTime = new DateTime(dateTimeZone).withMillis(timeInMilliSeconds);
        return new DateValueImpl(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());
    }

    /**
     * The birthday is read in UTC and moved to the current year with plusYears, where 29 February
     * becomes 28 February in other years. Once now, today's local midnight, is after it, the next
     * year's date is used, so the count is days until the upcoming anniversary.
     */
    public static int getBirthdayUntil(long originalBirthday) {
        DateTime anniversary = new DateTime(DateTimeZone.UTC).withMillis(originalBirthday);
        DateTime now = new DateTime().withTimeAtStartOfDay();

        DateTime thisYearAnniversary = anniversary.plusYears(now.getYear() - anniversary.getYear());
        if (now.isAfter(thisYearAnniversary)) {
            thisYearAnniversary = anniversary.plusYears(now.getYear() - anniversary.getYear() + 1);
        }

        return Days.daysBetween(now, thisYearAnniversary).getDays();
    }

    /**
     * Whole standard days between start and end, truncated; under one day shows only the start
     * date, otherwise the text_start_on string with the start and a count that includes both ends,
     * so three days apart gives 4.
     */
    public static String formatAdDateTerm(Context context, long startDate, long endDate) {
        Duration duration = getDuration(startDate, endDate);
        String textStartOn = format(context, DATE_FORMAT, startDate);
        String dayCount = String.valueOf(1 + duration.getStandardDays());
        if (duration.getStandardDays() < 1) {
            return textStartOn;
        } else {
            return context.getString(R.string.text_start_on, textStartOn, dayCount);
        }
    }

    /**
     * A Duration is elapsed milliseconds, so the zone of the DateTimes has no effect; it is
     * negative when to is before from.
     */
    public static Duration getDuration(long from, long to) {
        DateTime startDateTime = new DateTime(from);
        DateTime endDateTime = new DateTime(to);
        return new Duration(startDateTime, endDateTime);
    }

    /**
     * Fixed lowercase English abbreviations regardless of locale, keyed by Joda weekday numbers
     * 1..7; anything else gives unknown.
     */
    public static String formatTrackingWeekday(int dayOfWeek) {
        switch (dayOfWeek) {
            case DateTimeConstants.MONDAY:
                return "mon";
            case DateTimeConstants.TUESDAY:
                return "tue";
            case DateTimeConstants.WEDNESDAY:
                return "wed";
            case DateTimeConstants.THURSDAY:
                return "thu";
            case DateTimeConstants.FRIDAY:
                return "fri";
            case DateTimeConstants.SATURDAY:
                return "sat";
            case DateTimeConstants.SUNDAY:
                return "sun";
            default:
                return "unknown";
        }
    }

}
