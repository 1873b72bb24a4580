/*
 * Converts Gregorian dates to and from a table-driven lunar calendar and formats the results as
 * localized labels, six-day-cycle titles and iCalendar RDATE lists. LunarYear holds one year's
 * month labels and month lengths, and the constructor fills two 151-year lists of them from
 * hard-coded tables. getLunarYears chooses one list on each call according to the LocaleManager.
 * getLunarDate counts days from the fixed start date through that list to find a lunar year, a
 * month position and a day, and getSolarDate performs the same sum in reverse. The formatting,
 * six-day-cycle and repeat methods all go through these two conversions, and one shared instance
 * is created lazily by getInstance.
 */
package works.jubilee.timetree.util;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.MutableDateTime;
import org.joda.time.ReadableDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import dagger.hilt.android.EntryPointAccessors;
import app.resources4.StringResources;
import works.jubilee.timetree.application.AppDependencies;
import works.jubilee.timetree.core.datetime.DateSkeleton;
import works.jubilee.timetree.core.locale.LocaleManager;

/**
 * Lunar dates are int arrays of {year, month position, day}. The month position is 1-based and
 * counts a leap month as a month of its own, so in a year with 13 months the positions run from 1
 * to 13, while the display labels run from 1 to 12.
 */
public class LunarCalendar {

    /**
     * Hilt entry point that getInstance(Context) uses to fetch the LocaleManager from the
     * application component.
     */
    public interface LocaleProvider {

        LocaleManager localeManager();
    }

    /**
     * A single lunar year. The arrays month and day run in parallel, one slot per month in
     * calendar order, and a repeated label in month marks the leap month that follows the regular
     * month of the same number.
     */
    public static class LunarYear {
        private final int countMonth;
        private final int[] month;
        private final int[] day;
        /**
         * This is the 0-based slot of the leap month, or -1 when no two neighbouring labels are
         * equal.
         */
        private int leapIndex;
        /**
         * Total length of the year in days, summed once in the constructor.
         */
        private int countDay;

        /**
         * Both arrays are copied slot by slot, and day must have at least month.length entries.
         * For month = {1, 2, 2, 3, ...}, slot 2 repeats slot 1, so leapIndex becomes 2.
         */
        LunarYear(int[] month, int[] day) {
            this.countMonth = month.length;
            this.leapIndex = -1;
            this.month = new int[countMonth];
            this.day = new int[countMonth];
            countDay = 0;
            for (int i = 0; i < countMonth; i++) {
                this.month[i] = month[i];
                this.day[i] = day[i];
                countDay += day[i];
                // Only neighbouring labels are compared. If a label were repeated more than once,
                // the last repeat would be the one recorded.
                if (i > 0 && this.month[i - 1] == this.month[i]) {
                    leapIndex = i;
                }
            }
        }

        /**
         * Sums the lengths of the months before the 1-based position monthParam. A position of 1
         * gives 0, a position of 3 gives day[0] + day[1], and a position of countMonth + 1 gives
         * the whole year.
         */
        public int cntOfDaysUntil(int monthParam) {
            int count = 0;
            for (int i = 1; i < monthParam; i++) {
                count += day[i - 1];
            }
            return count;
        }

        public int cntOfDaysYear() {
            return countDay;
        }

        public int getCountMonth() {
            return countMonth;
        }

        /**
         * Unlike most methods here, i is a 0-based slot.
         */
        public int getDays(int i) {
            return day[i];
        }

        /**
         * The labels are meant for a month picker. With month = {1, 2, 2, 3, ...} the result is
         * "1", "2", "+2", "3", ..., where only the leap slot gets the "+" prefix.
         */
        public String[] getDisplayMonth() {
            String[] result = new String[countMonth];
            for (int i = 0; i < countMonth; i++) {
                if (i == leapIndex) {
                    result[i] = "+" + month[i];
                } else {
                    result[i] = String.valueOf(month[i]);
                }
            }
            return result;
        }

        /**
         * This returns the label of the leap month, not its slot. For the shown templates,
         * template k repeats k at slot k, so the label equals the slot. A year without a leap
         * month returns Integer.MAX_VALUE, which makes every "position > leapMonth" test in the
         * outer class false, so no position is shifted.
         */
        public int getLeapMonth() {
            return (leapIndex >= 0) ? month[leapIndex] : Integer.MAX_VALUE;
        }

        /**
         * Clamps day2 to the length of the 1-based month monthParam. Day 30 asked for in a 29-day
         * month gives 29.
         */
        public int getSameDay(int monthParam, int day2) {
            return Math.min(day[monthParam - 1], day2);
        }

        /**
         * Maps a month position from a year whose leap label was monthLeap onto a position in this
         * year. If both years share the same leap label, the position is kept. Otherwise the
         * position is first turned into a label (positions after the leap step back by one), and
         * then the first non-leap slot carrying that label is returned. For example, with
         * monthLeap 4 and monthParam 6 the label is 5; in a year without a leap month that label
         * sits at slot 4, so the result is 5. The leap position itself, here 5, maps to the
         * regular month 4.
         */
        public int getSameMonth(int monthParam, int monthLeap) {
            if (getLeapMonth() == monthLeap) {
                return monthParam;
            }
            int monthSub = monthParam > monthLeap ? monthParam - 1 : monthParam;
            for (int i = 0; i < countMonth; i++) {
                if (i == leapIndex) {
                    continue;
                }
                if (month[i] == monthSub) {
                    return i + 1;
                }
            }
            // This is reached only when no non-leap slot carries the label, and the label is then
            // returned as the position.
            return monthSub;
        }
    }

    /**
     * Lunar years run from 1900 to 2050 inclusive, which is 151 entries per list. Solar dates are
     * accepted from 1900-01-31 to 2051-02-10 inclusive.
     */
    public static final int LUNAR_START_YEAR = 1900;
    public static final int LUNAR_END_YEAR = 2050;
    public static final int SOLAR_START_YEAR = 1900;
    public static final int SOLAR_START_MONTH = 1;
    public static final int SOLAR_START_DAY = 31;
    public static final int SOLAR_END_YEAR = 2051;
    public static final int SOLAR_END_MONTH = 2;
    public static final int SOLAR_END_DAY = 10;
    /**
     * Midnight UTC on the first solar date. In getLunarDate's day count this date is day 1, which
     * becomes lunar 1900/1/1.
     */
    private static final DateTime LUNAR_START_DT = new DateTime(
            LUNAR_START_YEAR, SOLAR_START_MONTH, SOLAR_START_DAY, 0, 0, 0, 0, DateTimeZone.UTC);
    /**
     * This singleton is shared by both getInstance overloads. The LocaleManager given on the first
     * call is the one kept for the lifetime of the process.
     */
    private static LunarCalendar self = null;
    /**
     * Six string resources. getRokuyoIndexFromLunarDate returns a value from 0 to 5 that is used
     * as an index into this array.
     */
    private static final int[] rokuyoResourceIds = new int[]{
            StringResources.rokuyo_taian,
            StringResources.rokuyo_shakkou,
            StringResources.rokuyo_sensho,
            StringResources.rokuyo_tomobiki,
            StringResources.rokuyo_senbu,
            StringResources.rokuyo_butsumetsu
    };
    /**
     * These are parallel lunar-year lists indexed by year - LUNAR_START_YEAR. Both are filled once
     * in the constructor and never changed after that.
     */
    @NonNull
    private final List<LunarYear> listLunarYearJpKr = new ArrayList<>();
    @NonNull
    private final List<LunarYear> listLunarYearCn = new ArrayList<>();
    @NonNull
    private final LocaleManager localeManager;

    /**
     * Both tables are built here at construction, so a later change of language only switches
     * which list getLunarYears returns and nothing has to be rebuilt.
     */
    private LunarCalendar(@NonNull LocaleManager localeManager) {
        this.localeManager = localeManager;
        initLunarYearsJpKr();
        initLunarYearsCn();
    }

    /**
     * 2 つの日付の間の日数
     *
     * @param from <code>DateTime</code>
     * @param to   <code>DateTime</code>
     * @return 2 つの日付の間の日数
     */
    private int daysBetween(@NonNull ReadableDateTime from, @NonNull ReadableDateTime to) {
        // The millisecond difference is truncated to whole days by TimeUnit. The + 1 makes the
        // result 1-based, so the start date itself gives 1 and the next day gives 2. Both values
        // are expected to be UTC midnights, so the difference is a whole number of days.
        long ms = to.getMillis() - from.getMillis();
        return (int) (TimeUnit.DAYS.convert(ms, TimeUnit.MILLISECONDS) + 1);
    }

    /**
     * Produces "start SEP end", where SEP is the DATE_SEPARATOR string resource with one space on
     * each side.
     */
    private String joinWithDateSeparator(Context context, String start, String end) {
        return start + " " + context.getString(DateTimeUtils.DATE_SEPARATOR) + " " + end;
    }

    /**
     * An all-day event shows its date without a time and with the ALL_DAY_TEXT resource appended.
     * Any other event shows its date followed by the time.
     */
    private String getWeekdayOrAllDay(Context context, long millis, boolean isAllDay) {
        if (isAllDay) {
            return getDateTimeWeekday(context, millis, false)
                    + " " + context.getString(DateTimeUtils.ALL_DAY_TEXT);
        } else {
            return getDateTimeWeekday(context, millis, true);
        }
    }

    /**
     * Renders a lunar month position as a localized month label through a Joda pattern such as "M"
     * or "MMM".
     */
    @SuppressLint("DiscouragedApi")
    private String formatLunarMonth(String pattern, int lunarYear, int lunarMonth, String leapPrefix) {
        // For a year without a leap month this is Integer.MAX_VALUE, so no shift and no prefix are
        // applied.
        int leapMonth = getLeapMonth(lunarYear);
        // Positions after the leap month step back by one to reach their label. With a leap label
        // of 4, position 5 is the leap 4 and position 6 is the regular label 5.
        int displayMonth = lunarMonth > leapMonth ? lunarMonth - 1 : lunarMonth;
        // Only the position directly after the regular month carries the prefix. With a leap label
        // of 4, position 5 gets leapPrefix, and the label computed above is then 4.
        String prefix = lunarMonth - 1 == leapMonth ? leapPrefix : "";
        // The locale comes from AppDependencies, not from the injected localeManager field.
        DateTimeFormatter dateFormat = DateTimeFormat.forPattern(pattern)
                .withLocale(AppDependencies.getLocaleManager().getCurrentLocale());
        // The date in year 2000 only carries the month. With pattern "MMM", displayMonth 4 and an
        // English locale, the output is "Apr".
        String monthString = dateFormat.print(new DateTime(2000, displayMonth, 1, 0, 0, DateTimeZone.UTC));
        return prefix + monthString;
    }

    private String getShortWeekdayLabel(int dayOfWeek) {
        // Joda's day-of-week value (1 to 7) is used directly as the index into the labels array.
        return DateTimeUtils.getShortWeekdayLabels(AppDependencies.getLocaleManager().getCurrentLocale())[dayOfWeek];
    }

    /**
     * Builds the list used when isLanguageJp or isLanguageKr is true. Year i (counted from 1900)
     * gets the month template chosen by indexToLunarMonth[i] and the month lengths in days[i].
     */
    private void initLunarYearsJpKr() {
        // There are 13 label templates. Template 0 has twelve months and no leap month; template k
        // repeats month k, giving a year of 13 months whose leap month follows month k.
        int[][] listLunarMonth = new int[13][];
        listLunarMonth[0] = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        listLunarMonth[1] = new int[]{1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        listLunarMonth[2] = new int[]{1, 2, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        listLunarMonth[3] = new int[]{1, 2, 3, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        listLunarMonth[4] = new int[]{1, 2, 3, 4, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        listLunarMonth[5] = new int[]{1, 2, 3, 4, 5, 5, 6, 7, 8, 9, 10, 11, 12};
        listLunarMonth[6] = new int[]{1, 2, 3, 4, 5, 6, 6, 7, 8, 9, 10, 11, 12};
        listLunarMonth[7] = new int[]{1, 2, 3, 4, 5, 6, 7, 7, 8, 9, 10, 11, 12};
        listLunarMonth[8] = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 8, 9, 10, 11, 12};
        listLunarMonth[9] = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 9, 10, 11, 12};
        listLunarMonth[10] = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 10, 11, 12};
        listLunarMonth[11] = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 11, 12};
        listLunarMonth[12] = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 12};

        // One template index per lunar year, starting with 1900. Its length must be at least 151.
        int[] indexToLunarMonth = new int[]{8, 0, 0, 5, 0, 0, 4, 0, 0, 2, 0, 6, 0, 0, 5, 0, 0, 2, 0, 7, 0, 0, 5, 0, 0, 4, 0, 0, 2, 0, 6, 0, 0, 5, 0, 0, 3, 0, 7, 0, 0, 6, 0, 0, 4, 0, 0, 2, 0, 7, 0, 0, 5, 0, 0, 3, 0, 8, 0, 0, 6, 0, 0, 4, 0, 0, 3, 0, 7, 0, 0, 5, 0, 0, 4, 0, 8, 0, 0, 6, 0, 0, 4, 0, 10, 0, 0, 6, 0, 0, 5, 0, 0, 3, 0, 8, 0, 0, 5, 0, 0, 4, 0, 0, 2, 0, 7, 0, 0, 5, 0, 0, 3, 0, 9, 0, 0, 5, 0, 0, 4, 0, 0, 2, 0, 6, 0, 0, 5, 0, 0, 3, 0, 11, 0, 0, 6, 0, 0, 5, 0, 0, 2, 0, 7, 0, 0, 5, 0, 0, 3};

        // These are month lengths per lunar year. The length of each row must match the template
        // picked for that year, because LunarYear reads month.length entries from the row.
        int[][] days = new int[][]{{29, 30, 29, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30},
                {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29}, {30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30},
                {29, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30}, {30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29},
                {30, 30, 29, 30, 30, 29, 29, 30, 29, 30, 29, 30}, {29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 30, 29, 30},
                {29, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29}, {30, 29, 29, 30, 30, 29, 30, 29, 30, 30, 29, 30},
                {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29, 30}, {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29},
                {30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30, 30}, {30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30},
                {30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 29, 30}, {30, 30, 29, 30, 30, 29, 29, 30, 29, 30, 29, 29, 30},
                {30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 30}, {29, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29},
                {30, 29, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30, 29}, {30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29, 30},
                {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30}, {29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30, 30},
                {30, 29, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30}, {30, 29, 30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30},
                {29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 29, 30}, {30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29, 29},
                {30, 29, 30, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30}, {29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30, 29},
                {30, 29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30}, {29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30, 30, 30},
                {29, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 30}, {29, 30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 29},
                {30, 30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 29}, {30, 30, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30},
                {29, 30, 30, 29, 30, 30, 29, 30, 29, 30, 29, 29, 30}, {29, 30, 29, 30, 30, 29, 30, 30, 29, 30, 29, 30},
                {29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30, 29}, {30, 29, 29, 30, 29, 30, 29, 30, 29, 30, 30, 30, 29},
                {30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 30, 29}, {30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 29, 30},
                {30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 29, 30}, {30, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30, 29},
                {30, 30, 29, 30, 30, 29, 30, 29, 29, 30, 29, 30, 29}, {30, 29, 30, 30, 29, 30, 30, 29, 30, 29, 29, 30},
                {29, 30, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30}, {29, 29, 30, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30},
                {29, 29, 30, 29, 29, 30, 29, 30, 30, 30, 29, 30}, {30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 29, 30},
                {30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30}, {30, 29, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30},
                {30, 29, 30, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30}, {29, 30, 30, 30, 29, 30, 29, 29, 30, 29, 30, 29},
                {30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 30}, {29, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29, 30},
                {29, 30, 29, 29, 30, 30, 29, 30, 30, 29, 30, 30}, {29, 29, 30, 29, 29, 30, 29, 30, 30, 29, 30, 30},
                {30, 29, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30}, {29, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30},
                {30, 29, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30}, {29, 30, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30},
                {29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 30, 29}, {30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29},
                {30, 29, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30}, {29, 30, 29, 29, 30, 29, 30, 30, 29, 30, 30, 29},
                {30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29}, {30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30},
                {29, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 30}, {29, 30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29},
                {30, 30, 29, 30, 30, 29, 29, 30, 29, 30, 29, 30}, {29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 30, 29, 30},
                {29, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29}, {30, 29, 29, 30, 30, 29, 30, 29, 30, 30, 29, 30},
                {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29, 30}, {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29},
                {30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 30, 29}, {30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30},
                {30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 29, 30}, {30, 30, 29, 30, 29, 30, 29, 30, 29, 30, 29, 29, 30},
                {30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 29}, {30, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29},
                {30, 29, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30, 29}, {30, 29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30},
                {29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30, 30}, {30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30, 30},
                {30, 29, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30}, {30, 29, 30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30},
                {29, 30, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30}, {29, 30, 30, 29, 30, 30, 29, 30, 29, 30, 29, 29},
                {30, 29, 30, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30}, {29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30, 29},
                {30, 29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30}, {29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30, 30, 30},
                {29, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 30}, {29, 30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30},
                {29, 30, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30, 29}, {30, 30, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30},
                {29, 30, 30, 29, 30, 30, 29, 30, 29, 30, 29, 29, 30}, {29, 30, 29, 30, 30, 29, 30, 29, 30, 30, 29, 30},
                {29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30, 29}, {30, 29, 29, 30, 29, 29, 30, 30, 29, 30, 30, 30, 29},
                {30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 30, 29}, {30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 29},
                {30, 30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 29, 30}, {30, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30, 29},
                {30, 30, 29, 30, 30, 29, 30, 29, 29, 30, 29, 30}, {29, 30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 30},
                {29, 30, 29, 30, 29, 30, 30, 29, 30, 30, 29, 29}, {30, 29, 30, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30},
                {29, 29, 30, 29, 29, 30, 29, 30, 30, 30, 29, 30}, {30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 29, 30},
                {30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30}, {30, 29, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30},
                {30, 29, 30, 30, 29, 30, 29, 29, 30, 29, 30, 29}, {30, 29, 30, 30, 30, 29, 30, 29, 29, 30, 29, 30, 29},
                {30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 30}, {29, 30, 29, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30},
                {29, 30, 29, 29, 30, 29, 30, 30, 30, 29, 30, 29}, {30, 29, 30, 29, 29, 30, 29, 30, 30, 29, 30, 30},
                {29, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30}, {29, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30},
                {30, 29, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30}, {30, 29, 30, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30},
                {29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 30, 29}, {30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29, 30},
                {29, 30, 29, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30}, {29, 30, 29, 29, 30, 29, 30, 30, 29, 30, 30, 29},
                {30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29}, {30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30},
                {29, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 30}, {29, 30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29},
                {30, 30, 29, 30, 30, 29, 29, 30, 29, 29, 30, 30}, {29, 30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29},
                {30, 29, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29}, {30, 29, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30},
                {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29, 30}, {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29},
                {30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30}, {30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30},
                {30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 29, 30}, {30, 30, 29, 30, 29, 30, 29, 30, 29, 29, 30, 29},
                {30, 30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 29}, {30, 29, 30, 30, 29, 30, 30, 29, 30, 29, 30, 29},
                {30, 29, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30}, {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30},
                {29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30, 30}, {30, 29, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 30},
                {30, 29, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30}, {30, 29, 30, 30, 29, 29, 30, 29, 29, 30, 29, 30},
                {30, 29, 30, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30}, {29, 30, 30, 29, 30, 30, 29, 30, 29, 29, 30, 29},
                {30, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30, 29}, {29, 30, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30, 29}};
        // The number 151 is LUNAR_END_YEAR - LUNAR_START_YEAR + 1. The list order matches the
        // index that every lookup computes as year - LUNAR_START_YEAR.
        for (int i = 0; i < 151; i++) {
            listLunarYearJpKr.add(new LunarYear(listLunarMonth[indexToLunarMonth[i]], days[i]));
        }
    }

    /**
     * Builds the list used for every other language. It has the same layout as initLunarYearsJpKr,
     * and only some table entries differ.
     */
    private void initLunarYearsCn() {
        int[][] listLunarMonth = new int[13][];
        listLunarMonth[0] = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        listLunarMonth[1] = new int[]{1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        listLunarMonth[2] = new int[]{1, 2, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        listLunarMonth[3] = new int[]{1, 2, 3, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        listLunarMonth[4] = new int[]{1, 2, 3, 4, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        listLunarMonth[5] = new int[]{1, 2, 3, 4, 5, 5, 6, 7, 8, 9, 10, 11, 12};
        listLunarMonth[6] = new int[]{1, 2, 3, 4, 5, 6, 6, 7, 8, 9, 10, 11, 12};
        listLunarMonth[7] = new int[]{1, 2, 3, 4, 5, 6, 7, 7, 8, 9, 10, 11, 12};
        listLunarMonth[8] = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 8, 9, 10, 11, 12};
        listLunarMonth[9] = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 9, 10, 11, 12};
        listLunarMonth[10] = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 10, 11, 12};
        listLunarMonth[11] = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 11, 12};
        listLunarMonth[12] = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 12};

        int[] indexToLunarMonth = new int[]{8, 0, 0, 5, 0, 0, 4, 0, 0, 2, 0, 6, 0, 0, 5, 0, 0, 3, 0, 7, 0, 0, 6, 0, 0, 4, 0, 0, 2, 0, 6, 0, 0, 5, 0, 0, 3, 0, 7, 0, 0, 6, 0, 0, 4, 0, 0, 2, 0, 7, 0, 0, 5, 0, 0, 3, 0, 8, 0, 0, 6, 0, 0, 4, 0, 0, 3, 0, 7, 0, 0, 5, 0, 0, 4, 0, 8, 0, 0, 6, 0, 0, 4, 0, 10, 0, 0, 7, 0, 0, 5, 0, 0, 3, 0, 8, 0, 0, 5, 0, 0, 4, 0, 0, 2, 0, 7, 0, 0, 5, 0, 0, 4, 0, 9, 0, 0, 6, 0, 0, 4, 0, 0, 2, 0, 6, 0, 0, 5, 0, 0, 3, 0, 11, 0, 0, 6, 0, 0, 5, 0, 0, 2, 0, 7, 0, 0, 5, 0, 0, 3};

        int[][] days = new int[][]{{29, 30, 29, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30},
                {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29}, {30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30},
                {29, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30}, {30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29},
                {30, 30, 29, 30, 30, 29, 29, 30, 29, 30, 29, 30}, {29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 30, 29, 30},
                {29, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29}, {30, 29, 29, 30, 30, 29, 30, 29, 30, 30, 29, 30},
                {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29, 30}, {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29},
                {30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30, 30}, {30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30},
                {30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 29, 30}, {30, 30, 29, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30},
                {30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 29}, {30, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29},
                {30, 29, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30, 29}, {30, 29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30},
                {29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30, 30, 30}, {29, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 30},
                {30, 29, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30}, {30, 29, 30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30},
                {29, 30, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30}, {29, 30, 30, 29, 30, 30, 29, 30, 29, 30, 29, 29},
                {30, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30, 29, 30}, {29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30, 29},
                {30, 29, 29, 30, 29, 30, 29, 30, 29, 30, 30, 30}, {29, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 30, 30},
                {29, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 30}, {29, 30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 29},
                {30, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30, 29}, {30, 30, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30},
                {29, 30, 30, 29, 30, 30, 29, 30, 29, 30, 29, 29, 30}, {29, 30, 29, 30, 30, 29, 30, 29, 30, 30, 29, 30},
                {29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30, 29}, {30, 29, 29, 30, 29, 29, 30, 30, 29, 30, 30, 30, 29},
                {30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 30, 29}, {30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 29, 30},
                {30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 29, 30}, {30, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30, 29},
                {30, 30, 29, 30, 30, 29, 30, 29, 29, 30, 29, 30, 29}, {30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 30},
                {29, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29}, {30, 29, 30, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30},
                {29, 29, 30, 29, 29, 30, 29, 30, 30, 30, 29, 30}, {30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 29, 30},
                {30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30}, {30, 29, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30},
                {30, 29, 30, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30}, {29, 30, 30, 29, 30, 30, 29, 29, 30, 29, 30, 29},
                {30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 30}, {29, 30, 29, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30},
                {29, 30, 29, 29, 30, 30, 29, 30, 30, 29, 30, 30}, {29, 29, 30, 29, 29, 30, 29, 30, 30, 29, 30, 30},
                {30, 29, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30}, {29, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30},
                {30, 29, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 29}, {30, 30, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30},
                {29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 30, 29}, {30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29},
                {30, 29, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30}, {29, 30, 29, 29, 30, 29, 30, 30, 29, 30, 30, 29},
                {30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29}, {30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30},
                {29, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29}, {30, 30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29},
                {30, 30, 29, 30, 30, 29, 29, 30, 29, 30, 29, 30}, {29, 30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 30},
                {29, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29}, {30, 29, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30},
                {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29, 30}, {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 29, 30},
                {30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30}, {30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30},
                {30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 29, 30}, {30, 30, 29, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30},
                {30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 29}, {30, 29, 30, 30, 29, 30, 30, 29, 30, 29, 30, 29},
                {30, 29, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30, 29}, {30, 29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30},
                {29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30, 30}, {30, 29, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 30},
                {30, 29, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30}, {30, 29, 30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30},
                {29, 30, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30}, {29, 30, 30, 29, 30, 30, 29, 30, 29, 30, 29, 29},
                {30, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30, 29, 29}, {30, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30, 29},
                {30, 29, 29, 30, 29, 30, 29, 30, 29, 30, 30, 30}, {29, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 30, 30},
                {29, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 30}, {29, 30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30},
                {29, 30, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30, 29}, {30, 30, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30},
                {29, 30, 30, 29, 30, 29, 30, 30, 29, 29, 30, 29, 30}, {29, 30, 29, 30, 30, 29, 30, 29, 30, 30, 29, 29},
                {30, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30, 29}, {30, 29, 29, 30, 29, 29, 30, 30, 29, 30, 30, 30, 29},
                {30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 30, 29}, {30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 29},
                {30, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30}, {30, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30, 29},
                {30, 30, 29, 30, 30, 29, 30, 29, 29, 30, 29, 30}, {29, 30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 30},
                {29, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29}, {30, 29, 30, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30},
                {29, 29, 30, 29, 29, 30, 29, 30, 30, 30, 29, 30}, {30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 29, 30},
                {30, 30, 29, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30}, {30, 29, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30},
                {30, 29, 30, 30, 29, 30, 29, 29, 30, 29, 30, 29}, {30, 29, 30, 30, 29, 30, 30, 29, 29, 30, 29, 30, 29},
                {30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29, 30}, {29, 30, 29, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30},
                {29, 30, 29, 29, 30, 29, 30, 30, 30, 29, 30, 29}, {30, 29, 30, 29, 29, 30, 29, 30, 30, 29, 30, 30},
                {29, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30}, {29, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 30},
                {30, 29, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30}, {29, 30, 30, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30},
                {29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 30, 29}, {30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29, 30},
                {29, 30, 29, 29, 30, 30, 29, 30, 30, 29, 30, 29, 30}, {29, 30, 29, 29, 30, 29, 30, 30, 29, 30, 30, 29},
                {30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29}, {30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 30, 30},
                {29, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29}, {30, 30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29},
                {30, 30, 29, 30, 29, 30, 29, 30, 29, 29, 30, 29}, {30, 30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29},
                {29, 30, 30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29}, {30, 29, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30},
                {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 29, 30}, {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 29, 30},
                {30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30}, {30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30},
                {30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 29, 30}, {30, 30, 29, 30, 29, 30, 29, 30, 29, 29, 30, 29},
                {30, 30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29, 29}, {30, 29, 30, 30, 29, 30, 29, 30, 30, 29, 30, 29},
                {29, 30, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30}, {29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30},
                {29, 30, 29, 29, 30, 29, 29, 30, 30, 29, 30, 30}, {30, 29, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30, 30},
                {30, 29, 30, 29, 29, 30, 29, 29, 30, 29, 30, 30}, {30, 29, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30},
                {30, 29, 30, 30, 29, 30, 29, 30, 29, 29, 30, 29, 30}, {29, 30, 30, 29, 30, 30, 29, 30, 29, 29, 30, 29},
                {30, 29, 30, 29, 30, 30, 29, 30, 30, 29, 30, 29}, {29, 30, 29, 30, 29, 30, 29, 30, 30, 29, 30, 30, 29}};
        // Filled in the same year order as listLunarYearJpKr, so the two lists can be swapped by
        // getLunarYears without changing any index.
        for (int i = 0; i < 151; i++) {
            listLunarYearCn.add(new LunarYear(listLunarMonth[indexToLunarMonth[i]], days[i]));
        }
    }

    /**
     * The method is synchronized so that concurrent first calls build only one instance. When an
     * instance already exists, the argument is ignored.
     */
    @NonNull
    public static synchronized LunarCalendar getInstance(@NonNull LocaleManager localeManager) {
        if (self == null) {
            self = new LunarCalendar(localeManager);
        }
        return self;
    }

    /**
     * On the first call the LocaleManager is taken from the application's Hilt component. After
     * that this overload returns the same shared instance as the other one.
     */
    @NonNull
    public static synchronized LunarCalendar getInstance(@NonNull Context context) {
        if (self == null) {
            LocaleProvider provider = EntryPointAccessors.fromApplication(
                    context.getApplicationContext(), LocaleProvider.class);
            self = new LunarCalendar(provider.localeManager());
        }
        return self;
    }

    /**
     * Checks the solar date against the inclusive bounds. 1900-01-30 and 2051-02-11 both return
     * false, and 1900-01-31 and 2051-02-10 both return true.
     */
    private boolean isWithinLunarRange(int year, int month, int day) {
        if (year < SOLAR_START_YEAR) {
            return false;
        }
        if (year == SOLAR_START_YEAR) {
            if (month < SOLAR_START_MONTH) {
                return false;
            }
            if (month == SOLAR_START_MONTH && day < SOLAR_START_DAY) {
                return false;
            }
        }
        if (year > SOLAR_END_YEAR) {
            return false;
        }
        if (year == SOLAR_END_YEAR) {
            if (month > SOLAR_END_MONTH) {
                return false;
            }
            if (month == SOLAR_END_MONTH && day > SOLAR_END_DAY) {
                return false;
            }
        }
        return true;
    }

    /**
     * The language is checked on every call, so every lookup uses the table that matches the
     * current language.
     */
    @NonNull
    private List<LunarYear> getLunarYears() {
        if (localeManager.isLanguageJp()
                || localeManager.isLanguageKr()) {
            return listLunarYearJpKr;
        }
        return listLunarYearCn;
    }

    /**
     * Takes a lunar year from 1900 to 2050. Any other year is outside the list's bounds.
     */
    public int getCountMonth(int index_lunarYear) {
        return getLunarYears().get(index_lunarYear - LUNAR_START_YEAR).getCountMonth();
    }

    /**
     * Formats an event's lunar date range. Equal timestamps produce a single date. A range within
     * one day produces the start date and time followed by only the end time. A range over several
     * days produces both dates in the short format, with times unless the event is all-day.
     */
    public String getDateTime(Context context,
                              long startMillis,
                              long endMillis,
                              boolean allDay) {
        if (startMillis == endMillis) {
            return getWeekdayOrAllDay(context, startMillis, allDay);
        } else {
            // When start and end fall on the same day, the end date is left out and only its time
            // is shown.
            if (DateTimeUtils.isSameDay(context, startMillis, endMillis, true)) {
                String startDate = getDateTimeWeekday(context, startMillis, true);
                String endTime = getTime(context, endMillis);
                return joinWithDateSeparator(context, startDate, endTime);
            } else {
                // Multi-day all-day ranges drop the time from both ends.
                if (allDay) {
                    String startWeekday = getDateTimeWeekday(context, startMillis, false, true);
                    String endWeekday = getDateTimeWeekday(context, endMillis, false, true);
                    return joinWithDateSeparator(context, startWeekday, endWeekday);
                } else {
                    String startWeekday = getDateTimeWeekday(context, startMillis, true, true);
                    String endWeekday = getDateTimeWeekday(context, endMillis, true, true);
                    return joinWithDateSeparator(context, startWeekday, endWeekday);
                }
            }
        }
    }

    /**
     * Uses the long weekday format.
     */
    public String getDateTimeWeekday(Context context, long millis, boolean showTime) {
        return getDateTimeWeekday(context, millis, showTime, false);
    }

    /**
     * millis is read in UTC to pick the date. Year and day are substituted first, then the month,
     * and the weekday and time last. MMM is tested before M so that an abbreviated month
     * stays a month name.
     */
    public String getDateTimeWeekday(Context context, long millis, boolean showTime, boolean short_format) {
        // The millis are read in UTC to pick the date, and getLunarDate also works in UTC.
        DateTime dateTime = new DateTime(millis, DateTimeZone.UTC);
        int[] lunarDate = getLunarDate(
                dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());

        // A skeleton-based locale pattern is used, and its y, d, M/MMM and EEE fields are replaced
        // by hand with the lunar values.
        String pattern = short_format
                ? DateTimeUtils.getBestDateTimePattern(context, DateSkeleton.DATE_WEEKDAY_SHORT_SKELETON)
                : DateTimeUtils.getBestDateTimePattern(context, DateSkeleton.DATE_WEEKDAY_SKELETON);

        // The lunar year is shown with a localized lunar prefix, for example "PREFIX 2024".
        String yearStr = DateTimeUtils.formatLunarPrefix(context) + " " + lunarDate[0];
        pattern = pattern.replace("y", yearStr)
                .replace("d", String.valueOf(lunarDate[2]));

        // The month field is replaced by a lunar label that formatLunarMonth builds with the same
        // width.
        String formatting = pattern.contains("MMM") ? "MMM" : "M";
        // Leap months get the localized leap label in front of the month label.
        String leapPrefix = DateTimeUtils.formatLunarLeapMonth(context);
        pattern = pattern.replace(formatting, formatLunarMonth(formatting, lunarDate[0], lunarDate[1], leapPrefix))
                .replace("EEE", getShortWeekdayLabel(dateTime.getDayOfWeek()));

        // The time is appended after the whole date string, not placed inside the pattern.
        if (showTime) {
            pattern += " " + DateTimeUtils.formatTime(context, millis);
        }

        return pattern;
    }

    /**
     * Same steps as getDateTimeWeekday, but the pattern has no year field and no time is appended.
     */
    public String getDateWeekdayWithoutYear(Context context, long millis) {
        DateTime dateTime = new DateTime(millis, DateTimeZone.UTC);
        int[] lunarDate = getLunarDate(
                dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth()
        );

        String pattern = DateTimeUtils.getBestDateTimePattern(
                context, DateSkeleton.DATE_WEEKDAY_WITHOUT_YEAR_SKELETON);
        // The millis are read in UTC and the lunar day replaces "d". The year is still computed,
        // because formatLunarMonth needs it to find the leap month.
        pattern = pattern.replace("d", String.valueOf(lunarDate[2]));

        String formatting = pattern.contains("MMM") ? "MMM" : "M";
        // Leap months are marked with a plain "+" here, the same as in LunarYear.getDisplayMonth,
        // instead of the localized leap label.
        return pattern.replace(formatting, formatLunarMonth(formatting, lunarDate[0], lunarDate[1], "+"))
                .replace("EEE", getShortWeekdayLabel(dateTime.getDayOfWeek()));
    }

    /**
     * index_lunarMonth is a 0-based slot here, unlike the 1-based positions used by getLunarDate.
     */
    public int getDays(int index_lunarYear, int index_lunarMonth) {
        return getLunarYears().get(index_lunarYear - LUNAR_START_YEAR).getDays(index_lunarMonth);
    }

    /**
     * Returns labels such as "1", ..., "+4", ..., "12" for the lunar year given.
     */
    public String[] getDisplayMonth(int index_lunarYear) {
        return getLunarYears().get(index_lunarYear - LUNAR_START_YEAR).getDisplayMonth();
    }

    /**
     * Unlike the other formatters, this uses the device's default time zone to pick the solar
     * date.
     */
    public String getDisplayMonthDay(Context context, long millis) {
        DateTime dateTime = new DateTime(millis);
        return getDisplayMonthDay(context, dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());
    }

    /**
     * Formats {year, position, day} as "month/day", for example "4/15", with the leap_month
     * resource in front for a leap month. The builder is cleared first, so callers can reuse one
     * builder across calls.
     */
    @NonNull
    public String getDisplayMonthDayFromLunarDate(Context context, @NonNull int[] lunarDate, @NonNull StringBuilder builder) {
        builder.setLength(0);
        // Returns Integer.MAX_VALUE when the year has no leap month, so month keeps the raw
        // position.
        int leapMonth = getLeapMonth(lunarDate[0]);
        int month = lunarDate[1] > leapMonth
                ? lunarDate[1] - 1
                : lunarDate[1];

        // The two conditions together mean the position is exactly leap + 1. With a leap label of
        // 4, position 5 gives "<leap>4/day" and position 6 gives "5/day".
        if (lunarDate[1] > leapMonth && month == leapMonth) {
            builder.append(context.getResources().getString(StringResources.leap_month));
        }
        builder.append(month);

        builder.append("/");
        builder.append(lunarDate[2]);
        return builder.toString();
    }

    /**
     * Returns the label of the leap month, or Integer.MAX_VALUE when the year has none.
     */
    public int getLeapMonth(int index_lunarYear) {
        return getLunarYears().get(index_lunarYear - LUNAR_START_YEAR).getLeapMonth();
    }

    /**
     * Converts the solar date in calendar into a lunar date written into result, which must have
     * at least 3 slots. calendar is overwritten with the clamped date at midnight.
     */
    @NonNull
    public int[] getLunarDate(@NonNull MutableDateTime calendar, @NonNull int[] result) {
        int year = calendar.getYear();
        int month = calendar.getMonthOfYear();
        int day = calendar.getDayOfMonth();

        // solarを対象とする年の範囲を超えている場合に地処理
        result[0] = LUNAR_START_YEAR;
        // These are default values, and the walk below overwrites all three slots.
        result[1] = 1;
        result[2] = 1;
        // Dates before 1900 keep their month and day and only have the year moved to 1900.
        if (year < SOLAR_START_YEAR) {
            year = SOLAR_START_YEAR;
        } else if (!(year < SOLAR_END_YEAR)) {
            // Dates in 2051 or later are pulled to year 2051. From February onward they are also
            // capped at February 10, while January dates keep their day.
            if (month >= SOLAR_END_MONTH) {
                day = day > SOLAR_END_DAY ? SOLAR_END_DAY : day;
                month = SOLAR_END_MONTH;
            }
            year = SOLAR_END_YEAR;
        }
        // This writes the clamped date back into the caller's calendar at midnight, so daysBetween
        // compares it with the midnight start date.
        calendar.setDateTime(year, month, day, 0, 0, 0, 0);

        // 日数の差分を計算します
        int dayDiff = daysBetween(LUNAR_START_DT, calendar);
        // 差分がこの日数を超える場合は旧暦2020年から数え始める
        int lunarYStart;
        // For large day counts the walk starts from lunar year 2020 with the count reduced,
        // instead of starting from 1900.
        if (dayDiff > 43823) {
            dayDiff -= 43823;
            lunarYStart = 2020;
        } else {
            lunarYStart = LUNAR_START_YEAR;
        }

        // The walk consumes whole months. result[0] and result[1] are updated as it goes, so they
        // hold the year and position where the count runs out.
        for (int y = lunarYStart; y <= LUNAR_END_YEAR; y++) {
            result[0] = y;
            int index = y - LUNAR_START_YEAR;
            // getLunarYears() is called again on every pass. A change of language during a call
            // could therefore mix the two tables.
            for (int i = 0; i < getLunarYears().get(index).getCountMonth(); i++) {
                result[1] = i + 1;
                // The comparison is strict, so a count equal to the month's length lands on that
                // month's last day. With a 29-day first month, 29 gives day 29 of position 1 and
                // 30 gives day 1 of position 2.
                if (dayDiff > getLunarYears().get(index).getDays(i)) {
                    dayDiff -= getLunarYears().get(index).getDays(i);
                } else {
                    // The remaining count is the 1-based day within the month. Setting it to 0
                    // ends the outer loop as well.
                    result[2] = dayDiff;
                    dayDiff = 0;
                    break;
                }
            }
            if (dayDiff <= 0) {
                break;
            }
        }
        return result;
    }

    /**
     * Upper bound, inclusive, of the lunar years that the tables cover.
     */
    public int getMaxYear() {
        return LUNAR_END_YEAR;
    }

    public int getMinYear() {
        return LUNAR_START_YEAR;
    }

    /**
     * Builds an iCalendar RDATE list of up to cntloop solar dates, each on the same lunar day in
     * one of the following lunar months, for example "RDATE;VALUE=DATE:yyyyMMdd,yyyyMMdd". The
     * start month itself is excluded, leap months count as months of their own, and the list stops
     * after lunar year 2050.
     */
    public String getRepeatMonthSolarDate(long time, int cntloop) {
        // The date is read in the default time zone. Its hour and minute are passed on to
        // getSolarDate, although only the date is printed.
        DateTime calendar = new DateTime(time);
        int[] lunar = getLunarDate(
                calendar.getYear(), calendar.getMonthOfYear(), calendar.getDayOfMonth());

        StringBuilder result = new StringBuilder();
        int cnt = 0;
        // Starts from the lunar year of the given date.
        for (int y = lunar[0]; y <= LUNAR_END_YEAR; y++) {
            int index = y - LUNAR_START_YEAR;
            for (int m = 1; m <= getLunarYears().get(index).getCountMonth(); m++) {
                // Months up to and including the start month of the start year are skipped, so the
                // first entry is the next month.
                if (y == lunar[0] && m <= lunar[1]) {
                    continue;
                }
                // 農暦の指定月を陽暦に変換します
                DateTime solar = getSolarDate(y, m, getLunarYears().get(index).getSameDay(m, lunar[2]),
                        calendar.getHourOfDay(), calendar.getMinuteOfHour());

                if (result.length() > 0) {
                    result.append(",");
                }
                // Locale.US keeps the digits ASCII whatever the default locale is, producing the
                // yyyyMMdd form that VALUE=DATE expects.
                result.append(String.format(Locale.US, "%04d%02d%02d",
                        solar.getYear(), solar.getMonthOfYear(), solar.getDayOfMonth()));

                cnt++;
                // The count is checked after appending, so any cntloop of 1 or less still produces
                // one entry when a later month exists.
                if (cnt >= cntloop) {
                    break;
                }
            }
            if (cnt >= cntloop) {
                break;
            }
        }
        // Returns null only when no later month exists, which happens when the start date is in
        // the last month of lunar 2050.
        if (result.length() == 0) {
            return null;
        }
        // The property name is added only once the list is known to be non-empty.
        result.insert(0, "RDATE;VALUE=DATE:");
        return result.toString();
    }

    /**
     * Builds an RDATE list of up to cntloop solar dates, one per following lunar year, on the same
     * lunar month and day. getSameMonth maps the month across years whose leap months differ, and
     * the day is clamped to the month's length.
     */
    public String getRepeatYearSolarDate(long time, int cntloop) {
        DateTime calendar = new DateTime(time);
        int[] lunar = getLunarDate(
                calendar.getYear(), calendar.getMonthOfYear(), calendar.getDayOfMonth());
        // This index is only used to read the start year's leap label, and the loop below reuses
        // the variable.
        int index = lunar[0] - LUNAR_START_YEAR;

        // 指定日の年のうるう月番号を保持
        int oldLeap = getLunarYears().get(index).getLeapMonth();

        StringBuilder result = new StringBuilder();
        int cnt = 0;
        // Begins with the year after the start year and stops after 2050. A start date in lunar
        // 2050 yields null.
        for (int y = lunar[0] + 1; y <= LUNAR_END_YEAR; y++) {
            index = y - LUNAR_START_YEAR;
            // oldLeap is Integer.MAX_VALUE when the start year has no leap month. In that case, a
            // target year without a leap month keeps the position unchanged.
            int month = getLunarYears().get(index).getSameMonth(lunar[1], oldLeap);
            // 農暦の指定月を陽暦に変換します
            DateTime solar = getSolarDate(y, month, getLunarYears().get(index).getSameDay(month, lunar[2]),
                    calendar.getHourOfDay(), calendar.getMinuteOfHour());

            if (result.length() > 0) {
                result.append(",");
            }
            result.append(String.format(Locale.US, "%04d%02d%02d",
                    solar.getYear(), solar.getMonthOfYear(), solar.getDayOfMonth()));

            cnt++;
            if (cnt >= cntloop) {
                break;
            }
        }
        // As in getRepeatMonthSolarDate, null means that no following year was available.
        if (result.length() == 0) {
            return null;
        }
        result.insert(0, "RDATE;VALUE=DATE:");
        return result.toString();
    }

    /**
     * Returns -1 for solar dates outside the supported range, which getRokuyoTitle turns into an
     * empty string. Otherwise it returns a value from 0 to 5.
     */
    public int getRokuyoIndex(int year, int month, int day) {
        if (!isWithinLunarRange(year, month, day)) {
            return -1;
        }
        int[] lunar = getLunarDate(year, month, day);
        return getRokuyoIndexFromLunarDate(lunar);
    }

    /**
     * A leap month is counted under its month label, so it shares the sequence of the regular
     * month before it.
     */
    public int getRokuyoIndexFromLunarDate(@NonNull int[] lunar) {
        // うるう月以降は月番号を1つ戻す
        int month = lunar[1] > getLeapMonth(lunar[0])
                ? lunar[1] - 1
                : lunar[1];

        // Lunar month 1 day 1 gives (1 + 1) % 6 = 2, the third entry of rokuyoResourceIds. The
        // sequence moves forward by one each day and by one again at the start of each month.
        return (month + lunar[2]) % 6;
    }

    /**
     * The solar date is read in UTC, so the result agrees with getDateTimeWeekday for the same
     * millis.
     */
    public String getRokuyoTitle(Context context, long millis) {
        DateTime calendar = new DateTime(millis, DateTimeZone.UTC);
        int rokuyoIndex = getRokuyoIndex(calendar.getYear(), calendar.getMonthOfYear(), calendar.getDayOfMonth());
        return getRokuyoTitle(context, rokuyoIndex);
    }

    /**
     * Inverse of getLunarDate, with month as a 1-based position. The result is the start date plus
     * (day - 1) plus the length of every lunar year before year plus the months before month. For
     * 1900, position 2, day 1 that adds only the first month's length to 1900-01-31.
     */
    public DateTime getSolarDate(int year, int month, int day, int hour, int min) {
        int days = day - 1;
        // The list index is year - SOLAR_START_YEAR, which works because both start years are
        // 1900.
        for (int y = SOLAR_START_YEAR; y <= year; y++) {
            int index_lunarYear = y - SOLAR_START_YEAR;
            if (y == year) {
                days += getLunarYears().get(index_lunarYear).cntOfDaysUntil(month);
            } else {
                days += getLunarYears().get(index_lunarYear).cntOfDaysYear();
            }
        }
        // The date is built in the default time zone at hour:min, and plusDays then moves the
        // calendar date forward.
        return new DateTime().withDate(SOLAR_START_YEAR, SOLAR_START_MONTH, SOLAR_START_DAY).withTime(hour, min, 0, 0).plusDays(days);
    }

    /**
     * The same day count as getSolarDate, but built in UTC.
     */
    public DateTime getSolarDateUTC(int year, int month, int day, int hour, int min) {
        int days = day - 1;
        for (int y = SOLAR_START_YEAR; y <= year; y++) {
            int index_lunarYear = y - SOLAR_START_YEAR;
            if (y == year) {
                days += getLunarYears().get(index_lunarYear).cntOfDaysUntil(month);
            } else {
                days += getLunarYears().get(index_lunarYear).cntOfDaysYear();
            }
        }
        return new DateTime(DateTimeZone.UTC).withDate(SOLAR_START_YEAR, SOLAR_START_MONTH, SOLAR_START_DAY).withTime(hour, min, 0, 0).plusDays(days);
    }

    /**
     * Thin wrapper, so that the date and time parts in getDateTime come from the same helper.
     */
    public String getTime(Context context, long millis) {
        return DateTimeUtils.formatTime(context, millis);
    }

    /**
     * Formats only the lunar year (from the UTC date) through the locale's year pattern, using the
     * same prefix as getDateTimeWeekday.
     */
    public String getYear(Context context, long millis) {
        DateTime dateTime = new DateTime(millis, DateTimeZone.UTC);
        int[] lunarDate = getLunarDate(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());
        String pattern = DateTimeUtils.getBestDateTimePattern(context, DateSkeleton.YEAR_SKELETON);
        String yearStr = DateTimeUtils.formatLunarPrefix(context) + " " + lunarDate[0];
        return pattern.replace("y", yearStr);
    }

    /**
     * Allocates a new UTC MutableDateTime for each call. The overload below accepts one to reuse.
     */
    @NonNull
    public int[] getLunarDate(
            int year,
            int month,
            int date,
            @NonNull int[] result) {
        return getLunarDate(year, month, date,
                result, new MutableDateTime(DateTimeZone.UTC));
    }

    @NonNull
    public int[] getLunarDate(
            int year,
            int month,
            int date,
            @NonNull int[] result,
            @NonNull MutableDateTime mutableDateTime) {
        // The caller's MutableDateTime is overwritten here and again inside the conversion, so it
        // should not hold a value the caller still needs.
        mutableDateTime.setDate(year, month, date);
        getLunarDate(mutableDateTime, result);
        return result;
    }

    /**
     * The simplest form: it returns a new 3-slot array {year, position, day}.
     */
    @NonNull
    public int[] getLunarDate(int year, int month, int date) {
        int[] result = new int[3];
        getLunarDate(year, month, date, result);
        return result;
    }

    /**
     * The year, month and day are read as a solar date and converted before being formatted as
     * month/day.
     */
    public String getDisplayMonthDay(Context context, int year, int month, int day) {
        return getDisplayMonthDayFromLunarDate(context, getLunarDate(year, month, day), new StringBuilder());
    }

    /**
     * Returns an empty string for negative indexes, which covers the -1 from getRokuyoIndex for
     * out-of-range dates.
     */
    public String getRokuyoTitle(Context context, int rokuyoIndex) {
        if (rokuyoIndex < 0 || rokuyoIndex > 6) {
            return "";
        }
        return context.getResources().getString(rokuyoResourceIds[rokuyoIndex]);
    }

}
