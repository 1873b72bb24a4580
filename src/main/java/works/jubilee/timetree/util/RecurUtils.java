/*
 * Turns iCalendar-style recurrence data into display labels and into concrete occurrence dates,
 * and converts between the date formats it uses for RDATE and EXDATE. A recurrence arrives as a
 * JSON array of lines; joinRecurrenceStrings rewrites each RDATE or EXDATE line into one date-only
 * line per date, then createRecurrenceIterator feeds the joined text to the google-rfc-2445
 * iterator factory. getRDate, isFirstOrLastDate and getPrevDateValue all walk that iterator in the
 * order it yields occurrences. The display methods read an RRule's frequency, interval, BYDAY,
 * BYMONTHDAY and UNTIL and build text from localized string resources.
 */
package works.jubilee.timetree.util;

import works.jubilee.timetree.application.AppServices;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.ical.iter.RecurrenceIterator;
import com.google.ical.iter.RecurrenceIteratorFactory;
import com.google.ical.values.DateValue;
import com.google.ical.values.DateValueImpl;
import com.google.ical.values.Frequency;
import com.google.ical.values.RDateList;
import com.google.ical.values.RRule;
import com.google.ical.values.Weekday;
import com.google.ical.values.WeekdayNum;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.ISODateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.eventedit.RecurPickerDialog;

public class RecurUtils {
    /**
     * Prefix for a date-only RDATE line; formatRDateString appends a DateValue's basic-format date
     * to it.
     */
    public static final String RDATE_DATE_VALUE_PREFIX = "RDATE;VALUE=DATE:";
    /**
     * Prefix for EXDATE lists of basic date-times. getEXDate(String), formatEXDateStringToISO8601
     * and getEffectiveEXDates use it.
     */
    private static final String EXDATE_ISO8601_PREFIX = "EXDATE:";
    private static final String EXDATE_DATE_VALUE_PREFIX = "EXDATE;VALUE=DATE:";
    /**
     * Marker that tells parseRecurrenceDates the line holds plain eight-digit dates.
     */
    private static final String RECURRENCE_FORMAT_VALUE_DATE = "VALUE=DATE:";
    /**
     * The patterns are tried most specific first: the plain date-time pattern also matches inside
     * a UTC value, and the eight-digit pattern matches inside both.
     */
    private static final Pattern PATTERN_RECURRENCE_FORMAT_DATE_TIME_UTC =
            Pattern.compile("\\d{8}T\\d{6}Z");
    private static final Pattern PATTERN_RECURRENCE_FORMAT_DATE_TIME = Pattern.compile("\\d{8}T\\d{6}");
    private static final Pattern PATTERN_RECURRENCE_FORMAT_DATE = Pattern.compile("\\d{8}");
    /**
     * The lazy group captures everything between "TZID=" and the first colon after it.
     */
    private static final Pattern PATTERN_RECURRENCE_FORMAT_TZID = Pattern.compile("TZID=(.+?):");
    /**
     * The RDATE and EXDATE prefixes have no separator, so startsWith matches both the "EXDATE:"
     * and the "EXDATE;VALUE=DATE:" forms. The RRULE prefix includes its colon.
     */
    private static final String RECURRENCE_PREFIX_RDATE = "RDATE";
    private static final String RECURRENCE_PREFIX_EXDATE = "EXDATE";
    private static final String RECURRENCE_PREFIX_RRULE = "RRULE:";

    /**
     * Weekday labels from CalendarUtils for the current locale, requested with the argument 1.
     * getShortWeekdayName reads them at indexes 1 to 7.
     */
    private static String[] getWeekdayLabelsFromSunday() {
        return CalendarUtils.getWeekdayLabels(AppServices.getLocaleManager().getCurrentLocale(), 1);
    }

    /**
     * Labels from CalendarUtils' default overload. getWeekdayName reads them at the same indexes 1
     * to 7.
     */
    private static String[] getWeekdayLabelsDefault() {
        return CalendarUtils.getWeekdayLabels(AppServices.getLocaleManager().getCurrentLocale());
    }

    /**
     * Formats recurrences for views.
     */
    public static String formatDisplayText(final Context context, final long startAt, final RRule rule) {
        final Frequency frequency = rule.getFreq();
        final int interval = rule.getInterval();
        final List<WeekdayNum> days = rule.getByDay();
        final int[] byMonthDays = rule.getByMonthDay();
        final DateValue dateValue = rule.getUntil();
        return formatDisplayText(context, frequency, interval, days, byMonthDays, startAt, dateValue, true);
    }

    /**
     * Formats recurrences for views. (non-date part)
     */
    public static String formatDisplayShortText(final Context context, final long startAt, final RRule rule) {
        final Frequency frequency = rule.getFreq();
        final int interval = rule.getInterval();
        final List<WeekdayNum> days = rule.getByDay();
        final int[] byMonthDays = rule.getByMonthDay();
        final DateValue dateValue = rule.getUntil();
        // Same fields as formatDisplayText, but passes false, so the UNTIL date suffix is left
        // off.
        return formatDisplayText(context, frequency, interval, days, byMonthDays, startAt, dateValue, false);
    }

    /**
     * Formats recurrences for views.
     */
    public static String formatDisplayText(final Context context, final Frequency frequency,
                                           final int interval, final List<WeekdayNum> byDay,
                                           final int[] byMonthDay, final long startAt,
                                           final DateValue dateValue, final boolean withDate) {
        // Only the DAILY, WEEKLY, MONTHLY and YEARLY labels reach the UNTIL suffix below. Any
        // other frequency returns the generic label straight away.
        final StringBuilder sb = new StringBuilder();
        // Daily, Weekly, Monthly, Yearly or Other
        switch (frequency) {
            case DAILY:
                // An interval of zero or less falls back to the plain "daily" label instead of the
                // "every n days" label.
                if (interval > 0) {
                    sb.append(context.getString(R.string.label_recur_n_days, String.valueOf(interval)));
                } else {
                    sb.append(context.getString(R.string.label_recur_daily));
                }
                break;
            case WEEKLY:
                // A weekly rule with no BYDAY entries shows only the interval label. With BYDAY it
                // adds the short weekday list.
                if (byDay == null || byDay.size() <= 0) {
                    if (interval > 0) {
                        sb.append(context.getString(R.string.label_recur_n_weeks, String.valueOf(interval)));
                    } else {
                        sb.append(context.getString(R.string.label_recur_weekly));
                    }
                } else {
                    // With no positive interval the weekday list is joined after the weekly label
                    // with the extra separator. With one, a single resource takes both the
                    // interval and the list.
                    final String weekdays = formatWeekdayList(context, byDay);
                    if (interval > 0) {
                        sb.append(context.getString(R.string.label_recur_n_weeks_by_day_frequent,
                                String.valueOf(interval), weekdays));
                    } else {
                        sb.append(context.getString(R.string.label_recur_weekly));
                        sb.append(context.getString(R.string.text_separator_extra));
                        sb.append(weekdays);
                    }
                }
                break;
            case MONTHLY:
                // Any BYMONTHDAY entry selects the day-of-month label. That label shows the day
                // taken from startAt, not the values stored in the rule.
                if (byMonthDay.length > 0) {
                    sb.append(context.getString(R.string.label_recur_monthly_day_of_the_month,
                            CalendarUtils.formatDay(startAt)));
                } else {
                    // With no BYMONTHDAY the BYDAY entries are shown as nth-weekday phrases. An
                    // empty BYDAY list gives an empty phrase.
                    sb.append(context.getString(R.string.label_recurring_monthly_weekday_of_the_month,
                            formatByDayForMonthly(context, byDay)));
                }
                break;
            case YEARLY:
                sb.append(context.getString(R.string.label_recur_yearly_annual_event));
                break;
            default:
                return context.getString(R.string.label_recur_other);
        }

        // The UNTIL value is placed at the start of that day in UTC before formatting. That way
        // the shown date is the rule's calendar date whatever the device zone.
        if (dateValue != null && withDate) {
            final DateTime dateTime = new DateTime(DateTimeZone.UTC)
                    .withDate(dateValue.year(), dateValue.month(), dateValue.day()).withTimeAtStartOfDay();
            final String dateString = CalendarUtils.formatShortDate(context, dateTime.getMillis());
            sb.append(context.getString(R.string.text_separator_extra));
            sb.append(" ");
            sb.append(dateString);
            sb.append(context.getString(R.string.label_recur_until));
        }

        return sb.toString();
    }

    /**
     * Formats recurrences for lunar date.
     */
    public static String formatLunarDisplayText(final Context context, final boolean isLeapMonth) {
        if (isLeapMonth) {
            return context.getString(R.string.label_recur_leap_month);
        } else {
            return context.getString(R.string.label_recur_yearly_annual_event);
        }
    }

    /**
     * Returns readable day of week list
     */
    private static String formatWeekdayList(final Context context, final List<WeekdayNum> byDay) {
        // Separators go only between items. Two days give label, separator, space, label, with
        // nothing trailing.
        final StringBuilder sb = new StringBuilder();
        int i = 0;
        for (WeekdayNum day : byDay) {
            sb.append(getShortWeekdayName(day.wday));
            if (++i < byDay.size()) {
                sb.append(context.getString(R.string.text_separator_enumerated));
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * Returns readable day of week for monthly recurrence.
     */
    public static String formatByDayForMonthly(final Context context, final List<WeekdayNum> byDay) {
        // Same joining scheme as formatWeekdayList, but each item is an ordinal-plus-weekday
        // phrase from formatNthWeekday.
        final StringBuilder sb = new StringBuilder();
        int i = 0;
        for (WeekdayNum day : byDay) {
            sb.append(formatNthWeekday(context, day));
            if (++i < byDay.size()) {
                sb.append(context.getString(R.string.text_separator_enumerated));
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * Returns readable day of week for monthly recurrence.
     */
    public static String formatByDayForMonthly(Context context, long startAt) {
        // The weekday of startAt is read in UTC and mapped to the picker's Weekday. If that
        // mapping yields null, an empty string is returned.
        RecurPickerDialog.Weekday weekdayInfo = RecurPickerDialog.Weekday.get(new DateTime(startAt, DateTimeZone.UTC).getDayOfWeek());
        if (weekdayInfo == null) {
            return "";
        }
        // CalendarUtils builds the WeekdayNum for startAt's weekday. The result is wrapped in a
        // one-item list so the list formatter can be reused.
        WeekdayNum byWeekDayNum = CalendarUtils.getWeekdayNum(startAt, weekdayInfo.getIcalWeekday());
        return formatByDayForMonthly(context, Collections.singletonList(byWeekDayNum));
    }

    /**
     * Returns readable nth weekday.
     */
    private static String formatNthWeekday(final Context context, final WeekdayNum day) {
        String nth = "";
        // Only ordinals 1 to 5 get a prefix. Any other num, such as 0 or a negative value, yields
        // the bare weekday name.
        switch (day.num) {
            case 1:
                nth = context.getString(R.string.label_every_first);
                break;
            case 2:
                nth = context.getString(R.string.label_every_second);
                break;
            case 3:
                nth = context.getString(R.string.label_every_third);
                break;
            case 4:
                nth = context.getString(R.string.label_every_fourth);
                break;
            case 5:
                nth = context.getString(R.string.label_every_fifth);
                break;
        }
        return nth + getWeekdayName(day.wday);
    }

    /**
     * Returns readable day of week
     */
    private static String getWeekdayName(final Weekday wday) {
        // Both lookups map Monday to Saturday onto indexes 1 to 6 and Sunday onto index 7.
        final String[] weekdays = getWeekdayLabelsDefault();
        switch (wday) {
            case SU:
                return weekdays[7];
            case MO:
                return weekdays[1];
            case TU:
                return weekdays[2];
            case WE:
                return weekdays[3];
            case TH:
                return weekdays[4];
            case FR:
                return weekdays[5];
            case SA:
                return weekdays[6];
        }
        return null;
    }

    /**
     * Returns readable day of week
     */
    private static String getShortWeekdayName(final Weekday wday) {
        final String[] weekdays = getWeekdayLabelsFromSunday();
        switch (wday) {
            case SU:
                return weekdays[7];
            case MO:
                return weekdays[1];
            case TU:
                return weekdays[2];
            case WE:
                return weekdays[3];
            case TH:
                return weekdays[4];
            case FR:
                return weekdays[5];
            case SA:
                return weekdays[6];
        }
        return null;
    }

    /**
     * Formats every month-day.
     */
    public static String formatEveryMonthDay(final Context context, final long startAt) {
        return CalendarUtils.format(context, R.string.label_recur_monthly_day_of_the_month, startAt);
    }

    private static String joinRecurrenceStrings(final JSONArray recurrences,
                                                final DateTimeZone dateTimeZone) {
        // Produces one line per entry, each ending in "\n". An empty result makes
        // createRecurrenceIterator return null.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < recurrences.length(); i++) {
            try {
                String recurrence = recurrences.getString(i);
                if (!StringUtils.isEmpty(recurrence)) {
                    // EXDATE and RDATE lines are normalized to one date-only line per date,
                    // resolved in dateTimeZone. If parseRecurrenceDates finds no date in a
                    // recognized format, the line adds nothing.
                    if (recurrence.startsWith(RECURRENCE_PREFIX_EXDATE)) {
                        for (DateValue dateValue : parseRecurrenceDates(recurrence, dateTimeZone)) {
                            sb.append(formatEXDateString(dateValue));
                            sb.append("\n");
                        }
                    } else if (recurrence.startsWith(RECURRENCE_PREFIX_RDATE)) {
                        for (DateValue dateValue : parseRecurrenceDates(recurrence, dateTimeZone)) {
                            sb.append(formatRDateString(dateValue));
                            sb.append("\n");
                        }
                    } else {
                        // Any other line, such as an RRULE, is passed through unchanged.
                        sb.append(recurrence);
                        sb.append("\n");
                    }
                }
            } catch (Exception e) {
                // A failure drops only the current entry, and the loop goes on to the next one.
                Logger.e(e);
            }
        }
        return sb.toString();
    }

    public static DateValue getEXDate(final long startAt, final DateTimeZone timeZone) {
        // The excluded date is startAt's calendar date in the given zone, with the time of day
        // discarded.
        final DateTime dateTime = new DateTime(startAt, timeZone);
        return new DateValueImpl(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());
    }

    /**
     * EXDATE;VALUE=DATE:<basic ISO 8601 format date (not a date-time)>
     */
    public static String formatEXDateString(DateValue dateValue) {
        return EXDATE_DATE_VALUE_PREFIX + dateValue.toString();
    }

    /**
     * RDATE;VALUE=DATE:<basic ISO 8601 format date (not a date-time)>
     */
    public static String formatRDateString(DateValue dateValue) {
        return RDATE_DATE_VALUE_PREFIX + dateValue.toString();
    }

    public static String formatEXDateStringToISO8601(final DateValue dateValue, final long startAt) {
        // The result keeps the given date and takes startAt's UTC hour and minute, with seconds at
        // zero. For example, startAt at 11:30 UTC gives a value ending "T113000Z".
        final DateTime startTime = new DateTime(startAt, DateTimeZone.UTC);
        final DateTime exDate = new DateTime(dateValue.year(), dateValue.month(), dateValue.day(),
                startTime.getHourOfDay(), startTime.getMinuteOfHour(), DateTimeZone.UTC);
        return EXDATE_ISO8601_PREFIX + exDate.toString(ISODateTimeFormat.basicDateTimeNoMillis());
    }

    private static List<DateValue> parseRecurrenceDates(final String ruleString,
                                                        final DateTimeZone dateTimeZone) throws ParseException {
        List<DateValue> dateValues = new ArrayList<>();
        Matcher matcher;
        // Returns an empty list if no recognized format is present. Any single unparseable match
        // turns the whole line into a ParseException.
        if (ruleString.contains(RECURRENCE_FORMAT_VALUE_DATE)) {
            // YYYYMMDD
            matcher = PATTERN_RECURRENCE_FORMAT_DATE.matcher(ruleString);
            while (matcher.find()) {
                try {
                    // Adding a midnight UTC time lets the basic date-time parser read a bare date,
                    // and the date parts are then taken back out unchanged.
                    String v = matcher.group() + "T000000Z";
                    DateTime dateTime = ISODateTimeFormat.basicDateTimeNoMillis().withZoneUTC().parseDateTime(v);
                    dateValues.add(new DateValueImpl(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth()));
                } catch (Exception e) {
                    throw new ParseException("RecurrenceDate parse failed. TEXT:" + ruleString, 0);
                }
            }
        } else if((matcher = PATTERN_RECURRENCE_FORMAT_DATE_TIME_UTC.matcher(ruleString)).find()) {
            // YYYYMMDDTHHMMSSZ
            do {
                // UTC instants are shifted into dateTimeZone before the date is taken. For
                // example, 23:00Z in a zone at +09:00 is 08:00 on the next day, so the stored date
                // moves forward one day.
                try {
                    String v = matcher.group();
                    DateTime dateTime = ISODateTimeFormat.basicDateTimeNoMillis().parseDateTime(v).withZone(dateTimeZone);
                    dateValues.add(new DateValueImpl(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth()));
                } catch (Exception e) {
                    throw new ParseException("RecurrenceDate parse failed. TEXT:" + ruleString, 0);
                }
            } while (matcher.find());
        } else if((matcher = PATTERN_RECURRENCE_FORMAT_DATE_TIME.matcher(ruleString)).find()) {
            // YYYYMMDDTHHMMSS + TZID
            DateTimeZone tzidTimeZone = parseTzidZone(ruleString, dateTimeZone);
            // Each local time is resolved in the TZID zone with the offset in force at that time,
            // so daylight saving is taken into account.
            do {
                try {
                    String v = matcher.group();
                    // The local digits are parsed as if they were UTC, which gives local millis.
                    // These are then converted to a real instant using the TZID zone's offset at
                    // that moment.
                    long localMillis = DateTimeFormat.forPattern("yyyyMMdd'T'HHmmss").withZoneUTC().parseMillis(v);
                    // With strict set to false, a local time that falls in a daylight-saving gap
                    // is adjusted instead of rejected. The date is then read in dateTimeZone,
                    // which may differ from the TZID zone.
                    DateTime dateTime = new DateTime(tzidTimeZone.convertLocalToUTC(localMillis, false), dateTimeZone);
                    dateValues.add(new DateValueImpl(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth()));
                } catch (Exception e) {
                    throw new ParseException("RecurrenceDate parse failed. TEXT:" + ruleString, 0);
                }
            } while (matcher.find());
        }
        return dateValues;
    }

    private static DateTimeZone parseTzidZone(final String ruleString, DateTimeZone dateTimeZone) {
        // If no "TZID=" is present, the caller's zone is used. A TZID that is present is resolved
        // through ImportUtils.
        Matcher matcher = PATTERN_RECURRENCE_FORMAT_TZID.matcher(ruleString);
        if (matcher.find()) {
            String tzidString = null;
            if (matcher.groupCount() >= 1) {
                tzidString = matcher.group(1);
            }
            if (tzidString != null) {
                return ImportUtils.getAvailableTimeZone(tzidString);
            }
        }
        return dateTimeZone;
    }

    private static RecurrenceIterator createRecurrenceIterator(final JSONArray recurrenceString,
                                                               final long startAt, final DateTimeZone dateTimeZone) {
        // Returns null when no usable lines remain or when the factory rejects the text. Every
        // caller treats null as "no occurrences".
        final String allRecurrenceString = joinRecurrenceStrings(recurrenceString, dateTimeZone);
        if (StringUtils.isEmpty(allRecurrenceString)) {
            return null;
        }

        // The iterator is anchored on startAt's calendar date in dateTimeZone, so it yields
        // date-only values.
        DateTime startDateTime = new DateTime(startAt, dateTimeZone);
        DateValue startDateValue = new DateValueImpl(startDateTime.getYear(), startDateTime.getMonthOfYear(), startDateTime.getDayOfMonth());

        RecurrenceIterator recurrenceIterator = null;
        try {
            // The final true is the factory's strict flag. A ParseException from it is logged
            // instead of thrown.
            recurrenceIterator = RecurrenceIteratorFactory.createRecurrenceIterator(allRecurrenceString,
                    startDateValue, dateTimeZone.toTimeZone(), true);
        } catch (ParseException e) {
            Logger.e(e);
        }
        return recurrenceIterator;
    }

    /**
     * Default limit is MAX_RECUR_COUNT, and the MIN_VALUE and MAX_VALUE sentinels mean no time
     * window.
     */
    public static List<DateValue> getRDate(final JSONArray recurrences, final long startAt,
                                           final long allDayDisplayMillis, final DateTimeZone dateTimeZone) {
        return getRDate(recurrences, startAt, allDayDisplayMillis, dateTimeZone,
                Long.MIN_VALUE, Long.MAX_VALUE, MAX_RECUR_COUNT);
    }

    public static List<DateValue> getRDate(final JSONArray recurrences, final long startAt,
                                           final long allDayDisplayMillis, final DateTimeZone dateTimeZone,
                                           final int limitCount) {
        return getRDate(recurrences, startAt, allDayDisplayMillis, dateTimeZone,
                Long.MIN_VALUE, Long.MAX_VALUE, limitCount);
    }

    public static List<DateValue> getRDate(final JSONArray recurrences, final long startAt,
                                           final long allDayDisplayMillis, final DateTimeZone dateTimeZone,
                                           final long startUTCMillis, final long endUTCMillis) {
        return getRDate(recurrences, startAt, allDayDisplayMillis, dateTimeZone,
                startUTCMillis, endUTCMillis, MAX_RECUR_COUNT);
    }

    /**
     * Collects up to limitCount occurrences in the order the iterator yields them. A limitCount of
     * zero or less returns an empty list.
     */
    public static List<DateValue> getRDate(final JSONArray recurrences, final long startAt,
                                           final long allDayDisplayMillis, final DateTimeZone dateTimeZone,
                                           final long startUTCMillis, final long endUTCMillis,
                                           final int limitCount) {
        List<DateValue> dateValues = new ArrayList<>();

        RecurrenceIterator recurrenceIterator = createRecurrenceIterator(recurrences, startAt, dateTimeZone);
        if (recurrenceIterator == null) {
            return dateValues;
        }

        // Each occurrence's start instant reuses startAt's time of day in dateTimeZone, placed on
        // that occurrence's date.
        DateTime dateTime = new DateTime(startAt, dateTimeZone);
        int count = limitCount;
        while (recurrenceIterator.hasNext() && count > 0) {
            DateValue recur = recurrenceIterator.next();
            // The window check runs only when at least one bound differs from its sentinel.
            if (startUTCMillis != Long.MIN_VALUE || endUTCMillis != Long.MAX_VALUE) {
                long startMillis = dateTime.withDate(recur.year(), recur.month(), recur.day()).getMillis();
                // The span is start plus allDayDisplayMillis. An occurrence is kept if that span
                // touches the window at either end.
                long endMillis = startMillis + allDayDisplayMillis;

                // The loop stops at the first occurrence that starts after the window, which
                // relies on the iterator yielding dates in order.
                if(startMillis > endUTCMillis) {
                    break;
                }
                // Occurrences that end before the window are skipped without using up the count.
                if (endMillis < startUTCMillis) {
                    continue;
                }
            }
            dateValues.add(recur);
            count --;
        }
        return dateValues;
    }

    /**
     * Fixture Date: 2017/03/19
     */
    public static String getValidRecurrences(String recurrence) {
        // Returns null for empty input, for text that is not a JSON array, or when no entry
        // survives.
        if (StringUtils.isEmpty(recurrence)) {
            return null;
        }
        JSONArray recurrencesArray;
        try {
            recurrencesArray = new JSONArray(recurrence);
        } catch (JSONException e) {
            return null;
        }
        // A fixed start date in UTC, used only so the factory has an anchor while it checks that
        // each entry parses.
        final DateValue startAt = new DateValueImpl(2017, 3, 19); // UTC
        List<String> exDateValidRecur = new ArrayList<>();
        for (int i = 0; i < recurrencesArray.length(); i ++) {
            try {
                String recur = recurrencesArray.getString(i);
                if (!StringUtils.isEmpty(recur)) {
                    StringBuilder recurStringBuilder = new StringBuilder();
                    if (recur.startsWith(RECURRENCE_PREFIX_EXDATE)) {
                        try {
                            // RDATE and EXDATE entries are normalized exactly as in
                            // joinRecurrenceStrings. A date that fails to parse drops the entry.
                            for (DateValue dateValue : parseRecurrenceDates(recur, DateTimeZone.UTC)) {
                                recurStringBuilder.append(formatEXDateString(dateValue));
                                recurStringBuilder.append("\n");
                            }
                        } catch (ParseException e) {
                            continue;
                        }
                    } else if (recur.startsWith(RECURRENCE_PREFIX_RDATE)) {
                        try {
                            for (DateValue dateValue : parseRecurrenceDates(recur, DateTimeZone.UTC)) {
                                recurStringBuilder.append(formatRDateString(dateValue));
                                recurStringBuilder.append("\n");
                            }
                        } catch (ParseException e) {
                            continue;
                        }
                    } else {
                        recurStringBuilder.append(recur);
                    }
                    // An RDATE or EXDATE entry with no recognized dates leaves the builder empty
                    // and is dropped without a check.
                    if (recurStringBuilder.length() != 0) {
                        try {
                            RecurrenceIteratorFactory.createRecurrenceIterator(recurStringBuilder.toString(),
                                    startAt, DateTimeZone.UTC.toTimeZone(), true);
                            // The entry's original text is kept, wrapped in single quotes, not its
                            // normalized form.
                            exDateValidRecur.add("'" + recur + "'");
                        } catch (ParseException e) {
                            Logger.e(e);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.e(e);
            }
        }
        // List.toString gives the form "['a', 'b']", with items separated by comma and space.
        return exDateValidRecur.size() != 0 ? exDateValidRecur.toString() : null;
    }

    public static SparseArray<Boolean> getEXDate(String exdate) {
        SparseArray<Boolean> exDateArray = new SparseArray<>();
        try {
            // The comma-separated basic date-times get the "EXDATE:" prefix so RDateList can parse
            // them with UTC as the zone.
            RDateList rDateList = new RDateList(EXDATE_ISO8601_PREFIX + exdate, TimeZone.getTimeZone("UTC"));
            DateValue[] dateValues = rDateList.getDatesUtc();
            if (dateValues == null) {
                return exDateArray;
            }
            for (DateValue dateValue : dateValues) {
                // Keys are yyyymmdd integers, so callers test a day by building the same key.
                // Missing keys give null from get, not false.
                int value = getIntegerValue(dateValue.year(), dateValue.month(), dateValue.day());
                exDateArray.put(value, true);
            }
        } catch (ParseException e) {
            Logger.e(e);
        }
        return exDateArray;
    }

    public static boolean isFirstOrLastDate(final JSONArray recurrences, final long startAt,
                                            final DateTimeZone dateTimeZone, final long currentAt) {

        // No usable recurrence counts as true.
        RecurrenceIterator recurrenceIterator = createRecurrenceIterator(recurrences, startAt, dateTimeZone);
        if (recurrenceIterator == null) {
            return true;
        }

        DateTime dateTime = new DateTime(currentAt, dateTimeZone);
        int currentInt = getIntegerValue(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());

        // The first occurrence is compared only for equality. If it matches the current date, the
        // answer is true.
        boolean isFirst = true;
        while (recurrenceIterator.hasNext()) {
            DateValue recur = recurrenceIterator.next();
            int recurInt = getIntegerValue(recur.year(), recur.month(), recur.day());

            if (isFirst) {
                if (recurInt != currentInt) {
                    isFirst = false;
                } else {
                    return true;
                }
            } else {
                // After the first occurrence, any later occurrence past the current date gives
                // false. Reaching the end of the iterator gives true.
                if (recurInt > currentInt){
                    return false;
                }
            }
        }
        return true;
    }

    public static DateValue getPrevDateValue(final JSONArray recurrences, final long startAt,
                                                   final DateTimeZone dateTimeZone, final long currentAt) {

        // Occurrences are compared as yyyymmdd integers, so time of day plays no part.
        RecurrenceIterator recurrenceIterator = createRecurrenceIterator(recurrences, startAt, dateTimeZone);
        if (recurrenceIterator == null) {
            return null;
        }

        DateTime dateTime = new DateTime(currentAt, dateTimeZone);
        int currentInt = getIntegerValue(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());

        DateValue prevDateValue = null;
        while (recurrenceIterator.hasNext()) {
            DateValue recur = recurrenceIterator.next();
            int recurInt = getIntegerValue(recur.year(), recur.month(), recur.day());
            // Returns the latest occurrence strictly before the current date, or null if the very
            // first occurrence is already on or after it.
            if (recurInt >= currentInt) {
                return prevDateValue;
            }
            prevDateValue = recur;
        }
        // Reached only when the iterator runs out without reaching the current date, and then the
        // result is null.
        return null;
    }

    /**
     * @return "yyyyMMddTHHmmssZ," : eg. EXDATE:20160813T113000Z,20160814T113000Z
     */
    public static String getEffectiveEXDates(final String exdate, final long startAt,
                                             final DateTimeZone dateTimeZone, final DateValue dateValue) {
        // An empty string gives null. A null dateValue keeps the whole list unfiltered.
        if (exdate.length() == 0) {
            return null;
        }

        if (dateValue == null) {
            return EXDATE_ISO8601_PREFIX + exdate;
        }

        // The cutoff is startAt's time of day in dateTimeZone, placed on dateValue's date.
        DateTime startDateTime = new DateTime(startAt, dateTimeZone).withDate(dateValue.year(), dateValue.month(), dateValue.day());
        String[] exdateString = exdate.split(",");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < exdateString.length; i ++) {
            // Each entry must be a full basic UTC date-time. A malformed one throws out of this
            // method, because no catch surrounds the loop.
            DateTime dateTime = ISODateTimeFormat.basicDateTimeNoMillis().parseDateTime(exdateString[i]).withZone(dateTimeZone);
            // Entries on or before the cutoff are kept in their original order. If none is kept,
            // the result is null.
            if (!dateTime.isAfter(startDateTime)) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(exdateString[i]);
            }
        }
        if (sb.length() > 0) {
            return EXDATE_ISO8601_PREFIX + sb.toString();
        }
        return null;
    }

    public static JSONArray getRecurrencesArray(String recurrences) {
        if (!TextUtils.isEmpty(recurrences)) {
            try {
                return new JSONArray(recurrences);
            } catch (JSONException e) {
                Logger.e(e);
            }
        }
        // Never returns null. Empty or malformed input gives an empty array, and the malformed
        // case is also logged.
        return new JSONArray();
    }

    public static DateValue getUntil(final String recurrences) {
        if (TextUtils.isEmpty(recurrences)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(recurrences);
            for (int i= 0; i < jsonArray.length(); i++) {
                try {
                    String recurrence = jsonArray.getString(i);
                    // Only the first RRULE line that parses decides the result. Lines that fail to
                    // parse are logged, and the next RRULE line is tried.
                    if (!recurrence.startsWith(RECURRENCE_PREFIX_RRULE)) {
                        continue;
                    }
                    RRule rule = new RRule(recurrence);
                    DateValue dateValue = rule.getUntil();
                    // A rule without UNTIL gets a fixed far-off fallback date, so callers always
                    // receive a bound.
                    if (dateValue == null) {
                        dateValue = new DateValueImpl(2030, 12, 31);
                    }
                    return dateValue;
                } catch (JSONException | ParseException e) {
                    Logger.e(e);
                }
            }
        } catch (JSONException e) {
            Logger.e(e);
        }
        return null;
    }

    public static int getIntegerValue(int year, int month, int day) {
        // Because month times 100 plus day never exceeds 1231, comparing these integers orders
        // dates the same way as comparing year, month and day in turn.
        return year * 10000 + month * 100 + day;
    }

    /**
     * Default cap on the number of occurrences getRDate returns.
     */
    private static final int MAX_RECUR_COUNT = 365;
}
