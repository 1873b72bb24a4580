/*
 * Pairs a Joda LocalDate with the CalendarViewType it is shown in, so a reader can tell which view
 * the date belongs to.
 */
package works.jubilee.timetree.constant.eventbus;

import org.joda.time.LocalDate;

import works.jubilee.timetree.constant.CalendarViewType;

/**
 * 表示している日付が変わった時のEventバス
 */
public class EBDisplayDateChanged {
    /**
     * Joda LocalDate is immutable, so a receiver cannot change the date.
     */
    private final LocalDate date;
    private final CalendarViewType calendarViewType;

    public EBDisplayDateChanged(LocalDate date, CalendarViewType calendarViewType) {
        this.date = date;
        this.calendarViewType = calendarViewType;
    }

    public LocalDate getDate() {
        return date;
    }

    public CalendarViewType getCalendarViewType() {
        return calendarViewType;
    }
}
