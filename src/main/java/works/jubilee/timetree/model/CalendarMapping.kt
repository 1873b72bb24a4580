package works.jubilee.timetree.model

import app.calendar.importer.ImportableCalendar

/**
 * インポート可能なカレンダーをCalendarAccountに変換する
 */
fun ImportableCalendar.toCalendarDisplayModel(): CalendarAccount {
    // Copies each field onto a new CalendarAccount. Fields not listed here keep their defaults.
    return CalendarAccount().also {
        it.id = this.id
        it.name = this.name
        it.calendarDisplayName = this.calendarDisplayName
        it.accountName = this.accountName
        it.accountType = this.accountType
        it.color = this.color
        it.calendarAccessLevel = this.calendarAccessLevel
    }
}
