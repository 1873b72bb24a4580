/*
 * Builds analytics events from OvenCalendar and OvenEvent data and passes them to
 * EventLogger.logEvent. Each event helper uses isKeep() to choose between a memo variant and a
 * regular event variant. The memo branch converts the caller's enum into the matching memo enum by
 * passing its value string to that enum's get. The regular branch uses the caller's values as
 * given. Edit logging compares the edited event with the original field by field to produce the
 * change flags.
 */
package app.analytics

import app.milestone.EventDayCount
import app.milestone.toLogDayCountIntervalValue
import app.milestone.toLogDayCountKindValue
import app.oven.virtualAttendees
import works.jubilee.timetree.attendee.getAllAttendees
import works.jubilee.timetree.core.core.sameContentAs
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.getAttachmentFiles
import works.jubilee.timetree.db.getEventDayCount
import works.jubilee.timetree.db.isLocalEvent

/**
 * The calendar's purpose string is converted to a CalendarCreatePurpose through get.
 */
fun EventLogger.logCalendarCreateOk(calendar: OvenCalendar) {
    logEvent(AnalyticsEvent.CalendarCreateOk(AnalyticsEvent.CalendarCreateOk.CalendarCreatePurpose.get(calendar.purpose)))
}

/**
 * eventDayCount may be null and is still passed to the day-count conversion helpers. When
 * originalEvent is null, participantsEdited is false; otherwise it is true only when the two
 * attendee lists do not have the same content.
 */
fun EventLogger.logEventCreateOk(
    event: OvenEvent,
    refererValue: AnalyticsEvent.EventCreateOk.EventReferer,
    howValue: AnalyticsEvent.EventCreateOk.EventCreateMethod,
    historyValue: AnalyticsEvent.EventCreateOk.EventHistory2,
    eventDayCount: EventDayCount? = null,
    originalEvent: OvenEvent? = null,
) {
    // Both branches compute the same set of flags from the event, so a flag added to one branch
    // also has to be added to the other.
    logEvent(if (event.isKeep()) {
        // The Boolean fields record only presence: a null or empty string or list gives false.
        // participants is the size of getAllAttendees, so three attendees give 3L.
        AnalyticsEvent.MemoCreate(
            referer = AnalyticsEvent.MemoCreate.MemoReferer.get(refererValue.value),
            calendarProvider = when {
                // Any event that is not local is reported as Timetree.
                event.isLocalEvent() -> AnalyticsEvent.MemoCreate.CalendarProvider.Local
                else -> AnalyticsEvent.MemoCreate.CalendarProvider.Timetree
            },
            history = AnalyticsEvent.MemoCreate.HistorySource.get(historyValue.value),
            allDay = event.allDay,
            lunar = event.lunar,
            dayCountKind = AnalyticsEvent.MemoCreate.DayCountKind.get(eventDayCount.toLogDayCountKindValue().value),
            reminders = !event.reminders.isNullOrEmpty(),
            dayCountIntervals = eventDayCount.toLogDayCountIntervalValue().map {
                // Each interval is mapped one by one into the memo enum, keeping list order and
                // any duplicates.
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
        // Regular events keep the caller's referer, history, creation method and day-count values
        // unchanged.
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
 * Logs a deletion as MemoDelete or EventDelete, with the period and a Local or Timetree type taken
 * from isLocalEvent.
 */
fun EventLogger.logEventDelete(
    event: OvenEvent,
    periodValue: AnalyticsEvent.EventDelete.DeletePeriod,
) {
    logEvent(if (event.isKeep()) {
        // The period is carried over to the memo enum through its value string.
        AnalyticsEvent.MemoDelete(
            period = AnalyticsEvent.MemoDelete.DeletePeriod.get(periodValue.value),
            type = when {
                event.isLocalEvent() -> AnalyticsEvent.MemoDelete.DeleteType.Local
                else -> AnalyticsEvent.MemoDelete.DeleteType.Timetree
            },
        )
    } else {
        AnalyticsEvent.EventDelete(
            period = periodValue,
            type = when {
                event.isLocalEvent() -> AnalyticsEvent.EventDelete.DeleteType.Local
                else -> AnalyticsEvent.EventDelete.DeleteType.Timetree
            },
        )
    })
}

/**
 * Logs an edit. Most flags are true when the field differs between event and originalEvent under
 * !=, so list and object fields depend on their equals.
 */
fun EventLogger.logEventEditOk(
    event: OvenEvent,
    originalEvent: OvenEvent,
    refererValue: AnalyticsEvent.EventEditOk.EventEditReferer,
) {
    logEvent(if (event.isKeep()) {
        // dateChanged is true if the start, end or all-day flag differs; for example, moving only
        // endAt still sets it. Attendee and virtual attendee lists are compared with sameContentAs
        // instead of !=.
        AnalyticsEvent.MemoEdit(
            titleChanged = event.title != originalEvent.title,
            referer = AnalyticsEvent.MemoEdit.MemoEditReferer.get(refererValue.value),
            categoryChanged = event.category != originalEvent.category,
            dateChanged = event.startAt != originalEvent.startAt
                    || event.endAt != originalEvent.endAt
                    || event.allDay != originalEvent.allDay,
            labelChanged = event.labelId != originalEvent.labelId,
            calendarChanged = event.calendarId != originalEvent.calendarId,
            dayCountKindChanged = event.getEventDayCount() != originalEvent.getEventDayCount(),
            remindersChanged = event.reminders != originalEvent.reminders,
            recurrencesChanged = event.recurrences != originalEvent.recurrences,
            locationChanged = event.location != originalEvent.location,
            urlChanged = event.url != originalEvent.url,
            attendeesChanged = !event.getAllAttendees().sameContentAs(originalEvent.getAllAttendees()),
            attendeesVirtualUserChanged = !event.virtualAttendees()
                .sameContentAs(originalEvent.virtualAttendees()),
            noteChanged = event.note != originalEvent.note,
            checklistChanged = event.checkList != originalEvent.checkList,
            fileChanged = event.files != originalEvent.files,
            type = when {
                event.isLocalEvent() -> AnalyticsEvent.MemoEdit.MemoEditType.Local
                else -> AnalyticsEvent.MemoEdit.MemoEditType.Timetree
            },
        )
    } else {
        // Same flags as the memo branch, but the referer is passed through unchanged.
        AnalyticsEvent.EventEditOk(
            titleChanged = event.title != originalEvent.title,
            referer = refererValue,
            categoryChanged = event.category != originalEvent.category,
            dateChanged = event.startAt != originalEvent.startAt
                    || event.endAt != originalEvent.endAt
                    || event.allDay != originalEvent.allDay,
            labelChanged = event.labelId != originalEvent.labelId,
            calendarChanged = event.calendarId != originalEvent.calendarId,
            dayCountKindChanged = event.getEventDayCount() != originalEvent.getEventDayCount(),
            remindersChanged = event.reminders != originalEvent.reminders,
            recurrencesChanged = event.recurrences != originalEvent.recurrences,
            locationChanged = event.location != originalEvent.location,
            urlChanged = event.url != originalEvent.url,
            attendeesChanged = !event.getAllAttendees().sameContentAs(originalEvent.getAllAttendees()),
            attendeesVirtualUserChanged = !event.virtualAttendees()
                .sameContentAs(originalEvent.virtualAttendees()),
            noteChanged = event.note != originalEvent.note,
            checklistChanged = event.checkList != originalEvent.checkList,
            fileChanged = event.files != originalEvent.files,
            type = when {
                event.isLocalEvent() -> AnalyticsEvent.EventEditOk.EventEditType.Local
                else -> AnalyticsEvent.EventEditOk.EventEditType.Timetree
            },
        )
    })
}
