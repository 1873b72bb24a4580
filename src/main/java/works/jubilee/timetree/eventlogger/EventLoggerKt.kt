/*
 * Builds analytics Event objects from calendar and event models and hands each one to
 * IEventLogger.logEvent. The create, edit and delete helpers branch on isKeep. Kept items become
 * memo variants, whose parameter enums are looked up again from the string value of the event-side
 * parameter. All other items become event variants that take the parameters as passed. Both
 * branches mark storage as Local or Timetree from isLocalEvent() and compute the same content
 * flags from the model. The functions keep no state, and each call sends one Event.
 */
package works.jubilee.timetree.eventlogger

import works.jubilee.timetree.core.core.sameContentAs
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.attachmentFiles
import works.jubilee.timetree.db.eventDayCount
import works.jubilee.timetree.db.isLocalEvent
import app.milestone.EventDayCount
import works.jubilee.timetree.features.daycount.toLogDayCountIntervalValue
import works.jubilee.timetree.features.daycount.toLogDayCountKindValue
import works.jubilee.timetree.attendee.allAttendees
import works.jubilee.timetree.attendee.virtualAttendees

/**
 * The calendar's purpose string is turned into a CalendarPurpose through its get lookup, and that
 * is the only field logged.
 */
fun IEventLogger.logCalendarCreateOk(calendar: OvenCalendar) {
    logEvent(Event.CalendarCreateOk(calendarPurpose = Event.CalendarCreateOk.CalendarPurpose.get(calendar.purpose)))
}

/**
 * eventDayCount and originalEvent may be left null. The day-count converters are called on the
 * nullable value. With no originalEvent, attendeeChanged is logged as false instead of comparing
 * attendee lists.
 */
fun IEventLogger.logEventCreateOk(
    event: OvenEvent,
    refererValue: Event.EventCreateOk.EventReferer,
    howValue: Event.EventCreateOk.EventCreateHow,
    historyValue: Event.EventCreateOk.EventHistory2,
    eventDayCount: EventDayCount? = null,
    originalEvent: OvenEvent? = null,
) {
    // Both branches derive the same content flags. Reminders, location, URL, note and checklist
    // count as used only when they are non-null and non-empty, so an event whose note is null and
    // one whose note is empty both log useNote false. attendeeCount is the size of allAttendees,
    // and virtualAttendee is true when at least one virtual attendee is present.
    val e = if (event.isKeep) {
        // Memo parameters use their own enum types, so referer, history, day-count kind and
        // creation method are carried across by string; for example, refererValue.value goes into
        // MemoReferer.get. Each day-count interval value is converted the same way, one element at
        // a time.
        Event.MemoCreateEvent(
            memoReferer = Event.MemoCreateEvent.MemoReferer.get(refererValue.value),
            memoStorage = if (event.isLocalEvent()) Event.MemoCreateEvent.MemoStorage.Local else Event.MemoCreateEvent.MemoStorage.Timetree,
            memoHistory = Event.MemoCreateEvent.MemoHistory.get(historyValue.value),
            allDay = event.allDay,
            lunar = event.lunar,
            memoDayCount = Event.MemoCreateEvent.MemoDayCountKind.get(eventDayCount.toLogDayCountKindValue().value),
            useReminder = event.reminders.isNullOrEmpty().not(),
            memoDayCountInterval = eventDayCount.toLogDayCountIntervalValue().map { Event.MemoCreateEvent.MemoDayCountInterval.get(it.value) },
            repeat = event.hasRecurrences(),
            location = event.location.isNullOrEmpty().not(),
            attendeeCount = event.allAttendees.size.toLong(),
            attendeeChanged = originalEvent?.let { !event.allAttendees.sameContentAs(it.allAttendees) } ?: false,
            virtualAttendee = event.virtualAttendees().isNotEmpty(),
            useUrl = event.url.isNullOrEmpty().not(),
            useNote = event.note.isNullOrEmpty().not(),
            useChecklist = event.checkListItems.isNullOrEmpty().not(),
            attachmentFile = event.attachmentFiles.isNotEmpty(),
            memoCreate = Event.MemoCreateEvent.MemoCreateMethod.get(howValue.value)
        )
    } else {
        // The event branch already holds EventCreateOk's own types, so referer, history, how and
        // the converted day-count values are passed straight through.
        Event.EventCreateOk(
            referer = refererValue,
            eventType = if (event.isLocalEvent()) Event.EventCreateOk.EventType.Local else Event.EventCreateOk.EventType.Timetree,
            eventHistory = historyValue,
            allDay = event.allDay,
            lunar = event.lunar,
            eventDayCount = eventDayCount.toLogDayCountKindValue(),
            useReminder = event.reminders.isNullOrEmpty().not(),
            dayCountInterval = eventDayCount.toLogDayCountIntervalValue(),
            repeat = event.hasRecurrences(),
            location = event.location.isNullOrEmpty().not(),
            attendeeCount = event.allAttendees.size.toLong(),
            attendeeChanged = originalEvent?.let { !event.allAttendees.sameContentAs(it.allAttendees) } ?: false,
            virtualAttendee = event.virtualAttendees().isNotEmpty(),
            useUrl = event.url.isNullOrEmpty().not(),
            useNote = event.note.isNullOrEmpty().not(),
            useChecklist = event.checkListItems.isNullOrEmpty().not(),
            attachmentFile = event.attachmentFiles.isNotEmpty(),
            eventCreateType = howValue
        )
    }
    logEvent(e)
}

/**
 * Each setting flag is true when that field of event differs from originalEvent. settingDate
 * combines three checks, so moving only the end time, or switching all-day on, sets it. Attendee
 * and virtual attendee lists go through sameContentAs instead of !=, while reminders, recurrences,
 * checklist and files use plain inequality.
 */
fun IEventLogger.logEventEditOk(
    event: OvenEvent,
    originalEvent: OvenEvent,
    refererValue: Event.EventEditOkEvent.EventEditReferer,
) {
    val e = if (event.isKeep) {
        // The memo branch converts the referer through MemoEditReferer.get by its string value.
        // The flag expressions match the event branch line for line, so a change to one should be
        // copied to the other.
        Event.MemoEditEvent(
            settingTitle = event.title != originalEvent.title,
            memoReferer = Event.MemoEditEvent.MemoEditReferer.get(refererValue.value),
            settingMemoChoice = event.category != originalEvent.category,
            settingDate = event.startAt != originalEvent.startAt || event.endAt != originalEvent.endAt || event.allDay != originalEvent.allDay,
            settingLabel = event.labelId != originalEvent.labelId,
            settingCalendar = event.calendarId != originalEvent.calendarId,
            settingDayCount = event.eventDayCount != originalEvent.eventDayCount,
            settingReminder = event.reminders != originalEvent.reminders,
            settingRepeat = event.recurrences != originalEvent.recurrences,
            settingLocation = event.location != originalEvent.location,
            settingUrl = event.url != originalEvent.url,
            settingAttendee = !event.allAttendees.sameContentAs(originalEvent.allAttendees),
            settingVirtualAttendee = !event.virtualAttendees().sameContentAs(originalEvent.virtualAttendees()),
            settingNote = event.note != originalEvent.note,
            settingChecklist = event.checkList != originalEvent.checkList,
            settingAttachmentFile = event.files != originalEvent.files,
            memoType = if (event.isLocalEvent()) Event.MemoEditEvent.MemoEditType.Local else Event.MemoEditEvent.MemoEditType.Timetree,
        )
    } else {
        Event.EventEditOkEvent(
            settingTitle = event.title != originalEvent.title,
            eventReferer = refererValue,
            settingEventChoice = event.category != originalEvent.category,
            settingDate = event.startAt != originalEvent.startAt || event.endAt != originalEvent.endAt || event.allDay != originalEvent.allDay,
            settingLabel = event.labelId != originalEvent.labelId,
            settingCalendar = event.calendarId != originalEvent.calendarId,
            settingDayCount = event.eventDayCount != originalEvent.eventDayCount,
            settingReminder = event.reminders != originalEvent.reminders,
            settingRepeat = event.recurrences != originalEvent.recurrences,
            settingLocation = event.location != originalEvent.location,
            settingUrl = event.url != originalEvent.url,
            settingAttendee = !event.allAttendees.sameContentAs(originalEvent.allAttendees),
            settingVirtualAttendee = !event.virtualAttendees().sameContentAs(originalEvent.virtualAttendees()),
            settingNote = event.note != originalEvent.note,
            settingChecklist = event.checkList != originalEvent.checkList,
            settingAttachmentFile = event.files != originalEvent.files,
            eventType = if (event.isLocalEvent()) Event.EventEditOkEvent.EventType.Local else Event.EventEditOkEvent.EventType.Timetree,
        )
    }
    logEvent(e)
}

/**
 * Deletion logs only the period and the storage kind. For kept items the period is converted
 * through MemoDeletePeriod.get by its string value, while the event branch passes periodValue as
 * given.
 */
fun IEventLogger.logEventDelete(
    event: OvenEvent,
    periodValue: Event.EventDelete.DeletePeriod
) {
    val e = if (event.isKeep) {
        Event.MemoDeleteEvent(
            deletePeriod = Event.MemoDeleteEvent.MemoDeletePeriod.get(periodValue.value),
            eventType = if (event.isLocalEvent()) Event.MemoDeleteEvent.MemoDeleteType.Local else Event.MemoDeleteEvent.MemoDeleteType.Timetree
        )
    } else {
        Event.EventDelete(
            deletePeriod = periodValue,
            deleteType = if (event.isLocalEvent()) Event.EventDelete.DeleteType.Local else Event.EventDelete.DeleteType.Timetree,
        )
    }
    logEvent(e)
}
