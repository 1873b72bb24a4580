/*
 * Converts between calendar dates and integer positions counted from 1970-01-01, with day
 * positions counting days and month positions counting months. DailyInfo wraps one day and derives
 * its position lazily. MonthlyInfo lays out a month as whole weeks starting on a chosen weekday
 * and records the first and last day positions of that grid. Both rely on the static helpers at
 * the bottom, which do day arithmetic in UTC so positions don't move with the device zone.
 */
package works.jubilee.timetree.constant;

import android.text.format.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public class OvenDate {

    //1970-1-1は"木"
    private static final int UNIXTIME_INIT_YEAR = 1970;
    /**
     * Marks a DailyInfo whose position has not been computed yet; getPosition replaces it on first
     * call.
     */
    private static final int NO_DAILY_POSITION = Integer.MIN_VALUE;
    private static final int MONTHS_OF_YEAR = 12;

    public static class DailyInfo {
        public int year;
        public int month;
        public int day;
        private int position;

        public DailyInfo(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.position = NO_DAILY_POSITION;
        }

        /**
         * Adds days to 1970-01-01, so position 31 gives 1970-02-01 and negative positions give
         * days before 1970; the given position is kept without recomputing.
         */
        public DailyInfo(int dailyPosition) {
            LocalDate date = new LocalDate(UNIXTIME_INIT_YEAR, 1, 1).plusDays(dailyPosition);
            year = date.getYear();
            month = date.getMonthOfYear();
            day = date.getDayOfMonth();
            position = dailyPosition;
        }

        public LocalDate getDate() {
            return new LocalDate(year, month, day);
        }

        /**
         * Computed once from the stored date and cached, so changing the public year, month or day
         * afterwards does not refresh it.
         */
        public int getPosition() {
            if (position == NO_DAILY_POSITION) {
                position = OvenDate.getDayPosition(new LocalDate(year, month, day));
            }
            return position;
        }

        public boolean isSame(LocalDate d) {
            return (d != null && d.getYear() == year && d.getMonthOfYear() == month && d.getDayOfMonth() == day);
        }

        public long getMillisOfStart(DateTimeZone dateTimeZone) {
            return new DateTime(year, month, day, 0, 0, dateTimeZone).getMillis();
        }

        /**
         * One millisecond before the next midnight in that zone, so getMillisOfStart to this value
         * covers the whole day.
         */
        public long getMillisOfEnd(DateTimeZone dateTimeZone) {
            return new DateTime(year, month, day, 0, 0, dateTimeZone).plusDays(1).getMillis() - 1;
        }
    }

    public static class MonthlyInfo {
        public static int DAY_OF_NEXT = Integer.MAX_VALUE;
        public static int DAY_OF_PREV = Integer.MIN_VALUE;

        public int year;
        public int month;
        private int position;
        private int dayCount;
        private int weekday;
        private LocalDate startDate;
        private LocalDate endDate;

        private Integer todayPosition;
        private int startPosition;
        private int endPosition;

        /**
         * The month is turned into a month position first, so a value outside 1 to 12 rolls over:
         * year 2024 with month 13 becomes January 2025.
         */
        public MonthlyInfo(int year, int month, int weekday) {
            setUpMonth(OvenDate.getMonthPosition(year, month), weekday);
        }

        public MonthlyInfo(int monthlyPosition, int weekday) {
            setUpMonth(monthlyPosition, weekday);
        }

        /**
         * weekday uses Joda numbering, 1 Monday to 7 Sunday, for the grid's first column. For
         * March 2024 with weekday 7, the 1st is a Friday (5), so 5 minus 7 wraps to 5 leading
         * days; 5 plus 31 days needs ceil(36 / 7) = 6 weeks, giving dayCount 42 from Sunday 25
         * February to Saturday 6 April.
         */
        private void setUpMonth(int monthlyPosition, int weekday) {
            startDate = new LocalDate(UNIXTIME_INIT_YEAR, 1, 1).plusMonths(monthlyPosition);
            year = startDate.getYear();
            month = startDate.getMonthOfYear();
            this.weekday = weekday;

            int firstDayFromSunday = startDate.getDayOfWeek() - weekday;
            if (firstDayFromSunday < 0) {
                firstDayFromSunday += 7;
            }
            int monthDays = startDate.dayOfMonth().getMaximumValue();

            int totalWeeks = (int) Math.ceil(((float) (firstDayFromSunday + monthDays)) / 7f);

            dayCount = totalWeeks * 7;
            startDate = startDate.plusDays(-firstDayFromSunday);
            endDate = startDate.plusDays(dayCount - 1);

            position = OvenDate.getMonthPosition(year, month);
            startPosition = OvenDate.getDayPosition(startDate);
            endPosition = OvenDate.getDayPosition(endDate);
        }

        public int getDayCount() {
            return dayCount;
        }

        public LocalDate getDate(int index) {
            return startDate.plusDays(index);
        }

        /**
         * Index 0 is the grid's first cell, which may belong to the previous month.
         */
        public DailyInfo getDailyInfo(int index) {
            return new DailyInfo(startPosition + index);
        }

        public int getPosition() {
            return position;
        }

        public int getStartPosition() {
            return startPosition;
        }

        public int getEndPosition() {
            return endPosition;
        }

        public boolean isSundayStart() {
            return weekday == 7;
        }

        /**
         * Returns the grid index from 0 to dayCount minus 1, or DAY_OF_PREV or DAY_OF_NEXT when
         * the date falls before the first or after the last cell.
         */
        public int getDayPosition(LocalDate date) {
            final int dayPosition = OvenDate.getDayPosition(date);
            if (dayPosition < startPosition) {
                return DAY_OF_PREV;
            }
            if (dayPosition > endPosition) {
                return DAY_OF_NEXT;
            }
            return dayPosition - startPosition;
        }

        /**
         * Today is taken in the default zone and cached on first use by this or getTodayPosition,
         * so an instance kept past midnight keeps the earlier answer.
         */
        public boolean hasToday() {
            if (todayPosition == null) {
                LocalDate now2 = new LocalDate(System.currentTimeMillis());
                todayPosition = getDayPosition(now2);
            }
            return (todayPosition != DAY_OF_PREV && todayPosition != DAY_OF_NEXT);
        }

        /**
         * May return DAY_OF_PREV or DAY_OF_NEXT, so check hasToday when a real index is needed.
         */
        public int getTodayPosition() {
            if (todayPosition == null) {
                LocalDate now2 = new LocalDate(System.currentTimeMillis());
                todayPosition = getDayPosition(now2);
            }
            return todayPosition;
        }

        public long getMillisOfStart(DateTimeZone dateTimeZone) {
            return new DateTime(startDate.getYear(), startDate.getMonthOfYear(), startDate.getDayOfMonth(), 0, 0, dateTimeZone).getMillis();
        }

        public long getMillisOfEnd(DateTimeZone dateTimeZone) {
            return new DateTime(endDate.getYear(), endDate.getMonthOfYear(), endDate.getDayOfMonth(), 0, 0, dateTimeZone).plusDays(1).getMillis() - 1;
        }
    }


    /**
     * Months since January 1970: year 2024 and month 3 give 54 × 12 + 2 = 650.
     */
    public static int getMonthPosition(int year, int month) {
        return (year - UNIXTIME_INIT_YEAR) * MONTHS_OF_YEAR + month - 1;
    }

    /**
     * Days since 1970-01-01 measured at UTC midnight of the date, so 1970-01-02 gives 1 whatever
     * the device zone.
     */
    public static int getDayPosition(LocalDate date) {
        return (int) (date.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis() / DateUtils.DAY_IN_MILLIS);
    }

    public static int getDayPosition() {
        return getDayPosition(new LocalDate());
    }

    /**
     * Reads the day position back as a UTC date before taking its month, so position 31 lands in
     * February 1970 and gives month position 1.
     */
    public static int getMonthPosition(int dailyPosition) {
        LocalDate date = new LocalDate(DateUtils.DAY_IN_MILLIS * dailyPosition, DateTimeZone.UTC);
        return getMonthPosition(date.getYear(), date.getMonthOfYear());
    }

    /**
     * Shifts by 3 and rounds up in sevens: position 0 gives 1, position 4 gives 1 and position 5
     * gives 2.
     */
    public static int getWeekPosition(int dailyPostion) {
        return (int) Math.ceil(((float) (dailyPostion + 3)) / 7f);
    }

    /**
     * Truncates to a whole number of UTC days since the epoch; for negative input integer division
     * rounds toward zero.
     */
    public static long getDayMillis(long millis) {
        // 日付のミリ秒部分を生成
        return millis / DateUtils.DAY_IN_MILLIS * DateUtils.DAY_IN_MILLIS;
    }

    public static long getTimeMillis(long millis) {
        return millis % DateUtils.DAY_IN_MILLIS;
    }

    /**
     * Reads the hour from the remainder within a UTC day: 5,400,000 ms gives hour 1, and getMinute
     * gives 30 for the same value.
     */
    public static int getHour(long millis) {
        return (int) ((millis % DateUtils.DAY_IN_MILLIS) / DateUtils.HOUR_IN_MILLIS);
    }

    public static int getMinute(long millis) {
        return (int) ((millis % DateUtils.HOUR_IN_MILLIS) / DateUtils.MINUTE_IN_MILLIS);
    }
}
