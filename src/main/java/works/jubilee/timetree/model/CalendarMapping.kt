/*
 * Copies an importable calendar's identity, names, account details and color onto a new
 * CalendarAccount, setting the access level through its setter rather than a property.
 */
package works.jubilee.timetree.model

import app.calendar.importing.ImportableCalendarDomainModel

/**
 * インポート可能なカレンダーをCalendarAccountに変換する
 */
fun ImportableCalendarDomainModel.toCalendarDisplayModel(): CalendarAccount {
    return CalendarAccount().also {
        it.id = this.id
        it.name = this.name
        it.calendarDisplayName = this.calendarDisplayName
        it.accountName = this.accountName
        it.accountType = this.accountType
        it.color = this.color
        it.setCalendarAccessLevel(this.calendarAccessLevel)
    }
}
