package app.analytics

import app.milestone.EventDayCount
import app.milestone.toLogDayCountIntervalValue
import app.milestone.toLogDayCountKindValue
import app.oven.getAllAttendees
import app.oven.virtualAttendees
import works.jubilee.timetree.core.core.sameContentAs
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.getAttachmentFiles
import works.jubilee.timetree.db.getEventDayCount
import works.jubilee.timetree.db.isLocalEvent

fun EventLogger.logCalendarCreateOk(calendar: OvenCalendar) {
    logEvent(AnalyticsEvent.CalendarCreateOk(AnalyticsEvent.CalendarCreateOk.CalendarCreatePurpose.get(calendar.purpose)))
}

fun EventLogger.logEventCreateOk(
    event: OvenEvent,
    refererValue: AnalyticsEvent.EventCreateOk.EventReferer,
    howValue: AnalyticsEvent.EventCreateOk.EventCreateMethod,
    historyValue: AnalyticsEvent.EventCreateOk.EventHistory2,
    eventDayCount: EventDayCount? = null,
    originalEvent: OvenEvent? = null,
) {
    // Memo (isKeep) events are logged as Memo* types, and everything else as the Event* types.
    // Memo enums are resolved from the event-side enum's string value through get, so both enums
    // need matching value strings.
    logEvent(if (event.isKeep()) {
        AnalyticsEvent.MemoCreate(
            referer = AnalyticsEvent.MemoCreate.MemoReferer.get(refererValue.value),
            calendarProvider = when {
                // Anything not local is reported as Timetree; there is no third provider.
                event.isLocalEvent() -> AnalyticsEvent.MemoCreate.CalendarProvider.Local
                else -> AnalyticsEvent.MemoCreate.CalendarProvider.Timetree
            },
            history = AnalyticsEvent.MemoCreate.HistorySource.get(historyValue.value),
            allDay = event.allDay,
            lunar = event.lunar,
            dayCountKind = AnalyticsEvent.MemoCreate.DayCountKind.get(eventDayCount.toLogDayCountKindValue().value),
            reminders = !event.reminders.isNullOrEmpty(),
            dayCountIntervals = eventDayCount.toLogDayCountIntervalValue().map {
                // Each interval is re-mapped one by one into the memo enum by its string value.
                AnalyticsEvent.MemoCreate.DayCountInterval.get(it.value)
            },
            hasRecurrences = event.hasRecurrences(),
            location = !event.location.isNullOrEmpty(),
            participants = event.getAllAttendees().size.toLong(),
            participantsEdited = originalEvent?.let { !event.getAllAttendees().sameContentAs(it.getAllAttendees()) } ?: false,
            virtualParticipants = event.virtualAttendees().isNotEmpty(),
            urls = !event.url.isNullOrEmpty(),
            memo = !event.note.isNullOrEmpty(),
            checkList = !event.checkListItems.isNullOrEmpty(),
            files = event.getAttachmentFiles().isNotEmpty(),
            copyMethod = AnalyticsEvent.MemoCreate.CopyMethod.get(howValue.value),
        )
    } else {
        // Same fields as the memo branch, keeping the event-side enums as passed in. Keep both
        // branches in step when adding a field.
        AnalyticsEvent.EventCreateOk(
            referer = refererValue,
            calendarSource= when {
                event.isLocalEvent() -> AnalyticsEvent.EventCreateOk.CalendarSource.Local
                else -> AnalyticsEvent.EventCreateOk.CalendarSource.Timetree
            },
            history = historyValue,
            allDay = event.allDay,
            lunar = event.lunar,
            dayCountKind = eventDayCount.toLogDayCountKindValue(),
            reminders = !event.reminders.isNullOrEmpty(),
            dayCountIntervals = eventDayCount.toLogDayCountIntervalValue(),
            hasRecurrences = event.hasRecurrences(),
            location = !event.location.isNullOrEmpty(),
            participants = event.getAllAttendees().size.toLong(),
            participantsEdited = originalEvent?.let { !event.getAllAttendees().sameContentAs(it.getAllAttendees()) } ?: false,
            virtualParticipants = event.virtualAttendees().isNotEmpty(),
            urls = !event.url.isNullOrEmpty(),
            memo = !event.note.isNullOrEmpty(),
            checkList = !event.checkListItems.isNullOrEmpty(),
            files = event.getAttachmentFiles().isNotEmpty(),
            eventCreateMethod = howValue,
        )
    })
}

/**
 * periodValue is an EventDelete enum; for memos it is translated by its string value.
 */
fun EventLogger.logEventDelete(
    event: OvenEvent,
    periodValue: AnalyticsEvent.EventDelete.DeletePeriod,
) {
    logEvent(if (event.isKeep()) {
        AnalyticsEvent.MemoDeleteEvent(
            deletePeriod = AnalyticsEvent.MemoDeleteEvent.DeletePeriod.get(periodValue.value),
            deleteType = when {
                event.isLocalEvent() -> AnalyticsEvent.MemoDeleteEvent.DeleteType.Local
                else -> AnalyticsEvent.MemoDeleteEvent.DeleteType.Timetree
            },
        )
    } else {
        AnalyticsEvent.EventDelete(
            delPeriod = periodValue,
            deleteType = when {
                event.isLocalEvent() -> AnalyticsEvent.EventDelete.DeleteType.Local
                else -> AnalyticsEvent.EventDelete.DeleteType.Timetree
            },
        )
    })
}

fun EventLogger.logEventEditOk(
    event: OvenEvent,
    originalEvent: OvenEvent,
    refererValue: AnalyticsEvent.EventEditOk.EventEditReferer,
) {
    // Every flag below is true when that field differs from originalEvent. Both branches compute
    // the same diff, so change them together.
    logEvent(if (event.isKeep()) {
        AnalyticsEvent.MemoEdit(
            title = event.title != originalEvent.title,
            memoEditMethod = AnalyticsEvent.MemoEdit.MemoEditReferer.get(refererValue.value),
            category = event.category != originalEvent.category,
            time = event.startAt != originalEvent.startAt
                    || event.endAt != originalEvent.endAt
                    || event.allDay != originalEvent.allDay,
            label = event.labelId != originalEvent.labelId,
            calendar = event.calendarId != originalEvent.calendarId,
            dayCount = event.getEventDayCount() != originalEvent.getEventDayCount(),
            reminders = event.reminders != originalEvent.reminders,
            recurrences = event.recurrences != originalEvent.recurrences,
            location = event.location != originalEvent.location,
            urls = event.url != originalEvent.url,
            participants = !event.getAllAttendees().sameContentAs(originalEvent.getAllAttendees()),
            virtualParticipants = !event.virtualAttendees()
                .sameContentAs(originalEvent.virtualAttendees()),
            memo = event.note != originalEvent.note,
            checkList = event.checkList != originalEvent.checkList,
            files = event.files != originalEvent.files,
            memoEditType = when {
                event.isLocalEvent() -> AnalyticsEvent.MemoEdit.MemoEditType.Local
                else -> AnalyticsEvent.MemoEdit.MemoEditType.Timetree
            },
        )
    } else {
        AnalyticsEvent.EventEditOk(
            title = event.title != originalEvent.title,
            eventEditMethod = refererValue,
            category = event.category != originalEvent.category,
            time = event.startAt != originalEvent.startAt
                    || event.endAt != originalEvent.endAt
                    || event.allDay != originalEvent.allDay,
            label = event.labelId != originalEvent.labelId,
            calendar = event.calendarId != originalEvent.calendarId,
            dayCount = event.getEventDayCount() != originalEvent.getEventDayCount(),
            reminders = event.reminders != originalEvent.reminders,
            recurrences = event.recurrences != originalEvent.recurrences,
            location = event.location != originalEvent.location,
            urls = event.url != originalEvent.url,
            participants = !event.getAllAttendees().sameContentAs(originalEvent.getAllAttendees()),
            virtualParticipants = !event.virtualAttendees()
                .sameContentAs(originalEvent.virtualAttendees()),
            memo = event.note != originalEvent.note,
            checkList = event.checkList != originalEvent.checkList,
            files = event.files != originalEvent.files,
            eventEditType = when {
                event.isLocalEvent() -> AnalyticsEvent.EventEditOk.EventEditType.Local
                else -> AnalyticsEvent.EventEditOk.EventEditType.Timetree
            },
        )
    })
}
