/*
 * Has the same shape as EBDisplayDateChanged, a LocalDate with its CalendarViewType, but is a
 * separate class, so handlers can tell the two apart by type.
 */
package works.jubilee.timetree.constant.eventbus;

import org.joda.time.LocalDate;

import works.jubilee.timetree.constant.CalendarViewType;

/**
 * 選択されている日付が変わった時のEventバス
 */
public class EBSelectedDateChanged {
    private final LocalDate date;
    private final CalendarViewType calendarViewType;

    public EBSelectedDateChanged(LocalDate date, CalendarViewType calendarViewType) {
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
