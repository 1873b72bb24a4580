/*
 * Lists the calendar view modes; the entries carry no data of their own.
 */
package works.jubilee.timetree.constant

public enum class CalendarViewType{
    MONTHLY,
    WEEKLY,
    AGENDA,
    DAILY,
    VERTICAL
}
